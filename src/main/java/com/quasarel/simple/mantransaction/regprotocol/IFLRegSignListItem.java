package com.quasarel.simple.mantransaction.regprotocol;

/**
 * One row of the sign info list: type 0 a section header, 1 a rate (icon, title, value), 2 a
 * protocol that opens url with urlTitle as the page heading.
 */
public class IFLRegSignListItem {
    private int type;
    private String title;
    private String value;
    private int iconResource;
    private String url;
    private String urlTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }
}
