// Stand-in for the camera capture classes of zxing's Android client (a device): there is no camera here; a picture put in front of the stand-in camera is handed to the served zxing core to decode.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera: opened on a preview surface, it hands the picture in front of it to whoever asks
 * for a frame. Each picture makes one frame; the next frame waits for the next picture.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    /** What is in front of the lens, or null. */
    private static Bitmap scene;

    private boolean open;
    private Handler frameHandler;
    private int frameMessage;

    private CameraManager(Context context) {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        open = true;
    }

    public void closeDriver() {
        open = false;
        frameHandler = null;
    }

    /** Puts a picture in front of the lens; a waiting frame request gets it. */
    public static void showToCamera(Bitmap picture) {
        scene = picture;
        if (cameraManager != null) {
            cameraManager.deliver();
        }
    }

    /** Asks for one preview frame: it comes to the handler as message what, obj the Bitmap. */
    public void requestPreviewFrame(Handler handler, int what) {
        frameHandler = handler;
        frameMessage = what;
        deliver();
    }

    private void deliver() {
        if (open && frameHandler != null && scene != null) {
            Handler h = frameHandler;
            Bitmap frame = scene;
            frameHandler = null;
            scene = null;
            h.obtainMessage(frameMessage, frame).sendToTarget();
        }
    }
}
