// Stand-in for the option picker library (com.pickerview), which is not served: the called members only.
package com.pickerview.listener;

import android.view.View;

/** Called with the chosen position of each wheel (0 for a wheel that is not shown) when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
