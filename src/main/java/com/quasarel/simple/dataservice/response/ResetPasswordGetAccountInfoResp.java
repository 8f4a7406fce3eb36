package com.quasarel.simple.dataservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 忘记密码：手机号名下的登录账号（datalist），isverify 为是否需要图形验证码
 */
public class ResetPasswordGetAccountInfoResp extends BaseResponse {

    @Expose
    private String isverify;
    @Expose
    private Business business;

    public String getIsverify() {
        return isverify;
    }

    public Business getBusiness() {
        return business;
    }

    public static class Business {
        @Expose
        private ArrayList<UserInfo> datalist;

        public ArrayList<UserInfo> getDatalist() {
            return datalist;
        }
    }

    /**
     * 一个登录账号：usertype 3 商户/管理员，10 收银员，其他为门店账号
     */
    public static class UserInfo implements Parcelable {
        @Expose
        private String usertype;
        @Expose
        private String loginname;

        public String getUsertype() {
            return usertype;
        }

        public String getLoginname() {
            return loginname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(usertype);
            dest.writeString(loginname);
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                UserInfo info = new UserInfo();
                info.usertype = in.readString();
                info.loginname = in.readString();
                return info;
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }
}
