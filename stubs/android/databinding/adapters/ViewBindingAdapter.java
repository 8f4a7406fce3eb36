package android.databinding.adapters;

import android.view.View;

/**
 * Stand-in for the data-binding adapters (not served): android:onClick together with
 * android:clickable on one view.
 */
public class ViewBindingAdapter {
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
