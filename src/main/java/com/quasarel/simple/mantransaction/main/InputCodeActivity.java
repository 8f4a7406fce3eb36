/*
 * Lets the user type a code on an on-screen NumKeyboard, shows it in groups of four separated by
 * spaces, and verifies it with the server. Verification starts when mHandler receives message 100.
 * That message is sent here when a scanned code arrives in the launch intent, and the same handler
 * is also passed to the keyboard. doCheck runs the request on a worker thread, stores the result
 * in verifyInfo, and posts CHECKCODE_SUCCESS or CONNECT_ERR back. The handler then opens
 * ShoppingShowActivity with the info and the space-free code, or shows an error dialog and clears
 * the field.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.TestVerifyInfo;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.NumKeyboard;
import com.quasarel.simple.view.PublicDialog;

import java.lang.reflect.Method;

public class InputCodeActivity extends BaseActivity
{
	private TextView title;
	private ImageView btn_back;
	private NumKeyboard keyboard;
	private EditText edit_code;

	private ImageView btn_delete;
	/**
	 * Written on the worker thread in doCheck before CHECKCODE_SUCCESS is posted, and read by the
	 * handler when it handles that message.
	 */
	private TestVerifyInfo verifyInfo;

	private static final int CHECKCODE_SUCCESS = 1;
	private static final int CONNECT_ERR = 2;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_layout);
		Intent getIntent = getIntent();
		// The height used to place the keyboard falls back to Config.Display_Height - 50 when the
		// extra is absent.
		int mContentHeight = getIntent.getIntExtra("content_height", Config.Display_Height - 50);

		title = (TextView) findViewById(R.id.title);
		title.setText(settings.getString("prefs_str_storename", ""));
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		edit_code = (EditText) findViewById(R.id.edit_code);
	
		edit_code.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every touch on the field, so text only arrives through NumKeyboard or
				// setText.
				return true;
			}
		});
		// Regroups the text into blocks of four on each length change. isAdd stops the watcher's
		// own delete and append in afterTextChanged from running the logic again.
		edit_code.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Stores the old length and its space count (konggeNumberB) so that
				// afterTextChanged can work out how far to move the cursor.
				if (!isAdd) {
					beforeTextLength = s.length();
					if (buffer.length() > 0) {
						buffer.delete(0, buffer.length());
					}
					konggeNumberB = 0;
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) == ' ') {
							konggeNumberB++;
						}
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (!isAdd) {
					onTextLength = s.length();
					buffer.append(s.toString());
					// Skips regrouping when the length did not change or the text has 4 characters
					// or fewer. A set isChanged is also cleared here, making that change skip.
					if (onTextLength == beforeTextLength || onTextLength <= 4 || isChanged) {
						isChanged = false;
						return;
					}
					isChanged = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
                    if (!isAdd) {
                        isAdd = true;
						location = edit_code.getSelectionEnd();
						int index = 0;
						// Removes every space, then inserts one at index 4, 9, 14 and 19, counting
						// the spaces already inserted. The loop bound grows as spaces go in, so
						// "123456789" becomes "1234 5678 9". Text past the fifth group gets no
						// more spaces.
						while (index < buffer.length()) {
							if (buffer.charAt(index) == ' ') {
								buffer.deleteCharAt(index);
							} else {
								index++;
							}
						}

						int konggeNumberC = 0;
						for (int i = 0; i < buffer.length(); i++) {
							if (i == 4 || i == 9 || i == 14 || i == 19) {
								buffer.insert(i, ' ');
								konggeNumberC++;
							}
						}

						// Moves the cursor right by the number of spaces added. For example,
						// typing a fifth digit into "1234" goes from 0 spaces to 1, so the cursor
						// moves from 5 to 6; it is then clamped to the range 0 to the text length.
						if (konggeNumberC > konggeNumberB) {
							location += (konggeNumberC - konggeNumberB);
						}

						tempChar = new char[buffer.length()];
						buffer.getChars(0, buffer.length(), tempChar, 0);
						String str = buffer.toString();
						if (location > str.length()) {
							location = str.length();
						} else if (location < 0) {
							location = 0;
						}

						// Replaces the whole content and puts the cursor back, then clears both
						// flags so the next edit is handled.
						s.delete(0, s.length());
						s.append(str);
						Selection.setSelection(s, location);
						isChanged = false;
                        isAdd = false;
					}
				}

				// Resets the text size to 20 sp after every change, whether or not regrouping
				// happened.
				edit_code.setTextSize(20);
			}

			boolean isAdd = false;
		});

		keyboard = (NumKeyboard) findViewById(R.id.keyboard);
		// When hasSmartBar reports true, the keyboard offset is reduced by a further 50 dp on top
		// of the 216 dp.
		if (hasSmartBar())
		{
			keyboard.setEdit(edit_code, mHandler, mContentHeight - Config.dip2px(216) - Config.dip2px(50), Config.Display_Width);
		}
		else
			keyboard.setEdit(edit_code, mHandler, mContentHeight - Config.dip2px(216), Config.Display_Width);
		// 扫码带来的券号直接验证
		if (!TextUtils.isEmpty(getIntent.getStringExtra("code"))) {
			// Setting the text runs the grouping watcher, and message 100 then verifies the
			// scanned code at once.
			edit_code.setText(getIntent.getStringExtra("code"));
			mHandler.sendEmptyMessage(100);
		}
		btn_delete = (ImageView) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (edit_code == null) {
					return;
				}
				// Deletes the one character before the selection start, spaces included, and
				// nothing when the cursor is at 0. The watcher then regroups what is left.
				int iCursorEnd = edit_code.getSelectionStart();
				StringBuffer cardNumberBuffer = new StringBuffer(edit_code.getText());
				if(cardNumberBuffer.length() == 0) {
					return;
				}
				if (iCursorEnd > 0) {
					Editable editable = edit_code.getText();
					editable.delete(iCursorEnd - 1, iCursorEnd);
				}
			}
		});

		btn_delete.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Clears the whole field. Returning false leaves the long press unconsumed, so the
				// click handler may run next and return on the empty text.
				if (edit_code != null) {
					edit_code.setText("");
					edit_code.setSelection(0);
				}
				return false;
			}
		});


	}

	private void loadingDismiss()
	{
		loadDialogDismiss();
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper and its message
	 * handling runs on the main thread. Messages that arrive after the activity starts finishing
	 * are dropped.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (isFinishing()) {
				return;
			}
			switch (msg.what)
			{
				case 100:
					// An empty field never reaches the server; it goes straight to the CONNECT_ERR
					// path with its own message.
					if (!TextUtils.isEmpty(edit_code.getText().toString()))
					{
						doCheck();
					}
					else
					{
						Message msgv = new Message();
						msgv.what = CONNECT_ERR;
						msgv.getData().putString("err", "验证码不能为空");
						mHandler.sendMessage(msgv);
					}
					break;
				case CONNECT_ERR:
					// Clears the field and shows the "err" text. The generic network error is
					// shown when no text was attached, as in the null-result case.
					edit_code.setText("");
					final PublicDialog dialog = new PublicDialog(InputCodeActivity.this);
					String errMsg = msg.getData().getString("err");
					dialog.setTitle(getString(R.string.info));
					if (!TextUtils.isEmpty(errMsg))
					{
						dialog.setMessage(errMsg);
					}
					else
					{
						dialog.setMessage(getString(R.string.str_netError));
					}

					dialog.VisibileLine();
					dialog.setLeftBtn(getString(R.string.confirm),
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dialog.dismiss();
								}
							});
					dialog.show();
					loadingDismiss();
					break;
				case CHECKCODE_SUCCESS:
					Intent intent = new Intent(InputCodeActivity.this, ShoppingShowActivity.class);
					intent.putExtra("info", verifyInfo);
					// The code is sent without spaces, the same as in the request.
					intent.putExtra("code", String.valueOf(edit_code.getText()).replace(" ",""));
					startActivity(intent);
					loadingDismiss();
					// Cleared after navigating, so the field is empty when the user comes back.
					edit_code.setText("");
					break;
			}
		}
	};

	private void doCheck()
	{
		// When isHaveConnection reports false, it returns before the loader is shown and nothing
		// is posted.
		WoApplication mApplication = (WoApplication) getApplication();
		if (!mApplication.isHaveConnection(InputCodeActivity.this))
		{
			return;
		}
		showLoadDialog();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Grouping spaces are stripped before the code is sent.
				String code = edit_code.getText().toString().replace(" ","");
				verifyInfo = RequestManager.getInstance().doCheckCode(InputCodeActivity.this, code, 10);
				if (verifyInfo != null)
				{
					// Only a result code of 1 counts as success. Any other code posts CONNECT_ERR
					// with getComment as the text, and a null result posts it with no text.
					if (verifyInfo.getCode() == 1)
					{
						mHandler.sendEmptyMessage(CHECKCODE_SUCCESS);
					}
					else
					{
						Message msg = new Message();
						msg.what = CONNECT_ERR;
						msg.getData().putString("err",
								verifyInfo.getComment());
						mHandler.sendMessage(msg);
					}
				}
				else
				{
					mHandler.sendEmptyMessage(CONNECT_ERR);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断手机是否有虚拟按键
	 *
	 * @return 是否有虚拟按键
	 */
	private boolean hasSmartBar() {
		// If the method cannot be found, cannot be invoked or returns null, the exception is
		// caught and false is returned.
		try {
			// 反射调用Build.hasSmartBar()
			Method method = Class.forName("android.os.Build").getMethod(
					"hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
		}
		return false;
	}

}
