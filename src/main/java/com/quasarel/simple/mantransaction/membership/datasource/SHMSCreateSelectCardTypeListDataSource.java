/*
 * Holds the chosen card type as text, which is "0" until setCardtype stores another value.
 */
package com.quasarel.simple.mantransaction.membership.datasource;

public class SHMSCreateSelectCardTypeListDataSource {
    public static final String tag = "--cardtypedatasource--";
    private String cardtype = "0";

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }
}
