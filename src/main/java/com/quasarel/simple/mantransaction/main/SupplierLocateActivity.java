/*
 * Shows an entry screen with a full-width header image and two buttons that open different input
 * activities, SupplierInfoInputActivity and SupplierInfoPersonActivity. The header height is
 * scaled from the screen width. Each button label mixes a large and a small text size. The back
 * key exits the app through WoApplication instead of only closing this screen.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

public class SupplierLocateActivity extends BaseActivity {

    ImageView image_view_top;
    TextView btn_locate_supplier;
    TextView btn_locate_personal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_locate);

        // The header keeps a fixed 960:1193 width-to-height ratio at full screen width. For
        // example, a 1080-pixel-wide screen gives a height of (int)(1193 * 1080 / 960) = 1342. The
        // float cast keeps the fraction until the final truncation.
        int screenWidth = Tools.getScreenWidth(SupplierLocateActivity.this);
        image_view_top = (ImageView) findViewById(R.id.image_view_top);
        ViewGroup.LayoutParams layoutParams = image_view_top.getLayoutParams();
        // When the view has no params yet, new LinearLayout params are built; otherwise the
        // existing ones are edited in place. setLayoutParams is called in both cases so the new
        // size is laid out.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (1193 * (float)screenWidth / 960));
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (1193 * (float)screenWidth / 960);
        }
        image_view_top.setLayoutParams(layoutParams);

        btn_locate_supplier = findViewById(R.id.btn_locate_supplier);
        btn_locate_supplier.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#ff7300"), 2));
        SpanTextBuilder builder1 = SpanTextBuilder.newInstance();
        // addSpan is called right after each append, so the 17 size and then the 12 size apply to
        // the text just added; the true flag means the sizes are in dip.
        builder1.append("现在入驻").addSpan(new AbsoluteSizeSpan(17, true));
        builder1.append("（有营业执照）").addSpan(new AbsoluteSizeSpan(12, true));
        btn_locate_supplier.setText(builder1.create());
        btn_locate_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSupplierInfoInput();
            }
        });


        btn_locate_personal = findViewById(R.id.btn_locate_personal);
        btn_locate_personal.setBackgroundDrawable(Tools.getCornerColorDrawable(context, Color.parseColor("#5830a3"), 2));
        SpanTextBuilder builder2 = SpanTextBuilder.newInstance();
        builder2.append("现在入驻").addSpan(new AbsoluteSizeSpan(17, true));
        builder2.append("（没营业执照）").addSpan(new AbsoluteSizeSpan(12, true));
        btn_locate_personal.setText(builder2.create());
        btn_locate_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPersonalInfoInput();
            }
        });
    }

    private void startSupplierInfoInput() {
        Intent intent = new Intent(this, SupplierInfoInputActivity.class);
        startActivity(intent);
    }

    private void startPersonalInfoInput() {
        Intent intent = new Intent(this, SupplierInfoPersonActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling never runs; other keys
        // fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WoApplication application = (WoApplication)getApplication();
            application.exitApp(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
