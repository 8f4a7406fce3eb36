/*
 * Holds the string keys and values used by the liveness screens: argument or preference keys,
 * output type names, the four motion names, a default motion list and permission error messages.
 */
package com.quasarel.simple.mantransaction.regauth.constant;

public class Constants {
    //活体刷新次数
    public static final String COMPLEXITY = "comlexity";
    //动作列表
    public static final String DETECTLIST = "detectList";
    //输出
    public static final String OUTPUTTYPE = "outputtype";
    //单帧
    public static final String SINGLEIMG = "singleImg";
    //多帧
    public static final String MULTIIMG = "multiImg";
    //动作数量
    public static final String NOTICE = "notice";
    //眨眼
    public static final String BLINK = "BLINK";
    //摇头
    public static final String YAW = "YAW";
    //对嘴
    public static final String MOUTH = "MOUTH";
    //点头
    public static final String NOD = "NOD";

    /**
     * The four motion names above, joined by single spaces in this order.
     */
    public static final String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";

    public static final String JSON_URL = "https://cloud-license.linkface.cn/json/YOUR_LICENSE_ID.json";
    public static final String ERROR_STORAGE_REFUSE = "存储权限未获得";
    public static final String ERROR_CAMERA_REFUSE = "相机权限未获得";
    public static final String ERROR_SD_REFUSE = "SD卡权限被拒绝";
}
