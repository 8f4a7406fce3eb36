/*
 * Abstract binding type for the item_main_today_data layout that holds the settlementd0Button view
 * and the bound MainFragmentModel. Its static inflate and bind methods create the concrete binding
 * through ViewDataBinding with that layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.quasarel.simple.core.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

public abstract class ItemMainTodayDataBinding extends ViewDataBinding {
  public final TextView settlementd0Button;

  /**
   * Set only through setViewModel, which the concrete subclass implements.
   */
  @Bindable
  protected MainFragmentModel mViewModel;

  protected ItemMainTodayDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settlementd0Button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settlementd0Button = settlementd0Button;
  }

  /**
   * The implementation shown stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(MainFragmentModel viewModel);

  public MainFragmentModel getViewModel() {
    return mViewModel;
  }

  public static ItemMainTodayDataBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTodayDataBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemMainTodayDataBinding>inflateInternal(inflater, R.layout.item_main_today_data, root, attachToRoot, component);
  }

  public static ItemMainTodayDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTodayDataBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the inflated view is not added to any parent.
    return ViewDataBinding.<ItemMainTodayDataBinding>inflateInternal(inflater, R.layout.item_main_today_data, null, false, component);
  }

  public static ItemMainTodayDataBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTodayDataBinding bind(View view, Object component) {
    // Binds an already inflated view. The cast relies on that view coming from
    // item_main_today_data.
    return (ItemMainTodayDataBinding)bind(component, view, R.layout.item_main_today_data);
  }
}
