/*
 * Shows the "not authorized" state: a switch that starts off and an optional tip. Turning the
 * switch on first checks that the Alipay app is installed. If it is, the business's openisvurl
 * opens with a VIEW intent, and the switch is turned back off with a toast if that fails. If
 * Alipay is missing, a dialog asks the user to install it, and confirming makes a hosting
 * AlipayIsvSettingActivity reload the grant state.
 */
package com.quasarel.simple.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetGrantStateResponse;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.SwitchButton;

public class AlipayIsvAuthNotFragment extends BaseFragment {

    /**
     * Checked with Tools.checkApkExist before any authorization URL is opened.
     */
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    SwitchButton switch_button_isv;
    LinearLayout layout_tip;
    TextView text_view_tip;

    GetGrantStateResponse.Business extraBusiness;
    String extraTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alipay_isv_auth_not, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            extraTip = arguments.getString("tip");
            // Without a "business" argument, turning the switch on after the install check does
            // nothing and the switch stays on.
            extraBusiness = arguments.getParcelable("business");
        }

        switch_button_isv = view.findViewById(R.id.switch_button_isv);
        layout_tip = view.findViewById(R.id.layout_tip);
        text_view_tip = view.findViewById(R.id.text_view_tip);


        // Set before the listener is attached, so this initial state never calls startOpenIsv.
        switch_button_isv.setChecked(false);
        switch_button_isv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to on acts; turning off, including the reset in the catch below,
                // is ignored.
                if (isChecked) {
                    startOpenIsv();
                }
            }
        });

        // The tip row appears only when the tip is non-empty, so null and "" both hide it.
        if (!TextUtils.isEmpty(extraTip)) {
            layout_tip.setVisibility(View.VISIBLE);
            text_view_tip.setText(extraTip);
        } else {
            layout_tip.setVisibility(View.GONE);
        }
    }

    private void startOpenIsv() {
        // When Alipay is missing, the switch is left on and the dialog takes over.
        if (!Tools.checkApkExist(getActivity(), ALIPAY_PACKAGE_NAME)) {
            showInstallAlipayDialog();
            return;
        }
        GetGrantStateResponse.Business business = extraBusiness;
        if (business != null) {
            String openisvurl = business.getOpenisvurl();
            // A null url, or no activity able to handle the url, throws here; the switch is then
            // turned back off and a short message is shown.
            try {
                Uri uri = Uri.parse(openisvurl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            } catch (Exception e) {
                switch_button_isv.setChecked(false);
                Toast.makeText(switch_button_isv.getContext(), "无法打开支付宝授权页面", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showInstallAlipayDialog() {
        final PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("您的手机未安装支付宝，请先安装支付宝客户端", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.VisibileLine();
        dialog.setLeftBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                FragmentActivity activity = getActivity();
                // After the install prompt, the host reloads the grant state instead of this
                // fragment resetting the switch.
                if (activity != null && activity instanceof AlipayIsvSettingActivity) {
                    ((AlipayIsvSettingActivity)activity).performRequestGetGrantState();
                }
            }
        });
        dialog.show();
    }


}
