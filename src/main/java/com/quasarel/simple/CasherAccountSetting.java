/*
 * Shows a form for editing one shop account: the manager name, a phone-number account, a remark
 * and an image verification code. onCreate reads shopId, accountId and the starting field values
 * from intent extras, builds the verification-image URL from stored preferences, and wires the
 * click listeners. The contact-pick button leads back to onActivityResult, which copies the picked
 * contact's first phone number into the account field. submit checks the fields and sends an
 * EditShopAccount2Request with shopId and accountId. submit and onSaveResult are static and take
 * the activity as a parameter, so whatever calls them must pass the live instance.
 */
package com.quasarel.simple;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.Res.IdRes;
import com.quasarel.simple.Res.LayoutRes;
import com.quasarel.simple.Res.StringRes;
import com.quasarel.simple.dataservice.request.EditShopAccount2Request;
import com.quasarel.simple.dataservice.response.GetEditShopAccountResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.DensityUtils;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.view.CommonDialog;

public class CasherAccountSetting extends BaseActivity
{
    TextView        shopNameView;
    EditText        managerNameInput;
    TextView        accountLabel;
    EditText        accountInput;
    ImageView       pickContactButton;
    EditText        remarkInput;
    EditText        verifyCodeInput;
    AsyncImageView  verifyCodeImage;
    LinearLayout    verifyCodeContainer;
    TextView        submitButton;
    
    /**
     * Set only from the intent extras in onCreate and sent unchanged by submit; either may be null
     * if the extra was not supplied.
     */
    String shopId;
    String accountId;
    
    private final String accountType = "1";
    
