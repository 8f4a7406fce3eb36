/*
 * First step of the coupon-creation wizard: it edits a DjqInfo that is either passed in as "item"
 * or newly created. The user sets start and end dates through a popup picker, types the minimum
 * spend, chooses the send type in DjqCreateInsideSendTypeActivity (request 103), and picks shops
 * in DjqSelectShopActivity (request 101), which is given the chosen date range. Changing either
 * date discards the shop selection. Submitting validates everything and passes djqInfo to
 * DjqCreateSecondActivity (request 102), which may return an edited copy that replaces it.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetCouponShopListResponse;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NyrDatePicker;

import java.util.ArrayList;
import java.util.List;

public class DjqCreateFirstActivity extends DjqCreateStepActivity implements View.OnClickListener {

    /**
     * Wizard state shared by every handler here; it is passed to the other steps as the "item"
     * extra and updated from their results.
     */
    DjqInfo djqInfo;

    RelativeLayout layout_starttime;
    TextView text_view_starttime;
    RelativeLayout layout_endtime;
    TextView text_view_endtime;

    EditText edit_dolemoney;

    RelativeLayout layout_sendcouponstype;
    TextView text_view_sendcouponstype;

    RelativeLayout layout_select_coupon_shops;
    TextView text_view_select_coupon_shops;

    TextView text_view_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_djq_create_first);

        this.initViews();
    }

    private void initViews() {
        // djqInfo
        DjqInfo tmpItem = getIntent().getParcelableExtra("item");
        djqInfo = tmpItem;
        // A reused coupon keeps its amount and send type but loses its activity id, dates,
        // validity fields and shops, so the new activity starts with a blank period and no shop
        // list.
        if (djqInfo == null) {
            djqInfo = new DjqInfo();
        } else {
            // 重置活动相关字段
            djqInfo.setActivityid("");
            djqInfo.setStarttime("");
            djqInfo.setEndtime("");
            djqInfo.setExpiresvaliditytype("");
            djqInfo.setForcestarttime("");
            djqInfo.setExpiresendtime("");
            djqInfo.setActivityshops(null);
        }

        TextView text_view_title = (TextView) findViewById(R.id.title);
        text_view_title.setText("设置-发券规则");
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DjqCreateFirstActivity.this.finish();
            }
        });

        layout_starttime = (RelativeLayout) findViewById(R.id.layout_starttime);
        text_view_starttime = (TextView) findViewById(R.id.text_view_starttime);
        layout_endtime = (RelativeLayout) findViewById(R.id.layout_endtime);
        text_view_endtime = (TextView) findViewById(R.id.text_view_endtime);
        edit_dolemoney = (EditText) findViewById(R.id.edit_dolemoney);
        layout_sendcouponstype = (RelativeLayout) findViewById(R.id.layout_sendcouponstype);
        text_view_sendcouponstype = (TextView) findViewById(R.id.text_view_sendcouponstype);
        layout_select_coupon_shops = (RelativeLayout) findViewById(R.id.layout_select_coupon_shops);
        text_view_select_coupon_shops = (TextView) findViewById(R.id.text_view_select_coupon_shops);
        text_view_submit = (TextView) findViewById(R.id.text_view_submit);

        layout_starttime.setOnClickListener(this);
        layout_endtime.setOnClickListener(this);
        layout_sendcouponstype.setOnClickListener(this);
        layout_select_coupon_shops.setOnClickListener(this);
        text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
        text_view_submit.setOnClickListener(this);

        // Tapping empty space in the content area hides the keyboard opened for the amount field.
        findViewById(R.id.layout_content_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.hidenKeyBoard(DjqCreateFirstActivity.this.context, edit_dolemoney);
            }
        });

        fillData();
    }

    private void fillData() {
        // Only the amount and send type are shown here; the dates and shops start blank because
        // initViews cleared them.
        edit_dolemoney.setText(djqInfo.getDolemoney());
        if (!TextUtils.isEmpty(djqInfo.getSendcouponstype())) {
            // Send type "0" is shown as unified merchant sending; any other non-empty value is
            // shown as fixed-quantity sending.
            if ("0".equals(djqInfo.getSendcouponstype())) {
                text_view_sendcouponstype.setText("商户统一发券");
            } else {
                text_view_sendcouponstype.setText("定量发券");
            }
        }
    }

    /**
     * The id says which row opened the picker: the start-time row sets the start date, and any
     * other id sets the end date.
     */
    private void showTimeWindow(final int id) {
        Tools.hidenKeyBoard(context, edit_dolemoney);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_nyr, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancelpopText = (TextView) view.findViewById(R.id.cancelpopText);
        TextView okText = (TextView) view.findViewById(R.id.okText);
        final NyrDatePicker datePicker = (NyrDatePicker) view.findViewById(R.id.datepicker_layout);
        cancelpopText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                String selectDate = datePicker.getDateStringSelected();

                if (id == R.id.layout_starttime) {
                    // get start time
                    djqInfo.setStarttime(selectDate);
                    text_view_starttime.setText(selectDate);
                } else {
                    djqInfo.setEndtime(selectDate);
                    text_view_endtime.setText(selectDate);
                }

                // Shop availability is queried for a date range, so any change to a date drops the
                // earlier shop choice and forces the user to pick again.
                clearShopsSelected();
            }
        });
        // With outside touch enabled and a background drawable set, a tap outside the popup
        // dismisses it.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    private void clearShopsSelected() {
        djqInfo.setActivityshops(null);
        text_view_select_coupon_shops.setText("请选择");
    }

    private void startSubmit() {
        String strDolemoney = edit_dolemoney.getText().toString().trim();

        if (TextUtils.isEmpty(djqInfo.getStarttime())) {
            Toast.makeText(context, "请填写起始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(djqInfo.getEndtime())) {
            Toast.makeText(context, "请填写结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dates are compared as strings, character by character, so the check matches calendar
        // order only when both use the same fixed-width, year-first text from the picker.
        if (djqInfo.getStarttime().compareTo(djqInfo.getEndtime()) > 0) {
            Toast.makeText(context, "发券结束日不能早于发券开始日", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strDolemoney)) {
            Toast.makeText(context, "请填写满多少元可领", Toast.LENGTH_SHORT).show();
            return;
        }
        // Leading zeros are rejected, so "0", "05" and "0.5" all fail, while "10" passes.
        if (strDolemoney.startsWith("0")) {
            Tools.toast(context, "满多少元可领 首位数不能为0");
            return;
        }

        if (TextUtils.isEmpty(djqInfo.getSendcouponstype())) {
            Toast.makeText(context, "请填写发券方式及数量", Toast.LENGTH_SHORT).show();
            return;
        }

        // The djqInfo null check always passes here, since initViews ensures it is never null. The
        // real condition is a non-empty shop list.
        boolean bSelectCouponShops = false;
        if (djqInfo != null) {
            List<DjqInfo.ShopInfo> list = djqInfo.getActivityshops();
            if (list != null && list.size() > 0) {
                bSelectCouponShops = true;
            }
        }
        if (false == bSelectCouponShops) {
            Toast.makeText(context, "请选择活动门店", Toast.LENGTH_SHORT).show();
            return;
        }

        // The amount is written back only after every check passes; an invalid entry never reaches
        // djqInfo.
        djqInfo.setDolemoney(strDolemoney);


        // to next page
        Intent intent = new Intent(context, DjqCreateSecondActivity.class);
        intent.putExtra("item", djqInfo);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onClick(View v) {
        if (layout_starttime == v) {
            showTimeWindow(v.getId());
        } else if (layout_endtime == v) {
            showTimeWindow(v.getId());
        } else if (layout_sendcouponstype == v) {
            // 发券方式
            Intent intent = new Intent(context, DjqCreateInsideSendTypeActivity.class);
            intent.putExtra("item", djqInfo);
            // The whole djqInfo goes along so the send-type screen can show the current choice.
            // Its result is handled under code 103.
            startActivityForResult(intent, 103);
        } else if (layout_select_coupon_shops == v) {
            // 选择门店
            // 判断日期是否选择
            if (TextUtils.isEmpty(djqInfo.getStarttime())
                    || TextUtils.isEmpty(djqInfo.getEndtime())) {
                Toast.makeText(context, "请选择活动时间", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(context, DjqSelectShopActivity.class);
            intent.putExtra("starttime", djqInfo.getStarttime());
            intent.putExtra("endtime", djqInfo.getEndtime());
            // Ids of shops already chosen are passed as "ids" so the selection screen can
            // pre-check them.
            if (djqInfo != null && djqInfo.getActivityshops() != null) {
                ArrayList<String> selectList = new ArrayList<>();
                for (DjqInfo.ShopInfo item : djqInfo.getActivityshops()) {
                    selectList.add(item.getShopid());
                }
                intent.putStringArrayListExtra("ids", selectList);
            }
            startActivityForResult(intent, 101);
        } else if (text_view_submit == v) {
            startSubmit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // 门店选择
            if (Activity.RESULT_OK == resultCode) {
                // Any RESULT_OK replaces the previous selection, even when the returned list is
                // empty or missing.
                djqInfo.setActivityshops(null);

                List<GetCouponShopListResponse.ActivityShop> selectList = null;
                if (Activity.RESULT_OK == resultCode && data != null) {
                    selectList = data.getParcelableArrayListExtra("list");
                }

                String tmpStr = "";
                // With one or more shops, each returned ActivityShop is turned into a ShopInfo
                // holding only its id and name. The label then shows the count, for example "已选3个"
                // for three shops. An empty result leaves both the list and the label empty.
                if (selectList != null && selectList.size() > 0) {
                    List<DjqInfo.ShopInfo> tmpList = new ArrayList<>();
                    for (GetCouponShopListResponse.ActivityShop item : selectList) {
                        DjqInfo.ShopInfo shopInfo = new DjqInfo.ShopInfo(item.getShopid(), item.getShopname());
                        tmpList.add(shopInfo);
                    }
                    djqInfo.setActivityshops(tmpList);

                    tmpStr = "已选" + selectList.size() + "个";
                }
                text_view_select_coupon_shops.setText(tmpStr);
            }
        } else if (requestCode == 102) {
            // next step -> prev step

            if (Activity.RESULT_OK == resultCode && data != null) {
                // The next step sends back its edited copy, which replaces djqInfo entirely. A
                // missing extra keeps the current object.
                DjqInfo tmpItem = data.getParcelableExtra("item");
                if (tmpItem != null) {
                    djqInfo = tmpItem;
                }
            }

        } else if (requestCode == 103) {
            // 发券方式选择

            if (Activity.RESULT_OK == resultCode && data != null) {
                DjqInfo tmpItem = data.getParcelableExtra("item");
                // Only the send type and its three count fields are copied, and only when a send
                // type is present. The dates, amount and shops stay as they are.
                if (tmpItem != null && !TextUtils.isEmpty(tmpItem.getSendcouponstype())) {
                    djqInfo.setSendcouponstype(tmpItem.getSendcouponstype());
                    djqInfo.setNum(tmpItem.getNum());
                    djqInfo.setMaxshopnum(tmpItem.getMaxshopnum());
                    djqInfo.setShopnum(tmpItem.getShopnum());

                    if ("0".equals(djqInfo.getSendcouponstype())) {
                        text_view_sendcouponstype.setText("商户统一发券");
                    } else {
                        text_view_sendcouponstype.setText("定量发券");
                    }
                }
            }

        }
    }
}
