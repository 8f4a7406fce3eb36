/*
 * Formats money amounts as text in two ways: fixed two-decimal strings with no grouping, and a
 * digit-string formatter that inserts a comma before every third digit counted back from the
 * decimal point.
 */
package com.quasarel.simple.mantransaction.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    public static String getNormalMoney(float money) {
        // The pattern keeps at least one integer digit and exactly two decimals, with no grouping
        // separator. DecimalFormat rounds half-even and uses the default locale's decimal symbol,
        // so 2.5f gives "2.50" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("#########0.00");
        return df.format(money);
    }

    /**
     * Uses the same pattern for BigDecimal, formatted from its exact value rather than from a
     * float.
     */
    public static String getNormalMoney(BigDecimal money) {
        DecimalFormat df = new DecimalFormat("#########0.00");
        return df.format(money);
    }

    public static String getCommaSplitMoney(String money) {
        // A string that already contains a comma is returned as given.
        if (!money.contains(",")) {
            String afterChangeMoney = "";
            if (money.contains(".")) {
                // indexDec is the number of characters before the first dot. Integer parts of
                // three or fewer characters, such as "999.50", come back unchanged.
                int indexDec = money.indexOf(".");
                if (indexDec <= 3) {
                    return money;
                } else {
                    // Each branch puts a comma before index i when i > 0 and indexDec - i, the
                    // count of characters left before the dot, is a multiple of three; the three
                    // branches spell this out for each remainder of indexDec divided by 3. For
                    // "1234567.89", indexDec is 7 with remainder 1, so commas go before indices 1
                    // and 4, giving "1,234,567".
                    if (indexDec % 3 == 0) {
                        for (int i = 0; i < indexDec; i++) {
                            if (i != 0 && i != 1 && i != 2) {
                                if (i % 3 == 0) {
                                    afterChangeMoney += "," + money.substring(i, i + 1);
                                } else {
                                    afterChangeMoney += money.substring(i, i + 1);
                                }
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    } else if (indexDec % 3 == 1) {
                        for (int i = 0; i < indexDec; i++) {
                            if (i == 0) {
                                afterChangeMoney += money.substring(i, i + 1);
                            } else if (i % 3 == 1) {
                                afterChangeMoney += "," + money.substring(i, i + 1);
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    } else if (indexDec % 3 == 2) {
                        for (int i = 0; i < indexDec; i++) {
                            if (i == 0 || i == 1) {
                                afterChangeMoney += money.substring(i, i + 1);
                            } else if (i % 3 == 2) {
                                afterChangeMoney += "," + money.substring(i, i + 1);
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    }
                    // Appends the dot and everything after it unchanged, so "1234567.89" ends as
                    // "1,234,567.89".
                    afterChangeMoney += money.substring(indexDec);
                }
            } else {
                // With no dot, the whole string is grouped by the same rule. "123456" has length 6
                // and remainder 0, so a comma goes before index 3, giving "123,456".
                if (money.length() <= 3) {
                    return money;
                } else {
                    if (money.length() % 3 == 0) {
                        for (int i = 0; i < money.length(); i++) {
                            if (i == 0 || i == 1 || i == 2) {
                                afterChangeMoney += money.substring(i, i + 1);
                            } else if (i % 3 == 0) {
                                afterChangeMoney += "," + money.substring(i, i + 1);
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    } else if (money.length() % 3 == 1) {
                        for (int i = 0; i < money.length(); i++) {
                            if (i == 0) {
                                afterChangeMoney += money.substring(i, i + 1);
                            } else if (i % 3 == 1) {
                                afterChangeMoney += "," + money.substring(i, i + 1);
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    } else if (money.length() % 3 == 2) {
                        for (int i = 0; i < money.length(); i++) {
                            if (i == 0 || i == 1) {
                                afterChangeMoney += money.substring(i, i + 1);
                            } else if (i % 3 == 2) {
                                afterChangeMoney += "," + money.substring(i, i + 1);
                            } else {
                                afterChangeMoney += money.substring(i, i + 1);
                            }
                        }
                    }
                }
            }
            money = afterChangeMoney;
        }
        return money;
    }
}
