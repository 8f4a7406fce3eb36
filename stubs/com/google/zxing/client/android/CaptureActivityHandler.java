// Stand-in for the camera capture classes of zxing's Android client (a device): there is no camera here; a picture put in front of the stand-in camera is handed to the served zxing core to decode.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;

/**
 * Runs the scan for the activity: asks the camera for a frame, decodes it with zxing core, and
 * gives a found code to the activity; a frame with no code is followed by the next one.
 * R.id.restart_preview starts the next scan after a result.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int FRAME = 0x7f7f0001;

    private final QrCodeActivity activity;
    private boolean running;

    public CaptureActivityHandler(QrCodeActivity activity) {
        this.activity = activity;
        running = true;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == FRAME) {
            Result result = decode((Bitmap) message.obj);
            if (result != null) {
                activity.handleDecode(result);
            }
            // with no code in the picture the camera keeps looking
            else {
                CameraManager.get().requestPreviewFrame(this, FRAME);
            }
        }
    }

    private static Result decode(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }

    public void quitSynchronously() {
        running = false;
        removeMessages(FRAME);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(this, FRAME);
        activity.drawViewfinder();
    }
}
