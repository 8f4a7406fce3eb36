/*
 * Abstract binding for the reset_password_top_view layout. It holds three indicator views, three
 * title TextViews and the root LinearLayout as public final fields. Its static inflate and bind
 * factories inflate the layout or attach to an existing view through ViewDataBinding, using the
 * default binding component unless one is given.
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

public abstract class ResetPasswordTopViewBinding extends ViewDataBinding {
  @NonNull
  public final View accountTypeOneIndicatorView;

  @NonNull
  public final TextView accountTypeOneTitleTv;

  @NonNull
  public final View accountTypeThreeIndicatorView;

  @NonNull
  public final TextView accountTypeThreeTitleTv;

  @NonNull
  public final View accountTypeTwoIndicatorView;

  @NonNull
  public final TextView accountTypeTwoTitleTv;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Subclasses pass the views in this fixed order. The three indicator arguments are all of type
   * View and the three titles all TextView, so swapping two of them still compiles but binds the
   * wrong view.
   */
  protected ResetPasswordTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accountTypeOneIndicatorView, TextView accountTypeOneTitleTv,
      View accountTypeThreeIndicatorView, TextView accountTypeThreeTitleTv,
      View accountTypeTwoIndicatorView, TextView accountTypeTwoTitleTv,
      LinearLayout layoutRoot) {
    // _localFieldCount sets how many observable slots the base class keeps for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTypeOneIndicatorView = accountTypeOneIndicatorView;
    this.accountTypeOneTitleTv = accountTypeOneTitleTv;
    this.accountTypeThreeIndicatorView = accountTypeThreeIndicatorView;
    this.accountTypeThreeTitleTv = accountTypeThreeTitleTv;
    this.accountTypeTwoIndicatorView = accountTypeTwoIndicatorView;
    this.accountTypeTwoTitleTv = accountTypeTwoTitleTv;
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static ResetPasswordTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot has the same meaning as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.reset_password_top_view and returns its binding, which is
    // cast to this type.
    return (ResetPasswordTopViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reset_password_top_view, root, attachToRoot, component);
  }

  @NonNull
  public static ResetPasswordTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return (ResetPasswordTopViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reset_password_top_view, null, false, component);
  }

  public static ResetPasswordTopViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordTopViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from reset_password_top_view and casts the result to this
    // binding type.
    return (ResetPasswordTopViewBinding)bind(component, view, R.layout.reset_password_top_view);
  }
}
