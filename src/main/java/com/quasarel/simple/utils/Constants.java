/*
 * Defines the role codes "0", "1" and "2" as strings for comparing account types.
 */
package com.quasarel.simple.utils;

public class Constants {


    // 供应商角色
    public static final String ROLE_SUPPLY = "0";
    // 商家角色
    public static final String ROLE_SHOP = "1";
    // 员工角色
    public static final String ROLE_CASHER = "2";

}
