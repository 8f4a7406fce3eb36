package com.quasarel.simple.mantransaction.ms2.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a fixed-length code (6 characters): one field whose text is the code, masked unless
 * made visible.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;

    private EditText inputView;
    private PasswordType passwordType = PasswordType.NUMBER;
    private boolean passwordVisible = false;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        inputView.setGravity(Gravity.CENTER);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setLetterSpacing(0.5f);
        applyInputType();
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String psw = s.toString();
                    listener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void applyInputType() {
        int type;
        if (passwordType == PasswordType.NUMBER) {
            type = InputType.TYPE_CLASS_NUMBER | (passwordVisible ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (passwordType == PasswordType.TEXTWEB) {
            type = InputType.TYPE_CLASS_TEXT | (passwordVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        } else if (passwordType == PasswordType.TEXTVISIBLE || passwordVisible) {
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        inputView.setInputType(type);
    }

    @Override
    public void setPassword(String password) {
        inputView.setText(password == null ? "" : password);
    }

    @Override
    public void clearPassword() {
        setPassword("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        applyInputType();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
        applyInputType();
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener l) {
        this.listener = l;
    }

    public interface OnPasswordChangedListener {
        /**
         * 密码每次改变时
         */
        void onTextChanged(String psw);

        /**
         * 输入满位数时
         */
        void onInputFinish(String psw);
    }
}
