/*
 * Binds the ms2_frag_membertotal layout to an IFLMS2MemberTotalViewModel. The static inflate and
 * bind factories either inflate the layout or attach to a view that already exists, and both paths
 * go through ViewDataBinding. The constructor keeps the six views that callers reach directly. A
 * subclass supplies setMsMemberTotalViewModel and does the actual view updates, and the model it
 * receives is kept in mMsMemberTotalViewModel.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel;

/**
 * Callers hold this abstract type, while Ms2FragMembertotalBindingImpl extends it to observe the
 * model and update the views.
 */
public abstract class Ms2FragMembertotalBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ms2FragMembertotalRecycler;

  @NonNull
  public final RecyclerView ms2FragMembertotalRecyclerShoplist;

  @NonNull
  public final RecyclerView ms2FragMembertotalRecyclerTimesift;

  @NonNull
  public final ImageView ms2FragMembertotalTopshopindicator;

  @NonNull
  public final TextView ms2FragMembertotalTopshoptitle;

  @NonNull
  public final ImageView ms2FragMembertotalTopsifttimeindicator;

  @Bindable
  protected IFLMS2MemberTotalViewModel mMsMemberTotalViewModel;

  /**
   * The views arrive already found in the root layout; _localFieldCount is handed to the base
   * class so it can size its observer slots.
   */
  protected Ms2FragMembertotalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ms2FragMembertotalRecycler, RecyclerView ms2FragMembertotalRecyclerShoplist,
      RecyclerView ms2FragMembertotalRecyclerTimesift, ImageView ms2FragMembertotalTopshopindicator,
      TextView ms2FragMembertotalTopshoptitle,
      ImageView ms2FragMembertotalTopsifttimeindicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ms2FragMembertotalRecycler = ms2FragMembertotalRecycler;
    this.ms2FragMembertotalRecyclerShoplist = ms2FragMembertotalRecyclerShoplist;
    this.ms2FragMembertotalRecyclerTimesift = ms2FragMembertotalRecyclerTimesift;
    this.ms2FragMembertotalTopshopindicator = ms2FragMembertotalTopshopindicator;
    this.ms2FragMembertotalTopshoptitle = ms2FragMembertotalTopshoptitle;
    this.ms2FragMembertotalTopsifttimeindicator = ms2FragMembertotalTopsifttimeindicator;
  }

  /**
   * Ms2FragMembertotalBindingImpl stores the model and schedules a rebind; null is accepted.
   */
  public abstract void setMsMemberTotalViewModel(
      @Nullable IFLMS2MemberTotalViewModel msMemberTotalViewModel);

  /**
   * Returns whatever the setter last stored, or null if it was never called.
   */
  @Nullable
  public IFLMS2MemberTotalViewModel getMsMemberTotalViewModel() {
    return mMsMemberTotalViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is also added
   * to root.
   */
  @NonNull
  public static Ms2FragMembertotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2FragMembertotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Ms2FragMembertotalBinding>inflateInternal(inflater, R.layout.ms2_frag_membertotal, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere.
   */
  @NonNull
  public static Ms2FragMembertotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2FragMembertotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Ms2FragMembertotalBinding>inflateInternal(inflater, R.layout.ms2_frag_membertotal, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static Ms2FragMembertotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2FragMembertotalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from ms2_frag_membertotal.
    return (Ms2FragMembertotalBinding)bind(component, view, R.layout.ms2_frag_membertotal);
  }
}
