/*
 * Runs a member-card deduction screen in three steps: an amount entered on an on-screen keypad,
 * then a verification-code step, then a success page. bind() looks up the views and wires the
 * keypad, delete, pay and text-watcher listeners, and sets binded only at the end; the public
 * refresh and clear methods do nothing until that flag is set. observe() copies the view model's
 * LiveData values for the code field and its two buttons into widget text, colour and
 * clickability. The host activity, cast to IFLMS2DetailVC or BaseActivity, supplies the member
 * data and page switching, and the view model calls back through the interface methods for request
 * parameters and page changes.
 */
package com.quasarel.simple.mantransaction.ms2.detail.deductpage;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.Ms2DetailFragDeductBinding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailVC;
import com.quasarel.simple.utils.Config;

import java.lang.reflect.Method;

public class IFLMS2DeductFrag extends BaseDataBindingFragment<Ms2DetailFragDeductBinding, IFLMS2DeductViewModel> implements IFLMS2DeductViewModel.IFLMS2DeductViewModelInterface{

    public static final String TAG = IFLMS2DeductFrag.class.getSimpleName();
    TextView key;
    TextView tail;
    TextView balance;
    EditText mEditText;

    private TextView mTvpay;
    EditText vericodeEt;
    Button vericodeSendBtn, vericodeConfirmBtn;

    /**
     * Becomes true only at the end of bind(). Until then the view fields are null, so each public
     * refresh or clear method returns early instead of touching them.
     */
    private Boolean binded = false;

    @Override
    public int getLayout() {
        return R.layout.ms2_detail_frag_deduct;
    }

    /**
     * Unlike the methods below, this one has no binded check and only needs viewModel to exist.
     */
    public void showDeductPage() {
        viewModel.defaultPagaShow();
    }

    public void refreshInputFocus() {
        if (!binded) {
            return;
        }
        // The soft input is turned off before focus is requested, so that gaining focus does not
        // open the system keyboard over the keypad.
        disableShowSoftInput();
        if (!mEditText.hasFocus()) {
            mEditText.requestFocus();
        }
    }

    public void stopTimeCount() {
        if (!binded) {
            return;
        }

        viewModel.deductP.countStop();
    }

    public void clearVericodeInput() {
        if (!binded) {
            return;
        }

        vericodeEt.setText("");
        viewModel.deductP.updateVericode("");
    }

    public void clearMoneyInput() {
        if (!binded) {
            return;
        }

        mEditText.setText("");
        // setText("") already triggers PriceTextWatcher; the explicit call also greys out the pay
        // key with no extra parsing.
        changePayMoneyStatus(false);
    }

    public void clearInputFocus() {
        if (!binded) {
            return;
        }

        mEditText.clearFocus();
    }

    public void refreshDisplayData() {
        if (!binded) {
            return;
        }

        key.setText(getKey());
        // The tail shows only the last four digits in parentheses. For example, a mobile of
        // "5551234" displays "(1234)", and a shorter or null mobile displays "()".
        tail.setText("(" + getValueTail() + ")");
        balance.setText("¥" + getBalance());
    }

    @Override
    public void bind() {
        // Order matters: the view model is initialised and given this fragment as its callback
        // before it is bound, and the default page is shown only after binding.
        viewModel.init();
        viewModel.deductViewModelInterface = this;
        binding.setDeductViewModel(viewModel);

        viewModel.defaultPagaShow();

        key = (TextView)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_key);
        key.setText(getKey());

