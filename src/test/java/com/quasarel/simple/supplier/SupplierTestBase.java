package com.quasarel.simple.supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.settlement.SettlementTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The supplier tests: a supplier that has signed up but not settled in yet, and choosing and uploading photos. */
public abstract class SupplierTestBase extends SettlementTestBase {
    protected static final String NEW_SUPPLIER = "13700000009";

    /** The new supplier of the seed (account 13700000009, supplier 1002) logs in. */
    protected Activity loginNewSupplier() {
        return loginAs(NEW_SUPPLIER, "new12345");
    }

    /** Chooses a photo from the album in the sheet that the upload screen shows (the album is another app). */
    protected void choosePhoto(Activity page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(1); // 从相册选择
        Intent pick;
        do {
            pick = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_PICK.equals(pick.getAction()));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** On the upload screen the caller opened: choose a photo, upload it, and hand the result back. */
    protected JsonObject uploadPhoto(Activity caller, Intent started) throws Exception {
        Activity upload = open(started);
        upload.findViewById(R.id.upload_button).performClick();
        choosePhoto(upload);
        upload.findViewById(R.id.sure_upload_button).performClick();
        await(upload, upload::isFinishing);
        giveResult(caller, started, upload);
        // the stand-in keeps the upload under the type the caller asked for
        JsonObject last = server.db.table("images").get(server.db.table("images").size() - 1).getAsJsonObject();
        assertEquals(started.getStringExtra("type"), last.get("type").getAsString());
        return last;
    }
}
