/*
 * Wraps a layout resource in a dialog and keeps gravity, size, dim amount and window animation in
 * fields that onCreate writes into the window's attributes. The value -1 marks dim amount and
 * animation as unset, which leaves the window's own values in place. The nested Builder collects
 * the same values with the same defaults and hands them to a new dialog through its setters in
 * create.
 */
package com.quasarel.simple.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.quasarel.simple.core.R;

public class ResourceDialog extends Dialog {

    protected int gravity;
    protected int width;
    protected int height;
    protected float dimAmount;
    protected int animationResourceId;

    /**
     * Defaults are centered, wrap-content in both directions, with dim and animation unset.
     */
    public ResourceDialog(@NonNull Context context, @LayoutRes int layoutResourceId) {
        super(context, R.style.Cate_Dialog);
        setContentView(layoutResourceId);
        gravity = Gravity.CENTER;
        width = WindowManager.LayoutParams.WRAP_CONTENT;
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        dimAmount = -1;
        animationResourceId = -1;
    }

    /**
     * Setters only store values; they reach the window in onCreate, so they must be called before
     * the dialog is first shown.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setAnimationResourceId(int animationResourceId) {
        this.animationResourceId = animationResourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams v = getWindow().getAttributes();
        v.gravity = gravity;
        v.width = width;
        v.height = height;
        // dimAmount is compared with int -1, so exactly -1.0f keeps the theme's dim; any other
        // value, such as 0.5f, is applied.
        if (-1 != dimAmount) {
            v.dimAmount = dimAmount;
        }
        getWindow().setAttributes(v);
        // -1 means no resource id was given, so the style's window animations stay in effect.
        if (-1 != animationResourceId) {
            getWindow().setWindowAnimations(animationResourceId);
        }
    }


    /**
     * For example,
     * Builder.from(ctx).setContentView(R.layout.x).setGravity(Gravity.BOTTOM).create() yields a
     * dialog showing layout x at the bottom, with the other values at their defaults.
     */
    public static class Builder {
        private Context bContext;
        private int bGravity;
        private int bWidth;
        private int bHeight;
        private float bDimAmount;
        private int bLayoutResourceId;
        private int bAnimationResourceId;

        public static Builder from(@NonNull Context context) {
            return new Builder(context);
        }

        private Builder(@NonNull Context context) {
            bContext = context;
            bGravity = Gravity.CENTER;
            bWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            bHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            bDimAmount = -1;
            // A layout id of -1 means none has been given yet; create checks for it.
            bLayoutResourceId = -1;
            bAnimationResourceId = -1;
        }

        public Builder setGravity(int gravity) {
            bGravity = gravity;
            return this;
        }

        public Builder setLayoutParams(int width, int height) {
            bWidth = width;
            bHeight = height;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            bDimAmount = dimAmount;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutResourceId) {
            bLayoutResourceId = layoutResourceId;
            return this;
        }

        public Builder setAnimationResourceId(int animationResourceId) {
            bAnimationResourceId = animationResourceId;
            return this;
        }

        public ResourceDialog create() {
            // Without a layout, create returns null, so callers must call setContentView first.
            if (-1 == bLayoutResourceId) {
                return null;
            } else {
                ResourceDialog dialog = new ResourceDialog(bContext, bLayoutResourceId);
                dialog.setGravity(bGravity);
                dialog.setLayoutParams(bWidth, bHeight);
                dialog.setDimAmount(bDimAmount);
                dialog.setAnimationResourceId(bAnimationResourceId);
                return dialog;
            }
        }
    }
}
