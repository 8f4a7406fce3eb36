/*
 * Collects the voucher terms for a marketing activity, either fresh or prefilled from a Business
 * being edited, and sends them on as a new Business to PublishActivity. onCreate reads the
 * activity title, shop list and time range from the intent, binds the form rows and registers this
 * class as their click handler. onClick opens a bottom choice dialog or a date popup for each
 * selector row, with the preselected choice taken from the current flag field. On submit it checks
 * the text inputs in order before building the Business. String flags holding "0" or "1" decide
 * which choice is preselected, which date control a row opens, and what is submitted.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.PublishActivity;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;
import com.quasarel.simple.view.VoucherDatePicker;

import java.util.ArrayList;
import java.util.List;

public class FillinVouchersActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Set to this activity in onCreate and used as the context for the toasts and the
     * PublishActivity intent; it is null until onCreate runs.
     */
    private Context      context5;

    // 传过来的营销活动信息
    private String       title;        //标题
    /**
     * Non-null only when the incoming intent carried a "business" extra; onCreate checks it to
     * decide whether to prefill the form and restore saved dates.
     */
    private Business editBusiness;
    private List<ShopInfo> shopList;    //门店列表
    /**
     * Stays null when creating, so the submitted Business then carries a null id.
     */
    private String       businessId;   //修改营销活动时传来的ID
    
    // 用户所填信息
    private String       faceValue; //代金券金额
    private String       couponCount;    //代金券数量
    /**
     * Each flag defaults to "0". The choice dialogs in onClick preselect the first row only for
     * the exact string "0"; "1", null from an edited Business, or any other value preselects the
     * second row.
     */
    String               isDoleMore       = "0"; //是否领取更多
    private String       claimMoney;  //领取条件
    String               isUseMore        = "0"; //是否使用更多
    private String       useMoney;  //使用条件
    /**
     * "0" matches the first row of its chooser (固定日期) and "1" the second (动态日期); this value also
     * decides what the start-date row opens.
     */
    String               forceValidityType = "0"; //强制日期类型
    /**
     * "0" matches 次日生效 and anything else 即时生效 in the dynamic start chooser and in the restored row
     * text.
     */
    String               forceStartType   = "0"; //生效方式
    /**
     * Same 固定日期/动态日期 mapping; only "1" makes submit require a day count.
     */
    String               expiresValidityType    = "0";
    /**
     * Overwritten from the input on every submit, and validated only when expiresValidityType is
     * "1".
     */
    private String       expiresDay;   //有效天数

    // 控件
    private EditText     faceValueInput;
    private EditText     couponCountInput;
    private RelativeLayout claimMoreLayout;
    TextView             claimMoreText;
    TextView             ruleLabel;
    private EditText     claimMoneyInput;
    private RelativeLayout useMoreLayout;
    TextView             useMoreText;
    TextView             extraLabel;
    private EditText     useMoneyInput;
    /**
     * Holds the force_validity_layout row, which opens the fixed/dynamic chooser, while
     * forceValidityLayout holds the force_start_layout row; onClick dispatches by view id, so
     * these field names do not decide which dialog opens.
     */
    private RelativeLayout forceStartLayout;
    TextView             forceStartLabel;
    private RelativeLayout forceValidityLayout;
    /**
     * Its displayed text is what submit sends as the force start time, whether that text is a date
     * or a dynamic start label.
     */
    TextView             forceStartText;
    private RelativeLayout expiresLayout;
    TextView             expiresLabel;
    RelativeLayout       expiresEndLayout;
    /**
     * Its displayed text is sent as the expiry end time on submit.
     */
    TextView             expiresEndText;
    /**
     * Holds the expires_day row that onCreate shows in place of the end-date row for a voucher
     * edited with dynamic expiry.
     */
    RelativeLayout       extraLayout;
    private EditText     expiresDayInput;
    /**
     * Both come from the intent in onCreate; they fill the two date rows and seed the date
     * pickers, and are sent unchanged as the Business start and end.
     */
    String               startTime; // 活动开始时间
    String               endTime;   // 活动结束时间

    /**
     * Replaced by a new PopupWindow each time its row is clicked; the earlier popup is not
     * dismissed here.
     */
    PopupWindow          forceDatePopup;
    PopupWindow          expiresDatePopup;
    String               forcePickedDate;   // 日期弹窗中滚动到、尚未确定的日期
    String               expiresPickedDate;

    int                  forceDateIndex;
    int                  expiresDateIndex;
    int                  selectedIndex;
    
    /**
     * Dispatches on the clicked view's id; an id not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.claim_more_layout) {//领取更多
            // A bottom dialog that fills the width (-1) and wraps its height (-2); the other
            // choice dialogs in this method are built the same way.
            ResourceDialog claimMoreDialog = ResourceDialog.Builder.from(this)
                    .setContentView(R.layout.dialog_choice_list).setGravity(Gravity.BOTTOM).setLayoutParams(-1, -2).setAnimationResourceId(R.style.bottom_dialog)
                    .create();
            TextView tv_title = (TextView) claimMoreDialog.findViewById(R.id.dialog_title);
            tv_title.setText("请选择");
            final ListLayout list_Right = (ListLayout) claimMoreDialog.findViewById(R.id.dialog_list);
            list_Right.setOnLayoutListener(new ClaimMoreListener(this));
            List<String> tmpStatusList = new ArrayList<String>();
            tmpStatusList.add("否");
            tmpStatusList.add("是");
            SupplierLicenceTypeAdapter tmpAdapter4 = new SupplierLicenceTypeAdapter(this, tmpStatusList);
            // Example: isDoleMore null after editing gives position 1, so "是" appears selected.
            if("0".equals(isDoleMore)) {
                tmpAdapter4.setSelectedPosition(0);
            } else {
                tmpAdapter4.setSelectedPosition(1);
            }
            list_Right.setAdapter(tmpAdapter4);
            // The item listener is given both this activity and the dialog it belongs to.
            list_Right.setOnItemClickListener(new ClaimMoreChoiceListener(this, claimMoreDialog));
            claimMoreDialog.setCancelable(true);
            claimMoreDialog.setCanceledOnTouchOutside(true);
            claimMoreDialog.show();
        } else if (id == R.id.use_more_layout) {//使用更多
            ResourceDialog dialog = ResourceDialog.Builder.from(this)
                    .setContentView(R.layout.dialog_choice_list).setGravity(Gravity.BOTTOM).setLayoutParams(-1, -2).setAnimationResourceId(R.style.bottom_dialog)
                    .create();
            TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
            tv_title.setText("请选择");
            final ListLayout list_Right = (ListLayout) dialog.findViewById(R.id.dialog_list);
            list_Right.setOnLayoutListener(new UseMoreListener(this));
            List<String> tmpStatusList = new ArrayList<String>();
            tmpStatusList.add("否");
            tmpStatusList.add("是");
            SupplierLicenceTypeAdapter tmpAdapter4 = new SupplierLicenceTypeAdapter(this, tmpStatusList);
            if("0".equals(isUseMore)) {
                tmpAdapter4.setSelectedPosition(0);
            } else {
                tmpAdapter4.setSelectedPosition(1);
            }
            list_Right.setAdapter(tmpAdapter4);
            list_Right.setOnItemClickListener(new UseMoreChoiceListener(this, dialog));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (id == R.id.force_validity_layout) {//代金券生效方式
            ResourceDialog dialog = ResourceDialog.Builder.from(this)
                    .setContentView(R.layout.dialog_choice_list).setGravity(Gravity.BOTTOM).setLayoutParams(-1, -2).setAnimationResourceId(R.style.bottom_dialog)
                    .create();
            TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
            tv_title.setText("请选择");
            final ListLayout list_Right = (ListLayout) dialog.findViewById(R.id.dialog_list);
            list_Right.setOnLayoutListener(new ForceValidityListener(this));
            List<String> tmpStatusList = new ArrayList<String>();
            tmpStatusList.add("固定日期");
            tmpStatusList.add("动态日期");
            SupplierLicenceTypeAdapter tmpAdapter4 = new SupplierLicenceTypeAdapter(this, tmpStatusList);
            if("0".equals(forceValidityType)) {
                tmpAdapter4.setSelectedPosition(0);
            } else {
                tmpAdapter4.setSelectedPosition(1);
            }
            list_Right.setAdapter(tmpAdapter4);
            list_Right.setOnItemClickListener(new ForceValidityChoiceListener(this, dialog));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (id == R.id.force_start_layout) {//生效日期
            // What this row opens depends on forceValidityType: "0" gives a date popup, "1" gives
            // the next-day or immediate chooser, and any other value opens nothing.
            if("0".equals(forceValidityType)) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View datePicker = inflater.inflate(R.layout.popup_voucher_date, null);
                TextView selectOkText = (TextView) datePicker.findViewById(R.id.date_confirm);
                TextView selectCancelText = (TextView) datePicker.findViewById(R.id.date_cancel);
                VoucherDatePicker date = (VoucherDatePicker) datePicker.findViewById(R.id.date_picker);
                // The picker starts at the activity start time, not at the date currently shown in
                // the row.
                date.setDate(startTime);
                date.setOnDateChangeListener(new ForceDatePickListener(this));
                selectOkText.setOnClickListener(new ForceDateConfirmListener(this));
                selectCancelText.setOnClickListener(new ForceDateCancelListener(this));
                // The popup spans the full width (-1), wraps its height (-2) and is shown at the
                // bottom of root_layout.
                forceDatePopup = new PopupWindow(datePicker, -1, -2);
                forceDatePopup.setOutsideTouchable(true);  
                // setOutsideTouchable depends on a background drawable being set to dismiss the
                // popup on outside touches on older platform versions.
                forceDatePopup.setBackgroundDrawable(new BitmapDrawable());  
                forceDatePopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
            } else if("1".equals(forceValidityType)) {
                ResourceDialog dialog = ResourceDialog.Builder.from(this)
                        .setContentView(R.layout.dialog_choice_list).setGravity(Gravity.BOTTOM).setLayoutParams(-1, -2).setAnimationResourceId(R.style.bottom_dialog)
                        .create();
                TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
                tv_title.setText("请选择");
                final ListLayout list_Right = (ListLayout) dialog.findViewById(R.id.dialog_list);
                list_Right.setOnLayoutListener(new ForceStartListener(this));
                List<String> tmpStatusList = new ArrayList<String>();
                tmpStatusList.add("次日生效");
                tmpStatusList.add("即时生效");
                SupplierLicenceTypeAdapter tmpAdapter4 = new SupplierLicenceTypeAdapter(this, tmpStatusList);
                // forceStartType "0" preselects 次日生效; any other value preselects 即时生效.
                if("0".equals(forceStartType)) {
                    tmpAdapter4.setSelectedPosition(0);
                } else {
                    tmpAdapter4.setSelectedPosition(1);
                }
                list_Right.setAdapter(tmpAdapter4);
                list_Right.setOnItemClickListener(new ForceStartChoiceListener(this, dialog));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (id == R.id.expires_validity_layout) {//代金券有效时间
            ResourceDialog dialog = ResourceDialog.Builder.from(this)
                    .setContentView(R.layout.dialog_choice_list).setGravity(Gravity.BOTTOM).setLayoutParams(-1, -2).setAnimationResourceId(R.style.bottom_dialog)
                    .create();
            TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title);
            tv_title.setText("请选择");
            final ListLayout list_Right = (ListLayout) dialog.findViewById(R.id.dialog_list);
            list_Right.setOnLayoutListener(new ExpiresValidityListener(this));
            List<String> tmpStatusList = new ArrayList<String>();
            tmpStatusList.add("固定日期");
            tmpStatusList.add("动态日期");
            SupplierLicenceTypeAdapter tmpAdapter4 = new SupplierLicenceTypeAdapter(this, tmpStatusList);
            if("0".equals(expiresValidityType)) {
                tmpAdapter4.setSelectedPosition(0);
            } else {
                tmpAdapter4.setSelectedPosition(1);
            }
            list_Right.setAdapter(tmpAdapter4);
            list_Right.setOnItemClickListener(new ExpiresValidityChoiceListener(this, dialog));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (id == R.id.expires_end_layout) {//结束日期
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View datePicker = inflater.inflate(R.layout.popup_voucher_date, null);
            TextView selectOkText = (TextView) datePicker.findViewById(R.id.date_confirm);
            TextView selectCancelText = (TextView) datePicker.findViewById(R.id.date_cancel);
            VoucherDatePicker date = (VoucherDatePicker) datePicker.findViewById(R.id.date_picker);
            // The picker starts at the activity end time, not at the end date currently shown.
            date.setDate(endTime);
            date.setOnDateChangeListener(new ExpiresDatePickListener(this));
            selectOkText.setOnClickListener(new ExpiresDateConfirmListener(this));
            selectCancelText.setOnClickListener(new ExpiresDateCancelListener(this));
            expiresDatePopup = new PopupWindow(datePicker, -1, -2);
            expiresDatePopup.setOutsideTouchable(true);  
            expiresDatePopup.setBackgroundDrawable(new BitmapDrawable());  
            expiresDatePopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.submit_button) {//提交按钮
            // All five inputs are read fresh on each submit, replacing any values loaded from an
            // edited Business.
            faceValue = faceValueInput.getText().toString();
            couponCount = couponCountInput.getText().toString();
            claimMoney = claimMoneyInput.getText().toString();
            useMoney = useMoneyInput.getText().toString();
            expiresDay = expiresDayInput.getText().toString();
            // Checks run in order and stop at the first empty field, so one tap shows at most one
            // toast; with the amount filled and the count empty, only the count message appears.
            if (TextUtils.isEmpty(faceValue)) {
                Toast.makeText(context5, "请填写单张代金券金额", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(couponCount)) {
                Toast.makeText(context5, "请填写代金券数量", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(claimMoney)) {
                Toast.makeText(context5, "请填写领取条件", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(useMoney)) {
                Toast.makeText(context5, "请填写使用条件", Toast.LENGTH_SHORT).show();
            } else if ("1".equals(expiresValidityType)) {
                if(TextUtils.isEmpty(expiresDay)) {
                    Toast.makeText(context5, "请填写代金券有效时间", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(expiresDay)) {
                    Toast.makeText(context5, "代金券有效时间请填写正整数", Toast.LENGTH_SHORT).show();
                } else {
                    // The same Business is built again in the else branch below, so a field added
                    // here must also be added there.
                    Business business = new Business();
                    business.setId(businessId);
                    business.setTitle(title);
                    business.setStarttime(startTime);
                    business.setEndtime(endTime);
                    business.setShopinfo(shopList);
                    business.setFacevalue(faceValue);
                    business.setNum(couponCount);
                    business.setIsdolemore(isDoleMore);
                    business.setDolemoney(claimMoney);
                    business.setIsusemore(isUseMore);
                    business.setUsemoney(useMoney);
                    business.setForcevaliditytype(forceValidityType);
                    // Start and end dates come from the displayed text, not from a field. onCreate
                    // seeds that text with the activity start and end times, or with an edited
                    // voucher's saved ones.
                    business.setForcestarttime(forceStartText.getText().toString());
                    business.setForcestarttype(forceStartType);
                    business.setExpiresvaliditytype(expiresValidityType);
                    business.setExpiresendtime(expiresEndText.getText().toString());
                    business.setExpiresendday(expiresDay);
                    // Sent under the "business" key, the same key onCreate reads an edited voucher
                    // from.
                    Intent intent = new Intent(context5, PublishActivity.class);
                    intent.putExtra("business", business);
                    startActivity(intent);
                }
            } else {
                // Fixed-date expiry: expiresDay is sent as typed, possibly empty, together with
                // the displayed end date.
                Business business = new Business();
                business.setId(businessId);
                business.setTitle(title);
                business.setStarttime(startTime);
                business.setEndtime(endTime);
                business.setShopinfo(shopList);
                business.setFacevalue(faceValue);
                business.setNum(couponCount);
                business.setIsdolemore(isDoleMore);
                business.setDolemoney(claimMoney);
                business.setIsusemore(isUseMore);
                business.setUsemoney(useMoney);
                business.setForcevaliditytype(forceValidityType);
                business.setForcestarttime(forceStartText.getText().toString());
                business.setForcestarttype(forceStartType);
                business.setExpiresvaliditytype(expiresValidityType);
                business.setExpiresendtime(expiresEndText.getText().toString());
                business.setExpiresendday(expiresDay);
                Intent intent = new Intent(context5, PublishActivity.class);
                intent.putExtra("business", business);
                startActivity(intent);
            }
        }
    }
    
    /**
     * Fields are filled from the intent before the views are bound, and the views are then
     * populated from those fields, so this order must hold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillin_vouchers);
        WoApplication.addActivity(this);
        context5 = this;
        Intent intent = getIntent();
        // An incoming Business means editing. Amounts, flags, validity and start types and expiry
        // days are taken from it. The title, shops and activity times always come from their own
        // extras.
        editBusiness = (Business) intent.getSerializableExtra("business");
        if (editBusiness != null) {
            businessId = editBusiness.getId();
            faceValue = editBusiness.getFacevalue();
            couponCount = editBusiness.getNum();
            isDoleMore = editBusiness.getIsdolemore();
            claimMoney = editBusiness.getDolemoney();
            isUseMore = editBusiness.getIsusemore();
            useMoney = editBusiness.getUsemoney();
            forceValidityType = editBusiness.getForcevaliditytype();
            forceStartType = editBusiness.getForcestarttype();
            expiresValidityType = editBusiness.getExpiresvaliditytype();
            expiresDay = editBusiness.getExpiresendday();
        }
        // Read on every start, whether creating or editing; a missing extra leaves the field null.
        title = intent.getStringExtra("title");
        shopList = intent.getParcelableArrayListExtra("shoplist");
        startTime = intent.getStringExtra("starttime");
        endTime = intent.getStringExtra("endtime");
        ((TextView) findViewById(R.id.title_text)).setText("创建营销活动");
        ImageView back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(new BackClickListener(this));
        
        faceValueInput = (EditText) findViewById(R.id.face_value_input);
        couponCountInput = (EditText) findViewById(R.id.coupon_count_input);
        claimMoreLayout = (RelativeLayout) findViewById(R.id.claim_more_layout);
        claimMoreText = (TextView) findViewById(R.id.claim_more_text);
        ruleLabel = (TextView) findViewById(R.id.claim_rule_label);
        claimMoneyInput = (EditText) findViewById(R.id.claim_money_input);
        useMoreLayout = (RelativeLayout) findViewById(R.id.use_more_layout);
        useMoreText = (TextView) findViewById(R.id.use_more_text);
        extraLabel =  (TextView) findViewById(R.id.use_rule_label);
        useMoneyInput = (EditText) findViewById(R.id.use_money_input);
        // The views are bound by id; each later setOnClickListener call relies on these lookups
        // having found a view.
        forceStartLayout = (RelativeLayout) findViewById(R.id.force_validity_layout);
        forceStartLabel = (TextView) findViewById(R.id.force_validity_text);
        forceValidityLayout = (RelativeLayout) findViewById(R.id.force_start_layout);
        forceStartText = (TextView) findViewById(R.id.force_start_text);
        expiresLayout = (RelativeLayout) findViewById(R.id.expires_validity_layout);
        expiresLabel = (TextView) findViewById(R.id.expires_validity_text);
        expiresEndLayout = (RelativeLayout) findViewById(R.id.expires_end_layout);
        expiresEndText = (TextView) findViewById(R.id.expires_end_text);
        extraLayout = (RelativeLayout) findViewById(R.id.expires_day_layout);
        expiresDayInput = (EditText) findViewById(R.id.expires_day_input);
        Button submit = (Button) findViewById(R.id.submit_button);

        // Each selector row and the submit button share this activity's onClick.
        claimMoreLayout.setOnClickListener(this);
        useMoreLayout.setOnClickListener(this);
        forceStartLayout.setOnClickListener(this);
        forceValidityLayout.setOnClickListener(this);
        expiresLayout.setOnClickListener(this);
        expiresEndLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        
        // When creating, faceValue is null and the field shows empty text.
        faceValueInput.setText(faceValue);
        couponCountInput.setText(couponCount);
        // Flag values other than "0" or "1", such as null, leave the row text as the layout
        // defines it.
        if("0".equals(isDoleMore)) {
            claimMoreText.setText("否");
        } else if("1".equals(isDoleMore)) {
            claimMoreText.setText("是");
        }
        if("0".equals(isUseMore)) {
            useMoreText.setText("否");
        } else if ("1".equals(isUseMore)) {
            useMoreText.setText("是");
        }
        claimMoneyInput.setText(claimMoney);
        useMoneyInput.setText(useMoney);
        // Both date rows start from the activity's own time range; an edited voucher shows its saved
        // dates, or its dynamic rows, instead.
        forceStartText.setText(startTime);
        expiresEndText.setText(endTime);
        if (editBusiness != null) {
            if ("0".equals(forceValidityType)) {
                forceStartText.setText(editBusiness.getForcestarttime());
            } else if ("1".equals(forceValidityType)) {
                forceStartLabel.setText("动态日期");
                forceStartText.setText("0".equals(forceStartType) ? "次日生效" : "即时生效");
            }
            if ("0".equals(expiresValidityType)) {
                expiresEndText.setText(editBusiness.getExpiresendtime());
            } else if ("1".equals(expiresValidityType)) {
                // Dynamic expiry swaps the end-date row for the day-count row.
                expiresLabel.setText("动态日期");
                expiresEndLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.VISIBLE);
            }
            // The saved day count is restored for either expiry type.
            expiresDayInput.setText(expiresDay);
        }
    }
}
