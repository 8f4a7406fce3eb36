package com.quasarel.simple.mantransaction.ms2.subdetail.request;

import com.google.gson.annotations.Expose;

/**
 * One recharge or consume record of a member.
 */
public class MschargeconsumeinfoItem {
    @Expose
    private String type;
    @Expose
    private String statement;
    @Expose
    private String balance;
    @Expose
    private String timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
