/*
 * Runs a member list screen: a search bar, a paged member list and a drop-down menu mask list, all
 * tied to a data-binding view model whose memberListP object holds the search text per table type,
 * the paging flags and the list data. User input is forwarded to memberListP: typing, clear,
 * cancel, keyboard search, scrolling to the end, and taps on rows. LiveData fields on the view
 * model push changes back as adapter refreshes, title width, search text, hint and the enabled
 * state of the search field. The two adapters read their rows only through the callback methods
 * here, and the view model calls back through the interface this fragment registers in bind.
 * Almost every handler dereferences viewModel.memberListP, so they depend on the view model being
 * initialised first.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.Ms2FragMemberlistBinding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.commiossearch.CenterEdittext;
import com.quasarel.simple.mantransaction.commiossearch.SoftKeyBoardListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsdatalistItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

/**
 * Serves three roles: data source and event sink for the member list adapter, the same for the
 * menu mask adapter, and callback target of the view model.
 */
public class IFLMemberListFragment extends BaseDataBindingFragment<Ms2FragMemberlistBinding,IFLMS2MemberListViewModel>
implements IFLMemberListAdapter.IFLMemberListAdapterIntervace
, IFLMS2MemberListViewModel.IFLMS2MemberListViewModelInterface
, IFLMemberListMenuMaskAdapter.IFLMemberListMenuMaskAdapterInterface
{
    /**
     * Prefix for every Config.Log line written from this fragment.
     */
    public final static String TAG = IFLMemberListFragment.class.getSimpleName();

    /**
     * Looked up in bind from the binding root; its width is set by the topShopTitle observer.
     */
    TextView topShopTitleTv;
    /**
     * Arrow indicators of the three top menu items. The menuItemN callbacks turn each one to 180
     * degrees and back to 0.
     */
    ImageView menuItem0Img;
    ImageView menuItem1Img;
    ImageView menuItem2Img;

    /**
     * Paged member list; its scroll listener asks for the next page once the last row is visible.
     */
    RecyclerView memberListRecycler;
    private IFLMemberListAdapter memberListAdapter;
    /**
     * Drop-down list whose rows are gender items, shop items or two sift groups, chosen by the
     * current table type.
     */
    RecyclerView menuMaskRecycler;
    private IFLMemberListMenuMaskAdapter memberListMenuMaskAdapter;

    /**
     * Assigned after the clear button's listener is created, which works because that listener
     * reads it only when clicked.
     */
    private CenterEdittext searchEdittext;

    private RelativeLayout clearRl;

    private TextView cancelTv;

    /**
     * Tap areas beside the cancel text. All three call cancelClick, so the strip acts as one
     * button.
     */
    private View cancelLeftPadding;

    private View cancelRightPadding;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Config.Log(TAG, " ********** onViewCreated ********** ");
        super.onViewCreated(view, savedInstanceState);

        //------------------------------ 搜索相关
        cancelLeftPadding = view.findViewById(R.id.comm_ios_search_cancel_leftpadding);
        cancelLeftPadding.setClickable(true);
        cancelTv = view.findViewById(R.id.comm_ios_search_cancel);
        cancelTv.setClickable(true);
        cancelRightPadding = view.findViewById(R.id.comm_ios_search_cancel_rightpadding);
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
        // Initial state with no search text: the cancel strip is hidden. The right padding uses
        // INVISIBLE rather than GONE, so it keeps its layout space while the left padding and the
        // text collapse.
        cancelTv.setVisibility(View.GONE);
        cancelLeftPadding.setVisibility(View.GONE);
        cancelRightPadding.setVisibility(View.INVISIBLE);

        clearRl = view.findViewById(R.id.comm_ios_searchbar_centereditclear);
        clearRl.setClickable(true);
        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdittext.setText("");
                // Only table types 3 and 0 keep their own stored search text; under any other type
                // only the field itself is emptied.
                if (viewModel.memberListP.currTableType() == 3) {
                    viewModel.memberListP.normalSearchContent = "";
                }
                if (viewModel.memberListP.currTableType() == 0) {
                    viewModel.memberListP.shopSearchContent = "";
                }
                clearRl.setVisibility(View.GONE);
                // When the keyboard is closed, the whole bar goes back to its initial look and
                // memberListP is told. When it is open, the cancel strip stays so the user can
                // keep typing, and memberListP gets the keyboard-valid variant instead.
                if (!ifKeyboardActive(searchEdittext)) {
                    // 键盘处于未激活状态
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 未激活状态 ");
                    cancelTv.setVisibility(View.GONE);
                    cancelLeftPadding.setVisibility(View.GONE);
                    cancelRightPadding.setVisibility(View.INVISIBLE);
                    searchEdittext.recoverToInitialStatus();
                    viewModel.memberListP.searchClearAndKeyboardIsInvalid();
                } else {
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 已激活状态 ");
                    viewModel.memberListP.searchClearAndKeyboardIsValid();
                }
            }
        });
        clearRl.setVisibility(View.GONE);

        // 几个重要的搜索相关视图控件
        searchEdittext = view.findViewById(R.id.comm_ios_searchbar_centeredittext);

        // 键盘事件监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                final int resumedSegIndex = 0;
                if (((IFLMS2ManageVC)getActivity()).ifResumed) {
                    if (((IFLMS2ManageVC)getActivity()).ms2ManageP.currSegIndex == resumedSegIndex) {
                        Config.Log(TAG, " ********** 监听到键盘 展示 ..... ");
                        cancelTv.setVisibility(View.VISIBLE);
                        cancelLeftPadding.setVisibility(View.VISIBLE);
                        cancelRightPadding.setVisibility(View.VISIBLE);
                        viewModel.memberListP.onListenKeyBoardShow();

                    }
                }
            }
            @Override
            public void keyBoardHide(int height) {
                final int resumedSegIndex = 0;
                if (((IFLMS2ManageVC)getActivity()).ifResumed) {
                    if (((IFLMS2ManageVC)getActivity()).ms2ManageP.currSegIndex == resumedSegIndex) {
                        Config.Log(TAG, " ********** 监听到键盘 关闭 ..... ");
                        // On hide, the cancel strip stays visible only if the active type's stored
                        // text is non-empty. For example, "abc" under type 3 keeps it shown, while
                        // "" or null hides it. Under other table types the strip is left as it
                        // was.
                        if (viewModel.memberListP.currTableType() == 3) {
                            if (viewModel.memberListP.normalSearchContent == null
                                    || viewModel.memberListP.normalSearchContent.equals("") ) {
                                cancelTv.setVisibility(View.GONE);
                                cancelLeftPadding.setVisibility(View.GONE);
                                cancelRightPadding.setVisibility(View.INVISIBLE);
                            } else {
                                cancelTv.setVisibility(View.VISIBLE);
                                cancelLeftPadding.setVisibility(View.VISIBLE);
                                cancelRightPadding.setVisibility(View.VISIBLE);
                            }
                        }

                        if (viewModel.memberListP.currTableType() == 0) {
                            if (viewModel.memberListP.shopSearchContent == null
                                    || viewModel.memberListP.shopSearchContent.equals("") ) {
                                cancelTv.setVisibility(View.GONE);
                                cancelLeftPadding.setVisibility(View.GONE);
                                cancelRightPadding.setVisibility(View.INVISIBLE);
                            } else {
                                cancelTv.setVisibility(View.VISIBLE);
                                cancelLeftPadding.setVisibility(View.VISIBLE);
                                cancelRightPadding.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        });

        // Only the IME search action is consumed, by returning true. The keyboard is hidden before
        // keyboardSearchClick runs. Other actions return false, so the default editor handling
        // still applies.
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Config.Log(TAG, " ********** 监听到键盘 搜索 按钮click ..... ");
                    hideKeyboard();
                    viewModel.memberListP.keyboardSearchClick();
                    return true;
                }
                return false;
            }
        });
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Config.Log(TAG," ************** beforeTextChanged ....... ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Config.Log(TAG, " ************** afterTextChanged ....... editable.toString() = " + s.toString());
                if (viewModel.memberListP.currTableType() == 3) {
                    viewModel.memberListP.normalSearchContent = s.toString();
                    if (viewModel.memberListP.normalSearchContent == null
                            || viewModel.memberListP.normalSearchContent.equals("") ) {
                        clearRl.setVisibility(View.GONE);
                    } else {
                        clearRl.setVisibility(View.VISIBLE);
                    }
                }

                if (viewModel.memberListP.currTableType() == 0) {
                    viewModel.memberListP.shopSearchContent = s.toString();
                    if (viewModel.memberListP.shopSearchContent == null
                            || viewModel.memberListP.shopSearchContent.equals("") ) {
                        clearRl.setVisibility(View.GONE);
                    } else {
                        clearRl.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Config.Log(TAG, " ********** onActivityCreated ********** ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Config.Log(TAG, " ********** onDestroyView ********** ");
        super.onDestroyView();
    }

    /**
     * Forwards a forced reload from the host. Unlike setReconstruct and reconstruct, it has no
     * null check, so viewModel and memberListP must already exist.
     */
    public void notifyRefreshMemberListDataImmediately() {
        viewModel.memberListP.notifyRefreshMemberListDataImmediately();
    }

    /**
     * Only raises ifReConstruct on memberListP. It is a no-op while the view model or memberListP
     * is still null.
     */
    public void setReconstruct() {
        if (viewModel == null) {
            return;
        }
        if (viewModel.memberListP == null) {
            return;
        }
        viewModel.memberListP.ifReConstruct = true;
    }

    /**
     * Re-runs the view model's initial requests. It is skipped only when viewModel is null;
     * memberListP is not checked here.
     */
    public void reconstruct() {
        if (viewModel == null) {
            return;
        }
        viewModel.reInitialRequestData();
    }

    @Override
    public int getLayout() {
        return R.layout.ms2_frag_memberlist;
    }

    @Override
    public void bind() {
        // 1 数据初始化
        viewModel.init();

        // 2 相关事件 接口 绑定
        viewModel.memberListViewModelInterface = this;

        // 3 binding绑定
        binding.setMsMemberListViewModel(viewModel);

        // 4 视图 初始化
        // 4-1 菜单
        topShopTitleTv = binding.getRoot().findViewById(R.id.ms2_frag_memberlist_topshoptitle);
        menuItem0Img = binding.getRoot().findViewById(R.id.ms2_frag_memberlist_topshopindicator);
        menuItem1Img = binding.getRoot().findViewById(R.id.ms2_frag_memberlist_topgenderindicator);
        menuItem2Img = binding.getRoot().findViewById(R.id.ms2_frag_memberlist_topsiftindicator);
        // 4-2 列表视图
        memberListRecycler = binding.getRoot().findViewById(R.id.ms2_frag_memberlist_recycler);
        menuMaskRecycler = binding.getRoot().findViewById(R.id.ms2_frag_menumask_recycler);

        memberListAdapter = new IFLMemberListAdapter(this);
        memberListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,
                false));
        memberListRecycler.setAdapter(memberListAdapter);
        // 动态加载
        memberListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The enable flag is cleared before executeMsdatalist so that further scroll-state
                // changes cannot send duplicate requests. It is never set back here.
                if (!viewModel.memberListP.memberListRecyclerEnableLoadMoreRequest) {
                    return;
                }
                // Fires when the last adapter position is visible. With 20 rows,
                // findLastVisibleItemPosition must return 19. With an empty adapter both sides are
                // -1 (RecyclerView.NO_POSITION), so only msdatalistHasNext can stop a request.
                if (((LinearLayoutManager)memberListRecycler.getLayoutManager()).findLastVisibleItemPosition() == memberListAdapter.getItemCount() - 1) {
                    if (viewModel.memberListP.msdatalistHasNext) {
                        viewModel.memberListP.memberListRecyclerEnableLoadMoreRequest = false;
                        viewModel.memberListP.executeMsdatalist();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        memberListMenuMaskAdapter = new IFLMemberListMenuMaskAdapter(this);
        menuMaskRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,
                false));
        menuMaskRecycler.setAdapter(memberListMenuMaskAdapter);
        // 动态加载
        menuMaskRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!viewModel.memberListP.menuMaskRecyclerEnableLoadMoreRequest) {
                    return;
                }
                // Same last-row test as the member list. A page request goes out only under table
                // type 0 with searchshoplistHasNext true, and
                // menuMaskRecyclerEnableLoadMoreRequest is cleared first to block repeats.
                if (((LinearLayoutManager)menuMaskRecycler.getLayoutManager()).findLastVisibleItemPosition() == memberListMenuMaskAdapter.getItemCount() - 1) {
                    // 只有店铺列表支持加载更多
                    if (viewModel.memberListP.currTableType() == 0) {
                        if (viewModel.memberListP.searchshoplistHasNext) {
                            viewModel.memberListP.menuMaskRecyclerEnableLoadMoreRequest = false;
                            viewModel.memberListP.executeMssearchshoplist();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void observe() {
        super.observe();
        // 监听 顶部店铺名称的变化，动态调整其宽度
        viewModel.topShopTitle.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                int standardLen = 16;
                // set width
                ViewGroup.LayoutParams layout = topShopTitleTv.getLayoutParams();
                // Titles longer than 16 characters get memberListP.topShopTitleWidth, cast to int
                // so any fraction is dropped; shorter ones wrap their content. A 20-character name
                // gets the fixed width, a 10-character one wraps. A null title would throw on
                // length().
                if (s.length() > standardLen) {
                    layout.width = (int) (viewModel.memberListP.topShopTitleWidth);
                } else {
                    layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                topShopTitleTv.setLayoutParams(layout);
            }
        });

        viewModel.ifShopListShowFooter.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
        // member list data 变化监听
        viewModel.memberlistReload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                memberListAdapter.notifyDataSetChanged();
            }
        });

        viewModel.searchContentDisplay.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // This setText also runs afterTextChanged, so the stored search text and the clear
                // button follow it. The branches below then set the whole bar: empty or null hides
                // cancel and clear and centres the text; anything else shows both and aligns it
                // left.
                searchEdittext.setText(s);
                if (s == null || s.equals("")) {
                    cancelTv.setVisibility(View.GONE);
                    cancelLeftPadding.setVisibility(View.GONE);
                    cancelRightPadding.setVisibility(View.INVISIBLE);
                    clearRl.setVisibility(View.GONE);
                    searchEdittext.displayCenter();
                } else {
                    cancelTv.setVisibility(View.VISIBLE);
                    cancelLeftPadding.setVisibility(View.VISIBLE);
                    cancelRightPadding.setVisibility(View.VISIBLE);
                    clearRl.setVisibility(View.VISIBLE);
                    searchEdittext.displayLeft();
                }
            }
        });

        // The hint comes only from the view model, so it can change with the table type without
        // touching the text.
        viewModel.currSearchHint.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                searchEdittext.setHint(s);
            }
        });

        // 记录当前底部详情是否是显示状态的变化，因为在其显示的情况下 搜索必须处于非点击
        // 状态
        viewModel.bottomOpenVisible.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The field is enabled exactly when the emitted value is false. The Boolean is
                // unboxed, so null would throw.
                if (aBoolean) {
                    searchEdittext.setEnabled(false);
                } else {
                    searchEdittext.setEnabled(true);
                }
            }
        });

        // 下面是menu mask的 reload
        viewModel.shoplistReload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                memberListMenuMaskAdapter.notifyDataSetChanged();
            }
        });

        viewModel.genderReload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                memberListMenuMaskAdapter.notifyDataSetChanged();
            }
        });

        viewModel.siftReload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                memberListMenuMaskAdapter.notifyDataSetChanged();
            }
        });

    }


    //--------------------- memberlist items adapter interface
    @Override
    public int getMemberListItemsCount() {
        // Count and rows are read live from memberListP, so the adapter shows whatever memberListP
        // holds when notifyDataSetChanged runs.
        return viewModel.memberListP.memberListSize();
    }

    @Override
    public MsdatalistItem getMemberListItem(int pos) {
        return viewModel.memberListP.memberListItem(pos);
    }

    @Override
    public String getStatTextByStatId(String statid) {
        // Maps a status id to its display title through memberListP.
        return viewModel.memberListP.getStatTitle(statid);
    }

    @Override
    public void memberListItemClick(int pos) {
        // The keyboard is hidden before the row is resolved. A null row shows a long toast and
        // stops; otherwise the host activity opens the detail view with the row's member id and
        // shop id.
        hideKeyboard();

        MsdatalistItem currMsdatalistItem = viewModel.memberListP.memberListItem(pos);
        if (currMsdatalistItem == null) {
            Toast.makeText(WoApplication.getContext(), "数据异常", Toast.LENGTH_LONG).show();
            return;
        }
        ((IFLMS2ManageVC)getActivity()).transferToMemberDetail(currMsdatalistItem.getMemberid(), currMsdatalistItem.getMshopid());
    }

    //--------------------- member list menu mask adapter interface
    @Override
    public int getMemberListMenuMaskCurrTableType() {
        // Tells the mask adapter which row set to draw.
        return viewModel.memberListP.currTableType();
    }

    @Override
    public MsCommShopItem getMemberListMenuMaskItemGenderItem(int pos) {
        return viewModel.memberListP.genderItem(pos);
    }

    @Override
    public int getMemberListMenuMaskItemGenderItemsCount() {
        return viewModel.memberListP.genderItemsCount();
    }

    @Override
    public MsCommShopItem getMemberListMenuMaskItemShopItem(int pos) {
        return viewModel.memberListP.searchshoplistItem(pos);
    }

    @Override
    public int getMemberListMenuMaskItemShopItemsCount() {
        return viewModel.memberListP.searchshoplistItemsCount();
    }

    @Override
    public int getMemberListMenuMaskItemSiftGroupsCount() {
        // The sift menu always has two groups. Group 0 is the status list and group 1 the
        // bind-status list. Titles, items and counts below use the same index mapping, and any
        // other index gives null or 0.
        return 2;   // 固定
    }

    @Override
    public String getMemberListMenuMaskSiftGroupTitle(int groupIndex) {
        if (groupIndex == 0) {
            return "全部状态";
        }
        if (groupIndex == 1) {
            return "绑定状态";
        }
        return null;
    }

    @Override
    public MsstatlistItem getMemberListMenuMaskItemSiftItem(int groupIndex, int pos) {
        if (groupIndex == 0) {
            return viewModel.memberListP.getStatListItem(pos);
        }
        if (groupIndex == 1) {
            return viewModel.memberListP.bindStatListItem(pos);
        }
        return null;
    }

    @Override
    public int getMemberListMenuMaskItemSiftItemsCount(int groupIndex) {
        if (groupIndex == 0) {
            return viewModel.memberListP.statListSize();
        }
        if (groupIndex == 1) {
            return viewModel.memberListP.bindStatListItemsCount();
        }
        return 0;
    }

    @Override
    public void memberListMenuMaskItemClick(int pos) {
        // The tap position is forwarded as is; memberListP gets only the position.
        viewModel.memberListP.memberListMenuMaskItemClick(pos);
    }

    @Override
    public void memberListMenuMaskItemSiftItemClick(int groupIndex, int pos) {
        Config.Log(TAG, " ************* public void memberListMenuMaskItemSiftItemClick(int " + groupIndex + ", int " + pos + ") ***** ");
        // Both indices are passed on unchanged, after being logged.
        viewModel.memberListP.memberListMenuMaskItemSiftItemClick(groupIndex, pos);
    }

    //------------------- 底部占位按钮点击事件
    @Override
    public void memberlistCommBottomBtnClick() {
        ((IFLMS2ManageVC)(getActivity())).naviRightClick();
    }

    //------------------ implements menu item touch listener
    @Override
    public void menuItem0Animate() {
        // Each menu indicator callback only delegates to the private rotate helper of the same
        // item.
        menuItem0Rotate();
    }

    @Override
    public void menuItem0AnimateReverse() {
        menuItem0RotateReverse();
    }

    @Override
    public void menuItem1Animate() {
        menuItem1Rotate();
    }

    @Override
    public void menuItem1AnimateReverse() {
        menuItem1RotateReverse();
    }

    @Override
    public void menuItem2Animate() {
        menuItem2Rotate();
    }

    @Override
    public void menuItem2AnimateReverse() {
        menuItem2RotateReverse();
    }

    @Override
    public void viewModelnotifyHideKeyboard() {
        // Lets the view model close the keyboard through the host activity.
        hideKeyboard();
    }

    /**
     * Both keyboard helpers require the host to be a BaseActivity; the cast throws otherwise.
     */
    private void hideKeyboard() {
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    /**
     * Returns the activity's boxed answer for the given view; the clear handler unboxes it with
     * the ! operator.
     */
    private Boolean ifKeyboardActive(View v) {
        return ((BaseActivity) getActivity()).ifKeyboardActive(v);
    }

    /**
     * Unlike the clear button, cancel always hides the keyboard and calls searchCancel, whatever
     * the keyboard state. The cancel strip is hidden and the text recentred only under table types
     * 3 and 0, while the clear button is hidden for every type.
     */
    private void cancelClick() {
        searchEdittext.setText("");
        if (viewModel.memberListP.currTableType() == 3) {
            viewModel.memberListP.normalSearchContent = "";
            cancelTv.setVisibility(View.GONE);
            cancelLeftPadding.setVisibility(View.GONE);
            cancelRightPadding.setVisibility(View.INVISIBLE);
            searchEdittext.displayCenter();
        }
        if (viewModel.memberListP.currTableType() == 0) {
            viewModel.memberListP.shopSearchContent = "";
            cancelTv.setVisibility(View.GONE);
            cancelLeftPadding.setVisibility(View.GONE);
            cancelRightPadding.setVisibility(View.INVISIBLE);
            searchEdittext.displayCenter();
        }
        clearRl.setVisibility(View.GONE);
        hideKeyboard();
        viewModel.memberListP.searchCancel();
    }

    private void menuItem0Rotate() {
        // Each rotate helper starts a 300 ms animation to an absolute angle: 180 flips the arrow
        // and 0 restores it. Repeating the same call therefore does not spin the arrow any
        // further.
        menuItem0Img.animate().setDuration(300).rotation(180);
    }

    private void menuItem0RotateReverse() {
        menuItem0Img.animate().setDuration(300).rotation(0);
    }

    private void menuItem1Rotate() {
        menuItem1Img.animate().setDuration(300).rotation(180);
    }

    private void menuItem1RotateReverse() {
        menuItem1Img.animate().setDuration(300).rotation(0);
    }

    private void menuItem2Rotate() {
        menuItem2Img.animate().setDuration(300).rotation(180);
    }

    private void menuItem2RotateReverse() {
        menuItem2Img.animate().setDuration(300).rotation(0);
    }

}
