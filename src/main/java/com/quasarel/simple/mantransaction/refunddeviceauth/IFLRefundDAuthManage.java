/*
 * Presents a searchable, paged list of device authorizations and lets the user delete one after a
 * confirmation dialog. The activity owns the views and leaves the data work to an
 * IFLRefundDAuthManageP presenter. It writes the search text into the presenter's mContent and
 * starts fetches through initRequest, clearAndRequest or load-more on scroll. The presenter
 * answers through showLoading, hideLoading and mainListReload. The list adapter reads rows through
 * the activity, which passes each lookup on to the presenter, and a cancel row beside the search
 * box is shown or hidden by keyboard state and whether search text is present.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.commiossearch.CenterEdittext;
import com.quasarel.simple.mantransaction.commiossearch.SoftKeyBoardListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthlistResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.PublicDialog;

public class IFLRefundDAuthManage extends BaseActivity implements IFLRefundDauthListAdapter.IFLRefundDauthListAdapterInterface, IFLRefundDAuthManageP.IFLRefundDAuthManagePInterface, View.OnClickListener
{
    public static final String TAG = "IFLRefundDAuthManage";

    /**
     * Created in onCreate with this activity as its callback target. The activity reads and writes
     * the presenter's package-visible fields (mContent, listEnableLoadMoreRequest,
     * refundDeviceItemListHasNext) directly rather than through methods.
     */
    IFLRefundDAuthManageP refundDAuthManageP;

    private ImageView naviBack;
    private TextView naviTitle;
    private LinearLayout mNavibar;

    private View cancelLeftPadding;
    private View cancelRightPadding;
    private TextView cancelTv;
    RecyclerView refundDauthListRecycler;
    private CenterEdittext searchEdittext;
    IFLRefundDauthListAdapter refundDauthListAdapter;
    private RelativeLayout clearRl;

    /**
     * True only between onResume and onPause. The soft-keyboard callbacks check it, so cancel-row
     * visibility changes only while this screen is in the foreground.
     */
    Boolean ifResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_deviceauth_manage);

        refundDAuthManageP = new IFLRefundDAuthManageP(this);

        //메모 : 상단 영역 설정
        mNavibar = (LinearLayout) findViewById(R.id.ms2_detail_navibar);

        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("设备授权管理");

        //메모 : 텍스트 입력 관련 작업
        cancelLeftPadding = findViewById(R.id.comm_ios_search_cancel_leftpadding);
        // The cancel label and both padding views are made clickable, and each gets a listener
        // that calls cancelClick, so a tap anywhere across the row, padding included, cancels the
        // search.
        cancelLeftPadding.setClickable(true);
        //메모 : change to clickable
        cancelTv = (TextView)findViewById(R.id.comm_ios_search_cancel);
        cancelTv.setClickable(true);
        //메모 : change to clickable
        cancelRightPadding = findViewById(R.id.comm_ios_search_cancel_rightpadding);
        cancelRightPadding.setClickable(true);

        cancelLeftPadding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            };
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            };
        });
        cancelRightPadding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClick();
            }
        });

        // Starting state, with no search text. The label and left padding are GONE and take no
        // space, while the right padding is INVISIBLE and keeps its width in the layout. The same
        // three-way pattern recurs wherever the cancel row is hidden.
        cancelTv.setVisibility(View.GONE);
        cancelLeftPadding.setVisibility(View.GONE);
        cancelRightPadding.setVisibility(View.INVISIBLE);

        clearRl = (RelativeLayout)findViewById(R.id.comm_ios_searchbar_centereditclear);
        clearRl.setClickable(true);
        clearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear button: it empties both the presenter keyword and the field, then
                // refetches from page one on either branch. The listener reads searchEdittext at
                // click time, by which point onCreate has assigned it further down.
                refundDAuthManageP.mContent = "";

                searchEdittext.setText("");
                clearRl.setVisibility(View.GONE);

                // With the keyboard closed, no keyboard-hide event will follow to tidy the row, so
                // the cancel row is hidden and the field is returned to its initial look here.
                // With the keyboard open, only the refetch runs and the row is left to the
                // keyboard-hide callback.
                if(!ifKeyboardActive(searchEdittext))
                {
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 未激活状态 ");
                    cancelTv.setVisibility(View.GONE);
                    cancelLeftPadding.setVisibility(View.GONE);
                    cancelRightPadding.setVisibility(View.INVISIBLE);

                    searchEdittext.recoverToInitialStatus();
                    refundDAuthManageP.clearAndRequest();
                }
                else
                {
                    Config.Log(TAG, " *************** 清空操作，当前键盘处于 已激活状态 ");
                    refundDAuthManageP.clearAndRequest();
                }
            }
        });
        clearRl.setVisibility(View.GONE);

        searchEdittext = (CenterEdittext)findViewById(R.id.comm_ios_searchbar_centeredittext);
        searchEdittext.setHint("输入搜索关键字查询");

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height)
            {
                if(ifResumed)
                {
                    Config.Log(TAG, " ********** 监听到键盘 展示 ..... ");

                    // Any keyboard appearance, even before typing, reveals the cancel row.
                    cancelTv.setVisibility(View.VISIBLE);
                    cancelLeftPadding.setVisibility(View.VISIBLE);
                    cancelRightPadding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height)
            {
                if(ifResumed)
                {
                    Config.Log(TAG, " ********** 监听到键盘 关闭 ..... ");

                    // On keyboard hide, the cancel row stays only while a keyword remains. An
                    // empty or null mContent hides it with the same GONE/INVISIBLE pattern as the
                    // starting state.
                    if(refundDAuthManageP.mContent == null || refundDAuthManageP.mContent.equals(""))
                    {
                        cancelTv.setVisibility(View.GONE);
                        cancelLeftPadding.setVisibility(View.GONE);
                        cancelRightPadding.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        cancelTv.setVisibility(View.VISIBLE);
                        cancelLeftPadding.setVisibility(View.VISIBLE);
                        cancelRightPadding.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search: the keyboard closes and the list
                // restarts from page one with the current mContent. Returning true consumes the
                // action; any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Config.Log(TAG, " ********** 监听到键盘 搜索 按钮click ..... ");

                    hideKeyboard();
                    refundDAuthManageP.clearAndRequest();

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
            public void afterTextChanged(Editable editable) {
                Config.Log(TAG, " ************** afterTextChanged ....... editable.toString() = " + editable.toString());

                // Every edit updates the presenter keyword and toggles the clear button, but no
                // request is sent here. Typed text reaches the server only on the search action,
                // clear or cancel.
                refundDAuthManageP.mContent = editable.toString();

                if(refundDAuthManageP.mContent == null || refundDAuthManageP.mContent.equals(""))
                {
                    clearRl.setVisibility(View.GONE);
                }
                else
                {
                    clearRl.setVisibility(View.VISIBLE);
                }
            }
        });

        refundDauthListRecycler = (RecyclerView)findViewById(R.id.refund_deviceauth_manage_recycler);
        refundDauthListAdapter = new IFLRefundDauthListAdapter(IFLRefundDAuthManage.this);
        refundDauthListRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refundDauthListRecycler.setAdapter(refundDauthListAdapter);
        refundDauthListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recycler, int newState)
            {
                super.onScrollStateChanged(recycler, newState);

                //메모 : 判定当前正在进行 loadmore请求时,不再重复对 loamdore请求
                if (!refundDAuthManageP.listEnableLoadMoreRequest)
                {
                    return;
                }

                // Loads the next page only when the last visible row is the adapter's last item
                // and the presenter's paging says another page exists. For example, with 20 rows
                // loaded, reaching position 19 with refundDeviceItemListHasNext true clears the
                // flag and requests the page held in refundDeviceItemListNextP.
                if((((LinearLayoutManager)refundDauthListRecycler.getLayoutManager()).findLastVisibleItemPosition() == (refundDauthListAdapter.getItemCount()-1)) && refundDAuthManageP.refundDeviceItemListHasNext)
                {
                    refundDAuthManageP.listEnableLoadMoreRequest = false;
                    refundDAuthManageP.executeMschargeconsumeinfo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // First fetch, with an empty keyword and page 1.
        refundDAuthManageP.initRequest();

        // Registers with the shared activity manager, through which processNaviBack later finishes
        // this screen by its class.
        SHBaseActivityManager.getInstance().addActivity(IFLRefundDAuthManage.this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ifResumed = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ifResumed = false;
    }

    private Boolean processNaviBack()
    {
        hideKeyboard();
        SHBaseActivityManager.getInstance().finishActivity(this.getClass());
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            processNaviBack();
        }
    }

    //INTERFACE : IFLRefundDauthListAdapter.IFLRefundDauthListAdapterInterface
    @Override
    public void authItemDelClick(final int position)
    {
        // Called by the adapter for the row at position. Deletion starts only from the dialog's
        // confirm button, which dismisses the dialog and hands the position to the presenter; the
        // cancel button only dismisses.
        final PublicDialog dialog = new PublicDialog(IFLRefundDAuthManage.this);
        dialog.setNewTitle("删除设备授权确认");
        dialog.setMessage("删除之后，设备需要重新授权");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Config.Log(IFLRefundDAuthManage.this.TAG, " ***** 执行授权删除逻辑... ");
                IFLRefundDAuthManage.this.refundDAuthManageP.itemDel(position);
            }
        });

        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public DevicereauthlistResponse.RefundDeviceItem authItemByPosition(int position) {
        // The adapter asks for rows by position, and the presenter returns null for any position
        // outside its current list.
        return refundDAuthManageP.authItemByPosition(position);
    }

    @Override
    public int authItemsCount() {
        // Zero before the first successful list response, since the presenter creates its list
        // only then.
        return refundDAuthManageP.authItemsCount();
    }

    //INTERFACE : IFLRefundDAuthManageP.IFLRefundDAuthManagePInterface
    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        loadDialogDismiss();
    }

    @Override
    public void mainListReload() {
        // Rebinds the whole list; used after a page is appended and after a deletion.
        refundDauthListAdapter.notifyDataSetChanged();
    }

    private void cancelClick()
    {
        // Leaves search mode entirely. It clears the keyword, field and clear button, hides the
        // cancel row, recentres the field, closes the keyboard and reloads from page one with no
        // keyword.
        refundDAuthManageP.mContent = "";

        searchEdittext.setText("");
        cancelTv.setVisibility(View.GONE);
        cancelLeftPadding.setVisibility(View.GONE);
        cancelRightPadding.setVisibility(View.INVISIBLE);
        searchEdittext.displayCenter();
        clearRl.setVisibility(View.GONE);

        hideKeyboard();
        refundDAuthManageP.clearAndRequest();
    }
}
