package com.quasarel.simple.mantransaction.main;

import android.graphics.Point;

/**
 * 图表布局完成事件：饼图第几块（index）及其外缘中点（相对于图表的坐标）
 */
public class ChartBean {
    private int index;
    private Point point;

    public ChartBean(int index, Point point) {
        this.index = index;
        this.point = point;
    }

    public int getIndex() {
        return index;
    }

    public Point getPoint() {
        return point;
    }
}
