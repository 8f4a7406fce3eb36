/*
 * Abstract binding for layout_bottom_choose_all that holds its six views as public final fields.
 * Its static inflate and bind factories pass the layout id to ViewDataBinding, and use
 * DataBindingUtil.getDefaultComponent() when no component is given. It declares no bindable
 * variables.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

public abstract class LayoutBottomChooseAllBinding extends ViewDataBinding {
  public final LinearLayout layoutSettingBottom;

  public final TextView textViewFirstBt;

  public final TextView textViewSecondBt;

  /**
   * Held as an ImageView.
   */
  public final ImageView textViewSelectAllIv;

  public final TextView textViewSelectAllTv;

  public final TextView textViewSelectedCount;

  /**
   * Views arrive already cast. The constructor passes the root and local field count to the base
   * class and then stores each view.
   */
  protected LayoutBottomChooseAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutSettingBottom, TextView textViewFirstBt,
      TextView textViewSecondBt, ImageView textViewSelectAllIv, TextView textViewSelectAllTv,
      TextView textViewSelectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSettingBottom = layoutSettingBottom;
    this.textViewFirstBt = textViewFirstBt;
    this.textViewSecondBt = textViewSecondBt;
    this.textViewSelectAllIv = textViewSelectAllIv;
    this.textViewSelectAllTv = textViewSelectAllTv;
    this.textViewSelectedCount = textViewSelectedCount;
  }

  /**
   * With attachToRoot true the inflated view is added to root; when false, the view is not added
   * to root.
   */
  public static LayoutBottomChooseAllBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomChooseAllBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutBottomChooseAllBinding>inflateInternal(inflater, R.layout.layout_bottom_choose_all, root, attachToRoot, component);
  }

  public static LayoutBottomChooseAllBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomChooseAllBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false leaves the inflated view unattached.
    return ViewDataBinding.<LayoutBottomChooseAllBinding>inflateInternal(inflater, R.layout.layout_bottom_choose_all, null, false, component);
  }

  public static LayoutBottomChooseAllBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomChooseAllBinding bind(View view, Object component) {
    // The cast relies on the view coming from layout_bottom_choose_all.
    return (LayoutBottomChooseAllBinding)bind(component, view, R.layout.layout_bottom_choose_all);
  }
}
