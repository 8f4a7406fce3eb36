/*
 * Runs a multi-step pre-authorisation screen. It first checks whether a pre-authorisation password
 * exists and lets the user set or change one behind a verification code. It then takes a room
 * number and an amount on an on-screen keypad and scans a code. Later it lists, confirms,
 * completes or revokes the room's pre-authorised orders. All flow state lives in the IFLPreAuthP
 * presenter: mainly its integer status, plus the roomNum, deductMoney and freezeConrirmMoney
 * strings. Click handlers here edit that state and swap panel visibility, and the presenter
 * answers through the IFLPreAuthPInterface callbacks. Results from QrCodeActivity (request 112)
 * and DetailActivity (request 113) re-enter the flow in onActivityResult.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.GatheringActivityModify;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.preauth.request.PreroomordlistItem;
import com.quasarel.simple.order.activity.DetailActivity;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;

/**
 * Serves as the view for IFLPreAuthP and as the data source for the room order list adapter. Each
 * screen change sets preAuthP.status and toggles panel visibility together, because later handlers
 * branch on status alone and assume the matching panel is on screen.
 */
public class IFLPreAuthActivity extends BaseActivity implements View.OnClickListener, IFLPreAuthP.IFLPreAuthPInterface, IFLPreAuthRoomSheetAdapter.IFLPreAuthRoomSheetAdapterInterface {

    private static final String TAG = "IFLPreAuthActivity";

    /**
     * naviBack and the hardware back key both end in processNaviBack. naviRight opens the
     * change-password path and is made visible only by transitions into room entry (status 2).
     */
    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;
    /**
     * Verification code panel shared by the set-password path (status 0) and the change-password
     * path (status 3). Its next button only checks the code locally before moving on to the
     * password panel.
     */
    FrameLayout preauth_setpass_0;
    EditText preauth_setpass_0_veri_input; //验证码
    TextView preauth_setpass_0_veri_send; //发送验证码
    /**
     * Shows the stored account masked to its first three and last four characters, or the layout's
     * own text when the account is seven characters or fewer.
     */
    TextView preauth_setpass_0_mobile;
    TextView preauth_setpass_0_nextbtn; //下一步

    /**
     * New password panel for status 1 or 4. Its submit button hands off to
     * preAuthP.setpreauthpass() once local checks pass.
     */
    FrameLayout preauth_setpass_1;
    EditText preauth_setpass_1_pass_input; //密码
    EditText preauth_setpass_1_pass_confirm_input; //确认密码
    TextView preauth_setpass_1_submitbtn; //提交

    /**
     * One panel is reused for room entry (status 2), amount entry (status 5 and 6) and completion
     * amount entry (status 9). The transitions switch which hint, which delete key and whether the
     * dot key are shown, instead of using separate layouts.
     */
    FrameLayout preauth_room_money;
    LinearLayout preauth_room_money_room_tophint_0_ll;
    TextView preauth_room_money_room_tophint_0;
    TextView preauth_room_money_room_tophint_1;
    TextView preauth_room_money_room_tophint_bottomgap;
    ImageView preauth_room_money_room_input_iconhint;
    TextView preauth_room_money_room_input_moneyhint;
    TextView preauth_room_money_room_input;
    /**
     * framepadding_bg is the backdrop behind the completion amount bar: translucent at status 9,
     * transparent otherwise. Tapping framepadding at status 9 dismisses that bar.
     */
    LinearLayout preauth_room_money_keyboard_framepadding_bg;
    TextView preauth_room_money_keyboard_framepadding;
    /**
     * Completion amount bar shown above the keypad by preauthconfirmSuccess;
     * updateFreezeMoneyConfirmDisplay writes freezeConrirmMoney into it.
     */
    LinearLayout preauth_room_money_keyboard_topmoney_ll;
    TextView preauth_room_money_keyboard_topmoney;
    /**
     * Digit keys share one rule set. Each handler appends to roomNum, freezeConrirmMoney or
     * deductMoney depending on preAuthP.status.
     */
    TextView preauth_room_money_room_btn_1;
    TextView preauth_room_money_room_btn_2;
    TextView preauth_room_money_room_btn_3;
    TextView preauth_room_money_room_btn_4;
    TextView preauth_room_money_room_btn_5;
    TextView preauth_room_money_room_btn_6;
    TextView preauth_room_money_room_btn_7;
    TextView preauth_room_money_room_btn_8;
    TextView preauth_room_money_room_btn_9;
    TextView preauth_room_money_room_btn_0;
    TextView preauth_room_money_room_btn_dot;
    TextView preauth_room_money_room_btn_dot_gap;
    /**
     * del0 deletes from whichever amount is being edited and del1 deletes from the room number.
     * The room entry and amount entry transitions show one of the two and hide the other.
     */
    TextView preauth_room_money_room_btn_del0;
    TextView preauth_room_money_room_btn_del1;
    /**
     * toolbar_0 holds the single next/complete button and toolbar_1 holds the three action
     * buttons: scan (btn_0), order list (btn_1) and gathering (btn_2). The status 5→6 and 9→6
     * steps swap between them.
     */
    RelativeLayout preauth_room_money_room_toolbar_0;
    TextView preauth_room_money_room_bottom_btn_next;
    RelativeLayout preauth_room_money_room_toolbar_1;
    TextView preauth_room_money_room_bottom_btn_0;
    TextView preauth_room_money_room_bottom_btn_1;
    TextView preauth_room_money_room_bottom_btn_2;

    /**
     * Password overlay shown at status 8, after an order has been picked from the room order list.
     */
    FrameLayout preauth_pass_confirm_mask;
    LinearLayout preauth_pass_confirm_veridialog;
    EditText preauth_pass_confirm_pass_et;
    TextView preauth_pass_confirm_btn_cancel;
    TextView preauth_pass_confirm_btn_confirm;

    /**
     * Room order list overlay shown at status 7 when preroomordlist returns at least one item.
     */
    FrameLayout preauth_pass_roomlist_mask;
    TextView preauth_pass_roomlist_btn_cancel;
    TextView preauth_pass_roomlist_btn_complete;


    RecyclerView roomSheetRecycler;

