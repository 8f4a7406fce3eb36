/*
 * Binds a settings screen's views to an IFLMSSettingMainFragViewModel. The view model's nine
 * LiveData fields drive view visibility, two texts and a button's clickability, and seven click
 * handlers call back into the view model. Each data source has one bit in mDirtyFlags.
 * setViewModel, invalidateAll and LiveData change callbacks set bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * bits are set.
 */
package com.quasarel.simple.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;
import com.quasarel.simple.core.generated.callback.OnClickListener;
import com.quasarel.simple.mantransaction.ms2.setting.main.IFLMSSettingMainFragViewModel;

/**
 * Its seven click callbacks all lead to _internalCallbackOnClick, which picks the view model
 * method by the callback's source id.
 */
public class Ms2SettingFrag1BindingImpl extends Ms2SettingFrag1Binding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an android:id but no binding expression, each mapped to a fixed slot in the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 16 to 24 follow the 16 bound views in slots 0 to 15, so the array passed to
        // mapBindings needs 25 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ms2_setting_recycler1, 16);
        sViewsWithIds.put(R.id.ms2_setting_mark_et, 17);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_topseg_left, 18);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_topseg_right, 19);
        sViewsWithIds.put(R.id.ms2_setting_recycler2, 20);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_bottom_select_iv, 21);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_bottom_select_tv, 22);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_bottom_count_tv, 23);
        sViewsWithIds.put(R.id.ms2_setting_frag_1_bottom_settle_btn, 24);
    }
    /**
     * The mboundView fields are the views in slots 0 to 15 that carry binding expressions or click
     * listeners; the number in each name is its slot in the bindings array.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final RelativeLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final RelativeLayout mboundView13;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final Button mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final RelativeLayout mboundView9;
    /**
     * Each callback is created once in the constructor and keeps its source id; clicks read
     * mViewModel when they happen, so swapping the view model needs no new listeners.
     */
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback34;

    /**
     * mapBindings walks the inflated tree and fills an array of 25 views, using the layout's
     * binding tags for slots 0 to 15 and sViewsWithIds for slots 16 to 24.
     */
    public Ms2SettingFrag1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private Ms2SettingFrag1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 sizes the LiveData observer slots, matching the ids 0 to 8 passed to
        // updateLiveDataRegistration and handled in onFieldChange; the casts depend on each slot
        // holding the view type the layout puts there.
        super(bindingComponent, root, 9
            , (TextView) bindings[23]
            , (ImageView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (EditText) bindings[17]
            , (RecyclerView) bindings[16]
            , (RecyclerView) bindings[20]
            );
        // Each bound view has its layout binding tag cleared once mapping is done, so the tag no
        // longer holds binding data.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.ms2SettingFrag1BottomSettleBtnClickregion.setTag(null);
        this.ms2SettingFrag1BottomSettleSelectClickregion.setTag(null);
        // Tags the root with this binding, so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 7);
        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 and 2
        // to 7 map to the seven view model click methods.
        mCallback30 = new OnClickListener(this, 2);
        mCallback32 = new OnClickListener(this, 4);
        mCallback31 = new OnClickListener(this, 3);
        mCallback33 = new OnClickListener(this, 5);
        mCallback29 = new OnClickListener(this, 1);
        mCallback34 = new OnClickListener(this, 6);
        // This runs last, after every view and callback field is set, so the first rebind finds
        // nothing null; it replaces the all-ones starting value of mDirtyFlags with 0x400.
        invalidateAll();
    }

    /**
     * 0x400 forces a full pass: every block in executeBindings tests 0x600 together with its own
     * bit, and the click listeners are attached only when 0x400 is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x400 already covers every bit it might
                // overwrite.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * The layout has no included bindings, so any pending work shows up as a set bit in
     * mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing. A value of
     * the wrong type for viewModel fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IFLMSSettingMainFragViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 makes every LiveData block in executeBindings read its field again from the new
     * view model. The LiveData observers are moved to the new instances there, not here.
     */
    @Override
    public void setViewModel(@Nullable IFLMSSettingMainFragViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Slot n sets bit 1 << n, so
     * slot 0 sets 0x1 and slot 8 sets 0x100. Returning true tells the base class to schedule a
     * rebind. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMRecycler2PageBottomBarShow((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMRecycler1BottomBtnShow((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMMarkPageShow((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMRecycler1PageShow((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMRecycler1BottomBtnClickable((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMRecycler1BottomBtnTitle((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelMRecycler2PageShow((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSeg0Selected((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelMarkCountStr((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive as BR._all; any other fieldId is ignored and returns false, so no
     * rebind follows.
     */
    private boolean onChangeViewModelMRecycler2PageBottomBarShow(MutableLiveData<Boolean> ViewModelMRecycler2PageBottomBarShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRecycler1BottomBtnShow(MutableLiveData<Boolean> ViewModelMRecycler1BottomBtnShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMarkPageShow(MutableLiveData<Boolean> ViewModelMMarkPageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRecycler1PageShow(MutableLiveData<Boolean> ViewModelMRecycler1PageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRecycler1BottomBtnClickable(MutableLiveData<Boolean> ViewModelMRecycler1BottomBtnClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRecycler1BottomBtnTitle(MutableLiveData<String> ViewModelMRecycler1BottomBtnTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMRecycler2PageShow(MutableLiveData<Boolean> ViewModelMRecycler2PageShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeg0Selected(MutableLiveData<Boolean> ViewModelSeg0Selected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * For example, when markCountStr changes, bit 0x100 is set. On the next pass only the 0x700
     * block matches, so mboundView5's text is refreshed and the other views are left alone.
     */
    private boolean onChangeViewModelMarkCountStr(MutableLiveData<String> ViewModelMarkCountStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads the view model values and re-registers observers for
     * every dirty source. The second writes only to the views whose bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets a new bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMRecycler1BottomBtnTitleGetValue = null;
        boolean viewModelMRecycler2PageBottomBarShowGetValue = false;
        MutableLiveData<String> viewModelMRecycler1BottomBtnTitle = null;
        MutableLiveData<Boolean> viewModelMMarkPageShow = null;
        int viewModelMMarkPageShowViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelMRecycler1BottomBtnClickable = null;
        boolean viewModelMRecycler2PageShowGetValue = false;
        int viewModelMRecycler2PageBottomBarShowViewVISIBLEViewGONE = 0;
        int viewModelMRecycler2PageShowViewVISIBLEViewGONE = 0;
        int viewModelSeg0SelectedViewVISIBLEViewGONE = 0;
        MutableLiveData<String> viewModelMarkCountStr = null;
        IFLMSSettingMainFragViewModel viewModel = mViewModel;
        boolean viewModelMRecycler1PageShowGetValue = false;
        boolean viewModelMRecycler1BottomBtnShowGetValue = false;
        String viewModelMarkCountStrGetValue = null;
        int viewModelSeg0SelectedViewGONEViewVISIBLE = 0;
        int viewModelMRecycler1BottomBtnShowViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelMRecycler2PageShow = null;
        MutableLiveData<Boolean> viewModelSeg0Selected = null;
        int viewModelMRecycler1PageShowViewVISIBLEViewGONE = 0;
        MutableLiveData<Boolean> viewModelMRecycler1PageShow = null;
        MutableLiveData<Boolean> viewModelMRecycler1BottomBtnShow = null;
        MutableLiveData<Boolean> viewModelMRecycler2PageBottomBarShow = null;
        boolean viewModelMRecycler1BottomBtnClickableGetValue = false;
        boolean viewModelSeg0SelectedGetValue = false;
        boolean viewModelMMarkPageShowGetValue = false;

        // 0x7ff covers bits 0x1 to 0x400: the nine LiveData bits, the view model bit and the
        // invalidate-all bit.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each block tests 0x600 plus its own bit, so a new view model or invalidateAll
            // recomputes it as well. For example, 0x601 matches 0x1, 0x200 or 0x400.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler2PageBottomBarShow
                        viewModelMRecycler2PageBottomBarShow = viewModel.mRecycler2PageBottomBarShow;
                    }
                    // This moves the slot 0 observer onto the current LiveData instance, or
                    // removes it when the view model or its field is null, so later changes reach
                    // onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelMRecycler2PageBottomBarShow);


                    // safeUnbox turns a null value into false, so a missing view model or an unset
                    // LiveData gives View.GONE.
                    if (viewModelMRecycler2PageBottomBarShow != null) {
                        // read viewModel.mRecycler2PageBottomBarShow.getValue()
                        viewModelMRecycler2PageBottomBarShowGetValue = ViewDataBinding.safeUnbox(viewModelMRecycler2PageBottomBarShow.getValue());
                    }

                    // The branch bits set here (0x800 and above) stay in the local dirtyFlags and
                    // are never written back to mDirtyFlags.
                    if((dirtyFlags & 0x601L) != 0) {
                        if(viewModelMRecycler2PageBottomBarShowGetValue) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                    // read viewModel.mRecycler2PageBottomBarShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelMRecycler2PageBottomBarShowViewVISIBLEViewGONE = ((viewModelMRecycler2PageBottomBarShowGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler1BottomBtnShow
                        viewModelMRecycler1BottomBtnShow = viewModel.mRecycler1BottomBtnShow;
                    }
                    // Slot 1 feeds mboundView2's visibility.
                    updateLiveDataRegistration(1, viewModelMRecycler1BottomBtnShow);


                    if (viewModelMRecycler1BottomBtnShow != null) {
                        // read viewModel.mRecycler1BottomBtnShow.getValue()
                        viewModelMRecycler1BottomBtnShowGetValue = ViewDataBinding.safeUnbox(viewModelMRecycler1BottomBtnShow.getValue());
                    }

                    if((dirtyFlags & 0x602L) != 0) {
                        if(viewModelMRecycler1BottomBtnShowGetValue) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }


                    // read viewModel.mRecycler1BottomBtnShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelMRecycler1BottomBtnShowViewVISIBLEViewGONE = ((viewModelMRecycler1BottomBtnShowGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mMarkPageShow
                        viewModelMMarkPageShow = viewModel.mMarkPageShow;
                    }
                    // Slot 2 feeds mboundView4's visibility, and mboundView4 also carries the
                    // markPageBgClick listener.
                    updateLiveDataRegistration(2, viewModelMMarkPageShow);


                    if (viewModelMMarkPageShow != null) {
                        // read viewModel.mMarkPageShow.getValue()
                        viewModelMMarkPageShowGetValue = ViewDataBinding.safeUnbox(viewModelMMarkPageShow.getValue());
                    }

                    if((dirtyFlags & 0x604L) != 0) {
                        if(viewModelMMarkPageShowGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read viewModel.mMarkPageShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelMMarkPageShowViewVISIBLEViewGONE = ((viewModelMMarkPageShowGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler1PageShow
                        viewModelMRecycler1PageShow = viewModel.mRecycler1PageShow;
                    }
                    // Slot 3 feeds mboundView1's visibility.
                    updateLiveDataRegistration(3, viewModelMRecycler1PageShow);


                    if (viewModelMRecycler1PageShow != null) {
                        // read viewModel.mRecycler1PageShow.getValue()
                        viewModelMRecycler1PageShowGetValue = ViewDataBinding.safeUnbox(viewModelMRecycler1PageShow.getValue());
                    }

                    if((dirtyFlags & 0x608L) != 0) {
                        if(viewModelMRecycler1PageShowGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read viewModel.mRecycler1PageShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelMRecycler1PageShowViewVISIBLEViewGONE = ((viewModelMRecycler1PageShowGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // No visibility is derived here: the unboxed value is passed to setOnClick as the
            // clickable flag of mboundView3.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler1BottomBtnClickable
                        viewModelMRecycler1BottomBtnClickable = viewModel.mRecycler1BottomBtnClickable;
                    }
                    updateLiveDataRegistration(4, viewModelMRecycler1BottomBtnClickable);


                    if (viewModelMRecycler1BottomBtnClickable != null) {
                        // read viewModel.mRecycler1BottomBtnClickable.getValue()
                        viewModelMRecycler1BottomBtnClickableGetValue = ViewDataBinding.safeUnbox(viewModelMRecycler1BottomBtnClickable.getValue());
                    }

                    if((dirtyFlags & 0x610L) != 0) {
                        if(viewModelMRecycler1BottomBtnClickableGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
            }
            // A String is not unboxed, so a null title is passed to setText unchanged.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler1BottomBtnTitle
                        viewModelMRecycler1BottomBtnTitle = viewModel.mRecycler1BottomBtnTitle;
                    }
                    updateLiveDataRegistration(5, viewModelMRecycler1BottomBtnTitle);


                    if (viewModelMRecycler1BottomBtnTitle != null) {
                        // read viewModel.mRecycler1BottomBtnTitle.getValue()
                        viewModelMRecycler1BottomBtnTitleGetValue = viewModelMRecycler1BottomBtnTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRecycler2PageShow
                        viewModelMRecycler2PageShow = viewModel.mRecycler2PageShow;
                    }
                    // Slot 6 feeds mboundView7's visibility.
                    updateLiveDataRegistration(6, viewModelMRecycler2PageShow);


                    if (viewModelMRecycler2PageShow != null) {
                        // read viewModel.mRecycler2PageShow.getValue()
                        viewModelMRecycler2PageShowGetValue = ViewDataBinding.safeUnbox(viewModelMRecycler2PageShow.getValue());
                    }

                    if((dirtyFlags & 0x640L) != 0) {
                        if(viewModelMRecycler2PageShowGetValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read viewModel.mRecycler2PageShow.getValue() ? View.VISIBLE : View.GONE
                    viewModelMRecycler2PageShowViewVISIBLEViewGONE = ((viewModelMRecycler2PageShowGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // One value gives two opposite visibilities: true shows mboundView10 and hides
            // mboundView12, and false does the reverse.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seg0Selected
                        viewModelSeg0Selected = viewModel.seg0Selected;
                    }
                    updateLiveDataRegistration(7, viewModelSeg0Selected);


                    if (viewModelSeg0Selected != null) {
                        // read viewModel.seg0Selected.getValue()
                        viewModelSeg0SelectedGetValue = ViewDataBinding.safeUnbox(viewModelSeg0Selected.getValue());
                    }

                    if((dirtyFlags & 0x680L) != 0) {
                        if(viewModelSeg0SelectedGetValue) {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                        }
                    }


                    // read viewModel.seg0Selected.getValue() ? View.VISIBLE : View.GONE
                    viewModelSeg0SelectedViewVISIBLEViewGONE = ((viewModelSeg0SelectedGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.seg0Selected.getValue() ? View.GONE : View.VISIBLE
                    viewModelSeg0SelectedViewGONEViewVISIBLE = ((viewModelSeg0SelectedGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            // A null markCountStr or a null value leaves the text argument null.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.markCountStr
                        viewModelMarkCountStr = viewModel.markCountStr;
                    }
                    updateLiveDataRegistration(8, viewModelMarkCountStr);


                    if (viewModelMarkCountStr != null) {
                        // read viewModel.markCountStr.getValue()
                        viewModelMarkCountStrGetValue = viewModelMarkCountStr.getValue();
                    }
            }
        }
        // From here the views are updated, each guarded by the same mask that computed its value,
        // so an unchanged source never touches its views.
        if ((dirtyFlags & 0x602L) != 0) {

            this.mboundView2.setVisibility(viewModelMRecycler1BottomBtnShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.mboundView7.setVisibility(viewModelMRecycler2PageShowViewVISIBLEViewGONE);
        }
        // Only 0x400 attaches the listeners: they are final and read mViewModel when clicked, so
        // setViewModel alone (0x200) does not need to attach them again.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView11.setOnClickListener(mCallback33);
            this.mboundView4.setOnClickListener(mCallback30);
            this.mboundView6.setOnClickListener(mCallback31);
            this.mboundView9.setOnClickListener(mCallback32);
            this.ms2SettingFrag1BottomSettleBtnClickregion.setOnClickListener(mCallback35);
            this.ms2SettingFrag1BottomSettleSelectClickregion.setOnClickListener(mCallback34);
        }
        // The one bottom-bar flag controls two views, mboundView13 and mboundView8, which are
        // always shown or hidden together.
        if ((dirtyFlags & 0x601L) != 0) {

            this.mboundView13.setVisibility(viewModelMRecycler2PageBottomBarShowViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelMRecycler2PageBottomBarShowViewVISIBLEViewGONE);
        }
        // Exactly one of mboundView10 and mboundView12 is visible after each pass through this
        // branch.
        if ((dirtyFlags & 0x680L) != 0) {

            this.mboundView10.setVisibility(viewModelSeg0SelectedViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelSeg0SelectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.mboundView4.setVisibility(viewModelMMarkPageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text matches the
            // current text.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMRecycler1BottomBtnTitleGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.mboundView1.setVisibility(viewModelMRecycler1PageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // setOnClick sets both the listener and the clickable state, so a false or null
            // clickable value leaves mCallback29 attached but the button not clickable.
            ViewBindingAdapter.setOnClick(this.mboundView3, mCallback29, viewModelMRecycler1BottomBtnClickableGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // mboundView5 shows markCountStr.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMarkCountStrGetValue);
        }
    }

    /**
     * Entry point for all seven OnClickListener instances; sourceId says which view was clicked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull6 = false;
        // viewModel
        IFLMSSettingMainFragViewModel viewModel = mViewModel;



        // mViewModel is read once into a local before the switch, so the null check and the call
        // use the same instance even if setViewModel runs in between. A click with no view model,
        // or with an unknown sourceId, does nothing.
        switch(sourceId) {
            // Source 5 is mboundView11, source 6 is the bottom select click region, and source 7
            // is the bottom settle button click region.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {



                    viewModel.topsegRightClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull6) {



                    viewModel.bottomSelectRegionClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.bottomSettleConfirmBtnClick();
                }
                break;
            }
            // Source 1 is the mboundView3 button, source 2 is mboundView4, source 3 is mboundView6
            // and source 4 is mboundView9.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModel.mRecycler1BottomBtnClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {



                    viewModel.markPageBgClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {



                    viewModel.markSaveBtnClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {



                    viewModel.topSegLeftClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
