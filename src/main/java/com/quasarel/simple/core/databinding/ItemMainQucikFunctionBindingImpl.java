/*
 * Binds a quick-function item whose three clickable LinearLayouts are shown or hidden from a
 * MainFragmentModel, and whose clicks go to that model's navigation methods. Changes come in three
 * ways: setViewModel, invalidateAll, or an observed LiveData callback in onFieldChange. Each one
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings later takes those bits and
 * updates only the views that depend on them. Bits 0x1 and 0x2 track the receiptEnable and
 * orderEnable LiveData, 0x4 a new view model and 0x8 a full invalidation. The click listeners look
 * up the current view model when clicked, so they are attached once and not replaced.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;
import com.quasarel.simple.core.generated.callback.OnClickListener;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;

public class ItemMainQucikFunctionBindingImpl extends ItemMainQucikFunctionBinding  implements OnClickListener.Listener {

    /**
     * No layouts are included here, so sIncludes stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag take slots 4 to 7 of the bindings array. Slots
        // 0 to 3 are the root and the three tagged layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_view, 4);
        sViewsWithIds.put(R.id.text_view_shoukuan, 5);
        sViewsWithIds.put(R.id.text_view_dingdan, 6);
        sViewsWithIds.put(R.id.text_view_jiesuan, 7);
    }
    /**
     * The root FrameLayout is kept only so that its tag can be cleared.
     */
    private final FrameLayout mboundView0;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on. That id is
     * set in the constructor and does not match the number in the field's name.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;

    public ItemMainQucikFunctionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 8 slots, one more than the highest index (7) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMainQucikFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is receiptEnable and slot 1 is
        // orderEnable.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // These tags served only to locate the views in mapBindings, so they are cleared once the
        // views are held in fields.
        this.layoutDingdan.setTag(null);
        this.layoutJiesuan.setTag(null);
        this.layoutShoukuan.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The source ids map to model calls as follows: 2 calls goToOrderMain (layoutDingdan), 3
        // calls goToStatement (layoutJiesuan) and 1 calls goToReceipt (layoutShoukuan).
        mCallback3 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the listeners and sets all
        // three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested in executeBindings includes 0x8, so
                // this bit alone makes all of them pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((MainFragmentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainFragmentModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every visibility mask contains 0x4, so a new model recomputes all three layouts.
            // notifyPropertyChanged then reports the change to listeners of this binding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for receiptEnable and 1
        // for orderEnable. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReceiptEnable((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOrderEnable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReceiptEnable(MutableLiveData<Boolean> ViewModelReceiptEnable, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Only then is bit 0x1 set and true returned
        // to report the change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderEnable(MutableLiveData<Boolean> ViewModelOrderEnable, int fieldId) {
        // Works the same way as the receiptEnable handler, but marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelStatementEnable = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelReceiptEnableViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelReceiptEnable = null;
        MainFragmentModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatementEnableViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelOrderEnable = null;
        boolean safeUnboxViewModelReceiptEnableGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelOrderEnableViewVISIBLEViewGONE = 0;
        boolean safeUnboxViewModelOrderEnableGetValue = false;

        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives while binding runs
            // then sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf is the union of all four change bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: receiptEnable changed, a new model was set, or everything
            // was invalidated. For example, with only 0x2 dirty, 0x2 & 0xd is 0 and this block is
            // skipped.
            if (((dirtyFlags & 0xdL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.receiptEnable
                    viewModelReceiptEnable = viewModel.receiptEnable;
                }
                // This runs even when the model is null, so slot 0 always follows the current
                // LiveData or none. A null LiveData or null value unboxes to false, which gives
                // GONE.
                updateLiveDataRegistration(0, viewModelReceiptEnable);

                    // read ViewDataBinding.safeUnbox(viewModelReceiptEnable.getValue())
                    safeUnboxViewModelReceiptEnableGetValue = ViewDataBinding.safeUnbox((viewModelReceiptEnable != null) ? viewModelReceiptEnable.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(safeUnboxViewModelReceiptEnableGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModelReceiptEnable.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelReceiptEnableViewVISIBLEViewGONE = ((safeUnboxViewModelReceiptEnableGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc is 0x4 | 0x8. statementEnable is a plain field with no observer, so a change to
            // it shows only after setViewModel or invalidateAll.
            if (((dirtyFlags & 0xcL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.statementEnable
                    viewModelStatementEnable = viewModel.statementEnable;
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelStatementEnable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.statementEnable ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatementEnableViewVISIBLEViewGONE = ((viewModelStatementEnable) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe is 0x2 | 0x4 | 0x8. The steps match receiptEnable, using observed slot 1.
            if (((dirtyFlags & 0xeL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.orderEnable
                    viewModelOrderEnable = viewModel.orderEnable;
                }
                updateLiveDataRegistration(1, viewModelOrderEnable);

                    // read ViewDataBinding.safeUnbox(viewModelOrderEnable.getValue())
                    safeUnboxViewModelOrderEnableGetValue = ViewDataBinding.safeUnbox((viewModelOrderEnable != null) ? viewModelOrderEnable.getValue() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(safeUnboxViewModelOrderEnableGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModelOrderEnable.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOrderEnableViewVISIBLEViewGONE = ((safeUnboxViewModelOrderEnableGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Listeners are set only on full invalidation, because they read mViewModel at click time
        // rather than capturing it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layoutDingdan.setOnClickListener(mCallback3);
            this.layoutJiesuan.setOnClickListener(mCallback4);
            this.layoutShoukuan.setOnClickListener(mCallback5);
        }
        // Each visibility is written under the same mask that computed it. A skipped branch
        // therefore never applies its unset default of 0.
        if ((dirtyFlags & 0xeL) != 0) {
            this.layoutDingdan.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelOrderEnableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.layoutJiesuan.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelStatementEnableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.layoutShoukuan.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelReceiptEnableViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        MainFragmentModel viewModel = mViewModel;

        // mViewModel is read at click time. A null model, or a null clicked view, makes the click
        // do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    viewModel.goToReceipt(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    viewModel.goToOrderMain(callbackArg_0.getContext());
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
                    viewModel.goToStatement(callbackArg_0.getContext());
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x8,
     * because field initializers run after super and before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
