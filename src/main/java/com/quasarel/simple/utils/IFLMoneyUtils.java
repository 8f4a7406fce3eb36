/*
 * Converts between whole fen amounts and two-decimal yuan strings using BigDecimal.
 */
package com.quasarel.simple.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class IFLMoneyUtils {
    private static final String TAG = "Calculator";
    private static final String FORMAT = "#.##";

    /**
     * Divides by 100 and formats with two decimals, e.g. 12345 gives "123.45" and 5 gives "0.05".
     */
    public static String fen2Yuan(long fen) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(fen);
        BigDecimal yBig = bigDecimal.divide(new BigDecimal(100));
        return decimalFormat.format(yBig.doubleValue());
    }

    public static String fen2YuanRmb(long fen) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(fen);
        BigDecimal yBig = bigDecimal.divide(new BigDecimal(100));
        return "¥" + decimalFormat.format(yBig.doubleValue());
    }

    /**
     * Rounds half up to whole fen, e.g. "1.235" gives 124. Non-numeric text makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static int yuan2Fen(String yuan) {
        BigDecimal bigDecimal = new BigDecimal(yuan);
        int fen = bigDecimal.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return fen;
    }

}
