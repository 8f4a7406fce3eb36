package com.quasarel.simple.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.jn.chart.components.MarkerView;
import com.jn.chart.data.Entry;
import com.jn.chart.highlight.Highlight;
import com.jn.chart.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 经营数据折线图点击点上方的提示框：该点的时段，以及本期（和对比期）的数值
 */
public class MyMarkView extends MarkerView {
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private TextView content;
    private String queryname;
    /** "day"、"week"、"month" */
    private String markStr;
    private String firstdate;
    private String secdate;
    private List<Entry> firstList;
    private List<Entry> list;
    /** 是否显示两期对比 */
    private boolean isSure;

    public MyMarkView(Context context) {
        super(context);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int pad = (int) Utils.convertDpToPixel(5);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc333333);
        bg.setCornerRadius(Utils.convertDpToPixel(4));
        content.setBackground(bg);
        addView(content);
    }

    public void setQueryname(String queryname) {
        this.queryname = queryname;
    }

    public void setMarkStr(String markStr) {
        this.markStr = markStr;
    }

    public void setFirstdate(String firstdate) {
        this.firstdate = firstdate;
    }

    public void setSecdate(String secdate) {
        this.secdate = secdate;
    }

    public void setFirstList(List<Entry> firstList) {
        this.firstList = firstList;
    }

    public void setList(List<Entry> list) {
        this.list = list;
    }

    public void setIsSure(boolean isSure) {
        this.isSure = isSure;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int x = e.getXIndex();
        StringBuilder text = new StringBuilder(slotName(e)).append('\n');
        if (isSure) {
            text.append(firstdate).append(' ').append(queryname).append('：').append(valueAt(firstList, x)).append('\n');
            text.append(secdate).append(' ').append(queryname).append('：').append(valueAt(list, x));
        } else {
            text.append(firstdate).append(' ').append(queryname).append('：').append(format(e.getVal()));
        }
        content.setText(text);
    }

    /** 点的时段：图表给出的横轴文字，没有时按日/周/月推出 */
    private String slotName(Entry e) {
        if (e.getData() != null) {
            return e.getData().toString();
        }
        int x = e.getXIndex();
        if ("day".equals(markStr)) {
            return x + ":00";
        } else if ("week".equals(markStr) && x < WEEKDAYS.length) {
            return WEEKDAYS[x];
        }
        return (x + 1) + "日";
    }

    private static String valueAt(List<Entry> entries, int x) {
        if (entries != null) {
            for (Entry e : entries) {
                if (e.getXIndex() == x) {
                    return format(e.getVal());
                }
            }
        }
        return "--";
    }

    private static String format(float value) {
        return new DecimalFormat("#0.##").format(value);
    }
}