    /**
     * Adapter takes this activity as its data interface and reads rows through getSheetItemsCount
     * and getSheetItem.
     */
    private IFLPreAuthRoomSheetAdapter preAuthRoomSheetAdapter;

    /**
     * Verification dialog for status 10, opened when DetailActivity returns preauthOptType "10".
     * Its confirm button calls preauthrevoke.
     */
    FrameLayout preauth_pay_confirm_mask;
    TextView preauth_pay_confirm_veridialog_phonetext;
    TextView preauth_pay_confirm_veridialog_send;
    EditText preauth_pay_confirm_vericode_et;
    TextView preauth_pay_confirm_vericode_confirm;

    /**
     * Created in onCreate after every listener is registered. Listeners dereference it only when
     * clicked, so all handlers depend on onCreate having finished.
     */
    private IFLPreAuthP preAuthP;

    /**
     * Starts the screen from the application context rather than the given one. Starting an
     * activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, hence the flag.
     */
    public static void startPreAuthActivity(Context context) {
        Intent intent = new Intent(context, IFLPreAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WoApplication.getContext().startActivity(intent);
    }

    /**
     * Handles the two sub-screens this activity opens for a result: the scanner (112) and the
     * order detail screen (113). Other request codes and non-OK results only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code transferToScancode passes to QrCodeActivity. The result_code
        // extra is stored as preAuthP.authcode, with an empty string when absent, before preauth()
        // is started.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            String result_code = data.getStringExtra("result_code");
            if (result_code == null) {
                result_code = "";
            }

            preAuthP.authcode = result_code;
            Config.Log(TAG," ******* result_code = " + result_code);
            preAuthP.preauth();
        }

        // 113 comes back from DetailActivity, which is opened with type "1" after preauth and type
        // "2" after completion. The ordid, roomnum and freeze extras are cached on the presenter
        // first, so they are overwritten even when preauthOptType is null or unrecognised and
        // nothing else happens.
        if ( (requestCode == 113) && (resultCode == RESULT_OK)) {
            String preauthOptType = data.getStringExtra("preauthOptType");
            preAuthP.cachedOrdid= data.getStringExtra("ordid");
            preAuthP.cachedRoomnum = data.getStringExtra("roomnum");
            preAuthP.cachedFreeze = data.getStringExtra("freeze");

            if (preauthOptType != null) {
                // "10" opens the revoke verification dialog. "11" reloads the order list for the
                // cached room number, which leads to preroomordlistSuccess and, when orders exist,
                // the status 7 overlay.
                if (preauthOptType.equals("10")) {
                    showPreAuthPayConfirmVeriDialog();
                } else if (preauthOptType.equals("11")){
                    preAuthP.preroomordlist(preAuthP.cachedRoomnum);
                }
            }
        }
    }

    /**
     * Enters status 10 and restarts the presenter's countdown through initialRefreshTimeCount. The
     * dialog's send button starts unclickable in onCreate, and the presenter can change it through
     * vericodeSendClickable1.
     */
    private void showPreAuthPayConfirmVeriDialog() {
        preAuthP.status = 10;
        preauth_pay_confirm_mask.setVisibility(View.VISIBLE);
        preAuthP.initialRefreshTimeCount();
    }

    /**
     * Returns to status 9, the completion amount state, whatever state preceded the dialog. It is
     * called after a successful revoke.
     */
    private void hidePreAuthPayConfirmVeriDialog() {
        preAuthP.status = 9;
        preauth_pay_confirm_mask.setVisibility(View.GONE);
    }


    /**
     * Looks up every view and wires its listener before the presenter exists. It then builds the
     * presenter and starts checkauthpass(), whose callback picks the first screen. The activity
     * registers with SHBaseActivityManager last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preauth_activity);

        naviBack = findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = findViewById(R.id.title);
        naviTitle.setText("预授权");

        // Labelled as the change-password entry. Its visibility is decided later by
        // checkauthpassSuccess and the transitions into status 2.
        naviRight = findViewById(R.id.btn_right);
        naviRight.setOnClickListener(this);
        naviRight.setText("修改密码");

        preauth_setpass_0 = findViewById(R.id.preauth_setpass_0);
        preauth_setpass_0_mobile = findViewById(R.id.preauth_setpass_0_mobile);
        // The stored account is read once and reused below for the pay-confirm dialog's phone
        // text. A missing key yields an empty string, which skips both masking branches.
        SharedPreferences sharedPreferences = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        String tmpMobile = sharedPreferences.getString("account", "");
        // Keeps the first three and last four characters and replaces the middle with exactly four
        // asterisks whatever its length. For example, "12345678901" becomes "123" + "****" +
        // "8901".
        if (tmpMobile.length() > 7) {
            preauth_setpass_0_mobile.setText(tmpMobile.substring(0, 3) + "****" + tmpMobile.substring(tmpMobile.length() - 4, tmpMobile.length()));
        }
        preauth_setpass_0_veri_input = findViewById(R.id.preauth_setpass_0_veri_input);
        preauth_setpass_0_veri_send = findViewById(R.id.preauth_setpass_0_veri_send);
        preauth_setpass_0_veri_send.setClickable(true);
        // Starts the presenter's countdown. The button's clickability and label can then be
        // changed through vericodeSendClickable and vericodeBtnTitle.
        preauth_setpass_0_veri_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preAuthP.timeCountDown();
            }
        });

        preauth_setpass_0_nextbtn = findViewById(R.id.preauth_setpass_0_nextbtn);
        preauth_setpass_0_nextbtn.setClickable(true);
        // Only checks that the code is present and exactly six characters, then moves status 0 to
        // 1 or 3 to 4. No request is sent here. The code stays in the input, where
        // getSetPreauthpassVericode exposes it. In any other status the panels still switch but
        // status is unchanged.
        preauth_setpass_0_nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断字符空
                if (preauth_setpass_0_veri_input.getText() == null || preauth_setpass_0_veri_input.getText().toString().equals("")) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断字符长度
                if (preauth_setpass_0_veri_input.getText().toString().length() != 6) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //作状态切换
                if (preAuthP.status == 0) { //从忘记密码状态
                    preAuthP.status = 1;
                } else if (preAuthP.status == 3) { //修改密码状态
                    preAuthP.status = 4;
                }
                // Shows only the password panel; naviRight stays hidden so the change-password
                // entry cannot be re-entered mid-flow.
                naviRight.setVisibility(View.GONE);
                preauth_setpass_0.setVisibility(View.GONE);
                preauth_setpass_1.setVisibility(View.VISIBLE);
                preauth_room_money.setVisibility(View.GONE);
            }
        });


        preauth_setpass_1 = findViewById(R.id.preauth_setpass_1);
        preauth_setpass_1_pass_input = findViewById(R.id.preauth_setpass_1_pass_input);
        preauth_setpass_1_pass_confirm_input = findViewById(R.id.preauth_setpass_1_pass_confirm_input);

        preauth_setpass_1_submitbtn = findViewById(R.id.preauth_setpass_1_submitbtn);
        preauth_setpass_1_submitbtn.setClickable(true);
        // Checks in order: password present, at least six characters, confirmation present,
        // confirmation equal. The first failure shows a toast and stops. For example, "123456"
        // with confirmation "123465" passes the first three checks and fails on equality.
        preauth_setpass_1_submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断字符空
                if (preauth_setpass_1_pass_input.getText() == null || preauth_setpass_1_pass_input.getText().toString().length() == 0) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断字符长度
                if (preauth_setpass_1_pass_input.getText().toString().length() < 6) {
                    Toast.makeText(IFLPreAuthActivity.this, "支付密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断确认密码
                if (preauth_setpass_1_pass_confirm_input.getText() == null || preauth_setpass_1_pass_confirm_input.getText().toString().length() == 0) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入预授权确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断确认密码和密码一致性
                if (!preauth_setpass_1_pass_input.getText().toString().equals(preauth_setpass_1_pass_confirm_input.getText().toString())) {
                    Toast.makeText(IFLPreAuthActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same call for the set path (status 1) and the change path (status 4).
                // setpreauthpassSuccess then moves to room entry at status 2, and
                // setpreauthpassFailed only shows a toast.
                preAuthP.setpreauthpass();
            }
        });


        preauth_room_money = findViewById(R.id.preauth_room_money);
        preauth_room_money_room_tophint_0_ll = findViewById(R.id.preauth_room_money_room_tophint_0_ll);
        preauth_room_money_room_tophint_0 = findViewById(R.id.preauth_room_money_room_tophint_0);
        preauth_room_money_room_tophint_1 = findViewById(R.id.preauth_room_money_room_tophint_1);
        preauth_room_money_room_tophint_bottomgap = findViewById(R.id.preauth_room_money_room_tophint_bottomgap);
        preauth_room_money_room_input_iconhint = findViewById(R.id.preauth_room_money_room_input_iconhint);
        preauth_room_money_room_input_moneyhint = findViewById(R.id.preauth_room_money_room_input_moneyhint);
        preauth_room_money_room_input = findViewById(R.id.preauth_room_money_room_input);
        preauth_room_money_keyboard_framepadding_bg = findViewById(R.id.preauth_room_money_keyboard_framepadding_bg);
        preauth_room_money_keyboard_framepadding = findViewById(R.id.preauth_room_money_keyboard_framepadding);  //透明可点击, 隐藏text区域
        // Active only at status 9. Tapping above the keypad clears the backdrop, hides the
        // completion amount bar, swaps back to the three-button toolbar and moves to status 6.
        // freezeConrirmMoney is kept, so preauthconfirmSuccess shows it again.
        preauth_room_money_keyboard_framepadding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status != 9) {
                    return;
                } else {
                    // Color.parseColor reads "#00000000" as ARGB with zero alpha, making the
                    // backdrop fully transparent.
                    preauth_room_money_keyboard_framepadding_bg.setBackground(new ColorDrawable(Color.parseColor("#00000000")));
                    preauth_room_money_keyboard_topmoney_ll.setVisibility(View.GONE);
                    preauth_room_money_room_toolbar_0.setVisibility(View.GONE);
                    preauth_room_money_room_toolbar_1.setVisibility(View.VISIBLE);

                    preAuthP.status = 6;
                }
            }
        });
        preauth_room_money_keyboard_topmoney_ll = findViewById(R.id.preauth_room_money_keyboard_topmoney_ll);
        preauth_room_money_keyboard_topmoney = findViewById(R.id.preauth_room_money_keyboard_topmoney);
        preauth_room_money_room_btn_1 = findViewById(R.id.preauth_room_money_room_btn_1);
        // Status 2 appends to the room number without limit. Status 9 edits the completion amount,
        // and every other status edits the pre-authorisation amount. For both amounts a lone "0"
        // is replaced rather than extended, so "0" then 1 gives "1", never "01".
        preauth_room_money_room_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "1";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    // An empty amount does not equal "0", so the first digit falls through and is
                    // appended normally.
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "1";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    // The dot sits at length-3 exactly when two digits follow it. "12.5" has the
                    // dot at 2 and length 4, so 1 is appended to give "12.51". Now length-3 is 2,
                    // the dot's index, so later digits are ignored.
                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "1";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    // Reached for every status other than 2 and 9, including 5 and 6 where the
                    // amount panel is shown.
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "1";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "1";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_2 = findViewById(R.id.preauth_room_money_room_btn_2);
        // Same rules as key 1, with digit 2.
        preauth_room_money_room_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "2";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "2";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "2";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "2";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "2";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_3 = findViewById(R.id.preauth_room_money_room_btn_3);
        // Same rules as key 1, with digit 3.
        preauth_room_money_room_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "3";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "3";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "3";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "3";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "3";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_4 = findViewById(R.id.preauth_room_money_room_btn_4);
        // Same rules as key 1, with digit 4.
        preauth_room_money_room_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "4";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "4";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "4";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "4";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "4";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_5 = findViewById(R.id.preauth_room_money_room_btn_5);
        // Same rules as key 1, with digit 5.
        preauth_room_money_room_btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "5";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "5";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "5";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "5";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "5";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_6 = findViewById(R.id.preauth_room_money_room_btn_6);
        // Same rules as key 1, with digit 6.
        preauth_room_money_room_btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "6";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "6";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "6";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "6";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "6";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_7 = findViewById(R.id.preauth_room_money_room_btn_7);
        // Same rules as key 1, with digit 7.
        preauth_room_money_room_btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "7";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "7";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "7";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "7";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "7";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_8 = findViewById(R.id.preauth_room_money_room_btn_8);
        // Same rules as key 1, with digit 8.
        preauth_room_money_room_btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "8";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "8";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "8";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "8";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "8";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_9 = findViewById(R.id.preauth_room_money_room_btn_9);
        // Same rules as key 1, with digit 9.
        preauth_room_money_room_btn_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "9";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        preAuthP.freezeConrirmMoney = "9";
                        updateFreezeMoneyConfirmDisplay();
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "9";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        preAuthP.deductMoney = "9";
                        updateDeductMoneyDisplay();
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "9";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_0 = findViewById(R.id.preauth_room_money_room_btn_0);
        // Differs from the other digits in the amount branches: a lone "0" stays "0" instead of
        // becoming "00". An empty amount becomes "0", which the next non-zero digit replaces and
        // the dot key turns into "0.".
        preauth_room_money_room_btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room numbers keep leading zeros: "" then 0 then 5 gives "05".
                if (preAuthP.status == 2) {
                    preAuthP.roomNum = preAuthP.roomNum + "0";
                    updateRoomNumDisplay();
                } else if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney.equals("0")) {
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.contains(".")    //点后两位
                            && preAuthP.freezeConrirmMoney.indexOf(".") == preAuthP.freezeConrirmMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + "0";
                    updateFreezeMoneyConfirmDisplay();
                }  else {
                    if (preAuthP.deductMoney.equals("0")) {
                        return;
                    }

                    if (preAuthP.deductMoney.contains(".")    //点后两位
                            && preAuthP.deductMoney.indexOf(".") == preAuthP.deductMoney.length() -1 - 2
                            ) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + "0";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_dot = findViewById(R.id.preauth_room_money_room_btn_dot);
        // Refuses a second dot and a leading dot: "" stays "", "12.5" stays "12.5", and "12"
        // becomes "12.". An accepted amount therefore always has a digit before the dot.
        preauth_room_money_room_btn_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 9) { //预授权完成金额输入状态
                    if (preAuthP.freezeConrirmMoney.contains(".")) {
                        return;
                    }

                    if (preAuthP.freezeConrirmMoney.equals("")) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney + ".";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (preAuthP.deductMoney.contains(".")) {
                        return;
                    }

                    if (preAuthP.deductMoney.equals("")) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney + ".";
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_dot_gap = findViewById(R.id.preauth_room_money_room_btn_dot_gap);
        preauth_room_money_room_btn_del0 = findViewById(R.id.preauth_room_money_room_btn_del0);
        // Removes the last character of the amount selected by status, so "12.5" becomes "12." and
        // then "12". An empty or null amount is left alone, and the display update then restores
        // the hint and disables the next button.
        preauth_room_money_room_btn_del0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 9) {
                    if (preAuthP.freezeConrirmMoney == null || preAuthP.freezeConrirmMoney.length() == 0) {
                        return;
                    }

                    preAuthP.freezeConrirmMoney = preAuthP.freezeConrirmMoney.substring(0, preAuthP.freezeConrirmMoney.length() - 1);
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (preAuthP.deductMoney == null || preAuthP.deductMoney.length() == 0) {
                        return;
                    }

                    preAuthP.deductMoney = preAuthP.deductMoney.substring(0, preAuthP.deductMoney.length() - 1);
                    updateDeductMoneyDisplay();
                }
            }
        });
        preauth_room_money_room_btn_del1 = findViewById(R.id.preauth_room_money_room_btn_del1);
        // Trims roomNum whatever the status. Only the transitions into room entry make this key
        // visible.
        preauth_room_money_room_btn_del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.roomNum == null || preAuthP.roomNum.length() <= 0) {
                    return;
                }

                preAuthP.roomNum = preAuthP.roomNum.substring(0, preAuthP.roomNum.length() - 1);
                updateRoomNumDisplay();
            }
        });
        preauth_room_money_room_toolbar_0 = findViewById(R.id.preauth_room_money_room_toolbar_0);
        preauth_room_money_room_bottom_btn_next = findViewById(R.id.preauth_room_money_room_bottom_btn_next);
        // One button whose action follows status. At 2 it switches the shared panel to amount
        // entry (5). At 5 it reveals the three-button toolbar (6). At 9 it submits the completion
        // amount. Other statuses do nothing.
        preauth_room_money_room_bottom_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.status == 2) { //房间号待输入状态
                    // Reconfigures the shared panel: the room number moves into the top hint, the
                    // money hint, dot and amount delete key appear, and the room delete key hides.
                    preAuthP.status = 5;
                    naviTitle.setText("预授权");
                    naviRight.setVisibility(View.GONE);
                    preauth_setpass_0.setVisibility(View.GONE);
                    preauth_setpass_1.setVisibility(View.GONE);
                    preauth_room_money.setVisibility(View.VISIBLE);
                    preauth_room_money_room_tophint_0_ll.setVisibility(View.VISIBLE);
                    preauth_room_money_room_tophint_1.setText("请输入预授权金额");
                    preauth_room_money_room_tophint_0.setText(preAuthP.roomNum);
                    preauth_room_money_room_input_iconhint.setVisibility(View.GONE);
                    preauth_room_money_room_input_moneyhint.setVisibility(View.VISIBLE);
                    preauth_room_money_room_btn_dot.setVisibility(View.VISIBLE);
                    preauth_room_money_room_btn_dot_gap.setVisibility(View.VISIBLE);
                    preauth_room_money_room_btn_del0.setVisibility(View.VISIBLE);
                    preauth_room_money_room_btn_del1.setVisibility(View.GONE);

                    preauth_room_money_room_toolbar_0.setVisibility(View.VISIBLE);
                    preauth_room_money_room_toolbar_1.setVisibility(View.GONE);

                    //refresh the deduct money display
                    updateDeductMoneyDisplay();
                } else if (preAuthP.status == 5) { //预授权金额待输入状态
                    preAuthP.status = 6;

                    preauth_room_money_room_toolbar_0.setVisibility(View.GONE);
                    preauth_room_money_room_toolbar_1.setVisibility(View.VISIBLE);
                } else if (preAuthP.status == 9) { //预授权完成金额输入状态
                    // Checks the text shown in the completion bar, which
                    // updateFreezeMoneyConfirmDisplay fills from freezeConrirmMoney and which
                    // disables this button while that is empty. An entered "0.00" parses to 0 and
                    // is rejected, and "0.01" is the smallest accepted value.
                    if (preauth_room_money_keyboard_topmoney.getText() == null || preauth_room_money_keyboard_topmoney.getText().toString().length() == 0) {
                        Toast.makeText(IFLPreAuthActivity.this, "请输入预授权完成金额", Toast.LENGTH_SHORT).show();
                    } else  {
                        //判断大于0.01
                        if (Double.valueOf(preauth_room_money_keyboard_topmoney.getText().toString()) < 0.01) {
                            Toast.makeText(IFLPreAuthActivity.this, "预授权完成金额不能为0", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Sends the displayed string. preauthcompleteSuccess then opens
                        // DetailActivity with type "2" under request 113.
                        preAuthP.preauthcomplete(preauth_room_money_keyboard_topmoney.getText().toString());
                    }
                }

            }
        });
        preauth_room_money_room_toolbar_1 = findViewById(R.id.preauth_room_money_room_toolbar_1);
        preauth_room_money_room_bottom_btn_0 = findViewById(R.id.preauth_room_money_room_bottom_btn_0);
        // Applies the same checks to deductMoney: "0." parses to 0.0 and is rejected, "0.01"
        // passes. It then opens the scanner. The amount stays on the presenter while the scan
        // result comes back through onActivityResult.
        preauth_room_money_room_bottom_btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preAuthP.deductMoney == null || preAuthP.deductMoney.equals("")) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入预授权金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断 大于0.01
                if (Double.valueOf(preAuthP.deductMoney) < 0.01) {
                    Toast.makeText(IFLPreAuthActivity.this, "预授权金额不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }

                //跳转到扫码界面
                transferToScancode();
            }
        });
        preauth_room_money_room_bottom_btn_1 = findViewById(R.id.preauth_room_money_room_bottom_btn_1);
        preauth_room_money_room_bottom_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the orders on the current room number. preroomordlistSuccess shows the
                // list overlay at status 7, or a toast when the list is null or empty.
                preAuthP.preroomordlist(preAuthP.roomNum);
            }
        });
        preauth_room_money_room_bottom_btn_2 = findViewById(R.id.preauth_room_money_room_bottom_btn_2);
        preauth_room_money_room_bottom_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gathering screen with the store id and name from shared preferences,
                // each empty when missing. It then closes this activity through the manager it
                // registered with at the end of onCreate.
                GatheringActivityModify
                        .startGatheringActivity(IFLPreAuthActivity.this.context,
                                WoApplication.getSp().getString("prefs_str_storeid", ""),
                                WoApplication.getSp().getString("prefs_str_storename", ""), false);

                //finishActivity
                SHBaseActivityManager.getInstance().finishActivity(IFLPreAuthActivity.class);
            }
        });


        preauth_pass_confirm_mask = findViewById(R.id.preauth_pass_confirm_mask);
        preauth_pass_confirm_veridialog = findViewById(R.id.preauth_pass_confirm_veridialog);
        preauth_pass_confirm_pass_et = findViewById(R.id.preauth_pass_confirm_pass_et);
        preauth_pass_confirm_btn_cancel = findViewById(R.id.preauth_pass_confirm_btn_cancel);
        // Closes the password overlay and goes back to status 6. The typed password remains in the
        // field for the next attempt.
        preauth_pass_confirm_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preAuthP.status = 6;
                preauth_pass_confirm_mask.setVisibility(View.GONE);
            }
        });
        preauth_pass_confirm_btn_confirm = findViewById(R.id.preauth_pass_confirm_btn_confirm);
        // Rejects an empty field and anything under six characters without a request. It hides the
        // overlay before calling preauthconfirm, so a failure reported through
        // preauthconfirmFailed shows a toast while status is still 8 and the overlay is already
        // closed.
        preauth_pass_confirm_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preauth_pass_confirm_pass_et.getText() == null || preauth_pass_confirm_pass_et.getText().toString().equals("")) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入预授权密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (preauth_pass_confirm_pass_et.getText().toString().length() < 6) {
                    Toast.makeText(IFLPreAuthActivity.this, "预授权密码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                //预授权确认
                preauth_pass_confirm_mask.setVisibility(View.GONE);
                preAuthP.preauthconfirm(preauth_pass_confirm_pass_et.getText().toString());
            }
        });

        preauth_pass_roomlist_mask = findViewById(R.id.preauth_pass_roomlist_mask);
        // Tapping the list mask itself dismisses it the same way as the cancel button, returning
        // to status 6.
        preauth_pass_roomlist_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preAuthP.status = 6;

                preauth_pass_roomlist_mask.setVisibility(View.GONE);
            }
        });
        preauth_pass_roomlist_btn_cancel = findViewById(R.id.preauth_pass_roomlist_btn_cancel);
        preauth_pass_roomlist_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preAuthP.status = 6;

                preauth_pass_roomlist_mask.setVisibility(View.GONE);
            }
        });
        preauth_pass_roomlist_btn_complete = findViewById(R.id.preauth_pass_roomlist_btn_complete);
        preauth_pass_roomlist_btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative destSelectedRoomSheetItemIndex means no order is chosen. Otherwise
                // the list overlay is swapped for the password overlay at status 8.
                if (preAuthP.destSelectedRoomSheetItemIndex < 0) {
                    Toast.makeText(IFLPreAuthActivity.this, "请选择预授权订单", Toast.LENGTH_SHORT).show();
                    return;
                }

                preAuthP.status = 8;
                preauth_pass_roomlist_mask.setVisibility(View.GONE);
                preauth_pass_confirm_mask.setVisibility(View.VISIBLE);

            }
        });

        roomSheetRecycler = findViewById(R.id.preauth_pass_roomlist_content_recycler);

        //setup preAuthP
        preAuthP  = new IFLPreAuthP(this);
        preAuthP.checkauthpass();

        //setup the preAuthRoomsheet
        preAuthRoomSheetAdapter = new IFLPreAuthRoomSheetAdapter(this);
        // The vertical linear layout lists one order per row. The adapter holds no list of its own
        // and calls back into this activity for its data.
        roomSheetRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        roomSheetRecycler.setAdapter(preAuthRoomSheetAdapter);

        preauth_pay_confirm_mask = findViewById(R.id.preauth_pay_confirm_mask);

        preauth_pay_confirm_veridialog_phonetext = findViewById(R.id.preauth_pay_confirm_veridialog_phonetext);
        // Reuses the account read earlier with the same three-and-four masking, wrapped in the
        // phone-number label.
        if (tmpMobile.length() > 7) {
            preauth_pay_confirm_veridialog_phonetext.setText("手机号（" + tmpMobile.substring(0, 3) + "****" + tmpMobile.substring(tmpMobile.length() - 4, tmpMobile.length()) + ")");
        }


        preauth_pay_confirm_veridialog_send = findViewById(R.id.preauth_pay_confirm_veridialog_send);
        preauth_pay_confirm_veridialog_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preAuthP.timeCountDown();
            }
        });
        // Starts unclickable. vericodeSendClickable1 is the callback that changes it.
        preauth_pay_confirm_veridialog_send.setClickable(false);
        preauth_pay_confirm_vericode_confirm = findViewById(R.id.preauth_pay_confirm_vericode_confirm);
        preauth_pay_confirm_vericode_et = findViewById(R.id.preauth_pay_confirm_vericode_et);
        // Requires exactly six characters; an empty field fails this length check too. It then
        // passes the code to preauthrevoke, whose success closes the dialog and returns to status
        // 9.
        preauth_pay_confirm_vericode_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preauth_pay_confirm_vericode_et.getText() == null) {
                    Toast.makeText(IFLPreAuthActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (preauth_pay_confirm_vericode_et.getText().toString().length() != 6) {
                    Toast.makeText(IFLPreAuthActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                preAuthP.preauthrevoke(preauth_pay_confirm_vericode_et.getText().toString());
            }
        });

        // Registering here is what lets processNaviBack and the gathering button close this screen
        // through finishActivity(IFLPreAuthActivity.class).
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    /**
     * The request code 112 must match the branch in onActivityResult that reads result_code.
     */
    private void transferToScancode() {
        QrCodeActivity.startActivityForContent(this, 112);
    }

    /**
     * Also resets the shared button's label to the next-step text, which
     * updateFreezeMoneyConfirmDisplay may have changed. An empty room number shows the placeholder
     * in light gray and disables the button with the gray background. Otherwise the number is
     * shown in dark gray and the button is enabled.
     */
    private void updateRoomNumDisplay() {
        preauth_room_money_room_bottom_btn_next.setText("下一步");
        if (preAuthP.roomNum == null || preAuthP.roomNum.equals("")) {
            preauth_room_money_room_input.setText("房间号");
            preauth_room_money_room_input.setTextColor(Color.parseColor("#c0c4cc"));
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_gray_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(false);
        } else {
            preauth_room_money_room_input.setText(preAuthP.roomNum);
            preauth_room_money_room_input.setTextColor(Color.parseColor("#303133"));
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(true);
        }
    }

    /**
     * Same pattern as updateRoomNumDisplay, applied to deductMoney. The placeholder is the
     * presenter's deductMoneyHint, and the bottom button is disabled until an amount exists.
     */
    private void updateDeductMoneyDisplay() {
        preauth_room_money_room_bottom_btn_next.setText("下一步");
        if (preAuthP.deductMoney == null || preAuthP.deductMoney.length() == 0) {
            preauth_room_money_room_input.setTextColor(Color.parseColor("#c0c4cc"));
            preauth_room_money_room_input.setText(preAuthP.deductMoneyHint);
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_gray_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(false);
        } else {
            preauth_room_money_room_input.setTextColor(Color.parseColor("#303133"));
            preauth_room_money_room_input.setText(preAuthP.deductMoney);
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(true);
        }
    }

    /**
     * Writes to the completion bar rather than the main input and labels the shared button with
     * the complete text. That label stays until updateRoomNumDisplay or updateDeductMoneyDisplay
     * resets it.
     */
    private void updateFreezeMoneyConfirmDisplay() {
        preauth_room_money_room_bottom_btn_next.setText("完成");
        if (preAuthP.freezeConrirmMoney == null || preAuthP.freezeConrirmMoney.length() == 0) {
            preauth_room_money_keyboard_topmoney.setText(preAuthP.deductMoneyHint);
            preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#c0c4cc"));
            preauth_room_money_room_bottom_btn_next.setClickable(false);
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_gray_bg);
        } else {
            preauth_room_money_keyboard_topmoney.setText(preAuthP.freezeConrirmMoney);
            preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#303133"));
            preauth_room_money_room_bottom_btn_next.setClickable(true);
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_bg);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown started by initialRefreshTimeCount or timeCountDown
        // before the activity is torn down.
        preAuthP.destroyCountTimer();
        super.onDestroy();
    }

