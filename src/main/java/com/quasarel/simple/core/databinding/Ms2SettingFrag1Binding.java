/*
 * Binds the ms2_setting_frag_1 layout to an IFLMSSettingMainFragViewModel. The static inflate and
 * bind factories either inflate the layout or attach to an existing view through ViewDataBinding.
 * The constructor keeps eleven views that callers reach directly: text labels, the select icon,
 * the two click regions, the EditText and two recyclers. A subclass supplies setViewModel and the
 * view updates, and the model it receives is kept in mViewModel.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.setting.main.IFLMSSettingMainFragViewModel;

/**
 * Callers hold this abstract type; a concrete subclass does the observing and updates the views.
 */
public abstract class Ms2SettingFrag1Binding extends ViewDataBinding {
  @NonNull
  public final TextView ms2SettingFrag1BottomCountTv;

  @NonNull
  public final ImageView ms2SettingFrag1BottomSelectIv;

  @NonNull
  public final TextView ms2SettingFrag1BottomSelectTv;

  @NonNull
  public final TextView ms2SettingFrag1BottomSettleBtn;

  @NonNull
  public final LinearLayout ms2SettingFrag1BottomSettleBtnClickregion;

  @NonNull
  public final LinearLayout ms2SettingFrag1BottomSettleSelectClickregion;

  @NonNull
  public final TextView ms2SettingFrag1TopsegLeft;

  @NonNull
  public final TextView ms2SettingFrag1TopsegRight;

  @NonNull
  public final EditText ms2SettingMarkEt;

  @NonNull
  public final RecyclerView ms2SettingRecycler1;

  @NonNull
  public final RecyclerView ms2SettingRecycler2;

  @Bindable
  protected IFLMSSettingMainFragViewModel mViewModel;

  /**
   * The views arrive already found in the root layout, and the constructor stores each one
   * unchanged; _localFieldCount is handed to the base class so it can size its observer slots.
   */
  protected Ms2SettingFrag1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ms2SettingFrag1BottomCountTv, ImageView ms2SettingFrag1BottomSelectIv,
      TextView ms2SettingFrag1BottomSelectTv, TextView ms2SettingFrag1BottomSettleBtn,
      LinearLayout ms2SettingFrag1BottomSettleBtnClickregion,
      LinearLayout ms2SettingFrag1BottomSettleSelectClickregion,
      TextView ms2SettingFrag1TopsegLeft, TextView ms2SettingFrag1TopsegRight,
      EditText ms2SettingMarkEt, RecyclerView ms2SettingRecycler1,
      RecyclerView ms2SettingRecycler2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ms2SettingFrag1BottomCountTv = ms2SettingFrag1BottomCountTv;
    this.ms2SettingFrag1BottomSelectIv = ms2SettingFrag1BottomSelectIv;
    this.ms2SettingFrag1BottomSelectTv = ms2SettingFrag1BottomSelectTv;
    this.ms2SettingFrag1BottomSettleBtn = ms2SettingFrag1BottomSettleBtn;
    this.ms2SettingFrag1BottomSettleBtnClickregion = ms2SettingFrag1BottomSettleBtnClickregion;
    this.ms2SettingFrag1BottomSettleSelectClickregion = ms2SettingFrag1BottomSettleSelectClickregion;
    this.ms2SettingFrag1TopsegLeft = ms2SettingFrag1TopsegLeft;
    this.ms2SettingFrag1TopsegRight = ms2SettingFrag1TopsegRight;
    this.ms2SettingMarkEt = ms2SettingMarkEt;
    this.ms2SettingRecycler1 = ms2SettingRecycler1;
    this.ms2SettingRecycler2 = ms2SettingRecycler2;
  }

  /**
   * The subclass decides what setting the model does to the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable IFLMSSettingMainFragViewModel viewModel);

  @Nullable
  public IFLMSSettingMainFragViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is also added
   * to root.
   */
  @NonNull
  public static Ms2SettingFrag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2SettingFrag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through inflateInternal with the ms2_setting_frag_1 layout id, so the result
    // is an instance for that layout.
    return ViewDataBinding.<Ms2SettingFrag1Binding>inflateInternal(inflater, R.layout.ms2_setting_frag_1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere.
   */
  @NonNull
  public static Ms2SettingFrag1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2SettingFrag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Ms2SettingFrag1Binding>inflateInternal(inflater, R.layout.ms2_setting_frag_1, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static Ms2SettingFrag1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Ms2SettingFrag1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from ms2_setting_frag_1.
    return (Ms2SettingFrag1Binding)bind(component, view, R.layout.ms2_setting_frag_1);
  }
}
