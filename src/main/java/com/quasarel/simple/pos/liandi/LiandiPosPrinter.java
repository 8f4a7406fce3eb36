/*
 * Prints a bitmap on a device through the landicorp eptapi. printBitmap logs in to DeviceService,
 * takes the Printer instance and starts a Printer.Progress job. That job's doPrint converts the
 * bitmap to a 1-bit image, prints it centred and feeds three lines. The device service is logged
 * out when the job finishes or when starting it fails. initPrinter and takePaper do no device
 * work, and every method returns 0.
 */
package com.quasarel.simple.pos.liandi;

import android.content.Context;
import android.graphics.Bitmap;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.ImageTransformer;
import com.quasarel.simple.pos.plugin.PosPrinter;

public class LiandiPosPrinter implements PosPrinter {

    private final Context context;

    private Printer.Progress progress;
    private Printer printer;

    public LiandiPosPrinter(Context context) {
        this.context = context;
    }

    @Override
    public int initPrinter() {
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bmp) {

        try {
            // A failed login is only printed, and printing is still attempted afterwards.
            DeviceService.login(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        printer = Printer.getInstance();

        progress = new Printer.Progress() {
            @Override
            public void doPrint(Printer printer) {
                ImageTransformer.Bit1Bmp bit1Bmp = ImageTransformer.convert1BitBmp(bmp); // bmp is Bitmap instance.
                byte[] bmpBuad = bit1Bmp.toByteArray();
                try {
                    printer.printImageNew(Printer.Alignment.CENTER, bmpBuad);
                    printer.feedLine(3);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinish(int error) {
                // 打印结束后注销设备服务
                DeviceService.logout();
            }

            // onCrash is left empty, so no logout happens on this path.
            @Override
            public void onCrash() {
            }
        };

        try {
            progress.start();
        } catch (RequestException e) {
            e.printStackTrace();
            DeviceService.logout();
        }
        return 0;
    }

    @Override
    public int takePaper(int lines) {
        return 0;
    }
}
