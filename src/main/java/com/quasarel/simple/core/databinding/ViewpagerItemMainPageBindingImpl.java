/*
 * Connects the main-page layout to a MainFragmentModel: four LiveData<Boolean> fields and one
 * plain boolean field decide which views are VISIBLE or GONE, and four click listeners forward
 * clicks to the model's navigation methods. Dirty bits 0x1 to 0x8 stand for the four LiveData,
 * 0x10 for a new view model and 0x20 for the initial bind. onFieldChange and setViewModel set
 * these bits under the object lock, and executeBindings takes a snapshot of them. For each group
 * whose mask matches, executeBindings re-registers that LiveData, reads its value, turns it into a
 * visibility and then applies only the matched groups to their views.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

/**
 * Implements the listener interface so each OnClickListener built below calls
 * _internalCallbackOnClick with its own source id.
 */
public class ViewpagerItemMainPageBindingImpl extends ViewpagerItemMainPageBinding implements com.quasarel.simple.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 6 to 9; slots 0 to 5 are the tagged views (root, refresh layout,
        // receiveIv, statusTv, orderTv, recyclerView), matching the constructor's casts.
        sViewsWithIds.put(R.id.ll_network_no_connect, 6);
        sViewsWithIds.put(R.id.statusBarView, 7);
        sViewsWithIds.put(R.id.function_content_ll, 8);
        sViewsWithIds.put(R.id.title_tv, 9);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Each listener carries a fixed source id: mCallback19 is 1, mCallback20 is 2, mCallback21 is
     * 3 and mCallback22 is 4; _internalCallbackOnClick switches on this id.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Bits 0x1 to 0x20 are pending work; the higher bits listed in the flag mapping appear only in
     * executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;

    public ViewpagerItemMainPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: six tagged views plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewpagerItemMainPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves four observable slots, indexed 0 to 3, for the receiptEnable, initDataReady,
        // orderEnable and lossNet registrations.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views, so the views' tag slots are
        // free again.
        this.allView.setTag(null);
        this.orderTv.setTag(null);
        this.receiveIv.setTag(null);
        this.recyclerView.setTag(null);
        this.statusTv.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 1);
        mCallback20 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 4);
        // Runs after the listeners exist, so the first executeBindings pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x20 alone, which is enough: every group mask
                // (0x31, 0x32, 0x34, 0x30, 0x38) contains 0x20, so everything is recomputed and
                // the listeners are attached.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since the layout includes no child bindings.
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
        // Only BR.viewModel is accepted; any other id returns false so the caller knows this
        // layout does not declare it, and a value of the wrong type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainFragmentModel ViewModel) {
        // Bit 0x10 is part of every group mask, so a new model makes all five visibilities and all
        // four LiveData registrations recompute, but the listeners are not re-attached because
        // 0x20 stays clear.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so
        // index 0 is receiptEnable and index 3 is lossNet.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReceiptEnable((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelInitDataReady((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOrderEnable((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLossNet((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData value change arrives as BR._all, which sets this field's bit; returning true
     * makes the base class schedule a rebind, and the three handlers below do the same with bits
     * 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelReceiptEnable(MutableLiveData<Boolean> ViewModelReceiptEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInitDataReady(MutableLiveData<Boolean> ViewModelInitDataReady, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderEnable(MutableLiveData<Boolean> ViewModelOrderEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLossNet(MutableLiveData<Boolean> ViewModelLossNet, int fieldId) {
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
        // Takes and clears the flags under the lock, so a change that arrives while binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once so the whole pass uses the same instance even if setViewModel runs
        // at the same time.
        com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel viewModel = mViewModel;
        int viewModelReceiptEnableBooleanViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelReceiptEnableGetValue = null;
        int viewModelInitDataReadyBooleanViewVISIBLEViewGONE = 0;
        int viewModelOrderEnableBooleanViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelLossNetGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelReceiptEnable = null;
        java.lang.Boolean viewModelInitDataReadyGetValue = null;
        int viewModelStatementEnableBooleanViewVISIBLEViewGONE = 0;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelOrderEnable = null;
        java.lang.Boolean viewModelOrderEnableGetValue = null;
        boolean viewModelStatementEnable = false;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelInitDataReady = null;
        int viewModelLossNetBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelReceiptEnableGetValueBoolean = false;
        boolean viewModelInitDataReadyGetValueBoolean = false;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelLossNet = null;
        boolean viewModelOrderEnableGetValueBoolean = false;
        boolean viewModelLossNetGetValueBoolean = false;

        // 0x3f covers bits 0x1 to 0x20; if none of them is set, no model field is read at all.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The receiptEnable group matches its own bit or 0x30; for example, a receiptEnable
            // change gives flags 0x1, and 0x1 & 0x31 is nonzero while 0x1 & 0x32 is zero, so only
            // this group is recomputed.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.receiptEnable
                    viewModelReceiptEnable = viewModel.receiptEnable;
                }
                // Registering null when there is no model removes the earlier observer in slot 0,
                // and registering a new LiveData moves the observer to it.
                updateLiveDataRegistration(0, viewModelReceiptEnable);


                // A missing model, a missing LiveData or a null value all leave the Boolean null,
                // which safeUnbox turns into false, so the view becomes GONE.
                if (viewModelReceiptEnable != null) {
                    // read viewModel.receiptEnable.getValue()
                    viewModelReceiptEnableGetValue = viewModelReceiptEnable.getValue();
                }


                // read ViewModelReceiptEnable.getValue()
                viewModelReceiptEnableGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelReceiptEnableGetValue);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelReceiptEnableGetValueBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read ViewModelReceiptEnable.getValue() ? View.VISIBLE : View.GONE
                viewModelReceiptEnableBooleanViewVISIBLEViewGONE = ((viewModelReceiptEnableGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The initDataReady group (bit 0x2) decides whether recyclerView is shown, and uses
            // observer slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.initDataReady
                    viewModelInitDataReady = viewModel.initDataReady;
                }
                updateLiveDataRegistration(1, viewModelInitDataReady);


                if (viewModelInitDataReady != null) {
                    // read viewModel.initDataReady.getValue()
                    viewModelInitDataReadyGetValue = viewModelInitDataReady.getValue();
                }


                // read ViewModelInitDataReady.getValue()
                viewModelInitDataReadyGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelInitDataReadyGetValue);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelInitDataReadyGetValueBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read ViewModelInitDataReady.getValue() ? View.VISIBLE : View.GONE
                viewModelInitDataReadyBooleanViewVISIBLEViewGONE = ((viewModelInitDataReadyGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The orderEnable group (bit 0x4) drives receiveIv through observer slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.orderEnable
                    viewModelOrderEnable = viewModel.orderEnable;
                }
                updateLiveDataRegistration(2, viewModelOrderEnable);


                if (viewModelOrderEnable != null) {
                    // read viewModel.orderEnable.getValue()
                    viewModelOrderEnableGetValue = viewModelOrderEnable.getValue();
                }


                // read ViewModelOrderEnable.getValue()
                viewModelOrderEnableGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelOrderEnableGetValue);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelOrderEnableGetValueBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read ViewModelOrderEnable.getValue() ? View.VISIBLE : View.GONE
                viewModelOrderEnableBooleanViewVISIBLEViewGONE = ((viewModelOrderEnableGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // statementEnable is a plain boolean with no observer, so statusTv only changes when
            // 0x10 or 0x20 is set, that is after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statementEnable
                    viewModelStatementEnable = viewModel.statementEnable;
                }

            if((dirtyFlags & 0x30L) != 0) {
                if(viewModelStatementEnable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read ViewModelStatementEnable ? View.VISIBLE : View.GONE
                viewModelStatementEnableBooleanViewVISIBLEViewGONE = ((viewModelStatementEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The lossNet group (bit 0x8) drives llNetworkNoConnect through observer slot 3, so
            // the panel is shown when lossNet holds true.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lossNet
                    viewModelLossNet = viewModel.lossNet;
                }
                updateLiveDataRegistration(3, viewModelLossNet);


                if (viewModelLossNet != null) {
                    // read viewModel.lossNet.getValue()
                    viewModelLossNetGetValue = viewModelLossNet.getValue();
                }


                // read ViewModelLossNet.getValue()
                viewModelLossNetGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelLossNetGetValue);
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelLossNetGetValueBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read ViewModelLossNet.getValue() ? View.VISIBLE : View.GONE
                viewModelLossNetBooleanViewVISIBLEViewGONE = ((viewModelLossNetGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on the pass that follows invalidateAll; they read mViewModel
        // at click time, so changing the model needs no re-attachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.llNetworkNoConnect.setOnClickListener(mCallback22);
            this.orderTv.setOnClickListener(mCallback21);
            this.receiveIv.setOnClickListener(mCallback19);
            this.statusTv.setOnClickListener(mCallback20);
        }
        // Each view is updated under the same mask that computed its value, so stale defaults from
        // skipped groups are never written; note that orderTv follows receiptEnable while
        // receiveIv follows orderEnable.
        if ((dirtyFlags & 0x38L) != 0) {

            this.llNetworkNoConnect.setVisibility(viewModelLossNetBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.orderTv.setVisibility(viewModelReceiptEnableBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.receiveIv.setVisibility(viewModelOrderEnableBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.recyclerView.setVisibility(viewModelInitDataReadyBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.statusTv.setVisibility(viewModelStatementEnableBooleanViewVISIBLEViewGONE);
        }
    }
    /**
     * Reads mViewModel at click time and does nothing if the model or the clicked view is null;
     * otherwise it passes the view's Context to the model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel viewModel = mViewModel;



        // Source ids match the listeners: 1 is receiveIv, 2 is statusTv, 3 is orderTv and 4 is
        // llNetworkNoConnect.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




                    // orderTv clicks open the receipt flow, the same LiveData that controls
                    // orderTv's visibility.
                    viewModel.goToReceipt(callbackArg_0.getContext());
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




                    // receiveIv clicks call goToOrderMain, and receiveIv's visibility follows
                    // orderEnable.
                    viewModel.goToOrderMain(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




                    viewModel.goToStatement(callbackArg_0.getContext());
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




                    // A click on the no-connection panel, shown while lossNet is true, calls the
                    // model's network-settings navigation.
                    viewModel.goToNetSetting(callbackArg_0.getContext());
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.receiptEnable
        flag 1 (0x2L): viewModel.initDataReady
        flag 2 (0x4L): viewModel.orderEnable
        flag 3 (0x8L): viewModel.lossNet
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.lossNet.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.lossNet.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.initDataReady.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.initDataReady.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.statementEnable ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.statementEnable ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.orderEnable.getValue() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.orderEnable.getValue() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.receiptEnable.getValue() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.receiptEnable.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
