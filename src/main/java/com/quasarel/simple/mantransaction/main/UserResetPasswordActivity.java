/*
 * Lets the user set a new login password for one of the accounts passed in through the intent, or
 * for two accounts at once. The account list is read in onCreate and reordered by changePosition,
 * and the tabs and request fields then read accounts by position. Tab clicks set mClickIndex, and
 * submit validates the form fields and builds an RtpwdRequest. That request carries one entry for
 * tab 0 or 1 (or a single account) and two entries for the "all" tab. A success response shows a
 * toast and closes the screen.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.ActivityUserResetPasswordBinding;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.RtpwdRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.ResetPasswordGetAccountInfoResp;
import com.quasarel.simple.mantransaction.utils.PasswordUtils;
import com.quasarel.simple.mantransaction.utils.ResponseUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

public class UserResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding a Parcelable ArrayList of UserInfo; the list is reordered in place by
     * changePosition.
     */
    public static final String INTENT_KEY_USER_INFO = "intent_key_user_info";
    private ArrayList<ResetPasswordGetAccountInfoResp.UserInfo> mUserInfos;
    private ActivityUserResetPasswordBinding mBinding;
    /**
     * Selected tab: 0 or 1 picks the account at that list position, 2 means both accounts; it
     * stays 0 when only one account is shown.
     */
    private int mClickIndex = 0;
    /**
     * Single Toast reused by toast() so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private Toast mToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfos = getIntent().getParcelableArrayListExtra(INTENT_KEY_USER_INFO);
        // Must run before initTopTitleWithUserInfo, because tab titles and the usertypes sent to
        // the server are read by list position.
        changePosition(mUserInfos);

        mBinding = DataBindingUtil.inflate(getLayoutInflater(),R.layout.activity_user_reset_password,null,false);
        mBinding.setLifecycleOwner(this);
        setContentView(mBinding.getRoot());
        mBinding.topLayout.title.setText("设置登录密码");
        mBinding.btnSubmit.setOnClickListener(this);
        initTopTitleWithUserInfo();
    }

    /**
     * 第一个为商户账号且第二个不是收银员账号时，交换两者顺序
     */
    private void changePosition(ArrayList<ResetPasswordGetAccountInfoResp.UserInfo> mUserInfos) {
        //添加保护
        if (mUserInfos == null || mUserInfos.size() <= 1) {
            return;
        }
        String secondString = mUserInfos.get(0).getUsertype();
        String thirdString = mUserInfos.get(1).getUsertype();
        if (secondString.equals("3") && !thirdString.equals("10")) {
            // Example: [A(type 3), B(type 0), C] becomes [B, A, B, C] after add(0, …), and
            // remove(2) drops the duplicate to give [B, A, C]; a type-3 first entry followed by a
            // type-10 entry keeps its order.
            mUserInfos.add(0,mUserInfos.get(1));
            mUserInfos.remove(2);
        }
    }

    /**
     * With one account the tab bar and the userResetFirst form are hidden, leaving only the
     * userResetSecond form; with two, both titles are set and tab 0 is selected. Since mClickIndex
     * starts at 0, that first changeVisByClick(0) does not clear any field.
     */
    private void initTopTitleWithUserInfo() {
        if (mUserInfos.size() <= 1) {
            mBinding.userTypeLayout.layoutRoot.setVisibility(View.GONE);
            mBinding.userResetFirst.layoutRoot.setVisibility(View.GONE);
        } else {
            mBinding.userTypeLayout.layoutRoot.setVisibility(View.VISIBLE);
            String typeOne = mUserInfos.get(0).getUsertype();
            mBinding.userTypeLayout.accountTypeOneTitleTv.setText(getTitleTextByType(typeOne));
            mBinding.titleOneTv.setText(getTitleTextByType(typeOne));

            String typeTwo = mUserInfos.get(1).getUsertype();
            mBinding.userTypeLayout.accountTypeTwoTitleTv.setText(getTitleTextByType(typeTwo));
            mBinding.titleTwoTv.setText(getTitleTextByType(typeTwo));

            mBinding.userTypeLayout.accountTypeThreeTitleTv.setText("全部");
            mBinding.userTypeLayout.accountTypeOneTitleTv.setOnClickListener(this);
            mBinding.userTypeLayout.accountTypeTwoTitleTv.setOnClickListener(this);
            mBinding.userTypeLayout.accountTypeThreeTitleTv.setOnClickListener(this);

            changeVisByClick(0);
        }
    }

    /**
     * Maps "3" to the merchant/admin label and "10" to the cashier label; any other value, null
     * included, gets the store-account label.
     */
    private String getTitleTextByType(String type) {
       String titleString = "3".equals(type) ? "商户账号/管理员账号"
                : ("10".equals(type) ? "收银员账号" : "门店账号");
       return titleString;
    }

    private void requestChangePassword(String onePassword, String onePasswordConfirm,
                                       String twoPassword, String twoPasswordConfirm) {
        RtpwdRequest request = new RtpwdRequest(this);
        // The login name always comes from the account at position 0, whichever tab is selected.
        request.setLoginname(mUserInfos.get(0).getLoginname());
        ArrayList<RtpwdRequest.ChangedInfo> changedInfos = new ArrayList<>();
        request.setUlist(changedInfos);

        // Tab 0 or 1, or a single account, sends one entry with the usertype of the account at
        // mClickIndex.
        if (mClickIndex != 2) {
            RtpwdRequest.ChangedInfo changedInfo = new RtpwdRequest.ChangedInfo();
            changedInfo.setPwd(onePassword);
            changedInfo.setPpwd(onePasswordConfirm);
            changedInfo.setUsertype(mUserInfos.get(mClickIndex).getUsertype());
            changedInfos.add(changedInfo);
        } else {
            // In the "all" tab the arguments are crossed: the "two" password (read from
            // userResetFirst) goes with position 0, and the "one" password (read from
            // userResetSecond) goes with position 1.
            RtpwdRequest.ChangedInfo changedInfoOne = new RtpwdRequest.ChangedInfo();
            changedInfoOne.setPwd(twoPassword);    //注意传参顺序
            changedInfoOne.setPpwd(twoPasswordConfirm);
            changedInfoOne.setUsertype(mUserInfos.get(0).getUsertype());
            changedInfos.add(changedInfoOne);
            RtpwdRequest.ChangedInfo changedInfoTwo = new RtpwdRequest.ChangedInfo();
            changedInfoTwo.setPwd(onePassword);
            changedInfoTwo.setPpwd(onePasswordConfirm);
            changedInfoTwo.setUsertype(mUserInfos.get(1).getUsertype());
            changedInfos.add(changedInfoTwo);
        }


        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>(){

            @Override
            public void onResponse(BaseResponse nativeResponse) {
                // Only a response accepted by ResponseUtils.checkResponse closes the screen;
                // otherwise the activity stays open with its input.
                if (ResponseUtils.checkResponse(nativeResponse)) {
                    toast(WoApplication.getContext(),"修改成功");
                    finish();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.equals(mBinding.btnSubmit)) {
            checkInputAndRequest();
        } else if (view.equals(mBinding.userTypeLayout.accountTypeOneTitleTv)) {
            changeVisByClick(0);
        } else if (view.equals(mBinding.userTypeLayout.accountTypeTwoTitleTv)) {
            changeVisByClick(1);
        } else if (view.equals(mBinding.userTypeLayout.accountTypeThreeTitleTv)) {
            changeVisByClick(2);
        }
    }

    /**
     * Fields are cleared only on a real tab switch, so a password typed for one account is not
     * submitted for another; tapping the current tab keeps the input.
     */
    private void changeVisByClick(int index) {
        if (mClickIndex != index) {
            mBinding.userResetFirst.passwordInitTv.setText("");
            mBinding.userResetFirst.passwordConfirmTv.setText("");
            mBinding.userResetSecond.passwordInitTv.setText("");
            mBinding.userResetSecond.passwordConfirmTv.setText("");
        }

        mClickIndex = index;

        // The typeface is set on the Paint directly, which does not redraw the view, hence the
        // invalidate() calls below.
        mBinding.userTypeLayout.accountTypeOneTitleTv.getPaint().setTypeface(index == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.userTypeLayout.accountTypeOneIndicatorView.setVisibility( index == 0 ? View.VISIBLE : View.GONE);

        mBinding.userTypeLayout.accountTypeTwoTitleTv.getPaint().setTypeface(index == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.userTypeLayout.accountTypeTwoIndicatorView.setVisibility( index == 1 ? View.VISIBLE : View.GONE);

        mBinding.userTypeLayout.accountTypeThreeTitleTv.getPaint().setTypeface(index == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mBinding.userTypeLayout.accountTypeThreeIndicatorView.setVisibility( index == 2 ? View.VISIBLE : View.GONE);

        mBinding.titleOneTv.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        mBinding.titleTwoTv.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

        // Only the userResetFirst form is toggled; userResetSecond is never hidden here, so it
        // serves tabs 0 and 1 and is the second form in tab 2.
        mBinding.userResetFirst.layoutRoot.setVisibility(index ==2 ? View.VISIBLE : View.GONE);
        mBinding.userTypeLayout.accountTypeOneTitleTv.invalidate();
        mBinding.userTypeLayout.accountTypeTwoTitleTv.invalidate();
        mBinding.userTypeLayout.accountTypeThreeTitleTv.invalidate();

        if (index == 2) {
            // The focus goes to the first visible field: userResetFirst in the "all" tab,
            // otherwise userResetSecond.
            mBinding.userResetFirst.passwordInitTv.requestFocus();
        } else {
            mBinding.userResetSecond.passwordInitTv.requestFocus();
        }
    }


    private void checkInputAndRequest() {
        // Single-account and single-tab submits read only the userResetSecond fields and pass
        // empty strings for the unused second pair.
        if (mUserInfos.size() == 1 || mClickIndex != 2) {
            Tools.hidenKeyBoard(this, mBinding.userResetSecond.passwordConfirmTv);
            String initPassword = mBinding.userResetSecond.passwordInitTv.getText().toString().trim();
            String confirmPassword = mBinding.userResetSecond.passwordConfirmTv.getText().toString().trim();
            if (passwordHasWrong(initPassword, confirmPassword)) return;
            requestChangePassword(initPassword,confirmPassword,"","");
        } else {
            Tools.hidenKeyBoard(this, mBinding.userResetSecond.passwordConfirmTv);
            String passwordOne = mBinding.userResetSecond.passwordInitTv.getText().toString().trim();
            String passwordOneConfirm = mBinding.userResetSecond.passwordConfirmTv.getText().toString().trim();

            String passwordTwo = mBinding.userResetFirst.passwordInitTv.getText().toString().trim();
            String passwordTwoConfirm = mBinding.userResetFirst.passwordConfirmTv.getText().toString().trim();

            // Both pairs must pass validation, checked in order and stopping at the first failure.
            if (passwordHasWrong(passwordOne, passwordOneConfirm)
                    || passwordHasWrong(passwordTwo, passwordTwoConfirm)) {
                return;
            }

            // The two accounts must get different passwords, so identical values are rejected with
            // a toast before any request is sent.
            if (passwordOne.equals(passwordTwo)) {
                toast(this, getString(R.string.reset_pass_confirm_error));
            } else {
                requestChangePassword(passwordOne, passwordOneConfirm,
                        passwordTwo,passwordTwoConfirm);
            }
        }
    }

    /**
     * Returns true after the first rule that fails: empty input, then a mismatch, then length,
     * then the PasswordUtils check. Each failure except the last shows its own toast here.
     */
    private boolean passwordHasWrong(String initPassword, String confirmPassword) {
        if (TextUtils.isEmpty(initPassword) || TextUtils.isEmpty(confirmPassword)) {
            toast(this, getString(R.string.set_pass_invalid));
            return true;
        }

        if (!initPassword.equals(confirmPassword)) {
            toast(this, getString(R.string.pass_confirm_error));
            return true;
        }

        // The accepted length is 6 to 16 characters inclusive, so "abc12" (5 characters) is
        // rejected and a 16-character password passes.
        if (initPassword.length() < 6 || initPassword.length() > 16) {
            toast(this, getString(R.string.set_pass_invalid));
            return true;
        }

        // No toast here; any message for this case comes from PasswordUtils.
        if (!PasswordUtils.checkInputPasswordValid(initPassword)) {
            return true;
        }
        return false;
    }


    /**
     * The first call creates the Toast with the given context, and later calls only change its
     * text and show it again.
     */
    public void toast(Context context, String tips) {
        if (mToast == null) {
            mToast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(tips);
        }

        mToast.show();
    }
}
