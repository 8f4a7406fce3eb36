/*
 * Contract for a grid password entry: callers set, read and clear the password, toggle or set its
 * visibility, choose a PasswordType, and register a change listener. The interface is
 * package-private, so only classes in this package can implement it.
 */
package com.quasarel.simple.mantransaction.ms2.gridpasswordview;

interface PasswordView {

    /**
     * 设置密码
     */
    public void setPassword(String password);

    /**
     * 清空
     */
    public void clearPassword();

    /**
     * 切换密码可见密码
     */
    public void togglePasswordVisibility();

    /**
     * 设置密码可见类型
     */
    public void setPasswordVisibility(boolean visible);

    /**
     * 设置文字的密码类型
     */
    public void setPasswordType(PasswordType passwordType);

    /**
     * 获取密码 
     */
    public String getPassWord();

    /**
     * 设置密码输入监听
     */
    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener l);
}
