/*
 * Gives typed access to five views of layout_top: a RelativeLayout root, two ImageViews and two
 * TextViews. Static factories either inflate layout_top or wrap a view already inflated from it.
 * Each one delegates to ViewDataBinding with R.layout.layout_top, and the library maps that id to
 * the concrete class. The fields are in alphabetical order, which is also the constructor's
 * parameter order. LayoutTopBindingImpl reorders its slot indices to fit that order.
 */
package com.quasarel.simple.core.databinding;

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

public abstract class LayoutTopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnRight;
    @NonNull
    public final ImageView imageViewAction;
    /**
     * Root of layout_top; the subclass supplies it from bindings[0], not from the id table.
     */
    @NonNull
    public final RelativeLayout layoutLayoutTopNavibar;
    @NonNull
    public final TextView title;
    /**
     * Parameters follow the alphabetical field order. A subclass must pass each view in its
     * matching position, because the three views of the same widget types (two ImageViews, two
     * TextViews) would not fail a cast if swapped.
     */
    protected LayoutTopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnBack, TextView btnRight, ImageView imageViewAction, RelativeLayout layoutLayoutTopNavibar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnRight = btnRight;
        this.imageViewAction = imageViewAction;
        this.layoutLayoutTopNavibar = layoutLayoutTopNavibar;
        this.title = title;
    }
    @NonNull
    public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component variant. root lends layout parameters, and the tree is added to root
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTopBinding>inflateInternal(inflater, R.layout.layout_top, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTopBinding>inflateInternal(inflater, R.layout.layout_top, null, false, component);
    }
    @NonNull
    public static LayoutTopBinding bind(@NonNull View view) {
        // Wraps a view already built from layout_top, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTopBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutTopBinding)bind(component, view, R.layout.layout_top);
    }
}
