// Stand-in for the Alipay share SDK (a share service): it hands a share to the Alipay app when that app is installed, and tells the caller when it is not.
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** An image to share, kept as PNG bytes. */
public class APImageObject {
    public byte[] imageData;

    public APImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }
}
