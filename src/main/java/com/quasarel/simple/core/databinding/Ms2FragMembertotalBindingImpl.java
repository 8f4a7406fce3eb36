/*
 * Keeps the member-total screen in step with its view model. The model's six LiveData fields are
 * observed in slots 0 to 5. A change in any of them, a new model, or a full invalidation sets a
 * bit in mDirtyFlags and schedules executeBindings. That method re-reads only the flagged fields
 * and updates the views that depend on them. Clicks on six views go through numbered listeners
 * into _internalCallbackOnClick, which calls the model's click methods.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel;

/**
 * Implementing the listener interface lets the six OnClickListener objects call back into
 * _internalCallbackOnClick with their source ids.
 */
public class Ms2FragMembertotalBindingImpl extends Ms2FragMembertotalBinding implements com.quasarel.simple.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id go into slots 12 to 15 of the bindings array. The constructor
        // reads those slots as the two indicators and two of the recyclers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ms2_frag_membertotal_topsifttimeindicator, 12);
        sViewsWithIds.put(R.id.ms2_frag_membertotal_topshopindicator, 13);
        sViewsWithIds.put(R.id.ms2_frag_membertotal_recycler_timesift, 14);
        sViewsWithIds.put(R.id.ms2_frag_membertotal_recycler_shoplist, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundView field is named after its slot in the bindings array. Fields 1, 3, 5, 6, 9
     * and 10 receive click listeners, field 2 shows text, and fields 5, 8 and 11 have their
     * visibility bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener carries a source id from 1 to 6, and _internalCallbackOnClick switches on that
     * id. The numbers in the field names are not those ids; for example, mCallback23 uses id 1.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;

    /**
     * mapBindings walks root and fills a 16-slot array, indices 0 to 15, from the views' binding
     * tags and from sViewsWithIds.
     */
    public Ms2FragMembertotalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private Ms2FragMembertotalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observer slots, one for each model field observed in
        // executeBindings. Slots 7 and 4 are the recycler and title view, found by tag, that the
        // base class exposes publicly.
        super(bindingComponent, root, 6
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[15]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that was used to find the view frees it for other use; every view bound
        // here gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.ms2FragMembertotalRecycler.setTag(null);
        this.ms2FragMembertotalTopshoptitle.setTag(null);
        // Records this binding on the root view, so a later bind on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 5);
        mCallback25 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 3);
        mCallback23 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 6);
        mCallback26 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 4);
        mCallback24 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 2);
        // Must come after the listeners are created, because the first pass attaches them under
        // flag 0x80. Since every field mask includes 0x80, that pass also reads all six model
        // fields.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing into them, because 0x80 already implies every other
     * update. The field starts with all bits set, and the constructor's call narrows it to 0x80.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including a single per-field bit from 0x1 to 0x20.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.msMemberTotalViewModel; any other id leaves the binding unchanged
     * and returns false. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.msMemberTotalViewModel == variableId) {
            setMsMemberTotalViewModel((IFLMS2MemberTotalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMsMemberTotalViewModel(@Nullable IFLMS2MemberTotalViewModel MsMemberTotalViewModel) {
        this.mMsMemberTotalViewModel = MsMemberTotalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.msMemberTotalViewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so cases 0
     * to 5 must stay in step with those calls. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMsMemberTotalViewModelTotalPageShow((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeMsMemberTotalViewModelShopPageShow((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeMsMemberTotalViewModelTopSiftTimeTitle((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeMsMemberTotalViewModelTopShopIndicatorVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeMsMemberTotalViewModelTimeSiftPageShow((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeMsMemberTotalViewModelTopShopTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole value (BR._all) sets bit 0x1 and returns true; any other field id
     * returns false and marks nothing. The five methods below follow the same pattern with bits
     * 0x2, 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onChangeMsMemberTotalViewModelTotalPageShow(MutableLiveData<Boolean> MsMemberTotalViewModelTotalPageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsMemberTotalViewModelShopPageShow(MutableLiveData<Boolean> MsMemberTotalViewModelShopPageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsMemberTotalViewModelTopSiftTimeTitle(MutableLiveData<String> MsMemberTotalViewModelTopSiftTimeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsMemberTotalViewModelTopShopIndicatorVisible(MutableLiveData<Boolean> MsMemberTotalViewModelTopShopIndicatorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsMemberTotalViewModelTimeSiftPageShow(MutableLiveData<Boolean> MsMemberTotalViewModelTimeSiftPageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMsMemberTotalViewModelTopShopTitle(MutableLiveData<String> MsMemberTotalViewModelTopShopTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock before touching any view. A change that arrives
     * while views are being updated then sets fresh bits for a later pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
        java.lang.String msMemberTotalViewModelTopSiftTimeTitleGetValue = null;
        java.lang.String msMemberTotalViewModelTopShopTitleGetValue = null;
        MutableLiveData<java.lang.Boolean> msMemberTotalViewModelTotalPageShow = null;
        int msMemberTotalViewModelTopShopIndicatorVisibleViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Boolean> msMemberTotalViewModelTimeSiftPageShow = null;
        MutableLiveData<java.lang.Boolean> msMemberTotalViewModelShopPageShow = null;
        boolean msMemberTotalViewModelShopPageShowGetValue = false;
        boolean msMemberTotalViewModelTimeSiftPageShowGetValue = false;
        MutableLiveData<java.lang.String> msMemberTotalViewModelTopSiftTimeTitle = null;
        int msMemberTotalViewModelTimeSiftPageShowViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.String> msMemberTotalViewModelTopShopTitle = null;
        MutableLiveData<java.lang.Boolean> msMemberTotalViewModelTopShopIndicatorVisible = null;
        int msMemberTotalViewModelShopPageShowViewVISIBLEViewGONE = 0;
        int msMemberTotalViewModelTotalPageShowViewVISIBLEViewGONE = 0;
        boolean msMemberTotalViewModelTopShopIndicatorVisibleGetValue = false;
        boolean msMemberTotalViewModelTotalPageShowGetValue = false;

        // 0xff covers the six field bits plus 0x40 and 0x80; when none of them is set, no model
        // field is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1, so this branch runs after invalidateAll, after a new
            // model, or after a change in totalPageShow. For example, a change only to
            // topShopTitle leaves 0x20, and 0x20 & 0xc1 is 0, so this branch is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.totalPageShow
                        msMemberTotalViewModelTotalPageShow = msMemberTotalViewModel.totalPageShow;
                    }
                    // Runs even when the model is null: null releases the observer on the previous
                    // LiveData, and a non-null value moves slot 0 to the current one.
                    updateLiveDataRegistration(0, msMemberTotalViewModelTotalPageShow);


                    // safeUnbox turns a null Boolean into false. A missing model, LiveData or
                    // value therefore ends as GONE for the main recycler.
                    if (msMemberTotalViewModelTotalPageShow != null) {
                        // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.totalPageShow.getValue())
                        msMemberTotalViewModelTotalPageShowGetValue = ViewDataBinding.safeUnbox(msMemberTotalViewModelTotalPageShow.getValue());
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(msMemberTotalViewModelTotalPageShowGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.totalPageShow.getValue()) ? View.VISIBLE : View.GONE
                    msMemberTotalViewModelTotalPageShowViewVISIBLEViewGONE = ((msMemberTotalViewModelTotalPageShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc2 adds bit 0x2: shopPageShow uses slot 1 and drives the visibility of
            // mboundView11 in the same way.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.shopPageShow
                        msMemberTotalViewModelShopPageShow = msMemberTotalViewModel.shopPageShow;
                    }
                    updateLiveDataRegistration(1, msMemberTotalViewModelShopPageShow);


                    if (msMemberTotalViewModelShopPageShow != null) {
                        // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.shopPageShow.getValue())
                        msMemberTotalViewModelShopPageShowGetValue = ViewDataBinding.safeUnbox(msMemberTotalViewModelShopPageShow.getValue());
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(msMemberTotalViewModelShopPageShowGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.shopPageShow.getValue()) ? View.VISIBLE : View.GONE
                    msMemberTotalViewModelShopPageShowViewVISIBLEViewGONE = ((msMemberTotalViewModelShopPageShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc4 adds bit 0x4: topSiftTimeTitle uses slot 2. A null model, LiveData or value
            // leaves the string null for mboundView2.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.topSiftTimeTitle
                        msMemberTotalViewModelTopSiftTimeTitle = msMemberTotalViewModel.topSiftTimeTitle;
                    }
                    updateLiveDataRegistration(2, msMemberTotalViewModelTopSiftTimeTitle);


                    if (msMemberTotalViewModelTopSiftTimeTitle != null) {
                        // read msMemberTotalViewModel.topSiftTimeTitle.getValue()
                        msMemberTotalViewModelTopSiftTimeTitleGetValue = msMemberTotalViewModelTopSiftTimeTitle.getValue();
                    }
            }
            // 0xc8 adds bit 0x8: topShopIndicatorVisible uses slot 3 and sets the visibility of
            // mboundView5, which is also a click target.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.topShopIndicatorVisible
                        msMemberTotalViewModelTopShopIndicatorVisible = msMemberTotalViewModel.topShopIndicatorVisible;
                    }
                    updateLiveDataRegistration(3, msMemberTotalViewModelTopShopIndicatorVisible);


                    if (msMemberTotalViewModelTopShopIndicatorVisible != null) {
                        // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.topShopIndicatorVisible.getValue())
                        msMemberTotalViewModelTopShopIndicatorVisibleGetValue = ViewDataBinding.safeUnbox(msMemberTotalViewModelTopShopIndicatorVisible.getValue());
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(msMemberTotalViewModelTopShopIndicatorVisibleGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.topShopIndicatorVisible.getValue()) ? View.VISIBLE : View.GONE
                    msMemberTotalViewModelTopShopIndicatorVisibleViewVISIBLEViewGONE = ((msMemberTotalViewModelTopShopIndicatorVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xd0 adds bit 0x10: timeSiftPageShow uses slot 4 and controls the visibility of
            // mboundView8.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.timeSiftPageShow
                        msMemberTotalViewModelTimeSiftPageShow = msMemberTotalViewModel.timeSiftPageShow;
                    }
                    updateLiveDataRegistration(4, msMemberTotalViewModelTimeSiftPageShow);


                    if (msMemberTotalViewModelTimeSiftPageShow != null) {
                        // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.timeSiftPageShow.getValue())
                        msMemberTotalViewModelTimeSiftPageShowGetValue = ViewDataBinding.safeUnbox(msMemberTotalViewModelTimeSiftPageShow.getValue());
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(msMemberTotalViewModelTimeSiftPageShowGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(msMemberTotalViewModel.timeSiftPageShow.getValue()) ? View.VISIBLE : View.GONE
                    msMemberTotalViewModelTimeSiftPageShowViewVISIBLEViewGONE = ((msMemberTotalViewModelTimeSiftPageShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe0 adds bit 0x20: topShopTitle uses slot 5 and supplies the text of
            // ms2FragMembertotalTopshoptitle.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (msMemberTotalViewModel != null) {
                        // read msMemberTotalViewModel.topShopTitle
                        msMemberTotalViewModelTopShopTitle = msMemberTotalViewModel.topShopTitle;
                    }
                    updateLiveDataRegistration(5, msMemberTotalViewModelTopShopTitle);


                    if (msMemberTotalViewModelTopShopTitle != null) {
                        // read msMemberTotalViewModel.topShopTitle.getValue()
                        msMemberTotalViewModelTopShopTitleGetValue = msMemberTotalViewModelTopShopTitle.getValue();
                    }
            }
        }
        // Listeners are attached only on a full invalidation. They are fixed objects that read
        // mMsMemberTotalViewModel at click time, so a new model needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView1.setOnClickListener(mCallback23);
            this.mboundView10.setOnClickListener(mCallback28);
            this.mboundView3.setOnClickListener(mCallback24);
            this.mboundView5.setOnClickListener(mCallback25);
            this.mboundView6.setOnClickListener(mCallback26);
            this.mboundView9.setOnClickListener(mCallback27);
        }
        // Each view update uses the same mask as the read that computed its value. A view is
        // therefore touched only when its own value was recomputed in this pass, and is otherwise
        // left as it was.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView11.setVisibility(msMemberTotalViewModelShopPageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, msMemberTotalViewModelTopSiftTimeTitleGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView5.setVisibility(msMemberTotalViewModelTopShopIndicatorVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView8.setVisibility(msMemberTotalViewModelTimeSiftPageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.ms2FragMembertotalRecycler.setVisibility(msMemberTotalViewModelTotalPageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.ms2FragMembertotalTopshoptitle, msMemberTotalViewModelTopShopTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor. Id 1 comes from
        // mboundView1, 2 from mboundView3, 3 from mboundView5, 4 from mboundView6, 5 from
        // mboundView9 and 6 from mboundView10.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                // A click that arrives before any model is set does nothing; each case below
                // applies the same check before calling the model.
                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.memberTotalTimeSiftResetBtnClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.memberTotalTimeSiftConfirmBtnClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.totalPageTopSiftTimeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.totalPageTopShopTitleClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.totalPageTopShopTitleClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // msMemberTotalViewModel
                com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMS2MemberTotalViewModel msMemberTotalViewModel = mMsMemberTotalViewModel;
                // msMemberTotalViewModel != null
                boolean msMemberTotalViewModelJavaLangObjectNull = false;


                msMemberTotalViewModelJavaLangObjectNull = (msMemberTotalViewModel) != (null);
                if (msMemberTotalViewModelJavaLangObjectNull) {


                    msMemberTotalViewModel.totalPageTopShopTitleClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
