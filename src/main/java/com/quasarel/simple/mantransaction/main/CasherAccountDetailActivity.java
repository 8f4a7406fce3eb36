/*
 * Shows one account passed in through intent extras: name, phone number, remark and a QR code
 * image loaded from a URL into a square sized to the screen. The save button writes the loaded QR
 * bitmap to the media store and asks the media scanner to refresh. When the ctype extra is 2,
 * leaving by the back button or the back key first broadcasts an account-changed action.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.Tools;

public class CasherAccountDetailActivity extends BaseActivity {
	private ImageView btn_back;
	private TextView title;
	private Context mContext;
	/**
	 * Loaded from the pic extra; its bitmap stays null until loading finishes.
	 */
	private AsyncImageView mQrCode;
	private TextView mSaveBtn;
	/**
	 * From the ctype extra, default 0; only the value 2 triggers the account-changed broadcast on
	 * exit.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casheraccount_detail_layout);

		mContext = this;
		initViews();
	}

	private void initViews() {
		// get screen size
		int widthMax = getWindowManager().getDefaultDisplay().getWidth();

		// get the account info
		String phoneNumber = getIntent().getStringExtra("account");
		String name = getIntent().getStringExtra("managername");
		getIntent().getStringExtra("pwd");
		String remark = getIntent().getStringExtra("remark");
		String imageUrl = getIntent().getStringExtra("pic");
		mType = getIntent().getIntExtra("ctype", 0);
		// change qr code width
		widthMax = widthMax - Tools.dp2px(mContext, 80);

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.detail_casheraccount);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same exit rule as the back key in onKeyDown.
				if (mType == 2) {
					Intent intent = new Intent(
							"com.shanhui.casheraccountchanged");
					sendBroadcast(intent);
				}
				finish();
			}
		});

		text_view_name = (TextView) findViewById(R.id.text_view_name);
		text_view_phone = (TextView) findViewById(R.id.text_view_phone);
		text_view_beizhu = (TextView) findViewById(R.id.text_view_beizhu);
		mQrCode = (AsyncImageView) findViewById(R.id.img_qrcode);
		mSaveBtn = (TextView) findViewById(R.id.save_btn);

		text_view_name.setText(name);
		text_view_phone.setText(phoneNumber);
		text_view_beizhu.setText(remark);
		// widthMax is the screen width minus 80 dp, used for both sides: if dp2px gives 240 for 80
		// dp, a 1080 px screen yields an 840 px square.
		ViewGroup.LayoutParams lp = mQrCode.getLayoutParams();
		lp.width = widthMax;
		lp.height = widthMax;
		mQrCode.setLayoutParams(lp);
		mQrCode.setUsedWhere(1);
		mQrCode.loadUrl(imageUrl);

		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until the image has loaded. insertImage gets an empty title and
				// description, and success is judged only by a non-empty returned URI string.
				Bitmap bmp = mQrCode.getBitmap();
				if (bmp != null) {
					String url = MediaStore.Images.Media.insertImage(
							getContentResolver(), bmp, "", "");
					if (!TextUtils.isEmpty(url)) {
						Toast.makeText(mContext, R.string.succcess_save_text,
								Toast.LENGTH_SHORT).show();
						// notify album
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://"
										+ Environment
												.getExternalStorageDirectory())));
					}
				}
			}
		});

	}

	TextView text_view_name;
	TextView text_view_phone;
	TextView text_view_beizhu;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity here, and the event still reaches super, so the
		// default back handling runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mType == 2) {
				Intent intent = new Intent("com.shanhui.casheraccountchanged");
				sendBroadcast(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
