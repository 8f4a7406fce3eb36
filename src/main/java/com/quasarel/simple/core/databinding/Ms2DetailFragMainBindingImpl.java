/*
 * Connects the detail layout to a view model. A container's visibility follows the model's
 * bottomVisible LiveData, a button's text follows bottomTitle, and button clicks go back to the
 * model's bottomBtnClick. Each change only sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, then refreshes only the views
 * whose bits are set. Until a model is supplied through setDetailMainViewModel or setVariable, the
 * first pass shows null text and hides the container.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;
import com.quasarel.simple.core.generated.callback.OnClickListener;
import com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel;

public class Ms2DetailFragMainBindingImpl extends Ms2DetailFragMainBinding implements com.quasarel.simple.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is located by its id and stored at index 3 of the bindings array, which
        // is where the private constructor reads it for the parent class.
        sViewsWithIds.put(R.id.ms2_detail_frag_main_recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 is the container whose visibility tracks bottomVisible, and mboundView2 is the
     * button whose text tracks bottomTitle.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Scans root for 4 views: the three tagged views land in slots 0 to 2 and the recycler in slot
     * 3.
     */
    public Ms2DetailFragMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Ms2DetailFragMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots. Slot 0 is bottomTitle and slot 1 is
        // bottomVisible, matching onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the layout markers used to locate these views during
        // mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x8 so that the first executeBindings fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because each mask tested in
                // executeBindings (0xd, 0xe, 0x8) contains that bit.
                mDirtyFlags = 0x8L;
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
        // Any id other than detailMainViewModel returns false and stores nothing.
        boolean variableSet = true;
        if (BR.detailMainViewModel == variableId) {
            setDetailMainViewModel((com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailMainViewModel(@Nullable com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel DetailMainViewModel) {
        this.mDetailMainViewModel = DetailMainViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new model re-reads both LiveData fields
            // and refreshes the title and visibility. Because 0x8 is absent, the click listener is
            // not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detailMainViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers here match the ids used in updateLiveDataRegistration; any other
                // slot reports no change.
                return onChangeDetailMainViewModelBottomTitle((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeDetailMainViewModelBottomVisible((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailMainViewModelBottomTitle(android.arch.lifecycle.MutableLiveData<String> DetailMainViewModelBottomTitle, int fieldId) {
        // Only BR._all counts as a change; any other fieldId returns false and marks nothing
        // dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 matches 0xd but not 0xe, so a new title recomputes only the button
                    // text.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailMainViewModelBottomVisible(android.arch.lifecycle.MutableLiveData<Boolean> DetailMainViewModelBottomVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 matches 0xe but not 0xd, so a visibility change leaves the button
                    // text alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and triggers another pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailMainViewModelBottomTitleGet = null;
        int detailMainViewModelBottomVisibleViewVISIBLEViewGONE = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.String> detailMainViewModelBottomTitle = null;
        java.lang.Boolean detailMainViewModelBottomVisibleGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> detailMainViewModelBottomVisible = null;
        com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel detailMainViewModel = mDetailMainViewModel;
        boolean androidDatabindingViewDataBindingSafeUnboxDetailMainViewModelBottomVisibleGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (detailMainViewModel != null) {
                        // read detailMainViewModel.bottomTitle
                        detailMainViewModelBottomTitle = detailMainViewModel.bottomTitle;
                    }
                    // Moves observer slot 0 to the current bottomTitle LiveData. With a null model
                    // this passes null, so a previously observed LiveData stops causing rebinds.
                    updateLiveDataRegistration(0, detailMainViewModelBottomTitle);


                    // A missing LiveData or an unset value leaves the text null, which setText
                    // shows as empty.
                    if (detailMainViewModelBottomTitle != null) {
                        // read detailMainViewModel.bottomTitle.getValue()
                        detailMainViewModelBottomTitleGet = detailMainViewModelBottomTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (detailMainViewModel != null) {
                        // read detailMainViewModel.bottomVisible
                        detailMainViewModelBottomVisible = detailMainViewModel.bottomVisible;
                    }
                    updateLiveDataRegistration(1, detailMainViewModelBottomVisible);


                    // A null LiveData or null value leaves the Boolean null. safeUnbox turns that
                    // into false, so the container becomes GONE instead of throwing.
                    if (detailMainViewModelBottomVisible != null) {
                        // read detailMainViewModel.bottomVisible.getValue()
                        detailMainViewModelBottomVisibleGet = detailMainViewModelBottomVisible.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(detailMainViewModel.bottomVisible.getValue())
                    androidDatabindingViewDataBindingSafeUnboxDetailMainViewModelBottomVisibleGet = android.databinding.ViewDataBinding.safeUnbox(detailMainViewModelBottomVisibleGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxDetailMainViewModelBottomVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(detailMainViewModel.bottomVisible.getValue()) ? View.VISIBLE : View.GONE
                    detailMainViewModelBottomVisibleViewVISIBLEViewGONE = (androidDatabindingViewDataBindingSafeUnboxDetailMainViewModelBottomVisibleGet) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(detailMainViewModelBottomVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailMainViewModelBottomTitleGet);
        }
        // Only a full invalidation carries 0x8, so the listener is set after construction or
        // invalidateAll, not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // detailMainViewModel
        com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainViewModel detailMainViewModel = mDetailMainViewModel;
        // detailMainViewModel != null
        boolean detailMainViewModelJavaLangObjectNull = false;



        // The model was read once into a local, so a concurrent setDetailMainViewModel(null)
        // cannot null it between this check and the call. With no model, the click does nothing.
        detailMainViewModelJavaLangObjectNull = (detailMainViewModel) != (null);
        if (detailMainViewModelJavaLangObjectNull) {



            detailMainViewModel.bottomBtnClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailMainViewModel.bottomTitle
        flag 1 (0x2L): detailMainViewModel.bottomVisible
        flag 2 (0x4L): detailMainViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): detailMainViewModel.bottomVisible.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): detailMainViewModel.bottomVisible.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
