package com.quasarel.simple.marketing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mainpage.MainpageTestBase;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;

import org.robolectric.shadows.ShadowDialog;


/** What the marketing tests share: finding and tapping what the screen shows, screens started for a result. */
public abstract class MarketingTestBase extends MainpageTestBase {

    /** Hands a finished screen's result back to the screen that started it for a result. */
    @Override
    protected void giveResult(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        super.giveResult(parent, started, child);
    }

    /** Whether a shown TextView of the screen (on screen or scrolled off it) contains the text. */
    protected static boolean shows(Activity a, String part) {
        return contains(a.getWindow().getDecorView(), part);
    }

    private static boolean contains(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** Taps the button with this text in the dialog shown last. */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Brings the scanner's preview up and holds a QR code with this text in front of its camera. */
    protected static void scan(QrCodeActivity qr, String text) throws Exception {
        SurfaceView preview = qr.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        CameraManager.showToCamera(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));
    }
}
