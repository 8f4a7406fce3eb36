/*
 * Exposes the LinearLayout root and the TextView of layout_bottom_select_d0_cash as final fields.
 * It offers static factories that either inflate that layout or wrap an existing view built from
 * it. Each factory delegates to ViewDataBinding with R.layout.layout_bottom_select_d0_cash, and
 * the library picks the concrete class from that id. LayoutBottomSelectD0CashBindingImpl is the
 * subclass that supplies the views.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public abstract class LayoutBottomSelectD0CashBinding extends ViewDataBinding {
    /**
     * Root view of the layout, fed from bindings[0] by the subclass.
     */
    @NonNull
    public final LinearLayout layoutSettingBottom;
    @NonNull
    public final TextView textViewFirstBt;
    /**
     * Stores the views once; they cannot change afterwards, so the subclass must resolve them
     * before calling this.
     */
    protected LayoutBottomSelectD0CashBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutSettingBottom, TextView textViewFirstBt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutSettingBottom = layoutSettingBottom;
        this.textViewFirstBt = textViewFirstBt;
    }
    @NonNull
    public static LayoutBottomSelectD0CashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies
        // layout parameters and the tree stays detached.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBottomSelectD0CashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSelectD0CashBinding>inflateInternal(inflater, R.layout.layout_bottom_select_d0_cash, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutBottomSelectD0CashBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the caller must add getRoot() to a hierarchy.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBottomSelectD0CashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutBottomSelectD0CashBinding>inflateInternal(inflater, R.layout.layout_bottom_select_d0_cash, null, false, component);
    }
    @NonNull
    public static LayoutBottomSelectD0CashBinding bind(@NonNull View view) {
        // Wraps a view already inflated from layout_bottom_select_d0_cash, using the default
        // component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutBottomSelectD0CashBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutBottomSelectD0CashBinding)bind(component, view, R.layout.layout_bottom_select_d0_cash);
    }
}
