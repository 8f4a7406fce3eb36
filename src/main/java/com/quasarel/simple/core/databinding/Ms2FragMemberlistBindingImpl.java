/*
 * Binds a member-list screen layout to an IFLMS2MemberListViewModel. It pushes nine LiveData
 * values into the text and visibility of views, and routes eleven click listeners to view-model
 * methods. Shared state is the dirty-flag bitmask: setting the view model or a LiveData change
 * sets bits and asks for a rebind. executeBindings later takes and clears the mask under a lock,
 * re-reads only the values whose bits are set, then applies them to views. Click callbacks carry a
 * numeric source id that _internalCallbackOnClick maps back to a view-model method, doing nothing
 * while no view model is set.
 */
package com.quasarel.simple.core.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasarel.simple.core.BR;
import com.quasarel.simple.core.R;

/**
 * Implements the click Listener interface so that every OnClickListener created with this instance
 * reports back here with its own numeric source id.
 */
public class Ms2FragMemberlistBindingImpl extends Ms2FragMemberlistBinding implements com.quasarel.simple.core.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills; these five views
     * land in slots 16 to 20, above the slots 0 to 15 used by views that carry bindings, and reach
     * the base class only through the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ms2_frag_memberlist_topshopindicator, 16);
        sViewsWithIds.put(R.id.ms2_frag_memberlist_topgenderindicator, 17);
        sViewsWithIds.put(R.id.ms2_frag_memberlist_topsiftindicator, 18);
        sViewsWithIds.put(R.id.ms2_frag_memberlist_empty_iv, 19);
        sViewsWithIds.put(R.id.ms2_frag_menumask_recycler, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Carries no data binding; its only role is click source id 1, which calls
     * memberlistTopShopClick.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Shows the emptyHintTitle text (LiveData slot 7).
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Visibility follows bottomOpenVisible (slot 3); a click sends source id 10 to
     * memberlistCommBottomBtnClick.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Visible only while showMenuMask (slot 6) holds true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    /**
     * Visible only while siftConfirmBtnVisible (slot 4) holds true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * Click source id 11, which calls memberlistSiftConfirmBtnClick.
     */
    @NonNull
    private final android.widget.Button mboundView15;
    /**
     * Visibility follows topShopIndicatorVisible (slot 8); a click sends source id 3 to
     * memberlistTopShopClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * Shows topGenderTitle (slot 5); a click sends source id 4 to memberlistTopGenderClick.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Click source id 5, which calls memberlistTopGenderClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    /**
     * Shows topSiftTitle (slot 0); a click sends source id 6 to memberlistTopSiftClick.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Click source id 7, which calls memberlistTopSiftClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    /**
     * Click source id 8, which calls memberlistTopSiftClick.
     */
    @NonNull
    private final android.view.View mboundView8;
    /**
     * Visible when showEmpty (slot 1) is true, the opposite of the member recycler; a click sends
     * source id 9 to emptyPageBgClick.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallbackN field is built with source id N minus 4, so mCallback5 has id 1 and
     * mCallback15 has id 11; the id passed at construction, not the field name, selects the case
     * in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Takes the inflated root and has mapBindings walk it into a 21-slot array, slots 0 to 20,
     * which the private constructor then unpacks.
     */
    public Ms2FragMemberlistBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 21 has to exceed the highest slot in use, 20, which is the menu-mask
        // recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private Ms2FragMemberlistBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields and matches slots 0 to 8 used by
        // onFieldChange and updateLiveDataRegistration; the remaining arguments hand slots 19, 12,
        // 17, 16, 2, 18 and 20 to the base class's view fields.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            );
        // Each view with a binding is cast from its slot and then has its tag cleared with
        // setTag(null).
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // These two views are held in base-class fields but are still bound here: the recycler's
        // visibility follows showEmpty, and the shop title gets text plus click id 2.
        this.ms2FragMemberlistRecycler.setTag(null);
        this.ms2FragMemberlistTopshoptitle.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 11);
        // Listeners must exist before the invalidateAll call below, because the first
        // executeBindings pass attaches them; if they were built afterwards, that pass would
        // attach nulls.
        mCallback11 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 9);
        mCallback8 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 10);
        mCallback10 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.quasarel.simple.core.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with 0x400 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Assigns 0x400 instead of OR-ing it in. This is enough because every mask tested in
     * executeBindings (0x7ff and each 0x6xx) contains 0x400, so one bit forces a full re-read and
     * re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared between setters, LiveData callbacks and executeBindings, so every
        // read and write of it goes through this monitor.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; executeBindings zeroes the field as soon as it
     * takes its snapshot, so this turns false once a pass has started.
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
     * Accepts only BR.msMemberListViewModel. Any other id returns false and leaves state
     * untouched, while a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.msMemberListViewModel == variableId) {
            setMsMemberListViewModel((com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 belongs to every per-value mask from 0x601 to 0x700. A new view model therefore
     * re-reads and re-registers all nine LiveData fields, but it does not re-attach listeners,
     * because 0x400 is not set. A null model makes each text null and each visibility flag false.
     */
    @Override
    public void setMsMemberListViewModel(@Nullable com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel MsMemberListViewModel) {
        this.mMsMemberListViewModel = MsMemberListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.msMemberListViewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, and slot k maps to
     * dirty bit 1 shifted left by k. For example, slot 1 (showEmpty) maps to 0x2 and slot 8 maps
     * to 0x100. Slots outside 0 to 8 return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMsMemberListViewModelTopSiftTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMsMemberListViewModelShowEmpty((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMsMemberListViewModelTopShopTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMsMemberListViewModelBottomOpenVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMsMemberListViewModelSiftConfirmBtnVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeMsMemberListViewModelTopGenderTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeMsMemberListViewModelShowMenuMask((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeMsMemberListViewModelEmptyHintTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeMsMemberListViewModelTopShopIndicatorVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets a bit only when fieldId is BR._all, the id a LiveData change reports. Returning true
     * says the change was taken and a rebind is needed; any other fieldId returns false and sets
     * nothing. The handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeMsMemberListViewModelTopSiftTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> MsMemberListViewModelTopSiftTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives two views at once: the empty page and the member recycler.
     */
    private boolean onChangeMsMemberListViewModelShowEmpty(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> MsMemberListViewModelShowEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 updates only the top shop title text.
     */
    private boolean onChangeMsMemberListViewModelTopShopTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> MsMemberListViewModelTopShopTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 updates only the bottom button's visibility.
     */
    private boolean onChangeMsMemberListViewModelBottomOpenVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> MsMemberListViewModelBottomOpenVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 updates only the sift confirm container's visibility.
     */
    private boolean onChangeMsMemberListViewModelSiftConfirmBtnVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> MsMemberListViewModelSiftConfirmBtnVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 updates only the gender title text.
     */
    private boolean onChangeMsMemberListViewModelTopGenderTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> MsMemberListViewModelTopGenderTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 updates only the menu mask container's visibility.
     */
    private boolean onChangeMsMemberListViewModelShowMenuMask(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> MsMemberListViewModelShowMenuMask, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 updates only the empty-hint text.
     */
    private boolean onChangeMsMemberListViewModelEmptyHintTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> MsMemberListViewModelEmptyHintTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 updates only the shop indicator container's visibility.
     */
    private boolean onChangeMsMemberListViewModelTopShopIndicatorVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> MsMemberListViewModelTopShopIndicatorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads each value whose bit is set and re-registers its
     * LiveData; then it writes every view whose mask matches. Both phases test the same mask per
     * value, so a view is only written with a value computed in this pass.
     */
    @Override
    protected void executeBindings() {
        // Defaults here apply only when the matching bit is clear, and in that case the value is
        // never written to a view.
        long dirtyFlags = 0;
        int msMemberListViewModelEmptyShowEmptyViewVisible = 0;
        int msMemberListViewModelShowMenuMaskViewVisibleRoot = 0;
        java.lang.String msMemberListViewModelTopGenderTitleGet = null;
        int msMemberListViewModelSiftConfirmBtnVisibleViewVisible = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> msMemberListViewModelBottomOpenVisible = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> msMemberListViewModelTopShopTitle = null;
        boolean msMemberListViewModelShowEmptyGet = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> msMemberListViewModelTopSiftTitle = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> msMemberListViewModelShowMenuMask = null;
        java.lang.String msMemberListViewModelEmptyHintTitleGet = null;
        // The view model is read into a local once, so the whole pass uses one model even if the
        // setter runs during it.
        com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;
        java.lang.String msMemberListViewModelTopShopTitleLiveDataGet = null;
        boolean msMemberListViewModelBottomOpenVisibleGet = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> msMemberListViewModelSiftConfirmBtnVisible = null;
        int msMemberListViewModelShowEmptyLiveDataViewVisible = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> msMemberListViewModelShowEmpty = null;
        boolean msMemberListViewModelSiftConfirmBtnVisibleGet = false;
        boolean msMemberListViewModelShowMenuMaskGet = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> msMemberListViewModelEmptyHintTitle = null;
        boolean msMemberListViewModelTopShopIndicatorVisibleGet = false;
        int msMemberListViewModelBottomOpenVisibleViewVisible = 0;
        int msMemberListTopShopIndicatorAndroidVisibleRoot = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.String> msMemberListViewModelTopGenderTitle = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> msMemberListViewModelTopShopIndicatorVisible = null;
        java.lang.String msMemberListViewModelTopSiftTitleGet = null;

        // Taking a snapshot and clearing under the lock means a change arriving mid-pass sets
        // fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read from member
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Read from member


                if ((dirtyFlags & 0x601L) != 0) {

                        // With no view model, the LiveData local stays null; the slot is then
                        // registered with null and the text becomes null.
                        if (msMemberListViewModel != null) {
                            // read MsMemberList.topSiftTitle
                            msMemberListViewModelTopSiftTitle = msMemberListViewModel.topSiftTitle;
                        }
                        // Runs on every read because a new view model brings new LiveData objects;
                        // slot 0 must track the current one so its changes come back through
                        // onFieldChange with id 0.
                        updateLiveDataRegistration(0, msMemberListViewModelTopSiftTitle);
                        msMemberListViewModelTopSiftTitleGet = msMemberListViewModelTopSiftTitle != null ? msMemberListViewModelTopSiftTitle.getValue() : null;
                }
                if ((dirtyFlags & 0x602L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.showEmpty
                            msMemberListViewModelShowEmpty = msMemberListViewModel.showEmpty;
                        }
                        updateLiveDataRegistration(1, msMemberListViewModelShowEmpty);
                        // safeUnbox turns a null Boolean into false. For example, showEmpty true
                        // gives the empty page VISIBLE and the recycler GONE; false or unset gives
                        // the empty page GONE and the recycler VISIBLE.
                        msMemberListViewModelShowEmptyGet = ViewDataBinding.safeUnbox(msMemberListViewModelShowEmpty != null ? msMemberListViewModelShowEmpty.getValue() : null);
                    if((dirtyFlags & 0x602L) != 0) {
                        if(msMemberListViewModelShowEmptyGet) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                        }
                    }


                        // read MsMemberListViewModelShowEmpty.get() ? View.VISIBLE : View.GONE
                        msMemberListViewModelEmptyShowEmptyViewVisible = ((msMemberListViewModelShowEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read MsMemberListViewModelShowEmpty.get() ? View.GONE : View.VISIBLE
                        msMemberListViewModelShowEmptyLiveDataViewVisible = ((msMemberListViewModelShowEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Slot 2, the top shop title text, applied to ms2FragMemberlistTopshoptitle
                // further down.
                if ((dirtyFlags & 0x604L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.topShopTitle
                            msMemberListViewModelTopShopTitle = msMemberListViewModel.topShopTitle;
                        }
                        updateLiveDataRegistration(2, msMemberListViewModelTopShopTitle);
                        msMemberListViewModelTopShopTitleLiveDataGet = msMemberListViewModelTopShopTitle != null ? msMemberListViewModelTopShopTitle.getValue() : null;
                }
                // Slot 3; true gives the bottom button VISIBLE, while false or null gives GONE.
                if ((dirtyFlags & 0x608L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.bottomOpenVisible
                            msMemberListViewModelBottomOpenVisible = msMemberListViewModel.bottomOpenVisible;
                        }
                        updateLiveDataRegistration(3, msMemberListViewModelBottomOpenVisible);
                        msMemberListViewModelBottomOpenVisibleGet = ViewDataBinding.safeUnbox(msMemberListViewModelBottomOpenVisible != null ? msMemberListViewModelBottomOpenVisible.getValue() : null);
                    if((dirtyFlags & 0x608L) != 0) {
                        if(msMemberListViewModelBottomOpenVisibleGet) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }


                        // read MsMemberListViewModelBottomOpenVisible.get() ? View.VISIBLE : View.GONE
                        msMemberListViewModelBottomOpenVisibleViewVisible = ((msMemberListViewModelBottomOpenVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 4; true gives the sift confirm container VISIBLE, while false or null gives
                // GONE.
                if ((dirtyFlags & 0x610L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.siftConfirmBtnVisible
                            msMemberListViewModelSiftConfirmBtnVisible = msMemberListViewModel.siftConfirmBtnVisible;
                        }
                        updateLiveDataRegistration(4, msMemberListViewModelSiftConfirmBtnVisible);
                        msMemberListViewModelSiftConfirmBtnVisibleGet = ViewDataBinding.safeUnbox(msMemberListViewModelSiftConfirmBtnVisible != null ? msMemberListViewModelSiftConfirmBtnVisible.getValue() : null);
                    if((dirtyFlags & 0x610L) != 0) {
                        if(msMemberListViewModelSiftConfirmBtnVisibleGet) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read MsMemberListViewModelSiftConfirmBtnVisible.get() ? View.VISIBLE : View.GONE
                        msMemberListViewModelSiftConfirmBtnVisibleViewVisible = ((msMemberListViewModelSiftConfirmBtnVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 5, the gender title text shown in the fourth view.
                if ((dirtyFlags & 0x620L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.topGenderTitle
                            msMemberListViewModelTopGenderTitle = msMemberListViewModel.topGenderTitle;
                        }
                        updateLiveDataRegistration(5, msMemberListViewModelTopGenderTitle);
                        msMemberListViewModelTopGenderTitleGet = msMemberListViewModelTopGenderTitle != null ? msMemberListViewModelTopGenderTitle.getValue() : null;
                }
                // Slot 6; true gives the menu mask container VISIBLE, while false or null gives
                // GONE.
                if ((dirtyFlags & 0x640L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.showMenuMask
                            msMemberListViewModelShowMenuMask = msMemberListViewModel.showMenuMask;
                        }
                        updateLiveDataRegistration(6, msMemberListViewModelShowMenuMask);


                        // read (MsMemberList.showMenuMask).get()
                        msMemberListViewModelShowMenuMaskGet = ViewDataBinding.safeUnbox(msMemberListViewModelShowMenuMask != null ? msMemberListViewModelShowMenuMask.getValue() : null);
                    if((dirtyFlags & 0x640L) != 0) {
                        if(msMemberListViewModelShowMenuMaskGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read MsMemberListViewModelShowMenuMask.get() ? View.VISIBLE : View.GONE
                        msMemberListViewModelShowMenuMaskViewVisibleRoot = ((msMemberListViewModelShowMenuMaskGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Slot 7, the text shown by the empty-hint TextView.
                if ((dirtyFlags & 0x680L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.emptyHintTitle
                            msMemberListViewModelEmptyHintTitle = msMemberListViewModel.emptyHintTitle;
                        }
                        updateLiveDataRegistration(7, msMemberListViewModelEmptyHintTitle);
                        msMemberListViewModelEmptyHintTitleGet = msMemberListViewModelEmptyHintTitle != null ? msMemberListViewModelEmptyHintTitle.getValue() : null;
                }
                // Slot 8; true gives the shop indicator container VISIBLE, while false or null
                // gives GONE.
                if ((dirtyFlags & 0x700L) != 0) {

                        if (msMemberListViewModel != null) {
                            // read MsMemberList.topShopIndicatorVisible
                            msMemberListViewModelTopShopIndicatorVisible = msMemberListViewModel.topShopIndicatorVisible;
                        }
                        updateLiveDataRegistration(8, msMemberListViewModelTopShopIndicatorVisible);
                        msMemberListViewModelTopShopIndicatorVisibleGet = ViewDataBinding.safeUnbox(msMemberListViewModelTopShopIndicatorVisible != null ? msMemberListViewModelTopShopIndicatorVisible.getValue() : null);
                    if((dirtyFlags & 0x700L) != 0) {
                        if(msMemberListViewModelTopShopIndicatorVisibleGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read MsMemberListViewModelTopShopIndicatorVisible.get() ? View.VISIBLE : View.GONE
                        msMemberListTopShopIndicatorAndroidVisibleRoot = ((msMemberListViewModelTopShopIndicatorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Only invalidateAll and the starting all-ones value set 0x400, so listeners are attached
        // on the first pass and after later invalidateAll calls, never on ordinary data changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.mboundView1.setOnClickListener(mCallback5);
            this.mboundView11.setOnClickListener(mCallback14);
            this.mboundView15.setOnClickListener(mCallback15);
            this.mboundView3.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
            this.mboundView5.setOnClickListener(mCallback9);
            this.mboundView6.setOnClickListener(mCallback10);
            this.mboundView7.setOnClickListener(mCallback11);
            this.mboundView8.setOnClickListener(mCallback12);
            this.mboundView9.setOnClickListener(mCallback13);
            // The shop title uses source id 2, which calls the same memberlistTopShopClick as ids
            // 1 and 3.
            this.ms2FragMemberlistTopshoptitle.setOnClickListener(mCallback6);
        }
        // From here, each view is written under the same mask its value was read under: 0x680 for
        // the empty hint, 0x608 for the bottom button, and so on.
        if ((dirtyFlags & 0x680L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, msMemberListViewModelEmptyHintTitleGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.mboundView11.setVisibility(msMemberListViewModelBottomOpenVisibleViewVisible);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.mboundView13.setVisibility(msMemberListViewModelShowMenuMaskViewVisibleRoot);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.mboundView14.setVisibility(msMemberListViewModelSiftConfirmBtnVisibleViewVisible);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.mboundView3.setVisibility(msMemberListTopShopIndicatorAndroidVisibleRoot);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, msMemberListViewModelTopGenderTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, msMemberListViewModelTopSiftTitleGet);
        }
        // Both views come from one showEmpty read and always get opposite visibilities.
        if ((dirtyFlags & 0x602L) != 0) {

            this.mboundView9.setVisibility(msMemberListViewModelEmptyShowEmptyViewVisible);
            this.ms2FragMemberlistRecycler.setVisibility(msMemberListViewModelShowEmptyLiveDataViewVisible);
        }
        // Sets the shop title text, which is null when the view model or its LiveData is missing.
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ms2FragMemberlistTopshoptitle, msMemberListViewModelTopShopTitleLiveDataGet);
        }
    }
    /**
     * Reads mMsMemberListViewModel at click time, not at bind time. A click before any model is
     * set, or after it is set to null, does nothing. Ids 1 to 3 go to the shop handler, 4 and 5 to
     * gender, 6 to 8 to sift, 9 to the empty page, 10 to the bottom button and 11 to sift confirm;
     * any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 1 comes from the plain top view, mboundView1.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopShopClick();
                }
                break;
            }
            case 2: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 2 comes from the shop title TextView.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopShopClick();
                }
                break;
            }
            case 3: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 3 comes from the shop indicator container.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopShopClick();
                }
                break;
            }
            case 4: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 4 comes from the gender title TextView.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopGenderClick();
                }
                break;
            }
            case 5: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 5 comes from the container mboundView5.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopGenderClick();
                }
                break;
            }
            case 6: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 6 comes from the sift title TextView.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopSiftClick();
                }
                break;
            }
            case 7: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 7 comes from the container mboundView7.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopSiftClick();
                }
                break;
            }
            case 8: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 8 comes from the view mboundView8.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistTopSiftClick();
                }
                break;
            }
            case 9: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 9 comes from the empty page container.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.emptyPageBgClick();
                }
                break;
            }
            case 10: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 10 comes from the bottom button, whose visibility follows
                // bottomOpenVisible.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistCommBottomBtnClick();
                }
                break;
            }
            case 11: {
                // msMemberListViewModel != null
                boolean msMemberListViewModelJavaLangObjectNull = false;
                // msMemberListViewModel
                com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMS2MemberListViewModel msMemberListViewModel = mMsMemberListViewModel;



                // Source id 11 comes from the sift confirm button, mboundView15.
                msMemberListViewModelJavaLangObjectNull = (msMemberListViewModel) != (null);
                if (msMemberListViewModelJavaLangObjectNull) {




                    msMemberListViewModel.memberlistSiftConfirmBtnClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
