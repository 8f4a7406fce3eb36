/*
 * A RecyclerView subclass with no behaviour of its own; its three constructors pass their
 * arguments unchanged to the matching RecyclerView constructors, for use from code or XML layouts.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AnimateRecyclerView extends RecyclerView {
    public AnimateRecyclerView(Context context) {
        super(context);
    }

    public AnimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
