// Stand-in for the Landi POS printer service (a device): no printer here; it keeps what it is asked to print.
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.exception.RequestException;

import java.util.ArrayList;
import java.util.List;

/** The terminal's thermal printer. */
public class Printer {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private static final Printer INSTANCE = new Printer();

    /** Each printed image (1-bit rows) and fed line, in order: byte[] for an image, "" for a line. */
    private final List<Object> paper = new ArrayList<>();

    public static Printer getInstance() {
        return INSTANCE;
    }

    public void printImageNew(Alignment alignment, byte[] image) {
        paper.add(image);
    }

    public void feedLine(int lines) {
        for (int i = 0; i < lines; i++) {
            paper.add("");
        }
    }

    public List<Object> getPaper() {
        return paper;
    }

    /** One print job: doPrint fills the page, then onFinish reports the result (0 is success). */
    public static abstract class Progress {

        public abstract void doPrint(Printer printer) throws Exception;

        public abstract void onFinish(int error);

        public abstract void onCrash();

        public void start() throws RequestException {
            if (!DeviceService.isLoggedIn()) {
                throw new RequestException("device service not logged in");
            }
            int error = 0;
            try {
                doPrint(INSTANCE);
            } catch (Exception e) {
                error = -1;
            }
            onFinish(error);
        }
    }
}
