package com.quasarel.simple.mantransaction.commiossearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 仿 iOS 的搜索框：未输入时提示文字居中，有内容时靠左显示。
 */
public class CenterEdittext extends EditText {

    public CenterEdittext(Context context) {
        super(context);
        displayCenter();
    }

    public CenterEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayCenter();
    }

    public CenterEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayCenter();
    }

    /** 内容与提示居中 */
    public void displayCenter() {
        setGravity(Gravity.CENTER);
    }

    /** 内容靠左 */
    public void displayLeft() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** 回到初始状态：失去焦点，居中显示 */
    public void recoverToInitialStatus() {
        clearFocus();
        displayCenter();
    }
}
