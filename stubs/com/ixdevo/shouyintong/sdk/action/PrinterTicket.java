// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.action;

import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseResp;
import com.ixdevo.shouyintong.sdk.printer.PrinterContent;

/** Prints a ticket made of the given content. */
public class PrinterTicket {

    public static class Req extends BaseReq {
        public PrinterContent printerContent;

        @Override
        public boolean checkArgs() {
            return printerContent != null;
        }

        @Override
        public String getType() {
            return "print_ticket";
        }
    }

    public static class Resp extends BaseResp {
    }
}
