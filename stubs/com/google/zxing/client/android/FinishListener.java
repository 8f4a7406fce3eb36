// Stand-in for the camera capture classes of zxing's Android client (a device): there is no camera here; a picture put in front of the stand-in camera is handed to the served zxing core to decode.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the activity when the dialog is answered or cancelled. */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activityToFinish.finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activityToFinish.finish();
    }
}
