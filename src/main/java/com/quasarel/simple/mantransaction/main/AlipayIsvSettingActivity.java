/*
 * Shows the Alipay ISV authorization state for the stored supplier id. It queries the state on
 * every onResume and on each refresh tap, and shows a placeholder instead when there is no
 * network. On success the state picks a fragment: "0" not authorized, "1" in progress, "2" done.
 * That fragment receives the tip and the business in its arguments. The response is kept in resp
 * for the "说明" button, which is shown only for state "0" with a non-empty explainurl and opens
 * that URL in WebActivity.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetGrantStateRequest;
import com.quasarel.simple.dataservice.response.GetGrantStateResponse;
import com.quasarel.simple.fragment.AlipayIsvAuthDuringFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthNotFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthYetFragment;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

public class AlipayIsvSettingActivity extends BaseActivity {

    TextView btn_right;
    private LinearLayout noList;
    private TextView noListInfo, btnRefresh;
    private ImageView noListImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_isv_setting);
        // The views bound here must exist before onResume, whose request path reads noList,
        // btnRefresh and btn_right.
        initActionBar();
    }

    private void initActionBar() {
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlipayIsvSettingActivity.this.finish();
            }
        });
        TextView textViewTitle = (TextView) findViewById(R.id.title);
        textViewTitle.setText("支付宝ISV设置");
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("说明");
        // The button starts hidden; only fillData decides whether it shows.
        btn_right.setVisibility(View.GONE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startHelpUrl();
            }
        });

        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);
        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performRequestGetGrantState();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume refreshes the state after returning from another screen, for
        // example from an authorization flow.
        performRequestGetGrantState();
    }

    public void performRequestGetGrantState() {
        // When offline no request is sent; the placeholder offers "重新加载", and tapping it runs this
        // same check again.
        if (!com.quasarel.simple.utils.Tools.isNetworkAvailable(context)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
        } else {
            // The placeholder is hidden before the request, so an earlier offline message does not
            // stay on screen.
            noList.setVisibility(View.GONE);
            showLoadDialog();
            GetGrantStateRequest mRequest = new GetGrantStateRequest(this);
            mRequest.setSupplierid(settings.getString("prefs_str_supplierid", ""));
            RequestManager.getInstance().doRequest(context, mRequest, new ResponseListener<GetGrantStateResponse>() {
                public void onResponse(GetGrantStateResponse response) {
                    handleResponseGetGrantState(response);
                }
            });
        }
    }

    private void handleResponseGetGrantState(GetGrantStateResponse response) {
        // The dialog is dismissed first, so it closes whatever the outcome.
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                fillData(response);
            } else {
                String message = response.getTxt();
                if (TextUtils.isEmpty(message))
                    message = getString(R.string.str_netError);
                Tools.toast(context, message);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }

    /**
     * 填充界面数据
     */
    private void fillData(GetGrantStateResponse resp) {
        // resp is replaced only on a "0" reply, so after a failure startHelpUrl still uses the
        // last successful response.
        this.resp = resp;

        String state = resp.getState();
        final String tip = resp.getTip();
        final GetGrantStateResponse.Business business = resp.getBusiness();
        final Fragment fragment;

        if ("0".equals(state)) {
            fragment = new AlipayIsvAuthNotFragment();
        } else if ("1".equals(state)) {
            fragment = new AlipayIsvAuthDuringFragment();
        } else if ("2".equals(state)) {
            fragment = new AlipayIsvAuthYetFragment();
        } else {
            // An unknown state leaves whichever fragment is already in the container.
            fragment = null;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tip", tip);
            bundle.putParcelable("business", business);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }

        // The button is reset to hidden on each fill, so a later state other than "0" hides a
        // button shown earlier.
        btn_right.setVisibility(View.GONE);
        if ("0".equals(state) && business != null && !TextUtils.isEmpty(business.getExplainurl())) {
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    GetGrantStateResponse resp;

    private void startHelpUrl() {
        // Both null checks are needed, because resp is null until the first successful reply and
        // the business may be absent.
        if (resp != null && resp.getBusiness() != null) {
            String explainurl = resp.getBusiness().getExplainurl();
            if (!TextUtils.isEmpty(explainurl)) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", explainurl);
                startActivity(intent);
            }
        }
    }
}
