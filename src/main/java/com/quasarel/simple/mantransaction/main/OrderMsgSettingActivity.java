/*
 * Settings screen for payment notifications, built from five switches whose initial states come
 * from stored preferences or, for error-message push, from a server query. The broadcast and
 * message-push switches share one server request that tells them apart by a type code, and each
 * stores its value only after the server returns ret "0". The verify switch has its own request
 * and preference, the push-assist switch only writes a local preference, and the
 * error-message-push switch only sends its value to the server. Failures show the server's text or
 * a network-error string, and the switch is left in its new position.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.FitOrderMsgCastRequest;
import com.quasarel.simple.dataservice.request.GeterrorvoiceswitchRequest;
import com.quasarel.simple.dataservice.request.SetVerifyStatusRequest;
import com.quasarel.simple.dataservice.request.SeterrorvoiceswitchRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.ErrorVoiceSwitchResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.SwitchButton;

/**
 * 收款通知配置界面
 */
public class OrderMsgSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type codes passed to FitOrderMsgCastRequest; handleResponse uses the same codes to decide
     * which preference key to update.
     */
    private static final String TYPE_MSGPUSH = "1";
    private static final String TYPE_BROADCAST = "2";

    SwitchButton switch_button_report;

    SwitchButton switch_button_push_service_assist;
    SwitchButton switch_button_notify;
    SwitchButton switch_button_check;
    SwitchButton switch_button_error_message_push;

    TextView text_view_voice_test;
    RelativeLayout rl_choose_shop;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_msg_setting);
        initActionBar();
        // Issued before the switches are looked up; its callback sets
        // switch_button_error_message_push, which is assigned a few lines below.
        performInitRequest();
        switch_button_report = (SwitchButton) findViewById(R.id.switch_button_report);
        switch_button_push_service_assist = (SwitchButton) findViewById(R.id.switch_button_push_service_assist);
        switch_button_notify = (SwitchButton) findViewById(R.id.switch_button_notify);
        switch_button_check = (SwitchButton) findViewById(R.id.switch_button_check);
        switch_button_error_message_push = (SwitchButton) findViewById(R.id.switch_button_error_message_push);

        text_view_voice_test = (TextView) findViewById(R.id.text_view_voice_test);
        rl_choose_shop = (RelativeLayout) findViewById(R.id.rl_choose_shop);

        // Broadcast and push-assist default to off when no value is stored, while message push and
        // verify default to on, because their fallback value is "1".
        if ("1".equals(settings.getString(
                "prefs_str_order_broadcast", ""))) {
            switch_button_report.setChecked(true);
        } else {
            switch_button_report.setChecked(false);
        }

        if ("1".equals(settings.getString(
                "prefs_str_push_service_assist", ""))) {
            switch_button_push_service_assist.setChecked(true);
        } else {
            switch_button_push_service_assist.setChecked(false);
        }

        if ("1".equals(settings.getString(
                "prefs_str_order_msgpush", "1"))) {
            switch_button_notify.setChecked(true);
        } else {
            switch_button_notify.setChecked(false);
        }

        if ("1".equals(settings.getString("prefs_str_ischeck", "1"))) {
            switch_button_check.setChecked(true);
        } else {
            switch_button_check.setChecked(false);
        }

        // The listeners are attached only after the stored states are applied, so restoring the
        // switches above sends no requests.
        switch_button_report
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        performRequest(TYPE_BROADCAST, isChecked ? "1" : "0");
                    }
                });

        switch_button_error_message_push
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        performSetErrorOrderRequest(isChecked ? "1" : "0");
                    }
                });

        switch_button_push_service_assist
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Push-assist is stored at once with a synchronous commit and never sent
                        // to the server.
                        settings.edit().
                                putString("prefs_str_push_service_assist",
                                        isChecked ? "1" : "0").commit();
                    }
                });

        switch_button_notify
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        performRequest(TYPE_MSGPUSH, isChecked ? "1" : "0");
                    }
                });

        switch_button_check
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        performRequestSetVerifyStatus(isChecked ? "1" : "0");
                    }
                });
        text_view_voice_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceTest();
            }
        });
    }

    private void initActionBar() {
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("设置收款通知");
    }

    /**
     * The request is issued before the loading dialog is shown; handleResponse dismisses that
     * dialog whatever the outcome.
     */
    private void performRequest(final String type, final String value) {
        FitOrderMsgCastRequest fitOrderMsgCastRequest = new FitOrderMsgCastRequest(
                this);
        fitOrderMsgCastRequest.setType(type);
        fitOrderMsgCastRequest.setValue(value);
        RequestManager.getInstance().doRequest(this, fitOrderMsgCastRequest,
                new ResponseListener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        handleResponse(type, value, response);
                    }
                });

        showLoadDialog();
    }

    private void handleResponse(String type, String value,
                                BaseResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // Turning broadcast on also sends an intent limited to this app's package, while
                // turning it off stores "0" without any broadcast.
                if (TYPE_BROADCAST.equals(type)) {
                    settings.edit().
                            putString("prefs_str_order_broadcast", value).commit();
                    if ("1".equals(value)) {

                        Intent intent = new Intent(
                                "com.quasarel.simple.broadcast.order_update_setting_changed");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }
                } else if (TYPE_MSGPUSH.equals(type)) {
                    settings.edit().
                            putString("prefs_str_order_msgpush", value).commit();
                }
            } else {
                String error = response.getTxt();
                // An empty server text falls back to the generic network-error string, the same
                // text shown for a null response.
                Tools.toast(this, TextUtils.isEmpty(error) ? getString(R.string.str_netError) : error);
            }
        } else {
            Tools.toast(this, getString(R.string.str_netError));
        }
    }

    /**
     * Works like performRequest but for the verify switch, storing prefs_str_ischeck only on a ret
     * of "0".
     */
    private void performRequestSetVerifyStatus(final String status) {
        SetVerifyStatusRequest fitOrderMsgCastRequest = new SetVerifyStatusRequest(
                this);
        fitOrderMsgCastRequest.setStatus(status);
        RequestManager.getInstance().doRequest(this, fitOrderMsgCastRequest,
                new ResponseListener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        handleResponseSetVerifyStatus(status, response);
                    }
                });

        showLoadDialog();
    }

    private void handleResponseSetVerifyStatus(String status,
                                               BaseResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                settings.edit().
                        putString("prefs_str_ischeck", status).commit();
            } else {
                String error = response.getTxt();
                Tools.toast(this, TextUtils.isEmpty(error) ? getString(R.string.str_netError) : error);
            }
        } else {
            Tools.toast(this, getString(R.string.str_netError));
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void startVoiceTest() {
        // Asks this app's player service, addressed by package, to speak a fixed test phrase.
        Intent i = new Intent("com.quasarel.simple.service.ttsplayer_action");
        i.setPackage(context.getPackageName());
        i.putExtra("text_test", "kaka,wowoshoukuan,ling,dian,ling,yi,yuan");
        context.startService(i);
    }

    private void performInitRequest() {
        GeterrorvoiceswitchRequest request = new GeterrorvoiceswitchRequest(this);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<ErrorVoiceSwitchResponse>() {

            @Override
            public void onResponse(ErrorVoiceSwitchResponse response) {
                boolean isOpen;
                if (response != null && response.getBusiness() != null && response.getBusiness().getData() != null &&
                        !TextUtils.isEmpty(response.getBusiness().getData().getOpen())) {
                    // The switch is on only when the server returns "1"; a null response, business
                    // or data object, an empty value or any other value leaves it off.
                    isOpen = "1".equals(response.getBusiness().getData().getOpen());
                } else {
                    isOpen = false;
                }
                switch_button_error_message_push.setChecked(isOpen);
                // The settings content is revealed only after this response arrives, even when the
                // request fails, so the screen stays hidden until the server answers.
                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Nothing is stored for this call: no dialog, no preference, and only a failure is shown.
     */
    private void performSetErrorOrderRequest(String data) {
        SeterrorvoiceswitchRequest request = new SeterrorvoiceswitchRequest(this);
        request.setOpen(data);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                // A ret of "0" does nothing, so success is silent and only the two failure cases
                // show a toast.
                if (response == null) {
                    Tools.toast(OrderMsgSettingActivity.this, getString(R.string.str_netError));
                } else if (!"0".equals(response.getRet())) {
                    String error = response.getTxt();
                    Tools.toast(OrderMsgSettingActivity.this, TextUtils.isEmpty(error) ? getString(R.string.str_netError) : error);
                }
            }
        });
    }
}
