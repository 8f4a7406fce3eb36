package com.quasarel.simple.mantransaction.loans.entity;

import com.google.gson.annotations.Expose;

/**
 * 个人基本信息 (loanprivateinfo 的 data). doorplateurl holds the photo of the holder with the ID card.
 */
public class LoanprivateinfoData {
    @Expose
    private String name;
    @Expose
    private String idnum;
    @Expose
    private String idposurl;
    @Expose
    private String idnegurl;
    @Expose
    private String doorplateurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getIdposurl() {
        return idposurl;
    }

    public void setIdposurl(String idposurl) {
        this.idposurl = idposurl;
    }

    public String getIdnegurl() {
        return idnegurl;
    }

    public void setIdnegurl(String idnegurl) {
        this.idnegurl = idnegurl;
    }

    public String getDoorplateurl() {
        return doorplateurl;
    }

    public void setDoorplateurl(String doorplateurl) {
        this.doorplateurl = doorplateurl;
    }

}
