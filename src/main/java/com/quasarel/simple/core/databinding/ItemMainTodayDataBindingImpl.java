/*
 * Binds a today-data item to a MainFragmentModel. Two text views show receivedAmount and
 * orderCount, and settlementd0Button shows text from the model's d0Model and is shown or hidden by
 * d0Enable. Three click targets route to navigation methods. Observed LiveData slots 0, 1 and 2
 * set dirty bits 0x1, 0x2 and 0x4, setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings takes the bits, recomputes only the values whose masks match, and writes each
 * view under the same mask.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.generated.callback.OnClickListener;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.settlement.model.D0Model;

public class ItemMainTodayDataBindingImpl extends ItemMainTodayDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds is null, so every view used here is found by its binding tag.
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final LinearLayout mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Listeners by source id: 1 is on settlementd0Button, 2 on mboundView2 and 3 on mboundView3.
     */
    private final View.OnClickListener mCallback3;

    public ItemMainTodayDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root LinearLayout is 0, settlementd0Button is 1, and mboundView2 to
        // mboundView5 fill 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMainTodayDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed local fields: 0 is the button-text LiveData, 1 is orderCount
        // and 2 is receivedAmount.
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.settlementd0Button.setTag(null);
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask used by executeBindings. It alone refreshes all values and
                // attaches the listeners.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only viewModel is known; any other id returns false and leaves state unchanged.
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
            // 0x8 is in every value mask (0x19, 0x1a, 0x18, 0x1c) but not in the listener test,
            // which needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelD0ModelSettlementd0ButtonText((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOrderCount((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelReceivedAmount((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelD0ModelSettlementd0ButtonText(MutableLiveData<String> ViewModelD0ModelSettlementd0ButtonText, int fieldId) {
        // Only BR._all notifications mark a bit and return true. The other handlers follow the
        // same pattern with 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderCount(MutableLiveData<String> ViewModelOrderCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReceivedAmount(MutableLiveData<String> ViewModelReceivedAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelD0ModelSettlementd0ButtonText = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelD0EnableViewVISIBLEViewGONE = 0;
        String viewModelOrderCount = null;
        boolean viewModelD0Enable = false;
        MutableLiveData<String> viewModelReceivedAmount = null;
        MutableLiveData<String> viewModelD0ModelSettlementd0ButtonText1 = null;
        MainFragmentModel viewModel = mViewModel;
        String viewModelReceivedAmountGetValue = null;
        D0Model viewModelD0Model = null;
        MutableLiveData<String> viewModelOrderCount1 = null;

        synchronized(this) {
            // Copies and clears the flags under the lock, so changes made during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10. d0Model itself is a plain field, so replacing it shows
            // only after setViewModel or invalidateAll. Only its settlementd0ButtonText LiveData
            // is observed, through slot 0.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.d0Model
                        viewModelD0Model = viewModel.d0Model;
                    }


                    if (viewModelD0Model != null) {
                        // read viewModel.d0Model.settlementd0ButtonText
                        viewModelD0ModelSettlementd0ButtonText1 = viewModelD0Model.settlementd0ButtonText;
                    }
                // Registers null when either the model or d0Model is null, and in that case the
                // button text becomes null.
                updateLiveDataRegistration(0, viewModelD0ModelSettlementd0ButtonText1);


                if (viewModelD0ModelSettlementd0ButtonText1 != null) {
                    // read viewModel.d0Model.settlementd0ButtonText.getValue()
                    viewModelD0ModelSettlementd0ButtonText = viewModelD0ModelSettlementd0ButtonText1.getValue();
                }
            }
            // 0x1a is 0x2 | 0x8 | 0x10, for orderCount through slot 1. A null model or LiveData
            // leaves the text null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderCount
                        viewModelOrderCount1 = viewModel.orderCount;
                    }
                updateLiveDataRegistration(1, viewModelOrderCount1);


                if (viewModelOrderCount1 != null) {
                    // read viewModel.orderCount.getValue()
                    viewModelOrderCount = viewModelOrderCount1.getValue();
                }
            }
            // 0x18 is 0x8 | 0x10. d0Enable is a plain boolean with no observer, and a null model
            // gives false and so GONE.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.d0Enable
                        viewModelD0Enable = viewModel.d0Enable;
                    }


                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelD0Enable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.d0Enable ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelD0EnableViewVISIBLEViewGONE = ((viewModelD0Enable) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1c is 0x4 | 0x8 | 0x10, for receivedAmount in slot 2. For example, with only 0x4
            // dirty, just this block and the mboundView4 text run, and the 0x19, 0x1a and 0x18
            // blocks are skipped.
            if ((dirtyFlags & 0x1cL) != 0) {




                    if (viewModel != null) {
                        // read viewModel.receivedAmount
                        viewModelReceivedAmount = viewModel.receivedAmount;
                    }
                updateLiveDataRegistration(2, viewModelReceivedAmount);


                if (viewModelReceivedAmount != null) {
                    // read viewModel.receivedAmount.getValue()
                    viewModelReceivedAmountGetValue = viewModelReceivedAmount.getValue();
                }
            }
        }
        // Listeners are attached only on full invalidation, because they read mViewModel when
        // clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.settlementd0Button.setOnClickListener(mCallback1);
        }
        // Each setter runs under the mask that computed its value, so a skipped branch never
        // writes its unset null or 0.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelReceivedAmountGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelOrderCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.settlementd0Button, viewModelD0ModelSettlementd0ButtonText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.settlementd0Button.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelD0EnableViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel.d0Model
        D0Model viewModelD0Model1 = null;
        // viewModel.d0Model != null
        boolean viewModelD0ModelJavaLangObjectNull = false;
        MainFragmentModel viewModel = mViewModel;



        // Case 1 needs both a model and its d0Model before calling goToD0 with the clicked view's
        // context. Cases 2 and 3 both call goToOrderMain.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.d0Model
                    viewModelD0Model1 = viewModel.d0Model;
                    // read viewModel.d0Model != null
                    viewModelD0ModelJavaLangObjectNull = (viewModelD0Model1) != (null);
                    if (viewModelD0ModelJavaLangObjectNull && callbackArg_0 != null) {
                        viewModelD0Model1.goToD0(callbackArg_0.getContext());
                    }
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1 && callbackArg_0 != null) {
                    viewModel.goToOrderMain(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1 && callbackArg_0 != null) {
                    viewModel.goToOrderMain(callbackArg_0.getContext());
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
