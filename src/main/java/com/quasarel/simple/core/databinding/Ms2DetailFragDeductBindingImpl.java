package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;

public class Ms2DetailFragDeductBindingImpl extends Ms2DetailFragDeductBinding implements com.quasarel.simple.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ms2_detail_frag_deduct_key, 8);
        sViewsWithIds.put(R.id.ms2_detail_frag_deduct_tail, 9);
        sViewsWithIds.put(R.id.ms2_detail_frag_deduct_balancevalue, 10);
        sViewsWithIds.put(R.id.ms2_detail_frag_deduct_et, 11);
        sViewsWithIds.put(R.id.tv_1, 12);
        sViewsWithIds.put(R.id.tv_2, 13);
        sViewsWithIds.put(R.id.tv_3, 14);
        sViewsWithIds.put(R.id.tv_4, 15);
        sViewsWithIds.put(R.id.tv_5, 16);
        sViewsWithIds.put(R.id.tv_6, 17);
        sViewsWithIds.put(R.id.tv_7, 18);
        sViewsWithIds.put(R.id.tv_8, 19);
        sViewsWithIds.put(R.id.tv_9, 20);
        sViewsWithIds.put(R.id.tv_0, 21);
        sViewsWithIds.put(R.id.tv_d, 22);
        sViewsWithIds.put(R.id.ll_d, 23);
        sViewsWithIds.put(R.id.tv_pay, 24);
        sViewsWithIds.put(R.id.ms2_detail_frag_deduct_vericode_et, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback39;

    public Ms2DetailFragDeductBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private Ms2DetailFragDeductBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[25]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.ms2DetailFragDeductVericodeConfirmbtn.setTag(null);
        this.ms2DetailFragDeductVericodeSendbtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 1);
        mCallback37 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 2);
        mCallback38 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 3);
        mCallback39 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.deductViewModel == variableId) {
            setDeductViewModel((com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeductViewModel(@Nullable com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductViewModel DeductViewModel) {
        this.mDeductViewModel = DeductViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.deductViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeductViewModelDeductPageVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDeductViewModelVericodePageVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDeductViewModelDeductSuccessPageVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDeductViewModelVericodeMobile((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeductViewModelDeductPageVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> DeductViewModelDeductPageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeductViewModelVericodePageVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> DeductViewModelVericodePageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeductViewModelDeductSuccessPageVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> DeductViewModelDeductSuccessPageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeductViewModelVericodeMobile(android.arch.lifecycle.MutableLiveData<java.lang.String> DeductViewModelVericodeMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> deductViewModelDeductPageVisible = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> deductViewModelVericodePageVisible = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> deductViewModelDeductSuccessPageVisible = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> deductViewModelVericodeMobile = null;
        java.lang.String deductViewModelVericodeMobileGetValue = null;
        int deductViewModelDeductPageVisibleViewVISIBLEViewGONE = 0;
        int deductViewModelVericodePageVisibleViewVISIBLEViewGONE = 0;
        int deductViewModelDeductSuccessPageVisibleViewVISIBLEViewGONE = 0;
        com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductViewModel deductViewModel = mDeductViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (deductViewModel != null) {
                        // read deductViewModel.deductPageVisible
                        deductViewModelDeductPageVisible = deductViewModel.deductPageVisible;
                    }
                    updateLiveDataRegistration(0, deductViewModelDeductPageVisible);


                    // read deductViewModel.deductPageVisible.getValue() ? View.VISIBLE : View.GONE
                    deductViewModelDeductPageVisibleViewVISIBLEViewGONE = ((android.databinding.ViewDataBinding.safeUnbox(deductViewModelDeductPageVisible != null ? deductViewModelDeductPageVisible.getValue() : null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (deductViewModel != null) {
                        // read deductViewModel.vericodePageVisible
                        deductViewModelVericodePageVisible = deductViewModel.vericodePageVisible;
                    }
                    updateLiveDataRegistration(1, deductViewModelVericodePageVisible);


                    // read deductViewModel.vericodePageVisible.getValue() ? View.VISIBLE : View.GONE
                    deductViewModelVericodePageVisibleViewVISIBLEViewGONE = ((android.databinding.ViewDataBinding.safeUnbox(deductViewModelVericodePageVisible != null ? deductViewModelVericodePageVisible.getValue() : null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (deductViewModel != null) {
                        // read deductViewModel.deductSuccessPageVisible
                        deductViewModelDeductSuccessPageVisible = deductViewModel.deductSuccessPageVisible;
                    }
                    updateLiveDataRegistration(2, deductViewModelDeductSuccessPageVisible);


                    // read deductViewModel.deductSuccessPageVisible.getValue() ? View.VISIBLE : View.GONE
                    deductViewModelDeductSuccessPageVisibleViewVISIBLEViewGONE = ((android.databinding.ViewDataBinding.safeUnbox(deductViewModelDeductSuccessPageVisible != null ? deductViewModelDeductSuccessPageVisible.getValue() : null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (deductViewModel != null) {
                        // read deductViewModel.vericodeMobile
                        deductViewModelVericodeMobile = deductViewModel.vericodeMobile;
                    }
                    updateLiveDataRegistration(3, deductViewModelVericodeMobile);


                    if (deductViewModelVericodeMobile != null) {
                        // read deductViewModel.vericodeMobile.getValue()
                        deductViewModelVericodeMobileGetValue = deductViewModelVericodeMobile.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setVisibility(deductViewModelDeductPageVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback36);
            this.mboundView5.setOnClickListener(mCallback39);
            this.ms2DetailFragDeductVericodeConfirmbtn.setOnClickListener(mCallback38);
            this.ms2DetailFragDeductVericodeSendbtn.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView2.setVisibility(deductViewModelVericodePageVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deductViewModelVericodeMobileGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView4.setVisibility(deductViewModelDeductSuccessPageVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // deductViewModel
        com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductViewModel deductViewModel = mDeductViewModel;
        // deductViewModel != null
        boolean deductViewModelJavaLangObjectNull = (deductViewModel) != (null);
        if (!deductViewModelJavaLangObjectNull) {
            return;
        }
        switch(sourceId) {
            case 1: {
                deductViewModel.vericodeBgClick();
                break;
            }
            case 2: {
                deductViewModel.vericodeSendBtnClick();
                break;
            }
            case 3: {
                deductViewModel.vericodeConfirmBtnClick();
                break;
            }
            case 4: {
                deductViewModel.deductSuccessBtnClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deductViewModel.deductPageVisible
        flag 1 (0x2L): deductViewModel.vericodePageVisible
        flag 2 (0x4L): deductViewModel.deductSuccessPageVisible
        flag 3 (0x8L): deductViewModel.vericodeMobile
        flag 4 (0x10L): deductViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
