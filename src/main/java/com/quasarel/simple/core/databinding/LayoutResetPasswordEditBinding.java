/*
 * Holds the LinearLayout root and two ClearEditText views of layout_reset_password_edit. Instances
 * come from static factories that inflate that layout or wrap a view already inflated from it.
 * Each factory delegates to ViewDataBinding with R.layout.layout_reset_password_edit, from which
 * the library selects the concrete class. The field order here (layoutRoot, passwordConfirmTv,
 * passwordInitTv) matches the constructor's parameter order, not the order of slots in the
 * subclass.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.view.ClearEditText;

public abstract class LayoutResetPasswordEditBinding extends ViewDataBinding {
    /**
     * Root of the layout, taken from bindings[0] by the subclass.
     */
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final ClearEditText passwordConfirmTv;
    @NonNull
    public final ClearEditText passwordInitTv;
    /**
     * Arguments must follow this parameter order. A subclass that passes the two ClearEditText
     * views the other way round would silently swap them.
     */
    protected LayoutResetPasswordEditBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, ClearEditText passwordConfirmTv, ClearEditText passwordInitTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.passwordConfirmTv = passwordConfirmTv;
        this.passwordInitTv = passwordInitTv;
    }
    @NonNull
    public static LayoutResetPasswordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component variant. root gives layout parameters, and the tree joins root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutResetPasswordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutResetPasswordEditBinding>inflateInternal(inflater, R.layout.layout_reset_password_edit, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutResetPasswordEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so getRoot() must be added to a hierarchy by the caller.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutResetPasswordEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutResetPasswordEditBinding>inflateInternal(inflater, R.layout.layout_reset_password_edit, null, false, component);
    }
    @NonNull
    public static LayoutResetPasswordEditBinding bind(@NonNull View view) {
        // For an existing view from layout_reset_password_edit, with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutResetPasswordEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutResetPasswordEditBinding)bind(component, view, R.layout.layout_reset_password_edit);
    }
}
