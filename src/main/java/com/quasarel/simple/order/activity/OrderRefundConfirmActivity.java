/*
 * Shows an order's refund details and carries out the refund after an image verify code check. The
 * details are fetched by order id, turned into a list of typed cells and handed to the adapter.
 * Pressing the complete button opens a verify-code dialog. Once the server accepts the code,
 * refund() picks a path from the build's SPECIFY_CHANNEL meta-data, the posType extra and the
 * pre-authorization flag: a plain server refund, a pre-authorization refund, an external app
 * launched for a result, or a chain of server checks and SDK calls. That chain passes state
 * through the pos fields, and its results come back through mHandler and the pos* receiver
 * callbacks. The success paths end in onRefundSuccess or preauthRefundSuccess, which open the
 * result screen and finish this one.
 */
package com.quasarel.simple.order.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.RefundOrderRequest;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.dataservice.response.RefundOrderResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.pos.PoschannelRequest;
import com.quasarel.simple.mantransaction.pos.PoschannelResponse;
import com.quasarel.simple.mantransaction.pos.PosdaucodeRequest;
import com.quasarel.simple.mantransaction.pos.PosdaucodeResponse;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncRequest;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncResponse;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrefundRequest;
import com.quasarel.simple.mantransaction.preauth.request.PreauthrefundResponse;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.order.adapter.OrderDetailAdapter;
import com.quasarel.simple.order.bean.OrderDetailInflateData;
import com.quasarel.simple.order.request.GrefundinfoRequest;
import com.quasarel.simple.order.response.OrderRefundDetailResponse;
import com.quasarel.simple.service.IFLA8PosResultReceiver;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLMoneyUtils;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomDialog;
import com.ixdevo.shouyintong.sdk.action.PosActivate;
import com.ixdevo.shouyintong.sdk.action.PosSign;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRefund;
import com.ixdevo.shouyintong.sdk.action.SwipeCardRevoke;
import com.ixdevo.shouyintong.sdk.api.SytApi;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the receiver's listener interface and passes itself to IFLA8PosResultReceiver, so the
 * POS SDK outcomes for activation, sign-in and revoke are handled by the pos* methods at the end
 * of the class.
 */
public class OrderRefundConfirmActivity extends BaseActivity implements View.OnClickListener, IFLA8PosResultReceiver.IFLA8PosResultReceiverListener{

    /**
     * Key for the order id extra. onCreate reads it, and all four startActivity overloads write
     * it.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    
    /**
     * Channel the server reports for this device's serial. executePoschannel stores "" instead of
     * null, so poschannelSuccess can call equals on it without a null check.
     */
    String posChannel = "";
    /**
     * Set to "1" once the device counts as authorized, either from the server in executePosdaucode
     * or by posActivateSuccess. posdaucodeSuccess reads it to choose between signing in and asking
     * for a code.
     */
    private String posAuthStat = "";
    /**
     * Filled first from the server's code in executePosdaucode, then replaced by whatever the user
     * types in the authorization dialog. requestAuth sends it to the SDK, and executePosdauthsync
     * sends it to the server.
     */
    private String posAuthCode = "";
    /**
     * Set to true when the SDK reports a successful sign-in, together with the time of that
     * sign-in below.
     */
    Boolean ifPosSign = false;
    /**
     * Milliseconds since the epoch, taken from Date.getTime in posSignSuccess. It stays 0 until a
     * sign-in succeeds.
     */
    public long lastPosSignTimeStamp = 0;

    RecyclerView mRecyclerView;
    TextView mBtnRight;
    TextView mTitle;

    private ArrayList<OrderDetailInflateData> mListInflateData;

    private OrderDetailAdapter mAdapter;

    private String mOrderId;

    /**
     * Refund certificate from the details response, used as the original trace or order id on the
     * POS paths. It stays null until the details request has answered.
     */
    private String mRefundCertificate;
    
    /**
     * POS type from the launching intent. Null or "" means no result receiver is registered, and
     * refund() matches "9901" and "9902" to choose a POS path.
     */
    String posType = "";
    /**
     * Integer amount that inflateData derives from the order's consumeamount through yuan2Fen.
     * lsPosRefund reads it as the SDK refund amount.
     */
    int posRefundMoneyValue = 0;
    /**
     * Records whether registerPosReceiver ran, so that onDestroy unregisters only a registered
     * receiver. unregisterReceiver throws IllegalArgumentException for a receiver that was never
     * registered.
     */
    Boolean ifRegistPosResultReceiver = false;
    private IFLA8PosResultReceiver posResultReceiver;

