/*
 * Declares the binding for the reset-password screen layout. It holds final references to the
 * layout's views and to four included-layout bindings, which the concrete subclass passes through
 * the protected constructor. Every static inflate and bind overload ends in a ViewDataBinding call
 * keyed to R.layout.activity_user_reset_password. The overloads without a component parameter fill
 * in DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed overloads,
 * which do the actual work.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public abstract class ActivityUserResetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView titleOneTv;

    @NonNull
    public final TextView titleTwoTv;

    @NonNull
    public final LayoutTopBinding topLayout;

    @NonNull
    public final LayoutResetPasswordEditBinding userResetFirst;

    @NonNull
    public final LayoutResetPasswordEditBinding userResetSecond;

    @NonNull
    public final ResetPasswordTopViewBinding userTypeLayout;

    protected ActivityUserResetPasswordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView btnSubmit, LinearLayout layoutRoot,
            TextView titleOneTv, TextView titleTwoTv, LayoutTopBinding topLayout,
            LayoutResetPasswordEditBinding userResetFirst,
            LayoutResetPasswordEditBinding userResetSecond,
            ResetPasswordTopViewBinding userTypeLayout) {
        // _localFieldCount is the number of observable local fields the base class tracks; the
        // implementation passes 4, one per included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.layoutRoot = layoutRoot;
        this.titleOneTv = titleOneTv;
        this.titleTwoTv = titleTwoTv;
        this.topLayout = topLayout;
        // setContainedBinding makes this binding the parent of the included one, so rebinds of the
        // included layout go through this binding rather than being scheduled on their own; the
        // other three included bindings are linked the same way.
        setContainedBinding(this.topLayout);
        this.userResetFirst = userResetFirst;
        setContainedBinding(this.userResetFirst);
        this.userResetSecond = userResetSecond;
        setContainedBinding(this.userResetSecond);
        this.userTypeLayout = userTypeLayout;
        setContainedBinding(this.userTypeLayout);
    }

    @NonNull
    public static ActivityUserResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Null is allowed for root; the default component is used when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityUserResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root as well as being
        // returned.
        return ViewDataBinding.<ActivityUserResetPasswordBinding>inflateInternal(inflater, R.layout.activity_user_reset_password, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUserResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as the three-argument form with no parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityUserResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false inflates the layout detached, so the root's XML layout
        // params have no parent to resolve against.
        return ViewDataBinding.<ActivityUserResetPasswordBinding>inflateInternal(inflater, R.layout.activity_user_reset_password, null, false, component);
    }

    public static ActivityUserResetPasswordBinding bind(@NonNull View view) {
        // Wraps an already-inflated view of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityUserResetPasswordBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind looks up or creates the binding for this layout id and view; the cast
        // holds only when the view really comes from activity_user_reset_password.
        return (ActivityUserResetPasswordBinding)bind(component, view, R.layout.activity_user_reset_password);
    }
}