    /**
     * Checks run in order and stop at the first failure, which shows a toast and sends nothing.
     * Name, remark and code are trimmed but the account is not, so spaces typed around a number
     * reach isPhoneNumber and the request as they are. The remark is the only field that may be
     * empty.
     */
    static void submit(CasherAccountSetting setting)
    {
        String managername = setting.managerNameInput.getText().toString().trim();
        String account = setting.accountInput.getText().toString();
        String remark = setting.remarkInput.getText().toString().trim();
        String verifycode = setting.verifyCodeInput.getText().toString().trim();
        
        if(TextUtils.isEmpty(managername))
        {
            NetworkUtils.showToast(setting, "\u6536\u94f6\u5458\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        else if(TextUtils.isEmpty(account))
        {
            NetworkUtils.showToast(setting, "\u6536\u94f6\u5458\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        else if(!NetworkUtils.isPhoneNumber(account))
        {
            NetworkUtils.showToast(setting, "\u6536\u94f6\u5458\u8d26\u53f7\u5fc5\u987b\u662f\u624b\u673a\u53f7!");
        }
        else if(TextUtils.isEmpty(verifycode))
        {
            NetworkUtils.showToast(setting, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a!");
        }
        else
        {
            EditShopAccount2Request req = new EditShopAccount2Request(setting.context);
            req.setShopid(setting.shopId);
            req.setAccountid(setting.accountId);
            req.setManagername(managername);
            req.setAccount(account);
            req.setRemark(remark);
            req.setVerifycode(verifycode);
            req.setType("10");
            RequestManager.getInstance().sendRequest(setting.context, req, new SaveAccountCallback(setting));
            // The loading indicator is shown once the request is queued; onSaveResult hides it
            // first on every path.
            setting.showLoading();
        }
    }
    
    /**
     * A null response and a non-"0" ret both end in a short toast. A non-"0" ret prefers the
     * server's txt and falls back to the request_failed string when txt is empty. Only ret "0"
     * opens the success dialog.
     */
    static void onSaveResult(CasherAccountSetting setting, GetEditShopAccountResponse response)
    {
        setting.hideLoading();
        
        if(response != null)
        {
            if("0".equals(response.getRet()))
            {
                CommonDialog dialog = new CommonDialog(setting.context);
                // The dialog cannot be dismissed with back or an outside tap, and its cancel
                // button is hidden, so the user must press the single confirm button; that
                // listener is given both the activity and the dialog.
                dialog.setCancelable(false);
                CommonDialog.resetStyle();
                dialog.setMessage("\u4fdd\u5b58\u6210\u529f", 17);
                dialog.hideCancelButton();
                dialog.setConfirmButton("\u786e\u5b9a", new SaveSuccessClickListener(setting, dialog));
                dialog.show();
            }
            else
            {
                String txt = response.getTxt();
                String msg = TextUtils.isEmpty(txt) ? setting.getString(StringRes.request_failed) : txt;
                Toast.makeText(setting.context, msg, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Uses the resource-id overload of Toast.makeText, so the id is resolved to the
            // request_failed text at display time.
            Toast.makeText(setting.context, StringRes.request_failed, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Always returns a two-slot array: [0] is the display name and [1] is the first phone number
     * found. A slot stays null when nothing matches or when any exception is caught, so callers
     * must null-check each slot.
     */
    private String[] getContactNameAndPhone(Uri contactUri)
    {
        String[] result = new String[2];
        
        try
        {
            ContentResolver resolver = getContentResolver();
            Cursor c = resolver.query(contactUri, null, null, null, null);
            
            if(c != null)
            {
                // The return value is not checked; on an empty cursor the next getString throws,
                // the catch below handles it, and both slots stay null.
                c.moveToFirst();
                
                result[0] = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); 

                String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
           
                // Phones are selected by appending the contact id to the CONTACT_ID selection,
                // with no sort order, so a contact with several numbers yields whichever row the
                // provider returns first.
                Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, 
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                
                if (phone != null)
                {
                    if(phone.moveToFirst())
                    {
                        result[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();
                }
                
                c.close();
            }
            
        }
        catch(Exception e)
        {
        }
        
        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // resultCode is not examined; the contact lookup runs whenever request 101 returns a
        // non-null data intent.
        switch (requestCode) 
        {
        // contact picked for the account field
        case 101:
            if(data != null)
            {
                try
                {
                    Uri uri = data.getData();
                    
                    String[] result = getContactNameAndPhone(uri);
                    
                    // Only the phone number is copied; the account field keeps its old text when
                    // the contact has no number.
                    if(result != null && result[1] != null)
                    {
                        accountInput.setText(result[1]);
                    }
                }
                catch(Exception e)
                {
                }
            }
            break;
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be inflated before any of the findViewById calls below.
        setContentView(LayoutRes.casher_account_setting);
        
        
        Intent intent = getIntent();
        
        shopId = intent.getStringExtra("shopid");
        accountId = intent.getStringExtra("accountid");
        
        String account = intent.getStringExtra("account");
        String managername = intent.getStringExtra("managername");
    	String remark = getIntent().getStringExtra("remark");
    	
		( (TextView) findViewById(IdRes.title_text) ).setText("\u6536\u94f6\u5458\u8d26\u53f7\u8bbe\u7f6e");
		( (ImageView) findViewById(IdRes.back_button) ).setOnClickListener( new BackClickListener(this) );
		
		shopNameView = (TextView)findViewById(IdRes.manager_name_label);
		managerNameInput = (EditText)findViewById(IdRes.manager_name_input);
		accountLabel = (TextView)findViewById(IdRes.casher_account_label);
		accountInput = (EditText)findViewById(IdRes.casher_account_input);
		pickContactButton = (ImageView)findViewById(IdRes.pick_contact_button);
		
		remarkInput = (EditText)findViewById(IdRes.remark_input);
		
		verifyCodeInput = (EditText)findViewById(IdRes.casher_verify_code_input);
		verifyCodeImage = (AsyncImageView)findViewById(IdRes.verify_code_image);
		verifyCodeContainer = (LinearLayout)findViewById(IdRes.verify_code_container);
		submitButton = (TextView)findViewById(IdRes.submit_button);
		
		
		// Missing extras give null here, and TextView shows null as an empty field.
		managerNameInput.setText(managername);
		accountInput.setText(account);
		remarkInput.setText(remark);

		// Unlike the login screen, this screen always shows the verification-code section.
		verifyCodeContainer.setVisibility(View.VISIBLE);
        // The image URL is the stored verification-code URL plus the session id under "shbsid" and
        // a "prefix" of "1", so the image is tied to the current session.
        String iurl = preferences.getString("prefs_str_verifycodeurl", "");
        
        iurl = NetworkUtils.appendParam(iurl, "shbsid", preferences.getString("prefs_str_sessionid", ""));
        iurl = NetworkUtils.appendParam(iurl, "prefix", "1");
        verifyCodeImage.setImageUrl(iurl);
        String str = "image verify code: "+ iurl;
        DensityUtils.log();
        
        // Tapping the image and the image's load events are handled by listeners that hold this
        // activity.
        verifyCodeImage.setOnClickListener(new RefreshCodeClickListener(this));        
        verifyCodeImage.setOnLoadListener(new CodeLoadCallback(this));
		
		// Each required label starts with a red asterisk followed by gray text; these are the two
		// fields whose emptiness submit rejects.
		SpanTextBuilder b = SpanTextBuilder.create();
		b.append("*", Color.RED);
		b.append("\u6536\u94f6\u5458\u59d3\u540d", Color.parseColor("#646464"));
		
		shopNameView.setText(b.build());
		

		b = SpanTextBuilder.create();
		b.append("*", Color.RED);
		b.append("\u6536\u94f6\u5458\u8d26\u53f7", Color.parseColor("#646464"));
		accountLabel.setText(b.build());
		
		// The submit button gets a rounded orange background drawable that is built in code rather
		// than taken from a resource.
		submitButton.setBackgroundDrawable(NetworkUtils.createRoundDrawable(context, Color.parseColor("#ff7300"), 2));
		
		pickContactButton.setOnClickListener(new PickContactClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener2(this));	
    }
}
