/*
 * Lets the user change their password. Tapping confirm checks the three fields in order, builds an
 * UpdatePwdRequest from the old and new values and sends it through RequestManager. The reply
 * comes back asynchronously: with ret "0" the server's text is shown and the screen closes, any
 * other ret shows that text and keeps the form, and a null reply is reported as a network error.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.UpdatePwdRequest;
import com.quasarel.simple.dataservice.response.UpdatePwdResponse;
import com.quasarel.simple.utils.RequestManager;

public class ModifyPwdActivity extends Activity {

    private TextView title;
    private ImageView btn_back;

    private EditText password;
    private EditText newPassword;
    private EditText reNewPassword;
    private Button confirm;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypwdactivity);
        // Kept so the anonymous click and response listeners can show toasts against this
        // activity.
        mContext = this;
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.title);
        title.setText("修改密码");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        password = (EditText) findViewById(R.id.password);
        newPassword = (EditText) findViewById(R.id.newpassword);
        reNewPassword = (EditText) findViewById(R.id.renewpassword);

        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so a tap shows one toast
                // only; e.g. old filled and new empty gives the new-password prompt without
                // checking the repeat field.
                if(TextUtils.isEmpty(password.getText())){
                    Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(newPassword.getText())){
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(reNewPassword.getText())){
                    Toast.makeText(mContext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                }else if (!newPassword.getText().toString().equals(reNewPassword.getText().toString())){
                    Toast.makeText(mContext, "新密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when all three fields are non-empty and both new values match;
                    // the repeated value itself is not sent.
                    UpdatePwdRequest request = new UpdatePwdRequest(mContext);
                    request.setNewpwd(newPassword.getText().toString());
                    request.setOldpwd(password.getText().toString());

                    RequestManager.getInstance().doRequest(mContext, request, new ResponseListener<UpdatePwdResponse>() {
                        @Override
                        public void onResponse(UpdatePwdResponse response) {
                            // A null response is treated as a network failure; the fields keep
                            // their contents so the user can simply tap confirm again.
                            if(response == null){
                                Toast.makeText(mContext, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                            }else{
                                if("0".equals(response.getRet())){
                                    Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


}
