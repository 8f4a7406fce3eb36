/*
 * Edit screen for a merchant remark of up to 50 characters, opened for a result by the
 * device-apply screen. An optional "cacheMarkStr" extra pre-fills the field, and a text watcher
 * keeps cacheMarkStr in step with the field while cutting it to 50 characters. Saving returns the
 * text under the same extra with RESULT_OK. Leaving by the back key or the back button asks
 * whether to save when the text is non-empty, and otherwise just finishes through the shared
 * activity manager.
 */
package com.quasarel.simple.mantransaction.devapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

/**
 * 设备申请 商家备注录入界面
 */
public class SHDevApplyCommEditActivity extends BaseActivity implements View.OnClickListener {

	public static final String tag = "devCommEditActi: ";
	/**
	 * The caller passes this to startActivityForResult and checks it in onActivityResult to
	 * recognize this screen's result.
	 */
	public static final int REQUEST_CODE = 10001;

	/**
	 * Current remark text, and the only value that saving and the exit prompt look at; it stays
	 * null until the intent supplies one or the user edits.
	 */
	private String cacheMarkStr;
	private ImageView naviBack;
	private TextView naviTitle,naviRightBtn;
	private EditText activity_a_dev_commedit_et;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a_dev_common_edit);
		
		if(getIntent().getStringExtra("cacheMarkStr")!=null){
			cacheMarkStr = getIntent().getStringExtra("cacheMarkStr");
		}
		initView();
		
		// Registered with the shared activity manager, because every exit path in this screen
		// finishes through that manager.
		SHBaseActivityManager.getInstance().addActivity(this);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPostResume() {
		super.onPostResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 判定按下的键是否是退回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the key-down is intercepted. Returning without calling super keeps the default
			// back handling from running, so the exit prompt decides whether and how the screen
			// closes.
			showAlertForMarkInfoSave();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.btn_back){
			showAlertForMarkInfoSave();
		}else if(v.getId()==R.id.btn_right){
			saveMarkInfo();
		}
		
		// Runs after either button, so the soft keyboard is hidden even when the screen is
		// finishing.
		Tools.hidenKeyBoard(SHDevApplyCommEditActivity.this, activity_a_dev_commedit_et);
	}


	private void initView() {
		naviBack = (ImageView)findViewById(R.id.btn_back);
		naviBack.setOnClickListener(this);

		naviTitle = (TextView)findViewById(R.id.title);
		naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
		naviTitle.setText("商家备注");
		naviRightBtn = (TextView)findViewById(R.id.btn_right);
		naviRightBtn.setText("保存");
		naviRightBtn.setOnClickListener(this);
		
		activity_a_dev_commedit_et = (EditText)findViewById(R.id.activity_a_dev_commedit_et);
		if(cacheMarkStr!=null){
			activity_a_dev_commedit_et.setText(cacheMarkStr);
		}
		activity_a_dev_commedit_et.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Setting the truncated text re-enters this watcher, and the second pass sees
				// exactly 50 characters and stops; for example, pasting 60 characters leaves the
				// first 50.
				if (null != s
						&& s.toString().length() > 50) {
					Toast.makeText(SHDevApplyCommEditActivity.this, "商家备注最多不能超过50字", Toast.LENGTH_SHORT).show();
					cacheMarkStr = s.toString().substring(0, 50);
					activity_a_dev_commedit_et.setText(cacheMarkStr);
				}
			}
			public void afterTextChanged(Editable s) {
				if (null != s
						&& s.toString().length() > 50) {
					Toast.makeText(SHDevApplyCommEditActivity.this, "商家备注最多不能超过50字", Toast.LENGTH_SHORT).show();
					cacheMarkStr = s.toString().substring(0, 50);
					activity_a_dev_commedit_et.setText(cacheMarkStr);
					return;
				}
				// Within the limit the field's text becomes the cached remark. This includes the
				// empty string after everything is deleted.
				cacheMarkStr = s.toString();
			}
		});
		
	}
	
	
	
	/**
	 * 退出前提示是否保存商家备注
	 */
	private void showAlertForMarkInfoSave(){
		// Null or empty text has nothing to save, so the screen closes without setting a result.
		if(cacheMarkStr!=null&&!cacheMarkStr.equals("")){
			final PublicDialog dialog = new PublicDialog(SHDevApplyCommEditActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("确定退出星禾营销是否保存?");
			dialog.VisibileLine();
			dialog.VisibileLine_center();
			dialog.setRightBtn(R.string.confirm,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Confirm saves and then finishes. Cancel, below, finishes without a
							// result, so the caller sees RESULT_CANCELED.
							saveMarkInfo();
						}
					});
			dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					SHBaseActivityManager.getInstance().finishActivity(SHDevApplyCommEditActivity.this.getClass());
				}
			});
			dialog.show();
		}else{
			SHBaseActivityManager.getInstance().finishActivity(getClass());
		}
	}
	
	
	
	
	private void saveMarkInfo(){
		// With no cached text, no result is set and the caller gets the default RESULT_CANCELED.
		// An empty string is still returned with RESULT_OK, and the apply screen then ignores it.
		if(cacheMarkStr!=null){
			Intent i = new Intent();
			i.putExtra("cacheMarkStr", cacheMarkStr);
			setResult(RESULT_OK, i);
		}
		SHBaseActivityManager.getInstance().finishActivity(getClass());
	}
	
	
	
	
	
}
