/*
 * Shows the Alipay ISV grant settings for the current supplier. Each resume shows a loading
 * indicator and requests the grant state with the supplier id from preferences, and the callback
 * hands the response to handleGrantState. That method stores a successful response, puts the
 * fragment for the state into the container and decides whether the title's "explain" button is
 * visible. Tapping that button reads the stored response and opens its explain URL in WebActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetGrantStateRequest;
import com.quasarel.simple.dataservice.response.GetGrantStateResponse;
import com.quasarel.simple.dataservice.response.GetGrantStateResponse.Business;
import com.quasarel.simple.fragment.AlipayIsvAuthDuringFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthNotFragment;
import com.quasarel.simple.fragment.AlipayIsvAuthYetFragment;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;

public class AlipayIsvSettingActivity extends BaseActivity {
    TextView explainView;

    /**
     * Set only by successful responses; until then openExplain does nothing.
     */
    GetGrantStateResponse grantState;

    static void openExplain(AlipayIsvSettingActivity activity) {
        // Nothing opens unless a successful response with business data and a non-empty explain
        // URL has been stored.
        if (activity.grantState != null && activity.grantState.getBusiness() != null) {
            String explainUrl = activity.grantState.getBusiness().getExplainurl();
            if (!TextUtils.isEmpty(explainUrl)) {
                Intent intent = new Intent(activity.context, WebActivity.class);
                intent.putExtra("url", explainUrl);
                activity.startActivity(intent);
            }
        }
    }

    // Shows the fragment matching the grant state: 0 not granted, 1 in progress, 2 granted
    static void handleGrantState(AlipayIsvSettingActivity activity, GetGrantStateResponse response) {
        // Loading is hidden first, so it is cleared on success, on server errors and on a null
        // response alike.
        activity.hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                activity.grantState = response;
                String state = response.getState();
                String tip = response.getTip();
                Business business = response.getBusiness();
                // Any state other than "0", "1" or "2" leaves the current fragment in place,
                // though grantState is still updated.
                Fragment fragment = null;
                if ("0".equals(state)) {
                    fragment = new AlipayIsvAuthNotFragment();
                } else if ("1".equals(state)) {
                    fragment = new AlipayIsvAuthDuringFragment();
                } else if ("2".equals(state)) {
                    fragment = new AlipayIsvAuthYetFragment();
                }
                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tip", tip);
                    bundle.putParcelable("business", business);
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss avoids the IllegalStateException that commit()
                    // throws when the response arrives after the activity has saved its state.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
                }
                // The button is hidden first and shown only for state "0" with an explain URL;
                // state "1" keeps it hidden even when a URL is present.
                activity.explainView.setVisibility(View.GONE);
                if ("0".equals(state) && business != null && !TextUtils.isEmpty(business.getExplainurl())) {
                    activity.explainView.setVisibility(View.VISIBLE);
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity.getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.request_failed));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_isv_setting);
        ImageView backView = (ImageView)findViewById(R.id.back_button);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new AlipayIsvBackClickListener(this));
        TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText("支付宝isv设置");
        explainView = (TextView)findViewById(R.id.title_right);
        explainView.setText("说明");
        // The button stays hidden until a grant-state response allows it.
        explainView.setVisibility(View.GONE);
        explainView.setOnClickListener(new AlipayIsvExplainClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is reloaded on every resume, not only on creation, so returning to this screen
        // shows the latest grant state.
        loadGrantState();
    }

    public final void loadGrantState() {
        showLoading();
        GetGrantStateRequest request = new GetGrantStateRequest(this);
        // When no supplier id is stored, an empty string is sent.
        request.setSupplierid(preferences.getString(
                "prefs_str_supplierid", ""));
        RequestManager.getInstance().send(context, request, new GrantStateCallback(this));
    }
}