    /**
     * The back key is handled entirely by processNaviBack and never reaches super.onKeyDown. Other
     * keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return processNaviBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Steps back one screen according to status. It returns true when it closes the activity
     * (status 0 or 2) or meets a status it does not list. The change-password and amount paths
     * rebuild the previous layout by hand instead of restoring saved state.
     */
    private Boolean processNaviBack() {
        // From the first set-password screen, and from room entry below, back stops the countdown
        // and closes the activity.
        if (preAuthP.status == 0) { //忘记密码输入验证码界面
            preAuthP.destroyCountTimer();

            SHBaseActivityManager.getInstance().finishActivity(getClass());
            return true;
        } else if (preAuthP.status == 1) { //忘记密码输入新密码
            preAuthP.status = 0;
            naviRight.setVisibility(View.GONE);
            preauth_setpass_0.setVisibility(View.VISIBLE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.GONE);

            return false;
        } else if (preAuthP.status == 2) { //输入房间号界面
            preAuthP.destroyCountTimer();
            SHBaseActivityManager.getInstance().finishActivity(getClass());
            return true;
        } else if (preAuthP.status == 3) { //修改密码输入验证码界面
            preAuthP.status = 2;
            naviTitle.setText("房间号");
            naviRight.setVisibility(View.VISIBLE);
            preauth_setpass_0.setVisibility(View.GONE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.VISIBLE);
            preauth_room_money_room_tophint_0_ll.setVisibility(View.GONE);
            preauth_room_money_room_tophint_1.setText("请输入房间号");
            preauth_room_money_room_input_iconhint.setVisibility(View.VISIBLE);
            preauth_room_money_room_input_moneyhint.setVisibility(View.GONE);
            preauth_room_money_room_btn_dot.setVisibility(View.GONE);
            preauth_room_money_room_btn_dot_gap.setVisibility(View.GONE);
            preauth_room_money_room_btn_del0.setVisibility(View.GONE);
            preauth_room_money_room_btn_del1.setVisibility(View.VISIBLE);

            updateRoomNumDisplay();

            return false;
        } else if (preAuthP.status == 4) { //修改密码输入新密码
            preAuthP.status = 3;
            naviRight.setVisibility(View.GONE);
            preauth_setpass_0.setVisibility(View.VISIBLE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.GONE);
            return false;
        } else if (preAuthP.status == 5) { //输入金额界面, 返回输入房间号界面
            preAuthP.status = 2;
            naviTitle.setText("房间号");
            naviRight.setVisibility(View.VISIBLE);
            preauth_setpass_0.setVisibility(View.GONE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.VISIBLE);
            preauth_room_money_room_tophint_0_ll.setVisibility(View.GONE);
            preauth_room_money_room_tophint_1.setText("请输入房间号");
            preauth_room_money_room_input_iconhint.setVisibility(View.VISIBLE);
            preauth_room_money_room_input_moneyhint.setVisibility(View.GONE);
            preauth_room_money_room_btn_dot.setVisibility(View.GONE);
            preauth_room_money_room_btn_dot_gap.setVisibility(View.GONE);
            preauth_room_money_room_btn_del0.setVisibility(View.GONE);
            preauth_room_money_room_btn_del1.setVisibility(View.VISIBLE);

            updateRoomNumDisplay();

            return false;
        } else if (preAuthP.status == 6) { //返回输入金额界面
            preAuthP.status = 5;
            naviRight.setVisibility(View.GONE);
            preauth_setpass_0.setVisibility(View.GONE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.VISIBLE);
            preauth_room_money_room_tophint_0_ll.setVisibility(View.VISIBLE);
            preauth_room_money_room_tophint_1.setText("请输入预授权金额");
            preauth_room_money_room_tophint_0.setText(preAuthP.roomNum);
            preauth_room_money_room_input_iconhint.setVisibility(View.GONE);
            preauth_room_money_room_input_moneyhint.setVisibility(View.VISIBLE);
            preauth_room_money_room_btn_dot.setVisibility(View.VISIBLE);
            preauth_room_money_room_btn_dot_gap.setVisibility(View.VISIBLE);
            preauth_room_money_room_btn_del0.setVisibility(View.VISIBLE);
            preauth_room_money_room_btn_del1.setVisibility(View.GONE);

            preauth_room_money_room_toolbar_0.setVisibility(View.VISIBLE);
            preauth_room_money_room_toolbar_1.setVisibility(View.GONE);


            updateDeductMoneyDisplay();

            return false;
        } else if (preAuthP.status == 7) {


            return false;
        } else if (preAuthP.status == 8) {

            return false;
        } else if (preAuthP.status == 9) {


            return false;
        }else if (preAuthP.status == 10) {

            return false;
        }

        return true;
    }

