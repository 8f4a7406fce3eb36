/*
 * Holds string keys that name app actions and home-page function tags, plus FUN_COLLECT, a 50-slot
 * array that places tags by index. Several TAG constants reuse the exact string of an ACTION
 * constant, so code that compares keys with equals treats such a tag and action as one key. In
 * FUN_COLLECT, indices 4 to 10 run from TAG_HOST_MANAGE_SHOP to TAG_LOANS, 16 is TAG_MY_QRCODE, 18
 * and 19 are the two device tags, 46 is TAG_PREAUTH and 49 is TAG_ACCEPTCODE, with empty strings
 * in every other slot.
 */
package com.quasarel.simple.mantransaction.mainpage.entity;

/**
 * Only static members, so nothing here depends on an instance.
 */
public class Constants {
    /**
     * The action values are all distinct from one another, so each can serve as a unique lookup
     * key.
     */
    public static final String ACTION_MESSAGE = "action_message";
    public static final String ACTION_SIGNINFO = "action_signinfo";
    public static final String ACTION_MERINFO = "action_merinfo";
    public static final String ACTION_TUIKUAN = "action_tuikuan";
    public static final String ACTION_FAPIAO = "action_fapiao";
    public static final String ACTION_QUERY_SHOP = "action_query_shop";
    public static final String ACTION_CREATE_SHOP = "action_create_shop";
    public static final String ACTION_QUERY_CASHER = "action_query_casher";
    public static final String ACTION_CREATE_CASHER = "action_create_casher";
    public static final String ACTION_MY_CASHIER = "action_my_cashier";
    public static final String ACTION_MY_SHOP = "action_my_shop";
    public static final String ACTION_MY_SERVICE_MANAGER = "action_my_service_manager";
    /**
     * The value keeps the mixed-case "QR", and String equals is case-sensitive, so a lowercase
     * spelling of this key would not match.
     */
    public static final String ACTION_MY_BIND_QR_CODE = "action_my_bind_QR_code";
    public static final String ACTION_TESTH5 = "action_testh5";
    public static final String ACTION_MYDEVICE = "action_mydevice";
    public static final String ACTION_DEVICE_APPLY = "action_device_apply";
    public static final String ACTION_CASHIER_DEVICE_MANAGE = "action_cashier_device_manage";
    public static final String ACTION_PREAUTH = "action_preauth";
    public static final String ACTION_MY_QRCODE = "action_my_qrcode";
    public static final String ACTION_AUTH_FOR_TUIKUAN = "action_auth_for_tuikuan";
    public static final String ACTION_AUTH_FOR_CASHER_TUIKUAN = "action_auth_for_casher_tuikuan";
    public static final String ACTION_AUTH_FOR_JIESUAN = "action_auth_for_jiesuan";
    public static final String ACTION_ACCOUNT_SETTING = "action_account_setting";
    /**
     * Unlike its neighbours this action holds the same string as TAG_ACCEPTCODE, so the action and
     * the tag are interchangeable wherever keys are compared by value.
     */
    public static final String ACTION_ACCEPTCODE = "tag_acceptcode";
    public static final String ACTION_AUTH_FOR_TUIKUAN_DEVICE_AUTH_SWITCH = "action_auth_for_tuikuan_deviceauth_switch";
    public static final String ACTION_AUTH_FOR_TUIKUAN_DEVICE_MANAGE = "action_auth_for_tuikuan_device_manage";
    public static final String ACTION_WITHDRAW_MANAGE = "action_withdraw_manage";
    public static final String ACTION_WITHDRAW = "action_withdraw";


    public static final String TAG_HOST_MANAGE_SHOP = "tag_host_manage_shop"; //店铺管理
    public static final String TAG_HOST_MANAGE_CASHIER = "tag_host_manage_cashier"; //收银员管理
    public static final String TAG_BUSINESS_ANALYZE = "tag_business_analyze"; //数据分析
    public static final String TAG_DAIJINQUAN = "tag_daijinquan"; //代金券
    public static final String TAG_CHUZHIKA = "tag_chuzhika"; //储值卡
    /**
     * This tag and the tags from TAG_MY_QRCODE to TAG_PREAUTH hold the same strings as
     * ACTION_DEVICE_APPLY, ACTION_MY_QRCODE, ACTION_CASHIER_DEVICE_MANAGE, ACTION_MYDEVICE and
     * ACTION_PREAUTH, so one value serves both as a function tag and as an action key; TAG_LOANS
     * between them has no matching action.
     */
    public static final String TAG_DEVICE_APPLY = "action_device_apply"; //申请设备
    public static final String TAG_LOANS = "tag_loans"; //额度借款
    public static final String TAG_MY_QRCODE = "action_my_qrcode"; //我的码
    public static final String TAG_CASHIER_DEVICE_MANAGE = "action_cashier_device_manage"; //可用设备
    public static final String TAG_MYDEVICE = "action_mydevice"; //我的设备
    public static final String TAG_PREAUTH = "action_preauth"; //预授权
    public static final String TAG_ACCEPTCODE = "tag_acceptcode";
    /**
     * The only TAG constant that FUN_COLLECT does not list, and no ACTION constant shares its
     * value.
     */
    public static final String TAG_MEMBER_MANAGE = "tag_member_manage";

    // 按位置排列的功能标识，空串表示该位置无可配置功能
    public static String[] FUN_COLLECT = new String[]{
            "",
            "",
            "",
            "",
            TAG_HOST_MANAGE_SHOP,
            TAG_HOST_MANAGE_CASHIER,
            TAG_BUSINESS_ANALYZE,
            TAG_DAIJINQUAN,
            TAG_CHUZHIKA,
            TAG_DEVICE_APPLY,
            TAG_LOANS,
            "",
            "",
            "",
            "",
            "",
            TAG_MY_QRCODE,
            "",
            TAG_CASHIER_DEVICE_MANAGE,
            TAG_MYDEVICE,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            TAG_PREAUTH, //预授权
            "",
            "",
            TAG_ACCEPTCODE
    };

}
