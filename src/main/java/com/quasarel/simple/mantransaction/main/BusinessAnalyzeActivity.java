/*
 * Menu screen with two rows: the business-data row opens OperatingDataActivity and the order-query
 * row opens ScreeningActivity. For a cashier account, as reported by Prefs, only the order-query
 * row is shown.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Prefs;

/**
 * 经营分析
 */
public class BusinessAnalyzeActivity extends BaseActivity{
    
    LinearLayout layout_business_data;
    LinearLayout layout_order_query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; it also goes through BaseActivity's
        // back-button wiring, which initActionBar then replaces.
        setContentView(R.layout.activity_business_analyze);
        initActionBar();
        
        layout_business_data = (LinearLayout)findViewById(R.id.layout_business_data);
        layout_order_query = (LinearLayout)findViewById(R.id.layout_order_query);
        
        layout_business_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OperatingDataActivity.class);
                context.startActivity(intent);
            }
        });
        layout_order_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScreeningActivity.class);
                startActivity(intent);
            }
        });
        // Both branches set both rows explicitly, so the result does not depend on the layout's
        // default visibility.
        if(Prefs.from(context).accountTypeOfCasher()){
            layout_business_data.setVisibility(View.GONE);
            layout_order_query.setVisibility(View.VISIBLE);
        }else{
            layout_business_data.setVisibility(View.VISIBLE);
            layout_order_query.setVisibility(View.VISIBLE);
        }
        
    }

    /**
     * Assumes the layout contains btn_back and title; if either is missing, the calls below throw
     * a NullPointerException.
     */
    private void initActionBar() {
        ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BusinessAnalyzeActivity.this.finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("经营分析"); 
    }
}
