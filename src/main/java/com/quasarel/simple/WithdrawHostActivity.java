/*
 * Shows a supplier's unpaid, paid and in-progress withdrawal amounts, with rows that open the
 * withdraw option, setting and cash screens. onCreate wires the views, blanks the amounts and
 * keeps the help icon and the loading layout hidden. Each onResume sends a GetSuppliersInfoRequest
 * with type "1" and the supplier id from settings, then shows the loading layout. handleResponse
 * hides it again, fills the amounts and stores the help URL. The help icon is shown only when that
 * URL is non-empty, and openHelp opens the URL in WebActivity.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.dataservice.request.GetSuppliersInfoRequest;
import com.quasarel.simple.dataservice.response.GetSuppliersInfoResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.ShopWithdrawSettingActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;
import com.quasarel.simple.mantransaction.main.WithdrawCashActivity;
import com.quasarel.simple.mantransaction.main.WithdrawOptionActivity;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

public class WithdrawHostActivity extends BaseActivity implements View.OnClickListener {
    TextView unpaidAmountView;
    TextView paidAmountView;
    TextView payingAmountView;
    RelativeLayout optionRow;
    RelativeLayout settingRow;
    RelativeLayout cashRow;
    LinearLayout loadingLayout;

    /**
     * Help page taken from the last successful response; it stays null until then, so openHelp
     * does nothing before the first load.
     */
    String helpUrl;

    /**
     * Static entry point, wired to the help icon, that opens the stored URL with a fixed title and
     * ignores the call when no URL is set.
     */
    static void openHelp(WithdrawHostActivity activity) {
        if (!TextUtils.isEmpty(activity.helpUrl)) {
            Intent intent = new Intent(activity.context, WebActivity.class);
            intent.putExtra("url", activity.helpUrl);
            intent.putExtra("title", "提现帮助");
            activity.startActivity(intent);
        }
    }

    /**
     * Always hides the loading layout first. A null response or a non-zero ret shows a toast with
     * the server text when there is one, or the default error string otherwise, and leaves the
     * amounts and the help URL as they were.
     */
    static void handleResponse(WithdrawHostActivity activity, GetSuppliersInfoResponse response) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (response != null) {
            if ("0".equals(response.getRet())) {
                activity.unpaidAmountView.setText(response.getNopaidamount());
                activity.paidAmountView.setText(response.getPaidamount());
                activity.payingAmountView.setText(response.getPayingamount());
                activity.helpUrl = response.getHelpurl();
                // Once shown, the icon is not hidden again in this class; openHelp checks the URL
                // on each click.
                if (!TextUtils.isEmpty(activity.helpUrl)) {
                    ((ImageView) activity.findViewById(IdRes.help_image)).setVisibility(View.VISIBLE);
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity.getString(StringRes.error_default) : txt;
                Tools.toast(activity.context, message);
            }
        } else {
            Tools.toast(activity.context, activity.getString(StringRes.error_default));
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference, and each one opens its own screen with no extras.
        if (optionRow == v) {
            startActivity(new Intent(context, WithdrawOptionActivity.class));
        } else if (settingRow == v) {
            startActivity(new Intent(context, ShopWithdrawSettingActivity.class));
        } else if (cashRow == v) {
            startActivity(new Intent(context, WithdrawCashActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_withdraw_host);

        ImageView back = (ImageView) findViewById(IdRes.back_button);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new WithdrawHostBackClickListener(this));

        TextView titleView = (TextView) findViewById(IdRes.title_text);
        titleView.setText("提现");

        TextView rightButton = (TextView) findViewById(IdRes.right_text);
        rightButton.setVisibility(View.GONE);

        ImageView help = (ImageView) findViewById(IdRes.help_image);
        help.setVisibility(View.GONE);
        help.setImageResource(DrawableRes.ic_help);
        help.setOnClickListener(new HelpClickListener(this));

        unpaidAmountView = (TextView) findViewById(IdRes.unpaid_amount_text);
        paidAmountView = (TextView) findViewById(IdRes.paid_amount_text);
        payingAmountView = (TextView) findViewById(IdRes.paying_amount_text);

        optionRow = (RelativeLayout) findViewById(IdRes.option_row);
        settingRow = (RelativeLayout) findViewById(IdRes.setting_row);
        cashRow = (RelativeLayout) findViewById(IdRes.cash_row);
        loadingLayout = (LinearLayout) findViewById(IdRes.loading_layout);

        // Amounts start blank and stay blank until a successful response arrives.
        unpaidAmountView.setText("");
        paidAmountView.setText("");
        payingAmountView.setText("");

        optionRow.setOnClickListener(this);
        settingRow.setOnClickListener(this);
        cashRow.setOnClickListener(this);

        // Stays hidden until onResume sends the first request.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the option, setting or cash screen fetches the
        // totals again; the loading layout is shown once the request has been handed to
        // RequestManager.
        GetSuppliersInfoRequest request = new GetSuppliersInfoRequest(this);
        request.setType("1");
        request.setId(settings.getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(context, request, new HostInfoResponseCallback(this));
        loadingLayout.setVisibility(View.VISIBLE);
    }
}
