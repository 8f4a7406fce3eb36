package com.quasarel.simple.dataservice.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * 门店基本信息。保存时把 business 以 JSON 存入 "prefs_str_shopbasicinfo_business"，
 * 门店详情页离线时从那里读回。
 */
public class GetShopBasicInfoResponse extends BaseResponse {

    @Expose
    private Business business;

    public Business getBusiness() {
        return business;
    }

    @Override
    protected void saveData(SharedPreferences.Editor editor, Context context) {
        if (business != null) {
            editor.putString("prefs_str_shopbasicinfo_business",
                    new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(business));
        }
    }

    public static class Business {

        @Expose
        private String shopname;
        @Expose
        private String address;
        @Expose
        private String shopimgurl;
        @Expose
        private String salername;
        @Expose
        private String salerphone;
        @Expose
        private String qrcodeurl;

        public String getShopname() {
            return shopname;
        }

        public String getAddress() {
            return address;
        }

        public String getShopimgurl() {
            return shopimgurl;
        }

        public String getSalername() {
            return salername;
        }

        public String getSalerphone() {
            return salerphone;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }
    }
}
