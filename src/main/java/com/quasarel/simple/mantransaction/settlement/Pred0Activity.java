/*
 * Shows a real-time withdrawal preview built from a Pred0Response passed in the launching Intent,
 * then runs a two-step server exchange. onCreate reads merchantno and the parcelable response and
 * renders the bank card, a styled amount title, a styled arrival and usage line and the limit
 * text. Either onClick overload sends a Confirmd0Request for the preview's maxamount; a successful
 * reply opens Confirmd0Dialog, whose confirm sends an Applyd0Request for the same amount. Success
 * there opens Applyd0ResultActivity and finishes this screen, while any failure shows a message
 * dialog and leaves it open.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.settlement.request.Applyd0Request;
import com.quasarel.simple.mantransaction.settlement.request.Applyd0Response;
import com.quasarel.simple.mantransaction.settlement.request.Confirmd0Request;
import com.quasarel.simple.mantransaction.settlement.request.Confirmd0Response;
import com.quasarel.simple.mantransaction.settlement.request.Pred0Response;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.Pred0BottomLayout;
import com.quasarel.simple.view.VerticalAlignTextSpan;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;
import com.quasarel.simple.view.viewInterface.Pred0BottomClickListener;

public class Pred0Activity extends BaseActivity implements View.OnClickListener, Pred0BottomClickListener {

    /**
     * Read from the Intent extras in onCreate and sent unchanged with both requests.
     */
    private String merchantno;
    /**
     * Parcelable extra that onCreate dereferences at once, so every launcher must supply it; both
     * requests take their amount from it.
     */
    private Pred0Response pred0Response;
    private TextView btnRefresh;//重新加载
    private TextView noListInfo;//网络状态
    private ImageView noListImage;//网络图片
    /**
     * Assigned when a confirm reply succeeds and cleared by the dialog's dismiss callback.
     */
    private Confirmd0Dialog confirmd0Dialog;
    private Pred0BottomLayout mPred0BottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pre_d0);

        initActionBar();

        mPred0BottomLayout = findViewById(R.id.choose_bottom);
        mPred0BottomLayout.addStatusClickListener(this);

        // The Intent must carry extras: getExtras() returns null otherwise and the next line
        // dereferences it.
        Bundle bundle  = getIntent().getExtras();
        merchantno = bundle.getString("merchantno");
        pred0Response = getIntent().getParcelableExtra("pred0Response");
        noListInfo = findViewById(R.id.nolistinfo);
        noListImage = findViewById(R.id.nolistimage);
        btnRefresh = findViewById(R.id.btn_refresh);
        TextView bankTitle = findViewById(R.id.text_view_bank);
        bankTitle.setText(pred0Response.getBankcard());

        TextView titleTitle = findViewById(R.id.text_view_title);
        // Index 7 is the length of the fixed label 提现金额(元), so 0..7 gets the 22dp size and 7..end
        // styles only the fee; with fee 1000.00, s1 has length 14 and the fee spans cover 7..14.
        // Changing the label text means changing 7.
        String s1 =  "提现金额(元)"+ pred0Response.getD0fee();
        SpannableString mTitleSpan = new SpannableString(s1);
        mTitleSpan.setSpan(new AbsoluteSizeSpan(22, true), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f77441")), 7, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#faf0e5")), 7, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleSpan.setSpan(new VerticalAlignTextSpan(12, true), 7, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTitle.setText(mTitleSpan);


        TextView mInfoTitle = findViewById(R.id.text_view_info);
        // s3 is 预计 (2 chars), the arrival time, a fixed 8-char middle, the count and 次; the spans
        // below give all five parts 14dp and colour the time and the count orange, the rest gray.
        // Both values must be non-null since their length() is read.
        String s3 =  "预计"+ pred0Response.getD0time() + "内到账 今日已用" + pred0Response.getD0times()+"次";
        SpannableString mInfoSpan = new SpannableString(s3);
        // Example: d0time 30分钟 (4 chars) and d0times 2 give length 16, with orange at 2..6 and
        // 14..15 and gray at 0..2, 6..14 and 15..16.
        mInfoSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new AbsoluteSizeSpan(14, true), 2, 2+pred0Response.getD0time().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f77441")), 2, 2+pred0Response.getD0time().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new AbsoluteSizeSpan(14, true), 2 + pred0Response.getD0time().length(), 2+pred0Response.getD0time().length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 2 + pred0Response.getD0time().length(), 2+pred0Response.getD0time().length() + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new AbsoluteSizeSpan(14, true), 2 + pred0Response.getD0time().length() + 8, 2+pred0Response.getD0time().length() + 8+pred0Response.getD0times().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f77441")), 2 + pred0Response.getD0time().length() + 8, 2+pred0Response.getD0time().length() + 8+pred0Response.getD0times().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new AbsoluteSizeSpan(14, true), 2+pred0Response.getD0time().length() + 8+pred0Response.getD0times().length(), s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoSpan.setSpan(new ForegroundColorSpan(Color.GRAY),2+pred0Response.getD0time().length() + 8+pred0Response.getD0times().length(), s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInfoTitle.setText(mInfoSpan);

        TextView maxamountTitle = findViewById(R.id.text_view_maxamount);
        maxamountTitle.setText(pred0Response.getAmountdesc());
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Pred0Activity.this.finish();
            }
        });

        // 标题部分
        TextView titleView = findViewById(R.id.title);
        titleView.setText("实时提现");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only the confirm step starts here; the apply step waits for the user's choice in the dialog.
     */
    public void handleSubmit() {
        performConfirmd0Request();

    }

    /**
     * The clicked view is ignored, so any view registered with this listener submits.
     */
    @Override
    public void onClick(View view) {
        handleSubmit();
    }


    /**
     * Pred0BottomClickListener callback with the same effect as a view click.
     */
    @Override
    public void onClick() {
        handleSubmit();
    }

    /**
     * Left empty, so a listener passed in is dropped.
     */
    @Override
    public void setStatusChangedLis(OnStatusChangedListener lis) {

    }

    /**
     * Only the button label is set; other LayoutInitData fields keep their defaults.
     */
    @Override
    public Pred0BottomLayout.LayoutInitData getInitData() {
        Pred0BottomLayout.LayoutInitData layoutInitData = new Pred0BottomLayout.LayoutInitData();
        layoutInitData.buttonName = "确定";
        return layoutInitData;
    }

    /**
     * 请求提现确认信息
     */
    private void performConfirmd0Request() {

        // Offline, the empty-state views show the no-network picture and text, no loading dialog
        // appears and nothing is sent.
        if (!Tools.isNetworkAvailable(context)){
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            return;
        }

        // Closed first in the response handler, whatever the outcome.
        showLoadDialog();

        Confirmd0Request request = new Confirmd0Request(Pred0Activity.this);
        request.setMerchantno(merchantno);
        // The amount is always the preview's maxamount; this screen has no amount input.
        request.setAmount(pred0Response.getMaxamount());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<Confirmd0Response>() {
            @Override
            public void onResponse(Confirmd0Response result) {
                handleConfirmd0Response(result);
            }
        });
    }
    private void handleConfirmd0Response(Confirmd0Response result) {

        loadDialogDismiss();
        // A null result is reported as a network error.
        if (result == null) {
            Tools.showMsgDialog(context, getString(R.string.str_netError));
            return;
        }
        // Any ret other than "0" is a rejection: its txt is shown, or the network-error string
        // when txt is empty, e.g. ret 1 with an empty txt shows str_netError.
        if (!"0".equals(result.getRet())) {
            String resultStr = result.getTxt();
            if (TextUtils.isEmpty(resultStr)){
                resultStr = getString(R.string.str_netError);
            }
            Tools.showMsgDialog(context, resultStr);
            return;
        }
        // A fresh dialog is built per successful reply; its confirm starts the apply step.
        confirmd0Dialog = new Confirmd0Dialog(Pred0Activity.this, result);
        confirmd0Dialog.setConfirmd0DialogInterface(new Confirmd0Dialog.Confirmd0DialogInterface() {
            @Override
            public void boardDialogConfirm() {
                performApplyd0Request();
            }

            @Override
            public void boardDialogDismiss() {
                // Also runs after confirm, because OK calls both callbacks, so the reference is
                // cleared on every button close.
                confirmd0Dialog = null;
            }
        });
        confirmd0Dialog.show();
    }

    /**
     * 提交实时提现申请
     */
    private void performApplyd0Request() {

        // Same offline handling as the confirm step; the dialog is already closed, so the user has
        // to submit again from the start.
        if (!Tools.isNetworkAvailable(context)){
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            return;
        }

        showLoadDialog();

        Applyd0Request request = new Applyd0Request(Pred0Activity.this);
        request.setMerchantno(merchantno);
        // Same maxamount as the confirm request, so the confirmed and applied amounts agree.
        request.setAmount(pred0Response.getMaxamount());
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<Applyd0Response>() {
            @Override
            public void onResponse(Applyd0Response result) {
                handleApplyd0Response(result);
            }
        });
    }

    /**
     * ret "0" opens the result screen and finishes this one, so Back there cannot return here;
     * other replies and a null result show a message and keep this screen.
     */
    private void handleApplyd0Response(Applyd0Response result) {

        loadDialogDismiss();
        if (result != null) {
            if ("0".equals(result.getRet())) {

                startActivity(new Intent(Pred0Activity.this, Applyd0ResultActivity.class));
                finish();
            } else {
                String resultStr = result.getTxt();
                if (TextUtils.isEmpty(resultStr)){
                    resultStr = getString(R.string.str_netError);
                }
                Tools.showMsgDialog(context, resultStr);
            }

        } else {
            Tools.showMsgDialog(context, getString(R.string.str_netError));
        }
    }
}
