/*
 * Shows member statistics in one screen with three vertical lists (a total overview grouped into
 * grids, a time filter page and a searchable shop list), and a search bar plus two popup date
 * pickers. Every list adapter reads its data through this fragment, which forwards each query to
 * viewModel.memberTotalP, so memberTotalP holds all list data, search text, paging flags and the
 * begin and end times. LiveData fields on the view model tell the fragment when to redraw a list,
 * resize the shop title or enable the search field. Search text, clear and cancel taps, and
 * keyboard show or hide events are mirrored into memberTotalP. The observers in observe use the
 * adapters and views that bind creates, so bind has to run before any of them fires.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.Ms2FragMembertotalBinding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.commiossearch.CenterEdittext;
import com.quasarel.simple.mantransaction.commiossearch.SoftKeyBoardListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.DateTimePicker;

public class IFLMemberTotalFragment  extends BaseDataBindingFragment<Ms2FragMembertotalBinding, IFLMS2MemberTotalViewModel> implements  IFLMS2MemberTotalViewModel.IFLMS2MemberTotalViewModelInterface,
        IFLMemberTotalShopListAdapter.IFLMemberTotalShopListAdapterInterface, IFLMemberTotalPageAdapter.IFLMemberTotalPageAdapterInterface
,IFLMemberTotalTimeSiftPageAdapter.IFLMemberTotalTimeSiftPageAdapterInterface {
    /**
     * Tag passed to every Config.Log call in this fragment.
     */
    public static final String TAG = IFLMemberTotalFragment.class.getSimpleName();

    public IFLMemberTotalFragment() {
    }

    /**
     * Only raises the ifReConstruct flag on memberTotalP; the code that acts on the flag lives
     * outside this fragment. It silently does nothing if the view model or its memberTotalP is not
     * there yet, for example before bind has run.
     */
    public void setReconstruct(){ // 标记需要重建

        if (viewModel == null){
            return;
        }
        if (viewModel.memberTotalP == null){
            return;
        }
        viewModel.memberTotalP.ifReConstruct = true;
    }

    /**
     * Forwards to reInitialRequestData; the null guard lets a host call this before the fragment
     * has a view model.
     */
    public void reconstruct(){ // 重新初始化请求数据

        if (viewModel == null){
            return;
        }
        viewModel.reInitialRequestData();
    }

    /**
     * Works as a pair with checkIfRefreshTotalPageData: this method only sets the flag, and that
     * method consumes it.
     */
    public void notifyNeedRefreshTotalPageData(){ // 标记总览页需要刷新数据

        if (viewModel == null){
            return;
        }
        if (viewModel.memberTotalP == null){
            return;
        }
        viewModel.memberTotalP.ifRefreshTotalPageData = true;
    }

    /**
     * The flag is cleared before the refresh is started. Three notify calls followed by one check
     * give a single refreshTotalPageData, and a second check with no new notify does nothing.
     */
    public void checkIfRefreshTotalPageData(){ // 按需刷新总览页数据
        if (viewModel == null){
            return;
        }
        if (viewModel.memberTotalP == null){
            return;
        }
        if (viewModel.memberTotalP.ifRefreshTotalPageData){
            viewModel.memberTotalP.ifRefreshTotalPageData = false;
            viewModel.memberTotalP.refreshTotalPageData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Config.Log(TAG, " ********** onViewCreated ********** ");
        super.onViewCreated(view, savedInstanceState);

        // The cancel label and the padding views on both sides form one wide tap target. All three
        // are clickable and all run cancelClick, so a tap just beside the text also cancels.
        cancelLeftPadding = (View)view.findViewById(R.id.comm_ios_search_cancel_leftpadding);
        cancelLeftPadding.setClickable(true);
        cancelTv = (TextView)view.findViewById(R.id.comm_ios_search_cancel);
        cancelTv.setClickable(true);
        cancelRightPadding = (View)view.findViewById(R.id.comm_ios_search_cancel_rightpadding);
        cancelRightPadding.setClickable(true);

        cancelLeftPadding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            }
        });
        cancelRightPadding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            }
        });

        // Starting state hides cancel. The right padding is INVISIBLE rather than GONE, so it
        // keeps its width in the layout while the label and left padding collapse.
        cancelTv.setVisibility(View.GONE);
        cancelLeftPadding.setVisibility(View.GONE);
        cancelRightPadding.setVisibility(View.INVISIBLE);

        clearRl = (RelativeLayout)view.findViewById(R.id.comm_ios_searchbar_centereditclear);
        clearRl.setClickable(true);
        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText("") also fires afterTextChanged, which writes the same empty value and
                // hides clearRl. Setting both here keeps the state right whatever order those run
                // in.
                searchEdittext.setText("");
                viewModel.memberTotalP.shopSearchContent = "";
                clearRl.setVisibility(View.GONE);

                // With the keyboard closed, the whole bar goes back to its starting look and
                // cancel hides. With the keyboard open, only memberTotalP is told, and cancel
                // stays visible so the user can keep typing.
                if (!ifKeyboardActive(searchEdittext)) {
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 未激活状态 ");

                    cancelTv.setVisibility(View.GONE);
                    cancelLeftPadding.setVisibility(View.GONE);
                    cancelRightPadding.setVisibility(View.INVISIBLE);
                    searchEdittext.recoverToInitialStatus();

                    viewModel.memberTotalP.searchClearAndKeyboardIsInvalid();
                }else {
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 已激活状态 ");


                    viewModel.memberTotalP.searchClearAndKeyboardIsValid();
                }
            }
        });
        clearRl.setVisibility(View.GONE);

        searchEdittext = (CenterEdittext)view.findViewById(R.id.comm_ios_searchbar_centeredittext);
        searchEdittext.setHint("输入门店名称");

        // Both keyboard callbacks act only while the host IFLMS2ManageVC is resumed and its
        // currSegIndex is 1, so keyboard events on other segments leave this search bar alone. The
        // casts assume the host activity is an IFLMS2ManageVC.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


                if (((IFLMS2ManageVC)getActivity()).ifResumed && ((IFLMS2ManageVC)getActivity()).ms2ManageP.currSegIndex == 1) {
                    Config.Log(TAG, " ********** 监听到键盘 展示 ..... ");
                    cancelTv.setVisibility(View.VISIBLE);
                    cancelLeftPadding.setVisibility(View.VISIBLE);
                    cancelRightPadding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (((IFLMS2ManageVC)getActivity()).ifResumed && ((IFLMS2ManageVC)getActivity()).ms2ManageP.currSegIndex == 1) {
                    Config.Log(TAG, " ********** 监听到键盘 关闭 ..... ");
                    // After the keyboard closes, cancel stays visible only if a search is typed.
                    // For example, "abc" keeps it visible, while empty or null text hides it
                    // again.
                    if (viewModel.memberTotalP.shopSearchContent != null && !viewModel.memberTotalP.shopSearchContent.equals("")) {
                        cancelTv.setVisibility(View.VISIBLE);
                        cancelLeftPadding.setVisibility(View.VISIBLE);
                        cancelRightPadding.setVisibility(View.VISIBLE);
                    }else {
                        cancelTv.setVisibility(View.GONE);
                        cancelLeftPadding.setVisibility(View.GONE);
                        cancelRightPadding.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; other actions return
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Config.Log(TAG, " ********** 监听到键盘 搜索 按钮click ..... ");
                    // The keyboard is hidden before keyboardSearchClick, so the later keyBoardHide
                    // callback decides cancel's visibility from the search text still in
                    // shopSearchContent.
                    hideKeyboard();

                    viewModel.memberTotalP.keyboardSearchClick();

                    return true;
                }
                return false;
            }
        });

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Config.Log(TAG, " ************** beforeTextChanged ....... ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Config.Log(TAG, " ************** afterTextChanged ....... " + "editable.toString() = " + s.toString());

                // Every edit is copied into shopSearchContent, which the keyboard-hide callback
                // and memberTotalP read later. The clear button shows only while that text is not
                // empty.
                viewModel.memberTotalP.shopSearchContent = s.toString();
                if (viewModel.memberTotalP.shopSearchContent != null && !viewModel.memberTotalP.shopSearchContent.equals("")) {
                    clearRl.setVisibility(View.VISIBLE);

                }else {
                    clearRl.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Config.Log(TAG, " ********** onActivityCreated ********** ");
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        Config.Log(TAG, " ********** onDestroyView ********** ");
        super.onDestroyView();
    }


    @Override
    public int getLayout() {return R.layout.ms2_frag_membertotal;}

    @Override
    public void bind() {
        // init runs first. After that, the fragment registers itself as the view model's callback
        // interface, binds it to the layout, and only then asks memberTotalP to show the total
        // page, so callbacks such as menu rotation or keyboard hiding have a target when they are
        // made.
        viewModel.init();

        viewModel.memberTotalViewModelInterface = this;
        binding.setMsMemberTotalViewModel(viewModel);

        viewModel.memberTotalP.defaultShowTotalPage();

        // These views are looked up from the binding root. The title view is resized by the
        // topShopTitle observer, and the two indicator images are rotated by the menuItem helpers.
        topShopTitleTv = (TextView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_topshoptitle);
        menuItem0Img = (ImageView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_topsifttimeindicator);
        menuItem1Img = (ImageView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_topshopindicator);

        totalPageRecycler = (RecyclerView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_recycler);
        timesiftPageRecycler = (RecyclerView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_recycler_timesift);
        shoplistRecycler = (RecyclerView) binding.getRoot().findViewById(R.id.ms2_frag_membertotal_recycler_shoplist);

        // Each adapter takes this fragment as its data source. All three lists use a vertical
        // LinearLayoutManager, which the shop-list scroll listener relies on when it casts the
        // layout manager back.
        totalPageAdapter = new IFLMemberTotalPageAdapter(this);
        totalPageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        totalPageRecycler.setAdapter(totalPageAdapter);

        timeSiftPageAdapter = new IFLMemberTotalTimeSiftPageAdapter(this);
        timesiftPageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        timesiftPageRecycler.setAdapter(timeSiftPageAdapter);

        shopListAdapter = new IFLMemberTotalShopListAdapter(this);
        shoplistRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        shoplistRecycler.setAdapter(shopListAdapter);

        // Loads more shop list pages when scrolling stops or changes state at the end of the list.
        shoplistRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // shopListRecyclerEnableLoadMoreRequest acts as a lock. It is cleared before
                // executeMssearchshoplist, so further scroll events during the request are
                // ignored, and something in memberTotalP has to set it back to true before a later
                // page can load.
                if (!viewModel.memberTotalP.shopListRecyclerEnableLoadMoreRequest) {

                    return;
                }

                LinearLayoutManager manager = (LinearLayoutManager) shoplistRecycler.getLayoutManager();
                int last_item_position = manager.findLastVisibleItemPosition();
                // Example: with 20 items the last index is 19, so when the last visible position
                // is 19 and shoplistHasNext is true, one more page is requested. With zero items
                // both sides are -1, because findLastVisibleItemPosition returns NO_POSITION (-1).
                if (last_item_position == shopListAdapter.getItemCount() - 1) {

                    if (viewModel.memberTotalP.shoplistHasNext) {

                        viewModel.memberTotalP.shopListRecyclerEnableLoadMoreRequest = false; //  防止加载更多请求重复触发
                        viewModel.memberTotalP.executeMssearchshoplist();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void observe() {
        super.observe();

        // Each observer is bound to the activity's lifecycle rather than the fragment view's.
        // ifmsvalid switches whether the search field accepts input.
        viewModel.ifmsvalid.observe(this.getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean ifvalid) {

                searchEdittext.setEnabled(ifvalid);
            }
        });

        viewModel.topShopTitle.observe(this.getActivity(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {

                ViewGroup.LayoutParams layoutParams = topShopTitleTv.getLayoutParams();
                // Titles longer than 12 characters get the fixed width topShopTitleWidth from
                // memberTotalP. A 13-character title is capped at that width, while a 12-character
                // one wraps its content.
                if (title.length() > 12) {

                    layoutParams.width = (int) viewModel.memberTotalP.topShopTitleWidth;
                }else {

                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                topShopTitleTv.setLayoutParams(layoutParams);
            }
        });

        // The three reload LiveData fields work only as signals: the Boolean value is ignored, and
        // each emission redraws the whole matching list.
        viewModel.totalPageReload.observe(this.getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                totalPageAdapter.notifyDataSetChanged();
            }
        });

        viewModel.timePageReload.observe(this.getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                timeSiftPageAdapter.notifyDataSetChanged();
            }
        });

        viewModel.shopPageReload.observe(this.getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                shopListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Called by the view model to turn the menu indicators. Item 0 rotates the time filter
     * indicator image, and item 1 rotates the shop indicator image.
     */
    @Override
    public void menuItem0Animate() { menuItem0Rotate(); } @Override

    public void menuItem0AnimateReverse() { menuItem0RotateReverse(); }  @Override

    public void menuItem1Animate() { menuItem1Rotate(); }  @Override

    public void menuItem1AnimateReverse() { menuItem1RotateReverse(); }

    @Override
    public void viewModelnotifyHideKeyboard() {hideKeyboard();}

    /**
     * These adapter callbacks, and the ones below, simply pass through to memberTotalP; the
     * fragment keeps no list data of its own.
     */
    @Override
    public int shopListItemsCount() { return viewModel.memberTotalP.shopListItemsCount(); }
    @Override
    public MsCommShopItem getShopListItem(int index) { return viewModel.memberTotalP.getShopListItem(index); }
    @Override
    public void shopListItemclick(int index) { viewModel.memberTotalP.shopListItemclick(index); }

    /**
     * The total page is addressed as groups, each with a title, an optional action area, and grid
     * items picked by a (group, item) index pair.
     */
    @Override
    public int getGroupsCount() { return viewModel.memberTotalP.getTotalPageGroupsCount(); }
    @Override
    public int getGridItemsCount(int index){ return viewModel.memberTotalP.getTotalPageGroupsItemsCount(index); }
    @Override
    public IFLMS2CommGroupItem getGridItem(int g, int i){ return viewModel.memberTotalP.getTotalPageGroupsItem(g, i); }
    @Override
    public String getGroupTitle(int index){ return viewModel.memberTotalP.getTotalPageGroupsTitle(index); }
    @Override
    public String getGroupActionTitle(int index) { return viewModel.memberTotalP.getTotalPageGroupsItemsItemsActionTitle(index); }
    @Override
    public Boolean ifShowGroupActionRegion(int index) { return viewModel.memberTotalP.ifGroupItemsShowAction(index); }

    /**
     * Time filter page callbacks: the count of page items, the selectable period list, and the
     * time bar key and value texts all come from memberTotalP.
     */
    @Override
    public int getTimeSiftPageItemsCount() { return viewModel.memberTotalP.getTimeSiftPageItemsCount(); }
    @Override
    public int getTimeSelectItemsCount() { return viewModel.memberTotalP.getTimeSelectItemsCount(); }
    @Override
    public MsstatlistItem getTimeSelectRegionItem(int index) { return viewModel.memberTotalP.getTimeSelectRegionItem(index); }
    @Override
    public void timeSelectRegionItemClick(int index) { viewModel.memberTotalP.timeSelectRegionItemClick(index); }
    @Override
    public String getTimeSelectRegionTitle() { return viewModel.memberTotalP.getTimeSelectRegionTitle(); }
    @Override
    public String getTimeBarKey(int index){ return viewModel.memberTotalP.getTimeBarKey(index); }
    @Override
    public String getTimeBarValue(int index){ return viewModel.memberTotalP.getTimeBarValue(index); }
    /**
     * Maps a time bar row to a picker: row 1 opens the start picker (0), row 2 opens the end
     * picker (1), and any other row, such as 0, does nothing.
     */
    @Override
    public void timeBarClick(int index) {

        if (index == 1) {

            showTimeSelector(0);
        }

        if (index == 2) {

            showTimeSelector(1);
        }
    }


    /**
     * Both keyboard helpers cast the host to BaseActivity and delegate to it.
     */
    private void hideKeyboard() { ((BaseActivity)getActivity()).hideKeyboard(); }
    private Boolean ifKeyboardActive(View view){ return ((BaseActivity)getActivity()).ifKeyboardActive(view); }

    /**
     * Unlike the clear button, cancel always resets the cancel controls, hides the keyboard and
     * calls displayCenter rather than recoverToInitialStatus. It then tells memberTotalP through
     * searchCancel.
     */
    private void cancelClick(){

        searchEdittext.setText("");
        viewModel.memberTotalP.shopSearchContent = "";
        clearRl.setVisibility(View.GONE);

        cancelTv.setVisibility(View.GONE);
        cancelLeftPadding.setVisibility(View.GONE);
        cancelRightPadding.setVisibility(View.INVISIBLE);

        searchEdittext.displayCenter();
        hideKeyboard();

        viewModel.memberTotalP.searchCancel();
    }

    /**
     * Search bar views, assigned in onViewCreated and used by its listeners and cancelClick.
     */
    private CenterEdittext searchEdittext;
    private RelativeLayout clearRl;
    private TextView cancelTv;
    private View cancelLeftPadding;
    private View cancelRightPadding;

    /**
     * Title, indicator and list views plus their adapters, assigned in bind and then used by the
     * observers and the rotation helpers.
     */
    TextView topShopTitleTv;
    ImageView menuItem0Img;
    ImageView menuItem1Img;
    RecyclerView totalPageRecycler;
    RecyclerView timesiftPageRecycler;
    RecyclerView shoplistRecycler;
    IFLMemberTotalPageAdapter totalPageAdapter;
    IFLMemberTotalShopListAdapter shopListAdapter;
    IFLMemberTotalTimeSiftPageAdapter timeSiftPageAdapter;

    // ************* animation ************

    private void menuItem0Rotate() {

        // Rotates over 300 ms to an absolute angle, so repeated calls don't build up: rotating to
        // 180 twice stays at 180, and the reverse always returns to 0.
        menuItem0Img.animate().setDuration(300).rotation(180.0f);
    }

    private void menuItem0RotateReverse(){

        menuItem0Img.animate().setDuration(300).rotation(0.0f);
    }

    private void menuItem1Rotate() {

        menuItem1Img.animate().setDuration(300).rotation(180.0f);
    }

    private void menuItem1RotateReverse(){

        menuItem1Img.animate().setDuration(300).rotation(0.0f);
    }


    // *************** time selector *******
    private PopupWindow mStartTimePopup;
    /**
     * Each popup and its picker are built on first use and kept for reuse, so their button
     * listeners are attached only once.
     */
    private PopupWindow mEndTimePopup;
    private DateTimePicker mDpicker;
    private DateTimePicker mEndpicker;

    /**
     * Index 0 edits the start time and index 1 the end time. Each branch shows the host's mask
     * first, and the mask is hidden on cancel, on an accepted OK, or when the popup is dismissed.
     */
    private void showTimeSelector(int index) {

        if (index == 0) { // 开始时间

            ((IFLMS2ManageVC) getActivity()).showMask();
            // First call only: inflates through the application's LayoutInflater and builds a
            // popup with full width and content height. The picker starts in mode 0 from
            // beginTime, which is parsed from its millisecond string by getDateByMillSecondsStr.
            if (mStartTimePopup == null) {
                LayoutInflater inflater = (LayoutInflater) WoApplication.instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.order_filter_time_pop_layout,
                        null);
                mStartTimePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mDpicker = (DateTimePicker) view.findViewById(R.id.timepicker_layout);

                mDpicker.initTime(0, IFLTimeUtil.getDateByMillSecondsStr(viewModel.memberTotalP.beginTime));

                TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);
                TextView okTV = (TextView) view.findViewById(R.id.tv_ok);

                cancelTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mStartTimePopup.dismiss();
                        ((IFLMS2ManageVC) getActivity()).hideMask();
                    }
                });


                okTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Config.Log(TAG, "private void showTimeSelector(int " + index + "), mDpicker.getTime() = " + mDpicker.getTime());

                        // The start value is taken from the picker. The end value is the stored
                        // endTime, turned from its millisecond string into a date string by
                        // getDateTimeStr6, so checkTimeBarSelect compares the new start with the
                        // current end.
                        String strStart = mDpicker.getTime();
                        String strEnd = IFLTimeUtil.getDateTimeStr6(IFLTimeUtil.getDateByMillSecondsStr(viewModel.memberTotalP.endTime));
                        int checkReult = viewModel.memberTotalP.checkTimeBarSelect(strStart, strEnd, index);
                        // The start picker accepts result 1, -1 or -4. Any other result leaves the
                        // popup open so the user can pick again without the time changing.
                        if (checkReult == 1 ||
                                (index == 0 && (checkReult == -1 ||  checkReult == -4))){

                            mStartTimePopup.dismiss();

                            // The start time is synced first. Then, for result -1, the end becomes
                            // getOneDayEndDateStr(strStart), and for -4 it becomes
                            // getOneMonthEndDateStr(strStart), both worked out from the new start.
                            viewModel.memberTotalP.syncTimeBarByDatePickTime(index, mDpicker
                                    .getTime());

                            if (checkReult == -1) {

                                viewModel.memberTotalP.syncTimeBarByDatePickTime(1, IFLTimeUtil.getOneDayEndDateStr(strStart));
                            }
                            if (checkReult == -4) {

                                viewModel.memberTotalP.syncTimeBarByDatePickTime(1, IFLTimeUtil.getOneMonthEndDateStr(strStart));
                            }

                            ((IFLMS2ManageVC) getActivity()).hideMask();
                        }
                    }
                });
            }

            // Runs on every opening, not only the first, so the picker shows begin and end display
            // strings that may have changed since it was last shown.
            mDpicker.setTime(viewModel.memberTotalP.beginTimeDisplayStr, viewModel.memberTotalP.endTimeDisplayStr);
            // Focusable and outside-touchable, so a tap outside the popup dismisses it, and the
            // dismiss listener then hides the mask.
            mStartTimePopup.setOutsideTouchable(true);
            mStartTimePopup.setFocusable(true);
            // Anchored to the host's mask view and placed at the bottom of the window.
            mStartTimePopup.showAtLocation(((IFLMS2ManageVC) getActivity()).getMask(), Gravity.BOTTOM, 0, 0);

            // A new dismiss listener is set each time the popup is shown, replacing the previous
            // one.
            mStartTimePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((IFLMS2ManageVC) getActivity()).hideMask();
                }
            });
        }

        // The end picker follows the start picker's flow, with the roles of the stored and picked
        // values swapped.
        if (index == 1) {

            ((IFLMS2ManageVC) getActivity()).showMask();
            if (mEndTimePopup == null) {
                LayoutInflater inflater = (LayoutInflater) WoApplication.instance
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.order_filter_time_pop_layout,
                        null);
                mEndTimePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mEndpicker = (DateTimePicker) view.findViewById(R.id.timepicker_layout);

                // Mode 1 picker, started from the stored endTime.
                mEndpicker.initTime(1, IFLTimeUtil.getDateByMillSecondsStr(viewModel.memberTotalP.endTime));

                TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);
                TextView okTV = (TextView) view.findViewById(R.id.tv_ok);

                cancelTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mEndTimePopup.dismiss();
                        ((IFLMS2ManageVC) getActivity()).hideMask();
                    }
                });

                okTV.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Here the start is the stored beginTime, formatted the same way, and the
                        // end is the newly picked value.
                        String strStart = IFLTimeUtil.getDateTimeStr6(IFLTimeUtil.getDateByMillSecondsStr(viewModel.memberTotalP.beginTime));
                        String strEnd = mEndpicker.getTime();
                        int checkReult = viewModel.memberTotalP.checkTimeBarSelect(strStart, strEnd, index);
                        // In this handler index is 1, so only a result of 1 closes the popup and
                        // stores the picked end time; any other result keeps the popup open.
                        if (checkReult == 1 ||
                                (index == 0 && (checkReult == -1 ||  checkReult == -4))) {

                            mEndTimePopup.dismiss();

                            viewModel.memberTotalP.syncTimeBarByDatePickTime(index, mEndpicker
                                    .getTime());

                            if (checkReult == -1) {

                                viewModel.memberTotalP.syncTimeBarByDatePickTime(1, IFLTimeUtil.getOneDayEndDateStr(strStart));
                            }
                            if (checkReult == -4) {

                                viewModel.memberTotalP.syncTimeBarByDatePickTime(1, IFLTimeUtil.getOneMonthEndDateStr(strStart));
                            }

                            ((IFLMS2ManageVC) getActivity()).hideMask();
                        }
                    }
                });
            }

            // Refreshed on every opening from the current display strings, like the start picker.
            mEndpicker.setTime(viewModel.memberTotalP.beginTimeDisplayStr, viewModel.memberTotalP.endTimeDisplayStr);
            mEndTimePopup.setOutsideTouchable(true);
            mEndTimePopup.setFocusable(true);
            // Shown at the bottom of the window, anchored to the host's mask view, the same as the
            // start popup.
            mEndTimePopup.showAtLocation(((IFLMS2ManageVC) getActivity()).getMask(), Gravity.BOTTOM, 0, 0);
            mEndTimePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((IFLMS2ManageVC) getActivity()).hideMask();
                }
            });
        }

    }

}
