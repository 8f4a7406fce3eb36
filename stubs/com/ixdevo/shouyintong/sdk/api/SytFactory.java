// Stand-in for the POS terminal SDK (a device): no terminal here, so the stand-in answers each request itself, as the terminal app would, through the result broadcast.
package com.ixdevo.shouyintong.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixdevo.shouyintong.sdk.ISytEventHandler;
import com.ixdevo.shouyintong.sdk.action.PosActivate;
import com.ixdevo.shouyintong.sdk.action.PosSign;
import com.ixdevo.shouyintong.sdk.action.PrinterTicket;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRefund;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRevoke;
import com.ixdevo.shouyintong.sdk.action.SwipeCardTrans;
import com.ixdevo.shouyintong.sdk.action.base.BaseReq;
import com.ixdevo.shouyintong.sdk.action.base.BaseResp;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;
import com.ixdevo.shouyintong.sdk.printer.PrinterContent;

import java.util.HashMap;
import java.util.Map;

public class SytFactory {

    /** The action of the terminal's result broadcast, as the app registers for it. */
    public static final String RESULT_ACTION = "com.quasarel.simple.com.ixdevo.L3.RESULT";

    public static SytApi createSytIml(Context context) {
        return new Terminal(context.getApplicationContext());
    }

    // ---- the stand-in terminal: one per process, like the one device ----
    static final String MERCHANT_ID = "898000000000001";
    static final String MERCHANT_NAME = "POS演示商户";
    static final String TERMINAL_ID = "10000001";
    static final String BATCH_NO = "000001";
    static int flow = 0;
    static boolean activated;
    /** Sales made on this terminal, by merchant order id and by reference number. */
    static final Map<String, TradeInfo> trades = new HashMap<>();
    /** The last ticket printed. */
    public static PrinterContent lastTicket;

    static final class Terminal implements SytApi {
        private final Context context;

        Terminal(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final Intent result = new Intent(RESULT_ACTION);
            result.putExtra("type", req.getType());
            if (!req.checkArgs()) {
                fail(result, "参数错误");
            } else if (req instanceof PosActivate.Req) {
                activated = true;
                ok(result);
            } else if (req instanceof PosSign.Req) {
                ok(result);
                result.putExtra("merchantName", MERCHANT_NAME);
                result.putExtra("merchantId", MERCHANT_ID);
                result.putExtra("batchNo", BATCH_NO);
                result.putExtra("terminalId", TERMINAL_ID);
            } else if (req instanceof SwipeCardTrans.Req) {
                SwipeCardTrans.Req r = (SwipeCardTrans.Req) req;
                TradeInfo t = trade("sale", Long.parseLong(r.amount), r.customOrderId, null);
                trades.put(r.customOrderId, t);
                trades.put(t.getReferenceNo(), t);
                ok(result);
                result.putExtra("tradeInfo", t);
            } else if (req instanceof SwipeCardRefund.Req) {
                SwipeCardRefund.Req r = (SwipeCardRefund.Req) req;
                TradeInfo ori = original(r.oriOrderId, r.referenceNo);
                if (ori == null) {
                    fail(result, "原交易不存在");
                } else {
                    ok(result);
                    result.putExtra("tradeInfo", trade("refund", r.amount, r.oriOrderId, ori));
                }
            } else if (req instanceof SwipeCardRevoke.Req) {
                SwipeCardRevoke.Req r = (SwipeCardRevoke.Req) req;
                TradeInfo ori = original(r.oriOrderId, r.referenceNo);
                if (ori == null) {
                    fail(result, "原交易不存在");
                } else {
                    ok(result);
                    result.putExtra("tradeInfo", trade("revoke", ori.getAmount(), r.oriOrderId, ori));
                }
            } else if (req instanceof PrinterTicket.Req) {
                lastTicket = ((PrinterTicket.Req) req).printerContent;
                ok(result);
            } else {
                fail(result, "不支持的交易");
            }
            // The terminal answers later, on the main thread, as a broadcast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.sendBroadcast(result);
                }
            });
            return req.checkArgs();
        }

        private static TradeInfo original(String orderId, String referenceNo) {
            TradeInfo t = orderId == null ? null : trades.get(orderId);
            return t != null ? t : (referenceNo == null ? null : trades.get(referenceNo));
        }

        private static TradeInfo trade(String type, long amount, String orderId, TradeInfo ori) {
            flow++;
            String flowId = String.format("%06d", flow);
            String ref = String.format("%012d", System.currentTimeMillis() % 1000000000000L);
            return new TradeInfo(type, amount, orderId, "622202******1234", BATCH_NO, flowId,
                    ref, MERCHANT_ID, ori == null ? null : ori.getFlowId(),
                    ori == null ? null : ori.getReferenceNo());
        }

        private static void ok(Intent i) {
            i.putExtra("code", "00");
            i.putExtra("msg", "交易成功");
        }

        private static void fail(Intent i, String msg) {
            i.putExtra("code", "01");
            i.putExtra("msg", msg);
        }

        @Override
        public void handleAction(Intent intent, ISytEventHandler handler) {
            String type = intent.getStringExtra("type");
            TradeInfo t = (TradeInfo) intent.getSerializableExtra("tradeInfo");
            BaseResp resp;
            if ("pos_activate".equals(type)) {
                resp = new PosActivate.Resp();
            } else if ("pos_sign".equals(type)) {
                PosSign.Resp r = new PosSign.Resp();
                r.merchantName = intent.getStringExtra("merchantName");
                r.merchantId = intent.getStringExtra("merchantId");
                r.batchNo = intent.getStringExtra("batchNo");
                r.terminalId = intent.getStringExtra("terminalId");
                resp = r;
            } else if ("swipe_trans".equals(type)) {
                SwipeCardTrans.Resp r = new SwipeCardTrans.Resp();
                r.tradeInfo = t;
                resp = r;
            } else if ("swipe_refund".equals(type)) {
                SwipeCardRefund.Resp r = new SwipeCardRefund.Resp();
                r.tradeInfo = t;
                resp = r;
            } else if ("swipe_revoke".equals(type)) {
                SwipeCardRevoke.Resp r = new SwipeCardRevoke.Resp();
                r.tradeInfo = t;
                resp = r;
            } else {
                resp = new BaseResp();
            }
            resp.code = intent.getStringExtra("code");
            resp.msg = intent.getStringExtra("msg");
            handler.onResponse(resp);
        }
    }
}
