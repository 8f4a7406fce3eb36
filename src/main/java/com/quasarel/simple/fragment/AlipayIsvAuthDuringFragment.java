/*
 * Shows the "authorization in progress" prompt with a tip taken from the fragment arguments and
 * two buttons. Confirming starts phone verification for the isv action and hides the prompt.
 * Cancelling asks for confirmation and then sends a grant-cancel request carrying the supplier id
 * stored in preferences. On success, a hosting AlipayIsvSettingActivity reloads the grant state,
 * and any other host is finished. Failures show the server text or a generic network error toast.
 */
package com.quasarel.simple.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GrantCancelRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

public class AlipayIsvAuthDuringFragment extends BaseFragment{


    LinearLayout layout_container;
    TextView text_view_tip;
    TextView text_view_ok;
    TextView text_view_cancel;

    String extraTip;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alipay_isv_auth_during, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        layout_container = view.findViewById(R.id.layout_container);
        text_view_tip = view.findViewById(R.id.text_view_tip);

        text_view_ok = view.findViewById(R.id.text_view_ok);
        text_view_cancel = view.findViewById(R.id.text_view_cancel);

        Bundle arguments = getArguments();
        if (arguments != null) {
            extraTip = arguments.getString("tip");
        }
        // With no "tip" argument, extraTip stays null.
        text_view_tip.setText(extraTip);


        // Made visible on each view creation, undoing the GONE set after a verification launch.
        layout_container.setVisibility(View.VISIBLE);

        text_view_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVerify();
            }
        });

        text_view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickCancel();
            }
        });


    }


    public void handleVerify() {
        Intent intent = new Intent(getActivity(), UserPhoneVerifyActivity.class);
        intent.putExtra("action", "action_alipay_isv");
        // The verification result comes back to this fragment with request code 101.
        startActivityForResult(intent, 101);

        // Hidden right after launching, so the prompt is not shown while verification is in
        // progress.
        layout_container.setVisibility(View.GONE);
    }

    private void handleClickCancel() {
        final PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("关闭后将取消isv授权\n确定要关闭吗?", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.VisibileLine();
        dialog.setLeftBtn("不关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightBtn("仍然关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so the loading dialog is the
                // only one on screen.
                performRequestGrantCancel();
            }
        });
        dialog.show();
    }

    private void performRequestGrantCancel() {
        showLoadDialog();

        GrantCancelRequest request = new GrantCancelRequest(getActivity());
        // Falls back to an empty supplier id if none has been stored.
        request.setSupplierid(Prefs.from(getActivity()).sp().getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseGrantCancel(response);
            }
        });
    }

    private void handleResponseGrantCancel(BaseResponse response) {
        // The response can arrive after the host is closing; returning early avoids touching
        // dialogs or toasts on it.
        if (isActivityFinishing()) {
            return;
        }
        loadDialogDismiss();

        if (response != null) {
            // A ret of "0" counts as success; any other value, including null, takes the error
            // branch.
            if ("0".equals(response.getRet())) {
                FragmentActivity activity = getActivity();
                // instanceof is false for null, so the explicit null check is not needed for the
                // cast.
                if (activity != null && activity instanceof AlipayIsvSettingActivity) {
                    ((AlipayIsvSettingActivity)activity).performRequestGetGrantState();
                } else {
                    getActivity().finish();
                }
            } else {
                String txt = response.getTxt();
                // An empty or missing server message falls back to the generic network error
                // string.
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), txt);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
        }
    }

}
