/*
 * Activity for the membership card settings screen, for both opening a card and editing one,
 * chosen by the intent's "bustype" extra. It creates the presenter settingP, wires the navigation
 * bar and a full-screen mask, and adds the main settings fragment once. The mask holds either an
 * option sheet, whose RecyclerView reads its items from the presenter through the adapter
 * callbacks, or a six-digit SMS verification panel. The presenter calls back the sync and transfer
 * methods, which set settingP.currPage and the title, and the back key uses currPage plus the
 * sheet and dialog flags to choose between leaving a sub-page and finishing. The SMS code request
 * answers through mHandler, which shows a toast for success or failure.
 */
package com.quasarel.simple.mantransaction.ms2.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailCardOptItem;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailOptSheetAdapter;
import com.quasarel.simple.mantransaction.ms2.gridpasswordview.GridPasswordView;
import com.quasarel.simple.mantransaction.ms2.home.IFLMS2ManageVC;
import com.quasarel.simple.mantransaction.ms2.setting.main.IFLMSSettingMainFragment;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PublicDialog;

public class IFLMS2SettingVC extends BaseActivity implements View.OnClickListener,IFLMS2SettingP.IFLMS2SettingPInterface, IFLMS2DetailOptSheetAdapter.IFLMS2DetailOptSheetAdapterInterface {
    public static final int requestCode = 1917;

    public static final String TAG = IFLMS2SettingVC.class.getSimpleName();
    /**
     * Fixed tag so that after recreation initFragments finds the fragment the FragmentManager
     * restored instead of adding a second one.
     */
    private static final String TAG_SETTING_MAIN = "ms2_setting_main";

    RecyclerView cardOptRecycler; // mask选项
    RelativeLayout closeRv; // mask验证码面板上的关闭按钮
    GridPasswordView gridPasswordView;
    LinearLayout sendClickRegionLl; // mask验证码面板上的发送点击区域,增加responsive范围
    TextView sendTv; // mask验证码面板上的发送
    TextView confirmBtn; // verification code confirm button
    LinearLayout settlesheet; // mask选项面板
    LinearLayout veridialog; // mask验证码面板
    TextView sheetTitle; // mask选项面板上的title

    IFLMSSettingMainFragment settingMainFragment;
    IFLMS2DetailOptSheetAdapter sheetAdapter; // mask选项适配器

    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;

    FrameLayout sheetMask; // 添加mask,为了背景区域不响应操作，即使某些情况下背景区域没有响应操作空间，如recycler view list

    /**
     * Handles the outcome of executeGetsmsverifycode: what 0 shows the success toast, what 1 shows
     * the text stored under "msg", and any other value is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // getsmsverifycode success
                    getsmsverifycodeSuccess();
                    break;
                case 1: // getsmsverifycode failed
                    getsmsverifycodeFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };

    public IFLMS2SettingP settingP;

    public void processTimeCount() {
        settingP.processVericodeSendBtnStatus();
    }

    /**
     * Shows only the code panel inside the mask. It sets ifVeriDialogShow, which makes
     * processNaviBack refuse to finish. It starts the presenter's countdown before it sends the
     * request.
     */
    public void showVeriDialog() {
        sheetMask.setVisibility(View.VISIBLE);
        settlesheet.setVisibility(View.GONE);
        veridialog.setVisibility(View.VISIBLE);
        settingP.ifVeriDialogShow = true;
        settingP.timeCountDown();

        // go to request backend to get message pwd
        executeGetsmsverifycode();
    }

    /**
     * Hides every part of the mask and clears ifVeriDialogShow so back can finish again. It
     * empties the grid so an old code is not shown when the panel reopens.
     */
    public void hideVeriDialog() {
        sheetMask.setVisibility(View.GONE);
        settlesheet.setVisibility(View.GONE);
        veridialog.setVisibility(View.GONE);
        settingP.ifVeriDialogShow = false;
        gridPasswordView.setPassword("");
    }

