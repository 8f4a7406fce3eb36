/*
 * Shows order payment details from a PushOrderDetail as an extra window added through the
 * Activity's WindowManager. The first successful show inflates the layout and adds it. Later shows
 * reuse that view and only rewrite its texts and row visibility. Dismissal removes the view and
 * nulls it, so the next show inflates it again. Tapping outside the inner container or the close
 * icon dismisses the view, then notifies the listener and sends an app-local broadcast.
 */
package com.quasarel.simple.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.PushOrderDetail;
import com.quasarel.simple.utils.SpanTextBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderPushController {

    protected Activity activity;
    /**
     * Fetched lazily and kept; initOrderPushView needs it to be set already.
     */
    WindowManager windowManager;
    /**
     * Non-null only while the view has been added to the window manager.
     */
    View view_order_push;
    LinearLayout layout_info_date;
    TextView text_view_date_yr;
    ImageView image_view_close;
    TextView text_view_title;
    TextView text_view_paidamount;
    LinearLayout layout_oamount;
    TextView text_view_oamount;
    LinearLayout layout_camount;
    TextView text_view_camount;
    LinearLayout layout_coupon_acquire;
    TextView text_view_coupon_acquire;
    TextView text_view_order_id;
    TextView text_view_auth_code;
    TextView text_view_pay_time;
    OnPushViewEventListener eventListener;

    public interface OnPushViewEventListener {

        void onPushViewDismiss();
    }

    public OrderPushController(Activity a) {
        activity = a;
    }

    public void setOnPushViewEventListener(OnPushViewEventListener l) {
        eventListener = l;
    }

    @SuppressWarnings("deprecation")
    public void showOrderPushView(PushOrderDetail detail) {

        // Every exception in this method is swallowed, including the one rethrown when addView
        // fails, so the caller never sees a failure.
        try {
            // check
            if (activity == null || detail == null
                    || TextUtils.isEmpty(detail.getOid())
                    || TextUtils.isEmpty(detail.getPaidamount())) {
                // Nothing is shown without an activity, a detail, an order id and a paid amount.
                return;
            }

            if (windowManager == null) {
                // "window" is the value of Context.WINDOW_SERVICE.
                windowManager = (WindowManager) (activity
                        .getSystemService("window"));
            }

            if (view_order_push == null) {
                // Runs only when no view is attached. Repeated calls reuse the same window and
                // overwrite its texts.
                initOrderPushView(activity);
            }

            String unit = activity.getString(R.string.yuan);

            // title
            text_view_title.setText(detail.getLabel());

            // or_fce2
            SpanTextBuilder b = SpanTextBuilder.newInstance();
            // The currency unit is drawn at 15 dip and the amount at 25 dip. The true flag makes
            // the size count in dip.
            b.append(unit).addSpan(new AbsoluteSizeSpan(15, true));
            b.append(detail.getPaidamount())
                    .addSpan(new AbsoluteSizeSpan(25, true));
            text_view_paidamount.setText(b.create());

            // ao_fee
            if (!TextUtils.isEmpty(detail.getOamount())) {
                // Optional rows are hidden with GONE when their field is empty, so they take no
                // space.
                layout_oamount.setVisibility(View.VISIBLE);
                text_view_oamount.setText(detail.getOamount() + "元");
            } else {
                layout_oamount.setVisibility(View.GONE);
            }

            // cps_fce
            if (!TextUtils.isEmpty(detail.getCamount())) {
                layout_camount.setVisibility(View.VISIBLE);
                b = SpanTextBuilder.newInstance();
                b.append(detail.getCamount(), Color.parseColor("#FF2F00"));
                b.append("元");
                text_view_camount.setText(b.create());
            } else {
                layout_camount.setVisibility(View.GONE);
            }

            // cps_tip
            if (!TextUtils.isEmpty(detail.getCface())
                    && !TextUtils.isEmpty(detail.getCcount())) {
                layout_coupon_acquire.setVisibility(View.VISIBLE);
                b = SpanTextBuilder.newInstance();
                b.append(detail.getCface(), Color.parseColor("#FF2F00"));
                b.append(String.format("元代金券%s张", detail.getCcount()));
                text_view_coupon_acquire.setText(b.create());
            } else {
                layout_coupon_acquire.setVisibility(View.GONE);
            }

            // or_no
            text_view_order_id.setText("订单号: " + detail.getOid());

            // auth_code
            String authCode = "";
            String oid = detail.getOid();
            // The confirmation code is the last four characters of the order id, so "12345678"
            // gives "5678". An id shorter than four leaves the code empty.
            if (oid.length() >= 4) {
                authCode = oid.substring(oid.length() - 4);
            }
            text_view_auth_code.setText("交易确认码: " + authCode);

            // or_paytime
            String payTime = detail.getPaytime();
            if (!TextUtils.isEmpty(payTime)) {
                text_view_pay_time.setVisibility(View.VISIBLE);
                text_view_pay_time.setText("消费时间: " + payTime);

                String date = "";
                try {
                    // A pay time such as "2000-01-02 03:04:05" is reduced to its "01-02" part. The
                    // hyphen is then replaced with 月 and 日 is appended.
                    Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(payTime);
                    date = new SimpleDateFormat("MM-dd").format(d);
                    date = date.replace("-", "月") + "日";
                } catch (Exception e) {
                }

                // layout_info_date
                if (!TextUtils.isEmpty(date)) {
                    layout_info_date.setVisibility(View.VISIBLE);
                    text_view_date_yr.setText(date);
                } else {
                    // A pay time that fails to parse still shows as text; only the short date row
                    // is hidden.
                    layout_info_date.setVisibility(View.GONE);
                }
            } else {
                layout_info_date.setVisibility(View.GONE);
                text_view_pay_time.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    public void dismissOrderPushView() {

        try {
            if (view_order_push != null) {
                if (windowManager == null) {
                    windowManager = (WindowManager) (activity
                            .getSystemService("window"));
                }
                // Nulling the view afterward is what makes the next show inflate and add a fresh
                // one.
                windowManager.removeView(view_order_push);
                view_order_push = null;
            }
        } catch (Exception e) {
        }
    }

    private void initOrderPushView(Activity a) {

        view_order_push = LayoutInflater.from(a).inflate(
                R.layout.layout_order_push_new, null, false);
        // The root fills the window, so a tap anywhere outside the inner container dismisses the
        // view.
        view_order_push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clickToDismissPushView();
            }
        });
        // This empty listener consumes clicks on the container, so taps on the card do not reach
        // the root and dismiss it.
        view_order_push.findViewById(R.id.layout_container)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });

        layout_info_date = (LinearLayout) view_order_push
                .findViewById(R.id.layout_info_date);
        text_view_date_yr = (TextView) view_order_push
                .findViewById(R.id.text_view_date_yr);
        image_view_close = (ImageView) view_order_push
                .findViewById(R.id.image_view_close);
        text_view_title = (TextView) view_order_push
                .findViewById(R.id.text_view_title);
        text_view_paidamount = (TextView) view_order_push
                .findViewById(R.id.text_view_paidamount);
        layout_oamount = (LinearLayout) view_order_push
                .findViewById(R.id.layout_oamount);
        text_view_oamount = (TextView) view_order_push
                .findViewById(R.id.text_view_oamount);
        layout_camount = (LinearLayout) view_order_push
                .findViewById(R.id.layout_camount);
        text_view_camount = (TextView) view_order_push
                .findViewById(R.id.text_view_camount);
        layout_coupon_acquire = (LinearLayout) view_order_push
                .findViewById(R.id.layout_coupon_acquire);
        text_view_coupon_acquire = (TextView) view_order_push
                .findViewById(R.id.text_view_coupon_acquire);
        text_view_order_id = (TextView) view_order_push
                .findViewById(R.id.text_view_order_id);
        text_view_auth_code = (TextView) view_order_push
                .findViewById(R.id.text_view_auth_code);
        text_view_pay_time = (TextView) view_order_push
                .findViewById(R.id.text_view_pay_time);

        image_view_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clickToDismissPushView();
            }
        });

        // This constructor makes the window match its parent in both directions. That is why the
        // root can catch taps outside the card.
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSPARENT);
        try {
            // If addView throws, the view is nulled so a later show tries again, and the exception
            // is rethrown.
            windowManager.addView(view_order_push, wl);
        } catch (RuntimeException e) {
            view_order_push = null;
            throw e;
        }
    }

    private void clickToDismissPushView() {
        dismissOrderPushView();

        if (eventListener != null) {
            eventListener.onPushViewDismiss();
        }

        // 广播推送视图已关闭
        if (activity != null) {
            Intent i = new Intent("com.shanhui.broadcast.order_push_dismiss");
            // Setting the package limits the broadcast to receivers in this app.
            i.setPackage(activity.getPackageName());
            activity.sendBroadcast(i);
        }
    }
}