    /**
     * Receives only the navigation bar buttons registered in onCreate. The value processNaviBack
     * returns is ignored here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            processNaviBack();
        } else if (v.getId() == R.id.btn_right) { //在输入房间界面
            preAuthP.status = 3;
            naviTitle.setText("修改密码");
            naviRight.setVisibility(View.GONE);
            preauth_setpass_0.setVisibility(View.VISIBLE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.GONE);
        }
    }

    /**
     * Loading indicators delegate to the BaseActivity dialog helpers.
     */
    @Override
    public void showLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void hideLoading() {
        loadDialogDismiss();
    }

    /**
     * ifauthpass decides between room entry at status 2 and the set-password panel at status 0.
     * Only the set-password path restarts the countdown.
     */
    @Override
    public void checkauthpassSuccess() {
        if (preAuthP.ifauthpass) {
            naviTitle.setText("房间号");
            preAuthP.status = 2;
            naviRight.setVisibility(View.VISIBLE);
            preauth_setpass_0.setVisibility(View.GONE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.VISIBLE);
            updateRoomNumDisplay();
        } else {//设置密码
            naviTitle.setText("管理密码");
            preAuthP.status = 0;
            naviRight.setVisibility(View.GONE);
            preauth_setpass_0.setVisibility(View.VISIBLE);
            preauth_setpass_1.setVisibility(View.GONE);
            preauth_room_money.setVisibility(View.GONE);
            preAuthP.initialRefreshTimeCount();
        }
    }

