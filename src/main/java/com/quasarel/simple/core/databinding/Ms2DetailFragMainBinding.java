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

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel;

/**
 * Holds the views of ms2_detail_frag_main. The subclass implements the view model setter and the
 * binding logic.
 */
public abstract class Ms2DetailFragMainBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView ms2DetailFragMainRecycler;

    protected Ms2DetailFragMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView ms2DetailFragMainRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ms2DetailFragMainRecycler = ms2DetailFragMainRecycler;
    }

    public abstract void setDetailMainViewModel(@Nullable IFLMS2DetailMainViewModel detailMainViewModel);

    @Nullable
    public IFLMS2DetailMainViewModel getDetailMainViewModel() {
        return mDetailMainViewModel;
    }

    @Nullable
    @Bindable
    protected IFLMS2DetailMainViewModel mDetailMainViewModel;

    @NonNull
    public static Ms2DetailFragMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<Ms2DetailFragMainBinding>inflateInternal(inflater, R.layout.ms2_detail_frag_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Ms2DetailFragMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<Ms2DetailFragMainBinding>inflateInternal(inflater, R.layout.ms2_detail_frag_main, null, false, bindingComponent);
    }
    @NonNull
    public static Ms2DetailFragMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (Ms2DetailFragMainBinding)bind(bindingComponent, view, R.layout.ms2_detail_frag_main);
    }
}
