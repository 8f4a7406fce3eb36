/*
 * Shows the business analysis menu with a back button and two tappable sections, each routed to
 * its own listener. Staff accounts see only the bottom section; other accounts see both.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.AccountHelper;

public class BusinessAnalyzeActivity extends BaseActivity {

    LinearLayout topLayout;
    LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_business_analyze);

        ImageView btnBack = (ImageView) findViewById(IdRes.back_button);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new BusinessBackListener(this));

        TextView titleText = (TextView) findViewById(IdRes.title_text);
        titleText.setText("经营分析");

        topLayout = (LinearLayout) findViewById(IdRes.analyze_top_layout);
        bottomLayout = (LinearLayout) findViewById(IdRes.analyze_bottom_layout);
        topLayout.setOnClickListener(new ShopClickListener(this));
        bottomLayout.setOnClickListener(new StaffClickListener(this));

        // Uses the context field that BaseActivity.onCreate sets, so super.onCreate must run
        // first.
        AccountHelper ah = AccountHelper.getInstance(context);
        // Visibility is set in both branches, so the result does not depend on the layout's
        // defaults.
        if (ah.isStaffAccount()) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
