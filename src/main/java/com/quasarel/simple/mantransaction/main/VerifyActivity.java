/*
 * Shows the store name saved in settings and offers two ways to verify a coupon: typing the code
 * or scanning a QR code. Both are refused unless the saved prefs_bool_verify flag is true. A
 * scanned code comes back through onActivityResult and is forwarded to InputCodeActivity as extra
 * "code".
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;

public class VerifyActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btn_back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_view);
		title=(TextView) this.findViewById(R.id.title);
		title.setText(settings.getString("prefs_str_storename", ""));
		btn_back=(ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.inputnumber)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.qrcode)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The flag defaults to false, so a missing preference blocks both entries.
		if(!settings.getBoolean("prefs_bool_verify", false)){
			Toast.makeText(VerifyActivity.this, "账号权限不足", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(view.getId()==R.id.qrcode){//二维码：扫到的券号带回本页
			// Request code 3 is passed, but onActivityResult does not check it.
			QrCodeActivity.startActivityForContent(VerifyActivity.this, 3);
		}
		else if(view.getId()==R.id.inputnumber){//输入券号
			Intent intent=new Intent(VerifyActivity.this,InputCodeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result with data is forwarded whatever its request code; "result_code" is
		// passed on as "code" even if it is null.
		if(resultCode==RESULT_OK && data!=null){//扫到的券号交给输入券号页验证
			Intent intent=new Intent(VerifyActivity.this,InputCodeActivity.class);
			intent.putExtra("code", data.getStringExtra("result_code"));
			startActivity(intent);
		}
	}

}
