/*
 * A ScrollView subclass whose constructors pass their arguments unchanged to the matching
 * ScrollView constructors, so code and XML layouts can create it; it adds no scrolling or drawing
 * logic of its own.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

public class AnimateScrollView extends ScrollView {

    public AnimateScrollView(Context context) {
        super(context);
    }

    public AnimateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API level 21, so this one cannot be used
     * on older devices.
     */
    public AnimateScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAnimateView(ArrayList<View> animateViews, View titleView, View againView) {

    }
}