    /**
     * The mobile number is the "account" value in "wwtPrefs", or "" when none is stored. The type
     * is "17" for bustype "0" and "18" for bustype "1". Any other bustype leaves the type unset.
     */
    void executeGetsmsverifycode() {
        // 获取短信验证码
        GetsmsverifycodeRequest request = new GetsmsverifycodeRequest(WoApplication.getContext());

        // Mobile
        SharedPreferences spf = WoApplication.getContext().getSharedPreferences("wwtPrefs", MODE_PRIVATE);
        String account = spf.getString("account", "");
        request.setMobile(account);

        if (settingP.bustype.equals("0")) {
            request.setType("17");
        } else if (settingP.bustype.equals("1")) {
            request.setType("18");
        }

        // execute request
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // Three outcomes: ret "0" posts what 0. Any other ret posts what 1 with the
                // backend text, or the default failure text when that text is null or empty. A
                // null response or ret also posts what 1 with the default text. Example: ret "3"
                // with txt "" toasts the default message.
                if (response != null && response.getRet() != null) { // success or failed
                    if ("0".equals(response.getRet())) { // success
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else { // backend return fail
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();// 存放数据
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "验证码发送失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } else { // connecting failed
                    Message msg1 = new Message();
                    msg1.what = 1;
                    Bundle bundle = new Bundle();// 存放数据
                    bundle.putString("msg", "验证码发送失败");
                    msg1.setData(bundle);
                    mHandler.sendMessage(msg1);
                }
            }
        });
    }

    private void getsmsverifycodeSuccess() {
        Toast.makeText(IFLMS2SettingVC.this, "验证码已成功发送", Toast.LENGTH_SHORT).show();
    }

    private void getsmsverifycodeFailed(String msg) {
        Toast.makeText(IFLMS2SettingVC.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * ********* onCreate ************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.Log(TAG, " ******* onCreate ****** ");

        // get activity data
        settingP = new IFLMS2SettingP(this, getIntent().getStringExtra("bustype"));

        // layout file
        setContentView(R.layout.ms2_setting_main);

        // initView reads settingP.bustype and installs listeners that call settingP, so the
        // presenter has to exist before it. Both calls need the layout set by setContentView,
        // including the fragment container.
        initView();
        initFragments();

        // Registration lets processNaviBack close this screen through
        // SHBaseActivityManager.finishActivity(getClass()).
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown before the activity is torn down.
        settingP.countStop();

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed entirely to processNaviBack and its result is returned without calling
        // super. The activity therefore only finishes when that method finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return processNaviBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7723 is the request code used by transferToCardStyle. A missing or empty extra keeps the
        // presenter's previous style or cover value.
        if (requestCode == 7723) {
            if (resultCode == RESULT_OK) {
                String stylelogo = data.getStringExtra("stylelogo");
                String covertype = data.getStringExtra("covertype");
                Config.Log("IFLMS2SettingVC", " _____ result --- stylelogo = " + stylelogo + ", covertype = " + covertype);
                if (stylelogo != null && !stylelogo.equals("")) {
                    settingP.stylelogo = stylelogo;
                }
                if (covertype != null && !covertype.equals("")) {
                    settingP.covertype = covertype;
                }
            }
        }
    }

    /**
     * ****** MS2SettingP Interface Methods  ****************************************************
     */
    public void syncToMain() {
        // currPage 0 marks the main page. The title follows bustype as in initView, and a null
        // bustype leaves the title unchanged.
        settingP.currPage = 0;
        if (settingP.bustype != null) {
            if (settingP.bustype.equals("0")) {
                naviTitle.setText("开通会员卡");
            }
            if (settingP.bustype.equals("1")) {
                naviTitle.setText("会员卡详情");
            }
        }
        naviRight.setVisibility(View.INVISIBLE);
    }

    public void syncToShopSettle() {
        // The shop settle page and the merchant settle page share page number 1, so
        // processNaviBack treats them the same way.
        settingP.currPage = 1;
        naviTitle.setText("设置结算门店");
        naviRight.setVisibility(View.INVISIBLE);
    }

    public void syncToMerchantSettle() {
        settingP.currPage = 1;
        naviTitle.setText("设置结算账户");
        naviRight.setVisibility(View.INVISIBLE);
    }

    public void syncToSchema() {
        settingP.currPage = 2;
        naviTitle.setText("会员卡规则设置");
        naviRight.setVisibility(View.INVISIBLE);
    }

    public void syncToMark() {
        // The mark page, number 3, is the only page that shows the right button. onClick uses that
        // button to clear the text after a confirmation.
        settingP.currPage = 3;
        naviTitle.setText("使用说明");
        naviRight.setVisibility(View.VISIBLE);
        naviRight.setText("清空");
    }

    public void updateNaviTitle(String title) {
        naviTitle.setText(title);
    }

    public void showMerstypeOptSheet() {
        // Both sheets share one adapter. sheetType records in the presenter which sheet is open,
        // and notifyDataSetChanged makes the adapter read its count and items again through
        // optSheetItemsCount and optSheetItem.
        settingP.sheetType = 1;

        sheetTitle.setText("指定结算方式");
        sheetMask.setVisibility(View.VISIBLE);
        settlesheet.setVisibility(View.VISIBLE);
        veridialog.setVisibility(View.GONE);

        sheetAdapter.notifyDataSetChanged();
        settingP.ifSelectSheetShown = true;
    }

    public void showOptSheet() {
        // Same as showMerstypeOptSheet but with sheetType 0 and a different title.
        settingP.sheetType = 0;

        sheetTitle.setText("请选择结算类型");
        sheetMask.setVisibility(View.VISIBLE);
        settlesheet.setVisibility(View.VISIBLE);
        veridialog.setVisibility(View.GONE);

        sheetAdapter.notifyDataSetChanged();
        settingP.ifSelectSheetShown = true;
    }

    public void hideOptSheet() {
        // Clearing ifSelectSheetShown lets a later back press on the main page finish the
        // activity.
        sheetMask.setVisibility(View.GONE);
        settlesheet.setVisibility(View.GONE);
        veridialog.setVisibility(View.GONE);
        settingP.ifSelectSheetShown = false;
    }

    /**
     * ****** onClick ****************************************************************
     */
    public void onClick(View v) {
        // Both navigation buttons share this listener and are told apart by view id.
        if (v.getId() == R.id.btn_back) {
            processNaviBack();
        } else if (v.getId() == R.id.btn_right) {
            Config.Log(TAG, " ****** navi right btn click ...");
            hideKeyboard();
            // When the mark text is empty, nothing happens. Otherwise a confirm and cancel dialog
            // asks first, and only confirm clears the mark through the fragment.
            if (settingMainFragment.editingMarkStr().equals("")) { // no text typed
                return;
            }
            final PublicDialog dialog = new PublicDialog(IFLMS2SettingVC.this);
            dialog.setMessage("确定清空?");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    settingMainFragment.clearMark();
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
    }

    /**
     * ****** OptSheetAdapter ****************************************************************
     */
    @Override
    public int optSheetItemsCount() {
        // The adapter keeps no item data of its own. Count, item lookup and clicks are all
        // answered by the presenter.
        return settingP.getSettleSheetItemsCount();
    }

    @Override
    public IFLMS2DetailCardOptItem optSheetItem(int index) {
        return settingP.getSettleSheetItem(index);
    }

    @Override
    public void optSheetItemClick(int index) {
        settingP.settleSheetItemClick(index);
    }

    /**
     * ****** InterfaceForViewModel ****************************************************************
     */
    public void syncRecycler1BottomBtnClickableStatus(Boolean status) {
        settingMainFragment.viewModel.mRecycler1BottomBtnClickableStatusUpdate(status);
        sendTv.setClickable(status);
        sendClickRegionLl.setClickable(status);
        if (status == true) {
            sendTv.setTextColor(Color.parseColor("#68a3ed"));
            sendTv.setText("重新发送");
        }
    }

    public void syncRecycler1BottomBtnTimeSecondsCountDisplay(String secondsCount) {
        // The value is shown as given. For example, "42" becomes the send prefix followed by "42s"
        // in grey.
        settingMainFragment.viewModel.mRecycler1BottomBtnCountUpdate(secondsCount);
        sendTv.setTextColor(Color.parseColor("#eaecef"));
        sendTv.setText("发送" + secondsCount + "s");
    }

    public void settingMaskSheetCancel(View view) {
        // The null check keeps these handlers from reaching the presenter before onCreate has
        // assigned it.
        if(settingP == null) {
            return;
        }
        settingP.settingMaskSheetCancel();
    }

    public void settingMaskSheetConfirm(View view) {
        if(settingP == null) {
            return;
        }
        settingP.settingMaskSheetConfirm();
    }

    // 调用卡样式页面
    public void transferToCardStyle() {
        // Passes the current style and cover so the style screen can start from them. The result
        // comes back in onActivityResult under 7723.
        Intent intent = new Intent(IFLMS2SettingVC.this, IFLCardStyle.class);
        intent.putExtra("stylelogo", settingP.stylelogo);
        intent.putExtra("covertype", settingP.covertype);
        startActivityForResult(intent, 7723);
    }

    public void settleSheetReload() {
        // Refreshes the shared sheet adapter so it asks the presenter for items again.
        sheetAdapter.notifyDataSetChanged();
    }

    public void settleSheetShown() {
        // These presenter-facing entry points forward to the private sheet helpers, or to the
        // fragment and its view model.
        showOptSheet();
    }

    public void settleSheetDismiss() {
        hideOptSheet();
    }

    public void syncSelectedSettleDisplay() {
        settingMainFragment.syncSelectedSettleDisplay();
    }

    public void transferToShopSettleBySelect() {
        settingMainFragment.toShopSettle();
    }

    public void transferToMerchantSettleBySelect() {
        settingMainFragment.toMerchantSettle();
    }

    public void merstypeItemShow() {
        settingMainFragment.viewModel.syncMsSettleTypeShow();
    }

    public void merstypeItemHide() {
        settingMainFragment.viewModel.syncMsSettleTypeHide();
    }

    public void settingListReload() {
        settingMainFragment.settingListReload();
    }

    public void mersSettleTypeConfirmed() {
        // Does nothing when the presenter has no selected settle type item. Otherwise the item's
        // id is passed to the view model.
        IFLMS2DetailCardOptItem item = settingP.selectedMerchatCardSettleTypeSheetItem;
        if (item == null) return;

        settingMainFragment.viewModel.updateMstype(item.getId());
    }

    /**
     * ****** Private Methods ****************************************************************
     */
    private Boolean processNaviBack() {
        // On the main page, back is ignored while the option sheet or the code panel is shown. It
        // returns false there, and only a real finish returns true.
        if (settingP.currPage == 0) { // main
            hideKeyboard();
            if (settingP.ifSelectSheetShown == true ||
                    settingP.ifVeriDialogShow == true) {
                return false;
            }

            refreshWhenFinished(); // set result so the manage page reloads if needed

            // finish current activity
            SHBaseActivityManager.getInstance().finishActivity(getClass());
            return true;
        } else if (settingP.currPage == 1) { // shop settle
            settingMainFragment.toMain();
        }
        if (settingP.currPage == 2) { // schema
            hideKeyboard();
            settingMainFragment.toMain();
        }
        if (settingP.currPage == 3) { // mark
            hideKeyboard();
            // When the fragment decides a save prompt is needed, the screen stays on the mark
            // page.
            if (!settingMainFragment.checkIfShowEditedMarkNeedSaveDialog()) { // 不需要提示保存
                settingMainFragment.toMain();
            }
        }
        return false;
    }

    private void refreshWhenFinished() {
        // A result is only set when the presenter's flag asks for it. It carries "reconstruct"
        // true back to the manage screen. Without the flag, no result is set here.
        if (settingP.refreshFlagWhenFinished) {
            Intent intent = new Intent(IFLMS2SettingVC.this, IFLMS2ManageVC.class);
            intent.putExtra("reconstruct", true);
            setResult(RESULT_OK, intent);
        }
    }

    private void initView() {
        naviBack = (ImageView) findViewById(R.id.btn_back);        // navigation back
        naviBack.setOnClickListener(this);

        // navigation title
        this.naviTitle = (TextView) findViewById(R.id.title);
        this.naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
        if (settingP.bustype != null) {
            if (settingP.bustype.equals("0")) {
                naviTitle.setText("开通会员卡");
            }
            if (settingP.bustype.equals("1")) {
                naviTitle.setText("会员卡详情");
            }
        }

        // navigation right
        this.naviRight = (TextView) findViewById(R.id.btn_right);
        this.naviRight.setClickable(true);
        this.naviRight.setOnClickListener(this);
        // Hidden until syncToMark shows it.
        this.naviRight.setVisibility(View.INVISIBLE);

        sheetMask = (FrameLayout) findViewById(R.id.ms2_setting_main_mask);
        // Being clickable, the mask takes touches so the content behind it does not react. A tap
        // only hides the keyboard, and only while the code panel is shown. The option sheet is not
        // dismissed by a tap.
        sheetMask.setClickable(true);
        sheetMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingP.ifVeriDialogShow == false) { // verification dialog not shown
                    return;
                } else { // verification dialog is shown
                    hideKeyboard();
                }
            }
        });

        sheetTitle = (TextView) findViewById(R.id.ms2_setting_mask_sheet_title);
        settlesheet = (LinearLayout) findViewById(R.id.ms2_setting_main_mask_settlesheet);

        veridialog = (LinearLayout) findViewById(R.id.ms2_setting_main_mask_veridialog);
        closeRv = (RelativeLayout) findViewById(R.id.ms2_setting_main_mask_veridialog_close);
        closeRv.setClickable(true);
        // Close hides the keyboard and then the panel, which also empties the typed code.
        closeRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideVeriDialog();
            }
        });

        // grid password view
        gridPasswordView = (GridPasswordView) findViewById(R.id.ms2_setting_main_mask_veridialog_gridpasswdview);

        sendClickRegionLl = (LinearLayout) findViewById(R.id.ms2_setting_main_mask_veridialog_send_clickregion);
        sendTv = (TextView) findViewById(R.id.ms2_setting_main_mask_veridialog_send);
        sendClickRegionLl.setClickable(true);
        // Resend restarts the countdown and sends a new request.
        // syncRecycler1BottomBtnClickableStatus switches whether this region can be clicked.
        sendClickRegionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // time count down
                settingP.timeCountDown();

                // go to request backend to get message pwd
                executeGetsmsverifycode();
            }
        });

        // confirmBtn
        confirmBtn = (TextView) findViewById(R.id.ms2_setting_main_mask_veridialog_confirm_tv);
        confirmBtn.setClickable(true);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                // get password
                String gridPasswordStr = gridPasswordView.getPassWord();
                // Only exactly six characters pass. For example, "12345" only shows the reminder
                // toast and keeps the panel open.
                if (gridPasswordStr.length() != 6) {
                    Toast.makeText(IFLMS2SettingVC.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The code has already been read into gridPasswordStr, so hideVeriDialog can
                    // clear the grid before the fragment uses the code.
                    settingMainFragment.syncVericode(gridPasswordStr);
                    hideVeriDialog();

                    // bustype "0" opens a card and "1" alters one. Any other value sends nothing
                    // after the panel closes.
                    if (settingP.getBusType().equals("0")) { // 开通会员卡
                        settingMainFragment.notifyToExecuteOpenCard();
                    } else if (settingP.getBusType().equals("1")) { // 修改会员卡
                        settingMainFragment.notifyToExecuteAlterCard();
                    }
                }
            }
        });

        // recycler
        cardOptRecycler = (RecyclerView) findViewById(R.id.ms2_setting_main_mask_recycler);
        // The activity is the adapter's data source through IFLMS2DetailOptSheetAdapterInterface.
        sheetAdapter = new IFLMS2DetailOptSheetAdapter(this);
        cardOptRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cardOptRecycler.setAdapter(sheetAdapter);

        // Every part of the mask starts hidden, and the show methods reveal it later.
        sheetMask.setVisibility(View.GONE);
        settlesheet.setVisibility(View.GONE);
        veridialog.setVisibility(View.GONE);
    }

    private void initFragments() {
        // After recreation, the FragmentManager has already restored the fragment under this tag,
        // so it is reused here.
        settingMainFragment = (IFLMSSettingMainFragment) getSupportFragmentManager().findFragmentByTag(TAG_SETTING_MAIN);
        if (settingMainFragment != null) {
            return;
        }
        settingMainFragment = new IFLMSSettingMainFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.ms2_setting_main_container, settingMainFragment, TAG_SETTING_MAIN);
        // commit is applied asynchronously, so the fragment's views are not ready when onCreate
        // returns.
        transaction.commit();
    }
}
