/*
 * Shows the account settings screen: a titled page with a back button and a list of setting rows.
 * The list is backed by listData through SettingActionListAdapter, with a gray spacer footer below
 * it. Tapping a row passes the row's SettingAction tag to handleClickAction, which opens the phone
 * verify, password or account-switch screen. The settings and context fields come from
 * BaseActivity. onCreate must look up the views before it configures them.
 */
package com.quasarel.simple.mantransaction.mainpage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.SettingActionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.SettingAction;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.main.ChangeAccountSettingActivity;
import com.quasarel.simple.mantransaction.main.UserPhoneVerifyActivity;
import com.quasarel.simple.mantransaction.main.UserSetPasswordActivity;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号设置 page
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {
    /**
     * Tags compared with equals against SettingAction.getTag(); a tag that matches none of them is
     * ignored by handleClickAction and gives null from buildSettingAction.
     */
    private static final String ACTION_CHANGE_PHONE = "action_change_phone" ;
    private static final String ACTION_CHANGE_PASSWORD = "action_change_password" ;
    private static final String ACTION_CHANGE_ACCOUNT = "action_change_account" ;
    private static final String ACTION_USER_NAME = "action_user_name" ;

    private ImageView back ;
    private ListView listview ;
    private TextView title ;

    private SettingActionListAdapter listAdapter ;
    /**
     * Rows shown by the list; handed to the adapter in initListView.
     */
    private List<SettingAction> listData = new ArrayList<>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        // Must come first: title, back and listview are null until findView assigns them, so the
        // calls below would throw.
        findView() ;
        title.setText("账号");
        back.setOnClickListener(this);
        fillData() ;
        initListView() ;
    }

    private void fillData() {
        String phonenumber = settings.getString("account","") ;
        Tools.isPhoneNumber(phonenumber);
    }

    private void findView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
    }

    private void initListView() {
        View footer = new View(this) ;
        footer.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Full width and 20 dp tall, converted to pixels by Tools.dp2px.
        footer.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, Tools.dp2px(this,20))) ;
        listview.addFooterView(footer);
        listAdapter = new SettingActionListAdapter(this,listData) ;
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            finish() ;
        }
    }

    /**
     * A phone change first opens the verify screen with action "action_verify_old_phone"; the
     * other two tags open their screens with no extras.
     */
    private void handleClickAction(String tag) {
        if (ACTION_CHANGE_PHONE.equals(tag)) {
            Intent verifyPhoneIntent = new Intent(context,UserPhoneVerifyActivity.class);
            verifyPhoneIntent.putExtra("action","action_verify_old_phone");
            startActivity(verifyPhoneIntent);
        } else if (ACTION_CHANGE_PASSWORD.equals(tag)) {
            Intent verifyPwdIntent = new Intent(context , UserSetPasswordActivity.class) ;
            startActivity(verifyPwdIntent);
        } else if (ACTION_CHANGE_ACCOUNT.equals(tag)) {
            startActivity(new Intent(context,ChangeAccountSettingActivity.class));
        }
    }

    /**
     * Maps each known tag to a row with its display name; for example ACTION_CHANGE_PASSWORD
     * yields a SettingAction named 修改密码.
     */
    private SettingAction buildSettingAction(String tag) {
        if (ACTION_CHANGE_PHONE.equals(tag)) {
            return SettingAction.fromAction(tag).setName("更换手机号") ;
        } else if (ACTION_CHANGE_PASSWORD.equals(tag)) {
            return SettingAction.fromAction(tag).setName("修改密码") ;
        } else if (ACTION_CHANGE_ACCOUNT.equals(tag)) {
            return SettingAction.fromAction(tag).setName("切换账号") ;
        }
        return null ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer also takes a list position: with three rows it sits at position 3, which
        // equals getCount() and is rejected here along with negative positions.
        if (position < 0 || position >= listAdapter.getCount()) return;
        SettingAction action = listAdapter.getItem(position);
        // Null items and rows that are not action-type stop here, so only action rows reach
        // handleClickAction.
        if (action == null || !action.isTypeOfAction()) return;

        handleClickAction(action.getTag());
    }
}
