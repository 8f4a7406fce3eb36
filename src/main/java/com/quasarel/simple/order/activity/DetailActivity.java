/*
 * Shows one order's details, loaded by order id on every resume, and offers the refund and
 * pre-authorization actions for that order. The caller may pass a detail type ("1", "2" or "3").
 * If it does not, the pre-authorization status in the server response decides the header, the
 * right title button, the print area and the revoke/complete tools. inflateData turns the response
 * into rows for OrderDetailAdapter. Refund first runs a device-authorization chain: each network
 * callback posts a message to mHandler, and its handler starts the next step (switch, then stat or
 * phone lookup, then SMS dialog, then apply) before the refund screen opens. Pre-auth revoke and
 * complete collect a code, a password and an amount in overlay masks, pass them to
 * detailActivityP, and implement its IFLDetailActivityPInterface callbacks at the end.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.preauth.IFLDetailActivityP;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthapplyRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthapplyResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthstatRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthstatResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthswitchRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthswitchResponse;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.SupmobileRequest;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.SupmobileResponse;
import com.quasarel.simple.mantransaction.utils.AppUtils;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.adapter.OrderDetailAdapter;
import com.quasarel.simple.order.bean.OrderDetailInflateData;
import com.quasarel.simple.order.request.GetorderdescRequest;
import com.quasarel.simple.order.response.OrderDetailResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLSystemUtil;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Date;

/**
 * 订单详情
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener,
    IFLMSVericodeTimer.IFLMSVericodeTimerInterface, IFLDetailActivityP.IFLDetailActivityPInterface {

    /**
     * Intent key for the order id. onCreate copies it into mOrderId and, only when a detail type
     * is present, into cachedOrdid, which preauthReturnResult sends back to the caller.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Created empty in onCreate. It receives the whole row list each time inflateData finishes.
     */
    private OrderDetailAdapter mAdapter;

    private String mOrderId;

    /**
     * Row descriptions built by inflateData. The same list is cleared and refilled on every
     * reload, so each response rebuilds the rows from nothing instead of appending to old ones.
     */
    private ArrayList<OrderDetailInflateData> mListInflateData;

    /**
     * Created in onCreate only for the four printer channels. It can also be created later in
     * inflateData for a pre-authorized order opened without a detail type. onDestroy unregisters
     * its receiver only when it exists.
     */
    private PosPrinterHelper mPrinterHelper;

    RecyclerView mRecyclerView;

    /**
     * Print area. Its visibility depends on both the channel metadata and the detail type or
     * pre-auth status.
     */
    private View mFlPrint;

    /**
     * Business part of the last server response, set first thing in inflateData. It is null until
     * the first response arrives, which is why executePrint returns early and
     * nextToRefundProcedure checks it before reading postype.
     */
    private OrderDetailResponse.Business mOrderInfo;

    /**
     * Opens the screen without a detail type. mDetailType then stays null, and the layout is
     * chosen later from the server's pre-auth status in inflateData.
     */
    public static void startActivity(String orderId, Activity context) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a detail type ("1", "2" or "3") and expects a result. With any type
     * set, back navigation finishes every activity registered in SHBaseActivityManager. For type
     * "1", revoke and complete return a result code through preauthReturnResult instead of acting
     * on this screen.
     */
    public static void startActivityForResult(String orderId, Activity context, String detailType, int requestCode) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra("detailtype", detailType);
        context.startActivityForResult(intent, requestCode);
    }

    TextView mTitle;
    /**
     * Right title button. Its text switches between print and refund, and onClick picks the action
     * from the detail type or the cached pre-auth status, not from the text.
     */
    TextView mBtnRight;
    private ImageView naviBack;

    /**
     * Builds every view and listener once: the header by detail type, the device-auth SMS dialog,
     * the pre-auth password, amount and revoke masks, and the print and bottom tools by channel.
     * Data loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // detailActivityP has to exist before the keypad set-up further down reads its
        // freezeConrirmMoney. It receives this activity as its IFLDetailActivityPInterface.
        detailActivityP = new IFLDetailActivityP(this);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Gives detailActivityP the same order id this screen loads, through its ordid field.
        detailActivityP.ordid = mOrderId;
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        mDetailType = getIntent().getStringExtra("detailtype");

        mTitle = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mFlPrint = findViewById(R.id.fl_print);

        preauth_bottom_tool_rl = (RelativeLayout) findViewById(R.id.preauth_bottom_tool_rl);
        preauth_detail_revoke_tv = (TextView) findViewById(R.id.preauth_detail_revoke_tv);
        preauth_detail_complete_tv = (TextView) findViewById(R.id.preauth_detail_complete_tv);

        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mTitle.setText("交易详情");

        preauth_header = (LinearLayout) findViewById(R.id.preauth_header);
        preauth_header_icon = (ImageView) findViewById(R.id.preauth_header_icon);
        preauth_header_title = (TextView) findViewById(R.id.preauth_header_title);
        preauth_header_leftvalue_hint = (TextView) findViewById(R.id.preauth_header_leftvalue_hint);
        preauth_header_leftvalue = (TextView) findViewById(R.id.preauth_header_leftvalue);
        preauth_header_rightvalue_hint = (TextView) findViewById(R.id.preauth_header_rightvalue_hint);
        preauth_header_rightvalue = (TextView) findViewById(R.id.preauth_header_rightvalue);

        // Initial header by detail type. "1" shows the pre-authorizing header with a print button,
        // "2" the completed header with a refund button, and "3" the revoked header with no
        // button. inflateData may later change the title from the server status.
        if (mDetailType != null) {
            cachedOrdid = getIntent().getStringExtra(DetailActivity.EXTRA_ORDER_ID);
            if (mDetailType.equals("1")) {
                mBtnRight.setText("打印");
                mBtnRight.setVisibility(View.VISIBLE);
                preauth_header.setVisibility(View.VISIBLE);
                preauth_header_icon.setVisibility(View.GONE);
                preauth_header_title.setText("预授权中");
                preauth_header_leftvalue_hint.setText("消费金额");
                preauth_header_rightvalue_hint.setText("房间号");
            } else if (mDetailType.equals("2")) {
                mBtnRight.setText("退款");
                mBtnRight.setVisibility(View.VISIBLE);
                // This call runs after the button was made visible and overrides it: only the
                // "pos" channel keeps the refund button visible on a type-"2" screen.
                checkRightRefundShowStatusByChannelAgain();
                preauth_header.setVisibility(View.VISIBLE);
                preauth_header_icon.setVisibility(View.VISIBLE);
                preauth_header_icon.setImageResource(R.drawable.pre_auth_complete);
                preauth_header_title.setText("交易完成");
                preauth_header_leftvalue_hint.setText("消费金额");
                preauth_header_rightvalue_hint.setText("房间号");
            } else if (mDetailType.equals("3")) {
                mBtnRight.setVisibility(View.GONE);
                preauth_header.setVisibility(View.VISIBLE);
                preauth_header_icon.setVisibility(View.VISIBLE);
                preauth_header_icon.setImageResource(R.drawable.pre_auth_revoke);
                preauth_header_title.setText("已撤销");
                preauth_header_leftvalue_hint.setText("撤销金额");
                preauth_header_rightvalue_hint.setText("房间号");
            }
        } else {
            // Without a detail type the refund button and header start hidden. requestData and
            // inflateData decide later, once the order is known.
            mBtnRight.setText("退款");
            mBtnRight.setVisibility(View.GONE);
            preauth_header.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Overlay holding the device-authorization SMS dialog. It is hidden at the end of dialog
        // set-up and shown only by showAuthDialog.
        deviceAuthMask = (FrameLayout) findViewById(R.id.refund_device_auth_mask);

        authDialogBg = (LinearLayout) findViewById(R.id.refund_device_auth_mask_veridialog);
        authDialogBg.setClickable(true);
        // Making the dialog body clickable lets it take the taps it receives, and those taps only
        // hide the keyboard.
        authDialogBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        authNameEt = (EditText) findViewById(R.id.refund_device_auth_mask_veridialog_name_et);
        authNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the SMS button whenever the device name changes. If the last send,
            // tracked in SHBaseActivityManager, is over 60 s old, the button is enabled only for a
            // non-empty name. Otherwise it stays disabled and, if no countdown is running, one
            // starts for the remaining time.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {
                    if (text != null && !text.equals("")) {
                        authVeriBtn.setEnabled(true);
                        authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_opt_bg);
                        authVeriBtn.setText("获取");
                        authVeriBtn.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        authVeriBtn.setEnabled(false);
                        authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
                        authVeriBtn.setText("获取");
                        authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
                    }
                } else {
                    authVeriBtn.setEnabled(false);
                    if (countTimer == null) {
                        // Remaining wait comes from the shared send timestamp. For example, a send
                        // 15000 ms ago gives 60000 - 15000 = 45000 ms, so the countdown resumes at
                        // about 45 s instead of restarting at 60.
                        long elapsed = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
                        millisInFuture = 60000L;
                        millisInFuture = millisInFuture - elapsed;
                        authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
                        authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
                        countStart();
                    }
                }
            }
        });

        authSuff = (TextView) findViewById(R.id.refund_device_auth_mask_veridialog_suff);
        authMobile = (TextView) findViewById(R.id.refund_device_auth_mask_veridialog_mobile);
        authVeriBtn = (Button) findViewById(R.id.refund_device_auth_mask_veridialog_veribtn);
        // A tap sends the SMS request and at once starts the 60 s countdown, without waiting for
        // the response. A failed send therefore still blocks resending until the countdown ends.
        authVeriBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                executeGetsmsverifycode();
                timeCountDown();
            }
        });

        authVeriEt = (EditText) findViewById(R.id.refund_device_auth_mask_veridialog_veri_et);
        authVeriEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Caps the code at six characters. setText triggers this watcher again, but the
                // second pass sees exactly six characters and stops. Pasting "1234567" leaves
                // "123456".
                if ((text != null) && (text.length() > 6)) {
                    authVeriEt.setText(text.substring(0, 6));
                }
            }
        });

        authCancel = (RelativeLayout) findViewById(R.id.refund_device_auth_mask_veridialog_cancel);
        authCancel.setClickable(true);
        // Cancel clears the entered code and hides the dialog, and hideAuthDialog also stops the
        // countdown. The shared send timestamp is kept, so reopening the dialog resumes the
        // remaining wait in processVericodeSendStatus.
        authCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                mVericode = "";
                authVeriEt.setText("");
                hideAuthDialog();
            }
        });

        authConfirm = (RelativeLayout) findViewById(R.id.refund_device_auth_mask_veridialog_confirm);
        authConfirm.setClickable(true);
        authConfirm.setOnClickListener(new View.OnClickListener() {

            // Checks the name (1 to 10 characters) and then the code (exactly 6 characters). It
            // stops at the first failure with a toast and leaves the dialog open.
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (authNameEt.getText() == null) {
                    Toast.makeText(DetailActivity.this, "请输入设备命名", Toast.LENGTH_SHORT).show();
                    return;
                }

                String name = authNameEt.getText().toString();
                if (name == null || name.equals("")) {
                    Toast.makeText(DetailActivity.this, "请输入设备命名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (name.length() > 10) {
                    Toast.makeText(DetailActivity.this, "设备名不能超过10位", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (authVeriEt.getText() == null) {
                    Toast.makeText(DetailActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String veri = authVeriEt.getText().toString();
                if (veri == null) {
                    Toast.makeText(DetailActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (veri.length() != 6) {
                    Toast.makeText(DetailActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both values go into fields because executeDevicereauthapply reads mName and
                // mVericode from fields rather than parameters. The dialog closes before the
                // request, so after a failed apply the user must start the refund flow again.
                mName = name;
                mVericode = veri;
                hideAuthDialog();
                executeDevicereauthapply();
            }
        });
        deviceAuthMask.setVisibility(View.GONE);

        // Password mask used to start pre-auth completion. Cancel only hides it. A successful
        // preauthconfirmSuccess opens the amount keypad.
        this.detail_preauth_pass_confirm_mask = (FrameLayout) findViewById(R.id.detail_preauth_pass_confirm_mask);
        this.detail_preauth_pass_confirm_veridialog = (LinearLayout) findViewById(R.id.detail_preauth_pass_confirm_veridialog);
        this.detail_preauth_pass_confirm_pass_et = (EditText) findViewById(R.id.detail_preauth_pass_confirm_pass_et);
        this.detail_preauth_pass_confirm_btn_cancel = (TextView) findViewById(R.id.detail_preauth_pass_confirm_btn_cancel);
        this.detail_preauth_pass_confirm_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail_preauth_pass_confirm_mask.setVisibility(View.GONE);
            }
        });
        this.detail_preauth_pass_confirm_btn_confirm = (TextView) findViewById(R.id.detail_preauth_pass_confirm_btn_confirm);
        this.detail_preauth_pass_confirm_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password and a password shorter than six characters are rejected with
                // different toasts and never reach detailActivityP. On a valid entry the mask
                // hides before preauthconfirm runs.
                if (detail_preauth_pass_confirm_pass_et.getText() == null
                    || detail_preauth_pass_confirm_pass_et.getText().toString().equals("")) {
                    Toast.makeText(DetailActivity.this, "请输入预授权密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (detail_preauth_pass_confirm_pass_et.getText().toString().length() < 6) {
                        Toast.makeText(DetailActivity.this, "预授权密码错误", Toast.LENGTH_SHORT).show();
                    } else {
                        detail_preauth_pass_confirm_mask.setVisibility(View.GONE);
                        detailActivityP.preauthconfirm(detail_preauth_pass_confirm_pass_et.getText().toString());
                    }
                }
            }
        });

        this.detail_preauth_money_confirm_mask = (FrameLayout) findViewById(R.id.detail_preauth_money_confirm_mask);
        // The amount keypad closes when a tap reaches the mask itself rather than one of the keys.
        this.detail_preauth_money_confirm_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail_preauth_money_confirm_mask.setVisibility(View.GONE);
            }
        });
        this.detail_preauth_room_money_keyboard_topmoney = (TextView) findViewById(R.id.detail_preauth_room_money_keyboard_topmoney);
        // Shows the amount typed so far in dark text. When nothing is typed it shows
        // detailActivityP's hint string in grey. updateFreezeMoneyConfirmDisplay repeats this
        // after every key press.
        if (detailActivityP.freezeConrirmMoney != null && !detailActivityP.freezeConrirmMoney.equals("")) {
            detail_preauth_room_money_keyboard_topmoney.setText(detailActivityP.freezeConrirmMoney);
            detail_preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#303133"));
        } else {
            detail_preauth_room_money_keyboard_topmoney.setText(detailActivityP.freezeConrirmMoneyHintDisplay);
            detail_preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#c0c4cc"));
        }
        this.detail_preauth_room_money_room_btn_1 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_1);
        // Digit-key rule, shared by keys 1 to 9. A lone "0" is replaced, so no leading zero forms.
        // Without a dot the digit is appended. After a dot, digits are appended only until two
        // decimals exist.
        this.detail_preauth_room_money_room_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "1";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "1";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        // count is the index of the last character, so count - index is the number
                        // of digits after the dot. For "12.3", count 3 minus index 2 is 1, so a
                        // key gives "12.34". For "12.34", 4 - 2 = 2 and the key is ignored.
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "1";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        // Keys 2 to 9 apply exactly the key-1 rule with their own digit.
        this.detail_preauth_room_money_room_btn_2 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_2);
        this.detail_preauth_room_money_room_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "2";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "2";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "2";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_3 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_3);
        this.detail_preauth_room_money_room_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "3";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "3";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "3";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_4 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_4);
        this.detail_preauth_room_money_room_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "4";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "4";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "4";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_5 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_5);
        this.detail_preauth_room_money_room_btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "5";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "5";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "5";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_6 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_6);
        this.detail_preauth_room_money_room_btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "6";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "6";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "6";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_7 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_7);
        this.detail_preauth_room_money_room_btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "7";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "7";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "7";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_8 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_8);
        this.detail_preauth_room_money_room_btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "8";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "8";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "8";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_9 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_9);
        this.detail_preauth_room_money_room_btn_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    detailActivityP.freezeConrirmMoney = "9";
                    updateFreezeMoneyConfirmDisplay();
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "9";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "9";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_dot = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_dot);
        // Allows at most one dot and no dot on an empty amount, so the value never starts with
        // ".". After "0" a dot gives "0.", because this key has no special case for zero.
        this.detail_preauth_room_money_room_btn_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.contains(".")) {
                    return;
                }
                if (detailActivityP.freezeConrirmMoney.equals("")) {
                    return;
                }
                detailActivityP.freezeConrirmMoney += ".";
                updateFreezeMoneyConfirmDisplay();
            }
        });
        this.detail_preauth_room_money_room_btn_0 = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_0);
        // The zero key is ignored when the amount is exactly "0", so "00" cannot form. On an empty
        // amount it gives "0", which the next digit key then replaces. For example, "" becomes
        // "0", and then 5 gives "5".
        this.detail_preauth_room_money_room_btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney.equals("0")) {
                    return;
                } else {
                    if (!detailActivityP.freezeConrirmMoney.contains(".")) {
                        detailActivityP.freezeConrirmMoney += "0";
                        updateFreezeMoneyConfirmDisplay();
                    } else {
                        int count = detailActivityP.freezeConrirmMoney.length() - 1;
                        int index = detailActivityP.freezeConrirmMoney.indexOf(".");
                        if ((count - index) != 2) {
                            detailActivityP.freezeConrirmMoney += "0";
                            updateFreezeMoneyConfirmDisplay();
                        }
                    }
                }
            }
        });
        this.detail_preauth_room_money_room_btn_del = (TextView) findViewById(R.id.detail_preauth_room_money_room_btn_del);
        // Removes the last character. Deleting the final one leaves "", and the display falls back
        // to the grey hint.
        this.detail_preauth_room_money_room_btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivityP.freezeConrirmMoney != null && detailActivityP.freezeConrirmMoney.length() != 0) {
                    detailActivityP.freezeConrirmMoney = detailActivityP.freezeConrirmMoney.substring(0, detailActivityP.freezeConrirmMoney.length() - 1);
                    updateFreezeMoneyConfirmDisplay();
                }
            }
        });
        this.preauth_room_money_room_bottom_btn_next = (TextView) findViewById(R.id.preauth_room_money_room_bottom_btn_next);
        // Validates the text shown on the keypad display, not the field itself. Any amount that
        // parses below 0.01 is rejected, such as "0.", "0.0" or "0.00". Otherwise the displayed
        // string is passed to preauthcomplete.
        this.preauth_room_money_room_bottom_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail_preauth_room_money_keyboard_topmoney.getText() == null
                    || detail_preauth_room_money_keyboard_topmoney.getText().toString().length() == 0) {
                    Toast.makeText(DetailActivity.this, "请输入预授权完成金额", Toast.LENGTH_SHORT).show();
                } else {
                    if (Double.valueOf(detail_preauth_room_money_keyboard_topmoney.getText().toString()) < 0.01) {
                        Toast.makeText(DetailActivity.this, "预授权完成金额不能为0", Toast.LENGTH_SHORT).show();
                    } else {
                        detailActivityP.preauthcomplete(detail_preauth_room_money_keyboard_topmoney.getText().toString());
                    }
                }
            }
        });

        // Revoke-confirmation mask. It closes when a tap reaches the mask outside its dialog.
        this.detail_preauth_pay_confirm_mask = (FrameLayout) findViewById(R.id.detail_preauth_pay_confirm_mask);
        this.detail_preauth_pay_confirm_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail_preauth_pay_confirm_mask.setVisibility(View.GONE);
            }
        });

        detail_preauth_pay_confirm_veridialog_phonetext = (TextView) findViewById(R.id.detail_preauth_pay_confirm_veridialog_phonetext);
        // Masks the logged-in phone from the wwtPrefs "account" value. Longer than 7 characters
        // keeps the first 3 and the last 4, so "12345678901" shows as "123****8901". Shorter
        // values leave the layout's own text.
        String accountPhone = WoApplication.getContext().getSharedPreferences("wwtPrefs",
            Context.MODE_PRIVATE).getString("account", "");
        if (accountPhone.length() > 7) {
            detail_preauth_pay_confirm_veridialog_phonetext.setText(
                "手机号（" + accountPhone.substring(0, 3) + "****" + accountPhone.substring(accountPhone.length() - 4, accountPhone.length()) + ")");
        }
        detail_preauth_pay_confirm_veridialog_send = (TextView) findViewById(R.id.detail_preauth_pay_confirm_veridialog_send);
        // Sending the revoke code is delegated to detailActivityP.timeCountDown. The button starts
        // non-clickable and is toggled later through the vericodeSendClickable callback.
        detail_preauth_pay_confirm_veridialog_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailActivityP.timeCountDown();
            }
        });
        detail_preauth_pay_confirm_veridialog_send.setClickable(false);
        detail_preauth_pay_confirm_vericode_confirm = (TextView) findViewById(R.id.detail_preauth_pay_confirm_vericode_confirm);
        detail_preauth_pay_confirm_vericode_et = (EditText) findViewById(R.id.detail_preauth_pay_confirm_vericode_et);
        // The revoke code must be exactly six characters. The mask hides before preauthrevoke
        // runs, and preauthrevokeSuccess reloads the order.
        detail_preauth_pay_confirm_vericode_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail_preauth_pay_confirm_vericode_et.getText() == null) {
                    Toast.makeText(DetailActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if (detail_preauth_pay_confirm_vericode_et.getText().toString().length() != 6) {
                        Toast.makeText(DetailActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    } else {
                        detail_preauth_pay_confirm_mask.setVisibility(View.GONE);
                        detailActivityP.preauthrevoke(detail_preauth_pay_confirm_vericode_et.getText().toString());
                    }
                }
            }
        });

        mBtnRight.setOnClickListener(this);
        // Reads SPECIFY_CHANNEL from the manifest meta-data. Only "shangmi", "hisense", "wang" and
        // "pos" get a printer helper and print or bottom tools. Type "1" shows the revoke/complete
        // tools instead of the print area, "2" shows the print area, "3" shows neither, and no
        // type shows the print area.
        try {
            PackageManager pm = WoApplication.getWoApplication().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String mDeviceClass = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (mDeviceClass.equals("shangmi") || mDeviceClass.equals("hisense")
                || mDeviceClass.equals("wang") || mDeviceClass.equals("pos")) {
                mPrinterHelper = new PosPrinterHelper(this);
                if (mDetailType != null) {
                    if (mDetailType.equals("1")) {
                        mFlPrint.setVisibility(View.GONE);
                        preauth_bottom_tool_rl.setVisibility(View.VISIBLE);

                        preauth_detail_revoke_tv.setOnClickListener(this);
                        preauth_detail_complete_tv.setOnClickListener(this);
                    } else if (mDetailType.equals("2")) {
                        preauth_bottom_tool_rl.setVisibility(View.GONE);
                        mFlPrint.setVisibility(View.VISIBLE);
                        mFlPrint.setOnClickListener(this);
                    } else if (mDetailType.equals("3")) {
                        preauth_bottom_tool_rl.setVisibility(View.GONE);
                        mFlPrint.setVisibility(View.GONE);
                    }
                } else {
                    preauth_bottom_tool_rl.setVisibility(View.GONE);
                    mFlPrint.setVisibility(View.VISIBLE);
                    mFlPrint.setOnClickListener(this);
                }
            } else {
                mFlPrint.setVisibility(View.GONE);
                preauth_bottom_tool_rl.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*DetailActivity.java ---- onCreate****", "读取配置渠道号异常, e => " + e.getMessage());
            mFlPrint.setVisibility(View.GONE);
        }
        // Registering here lets finishAllActivity, used by back navigation on typed screens, close
        // this activity together with the others.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    /**
     * Called after every keypad change and when the keypad opens. A non-empty amount is shown in
     * dark text, and an empty or null one shows the hint in grey.
     */
    private void updateFreezeMoneyConfirmDisplay() {
        if (detailActivityP.freezeConrirmMoney != null && !detailActivityP.freezeConrirmMoney.equals("")) {
            detail_preauth_room_money_keyboard_topmoney.setText(detailActivityP.freezeConrirmMoney);
            detail_preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#303133"));
        } else {
            detail_preauth_room_money_keyboard_topmoney.setText(detailActivityP.freezeConrirmMoneyHintDisplay);
            detail_preauth_room_money_keyboard_topmoney.setTextColor(Color.parseColor("#c0c4cc"));
        }
    }

    /**
     * Reloads on every resume, so returning from the refund screens or after pre-auth changes
     * shows the current server state. It also performs the first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Stops the SMS countdown so its timer stops calling timeCountDisplay on this screen's views,
     * and releases the printer receiver when a helper was created.
     */
    @Override
    protected void onDestroy() {
        countStop();
        if (mPrinterHelper != null) {
            mPrinterHelper.unregisterPosReceiver();
        }
        super.onDestroy();
    }

    /**
     * On a typed screen, back stops detailActivityP's timer and closes every registered activity.
     * Without a type, processNaviBack keeps the screen open while any dialog or mask is visible
     * and finishes it otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!(mDetailType != null)) {
                return processNaviBack().booleanValue();
            } else {
                detailActivityP.destroyCountTimer();
                SHBaseActivityManager.getInstance().finishAllActivity();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requests the order description for mOrderId. On the "pos" channel it also sends the device
     * serial number as opmid. A metadata lookup failure is only logged and the request is still
     * sent.
     */
    private void requestData() {
        GetorderdescRequest request = new GetorderdescRequest(this);
        request.setOrderid(mOrderId);
        try {
            PackageManager pm = WoApplication.getWoApplication().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String mDeviceClass = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (mDeviceClass.equals("pos")) {
                request.setOpmid(Tools.getDeviceSN());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*DetailActivity.java ---- private void requestData()****", "读取配置渠道号异常, e => " + e.getMessage());
        }
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<OrderDetailResponse>() {
            @Override
            public void onResponse(OrderDetailResponse response) {
                // Rebuilds the rows and then decides the refund button. Type "1" screens, and
                // untyped screens whose cached status is "0", keep the print button set by
                // inflateData and skip the rest.
                if (response != null && response.getBusiness() != null) {
                    inflateData(response.getBusiness());
                    if ("1".equals(mDetailType) || (mDetailType == null && "0".equals(cachedPreAuthStatus))) {
                        return;
                    }
                    String edashboard = response.getBusiness().getBerefund();
                    boolean RefundButtonShow = false;
                    // Refund is offered only when berefund is "1" and neither preference is "0".
                    // Missing preferences default to "" and count as allowed. For example,
                    // berefund "1" with prefs_str_isrefund "0" hides the button.
                    if ("1".equals(edashboard) && !"0".equals(settings.getString("prefs_str_isrefund", "")) && !("0".equals(settings.getString("prefs_str_showrefund", "")))) {
                        RefundButtonShow = true;
                    }
                    // INVISIBLE, unlike GONE, keeps the button's space in the title bar.
                    mBtnRight.setVisibility(RefundButtonShow ? View.VISIBLE : View.INVISIBLE);
                    // mOrderInfo was just set by inflateData, so it is the current response. A
                    // pre-authorized order keeps refund only when its status is "1", and even then
                    // only on the "pos" channel.
                    if (RefundButtonShow && mOrderInfo.getPreauthstatus() != null && !mOrderInfo.getPreauthstatus().equals("")) {
                        if (mOrderInfo.getPreauthstatus().equals("1")) {
                            mBtnRight.setText("退款");
                            mBtnRight.setVisibility(View.VISIBLE);
                            checkRightRefundShowStatusByChannelAgain();
                        } else {
                            mBtnRight.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void mockSomeData(OrderDetailResponse response) {
        ArrayList<OrderDetailResponse.ExtraInfo> rechargeList = new ArrayList<>();
        OrderDetailResponse.ExtraInfo extraInfo1 = new OrderDetailResponse.ExtraInfo();
        extraInfo1.setLabel("会员卡支付");
        extraInfo1.setAmount("500.00");
        rechargeList.add(extraInfo1);
        response.getBusiness().setRechargegift(rechargeList);

        ArrayList<OrderDetailResponse.ExtraInfo> consumeList = new ArrayList<>();
        OrderDetailResponse.ExtraInfo consume1 = new OrderDetailResponse.ExtraInfo();
        consume1.setLabel("会员卡8.8折");
        consume1.setAmount("-10.00");
        consumeList.add(consume1);
        OrderDetailResponse.ExtraInfo consume2 = new OrderDetailResponse.ExtraInfo();
        consume2.setLabel("10元微信代金券");
        consume2.setAmount("-20.00");
        consumeList.add(consume2);
        response.getBusiness().setConsumediscount(consumeList);

        OrderDetailResponse.RefundInfo refundInfo = new OrderDetailResponse.RefundInfo();
        refundInfo.setRtime("2018-00-00 12:10:00");
        refundInfo.setAmount("10.00");
        response.getBusiness().setRefund(refundInfo);
    }

    /**
     * Builds the rows in a fixed order: an optional head row, a divider, the consume amount, the
     * order ids, store, staff, service type, an optional remark, a divider, the payment blocks,
     * the recharge gift, the discounts and the refund link. On pre-auth screens the header views
     * carry the amount instead of a head row.
     */
    private void inflateData(OrderDetailResponse.Business business) {
        mOrderInfo = business;
        if (mListInflateData != null) {
            mListInflateData.clear();
        } else {
            mListInflateData = new ArrayList<>();
        }
        OrderDetailInflateData moneyInflate = new OrderDetailInflateData();
        if (mDetailType != null) {
            if (mDetailType.equals("1") || mDetailType.equals("2")) {

            } else if (mDetailType.equals("3")) {

            }
            // Typed screens fill the header and cache freeze and room number for
            // preauthReturnResult. A null freeze shows only the currency sign.
            if (business.getFreeze() != null) {
                cachedFreeze = business.getFreeze();
                preauth_header_leftvalue.setText("¥" + business.getFreeze());
            } else {
                preauth_header_leftvalue.setText("¥");
            }
            if (business.getRoomnum() != null) {
                cachedRoomnum = business.getRoomnum();
                preauth_header_rightvalue.setText(business.getRoomnum());
            }
            // Status "0" to "3" overrides the title set in onCreate. Any other status keeps that
            // title.
            if (business.getPreauthstatus() != null) {
                if (business.getPreauthstatus().equals("0")) {
                    preauth_header_title.setText("预授权中");
                } else if (business.getPreauthstatus().equals("1")) {
                    preauth_header_title.setText("交易完成");
                } else if (business.getPreauthstatus().equals("2")) {
                    preauth_header_title.setText("撤销金额");
                } else if (business.getPreauthstatus().equals("3")) {
                    preauth_header_title.setText("已退款");
                }
            }
        } else {
            // Without a type, an order counts as pre-authorized when freeze is non-empty and the
            // status is non-null. The status is cached for onClick, executePrint,
            // nextToRefundProcedure and the refund check in requestData. The printer helper is
            // created here, because onCreate made one only for the printer channels.
            if (business.getFreeze() != null && business.getFreeze().length() > 0 && business.getPreauthstatus() != null) {
                cachedPreAuthStatus = business.getPreauthstatus();
                if (mPrinterHelper == null) {
                    mPrinterHelper = new PosPrinterHelper(this);
                }
                if (business.getPreauthstatus().equals("0")) {
                    mBtnRight.setText("打印");
                    mBtnRight.setVisibility(View.VISIBLE);
                    preauth_header.setVisibility(View.VISIBLE);
                    preauth_header_icon.setVisibility(View.GONE);
                    preauth_header_leftvalue_hint.setText("消费金额");
                    preauth_header_rightvalue_hint.setText("房间号");
                    preauth_header_title.setText("预授权中");

                    mFlPrint.setVisibility(View.GONE);
                    preauth_bottom_tool_rl.setVisibility(View.VISIBLE);
                    preauth_detail_revoke_tv.setOnClickListener(this);
                    preauth_detail_complete_tv.setOnClickListener(this);
                } else if (business.getPreauthstatus().equals("1")) {
                    mBtnRight.setText("退款");
                    mBtnRight.setVisibility(View.VISIBLE);
                    checkRightRefundShowStatusByChannelAgain();
                    preauth_header.setVisibility(View.VISIBLE);
                    preauth_header_icon.setVisibility(View.VISIBLE);
                    preauth_header_icon.setImageResource(R.drawable.pre_auth_complete);
                    preauth_header_leftvalue_hint.setText("消费金额");
                    preauth_header_rightvalue_hint.setText("房间号");
                    preauth_header_title.setText("交易完成");
                    preauth_bottom_tool_rl.setVisibility(View.GONE);
                    // A completed pre-auth shows the print area only on the same four channels
                    // onCreate accepts.
                    try {
                        PackageManager pm = WoApplication.getWoApplication().getPackageManager();
                        ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
                        String mDeviceClass = appInfo.metaData.getString("SPECIFY_CHANNEL");
                        if (mDeviceClass.equals("shangmi") || mDeviceClass.equals("hisense")
                            || mDeviceClass.equals("wang") || mDeviceClass.equals("pos")) {
                            mFlPrint.setVisibility(View.VISIBLE);
                        } else {
                            mFlPrint.setVisibility(View.GONE);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Config.Log("*private void inflateData(OrderDetailResponse.Business business)****", "读取配置渠道号异常, e => " + e.getMessage());
                        mFlPrint.setVisibility(View.GONE);
                    }
                    mFlPrint.setOnClickListener(this);
                } else if (business.getPreauthstatus().equals("2")) {
                    mBtnRight.setVisibility(View.GONE);
                    preauth_header.setVisibility(View.VISIBLE);
                    preauth_header_icon.setVisibility(View.VISIBLE);
                    preauth_header_icon.setImageResource(R.drawable.pre_auth_revoke);
                    preauth_header_leftvalue_hint.setText("撤销金额");
                    preauth_header_rightvalue_hint.setText("房间号");
                    preauth_header_title.setText("撤销金额");
                    preauth_bottom_tool_rl.setVisibility(View.GONE);
                    mFlPrint.setVisibility(View.GONE);
                } else if (business.getPreauthstatus().equals("3")) {
                    mBtnRight.setVisibility(View.GONE);
                    preauth_header.setVisibility(View.VISIBLE);
                    preauth_header_icon.setVisibility(View.VISIBLE);
                    preauth_header_icon.setImageResource(R.drawable.pre_auth_revoke);
                    preauth_header_leftvalue_hint.setText("退款金额");
                    preauth_header_rightvalue_hint.setText("房间号");
                    preauth_header_title.setText("退款金额");
                    preauth_bottom_tool_rl.setVisibility(View.GONE);
                    mFlPrint.setVisibility(View.GONE);
                }
                // The amounts are also copied into detailActivityP's freeze and roomNum fields
                // after the status branches. A null room number leaves the earlier values in
                // place.
                cachedFreeze = business.getFreeze();
                detailActivityP.freeze = business.getFreeze();
                preauth_header_leftvalue.setText("¥" + business.getFreeze());
                if (business.getRoomnum() != null) {
                    cachedRoomnum = business.getRoomnum();
                    detailActivityP.roomNum = business.getRoomnum();
                    preauth_header_rightvalue.setText(business.getRoomnum());
                }
            } else {
                // Head row for an ordinary order. The icon comes from paytype only when there is
                // exactly one payment. Several payments, or a non-numeric paytype whose parse
                // exception is swallowed, leave -1.
                moneyInflate.setType(OrderDetailAdapter.VHType.HEAD.ordinal());
                moneyInflate.setMoney(UiUtils.inflateMoneyTag(business.getRealamount()));
                int type = -1;
                try{
                    if(business.getPaylist() != null && business.getPaylist().size() == 1){
                        type = Integer.parseInt(business.getPaylist().get(0).getPaytype());
                    }
                }catch (Exception e){}
                moneyInflate.setIconType(type);
                // Adds the refunded suffix only when a refund with a non-empty amount exists. The
                // same test decides the refund rows further down.
                moneyInflate.setContent(business.getPaystatusdesc() + (business.getRefund() != null && !TextUtils.isEmpty(business.getRefund().getAmount()) ? "（已退款）" : ""));
                mListInflateData.add(moneyInflate);
            }
        }
        OrderDetailInflateData topLine = new OrderDetailInflateData();
        topLine.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
        mListInflateData.add(topLine);

        OrderDetailInflateData totalMoney = new OrderDetailInflateData();
        totalMoney.setType(OrderDetailAdapter.VHType.TITLE.ordinal());
        totalMoney.setContent(UiUtils.inflateMoneyTag(business.getConsumeamount()));
        totalMoney.setTitle("消费金额");
        mListInflateData.add(totalMoney);

        OrderDetailInflateData orderID = new OrderDetailInflateData();
        orderID.setType(OrderDetailAdapter.VHType.CONTENT_ID.ordinal());
        orderID.setContent(business.getOrderid());
        orderID.setTitle("收款单号");
        // The third-party id is titled by getPayDesc, which depends on the single payment's type.
        // The member-card id gets its own entry. Either one is added only when present.
        ArrayList<OrderDetailInflateData.BaseInfo> orderIDList = new ArrayList<>();
        if(!TextUtils.isEmpty(business.getWxorderid())){
            OrderDetailInflateData.BaseInfo baseInfo1 = new OrderDetailInflateData.BaseInfo();
            baseInfo1.setTitle(getPayDesc(business.getPaylist()));
            baseInfo1.setInfo(business.getWxorderid());
            orderIDList.add(baseInfo1);
        }
        if(!TextUtils.isEmpty(business.getMembercard())){
            OrderDetailInflateData.BaseInfo baseInfo2 = new OrderDetailInflateData.BaseInfo();
            baseInfo2.setTitle("会员卡单号");
            baseInfo2.setInfo(business.getMembercard());
            orderIDList.add(baseInfo2);
        }
        orderID.setBaseInfos(orderIDList);
        mListInflateData.add(orderID);

        OrderDetailInflateData storeName = new OrderDetailInflateData();
        storeName.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        storeName.setContent(business.getShopname());
        storeName.setTitle("收款门店");
        mListInflateData.add(storeName);

        OrderDetailInflateData staffName = new OrderDetailInflateData();
        staffName.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        staffName.setContent(business.getPersonname());
        staffName.setTitle("收款人员");
        mListInflateData.add(staffName);

        OrderDetailInflateData server = new OrderDetailInflateData();
        server.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        server.setContent(business.getServicetypedesc());
        server.setTitle("服务类型");
        mListInflateData.add(server);

        if (!TextUtils.isEmpty(business.getRemark())) {
            OrderDetailInflateData remark = new OrderDetailInflateData();
            // Remarks longer than 16 characters use the two-line row type.
            if (business.getRemark().length() > 16) {
                remark.setType(OrderDetailAdapter.VHType.CONTENT_TOW_LINE.ordinal());
            } else {
                remark.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
            }
            remark.setContent(business.getRemark());
            remark.setTitle("备注");
            mListInflateData.add(remark);
        }

        OrderDetailInflateData divider = new OrderDetailInflateData();

        divider.setType(OrderDetailAdapter.VHType.DIVIDER.ordinal());
        mListInflateData.add(divider);

        // Each payment adds its block, and inflatePayInfo gets the last index so it can omit the
        // divider after the final payment. One taller divider closes the group.
        if (business.getPaylist() != null && business.getPaylist().size() > 0) {
            for (int i = 0; i < business.getPaylist().size(); i++) {
                OrderDetailResponse.PayInfo payInfo = business.getPaylist().get(i);
                inflatePayInfo(Integer.parseInt(payInfo.getPaytype()), payInfo, i, business.getPaylist().size() - 1);
            }
            OrderDetailInflateData secondaryTitleDivider = new OrderDetailInflateData();
            secondaryTitleDivider.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(secondaryTitleDivider);
        }

        // Only the first recharge gift is shown, even when the list has several entries.
        if (business.getRechargegift() != null && business.getRechargegift().size() > 0) {
            OrderDetailResponse.ExtraInfo rechargegift = business.getRechargegift().get(0);
            OrderDetailInflateData reCharge = new OrderDetailInflateData();
            reCharge.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
            reCharge.setTitle(rechargegift.getLabel());
            reCharge.setContent(UiUtils.inflateMoneyTag(rechargegift.getAmount()));
            reCharge.setIconType(6);
            mListInflateData.add(reCharge);

            OrderDetailInflateData secondaryDivider = new OrderDetailInflateData();
            secondaryDivider.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER.ordinal());
            mListInflateData.add(secondaryDivider);
        }

        // One header row with empty content, then one row per discount entry, then a divider.
        if (business.getConsumediscount() != null && business.getConsumediscount().size() > 0) {
            OrderDetailInflateData secondaryTitle = new OrderDetailInflateData();
            secondaryTitle.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
            secondaryTitle.setTitle("消费优惠");
            secondaryTitle.setContent("");
            secondaryTitle.setIconType(7);
            mListInflateData.add(secondaryTitle);
            for (int i = 0; i < business.getConsumediscount().size(); i++) {
                OrderDetailResponse.ExtraInfo extraInfo = business.getConsumediscount().get(i);
                inflateExtraInfo(extraInfo);
            }

            OrderDetailInflateData secondaryTitleDivider = new OrderDetailInflateData();
            secondaryTitleDivider.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(secondaryTitleDivider);
        }

        // The refund row opens OrderRefundInfoActivity with the loaded order. The refund person
        // and device remark rows follow only when those strings are non-empty.
        if (business.getRefund() != null && !TextUtils.isEmpty(business.getRefund().getAmount())) {
            OrderDetailInflateData refundInfo = new OrderDetailInflateData();
            refundInfo.setTitle("退款");
            refundInfo.setContent(UiUtils.inflateMoneyTagMin(business.getRefund().getAmount()));
            refundInfo.setTime(business.getRefund().getRtime());
            refundInfo.setType(OrderDetailAdapter.VHType.LINK.ordinal());
            refundInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRefundInfoActivity.startActivity(mOrderId, DetailActivity.this, mOrderInfo);
                }
            });
            mListInflateData.add(refundInfo);

            if (business.getRefund().getRefundpeople() != null && !business.getRefund().getRefundpeople().equals("")) {
                OrderDetailInflateData refundInfoAppendix01 = new OrderDetailInflateData();
                refundInfoAppendix01.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                refundInfoAppendix01.setTitle("退款人员");
                refundInfoAppendix01.setContent(business.getRefund().getRefundpeople());
                mListInflateData.add(refundInfoAppendix01);
            }

            if (business.getRefund().getDeviceremark() != null && !business.getRefund().getDeviceremark().equals("")) {
                OrderDetailInflateData refundInfoAppendix02 = new OrderDetailInflateData();
                refundInfoAppendix02.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                refundInfoAppendix02.setTitle("设备备注");
                refundInfoAppendix02.setContent(business.getRefund().getDeviceremark());
                mListInflateData.add(refundInfoAppendix02);
            }
        }
        // The adapter receives the same list instance on every reload.
        mAdapter.inflate(mListInflateData);
    }

    /**
     * One plain row per discount. Its amount is formatted with inflateMoneyTagMin, the same
     * formatter the refund amount uses.
     */
    private void inflateExtraInfo(OrderDetailResponse.ExtraInfo extraInfo) {
        OrderDetailInflateData orderDetailInflateData = new OrderDetailInflateData();
        orderDetailInflateData.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        orderDetailInflateData.setTitle(extraInfo.getLabel());
        orderDetailInflateData.setContent(UiUtils.inflateMoneyTagMin(extraInfo.getAmount()));
        mListInflateData.add(orderDetailInflateData);
    }

    /**
     * Adds four rows per payment: title with icon, time, method and settlement. The fee sub-line
     * is attached only when both rate and charge are non-empty, although only charge is displayed.
     */
    private void inflatePayInfo(int iconType, OrderDetailResponse.PayInfo payInfo, int position, int size) {
        OrderDetailInflateData orderDetailInflateData = new OrderDetailInflateData();
        orderDetailInflateData.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
        orderDetailInflateData.setIconType(iconType);
        orderDetailInflateData.setTitle(payInfo.getPaytypedesc());
        orderDetailInflateData.setContent(UiUtils.inflateMoneyTag(payInfo.getPayamount()));
        mListInflateData.add(orderDetailInflateData);

        OrderDetailInflateData payTime = new OrderDetailInflateData();
        payTime.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        payTime.setContent(payInfo.getPaytime());
        payTime.setTitle("交易时间");
        mListInflateData.add(payTime);

        OrderDetailInflateData payWay = new OrderDetailInflateData();
        payWay.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        payWay.setContent(payInfo.getPayment());
        payWay.setTitle("收款方式");
        mListInflateData.add(payWay);

        OrderDetailInflateData inCome = new OrderDetailInflateData();
        inCome.setType(OrderDetailAdapter.VHType.CONTENT_MORE.ordinal());
        inCome.setContent(UiUtils.inflateMoneyTag(payInfo.getSettleamount()));
        inCome.setTitle("结算金额");
        mListInflateData.add(inCome);
        if (!TextUtils.isEmpty(payInfo.getRate()) && !TextUtils.isEmpty(payInfo.getCharge())) {
            OrderDetailInflateData.BaseInfo sxf = new OrderDetailInflateData.BaseInfo();
            sxf.setTitle("手续费");
            sxf.setInfo(UiUtils.inflateMoneyTag(payInfo.getCharge()));
            ArrayList<OrderDetailInflateData.BaseInfo> baseInfoList = new ArrayList<>();
            baseInfoList.add(sxf);
            inCome.setBaseInfos(baseInfoList);
        }

        // size is the last index, not the count. With two payments, position 0 against size 1 adds
        // a divider, and position 1 adds none.
        if (position != size) {
            OrderDetailInflateData divider = new OrderDetailInflateData();
            divider.setType(OrderDetailAdapter.VHType.DIVIDER.ordinal());
            mListInflateData.add(divider);
        }
    }

    /**
     * Gives a specific title only when the order has exactly one payment whose paytype is "1" to
     * "5". Every other case, including null or several payments, gets the generic title.
     */
    private String getPayDesc(ArrayList<OrderDetailResponse.PayInfo> paylist) {
        if(paylist != null && paylist.size() == 1){
            if("1".equals(paylist.get(0).getPaytype())){
                return "微信单号";
            }else if("2".equals(paylist.get(0).getPaytype())){
                return "支付宝单号";
            }else if("3".equals(paylist.get(0).getPaytype())){
                return "会员卡单号";
            }else if("4".equals(paylist.get(0).getPaytype())){
                return "云闪付单号";
            }else if("5".equals(paylist.get(0).getPaytype())){
                return "POS单号";
            }
        }
        return "单号";
    }

    /**
     * Dispatches by view id. The detail type, if any, wins over the cached pre-auth status when
     * choosing what a button does.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            if (mDetailType != null) {
                if (mDetailType.equals("1")) {
                    executePrint();
                } else if (mDetailType.equals("2")) {
                    executeDevicereauthswitch();
                } else if (mDetailType.equals("3")) {

                }
            } else {
                // Untyped screens use the status cached by inflateData. "0" prints, "1" starts the
                // refund chain, and "2" or any other non-empty status does nothing. An empty
                // status means an ordinary order, which also starts the refund chain.
                if ((cachedPreAuthStatus != null) && (cachedPreAuthStatus.length() > 0)) {
                    if (cachedPreAuthStatus.equals("0")) {
                        executePrint();
                    } else if (cachedPreAuthStatus.equals("1")) {
                        executeDevicereauthswitch();
                    } else if (cachedPreAuthStatus.equals("2")) {

                    }
                } else {
                    executeDevicereauthswitch();
                }
            }
        } else if (v.getId() == R.id.fl_print) {
            executePrint();
        } else if (v.getId() == R.id.preauth_detail_revoke_tv) {
            // Type "1" hands revoke back to the caller as result "10". Untyped screens open the
            // SMS revoke mask and reset detailActivityP's countdown.
            if (mDetailType != null) {
                if (mDetailType.equals("1")) {
                    preauthReturnResult("10");
                }
            } else {
                detail_preauth_pay_confirm_mask.setVisibility(View.VISIBLE);
                detailActivityP.initialRefreshTimeCount();
            }
        } else if (v.getId() == R.id.preauth_detail_complete_tv) {
            // Type "1" hands completion back as result "11". Untyped screens first ask for the
            // pre-auth password.
            if (mDetailType != null) {
                if (mDetailType.equals("1")) {
                    preauthReturnResult("11");
                }
            } else {
                detail_preauth_pass_confirm_mask.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.btn_back) {
            // Unlike hardware back, the title back button does not check for open masks. It always
            // stops detailActivityP's timer before leaving.
            if (mDetailType != null) {
                detailActivityP.destroyCountTimer();
                SHBaseActivityManager.getInstance().finishAllActivity();
            } else {
                detailActivityP.destroyCountTimer();
                finish();
            }
        }
    }

    /**
     * Picks the printer call by channel. "shangmi", "hisense" and "wang" use printOrderDetail.
     * "pos" uses the pre-auth layout for typed screens or any order with a pre-auth status, and
     * landiPrintOrderDetail otherwise. Other channels print nothing.
     */
    private void executePrint() {
        if (mOrderInfo == null) {
            return;
        }
        try {
            PackageManager pm = WoApplication.getWoApplication().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String mDeviceClass = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (mDeviceClass.equals("shangmi") || mDeviceClass.equals("hisense") || mDeviceClass.equals("wang")) {
                mPrinterHelper.printOrderDetail(getBussinessByInfo(mOrderInfo));
            } else if (mDeviceClass.equals("pos")) {
                if (mDetailType != null) {
                    mPrinterHelper.preAuthPrintOrderDetail(getBussinessByInfo(mOrderInfo));
                } else {
                    if ((cachedPreAuthStatus != null) && (cachedPreAuthStatus.length() > 0)) {
                        mPrinterHelper.preAuthPrintOrderDetail(getBussinessByInfo(mOrderInfo));
                    } else {
                        if (mOrderInfo.getPreauthstatus() != null) {
                            mPrinterHelper.preAuthPrintOrderDetail(getBussinessByInfo(mOrderInfo));
                        } else {
                            mPrinterHelper.landiPrintOrderDetail(getBussinessByInfo(mOrderInfo));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*DetailActivity.java ---- public void onClick(View v)****", "读取配置渠道号异常, e => " + e.getMessage());
        }
    }

    /**
     * Has the final say on the refund button after other code has made it visible: VISIBLE on
     * "pos", GONE on every other channel. If the lookup fails the button keeps its state.
     */
    private void checkRightRefundShowStatusByChannelAgain() {
        try {
            PackageManager pm = WoApplication.getWoApplication().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String mDeviceClass = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (mDeviceClass.equals("pos")) {
                mBtnRight.setVisibility(View.VISIBLE);
            } else {
                mBtnRight.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Config.Log("*DetailActivity.java ---- public void onClick(View v)****", "读取配置渠道号异常, e => " + e.getMessage());
        }
    }

    /**
     * Chooses the refund-confirmation form from postype. "9901" and "9902" get their own variants,
     * and "9902" adds a flag when the order is a completed pre-auth (type "2" or cached status
     * "1"). Any other postype, or no loaded order, opens the basic form.
     */
    private void nextToRefundProcedure() {
        if ((mOrderInfo != null) && (mOrderInfo.getPostype() != null)) {
            if (mOrderInfo.getPostype().equals("9901")) {
                OrderRefundConfirmActivity.startActivity(mOrderId, "9901", this);
                return;
            } else if (mOrderInfo.getPostype().equals("9902")) {
                if (mDetailType != null) {
                    if (mDetailType.equals("2")) {
                        OrderRefundConfirmActivity.startActivity(mOrderId, "9902", true, this);
                    } else {
                        OrderRefundConfirmActivity.startActivity(mOrderId, "9902", this);
                    }
                } else {
                    if ((cachedPreAuthStatus != null) && cachedPreAuthStatus.equals("1")) {
                        OrderRefundConfirmActivity.startActivity(mOrderId, "9902", true, this);
                    } else {
                        OrderRefundConfirmActivity.startActivity(mOrderId, "9902", this);
                    }
                }
                return;
            }
        }
        OrderRefundConfirmActivity.startActivity(mOrderId, this);
    }

    /**
     * With a stored auth cookie for accountId, the server is asked whether this device is still
     * authorized. Without one, the SMS dialog is prepared directly.
     */
    private void nextToDeviceAuthProcedure() {
        if (AppUtils.getAuthCooKie(accountId)) {
            executeDevicereauthstat();
        } else {
            preShowAuthDialog();
        }
    }

    /**
     * Account type "0" uses the logged-in account as the phone. Any other value, including the ""
     * default, first fetches the phone through executeSupmobile. A null type does nothing.
     */
    private void preShowAuthDialog() {
        if (accountType != null) {
            if (accountType.equals("0")) {
                mVeriMobile = mAccount;
                showAuthDialog();
            } else {
                executeSupmobile();
            }
        }
    }

    /**
     * Copies the fields the printer helper needs. The status is "14" when a non-empty refund
     * exists and "1" otherwise. Payment name and time come from the first payment only, and refund
     * time only when a refund exists.
     */
    private OrderDetailBusiness getBussinessByInfo(OrderDetailResponse.Business business) {
        OrderDetailBusiness tmp = new OrderDetailBusiness();
        boolean hasRefund = business.getRefund() != null && !TextUtils.isEmpty(business.getRefund().getAmount());
        tmp.setOrderstatus(hasRefund ? "14" : "1");
        if (business.getPaylist() != null && business.getPaylist().size() > 0) {
            tmp.setPayName(business.getPaylist().get(0).getPaytypedesc());
            tmp.setPaytime(business.getPaylist().get(0).getPaytime());
        }
        tmp.setStorename(business.getShopname());
        tmp.setConsumeamount(business.getConsumeamount());
        tmp.setPayamount(business.getRealamount());
        tmp.setOrderid(business.getOrderid());

        tmp.setFreeze(business.getFreeze());
        tmp.setRoomnum(business.getRoomnum());
        tmp.setPreauthstatus(business.getPreauthstatus());
        tmp.setPersonname(business.getPersonname());
        if (hasRefund) {
            tmp.setRefundtime(business.getRefund().rtime);
        }
        return tmp;
    }

    // 预授权订单详情
    private RelativeLayout preauth_bottom_tool_rl;
    private TextView preauth_detail_revoke_tv;
    private TextView preauth_detail_complete_tv;

    /**
     * Null for screens opened by startActivity. Otherwise it holds the caller's "1", "2" or "3",
     * and preauthcompleteSuccess switches a typed screen to "2".
     */
    private String mDetailType;

    private LinearLayout preauth_header;
    private ImageView preauth_header_icon;
    private TextView preauth_header_title;
    private TextView preauth_header_leftvalue_hint;
    private TextView preauth_header_leftvalue;
    private TextView preauth_header_rightvalue_hint;
    private TextView preauth_header_rightvalue;

    // 设备重新授权
    private static final int DEVICEREAUTHSWITCH_SUCCESS = 0;
    /**
     * message.what codes for mHandler. Each request has a success/failure pair, and all ten values
     * are distinct, so handleMessage can switch on them.
     */
    private static final int DEVICEREAUTHSWITCH_FAILED = 1;

    private FrameLayout deviceAuthMask;

    private static final int DEVICEREAUTHSTAT_SUCCESS = 8;
    private static final int DEVICEREAUTHSTAT_FAILED = 9;

    private static final int DEVICEREAUTHAPPLY_SUCCESS = 10;
    private static final int DEVICEREAUTHAPPLY_FAILED = 11;

    private static final int SUPMOBILE_SUCCESS = 6;
    private static final int SUPMOBILE_FAILED = 7;

    private static final int GETSMSVERIFYCODE_SUCCESS = 4;
    private static final int GETSMSVERIFYCODE_FAILED = 5;

    /**
     * Read from shared preferences when the activity object is constructed, before onCreate.
     * accountId keys the stored auth cookie and the token for the stat and apply requests.
     */
    public String accountType = WoApplication.getSp().getString("prefs_str_account_type", "");
    String mAccount = WoApplication.getSp().getString("account", "");
    String accountId = WoApplication.getSp().getString("prefs_str_account_id", "");

    /**
     * Device description shown under the name field and appended to the typed name as the apply
     * remark. A name "Desk" gives "Desk" followed by "的 ", brand, model and the Android version.
     */
    String authSuffStr = "的 " +
        IFLSystemUtil.getDeviceBrand() +
        " " + IFLSystemUtil.getSystemModel() + " Android" + IFLSystemUtil.getSystemVersion();

    private LinearLayout authDialogBg;
    private EditText authNameEt;
    private TextView authSuff;
    private TextView authMobile;
    private Button authVeriBtn;
    private EditText authVeriEt;
    private RelativeLayout authCancel;
    private RelativeLayout authConfirm;

    /**
     * Keeps the loading dialog to a single show and dismiss. Each execute method shows it only if
     * it is hidden, and each success or failure handler dismisses it only if it is shown. In a
     * chained step the dialog is dismissed and then shown again by the next request.
     */
    private Boolean ifLoadingMaskShow = false;
    /**
     * Set from the switch response. "1" routes to device authorization and anything else to
     * refund. It is overwritten only when a response carries a status, so otherwise the previous
     * value remains.
     */
    private String authSwitchStatus = "";
    /**
     * Set from the stat response. "1" goes straight to refund, and any other or empty value opens
     * the SMS dialog flow.
     */
    private String serverRefundDeviceAuthStatus = "";
    private String mVericode = "";
    private String mVeriMobile = "";
    private String mName = "";

    /**
     * Read by processNaviBack so hardware back leaves the screen open while the SMS dialog is
     * showing.
     */
    private Boolean authDialogIsShow = false;

    private Boolean ifCountTimeStart = false;

    /**
     * Countdown length for countStart. It is reset to 60000 on a fresh send, or to 60000 minus the
     * elapsed time when resuming an earlier send.
     */
    long millisInFuture = 60000;

    /**
     * After the switch step, status "1" continues to device authorization. Any other value, or
     * none, goes straight to the refund form.
     */
    private void devicereauthswitchSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        if ((authSwitchStatus != null) && !authSwitchStatus.equals("")) {
            if (authSwitchStatus.equals("1")) {
                nextToDeviceAuthProcedure();
            } else {
                nextToRefundProcedure();
            }
        } else {
            nextToRefundProcedure();
        }
    }

    private void devicereauthswitchFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the switch request. ret "0" is success. A non-zero ret fails with the server's txt or
     * a default message, and a null response fails with the default. Every outcome is posted to
     * mHandler rather than handled in the listener.
     */
    private void executeDevicereauthswitch() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        DevicereauthswitchRequest request = new DevicereauthswitchRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<DevicereauthswitchResponse>() {
            @Override
            public void onResponse(DevicereauthswitchResponse response) {
                if (response != null) {
                    String ret = response.getRet();
                    if ("0".equals(ret)) {
                        if (response.getStatus() != null) {
                            authSwitchStatus = response.getStatus();
                        }
                        Message message = new Message();
                        message.what = DEVICEREAUTHSWITCH_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = DEVICEREAUTHSWITCH_FAILED;
                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** DevicereauthswitchResponse response == null");
                    Message message = new Message();
                    message.what = DEVICEREAUTHSWITCH_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * A stat status of "1" opens the refund form directly. Any other or missing status asks for
     * SMS authorization.
     */
    private void devicereauthstatSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        if ((serverRefundDeviceAuthStatus != null) && !serverRefundDeviceAuthStatus.equals("")) {
            if (this.serverRefundDeviceAuthStatus.equals("1")) {
                nextToRefundProcedure();
            } else {
                preShowAuthDialog();
            }
        } else {
            preShowAuthDialog();
        }
    }

    private void devicereauthstatFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks whether this device's stored authorization is still valid, using the cookie key derived
     * from accountId as the token. The response pattern matches executeDevicereauthswitch.
     */
    private void executeDevicereauthstat() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        DevicereauthstatRequest request = new DevicereauthstatRequest(WoApplication.getContext());
        request.setToken(AppUtils.authCooKieKey(accountId));
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<DevicereauthstatResponse>() {
            @Override
            public void onResponse(DevicereauthstatResponse response) {
                if (response != null) {
                    String ret = response.getRet();
                    if ("0".equals(ret)) {
                        if (response.getStatus() != null) {
                            serverRefundDeviceAuthStatus = response.getStatus();
                        }
                        Message message = new Message();
                        message.what = DEVICEREAUTHSTAT_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = DEVICEREAUTHSTAT_FAILED;
                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** DevicereauthstatResponse response == null");
                    Message message = new Message();
                    message.what = DEVICEREAUTHSTAT_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Stores the auth cookie for accountId, which nextToDeviceAuthProcedure checks with
     * getAuthCooKie. The refund form then opens.
     */
    private void devicereauthapplySuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        AppUtils.saveAuthCooKie(accountId);
        nextToRefundProcedure();
    }

    private void devicereauthapplyFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The apply request carries the code and phone from the dialog, the cookie-key token and the
     * name plus device suffix as remark. The confirm handler has already checked name and code
     * length.
     */
    private void executeDevicereauthapply() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        DevicereauthapplyRequest request = new DevicereauthapplyRequest(WoApplication.getContext());
        request.setVericode(mVericode);
        request.setMobile(mVeriMobile);
        request.setToken(AppUtils.authCooKieKey(accountId));
        request.setRemark(mName + authSuffStr);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<DevicereauthapplyResponse>() {
            @Override
            public void onResponse(DevicereauthapplyResponse response) {
                if (response != null) {
                    String ret = response.getRet();
                    if ("0".equals(ret)) {
                        Message message = new Message();
                        message.what = DEVICEREAUTHAPPLY_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = DEVICEREAUTHAPPLY_FAILED;
                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log("HostManageShopActivity", " *************** DevicereauthapplyResponse response == null");
                    Message message = new Message();
                    message.what = DEVICEREAUTHAPPLY_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Opens the SMS dialog with mVeriMobile. The supmobile listener set it from the response, or
     * left the previous value when the response had no mobile.
     */
    private void supmobileSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        showAuthDialog();
    }

    private void supmobileFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void executeSupmobile() {
        if (!ifLoadingMaskShow) {
            ifLoadingMaskShow = true;
            showLoadDialog();
        }
        SupmobileRequest request = new SupmobileRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SupmobileResponse>() {
            @Override
            public void onResponse(SupmobileResponse response) {
                if (response != null) {
                    String ret = response.getRet();
                    if ("0".equals(ret)) {
                        if (response.getMobile() != null) {
                            mVeriMobile = response.getMobile();
                        }
                        Message message = new Message();
                        message.what = SUPMOBILE_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = SUPMOBILE_FAILED;
                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "请求失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Config.Log("DetailActivity", " *************** SupmobileResponse response == null");
                    Message message = new Message();
                    message.what = SUPMOBILE_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "请求失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * executeGetsmsverifycode never shows the loading dialog, so this only dismisses one left
     * showing by another step.
     */
    private void getsmsverifycodeSuccess() {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
    }

    private void getsmsverifycodeFailed(String msg) {
        if (ifLoadingMaskShow) {
            ifLoadingMaskShow = false;
            loadDialogDismiss();
        }
        Toast.makeText(WoApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests an SMS for mVeriMobile with the fixed type value this flow sends. A null response
     * or null ret counts as failure with the default send-failed message. The countdown started by
     * the click keeps running either way.
     */
    private void executeGetsmsverifycode() {
        GetsmsverifycodeRequest request = new GetsmsverifycodeRequest(WoApplication.getContext());
        request.setMobile(mVeriMobile);
        request.setType("1003");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response != null && response.getRet() != null) {
                    String ret = response.getRet();
                    if ("0".equals(ret)) {
                        Message message = new Message();
                        message.what = GETSMSVERIFYCODE_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = GETSMSVERIFYCODE_FAILED;
                        Bundle bundle = new Bundle();
                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "验证码发送失败");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = GETSMSVERIFYCODE_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "验证码发送失败");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Shows the dialog and syncs the SMS button with the shared last-send time. It refreshes the
     * phone and device suffix and clears any earlier code, while the typed device name is kept.
     */
    private void showAuthDialog() {
        Config.Log("DetailActivity", " ******* 弹出验证码dialog .... ");
        deviceAuthMask.setVisibility(View.VISIBLE);
        processVericodeSendStatus();
        authSuff.setText(authSuffStr);
        authMobile.setText(mVeriMobile);
        mVericode = "";
        authVeriEt.setText("");
        authDialogIsShow = true;
    }

    /**
     * Closing the dialog stops the local countdown only. The shared send timestamp stays, so the
     * wait still applies on reopening.
     */
    private void hideAuthDialog() {
        Config.Log("DetailActivity", " ******* 关闭验证码dialog .... ");
        deviceAuthMask.setVisibility(View.GONE);
        countStop();
        authDialogIsShow = false;
    }

    /**
     * Tick callback from IFLMSVericodeTimer, which countStart builds with this activity. It keeps
     * the button disabled and shows the remaining seconds in its text.
     */
    @Override
    public void timeCountDisplay(String text) {
        authVeriBtn.setEnabled(false);
        authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
        authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
        authVeriBtn.setText("发送(" + text + ")s");
    }

    /**
     * When the countdown ends, the timer is dropped and the button is enabled only if a device
     * name is present, the same rule the name watcher uses.
     */
    @Override
    public void timeCountFinish() {
        countStop();
        String name = authNameEt.getText().toString();
        if (name != null && !name.equals("")) {
            authVeriBtn.setEnabled(true);
            authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_opt_bg);
            authVeriBtn.setText("获取");
            authVeriBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            authVeriBtn.setEnabled(false);
            authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
            authVeriBtn.setText("获取");
            authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
        }
    }

    /**
     * Open overlays keep the screen in place. Back then neither closes them nor finishes the
     * activity. With nothing open, it stops detailActivityP's timer and finishes only this
     * activity.
     */
    private Boolean processNaviBack() {
        hideKeyboard();
        if (authDialogIsShow) {
            return false;
        } else if (detail_preauth_pass_confirm_mask.getVisibility() == View.VISIBLE) {
            return false;
        } else if (detail_preauth_money_confirm_mask.getVisibility() == View.VISIBLE) {
            return false;
        } else if (detail_preauth_pay_confirm_mask.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            detailActivityP.destroyCountTimer();
            finish();
            return true;
        }
    }

    /**
     * Restores the SMS button state when the dialog opens. If the last send is over 60 s old, the
     * name decides the enabled state. Otherwise the button stays disabled and the remaining time
     * resumes, for example 60000 - 20000 elapsed = 40000 ms. A timer starts only when none exists,
     * so two never run together.
     */
    private void processVericodeSendStatus() {
        if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {
            if (authVeriBtn != null) {
                String name = authNameEt.getText().toString();
                if (name != null && !name.equals("")) {
                    authVeriBtn.setEnabled(true);
                    authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_opt_bg);
                    authVeriBtn.setText("获取");
                    authVeriBtn.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    authVeriBtn.setEnabled(false);
                    authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
                    authVeriBtn.setText("获取");
                    authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
                }
            }
        } else {
            long elapsed = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture = 60000;
            millisInFuture = millisInFuture - elapsed;
            if (authVeriBtn != null) {
                authVeriBtn.setEnabled(false);
                authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
                authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
                if (countTimer == null) {
                    countStart();
                }
            }
        }
    }

    /**
     * Records now as the last send time in SHBaseActivityManager, so a later dialog or watcher
     * sees the same 60 s window. It then restarts the countdown at the full 60000 ms.
     */
    private void timeCountDown() {
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());
        millisInFuture = 60000;
        authVeriBtn.setEnabled(false);
        authVeriBtn.setBackgroundResource(R.drawable.ms2_comm_bottom_gray_bg1);
        authVeriBtn.setTextColor(Color.parseColor("#c0c4cc"));
        countStart();
    }

    private IFLMSVericodeTimer countTimer;

    /**
     * Ticks every 1000 ms for millisInFuture and replaces any reference in countTimer.
     * ifCountTimeStart tells countStop that a timer exists.
     */
    private void countStart() {
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    /**
     * Does nothing when no timer was started. That lets onDestroy, hideAuthDialog and
     * timeCountFinish call it without checking first.
     */
    private void countStop() {
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there. Each request's success or failure case calls the matching handler
     * method, which drives the next step of the chain.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEVICEREAUTHSWITCH_SUCCESS:
                    devicereauthswitchSuccess();
                    break;
                case DEVICEREAUTHSWITCH_FAILED:
                    devicereauthswitchFailed(msg.getData().getString("msg"));
                    break;
                case DEVICEREAUTHSTAT_SUCCESS:
                    devicereauthstatSuccess();
                    break;
                case DEVICEREAUTHSTAT_FAILED:
                    devicereauthstatFailed(msg.getData().getString("msg"));
                    break;
                case DEVICEREAUTHAPPLY_SUCCESS:
                    devicereauthapplySuccess();
                    break;
                case DEVICEREAUTHAPPLY_FAILED:
                    devicereauthapplyFailed(msg.getData().getString("msg"));
                    break;
                case SUPMOBILE_SUCCESS:
                    supmobileSuccess();
                    break;
                case SUPMOBILE_FAILED:
                    supmobileFailed(msg.getData().getString("msg"));
                    break;
                case GETSMSVERIFYCODE_SUCCESS:
                    getsmsverifycodeSuccess();
                    break;
                case GETSMSVERIFYCODE_FAILED:
                    getsmsverifycodeFailed(msg.getData().getString("msg"));
                    break;
                default:
                    break;
            }
        }
    };


    // 预授权确认
    FrameLayout detail_preauth_pass_confirm_mask;
    /**
     * Dialog inside the password mask.
     */
    LinearLayout detail_preauth_pass_confirm_veridialog;
    EditText detail_preauth_pass_confirm_pass_et;
    TextView detail_preauth_pass_confirm_btn_cancel;
    TextView detail_preauth_pass_confirm_btn_confirm;

    // 预授权金额确认
    FrameLayout detail_preauth_money_confirm_mask;
    /**
     * Display line of the amount keypad. The next button reads the amount from this text.
     */
    TextView detail_preauth_room_money_keyboard_topmoney;

    TextView detail_preauth_room_money_room_btn_1;
    TextView detail_preauth_room_money_room_btn_2;
    TextView detail_preauth_room_money_room_btn_3;
    TextView detail_preauth_room_money_room_btn_4;
    TextView detail_preauth_room_money_room_btn_5;
    TextView detail_preauth_room_money_room_btn_6;
    TextView detail_preauth_room_money_room_btn_7;
    TextView detail_preauth_room_money_room_btn_8;
    TextView detail_preauth_room_money_room_btn_9;
    TextView detail_preauth_room_money_room_btn_dot;
    TextView detail_preauth_room_money_room_btn_0;
    TextView detail_preauth_room_money_room_btn_del;

    TextView preauth_room_money_room_bottom_btn_next;

    // 预授权撤销确认交互
    FrameLayout detail_preauth_pay_confirm_mask;

    /**
     * Shows the masked account phone set in onCreate.
     */
    TextView detail_preauth_pay_confirm_veridialog_phonetext;
    /**
     * Its text and clickability are driven by the vericodeBtnTitle and vericodeSendClickable
     * callbacks.
     */
    TextView detail_preauth_pay_confirm_veridialog_send;

    TextView detail_preauth_pay_confirm_vericode_confirm;
    EditText detail_preauth_pay_confirm_vericode_et;

    /**
     * Holds the pre-auth amount being typed (freezeConrirmMoney), its hint and the order values
     * copied in by onCreate and inflateData. Its timer is stopped on every back path.
     */
    private IFLDetailActivityP detailActivityP;

    /**
     * Values returned by preauthReturnResult. They stay "" until inflateData or onCreate fills
     * them, so a result sent before the order loads carries empty room and freeze.
     */
    private String cachedRoomnum = "";
    private String cachedOrdid = "";
    private String cachedFreeze = "";
    private String cachedPreAuthStatus = "";

    /**
     * Loading callbacks for detailActivityP. They go straight to the base dialog and do not touch
     * ifLoadingMaskShow, which belongs to the refund chain.
     */
    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        loadDialogDismiss();
    }

    @Override
    public void vericodeSendClickable(Boolean clickable) {
        detail_preauth_pay_confirm_veridialog_send.setClickable(clickable);
    }

    @Override
    public void vericodeBtnTitle(String title) {
        detail_preauth_pay_confirm_veridialog_send.setText(title);
    }

    /**
     * After the password is accepted, opens the amount keypad and shows whatever amount or hint
     * detailActivityP currently holds.
     */
    @Override
    public void preauthconfirmSuccess() {
        detail_preauth_money_confirm_mask.setVisibility(View.VISIBLE);
        updateFreezeMoneyConfirmDisplay();
    }

    @Override
    public void preauthconfirmFailed(String msg) {
    }

    @Override
    public void revokeVeriSendSuccess() {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void revokeVeriSendFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after the amount is accepted.
     */
    @Override
    public void preauthcompleteSuccess() {
        detail_preauth_money_confirm_mask.setVisibility(View.GONE);

        // After completion a screen opened with a detail type behaves as detail type "2", and the
        // reload redraws it from the server's new status.
        if (mDetailType != null) {
            mDetailType = "2";
        }
        requestData();
    }

    @Override
    public void preauthcompleteFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The revoke mask was hidden when the code was confirmed, so a reload is all that is left to
     * redraw the revoked state.
     */
    @Override
    public void preauthrevokeSuccess() {
        requestData();
    }

    @Override
    public void preauthrevokeFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the pre-auth action to the caller instead of running it here. optType is "10" for
     * revoke or "11" for complete, sent with the cached room, order id and freeze. The screen
     * finishes with RESULT_OK.
     */
    private void preauthReturnResult(String optType) {
        Intent intent = new Intent();
        intent.putExtra("preauthOptType", optType);
        intent.putExtra("roomnum", cachedRoomnum);
        intent.putExtra("ordid", cachedOrdid);
        intent.putExtra("freeze", cachedFreeze);
        setResult(RESULT_OK, intent);
        finish();
    }
}