    /**
     * Handled the same as having no password: status 0, set-password panel, countdown restarted.
     */
    @Override
    public void checkauthpassFailed(String message) {
        naviTitle.setText("管理密码");
        preAuthP.status = 0;

        naviRight.setVisibility(View.GONE);
        preauth_setpass_0.setVisibility(View.VISIBLE);
        preauth_setpass_1.setVisibility(View.GONE);
        preauth_room_money.setVisibility(View.GONE);
        preAuthP.initialRefreshTimeCount();
    }

    /**
     * Moves to room entry at status 2 with the same placeholder and enabled-button logic as
     * updateRoomNumDisplay, but without resetting the button label. After a password change, a
     * room number entered earlier is shown again.
     */
    @Override
    public void setpreauthpassSuccess() {
        preAuthP.status = 2;
        naviTitle.setText("房间号");
        naviRight.setVisibility(View.VISIBLE);
        preauth_setpass_0.setVisibility(View.GONE);
        preauth_setpass_1.setVisibility(View.GONE);
        preauth_room_money.setVisibility(View.VISIBLE);

        if (preAuthP.roomNum == null || preAuthP.roomNum.equals("")) {
            preauth_room_money_room_input.setText("房间号");
            preauth_room_money_room_input.setTextColor(Color.parseColor("#c0c4cc"));
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_gray_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(false);
        } else {
            preauth_room_money_room_input.setText(preAuthP.roomNum);
            preauth_room_money_room_input.setTextColor(Color.parseColor("#303133"));
            preauth_room_money_room_bottom_btn_next.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_bg);
            preauth_room_money_room_bottom_btn_next.setClickable(true);
        }

