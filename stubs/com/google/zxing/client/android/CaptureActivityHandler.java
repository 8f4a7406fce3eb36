// Stand-in for the camera capture classes of zxing's Android client (a device): there is no camera here; a picture put in front of the stand-in camera is handed to the served zxing core to decode.
package com.google.zxing.client.android;

import android.app.Activity;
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

import java.lang.reflect.InvocationTargetException;

/**
 * Runs the scan for the activity: asks the camera for a frame, decodes it with zxing core, and
 * gives a found code to the activity's handleDecode(Result); a frame with no code is followed by
 * the next one. Any other message (the activity sends R.id.restart_preview) starts the next scan
 * after a result. The activity also has drawViewfinder().
 */
public final class CaptureActivityHandler extends Handler {

    private static final int FRAME = 0x7f7f0001;

    private final Activity activity;
    private boolean running;

    public CaptureActivityHandler(Activity activity) {
        this.activity = activity;
        running = true;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == FRAME) {
            Result result = decode((Bitmap) message.obj);
            if (result != null) {
                call("handleDecode", result);
            }
            // with no code in the picture the camera keeps looking
            else {
                CameraManager.get().requestPreviewFrame(this, FRAME);
            }
        } else {
            restartPreviewAndDecode();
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
        removeCallbacksAndMessages(null);
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(this, FRAME);
        call("drawViewfinder", null);
    }

    private void call(String method, Result result) {
        try {
            if (result == null) {
                activity.getClass().getMethod(method).invoke(activity);
            } else {
                activity.getClass().getMethod(method, Result.class).invoke(activity, result);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
