package com.quasarel.simple.mantransaction.ms2.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.detail.deductpage.IFLMS2DeductFrag;
import com.quasarel.simple.mantransaction.ms2.detail.detailmain.IFLMS2DetailMainFrag;
import com.quasarel.simple.mantransaction.ms2.detail.request.CardoptRequest;
import com.quasarel.simple.mantransaction.ms2.detail.request.CardoptResponse;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.subdetail.IFLMS2SubDetailVC;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows member details in a main fragment and swaps to a deduction fragment in the same container.
 * currPage tracks which step is showing, and the back key uses it to step back. The activity also
 * hosts a bottom option sheet of card operations chosen by card status. A confirmed option is sent
 * as a CardoptRequest, and the outcome is routed through mHandler to a success refresh, a dialog
 * or a toast.
 */
public class IFLMS2DetailVC extends BaseActivity implements View.OnClickListener,
        IFLMS2DetailOptSheetAdapter.IFLMS2DetailOptSheetAdapterInterface,
        IFLMS2DetailP.IFLMS2DetailPInterface {

    public static final String TAG = IFLMS2DetailVC.class.getSimpleName();
    private static final String TAG_DETAIL_MAIN = "ms2_detail_main";
    private static final String TAG_DEDUCT = "ms2_detail_deduct";

    public static final int requestCode = 1912;

    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;
    private LinearLayout mNavibar;

    private IFLMS2DetailMainFrag detailMainFrag;
    private IFLMS2DeductFrag deductFrag;

    /**
     * In this class, this is the only way currPage can become 2, the value for which
     * processNaviBack calls transferToDeductFromVericode.
     */
    public void updateCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void updateNaviTitle(String title) {
        naviTitle.setText(title);
    }

    public void showNaviBar() {
        mNavibar.setVisibility(View.VISIBLE);
    }

    public void hideNaviBar() {
        mNavibar.setVisibility(View.GONE);
    }

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * extra is missing.
     */
    private String paramsMemberid = "";
    private String paramsMsshopid = "";

    public String getParamsMemberid() {
        return paramsMemberid;
    }

    public String getParamsMsshopid() {
        return paramsMsshopid;
    }

    // vc params
    IFLMS2DetailOptSheetAdapter cardOptAdapter;
    RecyclerView cardOptRecycler;
    FrameLayout sheetMask;
    /**
     * Set only by showOptSheet and hideOptSheet. While it is true, back on the main page does
     * nothing.
     */
    Boolean ifCardOptSheetShown = false;
    /**
     * Set after a card operation whose ret is "0", or after a successful deduction.
     * refreshWhenFinished reads it to decide whether to return a refresh result to the caller.
     */
    Boolean refreshFlagWhenFinished = false;

    List<IFLMS2DetailCardOptItem> cardOptItemList;
    IFLMS2DetailP detailP;

    /**
     * 0 means the main fragment is showing and 1 means the deduct fragment. The value 2 is reached
     * only through updateCurrPage.
     */
    private int currPage = 0;

    private List<BaseFragment> mFragments = new ArrayList<>();

    public void showOptSheet() {
        sheetMask.setVisibility(View.VISIBLE);
        // Rebinds the rows so the sheet reflects the list last built by refreshOptDataSet and the
        // current selection.
        cardOptAdapter.notifyDataSetChanged();
        ifCardOptSheetShown = true;
    }

    public void hideOptSheet() {
        sheetMask.setVisibility(View.GONE);
        ifCardOptSheetShown = false;
    }

    public String getMemberId() {
        return paramsMemberid;
    }

    /**
     * detailMainFrag is assigned in onCreate, so the "" fallback only applies if this is called
     * before onCreate has run.
     */
    public String getCardNum() {
        if (detailMainFrag == null) {
            return "";
        }

        return detailMainFrag.getCardNum();
    }

    public String getMemberName() {
        if (detailMainFrag == null) {
            return "";
        }

        return detailMainFrag.getMemberName();
    }

    public String getMemberMobile() {
        if (detailMainFrag == null) {
            return "";
        }

        return detailMainFrag.getMemberMobile();
    }

    public String getBalance() {
        if (detailMainFrag == null) {
            return "";
        }

        return detailMainFrag.getBalance();
    }

    /**
     * Reuses the same list object, clearing it rather than replacing it, and resets every
     * selection. Status 0 offers options with ids "1" and "3", and status 1 offers id "2". Any
     * other status leaves the sheet empty.
     */
    public void refreshOptDataSet(int cardStatus) {

        if (cardOptItemList == null) {
            cardOptItemList = new ArrayList<IFLMS2DetailCardOptItem>();
        } else {
            cardOptItemList.clear();
        }

        if (cardStatus == 0) {

            IFLMS2DetailCardOptItem item1 = new IFLMS2DetailCardOptItem();
            item1.setSelected(false);
            item1.setId("1");
            item1.setTitle("冻结");
            cardOptItemList.add(item1);

            IFLMS2DetailCardOptItem item3 = new IFLMS2DetailCardOptItem();
            item3.setSelected(false);
            item3.setId("3");
            item3.setTitle("注销");
            cardOptItemList.add(item3);
        }

        if (cardStatus == 1) {

            IFLMS2DetailCardOptItem item2 = new IFLMS2DetailCardOptItem();
            item2.setSelected(false);
            item2.setId("2");
            item2.setTitle("解冻");
            cardOptItemList.add(item2);
        }
    }

    public void transferToSubDetail() {
        Intent intent = new Intent(IFLMS2DetailVC.this, IFLMS2SubDetailVC.class);
        intent.putExtra("memberid", paramsMemberid);
        intent.putExtra("msshopid", paramsMsshopid);
        // Uses request code 1913. onActivityResult only passes results to the superclass.
        startActivityForResult(intent, 1913);
    }

    public void transferToDeduct() {
        switchContent(detailMainFrag, deductFrag);
        naviTitle.setText("输入支付金额");
        // Prepares input focus on the deduct fragment after the transaction that shows it has been
        // committed.
        deductFrag.refreshInputFocus();
        currPage = 1;
    }

    void transferToMainFromDeduct() {
        switchContent(deductFrag, detailMainFrag);
        naviTitle.setText("会员详情");
        // Clears the entered amount and focus, so that a later return to the deduct page starts
        // empty.
        deductFrag.clearMoneyInput();
        deductFrag.clearInputFocus();
        deductFrag.refreshDisplayData();
        currPage = 0;
    }

    /**
     * Does not switch fragments; the deduct fragment stays in the container. It stops the
     * countdown, clears the code input and asks the fragment to show its deduction view again,
     * then resets currPage to 1.
     */
    void transferToDeductFromVericode() {
        deductFrag.stopTimeCount();
        hideKeyboard();
        deductFrag.clearVericodeInput();
        naviTitle.setText("输入支付金额");
        deductFrag.refreshInputFocus();
        currPage = 1;
        deductFrag.showDeductPage();
    }

    public void transferToMainFromDeductSuccess(){
        switchContent(deductFrag, detailMainFrag);
        showNaviBar();
        naviTitle.setText("会员详情");
        currPage = 0;
        // Marks that data changed, so leaving from the main page will return a refresh result.
        refreshFlagWhenFinished = true;
        detailMainFrag.refreshCurrMemberInfo();
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that constructs the activity. The dialog and toast work in handleMessage
     * therefore runs there, whatever thread onResponse runs on. What 0 means success, 1 means the
     * operation was refused with a message, and 2 means failure with a message.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    cardoptSuccess();
                    break;
                case 1:
                    String msg_status_msg = msg.getData().getString("msg");
                    cardoptNotAllowed(msg_status_msg);
                    break;
                case 2:
                    String msg_data_msg = msg.getData().getString("msg");
                    cardoptFailed(msg_data_msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        Config.Log(TAG, " ********* onCreate ......");

        Intent intent = getIntent();
        this.paramsMemberid = intent.getStringExtra("memberid");
        this.paramsMsshopid = intent.getStringExtra("msshopid");

        Config.Log(TAG, " ****** params:  memberid = " + paramsMemberid + ", msshopid = " + paramsMsshopid + ";");

        setContentView(R.layout.ms2_detail_main);

        // navibar
        mNavibar = findViewById(R.id.ms2_detail_navibar);
        naviBack = findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = findViewById(R.id.title);
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        naviTitle.setText("会员详情");
        naviRight = findViewById(R.id.btn_right);
        naviRight.setClickable(true);
        naviRight.setOnClickListener(this);
        // INVISIBLE keeps the button's layout space while hiding it, so the title stays where it
        // is.
        naviRight.setVisibility(View.INVISIBLE);

        // for action sheet
        sheetMask = findViewById(R.id.ms2_detail_main_mask);
        cardOptRecycler = findViewById(R.id.ms2_detail_main_mask_recycler);
        // The activity itself supplies the option data and receives the clicks.
        cardOptAdapter = new IFLMS2DetailOptSheetAdapter(this);
        cardOptRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cardOptRecycler.setAdapter(cardOptAdapter);
        sheetMask.setVisibility(View.GONE);

        detailP = new IFLMS2DetailP(this);

        // Must run after setContentView, because the fragment container has to exist in the
        // layout.
        initFragments();

        // Registers the activity so processNaviBack can close it through the same manager's
        // finishActivity.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Config.Log(TAG, " ******* onDestroy ****** ");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, the result of processNaviBack is returned directly and
            // super.onKeyDown is not called.
            return processNaviBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancelling clears any selection before hiding, so the next opening of the sheet starts
     * unselected.
     */
    public void maskSheetCancel(View view) {
        resetOptListSelect();
        hideOptSheet();
    }

    public void maskSheetConfirm(View view) {
        String selectOptId = getSelectedOptId();
        // The sheet is hidden first, but the selection is kept so showOptDialog can use its id.
        // The dialog's buttons clear the selection afterwards.
        hideOptSheet();

        // Returns when nothing was selected, so no dialog appears.
        if (selectOptId == null) {
            return;
        }

        showOptDialog(selectOptId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {

            processNaviBack();

        } else if (view.getId() == R.id.btn_right) {

            Config.Log(TAG, " ****** navi right btn click ...");
        }
    }

    @Override
    public int optSheetItemsCount() {
        if (cardOptItemList == null) {
            return 0;
        }

        return cardOptItemList.size();
    }

    /**
     * Any out-of-range position or a null list yields null, which the adapter's setModel treats as
     * "leave the row unchanged".
     */
    @Override
    public IFLMS2DetailCardOptItem optSheetItem(int position) {
        if (cardOptItemList == null) {
            return null;
        }
        if (position < 0) {
            return null;
        }

        if (position >= cardOptItemList.size()) {
            return null;
        }

        return cardOptItemList.get(position);
    }

    @Override
    public void optSheetItemClick(int position) {

        if (cardOptItemList == null) {
            return;
        }

        if (position < 0) {
            return;
        }

        if (position >= cardOptItemList.size()) {
            return;
        }

        // Clicking the row that is already selected does nothing.
        if (cardOptItemList.get(position).getSelected()) {
            return;
        }

        // Keeps exactly one selected item. For example, clicking position 1 in a two-item list
        // leaves item 0 false and item 1 true.
        for(int i = 0;i<cardOptItemList.size(); i++){
            if (i == position) {
                cardOptItemList.get(i).setSelected(true);
            }else{
                cardOptItemList.get(i).setSelected(false);
            }
        }

        cardOptAdapter.notifyDataSetChanged();
    }

    private Boolean processNaviBack() {
        Boolean processed = false;

        if (currPage == 0) {

            // Back on the main page while the sheet is open does nothing and returns false.
            if(ifCardOptSheetShown){
                return processed;
            }
            // Stops the deduct page's countdown before leaving, and sets the result before
            // finishing so the caller receives it.
            deductFrag.stopTimeCount();
            refreshWhenFinished();
            SHBaseActivityManager.getInstance().finishActivity(this.getClass());
            processed = true;

        } else if (currPage == 1) {

            // This resets currPage to 0, so the separate check below cannot also fire on the same
            // key press.
            transferToMainFromDeduct();
        }

        // A separate if rather than part of the else chain. The pages 1 and 0 branches never leave
        // currPage at 2, so only one transition happens per call.
        if (currPage == 2) {
            transferToDeductFromVericode();
        }

        return processed;
    }

    // 重新刷新
    private void refreshWhenFinished() {
        // Only sets the result. finishing the activity is left to processNaviBack. The intent's
        // target class is irrelevant here, since it is used only as result data carrying
        // refresh=true.
        if (refreshFlagWhenFinished) {
            Intent intent = new Intent(IFLMS2DetailVC.this, IFLMS2ManageVC.class);
            intent.putExtra("refresh", true);
            IFLMS2DetailVC.this.setResult(RESULT_OK, intent);
        }
    }

    private void initFragments() {
        // Looks the fragments up by tag first, so that after a recreation the instances the
        // FragmentManager restored are reused instead of duplicated.
        detailMainFrag = (IFLMS2DetailMainFrag) getSupportFragmentManager().findFragmentByTag(TAG_DETAIL_MAIN);
        deductFrag = (IFLMS2DeductFrag) getSupportFragmentManager().findFragmentByTag(TAG_DEDUCT);
        if (detailMainFrag == null) detailMainFrag = new IFLMS2DetailMainFrag();
        if (deductFrag == null) deductFrag = new IFLMS2DeductFrag();

        mFragments.add(detailMainFrag);
        mFragments.add(deductFrag);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the main fragment is added here. The deduct fragment is added lazily by
        // switchContent the first time it is shown.
        if (!detailMainFrag.isAdded()) {
            fragmentTransaction.add(R.id.ms2_detail_main_container, mFragments.get(0), TAG_DETAIL_MAIN);
        } else {
            fragmentTransaction.show(detailMainFrag);
        }
        // Keeps a restored deduct fragment hidden, so the main fragment is the only one visible at
        // start.
        if (deductFrag.isAdded()) fragmentTransaction.hide(deductFrag);
        fragmentTransaction.commit();
    }

    private void switchContent(Fragment from, Fragment to) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag is chosen by identity against deductFrag, which lets initFragments find a lazily
        // added fragment by tag later.
        if (!to.isAdded()) {
            fragmentTransaction
                    .hide(from)
                    .add(R.id.ms2_detail_main_container, to, to == deductFrag ? TAG_DEDUCT : TAG_DETAIL_MAIN)
                    .commit();
        } else {
            fragmentTransaction
                    .hide(from)
                    .show(to)
                    .commit();
        }
    }

    /**
     * Returns the id of the first selected item, or null when none is selected. optSheetItemClick
     * keeps at most one selected.
     */
    private String getSelectedOptId() {

        if (cardOptItemList == null) {
            return null;
        }

        for (int i = 0; i < cardOptItemList.size(); i++) {
            IFLMS2DetailCardOptItem optItem = cardOptItemList.get(i);
            if (optItem.getSelected()) {
                return optItem.getId();
            }
        }

        return null;
    }

    private void resetOptListSelect() {

        if (cardOptItemList == null) {
            return;
        }

        for (int i = 0; i < cardOptItemList.size(); i++) {
            IFLMS2DetailCardOptItem optItem = cardOptItemList.get(i);
            optItem.setSelected(false);
        }
    }

    /**
     * An id other than "1", "2" or "3" leaves the dialog message empty.
     */
    private void showOptDialog(final String selectOptId) {

        String optNameDesc = "";
        if (selectOptId.equals("1")) {
            optNameDesc = "是否确认冻结?";
        } else if (selectOptId.equals("3")) {
            optNameDesc = "是否确认注销?";
        } else if (selectOptId.equals("2")) {
            optNameDesc = "是否确认解冻?";
        }

        final PublicDialog dialog = new PublicDialog(IFLMS2DetailVC.this);
        dialog.setMessage(optNameDesc);
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // On confirm, the request is sent before the selection is cleared. executeCardOpt
                // receives the id by value, so clearing the selection afterwards does not affect
                // the request.
                dialog.dismiss();
                executeCardOpt(selectOptId);
                resetOptListSelect();
            }
        });

        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                resetOptListSelect();
            }
        });

        dialog.show();
    }

    /**
     * Shows the loading dialog before the request. Each response path below sends exactly one
     * handler message, and all three handler targets dismiss the loading dialog.
     */
    private void executeCardOpt(String optId) {

        showLoadDialog();

        CardoptRequest request = new CardoptRequest(WoApplication.getContext());
        request.setMemberid(paramsMemberid);
        request.setMshopid(paramsMsshopid);
        request.setOpt(optId);
        // Reads the card number from the main fragment at send time, not from the intent extras.
        request.setCardnum(detailMainFrag.getCardNum());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<CardoptResponse>() {
            @Override
            public void onResponse(CardoptResponse response) {

                if (response != null) {

                    // ret "0" means the request itself succeeded; status then decides the outcome.
                    // For example, ret "0" with status "0" sends what 0, ret "0" with status "5"
                    // sends what 1, and ret "1" sends what 2.
                    if ("0".equals(response.getRet())) {

                        // Set whenever ret is "0", even when the status later reports that the
                        // operation was refused.
                        refreshFlagWhenFinished = true;

                        if (response.getStatus() != null) {

                            if (response.getStatus().equals("0")) {

                                Message msg = new Message();
                                msg.what = 0;
                                mHandler.sendMessage(msg);
                            } else {

                                Message msg = new Message();
                                msg.what = 1;
                                Bundle data = new Bundle();
                                // The server's txt is used when it is non-empty. Otherwise a
                                // generic failure message is shown.
                                if (response.getTxt() != null && !response.getTxt().equals("")) {
                                    data.putString("msg", response.getTxt());
                                } else {
                                    data.putString("msg", "请求失败");
                                }
                                msg.setData(data);
                                mHandler.sendMessage(msg);
                            }
                        } else {

                            // ret "0" with no status is reported as an error (what 2), not as a
                            // refusal.
                            Message msg = new Message();
                            msg.what = 2;
                            Bundle data = new Bundle();
                            data.putString("msg", "操作异常");
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }

                    } else {

                        Message msg = new Message();
                        msg.what = 2;
                        Bundle data = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            data.putString("msg", response.getTxt());
                        } else {
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {

                    Config.Log(TAG, " *************** CardoptResponse response == null");

                    Message msg = new Message();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Asks the main fragment to reload member information after a successful card operation.
     */
    private void cardoptSuccess(){
        loadDialogDismiss();
        detailMainFrag.refreshCurrMemberInfo();
    }

    /**
     * A refusal gets a modal dialog with only a confirm button. Generic failures get a short toast
     * instead.
     */
    private void cardoptNotAllowed(String msg){
        loadDialogDismiss();
        final PublicDialog dialog = new PublicDialog(IFLMS2DetailVC.this);
        dialog.setMessage(msg);
        dialog.VisibileLine();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void cardoptFailed(String msg){
        loadDialogDismiss();
        Toast.makeText(IFLMS2DetailVC.this, msg, Toast.LENGTH_SHORT).show();
    }
}