    /**
     * Request code for the external app launch in yibaoPosRefund. onActivityResult matches against
     * it.
     */
    public final static int REQ_LIANDI_REFUND = 0;
    
    /**
     * Set from the "preauthord" extra in onCreate. It sends the refund to preauthRefund both in
     * non-pos builds and for posType 9902.
     */
    Boolean ifPreauthOrd = false;//是否预授权订单
    /**
     * These dialog views are looked up again each time the complete button builds a new dialog.
     * The request callback and updateViewStateVerifyCode then always act on the latest dialog's
     * views.
     */
    EditText edit_image_verify_code;
    AsyncImageView image_verify_code;
    LinearLayout layout_verify_progress;
    LinearLayout layout_verify_error;
    TextView error_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_confirm);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // The overloads that take no posType leave this extra unset, so posType is null in that
        // case.
        this.posType = getIntent().getStringExtra("posType");
        String preauthord = getIntent().getStringExtra("preauthord");
        // Only the exact string "1" sets the flag. A missing extra or any other value leaves it
        // false.
        if(preauthord!=null && preauthord.equals("1")){
            this.ifPreauthOrd = true;
        }

        mTitle = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBtnRight = (TextView) findViewById(R.id.btn_right);

        mTitle.setText("退款");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new OrderDetailAdapter();

        mRecyclerView.setAdapter(mAdapter);

        // The request is asynchronous, so the list stays empty until inflateData runs on a
        // non-null response.
        requestData();

        findViewById(R.id.tv_complete).setOnClickListener(this);
        
        // The receiver is registered only for a non-empty posType. For example,
        // startActivity(orderId, activity) sets no posType, so no SDK results are received on that
        // screen.
        if(this.posType!=null){
            if(!this.posType.equals("")){
                registerPosReceiver();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        // The flag check inside unregisterPosReceiver turns this into a no-op when onCreate never
        // registered the receiver.
        unregisterPosReceiver();
        super.onDestroy();
    }

    private void requestData() {
        final GrefundinfoRequest request = new GrefundinfoRequest(this);
        request.setOrderid(mOrderId);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<OrderRefundDetailResponse>() {
            @Override
            public void onResponse(OrderRefundDetailResponse response) {
                // A null response, or one without a business part, is dropped without any message,
                // and the list stays empty.
                if (response != null && response.getBusiness() != null) {
                    inflateData(response.getBusiness());
                }
            }
        });
    }

    /**
     * Builds the cells in a fixed order: four content rows, then a refund block or a divider, then
     * an "other" block or a divider. Example: two refund entries and an empty other list give 4 +
     * 1 divider + 2 + 1 divider = 8 cells. An empty refund list and three other entries give 4 + 1
     * + (divider, title, 3 rows, divider) = 11 cells.
     */
    private void inflateData(OrderRefundDetailResponse.Business info) {

        // Kept for the POS paths, which send it as the original transaction reference.
        mRefundCertificate = info.refundcertificate;

        mListInflateData = new ArrayList<OrderDetailInflateData>();

        OrderDetailInflateData orderIdCell = new OrderDetailInflateData();
        orderIdCell.setType(OrderDetailAdapter.VHType.CONTENT_ID.ordinal());
        orderIdCell.setContent(info.getOrderid());
        orderIdCell.setTitle("收款单号");
        mListInflateData.add(orderIdCell);

        OrderDetailInflateData districtCell = new OrderDetailInflateData();
        districtCell.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        districtCell.setContent(info.getShopname());
        districtCell.setTitle("交易门店");
        mListInflateData.add(districtCell);

        OrderDetailInflateData merchantCell = new OrderDetailInflateData();
        merchantCell.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        merchantCell.setContent(info.getTrademodel());
        merchantCell.setTitle("交易方式");
        mListInflateData.add(merchantCell);

        OrderDetailInflateData timeCell = new OrderDetailInflateData();
        timeCell.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
        timeCell.setContent(UiUtils.inflateMoneyTag(info.getConsumeamount()));
        // The same consumeamount is also converted to the integer amount the SDK refund request
        // needs. It goes through inflateMoneyTag1 first, then yuan2Fen.
        this.posRefundMoneyValue = IFLMoneyUtils.yuan2Fen( UiUtils.inflateMoneyTag1( info.getConsumeamount() ) );
        timeCell.setTitle("交易金额");
        mListInflateData.add(timeCell);
        
        // A non-empty refund list gets a top-and-bottom divider and then one row per entry,
        // labelled by the entry and showing its amount formatted as money.
        if(info.getRefundlist() != null && info.getRefundlist().size() > 0)
        {
            OrderDetailInflateData dividerTopBottomCell = new OrderDetailInflateData();
            dividerTopBottomCell.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP_DOWN.ordinal());
            mListInflateData.add(dividerTopBottomCell);

            for (int i = 0; i < info.getRefundlist().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = info.getRefundlist().get(i);
                OrderDetailInflateData cell = new OrderDetailInflateData();
                cell.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                cell.setContent( UiUtils.inflateMoneyTag( extraInfo.getAmount() ) );
                cell.setTitle(extraInfo.getLabel());
                mListInflateData.add(cell);
            }
        }
        else
        {
            // 空容器，给个高分割线
            OrderDetailInflateData dividerTopCell = new OrderDetailInflateData();
            dividerTopCell.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(dividerTopCell);
        }

        // The mirror of the refund block. The "other" section adds a titled header, one
        // status-description row per entry and a closing divider, or just a divider when the list
        // is empty or null.
        if(info.getOther() == null || info.getOther().size() <= 0)
        {
            // 空容器，给个高分割线
            OrderDetailInflateData dividerTopCell = new OrderDetailInflateData();
            dividerTopCell.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(dividerTopCell);
        }
        else
        {
            OrderDetailInflateData dividerTopBottomCell = new OrderDetailInflateData();
            dividerTopBottomCell.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP_DOWN.ordinal());
            mListInflateData.add(dividerTopBottomCell);


            OrderDetailInflateData extraCell = new OrderDetailInflateData();
            extraCell.setType(OrderDetailAdapter.VHType.TITLE_IMG.ordinal());
            extraCell.setTitle("其他");
            extraCell.setIconType(6);
            
            mListInflateData.add(extraCell);

            for (int i = 0; i < info.getOther().size(); i++) {
                OrderRefundDetailResponse.ExtraInfo extraInfo = info.getOther().get(i);
                OrderDetailInflateData cell = new OrderDetailInflateData();
                cell.setType(OrderDetailAdapter.VHType.CONTENT.ordinal());
                cell.setContent(extraInfo.getStatusdesc());
                cell.setTitle(extraInfo.getLabel());
                mListInflateData.add(cell);
            }

            OrderDetailInflateData dividerTopCell = new OrderDetailInflateData();
            dividerTopCell.setType(OrderDetailAdapter.VHType.HIGH_DIVIDER_MARGIN_TOP.ordinal());
            mListInflateData.add(dividerTopCell);
        }


        // The finished list goes to the adapter in a single call once all cells are built.
        mAdapter.inflate(mListInflateData);
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this listener only on tv_complete.
        if (v.getId() == R.id.tv_complete) {
            // Each press builds a new dialog, and the field views below are rebound to it before
            // the first image load.
            final CustomDialog dialog = new CustomDialog(OrderRefundConfirmActivity.this);
            edit_image_verify_code = (EditText) dialog.findViewById(R.id.edit_image_verify_code);
            image_verify_code = (AsyncImageView) dialog.findViewById(R.id.image_verify_code);
            layout_verify_progress = (LinearLayout)dialog.findViewById(R.id.layout_verify_progress);
            layout_verify_error = (LinearLayout)dialog.findViewById(R.id.error_layout);
            error_text = (TextView) dialog.findViewById(R.id.error_txt);

            // Clears the input and loads a fresh verify image before the dialog is shown.
            updateViewStateVerifyCode();

            dialog.setLeftBtn(getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightBtn(getString(R.string.confirm), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The trimmed input is sent even when empty, and the server decides whether it
                    // matches.
                    final String textImgCode = edit_image_verify_code.getText().toString().trim();
                    CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(OrderRefundConfirmActivity.this);
                    // The type value and the empty mobile and SMS fields are sent as they stand
                    // for this image-code check.
                    request.setType("6");
                    request.setMobile("");
                    request.setSmscode("");
                    request.setVerifycode(textImgCode);
                    RequestManager.getInstance().doRequest(OrderRefundConfirmActivity.this, request, new ResponseListener<CompareVaildCodeResponse>() {
                        @Override
                        public void onResponse(CompareVaildCodeResponse response) {
                            // The loading dialog is dismissed first, whatever the outcome.
                            loadDialogDismiss();
                            if (response != null) {
                                // On ret "0" the error line is hidden, the dialog closes and the
                                // refund starts. Any other ret keeps the dialog open and shows the
                                // server's text.
                                if("0".equals(response.getRet())) {
                                    layout_verify_error.setVisibility(View.GONE);
                                    dialog.dismiss();
                                    refund();
                                } else {
                                    layout_verify_error.setVisibility(View.VISIBLE);
                                    String errorTxt = response.getTxt();
                                    error_text.setText(errorTxt);
                                    // When the server returns an isverify value, it is stored in
                                    // the app cache and the image is reloaded, which also clears
                                    // the input, so the user retries with a fresh code.
                                    if(!TextUtils.isEmpty(response.getIsverify())){
                                        MyAppCache.from(OrderRefundConfirmActivity.this).isverify = response.getIsverify();
                                        updateViewStateVerifyCode();
                                    }
                                }
                            } else {
                                // A null response leaves the dialog open, so the user can press
                                // confirm again.
                                Tools.toast(OrderRefundConfirmActivity.this, getString(R.string.str_netError));
                            }
                        }
                    });
                    // The loading dialog is shown after the request is dispatched, and the
                    // response callback dismisses it.
                    showLoadDialog();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reloads the verify image and resets the input. The URL is the stored verifycodeurl with the
     * session id added as shbsid and a fixed prefix parameter added to that. Loading skips the
     * cache, so every call and every tap fetches a new image. It needs the dialog fields assigned
     * first, which onClick does.
     */
    public void updateViewStateVerifyCode() {
        //刷新验证码
        edit_image_verify_code.setVisibility(View.VISIBLE);
        edit_image_verify_code.setText("");
        layout_verify_progress.setVisibility(View.VISIBLE);
        String baseUrl = settings.getString("prefs_str_verifycodeurl", "");
        String codePic = Tools.genUrlWithParam(baseUrl, "shbsid", settings.getString("prefs_str_sessionid", ""));
        String url = Tools.genUrlWithParam(codePic, "prefix", "3");
        image_verify_code.loadUrlSkipCache(url, null);
        Config.Log("wowo", "image verify code: " + baseUrl);
        // Tapping the image rebuilds the URL from preferences at tap time, so a session id changed
        // since the dialog opened is picked up.
        image_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baseUrl = settings.getString("prefs_str_verifycodeurl", "");
                String codePic = Tools.genUrlWithParam(baseUrl, "shbsid", settings.getString("prefs_str_sessionid", ""));
                String url = Tools.genUrlWithParam(codePic, "prefix", "3");
                image_verify_code.loadUrlSkipCache(url, null);
                Config.Log("wowo", "image verify code: " + baseUrl);
            }
        });
        // The progress layout is hidden on both load outcomes. The start callback does nothing
        // because the progress was already shown before loading began.
        image_verify_code.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {
            @Override
            public void onLoadingStarted(AsyncImageView view) {

            }

            @Override
            public void onLoadingFailed(AsyncImageView view, Throwable throwable) {
                layout_verify_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingEnded(AsyncImageView view, Bitmap loadedBitmap, String filePath) {
                layout_verify_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the refund path. Only a SPECIFY_CHANNEL meta-data value of exactly "pos" uses
     * posType. Any other channel value ignores posType and uses the pre-authorization flag to
     * choose between preauthRefund and doNetRequest.
     */
    private void refund() {
        try {
            // Reads the manifest meta-data of the app's own package, so the channel is fixed by
            // the build and not by the order.
            ApplicationInfo appInfo = WoApplication.getWoApplication().getPackageManager().getApplicationInfo(WoApplication.getWoApplication().getPackageName(), PackageManager.GET_META_DATA);
            String channelId = appInfo.metaData.getString("SPECIFY_CHANNEL");
            if (channelId.equals("pos")) {//pos版，通过配置的类型决定调用什么样sdk、以及调用哪个接口
                if(this.posType != null){
                    // "9901" launches the external app. "9902" either refunds the
                    // pre-authorization on the server or starts the authorization chain. Any other
                    // non-null posType starts nothing and shows no message.
                    if(this.posType.equals("9901")){
                        this.yibaoPosRefund();//易宝pos退款
                    }else if(this.posType.equals("9902")){
                    //乐刷pos
                        if (ifPreauthOrd) {
                            preauthRefund();
                        }else {
                            checkLsPosRefundAuth();//发起乐刷pos授权
                        }
                    }
                }else{
                    // This branch is reached in a pos build when the screen was opened without a
                    // posType, for example through startActivity(orderId, activity).
                    Toast.makeText(WoApplication.getContext(), "数据出现异常，请退出重新操作", Toast.LENGTH_SHORT).show();
                }
            }else {//非pos版本，发起网络请求进行退款
                if (ifPreauthOrd){
                    preauthRefund();
                }else {
                    doNetRequest();
                }
            }
        }catch (PackageManager.NameNotFoundException e){
            Config.Log("*OrderRefundConfirmActivity.java ---- private void refund()****",
                    "读取配置渠道号异常, e => " + e.getMessage());
            Tools.toast(this, "请在Pos机上进行退款");
        }
    }
    
    /**
     * Starts an explicitly named external app component to revoke the original payment. Its result
     * comes back to onActivityResult under REQ_LIANDI_REFUND.
     */
    private void yibaoPosRefund() {

        Intent intent = new Intent();
        ComponentName cmp=new ComponentName("com.landicorp.android.stybpay","com.landicorp.android.stybpay.MainActivity");
        intent.setComponent(cmp);
        intent.putExtra("transName", "消费撤销");
        // 原交易流水
        if (!TextUtils.isEmpty(mRefundCertificate)){
            intent.putExtra("oldTrace", mRefundCertificate);
        }
        
        startActivityForResult(intent, REQ_LIANDI_REFUND);
    }

    /**
     * First step of the authorization chain: server channel lookup, then server authorization
     * status, then an optional SDK activation with server sync, then SDK sign-in, then revoke.
     */
    private void checkLsPosRefundAuth() {
        executePoschannel();
    }

    /**
     * Builds an SDK refund request from the certificate and posRefundMoneyValue and sends it. Its
     * outcome is reported through the receiver's refund callbacks.
     */
    private void lsPosRefund(){

        Config.Log("OrderRefundConfirmActivity", " ***** lsPosRefund() *** 乐刷pos sdk 退款** ");

        SwipeCardRefund.Req req = new SwipeCardRefund.Req();
        req.oriOrderId = mRefundCertificate;
        if(mRefundCertificate==null){
            mRefundCertificate = "";
        }
        req.amount = this.posRefundMoneyValue;

        SytApi msdpApi = SytFactory.createSytIml(this);
        msdpApi.sendReq(req);
    }

    /**
     * Sends an SDK revoke of the original order. posSignSuccess calls it, and the outcome arrives
     * at posSwipeCardRevokeSuccess or posSwipeCardRevokeFailed.
     */
    private void lsPosRevoke(){

        Config.Log("OrderRefundConfirmActivity", " ***** lsPosRevoke() *** 乐刷pos sdk 撤销接口** ");

        SwipeCardRevoke.Req req = new SwipeCardRevoke.Req();
        // A null certificate is replaced with "" before it is assigned, so the SDK request carries
        // an empty string rather than null.
        if(mRefundCertificate==null){
            mRefundCertificate = "";
        }
        req.oriOrderId = mRefundCertificate;

        SytApi msdpApi = SytFactory.createSytIml(this);
        msdpApi.sendReq(req);
    }

    /**
     * Runs on the handler for code 0. Only a server-reported channel of "9902" continues to the
     * authorization status step. Any other channel, including "", ends the chain with a toast.
     */
    private void poschannelSuccess(){
        loadDialogDismiss();
        if(this.posChannel.equals("9902")){
            executePosdaucode();
        }else{
            Toast.makeText(WoApplication.getContext(), "当前设备不支持乐刷pos退款", Toast.LENGTH_SHORT).show();
        }
    }

    private void poschannelFailed(String msg){
        loadDialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the handler for code 2, after executePosdaucode has stored posAuthStat and
     * posAuthCode.
     */
    private void posdaucodeSuccess(){
        loadDialogDismiss();
        //设备已授权则直接签到，否则输入授权码
        if(this.posAuthStat.equals("1")){
            posSign();
        }else{
            showA8PosAuthCodeInputDialog();
        }
    }

    private void posdaucodeFailed(String msg){
        loadDialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the handler for code 4, after the server has accepted the activated code. Signing in
     * is the next step of the chain.
     */
    private void posdauthsyncSuccess(){
        loadDialogDismiss();
        Toast.makeText(this, "设备授权成功", Toast.LENGTH_SHORT).show();
        posSign();
    }

    private void posdauthsyncFailed(String msg){
        loadDialogDismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the device authorization code. Null or empty input leaves the dialog open with no
     * message, and cancel simply ends the chain.
     */
    private void showA8PosAuthCodeInputDialog(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("设备授权");
        dialog.hideVeriImage();
        dialog.setEtHint("请输入乐刷设备授权码");

        dialog.setLeftBtn(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setRightBtn(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.getEtContent()!=null){
                    if(!dialog.getEtContent().equals("")){
                        // The typed code replaces the one the server returned, and
                        // executePosdauthsync later sends this typed value.
                        posAuthCode = dialog.getEtContent();
                        dialog.dismiss();

                        requestAuth();
                    }
                }
            }
        });

        dialog.show();
    }

    private void requestAuth() {
        // The serial is only logged here. The activation request carries just the authorization
        // code, and its result arrives at posActivateSuccess or posActivateFailed.
        String sn = Build.SERIAL;
        Config.Log("OrderRefundConfirmActivity", " ***** requestAuth() **** 设备sn号: "+sn);

        SytApi msdpApi = SytFactory.createSytIml(this);
        PosActivate.Req req = new PosActivate.Req();
        req.authorizeCode = posAuthCode;
        msdpApi.sendReq(req);
    }


    /**
     * Sends an SDK sign-in request with no fields set. On success, posSignSuccess continues with
     * the revoke.
     */
    private void posSign(){

        SytApi msdpApi = SytFactory.createSytIml(this);
        PosSign.Req req = new PosSign.Req();
        msdpApi.sendReq(req);
    }

    /**
     * Looks up the channel for this device's serial. The callback posts messages to mHandler
     * instead of calling the next step directly: code 0 for success and code 1 for failure, with
     * the text under "msg". poschannelSuccess or poschannelFailed then dismisses the loading
     * dialog shown here.
     */
    private void executePoschannel() {
        this.showLoadDialog();
        PoschannelRequest request = new PoschannelRequest(WoApplication.getContext());
        request.setSerinum(Build.SERIAL);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PoschannelResponse>() {
            @Override
            public void onResponse(PoschannelResponse response) {
                if (response != null) {
                    // Only ret "0" counts as success. Any other ret uses the server text, or a
                    // generic failure text when that text is null or empty. A null response always
                    // uses the generic text.
                    if ("0".equals(response.getRet())) {
                        if(response.getChannel()!=null){
                            posChannel = response.getChannel();
                        }else{
                            posChannel = "";
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        if(response.getTxt()!=null && !response.getTxt().equals("")){
                            data.putString("msg",response.getTxt());
                        }else{
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Fetches the authorization state and code for this serial. It stores both, with "" in place
     * of null, and posts code 2 on success or code 3 with a message on failure.
     */
    private void executePosdaucode() {
        this.showLoadDialog();
        PosdaucodeRequest request = new PosdaucodeRequest(WoApplication.getContext());
        request.setSerinum(Build.SERIAL);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PosdaucodeResponse>() {
            @Override
            public void onResponse(PosdaucodeResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        if(response.getAuth()!=null){
                            posAuthStat = response.getAuth();
                        }else{
                            posAuthStat = "";
                        }

                        if(response.getCode()!=null){
                            posAuthCode = response.getCode();
                        }else{
                            posAuthCode = "";
                        }

                        Message msg = new Message();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle data = new Bundle();
                        if(response.getTxt()!=null && !response.getTxt().equals("")){
                            data.putString("msg",response.getTxt());
                        }else{
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Reports the activated code for this serial to the server. It posts code 4 on success or code
     * 5 with a message on failure. posActivateSuccess calls it after the SDK activation succeeds.
     */
    private void executePosdauthsync() {
        this.showLoadDialog();
        PosdauthsyncRequest request = new PosdauthsyncRequest(WoApplication.getContext());
        request.setSerinum(Build.SERIAL);
        request.setCode(posAuthCode);
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<PosdauthsyncResponse>() {
            @Override
            public void onResponse(PosdauthsyncResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        Message msg = new Message();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        Bundle data = new Bundle();
                        if(response.getTxt()!=null && !response.getTxt().equals("")){
                            data.putString("msg",response.getTxt());
                        }else{
                            data.putString("msg", "请求失败");
                        }
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle data = new Bundle();
                    data.putString("msg", "请求失败");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    //消息传递
    Handler mHandler = new Handler() {
        // Routes the codes posted by the three execute methods. Even codes are successes, and odd
        // codes are failures that carry their text under "msg". Codes outside 0 to 5 are ignored.
        // The handler is created as a field when the activity is constructed, so messages run on
        // that thread's looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://poschannelSuccess
                    poschannelSuccess();
                    break;
                case 1://poschannelFailed
                    poschannelFailed(msg.getData().getString("msg"));
                    break;
                case 2://posdaucodeSuccess
                    posdaucodeSuccess();
                    break;
                case 3://posdaucodeFailed
                    posdaucodeFailed(msg.getData().getString("msg"));
                    break;
                case 4://posdauthsyncSuccess
                    posdauthsyncSuccess();
                    break;
                case 5://posdauthsyncFailed
                    posdauthsyncFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    };

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQ_LIANDI_REFUND are handled here. Other request codes pass through
        // after the super call.
        if (requestCode == REQ_LIANDI_REFUND) {
            // 退款
            if (resultCode == RESULT_OK) {
                onRefundSuccess();
            }
        }
    }

    /**
     * Listens for one broadcast action, the one named in the string below. The existing receiver
     * instance is reused if there is one, and the flag records the registration for
     * unregisterPosReceiver.
     */
    private void registerPosReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        String ACTION_YEAHKALIANDI_RESULT = "com.quasarel.simple.com.ixdevo.L3.RESULT"; //此action为我们平台的action
        intentFilter.addAction(ACTION_YEAHKALIANDI_RESULT);
        if (this.posResultReceiver == null) {
            this.posResultReceiver = new IFLA8PosResultReceiver(this);
        }
        registerReceiver(this.posResultReceiver, intentFilter);
        this.ifRegistPosResultReceiver = true;
    }

    /**
     * Clears the flag after unregistering, so a second call does nothing.
     */
    private void unregisterPosReceiver(){
        if(this.ifRegistPosResultReceiver){
            if(this.posResultReceiver != null){
                unregisterReceiver(this.posResultReceiver);
                this.ifRegistPosResultReceiver = false;
            }
        }
    }

    /**
     * 预授权订单退款
     */
    private void preauthRefund(){
        // Sends a pre-authorization refund for mOrderId. On ret "0" it goes to
        // preauthRefundSuccess. Otherwise it toasts the server's text, or a fixed failure text
        // when the response is null, and dismisses the loading dialog in every case.
        PreauthrefundRequest request = new PreauthrefundRequest(this);
        request.setOrdid(mOrderId);
        showLoadDialog();
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<PreauthrefundResponse>() {
            @Override
            public void onResponse(PreauthrefundResponse response) {
                if (response != null) {
                    if ("0".equals(response.getRet())) {
                        preauthRefundSuccess();
                        loadDialogDismiss();
                    } else {
                        loadDialogDismiss();
                        Toast.makeText(OrderRefundConfirmActivity.this, response.getTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loadDialogDismiss();
                    Toast.makeText(OrderRefundConfirmActivity.this, "预授权退款失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Mirrors onRefundSuccess with a pre-authorization message. It opens the result screen, raises
     * the static isNeedRefresh flags of the two order list screens and finishes this screen.
     */
    private void preauthRefundSuccess(){
        Toast.makeText(this, "预授权退款成功", Toast.LENGTH_SHORT).show();
        OrderRefundResultActivity.startActivity(mOrderId, this);
        OrderMainActivity.isNeedRefresh = true;
        OrderFilterResultActivity.isNeedRefresh = true;
        finish();
    }

    /**
     * Sends a plain server refund for mOrderId with an empty reason. On ret "0" it goes to
     * onRefundSuccess. Otherwise it toasts the server's text, or a network failure text when the
     * response is null.
     */
    private void doNetRequest() {
        RefundOrderRequest request = new RefundOrderRequest(OrderRefundConfirmActivity.this);
        request.setOrderid(mOrderId);
        request.setReason("");
        showLoadDialog();
        RequestManager.getInstance().doRequest(OrderRefundConfirmActivity.this, request, new ResponseListener<RefundOrderResponse>() {
            @Override
            public void onResponse(RefundOrderResponse refundOrderResponse) {
                if (refundOrderResponse != null) {
                    if ("0".equals(refundOrderResponse.getRet())) {
                        onRefundSuccess();
                    } else {
                        Toast.makeText(OrderRefundConfirmActivity.this, refundOrderResponse.getTxt(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OrderRefundConfirmActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                }
                // Runs after each outcome, so the loading dialog closes even on success, after
                // finish has been requested.
                loadDialogDismiss();
            }
        });
    }

    /**
     * Shared end of three paths: the server refund, the external app's RESULT_OK, and the SDK
     * revoke success. It shows the result screen for mOrderId and finishes, so the user can't
     * return to this confirm screen.
     */
    private void onRefundSuccess() {
        Toast.makeText(this, "退款成功", Toast.LENGTH_SHORT).show();
        OrderRefundResultActivity.startActivity(mOrderId, this);
        OrderMainActivity.isNeedRefresh = true;
        OrderFilterResultActivity.isNeedRefresh = true;
        finish();
    }

    /**
     * Activation succeeded on the device, so the state is marked authorized and the typed code is
     * synced to the server. The chain continues in posdauthsyncSuccess.
     */
    @Override
    public void posActivateSuccess() {
        Config.Log("OrderRefundConfirmActivity", " ******* pos激活成功 .... ");
        posAuthStat = "1";
        executePosdauthsync();
    }

    /**
     * A failed activation is only logged, so the chain stops here with no message to the user.
     */
    @Override
    public void posActivateFailed(String msg) {
        Config.Log("OrderRefundConfirmActivity", " ******* "+msg+" .... ");
    }

    /**
     * Records the sign-in, then revokes the original order through lsPosRevoke.
     */
    @Override
    public void posSignSuccess(String merchantName, String merchantId, String batchNo, String terminalId) {
        Config.Log("OrderRefundConfirmActivity", " ******* 签到成功... , 商户名称 merchantName: "+merchantName+", 商户id merchantId: "+merchantId+", 批次号 batchNo: "+batchNo+", 终端号 terminalId: "+terminalId+" .... ");
        ifPosSign = true;
        lastPosSignTimeStamp = new Date().getTime();
        lsPosRevoke();
    }

    /**
     * A failed sign-in is only logged, so no revoke is sent and the user sees no message.
     */
    @Override
    public void posSignFailed(String msg) {
        Config.Log("OrderRefundConfirmActivity", " ******* "+msg+" .... ");
    }

    @Override
    public void posSwipeCardFailed(String msg) {

    }

    @Override
    public void posSwipeCardSuccess(TradeInfo tradeInfo) {

    }

    /**
     * Shows the SDK's refund failure text to the user as well as logging it.
     */
    @Override
    public void posSwipeCardRefundFailed(String msg) {
        Config.Log("OrderRefundConfirmActivity", " ******* "+msg+" .... ");
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void posSwipeCardRefundSuccess(TradeInfo tradeInfo) {

    }

    /**
     * A successful revoke completes the authorization chain in the same way as a server refund.
     */
    @Override
    public void posSwipeCardRevokeSuccess(TradeInfo tradeInfo) {
        onRefundSuccess();
    }

    @Override
    public void posSwipeCardRevokeFailed(String msg) {
        Config.Log("OrderRefundConfirmActivity", " ******* "+msg+" .... ");
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the screen with only an order id. posType and preauthord are left unset, so no
     * receiver is registered and a pos build shows the error toast in refund().
     */
    public static void startActivity(String orderId,Activity activity) {
        Intent intent = new Intent(activity, OrderRefundConfirmActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /**
     * The preauthord extra is written as "1" only when preauthOrd is true, which matches the check
     * in onCreate.
     */
    public static void startActivity(String orderId,Boolean preauthOrd,Activity activity) {
        Intent intent = new Intent(activity, OrderRefundConfirmActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        if(preauthOrd){
            intent.putExtra("preauthord","1");
        }
        activity.startActivity(intent);
    }

    /**
     * Passes posType so the receiver is registered and refund() can choose a POS path. The
     * pre-authorization flag stays false.
     */
    public static void startActivity(String orderId,String posType,Activity activity) {
        Intent intent = new Intent(activity, OrderRefundConfirmActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra("posType",posType);

        activity.startActivity(intent);
    }

    /**
     * Combines posType with the pre-authorization flag. For posType "9902" and a true flag,
     * refund() calls preauthRefund instead of starting the authorization chain.
     */
    public static void startActivity(String orderId,String posType,Boolean preauthOrd,Activity activity) {
        Intent intent = new Intent(activity, OrderRefundConfirmActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra("posType",posType);
        if(preauthOrd){
            intent.putExtra("preauthord","1");
        }
        activity.startActivity(intent);
    }


}
