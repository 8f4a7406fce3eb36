package com.quasarel.simple.mantransaction.mainpage.activity;

/**
 * 服务评价的一项：type 0 专业素质，1 服务态度，2 服务效率；star 为 0 到 5 星
 */
public class IFLRemarkItemEntity {
    private final int type;
    private int star;

    public IFLRemarkItemEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
