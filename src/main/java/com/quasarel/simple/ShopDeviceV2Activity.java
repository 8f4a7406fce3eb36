/*
 * Shows the shop's activation code and its device login accounts, and opens a dialog with a code
 * image that can be saved to storage. onCreate builds the views with the shop panel, help link and
 * account list hidden, shows a loading state, and sends a GetShopKeyRequest with a callback built
 * around this activity. handleShopKeyResponse takes the activity and the response, stores the
 * Business in the business field and fills the views. The click handlers read business and do
 * nothing while it is still null. Tapping the code text or an account row opens
 * showActivationDialog, whose save button draws the dialog's code area into a bitmap through
 * saveCodeImage.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.GetShopKeyRequest;
import com.quasarel.simple.dataservice.response.GetShopKeyResponse;
import com.quasarel.simple.dataservice.response.GetShopKeyResponse.AccountInfo;
import com.quasarel.simple.dataservice.response.GetShopKeyResponse.Business;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopDeviceV2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    TextView shopNameView;
    
    TextView activationCodeView;
    
    LinearLayout accountListLayout;
    
    ListView accountListView;
    
    ShopDeviceAccountAdapter accountAdapter;
    
    List<AccountInfo> accounts;
    
    LinearLayout shopInfoLayout;
    
    /**
     * Set only by handleShopKeyResponse on a successful response and null until then, which makes
     * onClick ignore both the help link and the activation code.
     */
    Business business;
    
    TextView helpLink;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.aj_shop_devices);
        
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ShopDeviceBackListener(this));
        
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("机具管理");
        
        helpLink = (TextView) findViewById(R.id.tv_title_right);
        helpLink.setText("如何使用?");
        // Stays hidden until a response carries a non-empty help URL; the click listener is
        // attached at that same point.
        helpLink.setVisibility(View.GONE);
        
        shopInfoLayout = (LinearLayout) findViewById(R.id.adv_shop_info);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        activationCodeView = (TextView) findViewById(R.id.tv_activation_code);
        
        accountListLayout = (LinearLayout) findViewById(R.id.adv_accounts);
        accountListView = (ListView) findViewById(R.id.lv_accounts);
        // The handler later refills this same list in place with clear and addAll and then calls
        // notifyDataSetChanged, so the field is not reassigned after this point.
        accounts = new ArrayList<AccountInfo>();
        accountAdapter = new ShopDeviceAccountAdapter(this, this, accounts);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        
        // The shop panel stays hidden until a response arrives with ret "0" and a business object.
        shopInfoLayout.setVisibility(View.GONE);
        
        // The loading state is cleared by the first statement of handleShopKeyResponse, whether or
        // not the response succeeded.
        showLoading();
        GetShopKeyRequest req = new GetShopKeyRequest(this);
        RequestManager.getInstance().sendRequest(context, req, new ShopDeviceResponseCallback(this));
    }
    
    @Override
    public void onClick(View view) {
        // Both views get this activity as their click listener only from handleShopKeyResponse,
        // and only when the help URL or the shop key is non-empty.
        if (helpLink == view) {
            if (null != business) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", business.getHelpurl());
                startActivity(intent);
            }
        } else if (activationCodeView == view) {
            if (null != business) {
                // The text view shows getShopkey, but the dialog is given getShopkeycode, which it
                // loads as an image address.
                showActivationDialog(business.getShopname(), "设备激活码", business.getShopkeycode());
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // ListView positions include header views, so those are removed first. With one header,
        // row position 1 maps to accounts index 0, and the header itself becomes -1 and fails the
        // range check.
        position = position - accountListView.getHeaderViewsCount();
        if (position >= 0 && position < accounts.size()) {
            AccountInfo item = accounts.get(position);
            
            showActivationDialog(item.getLoginname(), "账号登录码", item.getLoginkeycode());
        }
    }
    
    /**
     * Builds a fresh centered dialog on every call. lineUrl is passed to AsyncImageView.loadImage,
     * so it must be something that view can load, and lable is the caption shown with the image.
     */
    private void showActivationDialog(String shopName, String lable, String lineUrl) {
        final CustomDialog dialog = CustomDialogBuilder.create(ShopDeviceV2Activity.this).setLayout(R.layout.dialog_codes).setGravity(Gravity.CENTER).applyDefaults().build();
        
        // saveCodeImage later renders this container, so the container must enclose the name, the
        // caption and the code image.
        final LinearLayout container = (LinearLayout) dialog.findViewById(R.id.to_codes_container);
        
        TextView shopNameView = (TextView) dialog.findViewById(R.id.tv_dialog_msg);
        shopNameView.setText(shopName);
        
        TextView activationLabelView = (TextView) dialog.findViewById(R.id.tv_activation_label);
        activationLabelView.setText(lable);
        
        AsyncImageView iv = (AsyncImageView) dialog.findViewById(R.id.iv_qrcode);
        iv.reset();
        iv.loadImage(lineUrl);
        
        TextView save = (TextView) dialog.findViewById(R.id.tv_save_code);
        save.setBackgroundDrawable(NetworkUtils.createRoundedDrawable(this, Color.parseColor("#ff5500"), 2));
        // The listener holds the container, so the save renders the dialog's views as they are
        // laid out at the moment of the tap.
        save.setOnClickListener(new SaveImageClickListener(this, container));
        
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    /**
     * 将激活码区域绘制成图片并保存
     */
    static void saveCodeImage(ShopDeviceV2Activity activity, LinearLayout container) {
        // The bitmap takes the container's current size. Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height, so a container that has not been
        // laid out ends in the catch and no message is shown.
        try {
            // RGB_565 has no alpha channel and uses two bytes per pixel, so a 600 by 800 container
            // needs 960,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.RGB_565);
            if (bitmap != null) {
                container.draw(new Canvas(bitmap));
                // The toast shown depends only on the boolean returned by NetworkUtils.saveBitmap.
                if (NetworkUtils.saveBitmap(activity, bitmap)) {
                    Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Static handler that takes the activity explicitly and updates its fields; it clears the
     * loading state first, whatever the outcome.
     */
    static void handleShopKeyResponse(ShopDeviceV2Activity activity, GetShopKeyResponse response) {
        activity.hideLoading();
        if (response != null) {
            // Success needs ret equal to "0" and a non-null business. A "0" response without a
            // business falls to the else branch and shows its txt or the default message.
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                activity.business = response.getBusiness();
                activity.shopInfoLayout.setVisibility(View.VISIBLE);
                activity.shopNameView.setText(activity.business.getShopname());
                // The shop key is shown as a grey label followed by the key in blue and
                // underlined. The click listener that opens the activation dialog is attached only
                // in this branch.
                if (!TextUtils.isEmpty(activity.business.getShopkey())) {
                    SpanTextBuilder stb = SpanTextBuilder.create();
                    stb.appendColored("门店激活码: ", Color.parseColor("#646464"));
                    stb.append(activity.business.getShopkey()).setSpan(new ForegroundColorSpan(Color.parseColor("#01a2e8")))
                            .setSpan(new UnderlineSpan());
                    activity.activationCodeView.setText(stb.build());
                    activity.activationCodeView.setOnClickListener(activity);
                } else {
                    // With an empty key the text is cleared, but no listener is attached here.
                    activity.activationCodeView.setText("");
                }
                if (!TextUtils.isEmpty(activity.business.getHelpurl())) {
                    activity.helpLink.setVisibility(View.VISIBLE);
                    activity.helpLink.setOnClickListener(activity);
                }
                // The account area is shown only for a non-null, non-empty login account list.
                // Otherwise its layout and ListView are hidden, and the accounts list keeps
                // whatever it held before.
                if (activity.business.getLoginaccount() != null && activity.business.getLoginaccount().size() > 0) {
                    activity.accountListLayout.setVisibility(View.VISIBLE);
                    activity.accountListView.setVisibility(View.VISIBLE);
                    activity.accounts.clear();
                    activity.accounts.addAll(activity.business.getLoginaccount());
                    activity.accountAdapter.notifyDataSetChanged();
                } else {
                    activity.accountListLayout.setVisibility(View.GONE);
                    activity.accountListView.setVisibility(View.GONE);
                }
            } else {
                String txt = response.getTxt();
                // A blank txt falls back to the default_error_msg string resource.
                String msg = TextUtils.isEmpty(txt) ? activity.getString(R.string.default_error_msg) : txt;
                NetworkUtils.showToast(activity.context, msg);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.default_error_msg));
        }
    }
}
