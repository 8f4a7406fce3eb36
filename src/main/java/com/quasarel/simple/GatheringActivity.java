/*
 * Takes a payment amount and, when the rebate switch is on, an amount that earns no rebate, then
 * opens QrCodeActivity with both as formatted strings. updateSubmitState parses the inputs again
 * and enables the submit view only for a price above 0 and at most 10000 whose no-rebate part does
 * not exceed it. onCreate and onResume reset the form and then call it. The keyboard dialog and
 * the notice strip are set up in onCreate, and showNotice fills the notice from a notification
 * request response.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.request.GetNotificationMsgRequest;
import com.quasarel.simple.dataservice.response.GetNotificationMsgResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.QrCodeActivity;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ShareDialog;
import com.quasarel.simple.utils.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GatheringActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout storeLayout;
    RelativeLayout inputLayout;
    EditText priceInput;
    
    ImageView toggleImage;
    
    /**
     * Created at construction, so it posts to the looper of the thread that builds the activity;
     * onResume uses it for the delayed RefocusRunnable.
     */
    private Handler handler= new Handler();
    
    ShareDialog shareDialog;
    
    RelativeLayout detailLayout;
    EditText norebateInput;
    
    LinearLayout noticeLayout;
    TextView noticeText;
    
    TextView submitButton;
    
    /**
     * Tracks the switch; updateSubmitState and onClick read it to decide whether the no-rebate
     * amount counts.
     */
    boolean rebateEnabled;
    
    /**
     * True from onResume until onPause.
     */
    boolean isResumed;

    /**
     * Applies the enabled look and listener first, then undoes them if the amounts fail, so the
     * submit view always ends in one of the two states.
     */
    final void updateSubmitState() {
        
    	submitButton.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
        submitButton.setText(getString(R.string.gathering_submit));  
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setClickable(true);
        
        submitButton.setOnClickListener(this);


        Float priceValue = 0.0F;
        Float noRebateValue = 0.0F;
        // The amount_prefix string is stripped before parsing. A parse error keeps 0 for any value
        // not yet parsed, so a bad price leaves both values at 0.
        String price = priceInput.getText().toString().trim().replace(getResources().getString(R.string.amount_prefix), "");
        String numder = norebateInput.getText().toString().trim().replace(getResources().getString(R.string.amount_prefix), "");
        try {
			if (!TextUtils.isEmpty(price))
				priceValue = Float.parseFloat(price);
			if (!TextUtils.isEmpty(numder)) {
				noRebateValue = Float.parseFloat(numder);
			}
		} catch (Exception e) {

		}

        String errorDesc = null;
        boolean canClick = false;
        // Examples: price 50 with rebate on and no-rebate 60 gives the norebate_over_price
        // message; price 10000 passes but 10000.01 does not; an empty or zero price disables the
        // view with the normal label and no message.
        if(priceValue > 0.0F)
        {
            if(priceValue > 10000F)
                errorDesc = getString(R.string.amount_over_limit);
            else
            if(rebateEnabled && noRebateValue > priceValue)
                errorDesc = getString(R.string.norebate_over_price);
            else
                canClick = true;
        }
        // Disabled state: grey background and text, smaller text when an error message is shown,
        // and no click listener.
        if(!canClick)
        {
        	submitButton.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#e6e6e6"), 2));
            if(!TextUtils.isEmpty(errorDesc))
            {
            	submitButton.setText(errorDesc);
            	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            } else
            {
            	submitButton.setText(getString(R.string.gathering_submit));
            	submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            }
            submitButton.setTextColor(Color.parseColor("#acacac"));
            submitButton.setOnClickListener(null);
            submitButton.setClickable(false);
        }
    }

    // 显示通知消息
    static void showNotice(GatheringActivity activity, GetNotificationMsgResponse response) {
        // The strip is shown only for a non-null response with ret "0" and a non-empty msg;
        // otherwise it stays hidden as onCreate left it.
        if (response != null && "0".equals(response.getRet())) {
            String msg = response.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                activity.noticeLayout.setVisibility(View.VISIBLE);
                activity.noticeText.setText(msg);
            }
        }
    }

    /**
     * Both directions clear the no-rebate text, so switching off and on again never keeps an old
     * value. Switching off also hides the keyboard dialog. This method does not refresh the submit
     * view itself.
     */
    private void setRebateEnabled(boolean flag)
    {
        
        rebateEnabled = flag;
        if(rebateEnabled)
        {
            toggleImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            detailLayout.setVisibility(View.VISIBLE);
            norebateInput.setText("");
            norebateInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        } else
        {
        	toggleImage.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            detailLayout.setVisibility(View.GONE);
            norebateInput.setText("");
            norebateInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            if(shareDialog != null)
                shareDialog.hide();
        }
    }
    
    @Override
    public void onClick(View v) {
        // The no-rebate amount is parsed only while the switch is on, so with it off the formatted
        // value sent as norebatemoney is "0".
        if (v == submitButton) {
            Float priceValue = 0.0F;
            Float noRebateValue = 0.0F;
            String price = priceInput.getText().toString().trim().replace(getResources().getString(R.string.amount_prefix), "");
            String numder = norebateInput.getText().toString().trim().replace(getResources().getString(R.string.amount_prefix), "");
            try {
                if (!TextUtils.isEmpty(price))
                {
                    priceValue = Float.parseFloat(price);
                }
                if (!TextUtils.isEmpty(numder) && rebateEnabled)
                {
                    noRebateValue = Float.parseFloat(numder);
                }
            } catch (Exception e) {}
            
            try
            {
                // The pattern has at most three fraction digits and grouping, with US symbols
                // whatever the device locale. Example: 1234.5 becomes "1,234.5", and the comma is then
                // removed to give "1234.5". If formatting throws, the stripped input text is sent
                // as it was.
                DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
                price = df.format(priceValue).replaceAll(",", "");
                numder = df.format(noRebateValue).replaceAll(",", "");
            }
            catch(Exception exception) { }
            // Both extras are strings, either formatted or, if formatting failed, the stripped
            // input text.
            Intent i = new Intent(this, QrCodeActivity.class);
            i.putExtra("price", price);
            i.putExtra("norebatemoney", numder);
            startActivity(i);
        } else if (v == toggleImage) {
            // Flips the switch through setRebateEnabled, which also clears the no-rebate input.
            setRebateEnabled(!rebateEnabled);
        } else if (v == storeLayout && shareDialog != null) {
            // Tapping the store area hides the keyboard dialog.
            shareDialog.hide();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering);
        
        getIntent();
        ImageView back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new GatheringBackClickListener(this));
        ((TextView) findViewById(R.id.title_text)).setText(settings.getString("prefs_str_storename", ""));
        
        storeLayout = (LinearLayout) findViewById(R.id.store_layout);
        inputLayout = (RelativeLayout)findViewById(R.id.input_layout);
        priceInput = (EditText)findViewById(R.id.price_input);

        toggleImage = (ImageView)findViewById(R.id.rebate_toggle);
        detailLayout = (RelativeLayout)findViewById(R.id.norebate_layout);
        norebateInput = (EditText)findViewById(R.id.norebate_input);
        
        noticeLayout = (LinearLayout)findViewById(R.id.notice_layout);
        noticeText = (TextView)findViewById(R.id.notice_text);
        submitButton = (TextView)findViewById(R.id.pay_button);
        
        // Keyboard dialog built from the number_keyboard XML and shown in keyboard_view; the touch
        // listeners below are attached only when it exists.
        shareDialog = new ShareDialog(this, getApplicationContext(), R.xml.number_keyboard, R.id.keyboard_view);

        
        storeLayout.setOnClickListener(this);
        
        setRebateEnabled(false);
        toggleImage.setOnClickListener(this);
        // Each amount field gets its own watcher and filter callback, bound to that field.
        priceInput.addTextChangedListener(new AmountTextWatcher(this, priceInput));
        Tools.addEditTextFilter(priceInput,new AmountChangeCallback(this, priceInput));
        if(shareDialog != null)
            priceInput.setOnTouchListener(new PriceTouchListener(this));

        norebateInput.addTextChangedListener(new AmountTextWatcher(this, norebateInput));
        Tools.addEditTextFilter(norebateInput, new AmountChangeCallback(this, norebateInput));
        if(shareDialog != null)
            norebateInput.setOnTouchListener(new NoRebateTouchListener(this));
        
        // Hidden before the request is made, so the notice appears only if showNotice reveals it.
        noticeLayout.setVisibility(View.GONE);
        submitButton.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
        updateSubmitState();
        
        GetNotificationMsgRequest request = new GetNotificationMsgRequest(this);
        // The response goes to NotificationCallback, which is given this activity.
        RequestManager.getInstance().doRequest(this, request, new NotificationCallback(this));
        
    }

    @Override
    public void onPause() {
    	super.onPause();
    	isResumed = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isResumed = true;
        // Each return to the screen starts over: rebate off, price cleared, focus on the price
        // input, and a further step through RefocusRunnable after 300 ms.
        setRebateEnabled(false);
        priceInput.setText(null);
        priceInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        if(!priceInput.hasFocus())
            priceInput.requestFocus();
        handler.postDelayed(new RefocusRunnable(this), 300L);
        updateSubmitState();
    }
}
