package com.quasarel.simple.mantransaction.regprotocol;

/**
 * One row of the merchant info list: type 0 opens a native screen, type 1 a web page (url);
 * id tells the rows apart.
 */
public class IFLMerInfoListItem {
    private int type;
    private int id;
    private String title;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
