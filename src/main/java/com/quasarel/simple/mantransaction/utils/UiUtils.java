/*
 * Small view helpers: an estimated RecyclerView scroll offset, screen size and dp conversion from
 * the application context, hint text sizing, and string formatting for shop names, money amounts
 * with a ¥ sign, and times.
 */
package com.quasarel.simple.mantransaction.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quasarel.simple.utils.WoApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UiUtils {

    /**
     * recycleview 距离顶部距离
     *
     * @param pullRefreshRv
     * @return
     */
    public static int getScollYDistance(RecyclerView pullRefreshRv) {
        // Requires a LinearLayoutManager, since the cast fails otherwise, and assumes every item
        // has the first visible item's height. Position 3, height 100 px and top -40 give 3 × 100
        // + 40 = 340.
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshRv.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // An empty list, or one not yet laid out, has no first visible view, so the offset is 0.
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) WoApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;


    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) WoApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int dp2px(int dp) {
        float density = WoApplication.instance.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }


    public static void setEditTextHintSize(EditText editText, String hint, int textSize) {
        SpannableString spannableString = new SpannableString(hint);
        // true makes textSize a dp value, and the span covers the whole hint.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(ass, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }


    public static String cutShopName(String shopName) {
        // Names longer than 10 characters keep their first 10, followed by an ellipsis character.
        if (shopName.length() > 10) {
            shopName = shopName.substring(0, 10) + "…";
        }
        return shopName;
    }

    public static String inflateMoneyTag(String money) {
        if(TextUtils.isEmpty(money)){
            return "";
        }
        if (money.startsWith("-")) {
            // replaceAll swaps every "-" in the string, so "-12.00" becomes "- ¥ 12.00".
            return money.replaceAll("-", "- ¥ ");
        } else {
            return "¥ " + money;
        }
    }

    public static String inflateMoneyTag1(String money) {
        if(TextUtils.isEmpty(money)){
            return "";
        }
        if (money.startsWith("-")) {
            // Removes every "-", so negative amounts show without a sign: "-12.00" becomes
            // "12.00".
            return money.replaceAll("-", "");
        } else {
            return money;
        }
    }

    public static String inflateMoneyTagMin(String money) {
        String result = inflateMoneyTag(money);
        // Positive amounts gain a leading "-", so "5.00" becomes "-¥ 5.00". An empty input yields
        // "" from inflateMoneyTag and so returns "-".
        if (!result.startsWith("-")) {
            return "-"+result;
        }else {
            return result;
        }
    }

    public static String changeTime(String last_pwd_modify_time2) {
        try {
            // Drops the seconds from an "HH:mm:ss" time, so "08:30:15" gives "08:30". If parsing
            // fails, the exception is ignored and the input is returned as it was.
            SimpleDateFormat changeT = new SimpleDateFormat("HH:mm:ss");

            Date date=changeT.parse(last_pwd_modify_time2);

            SimpleDateFormat changeTwo = new SimpleDateFormat("HH:mm");

            String time=changeTwo.format(date);
            last_pwd_modify_time2=time;
        } catch (Exception e) {
        }
        return last_pwd_modify_time2;

    }

    public static void toast(String msg){
        Toast.makeText(WoApplication.getContext(),msg, Toast.LENGTH_SHORT).show();
    }
}
