/*
 * Shows a loan promotion page. onCreate inflates the layout, initView reads the screen width and
 * looks up the views, and initDate then sizes the banner image and the detail panel from that
 * width. Click handlers do one of three things: start the loan application screen for a result,
 * open SHLoansH5PublicityPageActivity with a title and URL extra for the borrowing notes, FAQ or
 * agreements, or show an action sheet listing two agreements. The activity registers itself with
 * SHBaseActivityManager, and both the back icon and the hardware back key close it through that
 * manager.
 */
package com.quasarel.simple.mantransaction.loans.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.toolview.ActionSheet;
import com.quasarel.simple.utils.Config;

public class SHLoansNativePublicityPageActivity extends BaseActivity {

    private LinearLayout ll_detail;
    private ImageView iv_back,iv_top;
    private TextView tv_receive,tv_author,tv_borrowing,tv_question;
    /**
     * Screen width in pixels, set in initView; every size computed in initDate derives from it.
     */
    private int width;
    /**
     * Shared by all click handlers; each handler assigns a fresh Intent before filling it, so no
     * extras carry over between launches.
     */
    private Intent intent;
    /**
     * Assigned in showSheet; the sheet's own item and cancel listeners reach the sheet through
     * this field to dismiss it.
     */
    ActionSheet actionSheetForContact1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shloans_controal);

        // Must run before initDate, which needs width and the view fields set here.
        initView();
        initDate();

        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent();
                intent.setClass(SHLoansNativePublicityPageActivity.this, SHLoansApplyFragmentActivity.class);
                // Passes on the ifNeedSelectShop extra this screen was started with; if it was
                // absent, null is forwarded.
                intent.putExtra("ifNeedSelectShop", getIntent().getStringExtra("ifNeedSelectShop"));
                // Started for a result with request code 1.
                startActivityForResult(intent, 1);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen by class through the manager it was registered with at the end
                // of onCreate.
                SHBaseActivityManager.getInstance().finishActivity(SHLoansNativePublicityPageActivity.this.getClass());
            }
        });

        tv_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheet();
            }
        });

        tv_borrowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent();
                intent.setClass(SHLoansNativePublicityPageActivity.this, SHLoansH5PublicityPageActivity.class);
                intent.putExtra("title", "借款须知");
                intent.putExtra("url", Config.BORROWING_REQUIREMENTS);
                startActivity(intent);
            }
        });

        tv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent();
                intent.setClass(SHLoansNativePublicityPageActivity.this, SHLoansH5PublicityPageActivity.class);
                intent.putExtra("title","常见问题");
                intent.putExtra("url",Config.COMMON_PROBLEMS);
                startActivity(intent);
            }
        });

        SHBaseActivityManager.getInstance().addActivity(SHLoansNativePublicityPageActivity.this);
    }

    private void showSheet(){
        actionSheetForContact1 = new ActionSheet.DialogBuilder(SHLoansNativePublicityPageActivity.this)
                .addSheet("我来贷用户注册协议", getResources().getColor(R.color.shloans_orange), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the sheet before opening the agreement page.
                        actionSheetForContact1.dismiss();
                        intent=new Intent();
                        intent.setClass(SHLoansNativePublicityPageActivity.this, SHLoansH5PublicityPageActivity.class);
                        intent.putExtra("title","我来贷用户注册协议");
                        intent.putExtra("url", Config.LOAN_REGISTER_AGREEMENT);
                        startActivity(intent);
                    }
                })
                .addSheet("个人信息授权书",
                        getResources().getColor(R.color.shloans_gray),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionSheetForContact1.dismiss();
                                intent=new Intent();
                                intent.setClass(SHLoansNativePublicityPageActivity.this, SHLoansH5PublicityPageActivity.class);
                                intent.putExtra("title","个人信息授权书");
                                intent.putExtra("url", Config.LOAN_AUTHORIZATION);
                                startActivity(intent);
                            }
                        })
                .setCancelTextColor(getResources().getColor(R.color.shloans_blue))
                .addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact1.dismiss();
                    }
                }).create();
    }

    private void initDate() {
        ViewGroup.LayoutParams layoutParams=iv_top.getLayoutParams();
        // Keeps the banner at a 375:306 width-to-height ratio; for width 1080 this gives
        // 330480/375 = 881 after integer division.
        layoutParams.height=width*306/375;
        iv_top.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams) ll_detail.getLayoutParams();
        // The panel takes 87% of the screen width, e.g. 93960/100 = 939 for width 1080.
        layoutParams2.width=width*87/100;
        // 260/32500 equals 0.8/100, so the height is 80% of the panel width; for width 1080,
        // 24429600/32500 = 751.
        layoutParams2.height=width*87*260/32500;
        // A negative margin of half the panel height (375 for width 1080) pulls the panel up so it
        // overlaps the bottom of the banner.
        layoutParams2.topMargin= -(width*87*260/65000);
        ll_detail.setLayoutParams(layoutParams2);
    }

    private void initView() {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the display width through the context field inherited from BaseActivity.
        width = wm.getDefaultDisplay().getWidth();

        tv_receive=(TextView) findViewById(R.id.tv_receive);
        iv_top=(ImageView) findViewById(R.id.iv_top);
        ll_detail=(LinearLayout) findViewById(R.id.ll_detail);
        iv_back=(ImageView) findViewById(R.id.iv_back);

        tv_author=(TextView) findViewById(R.id.tv_author);
        tv_borrowing=(TextView) findViewById(R.id.tv_borrowing);
        tv_question=(TextView) findViewById(R.id.tv_question);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK返回键，
            // Only the key-down of BACK is consumed here, so the screen closes once per press; the
            // matching key-up falls through to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                SHBaseActivityManager.getInstance().finishActivity(this.getClass());
                return true;
            }
        }

        // Every key other than BACK takes the normal dispatch path.
        return super.dispatchKeyEvent(event);
    }
}
