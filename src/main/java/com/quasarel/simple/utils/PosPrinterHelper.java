/*
 * Renders order receipts, pre-authorization slips and filtered order summaries as Android views
 * drawn to bitmaps, and sends them to a POS printer. There are two output routes. printOrderDetail
 * and printOrderScreenResult hand bitmaps to PosPrinterPlugin on a thread-pool task.
 * landiPrintOrderDetail and preAuthPrintOrderDetail collect bitmaps in a PrinterContent sent as a
 * SytApi PrinterTicket request, and that route needs a signed-in terminal: the helper asks the
 * server for the device's authorization state, activates the device with a code the user may
 * enter, syncs back to the server and signs in, and the sign-in broadcast then triggers the print.
 * Server replies reach the UI through mHandler, and SDK results arrive through
 * IFLA8PosResultReceiver calling this helper's listener methods, with business, posAuthStat,
 * posAuthCode and ifPosSign carrying state across these asynchronous steps.
 */
package com.quasarel.simple.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.entity.OrderScreenResult;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.pos.PosdaucodeRequest;
import com.quasarel.simple.mantransaction.pos.PosdaucodeResponse;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncRequest;
import com.quasarel.simple.mantransaction.pos.PosdauthsyncResponse;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.service.IFLA8PosResultReceiver;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.SpecTextView;
import com.ixdevo.shouyintong.sdk.action.PosActivate;
import com.ixdevo.shouyintong.sdk.action.PosSign;
import com.ixdevo.shouyintong.sdk.action.PrinterTicket;
import com.ixdevo.shouyintong.sdk.api.SytApi;
import com.ixdevo.shouyintong.sdk.api.SytFactory;
import com.ixdevo.shouyintong.sdk.info.TradeInfo;
import com.ixdevo.shouyintong.sdk.printer.PrinterContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PosPrinterHelper implements IFLA8PosResultReceiver.IFLA8PosResultReceiverListener{


    /**
     * Order pending on the SytApi route; set by each landi or pre-auth print call and read later
     * by the sign-in and activation callbacks, so it must be set before any SDK result arrives.
     */
    private OrderDetailBusiness business;

    /**
     * True while posResultReceiver is registered with the context; the public print calls check it
     * so the receiver is registered at most once, and unregisterPosReceiver skips the call when it
     * is false.
     */
    public Boolean ifRegistPosResultReceiver = false;
    /**
     * Created anew for each print request, so a ticket holds only that request's receipt.
     */
    private PrinterContent landiPrinter;
    /**
     * Created on first registration and reused afterwards, so unregisterPosReceiver removes the
     * same instance that was registered.
     */
    private IFLA8PosResultReceiver posResultReceiver;

    /**
     * Authorization state from the server's device-code reply: "1" makes posdaucodeSuccess go
     * straight to sign-in, anything else opens the code dialog. It is also set to "1" locally
     * after a successful activation.
     */
    private String posAuthStat = "";//设备授权状态
    /**
     * Code from the server's device-code reply; it prefills the dialog, is replaced by whatever
     * the user confirms, and is then sent in both the activation request and the sync request.
     */
    private String posAuthCode = "";//设备授权码

    /**
     * Used to inflate layouts, read preferences, build SDK clients and show toasts; the
     * authorization flow casts it to BaseActivity, so it must be one whenever that flow can run.
     */
    private Context context;

    /**
     * Set only by a sign-in success broadcast and never reset in this class, so later print calls
     * on the same helper skip the whole authorization and sign-in flow.
     */
    public Boolean ifPosSign = false;

    public PosPrinterHelper(Context context) {
        this.context = context;
    }


    /**
     * Builds and sends the regular receipt on the SytApi route. It first passes the order to
     * printOrderDetail, which queues the same copies for the plugin printer on a background
     * thread. It then renders the copies again into landiPrinter, adds six blank lines and sends
     * one PrinterTicket request holding all copies. landiPrinter must already have been created by
     * a public print call.
     */
    private void executeLandiPrint(){
        if (business == null) {
            return;
        }
        // Status "14" is the only value that marks a refund; it adds the refund suffix to the pay
        // name and allows the refund-time row.
        boolean isRefund = false;
        if ("14".equals(business.getOrderstatus())) {
            isRefund = true;
        } else {
            isRefund = false;
        }
        printOrderDetail(business, isRefund);


        // The copy count is stored as a string; a value that fails to parse leaves 1, and zero or
        // a negative count skips the loop, so only the blank lines are sent.
        String printNumStr = Prefs.from(context).sp().getString("prefs_str_print_num", "1");
        int printNum = 1;
        try {
            printNum = Integer.parseInt(printNumStr);
        }catch (Exception ex) {
        }

        // One freshly inflated view per copy, so each copy can carry its own stub label without
        // leftovers from the previous copy.
        for (int i = 0; i < printNum; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pos_print_order_detail, null);
            TextView textViewPayName = (TextView) view.findViewById(R.id.text_view_pay_name);
            SpecTextView textViewStoreNamePrefix = (SpecTextView) view.findViewById(R.id.text_view_store_name_prefix);
            SpecTextView textViewStoreName = (SpecTextView) view.findViewById(R.id.text_view_store_name);
            TextView textViewConsumeAmount = (TextView) view.findViewById(R.id.text_view_consume_amount);
            TextView textViewPayAmount = (TextView) view.findViewById(R.id.text_view_pay_amount);
            TextView textViewOrderId = (TextView) view.findViewById(R.id.text_view_orderid);
            TextView textViewPayTime = (TextView) view.findViewById(R.id.text_view_pay_time);
            LinearLayout layoutRefundTime = (LinearLayout) view.findViewById(R.id.layout_refund_time);
            TextView textViewRefundTime = (TextView) view.findViewById(R.id.text_view_refund_time);
            LinearLayout layoutCunGen = (LinearLayout) view.findViewById(R.id.layout_cungen);
            TextView textViewCunGen = (TextView) view.findViewById(R.id.text_view_cungen);

            // The SpecTextView label and value are styled in code at size 24 in black, with the
            // store name right-aligned.
            textViewStoreNamePrefix.setTextSize(24);
            textViewStoreNamePrefix.setTextColor(Color.BLACK);
            textViewStoreNamePrefix.setText("门店名称:");
            textViewStoreName.setTextSize(24);
            textViewStoreName.setTextColor(Color.BLACK);
            textViewStoreName.setTextGravity(Gravity.RIGHT);

            String text = business.getPayname();
            if (isRefund) {
                text = text + "(退款)";
            }
            textViewPayName.setText(text);
            textViewStoreName.setText(business.getStorename());
            textViewConsumeAmount.setText(business.getConsumeamount());
            textViewPayAmount.setText(business.getPayamount());
            textViewOrderId.setText(business.getOrderid());
            textViewPayTime.setText(business.getPaytime());

            // Hidden first and shown only for a refund that has a non-empty refund time; otherwise
            // the refund row never appears.
            layoutRefundTime.setVisibility(View.GONE);
            if (isRefund && !TextUtils.isEmpty(business.getRefundtime())) {
                layoutRefundTime.setVisibility(View.VISIBLE);
                textViewRefundTime.setText(business.getRefundtime());
            }

            // Stub labels by copy count: one copy shows none, and two copies give merchant then
            // customer. Any other count labels only index 1 as customer, so three copies print
            // merchant, customer, merchant.
            layoutCunGen.setVisibility(View.GONE);
            if (1 == printNum) {
                //不显示存根
            }else if (2 == printNum) {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 0) {
                    textViewCunGen.setText("商户存根");
                }else {
                    textViewCunGen.setText("用户存根");
                }
            }else {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 1) {
                    textViewCunGen.setText("用户存根");
                }else {
                    textViewCunGen.setText("商户存根");
                }
            }

            // The inflated view is not attached to a window, so it has no size until it is
            // measured with UNSPECIFIED specs (its natural size) and laid out at that size;
            // getWidth and getHeight below depend on this step.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // Each copy is drawn into its own bitmap and appended to the ticket in loop order.
            Bitmap bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            if(bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);

                landiPrinter.printBitmap(bitmap);
            }
        }
        // Six blank lines follow the last copy, then the whole PrinterContent goes out in a single
        // request through a newly created SytApi instance.
        landiPrinter.printBlankLine(6);
        PrinterTicket.Req printTicketReq = new PrinterTicket.Req();
        printTicketReq.printerContent = landiPrinter;
        SytApi sytApi = SytFactory.createSytIml(context);
        sytApi.sendReq(printTicketReq);
    }

    /**
     * Builds and sends the pre-authorization slip on the SytApi route. It uses the same copy
     * count, stub labels and bitmap rendering as executeLandiPrint, but a pre-auth layout with a
     * QR code, and it does not also print through the plugin route.
     */
    private void executePreAuthLandiPrint(){
        if (business == null) {
            return;
        }
        String printNumStr = Prefs.from(context).sp().getString("prefs_str_print_num", "1");
        int printNum = 1;
        try {
            printNum = Integer.parseInt(printNumStr);
        }catch (Exception ex) {
        }

        for (int i = 0; i < printNum; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pos_preauth_print_order_detail, null);
            TextView mTvOrderId = (TextView) view.findViewById(R.id.text_view_preauth_orderid);
            TextView mTvPayChannel = (TextView) view.findViewById(R.id.text_view_preauth_paychannel);
            TextView mTvShopName = (TextView) view.findViewById(R.id.text_view_preauth_shopname);
            TextView mTvPersonName = (TextView) view.findViewById(R.id.text_view_preauth_personname);
            TextView mTvPayTime = (TextView) view.findViewById(R.id.text_view_preauth_time);
            TextView mTvAmount = (TextView) view.findViewById(R.id.text_view_preauth_amount);
            TextView mTvStatus = (TextView) view.findViewById(R.id.text_view_preauth_status);
            ImageView imgQrCode = (ImageView)view.findViewById(R.id.preauth_qrcode_iv);

            mTvOrderId.setText(business.getOrderid());
            mTvPayChannel.setText(business.getPayname());
            mTvShopName.setText(business.getStorename());
            mTvPersonName.setText(business.getPersonname());
            mTvPayTime.setText(business.getPaytime());
            // The amount row shows the frozen amount rather than the pay amount.
            mTvAmount.setText(business.getFreeze());
            // Status text: null or "0" shows pre-authorizing, "1" trade complete, "2" revoked
            // amount, "3" refunded; any other value leaves the layout's own text.
            if (business.getPreauthstatus() == null) {
                mTvStatus.setText("预授权中");
            } else if (business.getPreauthstatus().equals("0")){
                mTvStatus.setText("预授权中");
            }else if (business.getPreauthstatus().equals("1")){
                mTvStatus.setText("交易完成");
            }else if (business.getPreauthstatus().equals("2")){
                mTvStatus.setText("撤销金额");
            }else if (business.getPreauthstatus().equals("3")){
                mTvStatus.setText("已退款");
            }
            String qrcodeContent = "preauth://ordid_"+business.getOrderid();
            Bitmap preAuthBitmap = QRCodeUtil.createQRCodeBitmap(qrcodeContent,480,480);
            imgQrCode.setImageBitmap(preAuthBitmap);

            LinearLayout layoutCunGen = (LinearLayout) view.findViewById(R.id.layout_preauth_cungen);
            layoutCunGen.setVisibility(View.GONE);
            TextView textViewCunGen = (TextView) view.findViewById(R.id.text_view_preauth_cungen);
            // Same stub-label rule as executeLandiPrint: none for one copy, merchant then customer
            // for two, and otherwise only index 1 is the customer stub.
            if (1 == printNum) {
                //不显示存根
            }else if (2 == printNum) {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 0) {
                    textViewCunGen.setText("商户存根");
                }else {
                    textViewCunGen.setText("用户存根");
                }
            }else {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 1) {
                    textViewCunGen.setText("用户存根");
                }else {
                    textViewCunGen.setText("商户存根");
                }
            }

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            if(bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);

                landiPrinter.printBitmap(bitmap);
            }
        }
        // Same finishing step as executeLandiPrint: six blank lines, then one PrinterTicket
        // request for all copies.
        landiPrinter.printBlankLine(6);
        PrinterTicket.Req printTicketReq = new PrinterTicket.Req();
        printTicketReq.printerContent = landiPrinter;
        SytApi sytApi = SytFactory.createSytIml(context);
        sytApi.sendReq(printTicketReq);
    }

    /**
     * Entry for printing a regular receipt through SytApi. It stores the order, registers the
     * result receiver once and starts a new PrinterContent. If the terminal is signed in it prints
     * at once; otherwise it starts the authorization flow, and the later sign-in success picks the
     * layout from the order's pre-auth status.
     */
    public void landiPrintOrderDetail(OrderDetailBusiness business) {
        this.business = business;
        if (!ifRegistPosResultReceiver) {
            registerPosReceiver();
        }
        landiPrinter = new PrinterContent();

        if (ifPosSign) {
            executeLandiPrint();
        }else {
            executePosdaucode();
        }

    }

    /**
     * Same as landiPrintOrderDetail, but prints the pre-auth slip when already signed in. When not
     * signed in, posSignSuccess again chooses the layout from the order's pre-auth status.
     */
    public void preAuthPrintOrderDetail(OrderDetailBusiness business) {
        this.business = business;
        if (!ifRegistPosResultReceiver) {
            registerPosReceiver();
        }
        landiPrinter = new PrinterContent();
        if (ifPosSign) {
            executePreAuthLandiPrint();
        }else {
            executePosdaucode();
        }
    }


    /**
     * 打印订单信息
     * @param business
     */
    public void printOrderDetail(OrderDetailBusiness business) {
        // A null order shows a "no information" toast and stops; otherwise the refund flag comes
        // from status "14" and the two-argument form does the printing.
        if (business == null) {
            UiUtils.toast("暂无信息");
            return;
        }
        boolean isRefund = false;
        if ("14".equals(business.getOrderstatus())) {
            isRefund = true;
        } else {
            isRefund = false;
        }
        printOrderDetail(business, isRefund);
    }


    /**
     * 打印订单信息
     * @param business
     */
    public void printOrderDetail(OrderDetailBusiness business, boolean isRefund) {
        // Renders the regular receipt copies on the calling thread, which must be able to inflate
        // views, and prints them through PosPrinterPlugin on a thread-pool task; this route needs
        // no sign-in. A null order does nothing.
        if (business == null) {
            return;
        }


        // Final so the background task can read it; the list is filled completely before the task
        // is queued, and the task only reads it.
        final List<Bitmap> bitmapList = new ArrayList<Bitmap>();

        // Same copy-count rule as the SytApi route: an unparsable value prints one copy, and zero
        // or a negative value prints none.
        String printNumStr = Prefs.from(context).sp().getString("prefs_str_print_num", "1");
        int printNum = 1;
        try {
            printNum = Integer.parseInt(printNumStr);
        }catch (Exception ex) {
        }

        // Same per-copy rendering and stub rule as executeLandiPrint, except the bitmaps are
        // collected for the background task instead of being added to a PrinterContent.
        for (int i = 0; i < printNum; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pos_print_order_detail, null);
            TextView textViewPayName = (TextView) view.findViewById(R.id.text_view_pay_name);
            SpecTextView textViewStoreNamePrefix = (SpecTextView) view.findViewById(R.id.text_view_store_name_prefix);
            SpecTextView textViewStoreName = (SpecTextView) view.findViewById(R.id.text_view_store_name);
            TextView textViewConsumeAmount = (TextView) view.findViewById(R.id.text_view_consume_amount);
            TextView textViewPayAmount = (TextView) view.findViewById(R.id.text_view_pay_amount);
            TextView textViewOrderId = (TextView) view.findViewById(R.id.text_view_orderid);
            TextView textViewPayTime = (TextView) view.findViewById(R.id.text_view_pay_time);
            LinearLayout layoutRefundTime = (LinearLayout) view.findViewById(R.id.layout_refund_time);
            TextView textViewRefundTime = (TextView) view.findViewById(R.id.text_view_refund_time);
            LinearLayout layoutCunGen = (LinearLayout) view.findViewById(R.id.layout_cungen);
            TextView textViewCunGen = (TextView) view.findViewById(R.id.text_view_cungen);

            textViewStoreNamePrefix.setTextSize(24);
            textViewStoreNamePrefix.setTextColor(Color.BLACK);
            textViewStoreNamePrefix.setText("门店名称:");
            textViewStoreName.setTextSize(24);
            textViewStoreName.setTextColor(Color.BLACK);
            textViewStoreName.setTextGravity(Gravity.RIGHT);

            String text = business.getPayname();
            if (isRefund) {
                text = text + "(退款)";
            }
            textViewPayName.setText(text);
            textViewStoreName.setText(business.getStorename());
            textViewConsumeAmount.setText(business.getConsumeamount());
            textViewPayAmount.setText(business.getPayamount());
            textViewOrderId.setText(business.getOrderid());
            textViewPayTime.setText(business.getPaytime());

            layoutRefundTime.setVisibility(View.GONE);
            if (isRefund && !TextUtils.isEmpty(business.getRefundtime())) {
                layoutRefundTime.setVisibility(View.VISIBLE);
                textViewRefundTime.setText(business.getRefundtime());
            }

            layoutCunGen.setVisibility(View.GONE);
            if (1 == printNum) {
                //不显示存根
            }else if (2 == printNum) {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 0) {
                    textViewCunGen.setText("商户存根");
                }else {
                    textViewCunGen.setText("用户存根");
                }
            }else {
                layoutCunGen.setVisibility(View.VISIBLE);
                if (i == 1) {
                    textViewCunGen.setText("用户存根");
                }else {
                    textViewCunGen.setText("商户存根");
                }
            }

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            if(bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                bitmapList.add(bitmap);
            }

        }


        // On the pool thread each bitmap is printed and followed by a 5-step paper feed. A null
        // printer shows a print-service failure toast and prints nothing, and any exception is
        // logged and stops the remaining copies.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PosPrinterPlugin.getInstance(context).getPrinter() == null) {
                        Tools.toast(context, "打印服务初始化失败");
                        return;
                    }
                    if(bitmapList != null){
                        for (Bitmap bitmap : bitmapList) {
                            PosPrinterPlugin.getInstance(context).getPrinter().printBitmap(bitmap);
                            PosPrinterPlugin.getInstance(context).getPrinter().takePaper(5);
                        }
                    }

                } catch (Exception e) {
                    Config.Log("wowo",e.getMessage());
                }
            }
        });
    }

    /**
     * Prints one summary slip for a filtered order query through PosPrinterPlugin; the copy-count
     * preference is not used here. Null input does nothing.
     */
    public void printOrderScreenResult(OrderScreenResult orderScreenResult) {
        if (orderScreenResult == null) {
            return;
        }


        final List<Bitmap> bitmapList = new ArrayList<Bitmap>();

        // All label rows below are SpecTextViews styled in code like the receipt's store name:
        // size 24, black, with right-aligned values.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pos_print_order_screen_result, null);
        SpecTextView textViewOrderTimePrefix = (SpecTextView) view.findViewById(R.id.text_view_order_time_prefix);
        SpecTextView textViewOrderTime = (SpecTextView) view.findViewById(R.id.text_view_order_time);
        TextView textViewOrderStatus = (TextView) view.findViewById(R.id.text_view_order_status);
        SpecTextView textViewStoreNamePrefix = (SpecTextView) view.findViewById(R.id.text_view_store_name_prefix);
        SpecTextView textViewStoreName = (SpecTextView) view.findViewById(R.id.text_view_store_name);
        SpecTextView textViewAccountNamePrefix = (SpecTextView) view.findViewById(R.id.text_view_account_name_prefix);
        SpecTextView textViewAccountName = (SpecTextView) view.findViewById(R.id.text_view_account_name);
        TextView textViewOrderCount = (TextView) view.findViewById(R.id.text_view_order_count);
        TextView textViewConsumeAmount = (TextView) view.findViewById(R.id.text_view_consume_amount);
        TextView textViewPayAmount = (TextView) view.findViewById(R.id.text_view_pay_amount);
        TextView textViewPirntTime = (TextView) view.findViewById(R.id.text_view_print_time);

        textViewOrderTimePrefix.setTextSize(24);
        textViewOrderTimePrefix.setTextColor(Color.BLACK);
        textViewOrderTimePrefix.setText("订单时间:");
        textViewOrderTime.setTextSize(24);
        textViewOrderTime.setTextColor(Color.BLACK);
        textViewOrderTime.setTextGravity(Gravity.RIGHT);
        textViewStoreNamePrefix.setTextSize(24);
        textViewStoreNamePrefix.setTextColor(Color.BLACK);
        textViewStoreNamePrefix.setText("门店名称:");
        textViewStoreName.setTextSize(24);
        textViewStoreName.setTextColor(Color.BLACK);
        textViewStoreName.setTextGravity(Gravity.RIGHT);
        textViewAccountNamePrefix.setTextSize(24);
        textViewAccountNamePrefix.setTextColor(Color.BLACK);
        textViewAccountNamePrefix.setText("操作账号:");
        textViewAccountName.setTextSize(24);
        textViewAccountName.setTextColor(Color.BLACK);
        textViewAccountName.setTextGravity(Gravity.RIGHT);

        // The time range prints the start on the first line and the "to" word followed by the end
        // on the second.
        textViewOrderTime.setText(orderScreenResult.getStartTime() + "\n" + "至" + orderScreenResult.getEndTime());
        textViewOrderStatus.setText(orderScreenResult.getOrderStatus());

        // Joins store names with line breaks. A null entry adds no text but keeps its separator,
        // so ["A", null, "B"] prints "A", an empty line and "B"; a null or empty list prints the
        // "all" text instead.
        StringBuilder stringBuilderStoreName = new StringBuilder();
        if (orderScreenResult.getStoreNameList() != null && orderScreenResult.getStoreNameList().size() > 0) {
            for (int i = 0; i < orderScreenResult.getStoreNameList().size(); i++) {
                String storeName = orderScreenResult.getStoreNameList().get(i);
                if (storeName != null) {
                    stringBuilderStoreName.append(storeName);
                }
                if (i < orderScreenResult.getStoreNameList().size()-1) {
                    stringBuilderStoreName.append("\n");
                }
            }
        }else {
            stringBuilderStoreName.append("全部");
        }

        textViewStoreName.setText(stringBuilderStoreName.toString());


        // Account names follow the same joining rule, including the "all" text for a null or empty
        // list.
        StringBuilder stringBuilderAccountName = new StringBuilder();
        if (orderScreenResult.getAccountNameList() != null && orderScreenResult.getAccountNameList().size() > 0) {
            for (int i = 0; i < orderScreenResult.getAccountNameList().size(); i++) {
                String accountName = orderScreenResult.getAccountNameList().get(i);
                if (accountName != null) {
                    stringBuilderAccountName.append(accountName);
                }
                if (i < orderScreenResult.getAccountNameList().size()-1) {
                    stringBuilderAccountName.append("\n");
                }
            }
        }else {
            stringBuilderAccountName.append("全部");
        }
        textViewAccountName.setText(stringBuilderAccountName.toString());

        textViewOrderCount.setText(orderScreenResult.getOrderCount());
        textViewConsumeAmount.setText(orderScreenResult.getConsumeAmount());
        textViewPayAmount.setText(orderScreenResult.getPayAmount());

        // The print time is the current device time, to the minute.
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateTime = "";
        try {
            dateTime = simpl.format(new Date(System.currentTimeMillis()));
        }catch (Exception ex){
        }
        textViewPirntTime.setText(dateTime);

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        if(bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            bitmapList.add(bitmap);
        }


        // Same background printing as printOrderDetail: a printer check, then one bitmap followed
        // by a 5-step paper feed.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PosPrinterPlugin.getInstance(context).getPrinter() == null) {
                        Tools.toast(context, "打印服务初始化失败");
                        return;
                    }

                    if(bitmapList != null){
                        for (Bitmap bitmap : bitmapList) {
                            PosPrinterPlugin.getInstance(context).getPrinter().printBitmap(bitmap);
                            PosPrinterPlugin.getInstance(context).getPrinter().takePaper(5);
                        }
                    }

                } catch (Exception e) {
                    Config.Log("wowo",e.getMessage());
                }
            }
        });
    }



    /**
     * 设备授权回调
     */
    private void posdaucodeSuccess() {
        ((BaseActivity) context).loadDialogDismiss();
        // Runs on mHandler after the device-code request succeeds. With state "1" it goes straight
        // to sign-in; any other state, including the empty default, asks the user for an
        // authorization code.
        if (posAuthStat.equals("1")) {
            //已授权，重新签到
            posSign();
        }else{
            //未授权
            showA8PosAuthCodeInputDialog();
        }
    }

    /**
     * Runs on mHandler for a failed device-code request and shows the server text or the generic
     * failure text; the pending print is neither retried nor sent.
     */
    private void posdaucodeFailed(String msg) {
        ((BaseActivity) context).loadDialogDismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * After the server accepts the sync it signs in, and the sign-in broadcast then triggers the
     * print.
     */
    private void posdauthsyncSuccess() {
        ((BaseActivity) context).loadDialogDismiss();
        Toast.makeText(context, "设备授权成功", Toast.LENGTH_SHORT).show();
        posSign();
    }

    /**
     * A failed sync only shows the message; no sign-in or print follows.
     */
    private void posdauthsyncFailed(String msg) {
        ((BaseActivity) context).loadDialogDismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 授权码
     */
    private void showA8PosAuthCodeInputDialog(){
        // Dialog prefilled with the server's code. Cancel ends the flow without printing. Confirm
        // with empty input keeps the dialog open; otherwise it stores the entered code and sends
        // the activation request.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("设备授权");
        dialog.hideVeriImage();
        dialog.setEtHint("请输入乐刷设备授权码");
        dialog.setEtContent(posAuthCode);
        dialog.setLeftBtn(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightBtn(context.getString(R.string.confirm), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(dialog.getEtContent() == null || dialog.getEtContent().equals("")){
                    return;
                }
                posAuthCode = dialog.getEtContent();

                dialog.dismiss();
                requestAuth();
            }
        });
        dialog.show();
    }


    /**
     * Sends the activation request carrying posAuthCode; the result returns as a broadcast to
     * posActivateSuccess or posActivateFailed. Build.SERIAL is only logged here.
     */
    private void requestAuth(){
        Config.Log("PosPrinterHelper"," ***** requestAuth() **** " + "设备sn号: "+ Build.SERIAL);
        SytApi sytApi = SytFactory.createSytIml(context);
        PosActivate.Req posActivateReq = new PosActivate.Req();
        posActivateReq.authorizeCode = posAuthCode;
        sytApi.sendReq(posActivateReq);
    }

    /**
     * Sign-in request; its result arrives through the receiver as posSignSuccess or posSignFailed.
     */
    private void posSign(){
        SytApi sytApi = SytFactory.createSytIml(context);
        sytApi.sendReq(new PosSign.Req());
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the helper; server callbacks post here so the dialog and toast work runs on that
     * thread. Codes 2 and 3 are device-code success and failure, 4 and 5 are sync success and
     * failure, and failures carry their text under "msg".
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    //pos设备授权回调
                    posdaucodeSuccess();
                    break;

                case 3:
                    posdaucodeFailed(msg.getData().getString("msg"));
                    break;

                case 4:
                    posdauthsyncSuccess();
                    break;

                case 5:
                    posdauthsyncFailed(msg.getData().getString("msg"));
                    break;

            }
        }
    };


    /**
     * 设备授权接口请求
     */
    private void executePosdaucode(){
        ((BaseActivity) context).showLoadDialog();
        // Asks the server for this device's authorization state, keyed by Build.SERIAL. The
        // loading dialog shown just before is dismissed by whichever handler method the reply
        // leads to.
        PosdaucodeRequest posdaucodeRequest = new PosdaucodeRequest(WoApplication.getContext());
        posdaucodeRequest.setSerinum(Build.SERIAL);
        RequestManager.getInstance()
                .doRequest(WoApplication.getContext(),
                        posdaucodeRequest,
                        new ResponseListener<PosdaucodeResponse>() {
                            @Override
                            public void onResponse(PosdaucodeResponse posdaucodeResponse) {
                                // Only ret "0" counts as success, and its null fields become empty
                                // strings so later equals checks never see null. A null response
                                // or any other ret posts code 3 with the server text, or the
                                // generic failure text when that text is empty.
                                if (posdaucodeResponse != null) {
                                    if ("0".equals(posdaucodeResponse.getRet())) {
                                        if (posdaucodeResponse.getAuth() != null) {
                                            posAuthStat = posdaucodeResponse.getAuth();
                                        } else {
                                            posAuthStat = "";
                                        }
                                        if (posdaucodeResponse.getCode() != null) {
                                            posAuthCode = posdaucodeResponse.getCode();
                                        } else {
                                            posAuthCode = "";
                                        }
                                        Message msg = new Message();
                                        msg.what = 2;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 3;
                                        Bundle bundle = new Bundle();
                                        if (posdaucodeResponse.getTxt() != null && !posdaucodeResponse.getTxt().equals("")) {
                                            bundle.putString("msg", posdaucodeResponse.getTxt());
                                        } else {
                                            bundle.putString("msg", "请求失败");
                                        }
                                        msg.setData(bundle);
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg", "请求失败");
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
    }

    /**
     * 授权状态同步接口请求
     */
    private void executePosdauthsync(){
        ((BaseActivity) context).showLoadDialog();
        // Reports the activated code to the server for this serial number, after
        // posActivateSuccess. Success posts code 4; anything else posts code 5 with the same
        // message rule as the device-code request.
        PosdauthsyncRequest request = new PosdauthsyncRequest(WoApplication.getContext());
        request.setSerinum(Build.SERIAL);
        request.setCode(posAuthCode);
        RequestManager.getInstance()
                .doRequest(WoApplication.getContext(),
                        request,
                        new ResponseListener<PosdauthsyncResponse>() {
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
                                        Bundle bundle = new Bundle();
                                        if (response.getTxt() != null && !response.getTxt().equals("")) {
                                            bundle.putString("msg", response.getTxt());
                                        } else {
                                            bundle.putString("msg", "请求失败");
                                        }
                                        msg.setData(bundle);
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = new Message();
                                    msg.what = 5;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg", "请求失败");
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
    }


    /**
     * Listens for the SDK result action; the receiver turns each broadcast into one of the
     * listener callbacks below. Setting the flag stops later print calls from registering again.
     */
    private void registerPosReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quasarel.simple.com.ixdevo.L3.RESULT");
        if(posResultReceiver == null) {
            posResultReceiver = new IFLA8PosResultReceiver(this);
        }
        context.registerReceiver(posResultReceiver, intentFilter);
        ifRegistPosResultReceiver = true;
    }

    /**
     * For the owner to call when finished. It unregisters only when registered, and clears the
     * flag so a later print call registers the same receiver instance again.
     */
    public void unregisterPosReceiver(){
        if(ifRegistPosResultReceiver && null != posResultReceiver){
            context.unregisterReceiver(posResultReceiver);
            ifRegistPosResultReceiver = false;
        }
    }

    /**
     * Marks the device as authorized locally and syncs the code to the server, which then leads on
     * to sign-in.
     */
    @Override
    public void posActivateSuccess() {
        Config.Log("PosPrinterHelper"," ******* pos激活成功 .... ");
        posAuthStat = "1";
        executePosdauthsync();
    }

    /**
     * A failed activation skips sign-in and prints the regular receipt directly, whatever the
     * order's pre-auth status. ifPosSign stays false.
     */
    @Override
    public void posActivateFailed(String errorMsg) {
        Config.Log("PosPrinterHelper"," ******* " + errorMsg + " .... ");
        executeLandiPrint();
    }


    @Override
    public void posSwipeCardSuccess(TradeInfo tradeInfo) {
    }

    /**
     * The only swipe callback with behaviour: it logs and shows the SDK message, while the other
     * swipe, refund and revoke callbacks are empty.
     */
    @Override
    public void posSwipeCardFailed(String errorMsg) {
        Config.Log("PosPrinterHelper"," ******* " + errorMsg + " .... ");
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void posSwipeCardRefundSuccess(TradeInfo tradeInfo) {
    }

    @Override
    public void posSwipeCardRefundFailed(String errorMsg) {
    }

    @Override
    public void posSwipeCardRevokeSuccess(TradeInfo tradeInfo) {
    }

    @Override
    public void posSwipeCardRevokeFailed(String errorMsg) {
    }

    /**
     * Records the sign-in and prints the pending order: a non-empty pre-auth status selects the
     * pre-auth slip, otherwise the regular receipt is printed. This expects business to have been
     * set by an earlier print call.
     */
    @Override
    public void posSignSuccess(String merchantName, String merchantId,
                               String batchNo, String terminalId) {
        Config.Log("PosPrinterHelper"," ******* 签到成功... " + ", 商户名称 merchantName: "
                + merchantName + ", 商户id merchantId: " + merchantId
                + ", 批次号 batchNo: " + batchNo + ", 终端号 terminalId: "
                + terminalId + " .... ");
        ifPosSign = true;
        if (business.getPreauthstatus() != null && !business.getPreauthstatus().equals("")) {
            executePreAuthLandiPrint();
        }else {
            executeLandiPrint();
        }
    }

    /**
     * A failed sign-in still prints the regular receipt. It leaves ifPosSign false, so the next
     * print call starts the authorization flow again.
     */
    @Override
    public void posSignFailed(String errorMsg) {
        Config.Log("PosPrinterHelper"," ******* " + errorMsg + " .... ");
        executeLandiPrint();
    }


}
