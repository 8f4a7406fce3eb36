/*
 * Shows one text field, filled from the "cacheStr" extra and titled from "naviTitleStr", and
 * limits it by the "editType" extra: "1" gives a number keyboard and an 11-character cap, "2" a
 * 20-character cap, and any other value 50. A TextWatcher keeps the cacheStr field in step with
 * the text and cuts over-long input. Saving checks cacheStr and, if it passes, returns it as the
 * "cacheStr" extra with RESULT_OK, then closes the screen through SHBaseActivityManager. Back
 * first shows a save prompt when there is text to lose.
 */
package com.quasarel.simple.mantransaction.loans.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

/**
 * 通用编辑界面（手机号、名字、地址）
 */


public class SHCustomCommEditActivity extends BaseActivity implements View.OnClickListener{

    public static final String tag = "SHCustomCommEditActivity";
    public static final int requestCode = 7511;

    private ImageView naviBack;
    private TextView naviTitle;
    private String naviTitleStr;
    private TextView naviRightBtn;

    private EditText activity_a_custom_commedit_et;
    /**
     * Current text of the field, and the value that is checked and returned on save. It stays null
     * only if no extra was passed and the user never typed; after any edit it is non-null, and ""
     * when the field is cleared.
     */
    private String cacheStr;
    /**
     * Per the messages below, "1" means phone number, "2" name and "0" address; other values,
     * including null, get no type-specific checks.
     */
    private String editType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_custom_common_edit);

        // Each extra is read only when present, so a missing extra leaves its field null.
        if(getIntent().getStringExtra("cacheStr") != null) {
            cacheStr = getIntent().getStringExtra("cacheStr");
            Config.Log(tag, "******cacheStr = " + cacheStr);
        }

        if(getIntent().getStringExtra("naviTitleStr") != null) {
            naviTitleStr = getIntent().getStringExtra("naviTitleStr");
            Config.Log(tag, "******naviTitleStr = " + naviTitleStr);
        }

        if(getIntent().getStringExtra("editType") != null){
            editType = getIntent().getStringExtra("editType");
            Config.Log(tag, "********editType = " + editType);
        }

        initView();
        // The screen registers with the manager because every close path here goes through its
        // finishActivity(getClass()).
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    /**
     * The lifecycle overrides from here to onDestroy only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key-down is handled here and not passed to super, so the save prompt runs in
        // its place.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            showAlertForMarkInfoSave();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            showAlertForMarkInfoSave();
        }else if(v.getId() == R.id.btn_right){
            saveEditedInfo();
        }

        // The keyboard is hidden after both the back arrow and save, even when save is rejected
        // and the screen stays open.
        Tools.hidenKeyBoard(SHCustomCommEditActivity.this,activity_a_custom_commedit_et);
    }

    private void initView(){
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setPadding( Config.dip2px(66.0F),0,Config.dip2px(66.0F),0);
        naviTitle.setText(naviTitleStr);

        naviRightBtn = (TextView) findViewById(R.id.btn_right);
        naviRightBtn.setText("保存");
        naviRightBtn.setOnClickListener(this);

        activity_a_custom_commedit_et = (EditText) findViewById(R.id.activity_a_custom_commedit_et);
        // Only type "1" switches to a number keyboard; other types keep the layout's input type.
        if(editType != null && editType.equals("1")){
            //设置数字键盘
            activity_a_custom_commedit_et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }
        // The text is set before the watcher is added, so prefilling neither truncates nor changes
        // cacheStr; an over-long cached value stays until the next edit.
        if(cacheStr != null) {
            activity_a_custom_commedit_et.setText(cacheStr);
        }
        //手机号不能超过11位，名字不能超过20字，其他不能超过50字
        activity_a_custom_commedit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 13 digits with type "1" shows a toast, keeps the first 11 in
                // cacheStr and sets them back into the field, which calls the watcher again with
                // 11 characters; that call passes the check.
                if (s == null) return;
                if (editType != null && editType.equals("1")) {
                    if (s.toString().length() > 11) {
                        Toast.makeText(SHCustomCommEditActivity.this, "不能超过" + 11 + "位", Toast.LENGTH_SHORT).show();
                        cacheStr = s.toString().substring(0, 11);
                        activity_a_custom_commedit_et.setText(cacheStr);
                    }
                } else {
                    int limitNum = 50;
                    // "0" and unknown types both keep 50; only "2" lowers the limit to 20.
                    if (editType != null && editType.equals("0")) {
                        limitNum = 50;
                    } else if (editType != null && editType.equals("2")) {
                        limitNum = 20;
                    }

                    if (s.toString().length() > limitNum) {
                        Toast.makeText(SHCustomCommEditActivity.this, "不能超过" + limitNum + "字", Toast.LENGTH_SHORT).show();
                        cacheStr = s.toString().substring(0, limitNum);
                        activity_a_custom_commedit_et.setText(cacheStr);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (editType != null && editType.equals("1")) {
                        if (s.toString().length() > 11) {
                            Toast.makeText(SHCustomCommEditActivity.this, "不能超过" + 11 + "位", Toast.LENGTH_SHORT).show();
                            cacheStr = s.toString().substring(0, 11);
                            activity_a_custom_commedit_et.setText(cacheStr);
                            return;
                        }
                    } else {
                        int limitNum = 50;
                        if (editType != null && editType.equals("2")) {
                            limitNum = 20;
                        }
                        if (s.toString().length() > limitNum) {
                            Toast.makeText(SHCustomCommEditActivity.this, "不能超过" + limitNum + "字", Toast.LENGTH_SHORT).show();
                            cacheStr = s.toString().substring(0, limitNum);
                            activity_a_custom_commedit_et.setText(cacheStr);
                            return;
                        }
                    }
                }
                // Stores the accepted text, including "" when the user clears the field.
                cacheStr = s.toString();
            }
        });
    }

    /**
     * Empty or null text closes at once with no result. Otherwise confirm tries to save, and
     * saveEditedInfo may refuse with a toast, leaving the screen open with the dialog gone. Cancel
     * closes without setting a result.
     */
    private void showAlertForMarkInfoSave(){
        if(cacheStr == null || cacheStr.equals("")){
            SHBaseActivityManager.getInstance().finishActivity(this.getClass());
        }else{
            final PublicDialog dialog = new PublicDialog(SHCustomCommEditActivity.this);
            dialog.setTitle("提示");
            dialog.setMessage("是否保存?");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    saveEditedInfo();
                }
            });
            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SHBaseActivityManager.getInstance().finishActivity(SHCustomCommEditActivity.this.getClass());
                }
            });
            dialog.show();
        }
    }

    /**
     * Rules: empty text is refused for types 0, 1 and 2, but other types return "". A phone must
     * be exactly 11 characters starting with "1", so "13800000000" passes and "2380000000" or a
     * 10-digit value fails. A name needs at least 2 characters. A null value only shows a toast
     * for types 0, 1 and 2; other types do nothing.
     */
    private void saveEditedInfo(){
        if (cacheStr != null) {
            if(cacheStr.equals("")) {
                if(editType != null && editType.equals("1")){
                    Toast.makeText(SHCustomCommEditActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(editType != null && editType.equals("2")){
                    Toast.makeText(SHCustomCommEditActivity.this,"名字不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }else if(editType != null && editType.equals("0")){
                    Toast.makeText(SHCustomCommEditActivity.this,"地址信息不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                if(editType != null && editType.equals("1") && ((this.cacheStr.length() != 11) || !this.cacheStr.substring(0,1).equals("1")) ){
                    Toast.makeText(SHCustomCommEditActivity.this,"手机号格式不正确!",Toast.LENGTH_SHORT).show();
                    return;
                }else if(editType != null && editType.equals("2") && this.cacheStr.length() < 2){
                    Toast.makeText(SHCustomCommEditActivity.this,"名字长度至少2位",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The edited text goes back to the caller under the same "cacheStr" key it was passed
            // in with.
            Intent data = new Intent();
            data.putExtra("cacheStr", cacheStr);
            setResult(RESULT_OK, data);
            SHBaseActivityManager.getInstance().finishActivity(SHCustomCommEditActivity.this.getClass());

        }else{
            if(editType != null && editType.equals("1")){
                Toast.makeText(SHCustomCommEditActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                return;
            }else if(editType != null && editType.equals("2")){
                Toast.makeText(SHCustomCommEditActivity.this,"名字不能为空",Toast.LENGTH_SHORT).show();
                return;
            }else if(editType != null && editType.equals("0")){
                Toast.makeText(SHCustomCommEditActivity.this,"地址信息不能为空",Toast.LENGTH_SHORT).show();
                return;
            }
        }

    }

}
