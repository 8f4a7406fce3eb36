/*
 * Declares the binding for the main-page quick-function item. It holds references to three
 * LinearLayout–TextView pairs inside an outer item LinearLayout, plus a bindable
 * MainFragmentModel. The model is written only through the abstract setViewModel, left to the
 * concrete subclass, and read back through getViewModel. The static inflate and bind factories all
 * resolve to R.layout.item_main_qucik_function, with the component-free overloads substituting
 * DataBindingUtil.getDefaultComponent().
 */
package com.quasarel.simple.core.databinding;

import android.databinding.Bindable;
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
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

public abstract class ItemMainQucikFunctionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemView;

    @NonNull
    public final LinearLayout layoutDingdan;

    @NonNull
    public final LinearLayout layoutJiesuan;

    @NonNull
    public final LinearLayout layoutShoukuan;

    @NonNull
    public final TextView textViewDingdan;

    @NonNull
    public final TextView textViewJiesuan;

    @NonNull
    public final TextView textViewShoukuan;

    /**
     * Protected so the concrete setViewModel can store into it; it stays null until a model is
     * set.
     */
    @Bindable
    protected MainFragmentModel mViewModel;

    protected ItemMainQucikFunctionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout itemView, LinearLayout layoutDingdan,
            LinearLayout layoutJiesuan, LinearLayout layoutShoukuan, TextView textViewDingdan,
            TextView textViewJiesuan, TextView textViewShoukuan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemView = itemView;
        this.layoutDingdan = layoutDingdan;
        this.layoutJiesuan = layoutJiesuan;
        this.layoutShoukuan = layoutShoukuan;
        this.textViewDingdan = textViewDingdan;
        this.textViewJiesuan = textViewJiesuan;
        this.textViewShoukuan = textViewShoukuan;
    }

    /**
     * A null model is allowed by the annotation; how the model is stored and rebound is up to the
     * implementing subclass.
     */
    public abstract void setViewModel(@Nullable MainFragmentModel viewModel);

    @Nullable
    public MainFragmentModel getViewModel() {
        // Returns the field as is, including null before any model has been set.
        return mViewModel;
    }

    @NonNull
    public static ItemMainQucikFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ItemMainQucikFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_main_qucik_function through ViewDataBinding and returns its binding.
        return ViewDataBinding.<ItemMainQucikFunctionBinding>inflateInternal(inflater, R.layout.item_main_qucik_function, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMainQucikFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ItemMainQucikFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with false leaves the item detached, so the caller, for example a list
        // adapter, decides where to add it.
        return ViewDataBinding.<ItemMainQucikFunctionBinding>inflateInternal(inflater, R.layout.item_main_qucik_function, null, false, component);
    }

    public static ItemMainQucikFunctionBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemMainQucikFunctionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from item_main_qucik_function.
        return (ItemMainQucikFunctionBinding)bind(component, view, R.layout.item_main_qucik_function);
    }
}