        Toast.makeText(this, "设置成功，请妥善保存!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a toast; status stays at 1 or 4 and the password panel remains for another try.
     */
    @Override
    public void setpreauthpassFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The unsuffixed callbacks target the set-password panel's send button, and the "1" variants
     * target the pay-confirm dialog's send button.
     */
    @Override
    public void vericodeSendClickable(Boolean clickable) {
        preauth_setpass_0_veri_send.setClickable(clickable);
    }

    @Override
    public void vericodeSendClickable1(Boolean clickable) {
        preauth_pay_confirm_veridialog_send.setClickable(clickable);
    }


    @Override
    public void vericodeBtnTitle(String title) {
        preauth_setpass_0_veri_send.setText(title);
    }

    @Override
    public void vericodeBtnTitle1(String title) {
        preauth_pay_confirm_veridialog_send.setText(title);
    }


    /**
     * Returns the first password input; the confirmation has already been checked equal on submit.
     */
    @Override
    public String getPrePreauthpassStr() {
        return preauth_setpass_1_pass_input.getText().toString();
    }

    @Override
    public String getSetPreauthpassVericode() {
        return preauth_setpass_0_veri_input.getText().toString();
    }

    /**
     * Reads the stored account again, unmasked, unlike the display text built in onCreate.
     */
    @Override
    public String getPrePreauthpassMobile() {
        SharedPreferences sharedPreferences = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString("account", "");
    }

    /**
     * Opens the detail screen for preOrdid, or an empty id when null, with type "1" under request
     * 113. Its result comes back to onActivityResult.
     */
    @Override
    public void preauthSuccess() {
        Toast.makeText(this, "预授权成功", Toast.LENGTH_SHORT).show();
        Config.Log(TAG, " ********* 交易详情传递参数 preOrdid = " + preAuthP.preOrdid);
        DetailActivity.startActivityForResult(preAuthP.preOrdid == null ? "" : preAuthP.preOrdid, this, "1", 113);
    }

    @Override
    public void preauthFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the order list rows after the presenter changes its list.
     */
    @Override
    public void roomSheetRefresh() {
        preAuthRoomSheetAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list only shows a toast and leaves status unchanged. Otherwise status 7
     * opens the list overlay and its rows are refreshed.
     */
    @Override
    public void preroomordlistSuccess() {
        if (preAuthP.roomSheetItemList == null || preAuthP.roomSheetItemList.size() == 0) {
            Toast.makeText(this, "当前房间号没有预授订单", Toast.LENGTH_SHORT).show();
        } else {
            preAuthP.status = 7;

            preauth_pass_roomlist_mask.setVisibility(View.VISIBLE);

            preAuthRoomSheetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void preroomordlistFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Enters status 9 and shows the completion bar over the keypad. Color.parseColor reads
     * "#80000000" as black at alpha 0x80, roughly half opacity. The bar is reset to the hint
     * first, and updateFreezeMoneyConfirmDisplay then overwrites it with freezeConrirmMoney when
     * that is non-empty.
     */
    @Override
    public void preauthconfirmSuccess() {
        preAuthP.status = 9;
        preauth_room_money_keyboard_framepadding_bg.setBackground(new ColorDrawable(Color.parseColor("#80000000")));
        preauth_room_money_keyboard_topmoney_ll.setVisibility(View.VISIBLE);
        preauth_room_money_keyboard_topmoney.setText(preAuthP.deductMoneyHint);
        preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#c0c4cc"));

        preauth_room_money_room_toolbar_0.setVisibility(View.VISIBLE);
        preauth_room_money_room_toolbar_1.setVisibility(View.GONE);
        updateFreezeMoneyConfirmDisplay();
    }

    @Override
    public void preauthconfirmFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as preauthSuccess but with type "2".
     */
    @Override
    public void preauthcompleteSuccess() {
        DetailActivity.startActivityForResult(preAuthP.preOrdid == null ? "" : preAuthP.preOrdid, this, "2", 113);
    }

    @Override
    public void preauthcompleteFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * After revoke, hiding the dialog returns to status 9 with the completion bar still
     * configured.
     */
    @Override
    public void preauthrevokeSuccess() {
        Toast.makeText(this, "预授款已成功撤销", Toast.LENGTH_SHORT).show();

        hidePreAuthPayConfirmVeriDialog();
    }

    @Override
    public void preauthrevokeFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null list counts as zero, so the recycler shows no rows before the first order query.
     */
    @Override
    public int getSheetItemsCount() {
        if (preAuthP.roomSheetItemList == null) {
            return  0;
        }

       return preAuthP.roomSheetItemList.size();
    }

    /**
     * A null list yields null; otherwise the item is read straight from the presenter's list at
     * that position.
     */
    @Override
    public PreroomordlistItem getSheetItem(int position) {
        if (preAuthP.roomSheetItemList == null) {
            return null;
        }

        return preAuthP.roomSheetItemList.get(position);
    }

    /**
     * Forwards the tapped position to the presenter unchanged; the complete button later checks
     * destSelectedRoomSheetItemIndex.
     */
    @Override
    public void itemSelectClick(int position) {
        preAuthP.itemSelectClick(position);
    }
}
