/*
 * Exposes the views of the viewpager_item_main_page layout and a MainFragmentModel view model to
 * code that inflates or binds that layout. The ten views arrive through the constructor and stay
 * fixed for the binding's life. The view model is stored in a bindable field that subclasses write
 * through setViewModel. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default component, and all of them resolve the same layout resource.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

/**
 * Holds references to the layout's views, which callers use directly instead of calling
 * findViewById.
 */
public abstract class ViewpagerItemMainPageBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout allView;
    @NonNull
    public final LinearLayout functionContentLl;
    @NonNull
    public final View llNetworkNoConnect;
    @NonNull
    public final ImageView orderTv;
    @NonNull
    public final ImageView receiveIv;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final ImageView statusTv;
    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView titleTv;
    @Bindable
    protected MainFragmentModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve, and the view
     * arguments must be given in this parameter order.
     */
    protected ViewpagerItemMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout allView
        , LinearLayout functionContentLl
        , View llNetworkNoConnect
        , ImageView orderTv
        , ImageView receiveIv
        , RecyclerView recyclerView
        , View statusBarView
        , ImageView statusTv
        , SmartRefreshLayout swipeRefreshLayout
        , TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allView = allView;
        this.functionContentLl = functionContentLl;
        this.llNetworkNoConnect = llNetworkNoConnect;
        this.orderTv = orderTv;
        this.receiveIv = receiveIv;
        this.recyclerView = recyclerView;
        this.statusBarView = statusBarView;
        this.statusTv = statusTv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleTv = titleTv;
    }
    /**
     * Subclasses store the model, mark the binding dirty and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel viewModel);
    @Nullable
    public MainFragmentModel getViewModel() {
        // Returns whatever setViewModel last stored, or null if it was never called.
        return mViewModel;
    }
    @NonNull
    public static ViewpagerItemMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; if attachToRoot is true the inflated root is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewpagerItemMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.viewpager_item_main_page and builds the binding for it through the
        // data binding library.
        return ViewDataBinding.<ViewpagerItemMainPageBinding>inflateInternal(inflater, R.layout.viewpager_item_main_page, root, attachToRoot, component);
    }
    @NonNull
    public static ViewpagerItemMainPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewpagerItemMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means the root's own layout parameters are not resolved against a
        // container.
        return ViewDataBinding.<ViewpagerItemMainPageBinding>inflateInternal(inflater, R.layout.viewpager_item_main_page, null, false, component);
    }
    @NonNull
    public static ViewpagerItemMainPageBinding bind(@NonNull View view) {
        // The view must be the root of an already inflated viewpager_item_main_page layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewpagerItemMainPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the view under this layout id and casts it to this
        // type.
        return (ViewpagerItemMainPageBinding)bind(component, view, R.layout.viewpager_item_main_page);
    }
}
