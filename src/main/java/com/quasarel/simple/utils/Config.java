/*
 * Gathers process-wide static state and fixed values for the app. The mutable parts are a scale
 * factor read by dip2px, display and content sizes, environment server addresses, loan page
 * addresses and CurrPhoto; any caller in the process can change them, and every other reader then
 * sees the change. LogToSdCard appends timestamped lines to a per-day text file on external
 * storage. The remaining members are preference keys, broadcast and service action strings,
 * partner and printer codes, page addresses and feature switches. A stored value can be read back
 * only with the same key string it was written under.
 */
package com.quasarel.simple.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Config {

    /**
     * Multiplier read by dip2px. It starts at 1, so conversions only round the dip value until
     * some caller assigns the device density, and that must happen before dip2px results are used.
     */
    public static float SCALE = 1;

    /**
     * The four size fields start at 0 and hold whatever a caller stores in them; nothing in this
     * class sets or validates them.
     */
    public static int Display_Width;
    public static int Display_Height;
    public static int Content_Width;
    public static int Content_Height;

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: with
        // SCALE 2 and 10.3, 20.6 + 0.5 = 21.1 becomes 21. The cast truncates toward zero, so
        // negative inputs round differently: -1 at scale 1 gives -0.5, which becomes 0.
        return (int) (dipValue * SCALE + 0.5f);
    }

    /**
     * 将日志追加写入外部存储 /wowo/log 下按日期命名的文件
     */
    public static void LogToSdCard(String tag, Object content) {
        // Compares against the string that Environment.MEDIA_MOUNTED holds. When storage is not
        // mounted, the whole call does nothing and reports nothing to the caller.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // SimpleDateFormat is not thread-safe, so creating a new instance on each call keeps
            // concurrent callers from sharing one formatter.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Without this replacement, string concatenation would write the literal null in the
            // tag position.
            if (tag == null) {
                tag = "undefined";
            }
            // Starts empty, so if the guarded step below does not assign it, the file name ends up
            // as just the extension.
            String fileName = "";
            try {
                // The name is set only inside this guarded block; an exception here is printed and
                // logging continues with whatever name was already set.
                if (StringUtils.isEmpty("")) {
                    // Names the file after the current day in the device's default time zone.
                    // Calls on the same day append to one file, and the first call after midnight
                    // starts a new one.
                    fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs before the File is built. If the log directory is still absent afterwards,
                // createNewFile throws an IOException, which the generic catch below prints.
                FileUtils.getInstance().createExternalFilesDir(new StringBuffer().append("/wowo/log"));
                // Resolves the target against the external storage root plus the fixed log folder,
                // adding a .txt suffix to the date name.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/wowo/log", fileName + ".txt");
                if (!file.exists()) {
                    // FileWriter would also create a missing file; in both cases a missing parent
                    // directory ends in an IOException.
                    file.createNewFile();
                }
                // The true argument opens the file in append mode, so lines written earlier that
                // day are kept.
                FileWriter writer = new FileWriter(file, true);
                try {
                    // Each line holds TAG:, the tag, time:, the timestamp, then the content's
                    // string form (null content prints as null), a period and a newline. No
                    // separator is placed between the timestamp and the content.
                    writer.write("TAG:" + tag + "time:" + format.format(new Date()) + content + ".\n");
                    writer.flush();
                } finally {
                    // Closing in finally releases the file handle even when write or flush throws;
                    // that exception still reaches the catch blocks below.
                    writer.close();
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
                // Any other failure, such as an IOException from creating or writing the file, is
                // printed and swallowed, so callers never see a logging error.
                e.printStackTrace();
            }
        }
    }

    // 日志输出已关闭
    public static void Log(String tag, Object content) {
    }

    /**
     * 请开发者谨慎配置以下变量
     */
    public static final boolean DEBUG = false;

    public static final String PID = "1.2009";

    /**
     * With DEBUG false this is false. Both are compile-time constants, so the value is inlined
     * into every class that reads it, and changing DEBUG requires recompiling those classes as
     * well.
     */
    public final static boolean IFOPENLOG = DEBUG ? true : false;

    // 合作者身份ID
    public static final String PARTNER_ID = "50000";
    // 官方的合作者身份ID(商米)
    public static final String PARTNER_ID_SM = "30012";
    /**
     * Partner codes form one consecutive series with PARTNER_ID and PARTNER_ID_SM. Each must stay
     * distinct so that a stored or received code maps back to exactly one constant, and they are
     * strings, so compare them with equals.
     */
    public static final String PARTNER_ID_HISENSE = "30013";//(海信)
    public static final String PARTNER_ID_WANG = "30014";
    public static final String PARTNER_ID_POS = "30015";

    public final static String APK_NAME = "55tong.apk";

    /**
     * These environment addresses are not final, so any code can repoint them at runtime.
     * SERVER_URL starts with the same value as ZHENGSHI_URL_FOREIGN and ALIYUN_URL_FOREIGN, but it
     * is a separate field, so reassigning one leaves the others unchanged.
     */
    public static String ZHENGSHI_URL_FOREIGN = "https://svc.example/";//正式
    public static String CESHI_URL_FOREIGN = "https://svc-test.example/Default.aspx";
    public static String MIRROR_URL_FOREIGN = "http://svc-mirror.example/Default.aspx";//测试
    /**
     * The development and parallel entries use plain http with explicit ports, unlike the https
     * entries.
     */
    public static String KAIFA_URL_FOREIGN = "http://192.168.255.244:9919/Default.aspx";
    public static String PINGXING_URL_FOREIGN = "http://203.0.113.72:919/Default.aspx";
    public static String ALIYUN_URL_FOREIGN = "https://svc.example/";
    public static String SERVER_URL = "https://svc.example/";

    /**
     * Name of a preferences store. The PREFS_ constants below are key strings: changing one
     * orphans data already saved under the old text, and two constants with equal text would
     * overwrite each other's values.
     */
    public final static String PREFS_NAME = "wwtPrefs";
    public final static String PREFS_USERPWD = "yousepawo";
    public final static String PREFS_ACCOUNT = "account";
    public final static String PREFS_AUTOLOGIN = "outule";
    public final static String PREFS_SAVEPWD = "seima";
    public final static String PREFS_NEWVER_URL = "newverurl";
    public final static String PREFS_TEST = "test_service";
    /**
     * Reading and writing code must refer to this constant rather than retyping the string,
     * because the key's spelling has to match exactly.
     */
    public final static String PREFS_URL_FOREING = "prefs_str_urlforeing";
    public final static String PREFS_STR_DEVICEID = "str_diwisaid";
    public final static String PREFS_STR_ISLOGIN = "prefs_str_islogin";
    public final static String PREFS_STR_ERRORFLAG = "prefs_str_errorflag";
    public final static String PREFS_STR_AUDSTATE = "prefs_str_audstate";
    public final static String PREFS_STR_AUDSTATETXT = "prefs_str_audstatetxt";
    public final static String PREFS_STR_STOREID = "prefs_str_storeid";
    public final static String PREFS_STR_SUPPLIERID = "prefs_str_supplierid";
    public final static String PREFS_STR_SUPPLIERNAME = "prefs_str_suppliername";//供应商名称
    public final static String PREFS_STR_STORENAME = "prefs_str_storename";
    public final static String PREFS_STR_PERUPDATETYPE = "prefs_str_perupdatetype";
    public final static String PREFS_STR_ISCHECK = "prefs_str_ischeck";
    public final static String PREFS_STR_SESSIONID = "prefs_str_sessionid";
    public final static String PREFS_STR_CACTIVITY = "prefs_str_cactivity";
    public final static String PREFS_STR_REDIRCTURL = "prefs_str_redircturl";
    public final static String PREFS_STR_SHOPQRCODEURL = "prefs_str_shopqrcodeurl";
    public final static String PREFS_STR_CASHERQRCODEURL = "prefs_str_casherqrcodeurl";
    public final static String PREFS_STR_VERIFYCODEURL = "prefs_str_verifycodeurl";
    public final static String PREFS_STR_QBILL = "prefs_str_qbill";
    public final static String PREFS_STR_STCHECKT = "prefs_str_stcheckt";
    public final static String PREFS_STR_ALLREBATE = "prefs_str_allrebate";
    public final static String PREFS_STR_HELPURL = "prefs_str_helpurl";
    public final static String PREFS_STR_IS_ADS_SHOW_TODAY = "prefs_str_is_ads_show_today";//当天是否展示过广告
    public final static String PREFS_STR_ADDSHOPURL = "prefs_str_addshopurl"; //商厅入驻
    public final static String PREFS_STR_ISPAYBILL = "prefs_str_ispaybill";
    public final static String PREFS_STR_PAYLISTDESC = "prefs_str_paylistdesc"; //存储点页面底部 根据接口返回不同提示语
    public final static String PREFS_STR_SHOPDETAILURL = "prefs_str_shopdetailurl";//商店详情
    public final static String PREFS_STR_ISVSCANOPEN = "prefs_str_isvscanopen";//是否开启扫码 （被扫）
    public final static String PREFS_STR_ISSUPDEL = "prefs_str_issupdel";//是否开通供应商代办
    public final static String PREFS_STR_SETTLEMENTCENTERURL = "prefs_str_settlementcenterurl";//结算中心
    public final static String PREFS_STR_ISREFUND = "prefs_str_isrefund";//是否为退款
    public final static String PREFS_STR_SHOWREFUND = "prefs_str_showrefund";//地址是否显示退款
    public static final String PREFS_STR_TOKEN_XG = "prefs_str_token_xg";//注册信鸽 返回的token
    public static final String PREFS_STR_TOKEN_GETUI = "prefs_str_token_getui";//注册个推 返回的token
    public final static String PREFS_STR_SELECTPOLL = "prefs_str_selectpoll";
    public static final String PREFS_STR_ACCESSID_XG = "prefs_str_accessid_xg";//信鸽的accessId
    public static final String PREFS_STR_ORDER_MSGPUSH = "prefs_str_order_msgpush";//消息推送方式
    public static final String PREFS_STR_ORDER_BROADCAST = "prefs_str_order_broadcast";
    public static final String PREFS_STR_ORDER_LIST_STAMP = "prefs_str_order_list_stamp";//订单列表领单时间戳
    public static final String PREFS_STR_SERVER_ALLOWSHOW_MSCARD = "prefs_str_server_allowshow_mscard";

    /**
     * Sender and receiver match a broadcast only by identical action text, so both sides must use
     * these constants.
     */
    public final static String BROAD_FINISH = "wwt_simple_finish";
    public final static String BROAD_PHONE_CHANGED = "wwt_simple_phone_changed";

    public static final String PREFS_TOP_MODULE = "prefs_top_module";//首页功能项
    public static final String PREFS_FUN_MODULE = "prefs_fun_module";  //非首屏,更多界面功能

    public static final String PREFS_SETTLEMENT_D0_TITLE = "prefs_settlement_d0_title";

    public final static String PREFS_STR_DELEGATEMODELURL = "prefs_str_delegatemodelurl";//代办模式
    public final static String PREFS_STR_DELEGATESIMPLEURL = "prefs_str_delegatesimpleurl";//简介模式
    public final static String PREFS_STR_REGPROTOCOL_SHOWN_ONCE_LEAST = "prefs_str_regprotocolshownonce";//注册页面, 协议/风险提示
    public static final String PREFS_LNG_LAT = "lng_lat";//保存当前商户地理位置经纬度
    public static final String PREFS_STR_SHOPPIC = "prefs_str_shoppic";
    public static final String PREFS_STR_PUSH_SERVICE_ASSIST = "prefs_str_push_service_assist";//保存服务设置状态

    /**
     * Each of the four frame edges has its own key, so each offset is stored and read
     * independently.
     */
    public static final String FRAME_LEFT = "frame_left_offset";
    public static final String FRAME_TOP = "frame_top_offset";
    public static final String FRAME_RIGHT = "frame_right_offset";
    public static final String FRAME_BOTTOM = "frame_bottom_offset";

    public static final int HANDLER_NOTIFI = 11;

    public static final String SH_SCHEME = "shwowo";
    public static final String SH_HOST_NATIVEBACKURLNATIVE = "nativebackurlnative";
    public static final int Click_Wait = 300;// 用于按钮防干扰，单位：ms
    /**
     * These action strings start with the app package name, which keeps them from colliding with
     * other apps' actions.
     */
    public static final String ACTION_TTS_PLAYER_SERVICE = "com.quasarel.simple.service.ttsplayer_action";//tts service action
    public static final String ACTION_ALARM_HEARTBEAT_SERVICE = "com.quasarel.simple.service.alarm_heartbeat_action";//心跳包 service action
    public static final String ACTION_ORDER_BROADCAST = "com.quasarel.simple.broadcast.orderpush_action";//推送订单广播 broadcast action
    public static final String ACTION_ALARM_HEARTBEAT_BROADCAST = "com.quasarel.simple.broadcast.alarm_heartbeat";//心跳包 broadcast action
    public static final String ACTION_ORDER_RESP_BROADCAST = "com.quasarel.simple.broadcast.order_resp";//推送订单服务返回广播 broadcast action
    public static final String ACTION_ORDER_UPDATE_SETTING_CHANGED_BROADCAST = "com.quasarel.simple.broadcast.order_update_setting_changed";//订单拉取设置改变
    public static final String PREFS_STR_SUPPLIERTYPE = "prefs_str_suppliertype";//供应商类型
    public static final String PREFS_STR_DEVAPPLY_SERVERL = "prefs_str_devapply_serverurl";//设备申请接口
    public static final String PREFS_INT_RESTART_COUNT = "prefs_int_restartcount";
    public static final String PREFS_STR_DEVICEAPPLY_SHOW = "prefs_str_deviceapply_show";//商户版是否展示设备申请
    public static final String PREFS_STR_SUPPLIERPROTOCOLURL = "prefs_str_supplierprotocolurl";//供应商协议地址，+帐号ID
    public static final String PREFS_STR_LOANS_SERVERL = "prefs_str_loans_serverurl";//物料贷接口
    public static final String PREFS_STR_PRINT_NUM = "prefs_str_print_num";//打印份数
    public static final String PREFS_STR_SWITCH_AUTO_PRINT = "prefs_str_switch_auto_print";//自动打印

    public static final String PREFS_STR_ACCOUNT_ID = "prefs_str_account_id";//现账户的确切id
    /**
     * These role codes match ROLE_SUPPLY, ROLE_SHOP and ROLE_CASHER in Constants, so compare
     * stored values against those constants.
     */
    public final static String PREFS_STR_ACCOUNT_TYPE = "prefs_str_account_type";//账号的角色类型（0是供应商 1是商户 2是收银员）

    public static final String PREFS_STR_SHOPBASICINFO_BUSINESS = "prefs_str_shopbasicinfo_business";//经营地址信息

    //订单状态设置
    public static final String PREFS_BOOL_ALLORDER = "prefs_bool_allorder";//订单详情里面退款入口账单入口
    public static final String PREFS_BOOL_REFUND = "prefs_bool_refund";//查询订单页面
    public static final String PREFS_BOOL_VERIFY = "prefs_bool_verify";//扫码核销
    public static final String PREFS_BOOL_CREATORDER = "prefs_bool_creatorder";//扫码支付
    public static final String PREFS_MANAGER_NAME = "prefs_manager_name";//店长Name

    public static final String PREFS_KEY = "kai";//mobile标识
    public final static String PREFS_BOOLEAN_ISFROMPUSH = "prefs_boolean_isfrompush";
    public final static String PREFS_BOOLEAN_HASMAIDANMSG = "prefs_boolean_hasmaidanmsg";
    public static final String PREFS_MSG_TIMESTAMP = "prefs_msg_timestamp";
    public final static String PREFS_DEVICEAPPLY_HOSTERMOBILE = "deviceapplyhostermobile";
    public static final String PREFS_SHOP_SEARCH_KEYWORD = "prefs_shop_search_keyword";
    public static final String PREFS_ACCOUNT_SEARCH_KEYWORD = "prefs_account_search_keyword";//查询账号

    public static final String PREFS_STR_SHOWPAYACCOUNT = "prefs_str_showpayaccount";//商户版收银员 是否展示收款账号

    public static final String PREFS_SETTLEMENT_D0 = "prefs_settlement_d0";// 保存接口返回的选择状态 决定开关默认状态

    public static final String PREFS_STR_GUID = "prefs_str_guid";//绑定关系的唯一标示

    public static final String PREFS_BOARD_DAY = "prefs_board_day";// 核销字体效果下拉
    public static final String PREFS_BOARD_DAY_ONCE="prefs_board_day_once";//核销字体下拉剂量 当天可见 跨天排除
    public static final String PREFS_BOARD_DAY_EVERYDAY="prefs_board_day_everyday";//核销字体下拉剂量 当天可见 跨天排除
    public static final String PREFS_BOARD_DAY_INTERVAL_ID="prefs_board_day_interval_id";//核销字体下拉剂量 活动id 匹配
    public static final String PREFS_BOARD_DAY_INTERVAL_TIME="prefs_board_day_interval_time";//核销字体下拉剂量 间隔 匹配 可显示的话更新时间

    public static final String PREFS_JSON_ACCOUNT_LIST_LOCAL  = "prefs_json_account_list_local"; // 账号列表 转换为字符串 可以用于视图绘制

    /**
     * These actions use a different prefix from the ACTION_ strings above, so a receiver must
     * register the exact text shown here.
     */
    public final static String BROADCAST_TAB_CHENAGED = "com.shanhui.changedtab";
    public final static String BROADCAST_ORDER_PUSH_TO_TOP = "com.shanhui.broadcast.order_push_to_top";
    public final static String BROADCAST_ORDER_PUSH_TO_TAB_MAIN = "com.shanhui.broadcast.order_push_to_tab_main";
    public final static String BROADCAST_ORDER_PUSH_DISMISS = "com.shanhui.broadcast.order_push_dismiss";
    public final static String BROADCAST_CASHERACCOUNT_CHENAGED = "com.shanhui.casheraccountchanged";
    public final static String BROADCAST_OPERATING_DATA_TAB_CHENAGED = "com.shanhui.operating_data_tab_chenaged";

    public final static String AUTH_FOR_CASHER_REFUND = "auth_for_casher_refund";
    public final static String AUTH_FOR_SHOP_REFUND = "auth_for_shop_refund";//退款审核功能
    public final static String AUTH_FOR_BILL = "auth_for_bill";
    public final static String PREFS_SEARCH_HISTORY_AUTH_CASHER_REFUND = "prefs_search_history_auth_casher_refund";
    public final static String PREFS_SEARCH_HISTORY_AUTH_SHOP_REFUND = "prefs_search_history_auth_shop_refund";
    public final static String PREFS_SEARCH_HISTORY_AUTH_BILL = "prefs_search_history_auth_bill";
    public final static String PREFS_SEARCH_HISTORY_SHOP = "prefs_search_history_shop";

    /**
     * Mutable and null until assigned. All callers share it, so one writer replaces the value
     * every other reader sees.
     */
    public static String CurrPhoto = null;

    public static final String PREFS_APP_IS_OPEN = "prefs_app_is_open";

    public static final String POS_PRINTER_LIANDI = "pos_printer_liandi";//联迪 银盒子 POS4
    public static final String POS_PRINTER_SUNMI = "pos_printer_sunmi";//商米 Mini
    public static final String POS_PRINTER_HISENSE = "pos_printer_hisense";//海信 POS3
    public static final String POS_PRINTER_WANG= "pos_printer_wang";//晟品 POS3

    //微信支付相关参数
    public final static String PREFS_STR_B_PAY_URL = "prefs_str_b_pay_url";//微信公众号支付 请求地址

    public static final String test_idcardrec_url = "http://portal-test.example/view/merchant/idCardInfo.html";
    /**
     * Each page comes either as a test entry over plain http or as a _release entry over https.
     * Both are final, so the code that uses them chooses between the two rather than reassigning
     * either one.
     */
    public static final String url_reg_merauth = "http://portal-test.example/view/merchant/merchantAdd.html";
    public static final String url_reg_merauth_release = "https://portal.example/view/merchant/merchantAdd.html";

    public static final String test_bankcard_url = "http://portal-test.example/view/merchant/bankCardInfo.html";
    public static final String test_buslicense_url = "http://portal-test.example/view/merchant/businessInfo.html";

    public static final String url_merinfo_merauth = "http://portal-test.example/view/cardmanage/personAuth.html";
    public static final String url_merinfo_merauth_release = "https://portal.example/view/cardmanage/personAuth.html";
    public static final String url_merinfo_licenseappend = "http://portal-test.example/view/cardmanage/yyzzAdd.html";
    public static final String url_merinfo_licenseappend_release = "https://portal.example/view/cardmanage/yyzzAdd.html";
    public static final String url_merinfo_receiptmanage = "http://portal-test.example/view/cardmanage/payeeList.html";
    public static final String url_merinfo_receiptmanage_release = "https://portal.example/view/cardmanage/payeeList.html";
    public static final String test_peopleface_url = "http://portal-test.example/view/cardmanage/personAuth.html";
    /**
     * Being a primitive constant false, this makes any if block testing it dead code at compile
     * time, and enabling it requires a rebuild.
     */
    public static final boolean test_native_info_rec_auth = false;//使用本地处理商户注册认证

    public static final String PREFS_STR_ORDERQAPI_SERVERURL = "prefs_str_orderqapi_serverurl";
    public static final String PREFS_STR_PERMISSIONSERVERURL = "prefs_str_permissionserverurl";
    public static final String PREFS_STR_BAPPSERVERURL = "prefs_str_bappserverurl";//oss端供应商端被注销使用
    public static final int RESTART_TOTALCOUNT = 5;//重启被杀最大次数
    /**
     * Product and debug entries are both final, unlike the environment addresses near the top, so
     * switching between them depends on code that picks one.
     */
    public static final String SHOP_AUTH_COMM_URL_PRODUCT = "https://verify.example/authInfo.html"; //外放商户筛选接口地址
    public static final String SHOP_AUTH_COMM_URL_DEBUG = "http://verify-test.example/authInfo.html"; //外放商户筛选接口地址
    public final static String PREFS_STR_MYDEVICE_SHOW = "prefs_str_mydevice_show";//商户版是否展示我的设备列表

    public static final String MEMBERSHIP_PROTOCOL_URL = "https://svc.example/html/membershipapplyprotocol.html";


    /**
     * These switches are boxed Boolean values rather than primitives, so they are not compile-time
     * constants. They are read at runtime and unboxed when used in a condition.
     */
    public static final Boolean MAIN_MORE_HELP_CENTER = false;//"更多里面" 帮助中心调试开关 false：本地切换 true：接口控制
    /**
     * Copies MAIN_MORE_HELP_CENTER during class initialisation, so both switches always hold the
     * same value. This works only because MAIN_MORE_HELP_CENTER is declared above; textual order
     * decides which static initialisers run first.
     */
    public static final Boolean MAIN_MORE_HELP_SERVICE_CONNECTION = MAIN_MORE_HELP_CENTER;//"更多里面" 在线客服调试开关 false：本地切换 true：接口控制

    public static final Boolean MAIN_MORE_PHONE_NETWORK = true;//true 设置是否执行手机联网操作 false 不执行
    public static final Boolean SETTLEMENT_FILTER_RESULT = false;
    public static final String HELP_CENTER_URL_PRODUCTION = "https://docs.example/helpapp/index.html";//帮助中心 正式环境
    public static final String HELP_CENTER_URL_DEBUG = "http://docs.example/helpapp/index.html";//帮助中心 测试环境


    public final static String PREFS_STR_SHOPONLINE = "prefs_str_shoponline";//是否进件


    public final static String PREFS_STR_SETT_FILTER_TYPE = "prefs_str_sett_filter_type";//收银员端 订单列表 结算筛选标识


    /**
     * Holds five operation names. final fixes only the array reference, not its elements, so a
     * caller that replaces an entry changes what every other reader sees.
     */
    public static final String[] REQZIP = new String[] {"GetCheckRecords", "Summary", "GetRefundRecords",
            "GetStoreRecords", "GetPadAppCollection"};

    public static final Boolean MEMBERSHIP_DEBUG_MONEY = true;//会员开卡费用调试开关
    public static final Boolean MEMBERSHIP_FUNCTION_HIDDEN_583 = false;//true 隐藏会员本地版功能
    /**
     * The four loan page addresses are not final, unlike the switches around them, so they can be
     * reassigned at runtime.
     */
    public static String BORROWING_REQUIREMENTS = "https://credit-test.example/loanTopic.html";//借款要求 URL
    public static String COMMON_PROBLEMS = "https://credit-test.example/FAQ.html";//常见问题 URL
    public static String LOAN_REGISTER_AGREEMENT = "https://credit-test.example/register.html";//用户在借款之前必须先注册 URL
    public static String LOAN_AUTHORIZATION = "https://credit-test.example/book.html";//借款人授权书 URL
    public static String LOAN_H5_PUBLICITY_PAGE = "https://credit.example/index.html";//贷款h5宣讲页面
    public static final Boolean LOAN_TOAST_HIDDEN = false;// true 贷款功能隐藏
    public static final Boolean LOAN_VERSION_CHNAGE_TEST = true;// 用来控制版本是否升级的常量
    public static final Boolean SPLASHAD_TEST = false;// false显示广告 true不显示

    public static final Boolean LOANS_FUNCTION_HIDDEN = false;// false 显示金融贷款功能 true 隐藏
    public static final Boolean GD_MAP_OK = true;// 高德地图改 true 不改false
    public static final Boolean WITHDRAW_PROCESS_IGNORE_VERICODEMSN = false;//提现时是否过滤掉短信验证码&手机号
    public static final Boolean MEMBERSHIP_PERMISSION_FUNC_SHOW = false;//权限接口 会员开卡 展示

    public static final Boolean DEVAPPLY_CANCELOPTION_ALLOW = false;//允许设备申请取消操作 true 允许 false不允许
    public static final Boolean DEVAPPLY_INSTALL_IFNEEDONLY_BINDINFO = true;//如果为True,设备申请界面, 安装地址以及联系人,手机号这几个就不用填写了, 完全使用商户帐号绑定的
    public static final Boolean DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG = false;//设备申请协议调试开关
    public final static String DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG_FEETYPE = "2";//设备申请协议url, 虚假参数 费用类型
    public final static String DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG_UNITEPRICE = "102";//设备申请协议url, 虚假参数 单价

    /**
     * Separate from LOANS_FUNCTION_HIDDEN and LOAN_TOAST_HIDDEN although the meanings overlap. All
     * three start false, and each must be changed on its own.
     */
    public static final Boolean LOAN_FUNCTION_HIDDEN = false;// 贷款功能隐藏

    /**
     * Primitive compile-time constants like this one and TEST_PREAUTH are inlined into reading
     * code, so changing them requires recompiling every user.
     */
    public static final boolean TEST_MS_MERSTYPE = false;// 商企账号仅限体验临时用

    public static final boolean TEST_PREAUTH = false;// 预授权

    //             HTTP接口                            服务开关
    public static final boolean TEST_PREAUTHAPI_msglist = true;//  消息推送列表          [开关]
    /**
     * Each of these API switches is a primitive constant true, so checks against them always take
     * the enabled branch until a switch is changed and the code rebuilt.
     */
    public static final boolean TEST_PREAUTHAPI_umsgcount = true;//  未读消息列表          [开关]
    public static final boolean TEST_PREAUTHAPI_syncmsgread = true;//  同步消息已读          [开关]
    public static final boolean TEST_PREAUTHAPI_clearread = true; //未读已读          [开关]

    public static final boolean TEST_PREAUTHAPI_regsignpro = true;//  判断签署协议          [开关]
    public static final boolean TEST_PREAUTHAPI_regprolist = true;//  获取协议列表          [开关]
    public static final boolean TEST_PREAUTHAPI_forceregpro = true;//强制签署协议          [开关]

    public static final boolean TEST_PREAUTHAPI_optpreswitch = true;//  操作预授权开关          [开关]
    public static final boolean TEST_PREAUTHAPI_setpreauthpass = true;// 设置预授权密码          [开关]
    public static final boolean TEST_PREAUTHAPI_checkauthpass = true;// 校验预授权密码          [开关]
    public static final boolean TEST_PREAUTHAPI_searchprelist = true;// 搜索房态列表          [开关]
    public static final boolean TEST_PREAUTHAPI_preordcheck = true;//  预订单校验          [开关]
    public static final boolean TEST_PREAUTHAPI_preronum = true;   //  查看可用房间数          [开关]
    public static final boolean TEST_PREAUTHAPI_settlechtype = true;//  获取结算方式-货币          [开关]
    public static final boolean TEST_PREAUTHAPI_preauth = true ;//  发起预授权          [开关]
    public static final boolean TEST_PREAUTHAPI_regsignrate = true ;//  注册和实名认证状态      [开关]

    public static final boolean TEST_PREAUTHAPI_preauthconfirm = true;//  失败预授权工单确认          [开关]
    public static final boolean TEST_PREAUTHAPI_preauthrevoke = true ;// 失败预授权撤销          [开关]
    public static final boolean TEST_PREAUTHAPI_preauthcomplete = true ;// 完成预授权          [开关]

    public static final boolean TEST_PREAUTHAPI_preroomordlist= true ; //   服务端分页化订单列表          [开关]
}
