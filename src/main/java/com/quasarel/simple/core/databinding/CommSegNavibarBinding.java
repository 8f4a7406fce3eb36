/*
 * Declares the binding for the segmented navigation bar layout. It holds references to ten views:
 * a left and a right segment container, each with a title and a line view, a back image, a right
 * text, and two padding views around that text. The layout has no variables and no included
 * bindings, so the class is only view lookup plus static inflate and bind factories for
 * R.layout.comm_seg_navibar. The overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.quasarel.simple.core.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public abstract class CommSegNavibarBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout naviSegLeft;

    @NonNull
    public final View naviSegLeftLine;

    @NonNull
    public final TextView naviSegLeftTitle;

    @NonNull
    public final RelativeLayout naviSegRight;

    @NonNull
    public final View naviSegRightLine;

    @NonNull
    public final TextView naviSegRightTitle;

    @NonNull
    public final ImageView segnaviBack;

    @NonNull
    public final TextView segnaviRight;

    @NonNull
    public final View segnaviRightLeftpadding;

    @NonNull
    public final View segnaviRightRightpadding;

    protected CommSegNavibarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout naviSegLeft, View naviSegLeftLine, TextView naviSegLeftTitle,
            RelativeLayout naviSegRight, View naviSegRightLine, TextView naviSegRightTitle,
            ImageView segnaviBack, TextView segnaviRight, View segnaviRightLeftpadding,
            View segnaviRightRightpadding) {
        // The implementation passes 0 local fields because nothing in this layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.naviSegLeft = naviSegLeft;
        this.naviSegLeftLine = naviSegLeftLine;
        this.naviSegLeftTitle = naviSegLeftTitle;
        this.naviSegRight = naviSegRight;
        this.naviSegRightLine = naviSegRightLine;
        this.naviSegRightTitle = naviSegRightTitle;
        this.segnaviBack = segnaviBack;
        this.segnaviRight = segnaviRight;
        this.segnaviRightLeftpadding = segnaviRightLeftpadding;
        this.segnaviRightRightpadding = segnaviRightRightpadding;
    }

    @NonNull
    public static CommSegNavibarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static CommSegNavibarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates comm_seg_navibar through ViewDataBinding and returns the binding built for it.
        return ViewDataBinding.<CommSegNavibarBinding>inflateInternal(inflater, R.layout.comm_seg_navibar, root, attachToRoot, component);
    }

    @NonNull
    public static CommSegNavibarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static CommSegNavibarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false leaves the inflated bar detached from any view group.
        return ViewDataBinding.<CommSegNavibarBinding>inflateInternal(inflater, R.layout.comm_seg_navibar, null, false, component);
    }

    public static CommSegNavibarBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static CommSegNavibarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from comm_seg_navibar.
        return (CommSegNavibarBinding)bind(component, view, R.layout.comm_seg_navibar);
    }
}
