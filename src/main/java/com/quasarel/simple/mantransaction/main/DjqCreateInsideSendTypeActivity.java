/*
 * Lets the user choose how vouchers are sent out, in one of two modes named tongyi and dingliang,
 * and returns the edited DjqInfo to the caller. The DjqInfo arrives in the "item" extra, or is new
 * if the extra is absent. typeSel holds the mode, changeLayoutByType shows that mode's input
 * section, and startSubmit checks the text fields, copies them into the DjqInfo and returns it
 * under "item" with RESULT_OK. The model is written only on a successful submit; the back button
 * finishes without setting a result.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.utils.Tools;

/**
 * 设置代金券发券方式页
 *
 */
public class DjqCreateInsideSendTypeActivity extends BaseActivity implements View.OnClickListener {

	private final static int TYPE_TONGYI = 1;
	private final static int TYPE_DINGLIANG = 2;
	
	TextView text_view_tongyi;
	TextView text_view_dingliang;
	View view_indicator_left;
	View view_indicator_right;
	
	LinearLayout layout_type_tongyi;
	LinearLayout layout_type_dingliang;
	
	EditText edit_num;
	EditText edit_maxshopnum;
	EditText edit_shopnum;
	
	TextView text_view_submit;
	
	/**
	 * Set from sendcouponstype in initViews: only "1" selects TYPE_DINGLIANG, and anything else,
	 * including null, stays TYPE_TONGYI.
	 */
	int typeSel = TYPE_TONGYI;
	
