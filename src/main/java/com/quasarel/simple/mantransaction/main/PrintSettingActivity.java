/*
 * Lets the user set up receipt printing: an auto-print switch and a copy count, both kept as
 * strings in the shared settings, plus a button that prints a sample order. onCreate binds the
 * views, loads the stored values into them and wires the listeners. The copy count is picked from
 * a bottom dialog that writes the choice to both the label and the settings. A PosPrinterHelper is
 * created in onCreate, used by the test print and released in onDestroy.
 */
package com.quasarel.simple.mantransaction.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.OrderDetailBusiness;
import com.quasarel.simple.utils.PosPrinterHelper;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;
import com.quasarel.simple.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PrintSettingActivity extends BaseActivity {

    /**
     * Created in onCreate with this activity; printTest sends its sample order here, and onDestroy
     * calls unregisterPosReceiver on it.
     */
    PosPrinterHelper printerHelper;
    SwitchButton switch_button_auto_print;
    RelativeLayout layout_print_num;
    TextView text_view_print_num_value;
    TextView text_view_print_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        initActionBar();

        switch_button_auto_print = (SwitchButton)findViewById(R.id.switch_button_auto_print);
        layout_print_num = (RelativeLayout)findViewById(R.id.layout_print_num);
        text_view_print_num_value = (TextView)findViewById(R.id.text_view_print_num_value);
        text_view_print_test = (TextView)findViewById(R.id.text_view_print_test);

        printerHelper = new PosPrinterHelper(this);

        //是否自动打印
        if ("1".equals(settings.getString("prefs_str_switch_auto_print", "1"))){
            switch_button_auto_print.setChecked(true);
        }else {
            switch_button_auto_print.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so loading the stored value
        // does not write it back. From then on every toggle commits "1" or "0" under the key read
        // above, where a missing key defaults to "1", meaning auto print is on.
        switch_button_auto_print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putString("prefs_str_switch_auto_print", (isChecked)? "1":"0").commit();
            }
        });

        //选择打印联数
        layout_print_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPrintNum();
            }
        });
        //显示打印联数
        text_view_print_num_value.setText(settings.getString("prefs_str_print_num","1"));

        //打印测试按钮
        text_view_print_test.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff7300"), 2));
        text_view_print_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printTest();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the helper was assigned.
        if (printerHelper!=null){
            printerHelper.unregisterPosReceiver();
        }
        super.onDestroy();
    }

    /**
     * Shows the back arrow, whose only action is finishing this screen, and sets the screen title.
     */
    private void initActionBar(){
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("打印设置");
    }

    //实例订单，打印单笔详情
    private void printTest(){
        // The sample order has fixed texts and amounts and only exercises landiPrintOrderDetail;
        // nothing here reads the stored copy count.
        if (printerHelper!=null){
            OrderDetailBusiness business = new OrderDetailBusiness();
            business.setPayName("现有数据的值(微信)");
            business.setStorename("示例营销测试门店");
            business.setConsumeamount("1.00");
            business.setPayamount("1.00");
            business.setOrderid("Z16010100001");
            business.setPaytime("2016-12-1 00:00:00");
            printerHelper.landiPrintOrderDetail(business);
        }
    }

    //选择打印联数
    private void showDialogPrintNum(){
        // A new dialog is built on each tap: full width, anchored to the bottom with a slide
        // animation style, and reusing the licence-type layout and adapter to list copy counts.
        final ResourceDialog dialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();
        TextView text_view_title = (TextView)dialog.findViewById(R.id.text_view_title);
        text_view_title.setText("打印联数");

        ListLayout layout_list = (ListLayout)dialog.findViewById(R.id.layout_list);
        layout_list.setOnLayoutListener(new ListLayout.OnLayoutListener() {
            @Override
            public void onCreateDividerView(ListLayout listLayout) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#c9c9c9"));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(divider, dividerParams);
            }
            @Override
            public void onLayoutEnded(ListLayout listLayout) {
            }
        });

        // The options are the strings "1" to "4", the only values this screen can store under
        // prefs_str_print_num. The adapter's checkbox column is hidden because a tap selects the
        // value directly.
        List<String> licenceTypes = new ArrayList<>();
        licenceTypes.add("1");
        licenceTypes.add("2");
        licenceTypes.add("3");
        licenceTypes.add("4");
        SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this,licenceTypes);
        adapter.setShowCheckbox(false);
        layout_list.setAdapter(adapter);
        layout_list.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout parent, int position, View view) {
                // The item is the String itself, e.g. position 2 gives "3", which is shown and
                // committed unchanged before the dialog closes.
                String licenceType = (String)parent.getAdapter().getItem(position);

                text_view_print_num_value.setText(licenceType);
                settings.edit().putString("prefs_str_print_num",licenceType).commit();

                dialog.dismiss();
            }
        });

        // Back or a tap outside closes the dialog and leaves the stored count unchanged.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
