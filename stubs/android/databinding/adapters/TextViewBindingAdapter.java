package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Stand-in for the data-binding adapters (not served): android:text on a TextView.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            // same characters: leave the text (and the cursor of an EditText) alone
            return;
        }
        view.setText(text);
    }
}
