package com.quasarel.simple.core.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductViewModel;

/**
 * Holds the views of ms2_detail_frag_deduct: the amount keypad page, the verification code page
 * and the success page. The subclass implements the view model setter and the binding logic.
 */
public abstract class Ms2DetailFragDeductBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llD;
    @NonNull
    public final TextView ms2DetailFragDeductBalancevalue;
    @NonNull
    public final EditText ms2DetailFragDeductEt;
    @NonNull
    public final TextView ms2DetailFragDeductKey;
    @NonNull
    public final TextView ms2DetailFragDeductTail;
    @NonNull
    public final Button ms2DetailFragDeductVericodeConfirmbtn;
    @NonNull
    public final EditText ms2DetailFragDeductVericodeEt;
    @NonNull
    public final Button ms2DetailFragDeductVericodeSendbtn;
    @NonNull
    public final TextView tv0;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tv5;
    @NonNull
    public final TextView tv6;
    @NonNull
    public final TextView tv7;
    @NonNull
    public final TextView tv8;
    @NonNull
    public final TextView tv9;
    @NonNull
    public final TextView tvD;
    @NonNull
    public final TextView tvPay;

    protected Ms2DetailFragDeductBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llD, TextView ms2DetailFragDeductBalancevalue, EditText ms2DetailFragDeductEt, TextView ms2DetailFragDeductKey, TextView ms2DetailFragDeductTail, Button ms2DetailFragDeductVericodeConfirmbtn, EditText ms2DetailFragDeductVericodeEt, Button ms2DetailFragDeductVericodeSendbtn, TextView tv0, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9, TextView tvD, TextView tvPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llD = llD;
        this.ms2DetailFragDeductBalancevalue = ms2DetailFragDeductBalancevalue;
        this.ms2DetailFragDeductEt = ms2DetailFragDeductEt;
        this.ms2DetailFragDeductKey = ms2DetailFragDeductKey;
        this.ms2DetailFragDeductTail = ms2DetailFragDeductTail;
        this.ms2DetailFragDeductVericodeConfirmbtn = ms2DetailFragDeductVericodeConfirmbtn;
        this.ms2DetailFragDeductVericodeEt = ms2DetailFragDeductVericodeEt;
        this.ms2DetailFragDeductVericodeSendbtn = ms2DetailFragDeductVericodeSendbtn;
        this.tv0 = tv0;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.tv9 = tv9;
        this.tvD = tvD;
        this.tvPay = tvPay;
    }

    public abstract void setDeductViewModel(@Nullable IFLMS2DeductViewModel deductViewModel);

    @Nullable
    public IFLMS2DeductViewModel getDeductViewModel() {
        return mDeductViewModel;
    }

    @Nullable
    @Bindable
    protected IFLMS2DeductViewModel mDeductViewModel;

    @NonNull
    public static Ms2DetailFragDeductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragDeductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<Ms2DetailFragDeductBinding>inflateInternal(inflater, R.layout.ms2_detail_frag_deduct, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Ms2DetailFragDeductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragDeductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<Ms2DetailFragDeductBinding>inflateInternal(inflater, R.layout.ms2_detail_frag_deduct, null, false, bindingComponent);
    }
    @NonNull
    public static Ms2DetailFragDeductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Ms2DetailFragDeductBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (Ms2DetailFragDeductBinding)bind(bindingComponent, view, R.layout.ms2_detail_frag_deduct);
    }
}
