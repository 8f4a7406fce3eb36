/*
 * Collects the inputs for a new marketing campaign and passes them to FillinVouchersActivity: a
 * name, a start date that defaults to today, an end date picked in a bottom popup, and the shops
 * it covers. onClick routes the four tappable views. Shop selection needs an end time and returns
 * through onActivityResult, which rebuilds shops and the count label. When the type extra is "2",
 * onCreate also shows a loading dialog and requests the existing activity's info by id, with
 * ActivityInfoCallback handling the reply; business is then forwarded on submit.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.GetActivityInfoRequest;
import com.quasarel.simple.dataservice.response.GetCouponShopListResponse;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.mantransaction.main.DjqSelectShopActivity;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CampaignDatePicker;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CampaignActivity extends BaseActivity implements View.OnClickListener {

    EditText nameInput;

    TextView startDateView;
    TextView endDateView;
    TextView storeView;

    /**
     * Doubles as the check that a shop choice exists. It is filled from settings for shop
     * accounts, or with the selection count after the shop picker returns.
     */
    String storeName;

    private Calendar calendar = Calendar.getInstance();

    int year;
    int month;
    int day;

    PopupWindow popup;

    /**
     * Same object as this; set in onCreate and used for toasts, intents and the info request.
     */
    Context context3;

    LoadingDialog loadingDialog3;

    //所选的门店列表
    List<ShopInfo> shops = new ArrayList<ShopInfo>();

    String title;
    String startTime;
    String endTime;

    private String type;

    private String id;

    Business business;

    /**
     * item is the view id of the tapped date row and is handed only to ConfirmClickListener.
     */
    private void showDatePopup(int item) {

        LayoutInflater mLayoutInflater = (LayoutInflater) CampaignActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(LayoutRes.popup_campaign_date, null);

        TextView cancelButton = (TextView)layout.findViewById(IdRes.cancel_button);
        TextView confirmButton = (TextView)layout.findViewById(IdRes.confirm_button);
        CampaignDatePicker datePicker = (CampaignDatePicker) layout.findViewById(IdRes.date_picker);


        datePicker.setOnChangeListener(new DateSelectListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, item));

        // 创建PopupWindow 对象
        popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Together with the background drawable below, this lets a touch outside close the popup;
        // PopupWindow ignores outside touches without a background on older platform versions.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popup.showAtLocation((View) findViewById(IdRes.campaign_root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lets code outside the instance close loadingDialog3; the field is left non-null.
     */
    static void dismissLoadingDialog(CampaignActivity activity) {
        if (activity.loadingDialog3 != null) {
            activity.loadingDialog3.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, from the shop picker started in onClick, is handled.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            ArrayList<GetCouponShopListResponse.ActivityShop> selected = data.getParcelableArrayListExtra("list");
            // When the list extra is missing, the earlier shops are kept but the label is still
            // rebuilt from their count; for example, three earlier shops give "已选择3个".
            if (selected != null) {
                shops.clear();
                // Only the shop name is copied, into ShopInfo's value; the other ActivityShop
                // fields are dropped.
                for (GetCouponShopListResponse.ActivityShop item : selected) {
                    ShopInfo shop = new ShopInfo();
                    shop.setValue(item.getShopname());
                    shops.add(shop);
                }
            }
            storeName = "已选择" + shops.size() + "个";
            storeView.setText(storeName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both date rows open the same popup and differ only in the id passed along.
        if (id == IdRes.start_time_layout) {
            showDatePopup(id);
        } else if (id == IdRes.end_time_layout) {
            showDatePopup(id);
        } else if (id == IdRes.store_layout) {
        	//需要先设定活动结束的时间才能进行门店的选择
        	if (!TextUtils.isEmpty(endTime)) {
            	// Only multi-shop accounts open the selection. Single-shop accounts have storeName
            	// filled from settings in onCreate.
            	if(Prefs.from(CampaignActivity.this).accountTypeOfSupplier()) {
                    Intent intent = new Intent(context3, DjqSelectShopActivity.class);
                    intent.putExtra("starttime", startTime);
                    intent.putExtra("endtime", endTime);
                    startActivityForResult(intent, 1);
            	}
            } else {
            	Toast.makeText(context3, "请选择活动结束时间", Toast.LENGTH_SHORT).show();
            }
        } else if (id == IdRes.create_campaign_button) {
            title = nameInput.getText().toString();
            // Checks run in the order name, end time, shops, and only the first failure is
            // reported.
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(context3, "请填写活动名称", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(endTime)) {
                Toast.makeText(context3, "请选择活动结束时间", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(storeName)) {
            	Toast.makeText(context3, "请选择活动门店", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context3, FillinVouchersActivity.class);
                if("2".equals(type)) {
                	intent.putExtra("business", business);
                }
                intent.putExtra("title", title);
                intent.putExtra("starttime", startTime);
                intent.putExtra("endtime", endTime);
                // The cast holds because shops is never reassigned from the ArrayList created with
                // the field.
                intent.putParcelableArrayListExtra("shoplist", (ArrayList<? extends Parcelable>) shops);
                
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_campaign);

        WoApplication.addActivity(this);

        context3 = this;
        
        // type and id are null when the extras are absent; id is used only when type is "2".
        type = this.getIntent().getStringExtra("type");
        id = this.getIntent().getStringExtra("id");

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        month = (calendar.get(Calendar.MONTH) + 1);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads month and day to two digits; for example, year Y with month 3 and day 7 gives
        // "Y-03-07", and month 11 with day 5 gives "Y-11-05".
        if (month < 10 && day < 10) {
            startTime = year + "-" + "0" + month + "-" + "0" + day;
        } else if (month >= 10 && day < 10) {
            startTime = year + "-" + month + "-" + "0" + day;
        } else if (month < 10 && day >= 10) {
            startTime = year + "-" + "0" + month + "-" + day;
        } else {
            startTime = year + "-" + month + "-" + day;
        }

        TextView titleText = (TextView) findViewById(IdRes.title_text);
        titleText.setText("创建营销活动");

        ImageView btnBack = (ImageView) findViewById(IdRes.back_button);
        btnBack.setOnClickListener(new CampaignBackListener(this));

        RelativeLayout startTimeLayout = (RelativeLayout) findViewById(IdRes.start_time_layout);
        RelativeLayout endTimeLayout = (RelativeLayout) findViewById(IdRes.end_time_layout);
        RelativeLayout storeLayout = (RelativeLayout) findViewById(IdRes.store_layout);

        //设置监听器
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);

        Button submitButton = (Button) findViewById(IdRes.create_campaign_button);
        submitButton.setOnClickListener(this);

        nameInput = (EditText) findViewById(IdRes.name_input);
        startDateView = (TextView) findViewById(IdRes.start_date_text);
        endDateView = (TextView) findViewById(IdRes.end_date_text);
        storeView = (TextView) findViewById(IdRes.store_text);

        //显示当前日期
        startDateView.setText(startTime);
        
        Prefs ah = Prefs.from(this);
        // Shop accounts use the saved store name as their selection; an empty saved value leaves
        // the submit check failing.
        if (ah.accountTypeOfShop()) {

            String storename = settings.getString("prefs_str_storename", "");
            storeName = storename;
            storeView.setText(storeName);
        }
        
        if("2".equals(type)) {
	    	// Any earlier dialog is dismissed first, so only one stays open.
	    	if (loadingDialog3 != null) {
	            loadingDialog3.dismiss();
	            loadingDialog3 = null;
	        }
	        loadingDialog3 = new LoadingDialog(this);
	        loadingDialog3.setCancelable(true);
	        loadingDialog3.show();
        	GetActivityInfoRequest getActivityInfoRequest = new GetActivityInfoRequest(context3);
        	getActivityInfoRequest.setId(id);
            RequestManager.getInstance().doRequest(context3, getActivityInfoRequest, new ActivityInfoCallback(this));
        }
    }
}
