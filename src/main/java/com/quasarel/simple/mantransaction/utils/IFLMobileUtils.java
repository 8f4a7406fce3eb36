package com.quasarel.simple.mantransaction.utils;

/**
 * Tells a mobile-number search from a name search.
 */
public class IFLMobileUtils {

    /**
     * True when the text is made only of digits (a mobile number or the part of one that the user
     * typed, at most 11 digits), so the search goes by mobile; anything else is searched as a name.
     */
    public static boolean checkFirstLiteralMobile(String text) {
        if (text == null || text.length() == 0 || text.length() > 11) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
