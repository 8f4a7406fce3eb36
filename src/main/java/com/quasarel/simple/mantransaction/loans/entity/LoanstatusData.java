/*
 * Gson-mapped holder for a loan status string and a URL; both fields carry @Expose, so Gson reads
 * and writes them even when built to exclude unexposed fields.
 */
package com.quasarel.simple.mantransaction.loans.entity;

import com.google.gson.annotations.Expose;

public class LoanstatusData {
    @Expose
    private String loanstatus;

    @Expose
    private String url;


    public String getLoanstatus() {
        return loanstatus;
    }

    public void setLoanstatus(String loanstatus) {
        this.loanstatus = loanstatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
