/*
 * Screen for signing a shop up for pre-authorization: it loads the room numbers and auto-complete
 * days already on record for the intent's mshopid, lets the user edit the room rows and the days
 * field, and then asks for a six-character SMS code before it submits. The rows live in
 * roomNumList, which the adapter reads and writes only through the four interface methods below.
 * Network callbacks do not touch views. They post a what code from 0 to 5 to mHandler, which calls
 * the matching success or failure method. The code-send countdown relies on
 * SHBaseActivityManager's last-send timestamp, so reopening the dialog within 60 s resumes the
 * countdown instead of sending again.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.mantransaction.ms2.IFLMSVericodeTimer;
import com.quasarel.simple.mantransaction.preauth.request.PredronumRequest;
import com.quasarel.simple.mantransaction.preauth.request.PredronumResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreronumRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreronumResponse;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预授权签约
 */
public class IFLPreAuthSignActivity extends BaseActivity implements View.OnClickListener,
        IFLPreAuthSignNumsAdapter.IFLPreAuthSignNumsAdapterInterface,
        IFLMSVericodeTimer.IFLMSVericodeTimerInterface {

    /**
     * Tag used by the Config.Log calls for null responses.
     */
    private static final String TAG = "IFLPreAuthSignActivity";

    private ImageView naviBack;
    private TextView naviTitle;

    /**
     * The two header rows act as tabs: onClick gives the selected one a dark title and a visible
     * underline, and greys the other and hides its underline.
     */
    RelativeLayout preauth_sign_setnum_rl; // 设置房间号RelativeLayout
    TextView preauth_sign_setnum_title; // 设置房间号
    TextView preauth_sign_setnum_bottomline; // 设置房间号的下划线
    RelativeLayout preauth_sign_setdays_rl; // 设置自动完成的天数
    TextView preauth_sign_setdays_title; // 设置自动完成的天数
    TextView preauth_sign_setdays_bottomline; // 设置自动完成的天数的下划线

    /**
     * Content shown while the room-number tab is selected; tapping either the add title or the
     * icon region appends one empty row.
     */
    LinearLayout preauth_sign_setnum_view_ll; // 设置房间号的受控ll
    TextView preauth_sign_setnum_view_add_title; // 设置房间号的添加文案
    RelativeLayout preauth_sign_setnum_view_add_iconregion; // 房间号添加的ICON区域
    RecyclerView preauth_sign_setnum_view_rcler; // 设置房间号的rcler

    /**
     * Content shown while the days tab is selected.
     */
    LinearLayout preauth_sign_setdays_view_ll; // 设置自动完成天数的受控ll
    EditText preauth_sign_setdays_view_et; // 设置自动完成天数输入

    RelativeLayout preauth_sign_bottom_rl; // 确认

    /**
     * Overlay that holds the verification-code dialog; showVeriDialog makes it VISIBLE and
     * hideVeriDialog sets it GONE.
     */
    FrameLayout preauth_sign_main_mask; // 输入验证码遮罩
    TextView preauth_sign_veridialog_phonetext; // 验证码手机号
    TextView preauth_sign_veridialog_send; // 验证码发送
    TextView preauth_vericode_confirm; // 验证码确定
    EditText preauth_vericode_et; // 验证码

    /**
     * Built with this activity as its callback, so its row count and row texts come straight from
     * roomNumList.
     */
    private IFLPreAuthSignNumsAdapter preAuthSignNumsAdapter;

    /**
     * Rows shown in the list, including empty entries for rows the user has not filled in;
     * checkSignParam drops the empty ones before submitting.
     */
    List<String> roomNumList; // 房间号

    /**
     * Set by the days field's watcher on every edit.
     */
    String autoDays; // 自动完成的天数

    /**
     * Set by the network callback only when ret is "0"; read later by predronumSuccess.
     */
    PredronumResponse mPredronumResponse;

    /**
     * A new timer is created on each countStart and nulled by countStop; ifCountTimeStart keeps
     * countStop from calling stop on a null timer.
     */
    IFLMSVericodeTimer countTimer;
    Boolean ifCountTimeStart = false;
    /**
     * Countdown length in ms. It is reset to 60000 before each start, and showVeriDialog shortens
     * it by the time since the last send, e.g. 15000 ms elapsed gives 45000.
     */
    long millisInFuture = 60000;

    /**
     * Shop id sent with both the lookup and the signing request.
     */
    String mshopid = "";

    /**
     * Binds the views and listeners, seeds roomNumList with one empty row before the adapter is
     * attached so the list opens with one input, then starts the lookup of existing sign-up info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preauth_activity_sign);

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        mshopid = getIntent().getStringExtra("mshopid");

        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setText("签约");

        preauth_sign_setnum_rl = (RelativeLayout) findViewById(R.id.preauth_sign_setnum_rl);
        preauth_sign_setnum_rl.setOnClickListener(this);
        preauth_sign_setnum_title = (TextView) findViewById(R.id.preauth_sign_setnum_title);
        preauth_sign_setnum_bottomline = (TextView) findViewById(R.id.preauth_sign_setnum_bottomline);

        preauth_sign_setdays_rl = (RelativeLayout) findViewById(R.id.preauth_sign_setdays_rl);
        preauth_sign_setdays_rl.setOnClickListener(this);
        preauth_sign_setdays_title = (TextView) findViewById(R.id.preauth_sign_setdays_title);
        preauth_sign_setdays_bottomline = (TextView) findViewById(R.id.preauth_sign_setdays_bottomline);

        preauth_sign_setnum_view_ll = (LinearLayout) findViewById(R.id.preauth_sign_setnum_view_ll);
        preauth_sign_setnum_view_add_title = (TextView) findViewById(R.id.preauth_sign_setnum_view_add_title);
        preauth_sign_setnum_view_add_title.setClickable(true);
        preauth_sign_setnum_view_add_title.setOnClickListener(this);
        preauth_sign_setnum_view_add_iconregion = (RelativeLayout) findViewById(R.id.preauth_sign_setnum_view_add_iconregion);
        preauth_sign_setnum_view_add_iconregion.setClickable(true);
        preauth_sign_setnum_view_add_iconregion.setOnClickListener(this);
        preauth_sign_setnum_view_rcler = (RecyclerView) findViewById(R.id.preauth_sign_setnum_view_rcler);

        preauth_sign_setdays_view_ll = (LinearLayout) findViewById(R.id.preauth_sign_setdays_view_ll);
        preauth_sign_setdays_view_et = (EditText) findViewById(R.id.preauth_sign_setdays_view_et);
        preauth_sign_setdays_view_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps autoDays in step with the field, including text set by predronumSuccess.
            @Override
            public void afterTextChanged(Editable s) {
                autoDays = s.toString();
            }
        });

        preauth_sign_bottom_rl = (RelativeLayout) findViewById(R.id.preauth_sign_bottom_rl);
        preauth_sign_bottom_rl.setOnClickListener(this);

        preauth_sign_main_mask = (FrameLayout) findViewById(R.id.preauth_sign_main_mask);
        preauth_sign_veridialog_phonetext = (TextView) findViewById(R.id.preauth_sign_veridialog_phonetext);
        // The phone number comes from the "account" key of the "wwtPrefs" preferences (empty if
        // missing); the same key is read again when sending the code and when signing.
        String mobilephone = WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("account", "");
        preauth_sign_veridialog_phonetext.setText("手机号（" + mobilephone + "）");
        preauth_sign_veridialog_send = (TextView) findViewById(R.id.preauth_sign_veridialog_send);
        preauth_sign_veridialog_send.setOnClickListener(this);
        preauth_vericode_confirm = (TextView) findViewById(R.id.preauth_vericode_confirm);
        preauth_vericode_confirm.setOnClickListener(this);
        preauth_vericode_et = (EditText) findViewById(R.id.preauth_vericode_et);

        // One empty row so the list shows a blank input on first display.
        roomNumList = new ArrayList<>();
        roomNumList.add("");

        preAuthSignNumsAdapter = new IFLPreAuthSignNumsAdapter(this);
        preauth_sign_setnum_view_rcler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        preauth_sign_setnum_view_rcler.setAdapter(preAuthSignNumsAdapter);

        // 获取签约信息
        predronum();

        // Registering here lets finishActivity(getClass()) close this screen on back and after a
        // successful signing.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    /**
     * Stops any running countdown before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        countStop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches every clickable view registered in onCreate by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            SHBaseActivityManager.getInstance().finishActivity(getClass());
        } else if (v.getId() == R.id.preauth_sign_setnum_rl) { // 设置房间号
            // The hidden tab's underline is INVISIBLE, not GONE, so the header layout does not
            // shift; the hidden content is GONE.
            preauth_sign_setnum_bottomline.setVisibility(View.VISIBLE);
            preauth_sign_setnum_title.setTextColor(Color.parseColor("#333333"));
            preauth_sign_setdays_title.setTextColor(Color.parseColor("#909399"));
            preauth_sign_setnum_view_ll.setVisibility(View.VISIBLE);
            preauth_sign_setdays_view_ll.setVisibility(View.GONE);
            preauth_sign_setdays_bottomline.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.preauth_sign_setdays_rl) { // 设置自动完成的天数
            preauth_sign_setnum_bottomline.setVisibility(View.INVISIBLE);
            preauth_sign_setnum_title.setTextColor(Color.parseColor("#909399"));
            preauth_sign_setdays_title.setTextColor(Color.parseColor("#333333"));
            preauth_sign_setnum_view_ll.setVisibility(View.GONE);
            preauth_sign_setdays_view_ll.setVisibility(View.VISIBLE);
            preauth_sign_setdays_bottomline.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.preauth_sign_setnum_view_add_iconregion
                || v.getId() == R.id.preauth_sign_setnum_view_add_title) { // 添加/新增房间号
            // A full notifyDataSetChanged rebinds every row, so each holder picks up its current
            // position again.
            roomNumList.add("");
            preAuthSignNumsAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.preauth_sign_veridialog_send) { // 发送验证码
            // Manual resend: it always restarts a full 60 s countdown and sends a new code.
            timeCountDown();
        } else if (v.getId() == R.id.preauth_sign_bottom_rl) { // 确认
            checkSignParam();
        } else if (v.getId() == R.id.preauth_vericode_confirm) { // 验证码确定
            // The length check alone already rejects empty input; for example "12345" or "1234567"
            // shows the toast and nothing is sent.
            if (null == preauth_vericode_et.getText() || preauth_vericode_et.getText().toString().equals("")
                    || preauth_vericode_et.getText().toString().length() != 6) {
                Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            hideKeyboard();

            // 发送异步请求
            preronum();

            hideVeriDialog();
        }
    }

    /**
     * Non-empty room numbers collected by checkSignParam and serialized by preronum; it is created
     * once and cleared on each check.
     */
    List<String> validNumList;

    /**
     * Confirms that the form has at least one non-empty room number and some days text before
     * showing the code dialog. For example, rows ["101", "", "102", ""] give validNumList ["101",
     * "102"] and roomNum 2. The days text is checked only for being non-empty and is sent as
     * typed.
     */
    private void checkSignParam() {
        // 房间号
        if (null == validNumList) {
            validNumList = new ArrayList<>();
        }
        validNumList.clear();
        int roomNum = 0;
        if (null != roomNumList && roomNumList.size() > 0) {
            for (int i = 0; i < roomNumList.size(); i++) {
                if (null == roomNumList.get(i) || roomNumList.get(i).equals("")) {
                    continue;
                }
                roomNum ++;
                validNumList.add(roomNumList.get(i));
            }
        }
        if (roomNum == 0) {
            Toast.makeText(this, "请设置房间号", Toast.LENGTH_SHORT).show();
            return;
        }
        // 自动完成天数
        if (null == preauth_sign_setdays_view_et.getText() || preauth_sign_setdays_view_et.getText().toString().equals("")) {
            Toast.makeText(this, "请设置自动完成天数", Toast.LENGTH_SHORT).show();
            return;
        }
        showVeriDialog();
    }

    /**
     * Opens the code dialog. If the manager reports that the last send is more than 60 s old, it
     * records now, runs a full countdown and requests a code. Otherwise it only resumes the
     * countdown for the time left, without sending.
     */
    private void showVeriDialog() {
        preauth_sign_main_mask.setVisibility(View.VISIBLE);
        millisInFuture = 60000;
        if (SHBaseActivityManager.getInstance().ifVericodeSendMoreThan60SecondsAway()) {
            // 计时刷新
            SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());
            // The send button stays disabled until timeCountFinish re-enables it.
            preauth_sign_veridialog_send.setClickable(false);
            countStart();
            // 发送异步请求
            executeGetsmsverifycode();
        } else {
            long overMillSceonds = SHBaseActivityManager.getInstance().vericodeSendOverMillSecounds();
            millisInFuture = millisInFuture - overMillSceonds;
            preauth_sign_veridialog_send.setClickable(false);
            countStart();
        }
    }

    /**
     * Hides the dialog and stops the countdown; the code field keeps its text.
     */
    private void hideVeriDialog() {
        preauth_sign_main_mask.setVisibility(View.GONE);
        countStop();
    }

    /**
     * Records the send time first, so that a later showVeriDialog measures its 60 s window from
     * this send.
     */
    private void timeCountDown() {
        // 计时刷新
        SHBaseActivityManager.getInstance().setLastVericodeSendMillTimeStamp(new Date().getTime());
        millisInFuture = 60000;
        countStart();
        // 发送异步请求
        executeGetsmsverifycode();
    }

    /**
     * Ticks every 1000 ms; this activity receives the timeCountDisplay and timeCountFinish
     * callbacks.
     */
    private void countStart() {
        countTimer = new IFLMSVericodeTimer(millisInFuture, 1000, this);
        countTimer.start();
        ifCountTimeStart = true;
    }

    private void countStop() {
        if (ifCountTimeStart) {
            countTimer.stop();
            countTimer = null;
            ifCountTimeStart = false;
        }
    }

    /**
     * Adapter callbacks; each position indexes roomNumList directly.
     */
    @Override
    public int getItemsCount() {
        return roomNumList.size();
    }

    @Override
    public String getItemNum(int position) {
        return roomNumList.get(position);
    }

    /**
     * Removes the row and rebinds all rows, so positions after the removed one shift down by one.
     */
    @Override
    public void delItem(int position) {
        roomNumList.remove(position);
        preAuthSignNumsAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place without notifying the adapter, because the new text came from
     * that row's own EditText.
     */
    @Override
    public void updateItem(int position, String str) {
        roomNumList.remove(position);
        roomNumList.add(position, str);
    }

    /**
     * Called on each tick with the timer's second text; clicking is disabled again each time.
     */
    @Override
    public void timeCountDisplay(String second) {
        preauth_sign_veridialog_send.setClickable(false);
        preauth_sign_veridialog_send.setText("发送(" + second + ")s");
    }

    /**
     * Clears the timer state and turns the button into a clickable resend.
     */
    @Override
    public void timeCountFinish() {
        countStop();
        preauth_sign_veridialog_send.setClickable(true);
        preauth_sign_veridialog_send.setText("重新发送");
    }

    /**
     * Requests an SMS code of type "1010" for the stored phone number. A ret of "0" posts what 0.
     * Any other ret posts what 1 carrying the server txt, or a default message when txt is empty.
     * A null response or a null ret posts what 1 with the default message.
     */
    void executeGetsmsverifycode() {
        GetsmsverifycodeRequest request = new GetsmsverifycodeRequest(WoApplication.getContext());
        // 手机号
        request.setMobile(WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("account", ""));
        // 验证码类型
        request.setType("1010");

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (null != response && null != response.getRet()) {
                    if ("0".equals(response.getRet())) { // 验证码请求发送成功
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        if (null != response.getTxt() && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "验证码发送失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "验证码发送失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void signVericodeSuccess() {
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    private void signVericodeFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 预授权可签约房间号查询
    public void predronum() {
        // Looks up the room numbers already signed for mshopid. A response with ret "0" is stored
        // and posts what 4; any other response, including null, posts what 5. Both handlers
        // dismiss the loading dialog opened here.
        showLoadingDialog(false);

        PredronumRequest request = new PredronumRequest(WoApplication.getContext());
        request.setMshopid(mshopid);

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PredronumResponse>() {
            @Override
            public void onResponse(PredronumResponse response) {
                if (null != response) {
                    if ("0".equals(response.getRet())) {
                        mPredronumResponse = response;
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** PredronumResponse response == null");
                    Message msg = new Message();
                    msg.what = 5;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    // 预授权签约
    public void preronum() {
        // Submits the signing request built from validNumList, the days text, the stored phone
        // number and the entered code, so checkSignParam must have filled validNumList first. A
        // ret of "0" posts what 2. Anything else posts what 3 with the server txt or a default
        // message.
        showLoadingDialog(false);

        PreronumRequest request = new PreronumRequest(WoApplication.getContext());
        request.setMshopid(mshopid);

        Gson gson = new Gson();
        // Gson writes the list as a JSON array, e.g. ["101","102"].
        request.setNumjson(gson.toJson(validNumList));

        request.setAutodays(preauth_sign_setdays_view_et.getText().toString());

        // 手机号
        request.setMobile(WoApplication.getContext().getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE).getString("account", ""));

        request.setVericode(preauth_vericode_et.getText().toString());

        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PreronumResponse>() {
            @Override
            public void onResponse(PreronumResponse response) {
                if (null != response) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bundle = new Bundle();
                        if (null != response.getTxt() && !response.getTxt().equals("")) {
                            bundle.putString("msg", response.getTxt());
                        } else {
                            bundle.putString("msg", "签约失败");
                        }
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Config.Log(TAG, " *************** PreronumResponse response == null");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "签约失败");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * On success the screen closes itself through the activity manager.
     */
    private void preronumSuccess() {
        loadDialogDismiss();
        Toast.makeText(this, "签约成功", Toast.LENGTH_SHORT).show();
        SHBaseActivityManager.getInstance().finishActivity(getClass());
    }

    private void preronumFailed(String msg) {
        loadDialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there; the what codes
     * below are the ones posted by the three request callbacks.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 验证码请求发送成功
                    signVericodeSuccess();
                    break;
                case 1: // 验证码请求发送失败
                    // Failure codes carry their text in the "msg" key of the message bundle.
                    signVericodeFailed(msg.getData().getString("msg"));
                    break;
                case 2: // 签约成功
                    preronumSuccess();
                    break;
                case 3: // 签约失败
                    preronumFailed(msg.getData().getString("msg"));
                    break;
                case 4: // 签约信息获取成功
                    predronumSuccess();
                    break;
                case 5: // 签约信息获取失败
                    predronumFailed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the rows only when the server returned a non-empty list, then adds one empty row
     * for new input. For example ["101", "102"] becomes ["101", "102", ""]. The days text is
     * applied even when the list is empty, and setting it also updates autoDays through the
     * watcher.
     */
    private void predronumSuccess() {
        loadDialogDismiss();

        if (null != mPredronumResponse) {
            if (null != mPredronumResponse.getList() && mPredronumResponse.getList().size() > 0) {
                roomNumList.clear();
                roomNumList.addAll(mPredronumResponse.getList());
                roomNumList.add("");
                preAuthSignNumsAdapter.notifyDataSetChanged();
            }

            preauth_sign_setdays_view_et.setText(mPredronumResponse.getAutodays());

        }
    }

    /**
     * On lookup failure the form keeps its starting single empty row and the days field is not
     * set.
     */
    private void predronumFailed() {
        loadDialogDismiss();

    }


}
