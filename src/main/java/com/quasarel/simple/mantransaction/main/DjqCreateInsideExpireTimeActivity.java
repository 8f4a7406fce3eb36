/*
 * Lets the user set a voucher's validity period in one of two modes and hands the edited DjqInfo
 * back to the caller. The DjqInfo comes in the "item" extra, or is created empty if the extra is
 * absent. The date popup and the two bottom dialogs edit it in place, and startSubmit returns it
 * under the same key with RESULT_OK. typeSel is the shared mode state: fixed mode uses
 * forcestarttime and expiresendtime, dynamic mode uses expiresendday and forcestarttype, and
 * changeLayoutByType shows the matching section. Switching tabs blanks all four fields, so nothing
 * entered in one mode carries into the other after a switch.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NyrDatePicker;
import com.quasarel.simple.view.ResourceDialog;

/**
 * 代金券有效期设置页
 *
 */
public class DjqCreateInsideExpireTimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Internal mode codes, never stored as such: at load and at submit they are mapped to
	 * expiresvaliditytype "0" for fixed and "1" for dynamic.
	 */
	static final int TYPE_FIX_TIME = 1;
	static final int TYPE_DYNAMIC_TIME = 2;
	
	TextView text_view_fix_time;
	TextView text_view_dynamic_time;
	View view_indicator_left;
	View view_indicator_right;
	
	LinearLayout layout_type_fix_time;
	LinearLayout layout_type_dynamic_time;

	RelativeLayout layout_forcestarttime;
	TextView text_view_forcestarttime;
	RelativeLayout layout_expiresendtime;
	TextView text_view_expiresendtime;
	RelativeLayout layout_expiresendday;
	TextView text_view_expiresendday;
	RelativeLayout layout_forcestarttype;
	TextView text_view_forcestarttype;
	TextView text_view_submit;
	
	/**
	 * Current mode. It is set from djqInfo in initViews and changed only by the two tab clicks in
	 * onClick.
	 */
	int typeSel = TYPE_FIX_TIME;
	
	/**
	 * The model being edited. Every picker and dialog writes both a field here and the matching
	 * label, so the two stay in step.
	 */
	DjqInfo djqInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djq_create_inside_expiretime);
		initViews();
	}
	
	private void initViews(){
		// With no extra, getParcelableExtra yields null and a fresh DjqInfo is used. Its empty
		// getters then fall through the TextUtils.isEmpty checks below to the placeholder text.
		Object obj = getIntent().getParcelableExtra("item");
		if(obj == null){
			djqInfo = new DjqInfo();
		}else{
			djqInfo = (DjqInfo) obj;
		}
		
		((TextView)findViewById(R.id.title)).setText("代金券有效期");
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		text_view_fix_time = (TextView) findViewById(R.id.text_view_fix_time);
		text_view_dynamic_time = (TextView) findViewById(R.id.text_view_dynamic_time);
		view_indicator_left = (View) findViewById(R.id.view_indicator_left);
		view_indicator_right = (View) findViewById(R.id.view_indicator_right);
		
		layout_type_fix_time = (LinearLayout) findViewById(R.id.layout_type_fix_time);
		layout_type_dynamic_time = (LinearLayout) findViewById(R.id.layout_type_dynamic_time);

		layout_forcestarttime = (RelativeLayout) findViewById(R.id.layout_forcestarttime);
		text_view_forcestarttime = (TextView) findViewById(R.id.text_view_forcestarttime);
		layout_expiresendtime = (RelativeLayout) findViewById(R.id.layout_expiresendtime);
		text_view_expiresendtime = (TextView) findViewById(R.id.text_view_expiresendtime);
		layout_expiresendday = (RelativeLayout) findViewById(R.id.layout_expiresendday);
		text_view_expiresendday = (TextView) findViewById(R.id.text_view_expiresendday);
		layout_forcestarttype = (RelativeLayout) findViewById(R.id.layout_forcestarttype);
		text_view_forcestarttype = (TextView) findViewById(R.id.text_view_forcestarttype);
		text_view_submit = (TextView) findViewById(R.id.text_view_submit);

		layout_forcestarttime.setOnClickListener(this);
		layout_expiresendtime.setOnClickListener(this);
		layout_expiresendday.setOnClickListener(this);
		layout_forcestarttype.setOnClickListener(this);
		text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
		text_view_submit.setOnClickListener(this);
		
		text_view_fix_time.setOnClickListener(this);
		text_view_dynamic_time.setOnClickListener(this);

		typeSel = TYPE_FIX_TIME;
		// Only the exact string "1" selects dynamic mode; null, "0" or any other value falls back
		// to fixed mode.
		if("1".equals(djqInfo.getExpiresvaliditytype())){
			typeSel = TYPE_DYNAMIC_TIME;
		}
		// Must run before the label filling below, because with initial=true it sets all four
		// labels to the placeholder. Reversing the order would wipe the loaded values from the
		// screen. The true flag also keeps the stored model fields from being blanked.
		changeLayoutByType(true);
		if(TYPE_FIX_TIME == typeSel){
			if(!TextUtils.isEmpty(djqInfo.getForcestarttime()))
				text_view_forcestarttime.setText(djqInfo.getForcestarttime());
			else
				text_view_forcestarttime.setText("请选择");

			if(!TextUtils.isEmpty(djqInfo.getExpiresendtime()))
				text_view_expiresendtime.setText(djqInfo.getExpiresendtime());
			else
				text_view_expiresendtime.setText("请选择");
		}else{
			if(!TextUtils.isEmpty(djqInfo.getExpiresendday()))
				text_view_expiresendday.setText(djqInfo.getExpiresendday());
			else
				text_view_expiresendday.setText("请选择");			

			// The display mapping matches the codes written by showDialogForcestarttype: "0" shows
			// next-day start, and any other non-empty value shows immediate start.
			if(!TextUtils.isEmpty(djqInfo.getForcestarttype())){
				if("0".equals(djqInfo.getForcestarttype()))
					text_view_forcestarttype.setText("次日生效");
				else
					text_view_forcestarttype.setText("立即生效");
			}
			else
				text_view_forcestarttype.setText("请选择");	
		}
	}
	
	
	/**
	 * Restyles the two tabs, swaps which input section is visible, and resets all four labels to
	 * the placeholder, the same in both branches. Only when initial is false, meaning a user
	 * switch, does it also blank the four model fields.
	 */
	private void changeLayoutByType(boolean initial){
		if(TYPE_FIX_TIME == typeSel){
			text_view_fix_time.setTextColor(Color.parseColor("#ff6700"));
			text_view_dynamic_time.setTextColor(Color.parseColor("#161718"));
			view_indicator_left.setVisibility(View.VISIBLE);
			view_indicator_right.setVisibility(View.INVISIBLE);
			layout_type_fix_time.setVisibility(View.VISIBLE);
			layout_type_dynamic_time.setVisibility(View.GONE);
			// A real tab switch discards the previous mode's values in the model too, so a later
			// submit cannot send stale dates or days.
			if(!initial){
				djqInfo.setForcestarttime("");
				text_view_forcestarttime.setText("请选择");

				djqInfo.setExpiresendtime("");
				text_view_expiresendtime.setText("请选择");
				
				djqInfo.setExpiresendday("");
				text_view_expiresendday.setText("请选择");
				
				djqInfo.setForcestarttype("");
				text_view_forcestarttype.setText("请选择");	
			}else{
				text_view_forcestarttime.setText("请选择");
				text_view_expiresendtime.setText("请选择");
				text_view_expiresendday.setText("请选择");
				text_view_forcestarttype.setText("请选择");	
			}
		}else{
			text_view_fix_time.setTextColor(Color.parseColor("#161718"));
			text_view_dynamic_time.setTextColor(Color.parseColor("#ff6700"));
			view_indicator_left.setVisibility(View.INVISIBLE);
			view_indicator_right.setVisibility(View.VISIBLE);
			layout_type_fix_time.setVisibility(View.GONE);
			layout_type_dynamic_time.setVisibility(View.VISIBLE);
			if(!initial){
				djqInfo.setForcestarttime("");
				text_view_forcestarttime.setText("请选择");

				djqInfo.setExpiresendtime("");
				text_view_expiresendtime.setText("请选择");
				
				djqInfo.setExpiresendday("");
				text_view_expiresendday.setText("请选择");
				
				djqInfo.setForcestarttype("");
				text_view_forcestarttype.setText("请选择");	
			}else{
				text_view_forcestarttime.setText("请选择");
				text_view_expiresendtime.setText("请选择");
				text_view_expiresendday.setText("请选择");
				text_view_forcestarttype.setText("请选择");	
			}
		}
	}
	
	/**
	 * The view id picks the target field: R.id.layout_forcestarttime writes the start time, and
	 * any other id writes the expiry end time. Cancel only dismisses, leaving the model and labels
	 * as they were.
	 */
	private void showTimeWindow(final int id){
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_nyr, null);
		final PopupWindow mPopup = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView cancelText = (TextView) contentView.findViewById(R.id.cancelpopText);
		TextView okText = (TextView) contentView.findViewById(R.id.okText);
		final NyrDatePicker datePicker = (NyrDatePicker) contentView.findViewById(R.id.datepicker_layout);
		
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopup.dismiss();
			}
		});
		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopup.dismiss();
				// The picker's string is stored unchanged. startSubmit later orders these values
				// by plain string comparison, so its format decides whether that ordering is
				// chronological.
				String datetime = datePicker.getDateStringSelected();
				if(id == R.id.layout_forcestarttime){
					djqInfo.setForcestarttime(datetime);
					text_view_forcestarttime.setText(datetime);
				}else{
					djqInfo.setExpiresendtime(datetime);
					text_view_expiresendtime.setText(datetime);
				}
			}
		});
		mPopup.setOutsideTouchable(true);
		// Gives the popup a background drawable, which lets outside touches dismiss it together
		// with setOutsideTouchable.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the activity's R.id.main view and shown full-width along the bottom edge.
		mPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Each choice stores its label text, number plus the 天 suffix, into expiresendday, so the
	 * model holds display text such as "14天" rather than a bare count. initViews shows that text
	 * back as-is.
	 */
	private void showDialogExpiresendday(){
		 final ResourceDialog dialog = ResourceDialog.Builder.from(this)
        		.setContentView(R.layout.dialog_djq_expiresendday)
        		.setGravity(Gravity.BOTTOM)
        		.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        		.setAnimationResourceId(R.style.MyAnimBottom)
        		.create();
        TextView text_view_cancel = (TextView)dialog.findViewById(R.id.text_view_cancel);
        text_view_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        TextView text_view_days_7 = (TextView)dialog.findViewById(R.id.text_view_days_7);
        text_view_days_7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setExpiresendday("7天");
				text_view_expiresendday.setText("7天");
			}
		});
        TextView text_view_days_14 = (TextView)dialog.findViewById(R.id.text_view_days_14);
        text_view_days_14.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setExpiresendday("14天");
				text_view_expiresendday.setText("14天");
			}
		});
        TextView text_view_days_30 = (TextView)dialog.findViewById(R.id.text_view_days_30);
        text_view_days_30.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setExpiresendday("30天");
				text_view_expiresendday.setText("30天");
			}
		});
        TextView text_view_days_60 = (TextView)dialog.findViewById(R.id.text_view_days_60);
        text_view_days_60.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setExpiresendday("60天");
				text_view_expiresendday.setText("60天");
			}
		});
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}
	
	/**
	 * Writes the start-type code: "1" for immediate start and "0" for next-day start, the same
	 * codes initViews decodes.
	 */
	private void showDialogForcestarttype(){
		 final ResourceDialog dialog = ResourceDialog.Builder.from(this)
        		.setContentView(R.layout.dialog_djq_forcestarttype)
        		.setGravity(Gravity.BOTTOM)
        		.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        		.setAnimationResourceId(R.style.MyAnimBottom)
        		.create();
        TextView text_view_cancel = (TextView)dialog.findViewById(R.id.text_view_cancel);
        text_view_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        TextView text_view_force_now = (TextView)dialog.findViewById(R.id.text_view_force_now);
        text_view_force_now.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setForcestarttype("1");
				text_view_forcestarttype.setText("立即生效");
			}
		});
        TextView text_view_force_delay = (TextView)dialog.findViewById(R.id.text_view_force_delay);
        text_view_force_delay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setForcestarttype("0");
				text_view_forcestarttype.setText("次日生效");
			}
		});
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}
	
	/**
	 * Validates the active mode's fields in a fixed order. On the first failure it shows a toast
	 * and returns, leaving the activity open and expiresvaliditytype unchanged.
	 */
	private void startSubmit(){
		if(TYPE_FIX_TIME == typeSel){
			if(TextUtils.isEmpty(djqInfo.getForcestarttime())){
				Tools.toast(context, "请填写代金券生效时间");
				return;
			}else if(TextUtils.isEmpty(djqInfo.getExpiresendtime())){
				Tools.toast(context, "请填写代金券到期时间");
				return;
			}else{
				//代金券到期日不能早于生效日
				if(djqInfo.getForcestarttime().compareTo(djqInfo.getExpiresendtime())>0){
					Toast.makeText(context, "代金券到期日不能早于生效日", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//代金券生效日不能早于发券日
				if(djqInfo.getForcestarttime().compareTo(djqInfo.getStarttime())<0){
					Toast.makeText(context, "代金券生效日不能早于发券日", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//代金券到期日不能早于发券结束日
				if(djqInfo.getExpiresendtime().compareTo(djqInfo.getEndtime())<0){
					Toast.makeText(context, "代金券到期日不能早于发券结束日", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}else{
			// Dynamic mode only checks that both values are present; they are not compared with
			// the send dates.
			if(TextUtils.isEmpty(djqInfo.getExpiresendday())){
				Tools.toast(context, "请填写有效天数");
				return;
			}else if(TextUtils.isEmpty(djqInfo.getForcestarttype())){
				Tools.toast(context, "请填写生效时间");
				return;
			}
		}
		// The mode code is written only after validation has passed.
		djqInfo.setExpiresvaliditytype(TYPE_FIX_TIME == typeSel ? "0" : "1");
		Intent data =new Intent();
		// Returned under the same "item" key that initViews reads.
		data.putExtra("item", djqInfo);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * Tab clicks act only when the mode actually changes, so tapping the active tab does not wipe
	 * entries. The two date rows pass their own view id so showTimeWindow knows which field to
	 * fill.
	 */
	@Override
	public void onClick(View v) {
		if(text_view_submit == v){
			startSubmit();
		}else if(text_view_fix_time == v){
			if(typeSel != TYPE_FIX_TIME){
				typeSel = TYPE_FIX_TIME;
				changeLayoutByType(false);
			}
		}else if(text_view_dynamic_time == v){
			if(typeSel != TYPE_DYNAMIC_TIME){
				typeSel = TYPE_DYNAMIC_TIME;
				changeLayoutByType(false);
			}
		}else if(layout_forcestarttime == v){
			showTimeWindow(v.getId());
		}else if(layout_expiresendtime == v){
			showTimeWindow(v.getId());
		}else if(layout_expiresendday == v){
			showDialogExpiresendday();
		}else if(layout_forcestarttype == v){
			showDialogForcestarttype();
		}
	}

}