	DjqInfo djqInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djq_create_inside_sendtype);
		initViews();
	}
	
	private void initViews(){
		Object obj = getIntent().getParcelableExtra("item");
		if(obj == null){
			djqInfo = new DjqInfo();
		}else{
			djqInfo = (DjqInfo) obj;
		}
		
		((TextView)findViewById(R.id.title)).setText("发券方式");
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// edit_num serves only as the view handed to the keyboard-hiding helper, before
				// the activity closes.
				Tools.hidenKeyBoard(context, edit_num);
				finish();
			}
		});
		
		text_view_tongyi = (TextView) findViewById(R.id.text_view_tongyi);
		text_view_dingliang = (TextView) findViewById(R.id.text_view_dingliang);
		view_indicator_left = (View) findViewById(R.id.view_indicator_left);
		view_indicator_right = (View) findViewById(R.id.view_indicator_right);
		
		layout_type_tongyi = (LinearLayout) findViewById(R.id.layout_type_tongyi);
		layout_type_dingliang = (LinearLayout) findViewById(R.id.layout_type_dingliang);

		edit_num = (EditText) findViewById(R.id.edit_num);
		edit_maxshopnum = (EditText) findViewById(R.id.edit_maxshopnum);
		edit_shopnum = (EditText) findViewById(R.id.edit_shopnum);

		text_view_submit = (TextView) findViewById(R.id.text_view_submit);
		text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
		text_view_submit.setOnClickListener(this);

		text_view_tongyi.setOnClickListener(this);
		text_view_dingliang.setOnClickListener(this);
		
		typeSel = TYPE_TONGYI;
		if("1".equals(djqInfo.getSendcouponstype())){
			typeSel = TYPE_DINGLIANG;
		}
		// Must run before the fields are filled below, because it empties the edit fields of the
		// shown mode.
		changeLayoutByType();
		if(TYPE_TONGYI == typeSel){
			if(!TextUtils.isEmpty(djqInfo.getNum()))
				edit_num.setText(djqInfo.getNum());
			if(!TextUtils.isEmpty(djqInfo.getMaxshopnum()))
				edit_maxshopnum.setText(djqInfo.getMaxshopnum());
		}else{
			if(!TextUtils.isEmpty(djqInfo.getShopnum()))
				edit_shopnum.setText(djqInfo.getShopnum());
		}
	}
	
	/**
	 * Clears only the fields of the mode being shown. Text left in the hidden mode's fields is
	 * ignored, because startSubmit blanks those fields in the model.
	 */
	private void changeLayoutByType(){
		if(TYPE_TONGYI == typeSel){
			text_view_tongyi.setTextColor(Color.parseColor("#ff6700"));
			text_view_dingliang.setTextColor(Color.parseColor("#161718"));
			view_indicator_left.setVisibility(View.VISIBLE);
			view_indicator_right.setVisibility(View.INVISIBLE);
			layout_type_tongyi.setVisibility(View.VISIBLE);
			layout_type_dingliang.setVisibility(View.GONE);

			edit_num.setText("");
			edit_maxshopnum.setText("");
		}else{
			text_view_tongyi.setTextColor(Color.parseColor("#161718"));
			text_view_dingliang.setTextColor(Color.parseColor("#ff6700"));
			view_indicator_left.setVisibility(View.INVISIBLE);
			view_indicator_right.setVisibility(View.VISIBLE);
			layout_type_tongyi.setVisibility(View.GONE);
			layout_type_dingliang.setVisibility(View.VISIBLE);

			edit_shopnum.setText("");
		}
	}
	
	private void startSubmit(){
		// All three fields are read, trimmed, whatever the mode; only the active mode's values are
		// checked and kept.
		String num = edit_num.getText().toString().trim();
		String maxshopnum = edit_maxshopnum.getText().toString().trim();
		
		String shopnum = edit_shopnum.getText().toString().trim();
		
		if(TYPE_TONGYI == typeSel){
			if(TextUtils.isEmpty(num)){
				Tools.toast(context, "请填写发券总数");
				return;
			}else if(num.startsWith("0")){
				Tools.toast(context, "发券总数 首位数不能为0");
				return;
			}else if(TextUtils.isEmpty(maxshopnum)){
				Tools.toast(context, "请填写每个门店最多发券数");
				return;
			}else if(maxshopnum.startsWith("0")){
				Tools.toast(context, "每个门店最多发券数 首位数不能为0");
				return;
			}else{
				// Parsing failure, for example a number beyond int range, shows the generic
				// invalid-count toast. With num "100", a maxshopnum of "150" is rejected and "100"
				// is accepted, since only a greater value fails.
				try{
					int iNum = Integer.parseInt(num);
					int imaxshopnum = Integer.parseInt(maxshopnum);
					if(imaxshopnum > iNum ){
						Tools.toast(context, "最高上限不能高于发券总数");
						return;
					}
				}catch(Exception e){
					Tools.toast(context, "请填写有效的发券数");
					return;
				}
			}
		}else{
			// In this mode shopnum is checked only for presence and a leading zero; it is not
			// parsed or range-checked.
			if(TextUtils.isEmpty(shopnum)){
				Tools.toast(context, "请填写每家门店发券数");
				return;
			}else if(shopnum.startsWith("0")){
				Tools.toast(context, "每家门店发券数 首位数不能为0");
				return;
			}
		}
		
		Tools.hidenKeyBoard(context, edit_num);
		// Mode code written only after validation: "0" for TYPE_TONGYI, "1" for TYPE_DINGLIANG.
		djqInfo.setSendcouponstype(TYPE_TONGYI == typeSel ? "0" : "1");
		
		// The other mode's counts are blanked in the model, so only the chosen mode's values go
		// back to the caller.
		if(TYPE_TONGYI == typeSel){
			djqInfo.setNum(num);
			djqInfo.setMaxshopnum(maxshopnum);			
			djqInfo.setShopnum("");
		}else{
			djqInfo.setNum("");
			djqInfo.setMaxshopnum("");
			djqInfo.setShopnum(shopnum);
		}
		
		Intent data =new Intent();
		data.putExtra("item", djqInfo);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * Tab clicks call changeLayoutByType only on an actual mode change, so tapping the active tab
	 * keeps the typed values.
	 */
	@Override
	public void onClick(View v) {
		if(text_view_submit == v){
			startSubmit();
		}else if(text_view_tongyi == v){
			if(typeSel != TYPE_TONGYI){
				typeSel = TYPE_TONGYI;
				changeLayoutByType();
			}
		}else if(text_view_dingliang == v){
			if(typeSel != TYPE_DINGLIANG){
				typeSel = TYPE_DINGLIANG;
				changeLayoutByType();
			}
		}
	}

}
