/*
 * Second step of coupon creation, where the merchant edits the title, face value, minimum order
 * and remark and picks three options. Usage count and scope are picked from bottom dialogs that
 * write straight into djqInfo. The expiry is picked in DjqCreateInsideExpireTimeActivity, and its
 * result is copied back in onActivityResult. The text fields reach djqInfo only on submit, which
 * validates and opens DjqCreateLastActivity without finishing, or on back, which returns the
 * DjqInfo as RESULT_OK to the caller.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ResourceDialog;

/**
 * desc: 代金券发布流程 -> 设置
 */
public class DjqCreateSecondActivity extends DjqCreateStepActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	EditText edit_title;
	/**
	 * 单张面额
	 */
	EditText edit_facevalue;
	/**
	 * 订单满多少元可用
	 */
	EditText edit_usemoney;
	/**
	 * Each layout row opens a picker when tapped, and the paired TextView shows the current choice
	 * or "请选择".
	 */
	RelativeLayout layout_isusemore;
	TextView text_view_isusemore;
	RelativeLayout layout_use_scope;
	TextView text_view_use_scope;
	RelativeLayout layout_expirestime;
	TextView text_view_expirestime;
	EditText edit_remark;
	TextView text_view_submit;

	/**
	 * The DjqInfo carried between steps under "item". It is edited in place and passed on to the
	 * preview or back to the caller.
	 */
	DjqInfo djqInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djq_create_second);
		initViews();
	}

	private void initViews() {
		djqInfo = getIntent().getParcelableExtra("item");

		((TextView) findViewById(R.id.title)).setText("代金券设置");
		((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow takes the same path as the hardware back key, so edits are handed
				// back to the previous step.
				handleKeyEventBack();
			}
		});

		edit_title = (EditText) findViewById(R.id.edit_title);
		edit_facevalue = (EditText) findViewById(R.id.edit_facevalue);
		edit_usemoney = (EditText) findViewById(R.id.edit_usemoney);

		layout_isusemore = (RelativeLayout) findViewById(R.id.layout_isusemore);
		text_view_isusemore = (TextView) findViewById(R.id.text_view_isusemore);
		layout_use_scope = (RelativeLayout) findViewById(R.id.layout_use_scope);
		text_view_use_scope = (TextView) findViewById(R.id.text_view_use_scope);

		layout_expirestime = (RelativeLayout) findViewById(R.id.layout_expirestime);
		text_view_expirestime = (TextView) findViewById(R.id.text_view_expirestime);

		edit_remark = (EditText) findViewById(R.id.edit_remark);
		text_view_submit = (TextView) findViewById(R.id.text_view_submit);

		// 注册事件
		layout_isusemore.setOnClickListener(this);
		layout_use_scope.setOnClickListener(this);
		layout_expirestime.setOnClickListener(this);

		text_view_submit.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
		text_view_submit.setOnClickListener(this);

		// A tap on empty content area hides the soft keyboard.
		findViewById(R.id.layout_content_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏键盘
				Tools.hidenKeyBoard(context, edit_title);
			}
		});

		// 填充数据
		fillData();
	}

	/**
	 * 填充数据
	 */
	private void fillData() {
		// 标题
		edit_title.setText(djqInfo.getTitle());
		// 单张面额
		edit_facevalue.setText(djqInfo.getFacevalue());
		// 订单满多少元可用
		edit_usemoney.setText(djqInfo.getUsemoney());
		// 备注
		edit_remark.setText(djqInfo.getRemark());

		// A value of "0" means one coupon per order, and any other non-empty value means several.
		// An empty value shows the prompt.
		String isusemore = djqInfo.getIsusemore();// 单笔消费最多可使用几张
		if (!TextUtils.isEmpty(isusemore)) {
			if ("0".equals(isusemore)) {
				text_view_isusemore.setText("1张");// 单笔消费最多可用1张
			} else {
				text_view_isusemore.setText("多张");// 单笔消费最多可用多张
			}
		} else {
			text_view_isusemore.setText("请选择");// 去选择
		}

		// Scope "1" limits use to the issuing shop. Any other non-empty value is shown as valid in
		// all participating shops, the same rule the preview uses.
		String usescope = djqInfo.getUsescope();// 使用门店
		if (!TextUtils.isEmpty(usescope)) {
			if ("1".equals(usescope)) {
				text_view_use_scope.setText("限发券店使用");
			} else {
				text_view_use_scope.setText("参加活动店通用");
			}
		} else {
			text_view_use_scope.setText("请选择");// 去选择
		}

		// 更新有效期View状态
		updateViewStateForExpiresvaliditytype();

	}

	/**
	 * 更新有效期View状态
	 */
	private void updateViewStateForExpiresvaliditytype() {
		// Type "0" needs both fixed times. Any other non-empty type needs the start mode and the
		// day count. Whenever a required value is empty, the row falls back to "请选择".
		String expiresvaliditytype = djqInfo.getExpiresvaliditytype();
		if (!TextUtils.isEmpty(expiresvaliditytype)) {
			if ("0".equals(expiresvaliditytype)) {
				// 有效期类型 0-固定期限 1-固定天数
				if (!TextUtils.isEmpty(djqInfo.getForcestarttime()) && !TextUtils.isEmpty(djqInfo.getExpiresendtime())) {
					// forcestarttime-有效期开始时间 expiresendtime-有效期结束时间
					text_view_expirestime.setText(djqInfo.getForcestarttime() + "~" + djqInfo.getExpiresendtime() + "有效");
				} else {
					// 请选择
					text_view_expirestime.setText("请选择");
				}
			} else {
				// 有效期期限是固定天数
				// 从"立即生效"或"次日生效"领取开始xxx天有效
				// forcestarttype-时效类型0-次日生效;1-立即生效 expiresendday-领取有效天数
				if (!TextUtils.isEmpty(djqInfo.getForcestarttype()) && !TextUtils.isEmpty(djqInfo.getExpiresendday())) {
					// For example, forcestarttype "1" and expiresendday "30天" give "立即生效,发券30天有效".
					String summary = String.format("%s,发券%s有效", ("0".equals(djqInfo.getForcestarttype()) ? "次日生效" : "立即生效"),
							djqInfo.getExpiresendday());
					text_view_expirestime.setText(summary);
				} else {
					// 请选择
					text_view_expirestime.setText("请选择");
				}
			}
		} else {
			// 请选择
			text_view_expirestime.setText("请选择");
		}
	}

	/**
	 * 显示对话框 单笔消费最多可使用几张
	 */
	private void showDialogIsusemore() {
		// Full-width sheet anchored at the bottom. Cancel only dismisses, and each choice
		// dismisses and then stores its code in djqInfo.
		final ResourceDialog dialog = ResourceDialog.Builder.from(this).setContentView(R.layout.dialog_djq_isusemore).setGravity(Gravity.BOTTOM)
				.setLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setAnimationResourceId(R.style.MyAnimBottom).create();
		dialog.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 单笔消费只能用一张
		dialog.findViewById(R.id.text_view_one_piece).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Code "0" is what fillData, startSubmit's checks and the preview read as one
				// coupon per order.
				djqInfo.setIsusemore("0");
				text_view_isusemore.setText("一张");// 单笔消费最多可用1张
			}
		});
		// 单笔消费能多用
		dialog.findViewById(R.id.text_view_multi_piece).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				djqInfo.setIsusemore("1");
				text_view_isusemore.setText("多张");// 单笔消费最多可用多张
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 显示对话框 适用范围
	 */
	private void showDialogUsescope() {
		final ResourceDialog dialog = ResourceDialog.Builder.from(this).setContentView(R.layout.dialog_djq_usescope).setGravity(Gravity.BOTTOM)
				.setLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
				.setAnimationResourceId(R.style.MyAnimBottom).create();
		dialog.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 限发券店使用
		dialog.findViewById(R.id.text_view_case_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Code "1" marks use as limited to the issuing shop.
				djqInfo.setUsescope("1");
				text_view_use_scope.setText("限发券店使用");
			}
		});
		// 参加活动店通用
		dialog.findViewById(R.id.text_view_case_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Code "2" is written here, but readers treat any value other than "1" as valid in
				// all participating shops.
				djqInfo.setUsescope("2");
				text_view_use_scope.setText("参加活动店通用");
			}
		});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 开始提交
	 */
	private void startSubmit() {
		// Checks run in order, and the first failure shows a toast and returns before anything is
		// saved to djqInfo. The startsWith("0") checks reject "05" and also "0.5".
		String title = edit_title.getText().toString().trim();
		String facevalue = edit_facevalue.getText().toString().trim();
		String usemoney = edit_usemoney.getText().toString().trim();
		String remark = edit_remark.getText().toString().trim();

		if (TextUtils.isEmpty(title)) {
			Toast.makeText(context, "请填写活动名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(facevalue)) {
			Toast.makeText(context, "请填写单张面额", Toast.LENGTH_SHORT).show();
			return;
		}

		if (facevalue.startsWith("0")) {
			Tools.toast(context, "单张面额 首位数不能为0");
			return;
		}
		if (TextUtils.isEmpty(usemoney)) {
			Toast.makeText(context, "请填写订单满多少元可用", Toast.LENGTH_SHORT).show();
			return;
		}

		if (usemoney.startsWith("0")) {
			Tools.toast(context, "订单满多少元可用 首位数不能为0");
			return;
		}

		// 代金券面额大于等于订单金额时非法
		try {
			// The comparison runs only when both values parse as numbers. For example, 10
			// against 10 is rejected and 10 against 11 passes. If a value does not parse, the
			// exception is swallowed and submission continues.
			double intFaceValue = Double.parseDouble(facevalue);
			double intUseMoney = Double.parseDouble(usemoney);
			if (intFaceValue >= intUseMoney) {
				Tools.toast(context, "订单金额必须大于代金券面额");
				return;
			}
		} catch (Exception e) {
		}

		// An empty remark is replaced by a default notice. It is stored only once every check
		// below passes.
		if (TextUtils.isEmpty(remark)) {
			remark = "此券最终解释权归本店所有";
		}

		// These three options are checked on djqInfo because the dialogs and the expiry screen
		// write there, not into the text fields.
		if (TextUtils.isEmpty(djqInfo.getIsusemore())) {
			Toast.makeText(context, "请填写单次消费最多可使用券数", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(djqInfo.getUsescope())) {
			Toast.makeText(context, "请填写适用范围", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(djqInfo.getExpiresvaliditytype())) {
			Toast.makeText(context, "请填写有效期", Toast.LENGTH_SHORT).show();
			return;
		}

		// 保存用户输入的值
		djqInfo.setTitle(title);
		djqInfo.setFacevalue(facevalue);
		djqInfo.setUsemoney(usemoney);
		djqInfo.setRemark(remark);

		// 跳转到发布预览页面
		Intent intent = new Intent(context, DjqCreateLastActivity.class);
		intent.putExtra("item", djqInfo);
		// This step stays open, so backing out of the preview returns here with the inputs intact.
		startActivity(intent);
		// 不要推出

	}

	@Override
	public void onClick(View v) {
		// The views are matched by identity against the fields captured in initViews.
		if (v == layout_isusemore) {
			showDialogIsusemore();
		} else if (v == layout_use_scope) {
			showDialogUsescope();
		} else if (v == layout_expirestime) {
			Intent intent = new Intent(context, DjqCreateInsideExpireTimeActivity.class);
			intent.putExtra("item", djqInfo);
			// Request code 101 is the one onActivityResult checks before copying the expiry
			// fields.
			startActivityForResult(intent, 101);
		} else if (v == text_view_submit) {
			startSubmit();
		}
	}

	/**
	 * 把用户填写的信息 ，保存到djqInfo类
	 */
	private void saveDjqInfoFromUser() {
		// Unlike startSubmit, this copies the fields without validation or the default remark, so
		// empty inputs are stored as empty strings.
		String title = edit_title.getText().toString().trim();
		String facevalue = edit_facevalue.getText().toString().trim();
		String usemoney = edit_usemoney.getText().toString().trim();
		String remark = edit_remark.getText().toString().trim();
		// 保存用户输入的值
		djqInfo.setTitle(title);
		djqInfo.setFacevalue(facevalue);
		djqInfo.setUsemoney(usemoney);
		djqInfo.setRemark(remark);
	}

	private void handleKeyEventBack() {
		saveDjqInfoFromUser();

		Intent intent = new Intent();
		intent.putExtra("item", djqInfo);
		// RESULT_OK is sent even when nothing changed, so the caller always receives the current
		// DjqInfo under "item".
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleKeyEventBack();
			// Returning true consumes the key, so the default back handling does not finish the
			// activity without setting the result.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			// 有效期
			if (Activity.RESULT_OK == resultCode) {
				if (data != null) {
					DjqInfo tmpDjqInfo = data.getParcelableExtra("item");
					// The result is ignored unless it carries an expiry type. When it does, all
					// five expiry fields are copied, including those of the type not chosen.
					if (tmpDjqInfo != null && !TextUtils.isEmpty(tmpDjqInfo.getExpiresvaliditytype())) {
						// 有数据拷贝有效期的数据
						djqInfo.setExpiresvaliditytype(tmpDjqInfo.getExpiresvaliditytype());

						djqInfo.setForcestarttime(tmpDjqInfo.getForcestarttime());
						djqInfo.setExpiresendtime(tmpDjqInfo.getExpiresendtime());

						djqInfo.setExpiresendday(tmpDjqInfo.getExpiresendday());
						// 当前有效期型需要的数据
						djqInfo.setForcestarttype(tmpDjqInfo.getForcestarttype());

						// 更新有效期View状况
						updateViewStateForExpiresvaliditytype();
					}

				}
			}
		}
	}
}