        tail = (TextView)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_tail);
        tail.setText("(" + getValueTail() + ")");

        mEditText = (EditText)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_et);

        balance = (TextView)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_balancevalue);
        balance.setText("¥" + getBalance());

        disableShowSoftInput();
        if (!mEditText.hasFocus()) {
            mEditText.requestFocus();
        }

        // Each digit key and the point key (tv_d) inserts its character at the caret through
        // setListener, which enforces the amount format.
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_1), "1");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_2), "2");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_3), "3");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_4), "4");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_5), "5");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_6), "6");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_7), "7");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_8), "8");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_9), "9");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_0), "0");
        setListener((TextView) binding.getRoot().findViewById(R.id.tv_d), ".");

        mTvpay = (TextView) binding.getRoot().findViewById(R.id.tv_pay);
        // The pay label is split over two lines with a newline.
        mTvpay.setText("扣\n款");
        mTvpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is copied into deductP.deductMoney before clearMoneyInput() empties
                // the field. Reversing these two steps would store an empty amount.
                if (isCanbuy()) {
                    viewModel.deductP.deductMoney = mEditText.getText().toString();
                    clearMoneyInput();
                    clearInputFocus();
                    Config.Log(TAG, " ********* 扣款金额输入验证通过，执行下一步，发送验证码..");
                    Config.Log(TAG, " ***** 即将扣除金额 viewModel.deductP.deductMoney: " + viewModel.deductP.deductMoney);

                    ((IFLMS2DetailVC)getActivity()).updateCurrPage(2);
                    ((IFLMS2DetailVC)getActivity()).updateNaviTitle("会员卡支付验证");

                    // Runs after the host has been switched to page 2 and retitled, so the
                    // verification view appears under the new title.
                    viewModel.vericodePageShow();
                }
            }
        });

        LinearLayout ll = (LinearLayout) binding.getRoot().findViewById(R.id.ll_d);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace removes the selection plus the character just before its start. For
                // "123" with the caret at 3, the result is "12" with the caret at 2. When start is
                // 0, nothing changes, even if text is selected.
                int start = mEditText.getSelectionStart();
                int end = mEditText.getSelectionEnd();

                String oldText = mEditText.getText().toString();
                String newText;
                if (start > 0) {
                    start--;
                    newText = oldText.substring(0, start) + oldText.substring(end);
                    mEditText.setText(newText);
                    mEditText.setSelection(start);
                }
            }
        });

        // Sets the initial pay-key state from the current text before the watcher is attached.
        // After that, PriceTextWatcher keeps the state in step with every change.
        updateViewStatePriceChanged();
        mEditText.addTextChangedListener(new PriceTextWatcher());

        vericodeEt = (EditText)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_vericode_et);
        vericodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the caret to the end before each edit, so typed characters always append
                // to the code.
                String temp = vericodeEt.getText().toString();
                int tempLen = temp.length();
                if (tempLen > 0 && (vericodeEt.getSelectionStart() < tempLen)) {
                    vericodeEt.setSelection(tempLen);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = vericodeEt.getText().toString();
                // Caps the code at 6 characters. The setText call runs this watcher again with
                // exactly 6 characters, which then skips this branch and ends the recursion.
                if (temp.length() > 6) {
                    temp = temp.substring(0, 6);
                    vericodeEt.setText(temp);
                    vericodeEt.setSelection(6);
                }

                // The resulting code, truncated or not, is pushed to deductP on every edit.
                if (viewModel != null && viewModel.deductP != null) {
                    viewModel.deductP.updateVericode(temp);
                }
            }
        });

        vericodeSendBtn = (Button)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_vericode_sendbtn);
        vericodeConfirmBtn = (Button)binding.getRoot().findViewById(R.id.ms2_detail_frag_deduct_vericode_confirmbtn);

        // Set last, so the public methods only run once every view field has been assigned.
        binded = true;
    }

    @Override
    protected void observe() {
        super.observe();

        // The observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime rather than the fragment view's.
        viewModel.vericode.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                vericodeEt.setText(s);
            }
        });

        viewModel.vericodeSendBtnTitle.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                vericodeSendBtn.setText(s);
            }
        });

        viewModel.vericodeSendBtnEnable.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    vericodeSendBtn.setClickable(true);
                    vericodeSendBtn.setTextColor(Color.parseColor("#f77441"));
                    vericodeSendBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_bg);
                } else {
                    vericodeSendBtn.setClickable(false);
                    vericodeSendBtn.setTextColor(Color.parseColor("#cecece"));
                    vericodeSendBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_gray_bg);
                }
            }
        });

        viewModel.vericodeConfirmBtnEnable.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    vericodeConfirmBtn.setClickable(true);
                    vericodeConfirmBtn.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_bg);
                } else {
                    vericodeConfirmBtn.setClickable(false);
                    vericodeConfirmBtn.setBackgroundResource(R.drawable.ms2_vericode_confirmbtn_gray_bg);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public String getDeductParamMemberId() {
        String memberId = ((IFLMS2DetailVC)getActivity()).getMemberId();
        // A null value is turned into an empty string, so request parameters are never null.
        return  memberId == null ? "" : memberId;
    }

    @Override
    public String getDeductParamCardnum() {
        String cardNum = ((IFLMS2DetailVC)getActivity()).getCardNum();
        return cardNum == null ? "" : cardNum;
    }

    @Override
    public String fetVericodeMobile() {
        String mobile = ((IFLMS2DetailVC)getActivity()).getMemberMobile();

        return  mobile == null ? "" : mobile;
    }

    @Override
    public void vericodeBgClick() {
        // Tapping the background drops focus from the code field and then asks the activity to
        // hide the keyboard.
        if (vericodeEt.hasFocus()) {
            vericodeEt.clearFocus();
        }
        ((BaseActivity)getActivity()).hideKeyboard();
    }

    /**
     * Hides the keyboard and the navigation bar, then switches the host to page 3.
     */
    @Override
    public void transferToDeductSuccessPage() {
        ((BaseActivity)getActivity()).hideKeyboard();
        ((IFLMS2DetailVC)getActivity()).hideNaviBar();
        ((IFLMS2DetailVC)getActivity()).updateCurrPage(3);
    }

    @Override
    public void transferToMainFromDeductSuccess() {
        ((IFLMS2DetailVC)getActivity()).transferToMainFromDeductSuccess();
    }

    // Keeps the system keyboard closed on focus; amounts come from the on-screen keypad.
    private void disableShowSoftInput() {
        // setShowSoftInputOnFocus is looked up by reflection as a public method. Any exception is
        // swallowed, and in that case the system keyboard may still appear on focus.
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            method = cls.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(mEditText, new Object[]{false});
        } catch (Exception e) {
        }
    }

    private String getKey() {
        String name = ((IFLMS2DetailVC)getActivity()).getMemberName();
        return name;
    }

    private String getValueTail() {
        String mobile = ((IFLMS2DetailVC)getActivity()).getMemberMobile();
        // Takes the last four characters only when at least four are present; otherwise it returns
        // an empty tail.
        if (mobile != null && mobile.length() >= 4) {
            return mobile.substring(mobile.length() - 4, mobile.length());
        } else {
            return "";
        }
    }

    private String getBalance() {
        String balance = ((IFLMS2DetailVC)getActivity()).getBalance();

        // A null or empty balance is shown as "0.00".
        if (balance == null || balance.equals("")) {
            balance = "0.00";
        }

        return balance;
    }

    private void setListener(TextView tv, final String content) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = mEditText.getSelectionStart();
                int end = mEditText.getSelectionEnd();

                Config.Log(TAG, " ****** start = " + start + ", end = " + end);
                String oldContent = mEditText.getText().toString();

                // A point is refused at the start of the field or when one already exists. A lone
                // "0" accepts only a point after it, so "0" plus "5" is refused while "0" plus "."
                // gives "0.".
                if (content.equals(".") && (start == 0 || oldContent.contains(".")))
                    return;
                if (content.equals("0") && oldContent.equals("0"))
                    return;
                if (oldContent.equals("0") && !content.equals(".")) {
                    return;
                }

                // Length is checked as if the key were appended at the end, whatever the caret
                // position. Without a point the limit is 5 characters (up to "99999"); with a
                // point it is 8 (up to "99999.99").
                String temp = oldContent + content;
                if (!temp.contains(".")) {
                    if (temp.length() > 5) {
                        return;
                    }
                } else {
                    if (temp.length() > 8) {
                        return;
                    }
                }

                // With the caret after the point and two decimal digits already present, digits are
                // refused; for "12.34" the point is at 2 and a caret at 3, 4 or 5 blocks input.
                if (oldContent.contains(".") && start > oldContent.indexOf(".")
                        && oldContent.length() - (end - start) - oldContent.indexOf(".") > 2) {
                    return;
                }

                if (oldContent.contains(".")) {
                    int point_index = oldContent.indexOf(".");
                    // The integer part already in the field may not be longer than 5 digits.
                    if (point_index > 5) {
                        return;
                    }
                    // With exactly one decimal digit present, a "0" typed right after a decimal
                    // "0" is refused, so "1.0" cannot become "1.00".
                    if (oldContent.length() == point_index + 2) {
                        if ((end == point_index + 2 && oldContent.substring(point_index + 1, oldContent.length()).equals("0")
                                && content.equals("0"))
                                ||
                                (end == point_index + 1 && oldContent.substring(point_index + 2, oldContent.length()).equals("0")
                                        && content.equals(0))) {
                            return;
                        }
                    }
                }

                // Inserts the key at the caret, replacing any selection, and puts the caret after
                // it. For "12" with the caret at 1 and key "5", the result is "152" with the caret
                // at 2.
                String text = oldContent.substring(0, start) + content + oldContent.substring(end);
                mEditText.setText(text);
                mEditText.setSelection(start +1);
            }
        });
    }

    /**
     * Strips the currency string resource, parses the rest as a float and accepts only values
     * above zero. Empty or unparsable text leaves f at 0, so "0." is refused and "0.01" is
     * accepted.
     */
    private boolean isCanbuy(){
        float f = 0f;
        String amount = mEditText.getText().toString().trim();
        amount = amount.replace(getResources().getString(R.string.yuan), "");
        try {
            if (!TextUtils.isEmpty(amount)) {
                f = Float.parseFloat(amount);
            }
        } catch (Exception e) {

        }
        return f > 0;
    }

    private void updateViewStatePriceChanged() {
        changePayMoneyStatus(isCanbuy());
    }

    /**
     * Besides the colour, clickability is switched, so a disabled pay key ignores taps entirely.
     */
    private void changePayMoneyStatus(boolean b) {
        if (b) {
            mTvpay.setClickable(true);
            mTvpay.setBackgroundColor(0xfff77441);
            mTvpay.setTextColor(0xffffffff);
        } else {
            mTvpay.setBackgroundColor(0xfff7f7f7);
            mTvpay.setTextColor(0xffcecece);
            mTvpay.setClickable(false);
        }
    }

    /**
     * Recomputes the pay-key state on every text change, including edits made with setText from
     * the keypad and backspace handlers.
     */
    class PriceTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateViewStatePriceChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

}
