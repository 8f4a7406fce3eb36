/*
 * Accepts a password only when it draws on at least two of three character classes: digits, ASCII
 * letters, and any other character, including spaces and non-ASCII letters. A password that fails
 * shows the set_pass_invalid toast, but null or empty input returns false without one.
 */
package com.quasarel.simple.mantransaction.utils;

import android.text.TextUtils;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordUtils {

    public static boolean checkInputPasswordValid(String inputPassword) {

        if (TextUtils.isEmpty(inputPassword)) {
            return false;
        }

        int valueWeight = 0;
        Pattern p_num = Pattern.compile("[0-9]");
        Matcher m = p_num.matcher(inputPassword);
        if (m.find()) {
            valueWeight++;
        }

        Pattern p_word = Pattern.compile("[a-zA-Z]");
        m = p_word.matcher(inputPassword);
        if (m.find()) {
            valueWeight++;
        }

        Pattern p_other = Pattern.compile("[^0-9a-zA-Z]");
        m = p_other.matcher(inputPassword);
        if (m.find()) {
            valueWeight++;
        }
        // For example, "abc123" scores 2 and passes, while "abcdef" scores 1 and fails.
        if(valueWeight<2){
            Tools.toast(WoApplication.getContext(),WoApplication.getContext().getString(R.string.set_pass_invalid));
            return false;
        }

        return true;
    }

}
