/*
 * Declares the views of the member list layout and a bindable slot for its view model, leaving the
 * setter to a subclass. Static inflate and bind methods create the binding from layout
 * ms2_frag_memberlist or attach it to an existing view. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads that take one.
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
import com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel;

/**
 * Each public view field is handed in by the subclass constructor and cannot be reassigned, since
 * all are final.
 */
public abstract class Ms2FragMemberlistBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ms2FragMemberlistEmptyIv;
    @NonNull
    public final RecyclerView ms2FragMemberlistRecycler;
    @NonNull
    public final ImageView ms2FragMemberlistTopgenderindicator;
    @NonNull
    public final ImageView ms2FragMemberlistTopshopindicator;
    @NonNull
    public final TextView ms2FragMemberlistTopshoptitle;
    @NonNull
    public final ImageView ms2FragMemberlistTopsiftindicator;
    @NonNull
    public final RecyclerView ms2FragMenumaskRecycler;

    /**
     * _localFieldCount goes straight to ViewDataBinding and fixes how many observable slots the
     * subclass may register.
     */
    protected Ms2FragMemberlistBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ms2FragMemberlistEmptyIv, RecyclerView ms2FragMemberlistRecycler, ImageView ms2FragMemberlistTopgenderindicator, ImageView ms2FragMemberlistTopshopindicator, TextView ms2FragMemberlistTopshoptitle, ImageView ms2FragMemberlistTopsiftindicator, RecyclerView ms2FragMenumaskRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ms2FragMemberlistEmptyIv = ms2FragMemberlistEmptyIv;
        this.ms2FragMemberlistRecycler = ms2FragMemberlistRecycler;
        this.ms2FragMemberlistTopgenderindicator = ms2FragMemberlistTopgenderindicator;
        this.ms2FragMemberlistTopshopindicator = ms2FragMemberlistTopshopindicator;
        this.ms2FragMemberlistTopshoptitle = ms2FragMemberlistTopshoptitle;
        this.ms2FragMemberlistTopsiftindicator = ms2FragMemberlistTopsiftindicator;
        this.ms2FragMenumaskRecycler = ms2FragMenumaskRecycler;
    }

    /**
     * getMsMemberListViewModel returns only what is held in mMsMemberListViewModel, so an
     * implementation must write that field for the getter to see the new model.
     */
    public abstract void setMsMemberListViewModel(@Nullable IFLMS2MemberListViewModel msMemberListViewModel);

    @Nullable
    public IFLMS2MemberListViewModel getMsMemberListViewModel() {
        return mMsMemberListViewModel;
    }

    @Nullable
    @Bindable
    protected IFLMS2MemberListViewModel mMsMemberListViewModel;

    @NonNull
    public static Ms2FragMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies the layout parameters; when attachToRoot is true, the inflated view is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2FragMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<Ms2FragMemberlistBinding>inflateInternal(inflater, R.layout.ms2_frag_memberlist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Ms2FragMemberlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2FragMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the new root view gets no parent layout parameters
        // and the caller must attach it.
        return ViewDataBinding.<Ms2FragMemberlistBinding>inflateInternal(inflater, R.layout.ms2_frag_memberlist, null, false, bindingComponent);
    }
    @NonNull
    public static Ms2FragMemberlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2FragMemberlistBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from ms2_frag_memberlist, since bind creates the
        // binding for that layout id.
        return (Ms2FragMemberlistBinding)bind(bindingComponent, view, R.layout.ms2_frag_memberlist);
    }
}
