/*
 * Exposes six views of layout_top_with_shop as final fields: a RelativeLayout root, a
 * LinearLayout, two ImageViews and two TextViews. Instances come from static factories that
 * inflate layout_top_with_shop or wrap a view already inflated from it. Each factory delegates to
 * ViewDataBinding with R.layout.layout_top_with_shop, and the library resolves the concrete class
 * from that id. Fields and constructor parameters share one alphabetical order, which
 * LayoutTopWithShopBindingImpl must follow when it passes views from its slot array.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public abstract class LayoutTopWithShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnRight;
    @NonNull
    public final ImageView ivDown;
    /**
     * Root of the layout, filled by the subclass from bindings[0].
     */
    @NonNull
    public final RelativeLayout layoutLayoutTopNavibar;
    @NonNull
    public final LinearLayout llMiddle;
    @NonNull
    public final TextView title;
    /**
     * Each view must arrive in its named position. btnBack and ivDown are both ImageViews, and
     * btnRight and title are both TextViews, so a swap between them would pass the casts
     * unnoticed.
     */
    protected LayoutTopWithShopBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnBack, TextView btnRight, ImageView ivDown, RelativeLayout layoutLayoutTopNavibar, LinearLayout llMiddle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnRight = btnRight;
        this.ivDown = ivDown;
        this.layoutLayoutTopNavibar = layoutLayoutTopNavibar;
        this.llMiddle = llMiddle;
        this.title = title;
    }
    @NonNull
    public static LayoutTopWithShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component variant. With attachToRoot false, root only gives layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTopWithShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTopWithShopBinding>inflateInternal(inflater, R.layout.layout_top_with_shop, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutTopWithShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller places getRoot() itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTopWithShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTopWithShopBinding>inflateInternal(inflater, R.layout.layout_top_with_shop, null, false, component);
    }
    @NonNull
    public static LayoutTopWithShopBinding bind(@NonNull View view) {
        // Wraps a view already inflated from layout_top_with_shop, with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTopWithShopBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutTopWithShopBinding)bind(component, view, R.layout.layout_top_with_shop);
    }
}
