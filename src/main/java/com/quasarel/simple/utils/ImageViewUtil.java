/*
 * Shows a picture URL in an ImageView via Picasso, fitted to the view, or clears the view when the
 * URL is empty.
 */
package com.quasarel.simple.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageViewUtil {
    public static void loadPic(ImageView imageView, String pictureUrl) {
        if (!TextUtils.isEmpty(pictureUrl)) {
            Picasso.with(WoApplication.getContext()).load(pictureUrl).fit().into(imageView);
        } else {
            // Cancelling first keeps a pending earlier load from filling the cleared view.
            Picasso.with(WoApplication.getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
