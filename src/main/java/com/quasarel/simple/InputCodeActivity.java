/*
 * Shows a code-entry screen where a custom NumKeyboard, rather than the system keyboard, edits
 * codeEdit. The keyboard is attached with handler, and each message it receives calls startVerify.
 * startVerify shows loading only when the application reports a usable network, then starts a
 * background thread. The keyboard's position is derived from the "content_height" extra. The help
 * button opens LoginRegisterActivity with "show_help" set and closes this screen; the back key
 * also closes it.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.entity.TestVerifyInfo;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.NumKeyboard;

import java.lang.reflect.Method;

public class InputCodeActivity extends BaseActivity {
	
	private TextView titleText;
	private ImageView backButton, helpButton;
	private NumKeyboard keyboard;
	
	EditText codeEdit;
	TestVerifyInfo verifyInfo;
	
	/**
	 * Handed to keyboard.attach below. handleMessage ignores msg.what and any data, so every
	 * message delivered here starts verification.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startVerify();
		}
	};
	
    /**
     * Looks up a static no-argument hasSmartBar method on android.os.Build by reflection. Where
     * that method does not exist the lookup throws and the catch leads to false; invoke(null)
     * works because the method is static.
     */
    private static boolean hasSmartBar() {
        try {
            // Invoke Build.hasSmartBar()
            final Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
        }
        return false;
    }

    private void startVerify() {
        // Without a network nothing happens here: no loading indicator and no thread.
        if (((WoApplication) getApplication()).checkNetwork(this)) {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_input_code);
        
        // Without the extra, the height defaults to the screen height minus 50.
        int height = getIntent().getIntExtra("content_height", DensityUtils.screenHeight - 50);
        
		titleText = (TextView)findViewById(IdRes.title_text);
		// The title is the stored store name, or empty if none was ever saved.
		titleText.setText(preferences.getString("prefs_str_storename", ""));
		
		backButton = (ImageView)findViewById(IdRes.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		codeEdit = (EditText)findViewById(IdRes.code_edit);
		
		// Touching the field reveals the custom keyboard. Returning false lets the EditText still
		// handle the touch itself, for example to place the cursor.
		codeEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyboard.setVisibility(View.VISIBLE);
				return false;
			}
		});
		
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});		
		
		keyboard = (NumKeyboard)findViewById(IdRes.num_keyboard);
		
		int heightMargin = 0;
		// An extra 50dp is reserved when a smart bar is present.
		if (hasSmartBar()) heightMargin = DensityUtils.dpToPx(50f);
		// Third argument: content height minus the 216dp keyboard height minus the smart-bar
		// margin. For example, with height 1800px, 216dp = 648px and a 150px margin, it is 1800 -
		// 648 - 150 = 1002.
		keyboard.attach(codeEdit, handler, height - DensityUtils.dpToPx(216f) - heightMargin, DensityUtils.screenWidth);
		
		helpButton = (ImageView)findViewById(IdRes.help_button);
		helpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InputCodeActivity.this, LoginRegisterActivity.class);
				intent.putExtra("show_help", true);
				startActivity(intent);
				// Finishing after the start means going back from the help screen does not return
				// here.
				finish();
			}
		});
		helpButton.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves long presses unconsumed.
				return false;
			}
		});
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed and only closes this screen.
			case KeyEvent.KEYCODE_BACK:	
				finish();
				return true;
				
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
}
