/*
 * Shows a cashier account's details from intent extras: the manager name, account and remark, plus
 * a picture loaded from a URL into a square view sized to the screen width less 80 dp. The submit
 * button goes to SubmitClickListener, and ctype decides whether the back key sends a broadcast.
 */
package com.quasarel.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.NetworkUtils;

public class CasherAccountDetailActivity extends BaseActivity {

    Context context4;
    private TextView titleView;
    private ImageView backButton;

    TextView managerView;
    TextView accountView;
    TextView remarkView;
    AsyncImageView picView;
    
    private Button submitButton;
    
    /**
     * Defaults to 0 when the extra is absent; only 2 triggers the broadcast in onKeyDown.
     */
    int ctype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_casher_account_detail);
        
        context4= this;
        // Subtracts NetworkUtils.dipToPx of 80 from the display width; the result is used for both
        // sides of the picture below.
        int width = getWindowManager().getDefaultDisplay().getWidth() - NetworkUtils.dipToPx(context4, 80);
        
        String cuid = this.getIntent().getStringExtra("account");
        String cname = this.getIntent().getStringExtra("managername");
        String cpwd = this.getIntent().getStringExtra("pwd");
        String cremark = this.getIntent().getStringExtra("remark");
        String purl = this.getIntent().getStringExtra("pic");

        ctype = this.getIntent().getIntExtra("ctype", 0);
        
        titleView = (TextView) findViewById(IdRes.title_text);
        titleView.setText(StringRes.title_casher_account_detail);
        
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new CasherBackListener(this));
        
        managerView = (TextView) findViewById(IdRes.manager_name_text);
        accountView = (TextView) findViewById(IdRes.account_text);
        remarkView = (TextView) findViewById(IdRes.remark_text);
        picView = (AsyncImageView) findViewById(IdRes.pic_image);
        
        submitButton = (Button) findViewById(IdRes.casher_submit_button);
        
        managerView.setText(cname);
        accountView.setText(cuid);
        remarkView.setText(cremark);
        
        // Width and height are both set to width, so the picture is square whatever the layout
        // file says.
        ViewGroup.LayoutParams lp = picView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        picView.setLayoutParams(lp);
        picView.reset();
        
        picView.loadUrl(purl);
        
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Only the back key finishes this screen. When ctype is 2, the account-changed
     * broadcast is sent first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Other keys get the default handling unchanged.
    	if (keyCode != KeyEvent.KEYCODE_BACK) {
    		return super.onKeyDown(keyCode, event);
    	}
    	if (ctype == 2) {
    		Intent i = new Intent("com.shanhui.casheraccountchanged");
            sendBroadcast(i);
        }
        
        // finish is called before the event is passed on, so the back key's default handling runs
        // on an activity that is already finishing.
        finish();
        return super.onKeyDown(keyCode, event);
    }

}
