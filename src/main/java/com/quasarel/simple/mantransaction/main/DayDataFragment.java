/*
 * Shows one day of a shop's business data: it requests the figures for a chosen date, then draws
 * them as an hourly line chart, two two-slice pie charts and a per-shop list. onCreateView works
 * out today's date as the query day, reads the query name, query id and shop id from the
 * arguments, builds the views and calls getShopData(0). The response handler setShoptData fills
 * the shared lists and the percentage fields. It then redraws the line chart, both pies and the
 * callouts placed beside each slice. Picking a new date in the popup or flipping the switch
 * rebuilds the line chart; choosing week or month on the radio group is passed to the host through
 * changeTabListener.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jn.chart.charts.LineChart;
import com.jn.chart.charts.PieChart;
import com.jn.chart.components.Legend;
import com.jn.chart.components.XAxis;
import com.jn.chart.data.Entry;
import com.jn.chart.data.LineData;
import com.jn.chart.data.LineDataSet;
import com.jn.chart.data.PieData;
import com.jn.chart.data.PieDataSet;
import com.jn.chart.highlight.Highlight;
import com.jn.chart.interfaces.datasets.ILineDataSet;
import com.jn.chart.listener.OnChartValueSelectedListener;
import com.jn.chart.utils.Utils;
import com.quasarel.simple.adapter.ShopMemberAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopBussinessDataRequest;
import com.quasarel.simple.dataservice.response.GetShopBussinessDataResponse;
import com.quasarel.simple.entity.Option;
import com.quasarel.simple.entity.ShopMember;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.MyDayPicker;
import com.quasarel.simple.view.MyMarkView;
import com.quasarel.simple.view.SwitchButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with the day/week/month radio group in initViews, so onCheckedChanged below
 * receives every tab change made after the initial day check.
 */
public class DayDataFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private LineChart mLineChart;
    private Context mContext;
    private LinearLayout mDateLayout;
    private TextView mDate;
    private PopupWindow mPopupWindow;
    private LinearLayout mLayout;
    private TextView mWechatText, mAlipayText, mOldMember, mNewtMember, mWechatMember, mAlipayMember;
    private PieChart mPieChart, mMemberPieChar;
    private ImageView mWechatImage, mAlipayImage, mOldImage, mNewImage;
    private ListView mListView;
    /**
     * Read once, when the fragment object is created, so the default query day is the date at that
     * moment, not at each onCreateView.
     */
    private Calendar now = Calendar.getInstance();
    private int defYear, defMonth, defDay;
    /**
     * Filled only by the date picker's onChange callback and read by the popup's OK button; they
     * stay at their last reported values between openings of the popup.
     */
    int dateYear, dateMonth, dateDay;
    private RelativeLayout mWechatlayout, mAlipaylayout, mOldlayout, mNewlayout, mWxAlilayout, mNewOldlayout;
    private LinearLayout mLineLayout, mShopNumlayout;
    private TextView mNoWxData, mNoNewData, mNoShopData, mTotal, mToday, mYesterday, mDateDesc, mShopTitle, firstText, secondText, thirdText, fourText, fiveText, mNewTitle, mWXtitle;
    private SwitchButton mSwithch;
    /**
     * Shared between getLineData, which clears and refills them on every chart build, and the
     * marker view, which initChart hands them when both lines are shown.
     */
    private ArrayList<Entry> yVals = new ArrayList<Entry>();
    private ArrayList<Entry> yVals2 = new ArrayList<Entry>();
    /**
     * The hourly points for the query day and for the comparison day; each Option value must parse
     * as a float, and each list may hold at most 24 entries because entry i takes its label from a
     * 24-item hour list.
     */
    private List<Option> mTodayList = new ArrayList<>();
    private List<Option> mYesterdayList = new ArrayList<>();

    private ShopMemberAdapter mAdapter;// 列表适配器
    /**
     * The same list object is given to ShopMemberAdapter, so setShoptData refreshes the list by
     * clear, addAll and notifyDataSetChanged rather than by handing over a new list.
     */
    private List<ShopMember> list = new ArrayList<>();
    /**
     * Percentages from 0 to 100 set in setShoptData; the pie builders read them for slice sizes,
     * and setChartLegend compares them with 25 to choose each callout's style.
     */
    float quarterly1, quarterly2, newmemberquarter, oldmemberquarter;

    private ScrollView scrollView;

    private LoadingDialog loading;// 加载提示框

    private String mBeginWeek;// 本周的开始日
    private String mEndWeek;// 本周的结束日

    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private TextView btnRefresh;
    /**
     * Query id and shop id come from the fragment arguments and are sent unchanged with every
     * request; mQueryDay is always built as yyyy-MM-dd with zero-padded month and day.
     */
    private String mQueryId;
    private String mShopId;
    private String mQueryDay;

    private String mYesterStr;// 前一天
    private String mQueryName;// "销售额"、"会员数"

    private RadioButton dayBtn;
    private RadioButton weekBtn;
    private RadioButton monthBtn;

    /**
     * Remembers the switch position so that a date change, which rebuilds the chart through
     * getShopData(1), keeps showing one line or two as the user last chose.
     */
    private Boolean isOpen = true;

    /**
     * Work happens in a set order: the query day is built first, then the arguments are read, and
     * only then are the views set up. initViews needs both values for the titles and the
     * previous-day label, and the first request, sent last, sends mQueryDay.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout;
        mContext = getActivity();
        defYear = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get the calendar month number used in
        // the date string.
        defMonth = (now.get(Calendar.MONTH) + 1);
        defDay = now.get(Calendar.DATE);
        // Each branch pads a one-digit month or day with a leading zero; for example year 2024,
        // month 3, day 5 gives "2024-03-05", and month 11, day 5 gives "2024-11-05".
        if (defMonth < 10 && defDay < 10) {
            mQueryDay = defYear + "-0" + defMonth + "-0" + defDay;
        } else if (defMonth >= 10 && defDay < 10) {
            mQueryDay = defYear + "-" + defMonth + "-0" + defDay;
        } else if (defMonth < 10 && defDay >= 10) {
            mQueryDay = defYear + "-0" + defMonth + "-" + defDay;
        } else {
            mQueryDay = defYear + "-" + defMonth + "-" + defDay;
        }
        layout = inflater.inflate(R.layout.fragment_day_data, container, false);
        // Without arguments the query name, id and shop id all stay null, and the titles and
        // request use those null values as they are.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mQueryName = bundle.getString("queryname");// 被查询的名字
            mQueryId = bundle.getString("queryid");
            mShopId = bundle.getString("shopid");
        }

        initViews(layout);
        // Index 0 tells setShoptData to draw into the chart made in initViews instead of building
        // a replacement chart.
        getShopData(0);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which has already started the first request and so comes before
        // this ChartController.destroy call.
        ChartController.destroy();
    }

    /**
     * 显示加载提示框
     */
    private void showLoading() {
        // 如果已有提示框则先关闭
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(mContext);
        // A cancelable dialog can be closed with the back key; the response callback still calls
        // loadingDismiss when it arrives.
        loading.setCancelable(true);
        loading.show();
    }

    /**
     * 关闭加载提示框
     */
    private void loadingDismiss() {
        // The field is not cleared here; showLoading dismisses and replaces whatever dialog it
        // still holds.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Returns the calendar day before a yyyy-MM-dd string, formatted the same way; the date is
     * moved back with Calendar so month and year boundaries roll over.
     */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // With a two-letter year pattern, SimpleDateFormat takes a year of more than two
            // digits literally, so "2024-03-05" parses as the year 2024.
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so setting day 0 moves to the last day of the previous
        // month: "2024-03-01" gives "2024-02-29" and "2024-01-01" gives "2023-12-31".
        c.set(Calendar.DATE, day - 1);

        String dayBefore = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        return dayBefore;
    }

    /**
     * Binds every view, sets the titles from mQueryName, creates the first line chart in code and
     * wires the switch, date picker and list touch handling; it must run after mQueryDay and
     * mQueryName are set.
     */
    private void initViews(View layout) {
        scrollView = (ScrollView) layout.findViewById(R.id.scroll);

        RadioGroup nav = (RadioGroup) layout.findViewById(R.id.navigation);
        dayBtn = (RadioButton) layout.findViewById(R.id.fragment1);
        weekBtn = (RadioButton) layout.findViewById(R.id.fragment2);
        monthBtn = (RadioButton) layout.findViewById(R.id.fragment3);
        // The day button is checked before the group listener is attached, so this initial check
        // does not call onCheckedChanged or the host's tab listener.
        dayBtn.setChecked(true);
        if (nav != null) {
            nav.setOnCheckedChangeListener(this);
        }

        noList = (LinearLayout) layout.findViewById(R.id.noList);
        noListInfo = (TextView) layout.findViewById(R.id.nolistinfo);
        noListImage = (ImageView) layout.findViewById(R.id.nolistimage);
        btnRefresh = (TextView) layout.findViewById(R.id.btn_refresh);
        btnRefresh.setVisibility(View.GONE);

        mWxAlilayout = (RelativeLayout) layout
                .findViewById(R.id.wxAli_layout);
        mNewOldlayout = (RelativeLayout) layout
                .findViewById(R.id.newold_layout);
        mShopNumlayout = (LinearLayout) layout.findViewById(R.id.shopnumlayout);
        mNoWxData = (TextView) layout.findViewById(R.id.nodata);
        mNoNewData = (TextView) layout.findViewById(R.id.nomemberdata);
        mNoShopData = (TextView) layout.findViewById(R.id.noshopdata);
        firstText = (TextView) layout.findViewById(R.id.firstvalue);
        secondText = (TextView) layout.findViewById(R.id.secondvalue);
        thirdText = (TextView) layout.findViewById(R.id.thirdvalue);
        fourText = (TextView) layout.findViewById(R.id.fourvalue);
        fiveText = (TextView) layout.findViewById(R.id.fivevalue);

        mTotal = (TextView) layout.findViewById(R.id.total);
        mDateDesc = (TextView) layout.findViewById(R.id.datedesc);
        mToday = (TextView) layout.findViewById(R.id.firstdate);
        mYesterday = (TextView) layout.findViewById(R.id.seconddate);

        mWXtitle = (TextView) layout.findViewById(R.id.wxtitle);
        mNewTitle = (TextView) layout.findViewById(R.id.newtitle);
        mShopTitle = (TextView) layout.findViewById(R.id.shoptitle);

        // The previous day is computed once here from the current query day; the popup's OK button
        // recomputes it whenever the date changes.
        mYesterStr = getSpecifiedDayBefore(mQueryDay);
        mToday.setText(mQueryDay);
        mYesterday.setText(mYesterStr);

        mWXtitle.setText("微信" + mQueryName + "VS支付宝" + mQueryName);
        // The member-count query gets its own wording for the second pie's title; every other
        // query name is put into both halves of the title.
        if ("会员数".equals(mQueryName))
            mNewTitle.setText("新会员数VS老会员数");
        else
            mNewTitle.setText("新会员" + mQueryName + "VS老会员" + mQueryName);
        mShopTitle.setText("各门店" + mQueryName + "对比");

        mLineLayout = (LinearLayout) layout.findViewById(R.id.line_layout);
        // The line chart is made in code at full width and 130dp high and added to line_layout;
        // later rebuilds remove it and add a fresh chart with the same size.
        mLineChart = new LineChart(mContext);
        mLineChart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, Tools.dp2px(mContext, 130)));
        mLineLayout.addView(mLineChart);
        // Enlarges the circle at the tapped hour on every line. Radii lists are built for 24
        // points because the chart always has 24 hourly x positions.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                ArrayList<Float> circles = new ArrayList<Float>();
                ArrayList<Float> circleholes = new ArrayList<Float>();
                // For example, a tap on the 9:00 point gives index 9, so the tenth radius becomes
                // 5dp with a 4dp hole and the other 23 stay at 1.5dp with a 0.5dp hole.
                int index = e.getXIndex();
                for (int i = 0; i < 24; i++) {
                    if (i == index) {
                        circles.add(Utils.convertDpToPixel(5));
                        circleholes.add(Utils.convertDpToPixel(4));
                    } else {
                        circles.add(Utils.convertDpToPixel(1.5f));
                        circleholes.add(Utils.convertDpToPixel(0.5f));
                    }
                }
                // Applied to each data set, so when both days are shown the same hour is enlarged
                // on both lines.
                for (int i = 0; i < mLineChart.getLineData().getDataSets()
                        .size(); i++) {
                    mLineChart.getLineData().getDataSetByIndex(i)
                            .setCircleRadiuses(circles);
                    mLineChart.getLineData().getDataSetByIndex(i)
                            .setCircleHoleRadiuses(circleholes);
                }
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection resets all 24 circles to the small default sizes that
                // getLineData gives each line.
                ArrayList<Float> circles = new ArrayList<Float>();
                ArrayList<Float> circleholes = new ArrayList<Float>();
                for (int i = 0; i < 24; i++) {

                    circles.add(Utils.convertDpToPixel(1.5f));
                    circleholes.add(Utils.convertDpToPixel(0.5f));
                }
                for (int i = 0; i < mLineChart.getLineData().getDataSets()
                        .size(); i++) {
                    mLineChart.getLineData().getDataSetByIndex(i)
                            .setCircleRadiuses(circles);
                    mLineChart.getLineData().getDataSetByIndex(i)
                            .setCircleHoleRadiuses(circleholes);
                }
            }
        });

        mSwithch = (SwitchButton) layout.findViewById(R.id.switch_button);
        // Each flip throws away the current chart and builds a new one with its own copy of the
        // circle-highlight listener. When the switch is on, the chart shows both days and the
        // marker gets both value lists; when it is off, only the query day is drawn.
        mSwithch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Emptied before the rebuild; getLineData, reached through initChart, refills both
                // lists from mTodayList and mYesterdayList.
                yVals.clear();
                yVals2.clear();
                mLineLayout.removeAllViews();
                final LineChart lineChart1 = new LineChart(mContext);
                lineChart1.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, Tools.dp2px(
                        mContext, 130)));
                mLineLayout.addView(lineChart1);

                lineChart1
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {
                                ArrayList<Float> circles = new ArrayList<Float>();
                                ArrayList<Float> circleholes = new ArrayList<Float>();
                                int index = e.getXIndex();
                                for (int i = 0; i < 24; i++) {
                                    if (i == index) {
                                        circles.add(Utils.convertDpToPixel(5));
                                        circleholes.add(Utils.convertDpToPixel(4));
                                    } else {
                                        circles.add(Utils.convertDpToPixel(1.5f));
                                        circleholes.add(Utils.convertDpToPixel(0.5f));
                                    }
                                }
                                for (int i = 0; i < lineChart1.getLineData()
                                        .getDataSets().size(); i++) {
                                    lineChart1.getLineData()
                                            .getDataSetByIndex(i)
                                            .setCircleRadiuses(circles);
                                    lineChart1.getLineData()
                                            .getDataSetByIndex(i)
                                            .setCircleHoleRadiuses(circleholes);
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                ArrayList<Float> circles = new ArrayList<Float>();
                                ArrayList<Float> circleholes = new ArrayList<Float>();
                                for (int i = 0; i < 24; i++) {

                                    circles.add(Utils.convertDpToPixel(1.5f));
                                    circleholes
                                            .add(Utils.convertDpToPixel(0.5f));
                                }
                                for (int i = 0; i < lineChart1.getLineData()
                                        .getDataSets().size(); i++) {
                                    lineChart1.getLineData()
                                            .getDataSetByIndex(i)
                                            .setCircleRadiuses(circles);
                                    lineChart1.getLineData()
                                            .getDataSetByIndex(i)
                                            .setCircleHoleRadiuses(circleholes);
                                }
                            }
                        });

                // isOpen is updated before the rebuild so that a later date change via
                // getShopData(1) draws the same number of lines.
                if (isChecked) {
                    isOpen = true;
                    initChart(lineChart1, true);
                } else {
                    isOpen = false;
                    initChart(lineChart1, false);
                }
            }
        });

        mLayout = (LinearLayout) layout.findViewById(R.id.main);

        mDateLayout = (LinearLayout) layout.findViewById(R.id.date_layout);
        mDate = (TextView) layout.findViewById(R.id.date_text);
        mDate.setText(mQueryDay);

        mPieChart = (PieChart) layout.findViewById(R.id.pieChart);
        mWechatMember = (TextView) layout.findViewById(R.id.wechat_member);
        mWechatText = (TextView) layout.findViewById(R.id.wechat_text);
        mWechatImage = (ImageView) layout.findViewById(R.id.wechat_image);
        mWechatlayout = (RelativeLayout) layout.findViewById(R.id.wechat_layout);
        mAlipayMember = (TextView) layout.findViewById(R.id.alipay_member);
        mAlipayText = (TextView) layout.findViewById(R.id.alipay_text);
        mAlipayImage = (ImageView) layout.findViewById(R.id.alipay_image);
        mAlipaylayout = (RelativeLayout) layout.findViewById(R.id.alipay_layout);

        mMemberPieChar = (PieChart) layout.findViewById(R.id.new_pieChart);
        mOldMember = (TextView) layout.findViewById(R.id.old_member);
        mOldImage = (ImageView) layout.findViewById(R.id.old_image);
        mOldlayout = (RelativeLayout) layout.findViewById(R.id.old_layout);
        mNewtMember = (TextView) layout.findViewById(R.id.new_member);
        mNewImage = (ImageView) layout.findViewById(R.id.new_image);
        mNewlayout = (RelativeLayout) layout.findViewById(R.id.new_layout);

        mListView = (ListView) layout.findViewById(R.id.listview);

        // Tapping the date row opens the bottom date-picker popup, whose OK button reloads the
        // data for the picked day.
        mDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });

        // The screen width minus 80dp is handed to the adapter through setmWidth.
        int measureWidth = Tools.getScreenWidth(getActivity())
                - Tools.dp2px(mContext, 80);
        mAdapter = new ShopMemberAdapter(mContext, list);
        mAdapter.setmWidth(measureWidth);

        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        // While a finger is down or moving on the list, the outer ScrollView is asked not to steal
        // the gesture; on ACTION_UP it may intercept again.
        mListView.setOnTouchListener(new View.OnTouchListener() { // 触摸时不让外层ScrollView拦截事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the ListView still does its own
                // scrolling and item handling.
                return false;
            }
        });
    }

    /**
     * Receives 1 for the week tab and 2 for the month tab; while it is null, tab changes away from
     * day do nothing.
     */
    private OperatingDataActivity.OnChangeTabListener changeTabListener;

    public void setOnChangeTabListener(OperatingDataActivity.OnChangeTabListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    /**
     * Registers two ChartController callbacks, keyed "wechat" and "newmember", that place the
     * callout views for each pie's two slices. They read the percentage fields, so they are
     * registered after setShoptData has computed those fields and set the pie data.
     */
    private void setChartLegend() {
        ChartController.getInstance().register("wechat",
                new ChartController.LayoutListener() {
                    @Override
                    public void onLayoutComplete(ChartBean bean) {
                        // Index 0 is the first slice, which getPieData fills with quarterly1, so
                        // its callout is sized by that share.
                        if (bean.getIndex() == 0) {
                            Point point = bean.getPoint();
                            // The bean's point is shifted by the pie chart's left and top, which
                            // moves it into the coordinate space of the pie's parent where the
                            // callout layout's margins apply.
                            point.x = point.x + mPieChart.getLeft();
                            // The first slice's callout is also moved 90dp to the left of the
                            // reported point.
                            int x = Tools.dp2px(mContext, 90);
                            point.x = point.x - x;
                            point.y = point.y + mPieChart.getTop();
                            // A share of 25% or less uses the "_d" image with a -10dp top margin
                            // and places the layout at the point itself. A larger share uses the
                            // "_t" image with a -10dp bottom margin and moves the layout 25dp (35
                            // minus 10) left and 30dp up.
                            if (quarterly1 <= 25) {
                                mWechatImage.setImageResource(R.drawable.lv_zhishi_d);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWechatImage
                                        .getLayoutParams();
                                params.setMargins(0, Tools.dp2px(mContext, -10), 0, 0);
                                mWechatImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mWechatlayout
                                        .getLayoutParams();
                                // For example, a reported point of (120, 60) on a pie at left 0
                                // and top 200 becomes (120 minus 90dp, 260) before being used as
                                // the left and top margins.
                                _params.setMargins(point.x, point.y, 0, 0);
                                mWechatlayout.setLayoutParams(_params);
                            } else {
                                mWechatImage.setImageResource(R.drawable.lv_zhishi_t);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWechatImage
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, Tools.dp2px(mContext, -10));
                                mWechatImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mWechatlayout
                                        .getLayoutParams();
                                _params.setMargins(
                                        point.x
                                                - Tools.dp2px(mContext,
                                                35 - 10),
                                        point.y
                                                - Tools.dp2px(mContext,
                                                30), 0, 0);
                                mWechatlayout.setLayoutParams(_params);
                            }
                        } else if (bean.getIndex() == 1) {
                            // Index 1 is the second slice, built from quarterly2; unlike index 0
                            // it has no 90dp left shift, and for shares above 25% it moves 25dp
                            // right rather than left.
                            Point point = bean.getPoint();
                            point.x = point.x + mPieChart.getLeft();
                            point.y = point.y + mPieChart.getTop();
                            if (quarterly2 <= 25) {
                                mAlipayImage
                                        .setImageResource(R.drawable.lan_zhishi_d);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAlipayImage
                                        .getLayoutParams();
                                params.setMargins(0, Tools.dp2px(mContext, -10), 0, 0);
                                mAlipayImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mAlipaylayout
                                        .getLayoutParams();
                                _params.setMargins(point.x, point.y, 0, 0);
                                mAlipaylayout.setLayoutParams(_params);
                            } else {
                                mAlipayImage
                                        .setImageResource(R.drawable.lan_zhishi_t);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAlipayImage
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, Tools.dp2px(mContext, -10));
                                mAlipayImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mAlipaylayout
                                        .getLayoutParams();
                                _params.setMargins(
                                        point.x
                                                + Tools.dp2px(mContext,
                                                35 - 10),
                                        point.y
                                                - Tools.dp2px(mContext,
                                                30), 0, 0);
                                mAlipaylayout.setLayoutParams(_params);
                            }
                        }
                    }
                });

        // Same placement rules for the member pie: index 0 is paired with oldmemberquarter and
        // index 1 with newmemberquarter, which matches the entry order in getMemberPieData.
        ChartController.getInstance().register("newmember",
                new ChartController.LayoutListener() {

                    @Override
                    public void onLayoutComplete(ChartBean bean) {

                        if (bean.getIndex() == 0) {
                            Point point = bean.getPoint();
                            point.x = point.x + mMemberPieChar.getLeft();
                            int x = Tools.dp2px(mContext, 90);
                            point.x = point.x - x;
                            point.y = point.y + mMemberPieChar.getTop();
                            if (oldmemberquarter <= 25) {
                                mOldImage
                                        .setImageResource(R.drawable.cheng_zhishi_d);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOldImage
                                        .getLayoutParams();
                                params.setMargins(0, Tools.dp2px(mContext, -10), 0, 0);
                                mOldImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mOldlayout
                                        .getLayoutParams();
                                _params.setMargins(point.x, point.y, 0, 0);
                                mOldlayout.setLayoutParams(_params);
                            } else {
                                mOldImage
                                        .setImageResource(R.drawable.cheng_zhishi_t);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOldImage
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, Tools.dp2px(mContext, -10));
                                mOldImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mOldlayout
                                        .getLayoutParams();
                                _params.setMargins(
                                        point.x
                                                - Tools.dp2px(mContext,
                                                35 - 10),
                                        point.y
                                                - Tools.dp2px(mContext,
                                                30), 0, 0);
                                mOldlayout.setLayoutParams(_params);
                            }
                        } else if (bean.getIndex() == 1) {
                            Point point = bean.getPoint();
                            point.x = point.x + mMemberPieChar.getLeft();
                            point.y = point.y + mMemberPieChar.getTop();
                            if (newmemberquarter <= 25) {
                                mNewImage
                                        .setImageResource(R.drawable.huang_zhishi_d);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewImage
                                        .getLayoutParams();
                                params.setMargins(0, Tools.dp2px(mContext, -10), 0, 0);
                                mNewImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mNewlayout
                                        .getLayoutParams();
                                _params.setMargins(point.x, point.y, 0, 0);
                                mNewlayout.setLayoutParams(_params);
                            } else {
                                mNewImage
                                        .setImageResource(R.drawable.huang_zhishi_t);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNewImage
                                        .getLayoutParams();
                                params.setMargins(0, 0, 0, Tools.dp2px(mContext, -10));
                                mNewImage.setLayoutParams(params);

                                RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) mNewlayout
                                        .getLayoutParams();
                                _params.setMargins(
                                        point.x
                                                + Tools.dp2px(mContext,
                                                35 - 10),
                                        point.y
                                                - Tools.dp2px(mContext,
                                                30), 0, 0);
                                mNewlayout.setLayoutParams(_params);

                            }
                        }
                    }
                });

    }

    /**
     * 获取门店的营业数据
     */
    private void getShopData(final int index) {
        // With no network, the empty-state panel is shown and no request or loading dialog is
        // started; the charts keep whatever they showed before.
        if (!Tools.isNetworkAvailable(mContext)) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            return;
        }

        // The dialog is shown before the request is sent and is dismissed first in the response
        // callback.
        showLoading();
        GetShopBussinessDataRequest request = new GetShopBussinessDataRequest(mContext);
        request.setQueryid(mQueryId);
        request.setShopid(mShopId);
        // Query type "1" is sent with a single query day, and the week and month fields are sent
        // as empty strings.
        request.setQuerytype("1");
        request.setQueryday(mQueryDay);
        request.setBeginweek("");
        request.setEndweek("");
        request.setQuerymonth("");

        // The index is carried through unchanged to setShoptData, where it picks between drawing
        // into the existing chart and building a new one.
        RequestManager.getInstance().doRequest(mContext, request,
                new ResponseListener<GetShopBussinessDataResponse>() {
                    @Override
                    public void onResponse(GetShopBussinessDataResponse response) {
                        loadingDismiss();
                        // The response is dropped if the fragment has lost its activity or the
                        // activity is finishing, so no views are touched once the screen is gone.
                        if (getActivity() == null)
                            return;
                        if (!getActivity().isFinishing())
                            setShoptData(response, index);
                    }
                });
    }

    /**
     * Turns a response into screen state. A null response shows the no-network panel. Ret "0"
     * fills the lists, texts, percentages and charts. Any other ret shows the error image with the
     * response's txt.
     */
    private void setShoptData(GetShopBussinessDataResponse response, int index) {
        if (response == null) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            return;
        }

        if ("0".equals(response.getRet())) {
            // All three lists are emptied first, so a new day's data replaces the previous day's
            // data instead of being added to it.
            mTodayList.clear();
            mYesterdayList.clear();
            list.clear();
            noList.setVisibility(View.GONE);

            // Assumes a successful response always carries business and basicdata objects; only
            // the two hourly lists and the shop list are checked for null.
            mTotal.setText(mQueryName + ":" + response.getBusiness().getBasicdata().getBasictotal());
            mDateDesc.setText(response.getBusiness().getBasicdata().getDatedesc());
            if (response.getBusiness().getBasicdata().getBasicdict() != null)
                mTodayList.addAll(response.getBusiness().getBasicdata().getBasicdict());
            if (response.getBusiness().getBasicdata().getOldbasicdict() != null)
                mYesterdayList.addAll(response.getBusiness().getBasicdata().getOldbasicdict());

            if (response.getBusiness().getShopmemberinfo() != null
                    && !response.getBusiness().getShopmemberinfo().isEmpty()) {
                list.addAll(response.getBusiness().getShopmemberinfo());

                // The first shop entry sets the scale for every bar and for the five axis labels.
                // Its shopdata must parse as a number.
                double max = Double.valueOf(response.getBusiness().getShopmemberinfo().get(0).getShopdata());
                // For example, a top shopdata of "123.4" gives num 124, and the labels read 24.8,
                // 49.6, 74.4, 99.2 and 124.0.
                int num = (int) Math.ceil(max);
                mAdapter.setMax(num);
                firstText.setText(1.0f * num / 5 + "");
                secondText.setText(2.0f * num / 5 + "");
                thirdText.setText(3.0f * num / 5 + "");
                fourText.setText(4.0f * num / 5 + "");
                fiveText.setText(1.0f * num + "");
                mShopNumlayout.setVisibility(View.VISIBLE);
                mNoShopData.setVisibility(View.GONE);
            } else {
                // With no shop entries the bar list area is hidden and the no-data text shown,
                // while mAdapter keeps its previous max.
                mShopNumlayout.setVisibility(View.GONE);
                mNoShopData.setVisibility(View.VISIBLE);
            }

            // The four totals are shown as the raw strings from the response; only the visibility
            // checks below use rounded copies.
            mWechatMember.setText(response.getBusiness().getVsdata().getWx());
            mAlipayMember.setText(response.getBusiness().getVsdata().getAlipay());
            mNewtMember.setText(response.getBusiness().getMemberdata().getNewmember());
            mOldMember.setText(response.getBusiness().getMemberdata().getOldmember());

            DecimalFormat df = new DecimalFormat("#0.00");
            String wx = "0.00";
            String ali = "0.00";
            // wx is formatted before ali. If either value fails to parse, both are left as
            // "0.00".
            try {
                double formatwx = Double.parseDouble(response.getBusiness().getVsdata().getWx());
                wx = df.format(formatwx);
                double formatali = Double.parseDouble(response.getBusiness().getVsdata().getAlipay());
                ali = df.format(formatali);
            } catch (Exception e) {
                wx = "0.00";
                ali = "0.00";
            }

            // The panel is hidden when both amounts format to "0.00", which includes amounts below
            // 0.005. It is also hidden when either value fails to parse. While
            // hidden, quarterly1 and quarterly2 keep their values from the previous response.
            if ("0.00".equals(wx) && "0.00".equals(ali)) {
                mWxAlilayout.setVisibility(View.GONE);
                mNoWxData.setVisibility(View.VISIBLE);
            } else {
                mWxAlilayout.setVisibility(View.VISIBLE);
                mNoWxData.setVisibility(View.GONE);
                // Reached only when both strings parsed, so Float.valueOf succeeds here too. For
                // example, wx "30" and alipay "10" give sum 40, quarterly1 75 and quarterly2 25.
                Float sum = Float.valueOf(response.getBusiness().getVsdata().getWx())
                        + Float.valueOf(response.getBusiness().getVsdata().getAlipay());
                quarterly1 = Float.valueOf(response.getBusiness().getVsdata().getWx()) / sum * 100;
                quarterly2 = Float.valueOf(response.getBusiness().getVsdata().getAlipay()) / sum * 100;

            }

            // Same rule as the payment pair: the member panel is hidden when both counts round to
            // "0.00" or either fails to parse, and the two member percentages keep their previous
            // values while hidden.
            String oldmember = "0.00";
            String newmember = "0.00";
            try {
                double formatwx1 = Double.parseDouble(response.getBusiness().getMemberdata().getOldmember());
                oldmember = df.format(formatwx1);
                double formatali1 = Double.parseDouble(response.getBusiness().getMemberdata().getNewmember());
                newmember = df.format(formatali1);
            } catch (Exception e) {
                oldmember = "0.00";
                newmember = "0.00";
            }

            if ("0.00".equals(oldmember) && "0.00".equals(newmember)) {
                mNewOldlayout.setVisibility(View.GONE);
                mNoNewData.setVisibility(View.VISIBLE);
            } else {
                mNewOldlayout.setVisibility(View.VISIBLE);
                mNoNewData.setVisibility(View.GONE);
                // For example, old "60" and new "20" give sum1 80, oldmemberquarter 75 and
                // newmemberquarter 25.
                Float sum1 = Float.valueOf(response.getBusiness().getMemberdata().getOldmember())
                        + Float.valueOf(response.getBusiness().getMemberdata().getNewmember());
                oldmemberquarter = Float.valueOf(response.getBusiness().getMemberdata().getOldmember()) / sum1 * 100;
                newmemberquarter = Float.valueOf(response.getBusiness().getMemberdata().getNewmember()) / sum1 * 100;
            }

            // Called after list was refilled, so the adapter shows the new shops, or none.
            mAdapter.notifyDataSetChanged();
            // Returns the outer scroll view to the top so a new day's data is seen from its first
            // chart.
            scrollView.scrollTo(0, 0);
            // The first load draws both days into the chart made in initViews; any later load
            // builds a new chart and follows the switch state held in isOpen.
            if (index == 0) {
                initChart(mLineChart, true);
            } else {
                // The replacement chart needs its own highlight listener because the listener
                // refers to this chart instance, not to mLineChart.
                mLineLayout.removeAllViews();
                final LineChart lineChart1 = new LineChart(mContext);
                lineChart1.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, Tools.dp2px(mContext, 130)));
                mLineLayout.addView(lineChart1);

                lineChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                        ArrayList<Float> circles = new ArrayList<Float>();
                        ArrayList<Float> circleholes = new ArrayList<Float>();
                        int index = e.getXIndex();
                        for (int i = 0; i < 24; i++) {
                            if (i == index) {
                                circles.add(Utils.convertDpToPixel(5));
                                circleholes.add(Utils.convertDpToPixel(4));
                            } else {
                                circles.add(Utils.convertDpToPixel(1.5f));
                                circleholes.add(Utils.convertDpToPixel(0.5f));
                            }
                        }
                        for (int i = 0; i < lineChart1.getLineData().getDataSets().size(); i++) {
                            lineChart1.getLineData().getDataSetByIndex(i)
                                    .setCircleRadiuses(circles);
                            lineChart1.getLineData().getDataSetByIndex(i)
                                    .setCircleHoleRadiuses(circleholes);
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                        ArrayList<Float> circles = new ArrayList<Float>();
                        ArrayList<Float> circleholes = new ArrayList<Float>();
                        for (int i = 0; i < 24; i++) {

                            circles.add(Utils.convertDpToPixel(1.5f));
                            circleholes.add(Utils.convertDpToPixel(0.5f));
                        }
                        for (int i = 0; i < lineChart1.getLineData().getDataSets().size(); i++) {
                            lineChart1.getLineData().getDataSetByIndex(i).setCircleRadiuses(circles);
                            lineChart1.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleholes);
                        }
                    }
                });
                initChart(lineChart1, isOpen);
            }

            // Both pies are rebuilt after the percentages above are set, since getPieData and
            // getMemberPieData read those fields.
            showChart();

            showMemberChart();

            // Callout placement is registered last, after both pies have their data.
            setChartLegend();

        } else {
            // Any non-"0" ret leaves the charts and lists as they were and shows the server's
            // message over them.
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.xc_cuowu2);
            noListInfo.setText(response.getTxt());
        }
    }

    /**
     * Shows the date picker at the bottom of the screen. The popup and its listeners are built on
     * the first call only and reused afterwards, so the picked values survive between openings.
     */
    private void showWindow() {
        if (mPopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(
                    R.layout.daypop_layout, null);
            MyDayPicker datePicker = (MyDayPicker) view
                    .findViewById(R.id.datepicker_layout);
            TextView cancelText = (TextView) view
                    .findViewById(R.id.cancelpopText);
            TextView okText = (TextView) view.findViewById(R.id.okText);

            // Stores each date the picker reports; no query is made until OK is pressed.
            datePicker.setOnChangeListener(new MyDayPicker.OnChangeListener() {
                @Override
                public void onChange(int _year, int _month, int _day, int _type) {
                    dateYear = _year;
                    dateMonth = _month;
                    dateDay = _day;
                }
            });

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the yyyy-MM-dd string with the same zero padding as onCreateView; for
                    // example 2024, 12, 7 gives "2024-12-07".
                    String queryDay = "";
                    if (dateMonth < 10 && dateDay < 10) {
                        queryDay = dateYear + "-0" + dateMonth + "-0" + dateDay;
                    } else if (dateMonth >= 10 && dateDay < 10) {
                        queryDay = dateYear + "-" + dateMonth + "-0" + dateDay;
                    } else if (dateMonth < 10 && dateDay >= 10) {
                        queryDay = dateYear + "-0" + dateMonth + "-" + dateDay;
                    } else {
                        queryDay = dateYear + "-" + dateMonth + "-" + dateDay;
                    }
                    mPopupWindow.dismiss();
                    // mYesterStr and mQueryDay are updated before the request because initChart
                    // passes both to the marker view when the response is drawn.
                    mYesterStr = getSpecifiedDayBefore(queryDay);
                    mDate.setText(queryDay);
                    mToday.setText(queryDay);
                    mYesterday.setText(mYesterStr);
                    mQueryDay = queryDay;
                    // Index 1 makes setShoptData build a fresh line chart drawn according to
                    // isOpen.
                    getShopData(1);
                }
            });

            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Configures a line chart for the hourly view: no right axis, the x axis at the bottom, a left
     * axis from zero with five labels, and tap-to-highlight and drag without zoom. Then it
     * attaches a marker, sets the data from getLineData and animates. isSwitch decides whether the
     * previous day's line is drawn and whether the marker gets both value lists.
     */
    private void initChart(LineChart lineChart, boolean isSwitch) {
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription("");
        lineChart.setAlpha(0.8f);
        lineChart.setBorderColor(Color.rgb(213, 216, 214));
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        // Skipping one label between each shown label prints every second hour of the 24 on the x
        // axis.
        lineChart.getXAxis().setLabelsToSkip(1);
        lineChart.getAxisLeft().setStartAtZero(true);
        lineChart.getAxisLeft().setLabelCount(5, false);

        // The marker gets the query name, the "day" mode and both dates, so it depends on
        // mQueryDay and mYesterStr being current when this runs.
        MyMarkView mv = new MyMarkView(mContext);
        mv.setQueryname(mQueryName);
        mv.setMarkStr("day");
        mv.setFirstdate(mQueryDay);
        mv.setSecdate(mYesterStr);
        // When only one line is drawn the marker is told isSure false and gets no lists.
        if (isSwitch) {
            mv.setFirstList(yVals);
            mv.setList(yVals2);
            mv.setIsSure(true);
        } else {
            mv.setIsSure(false);
        }

        lineChart.setMarkerView(mv);
        // getLineData clears and refills yVals and yVals2, which are the same list objects handed
        // to the marker above.
        lineChart.setData(getLineData(lineChart, isSwitch));
        lineChart.animateX(4000);
        lineChart.animateY(3000);
        lineChart.animateXY(3000, 3000);
        // A minimum x scale of 0.5 and y scale of 1 are set after the data, because the scale
        // limits depend on the loaded data.
        lineChart.setScaleMinima(0.5f, 1f);
        lineChart.invalidate();
    }

    /**
     * Builds the line data: 24 hour labels from "0:00" to "23:00", one line for the query day and,
     * when isSwitch is true, a second line for the previous day. Point i of each list is placed at
     * x index i.
     */
    private LineData getLineData(LineChart lineChart, boolean isSwitch) {
        yVals.clear();
        yVals2.clear();
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        ArrayList<String> xVals = new ArrayList<>();
        // The label list always has 24 entries; these are the x positions the 24-element radius
        // lists in the highlight listeners match.
        for (int i = 0; i <= 23; i++) {
            xVals.add(i + ":00");
        }

        // A value that does not parse as a float throws NumberFormatException, and a list longer
        // than 24 throws IndexOutOfBoundsException at xVals.get(i).
        for (int i = 0; i < mTodayList.size(); i++) {
            yVals.add(new Entry(Float.parseFloat(mTodayList.get(i).getValue()), i, xVals.get(i)));
        }
        for (int i = 0; i < mYesterdayList.size(); i++) {
            yVals2.add(new Entry(Float.parseFloat(mYesterdayList.get(i).getValue()), i, xVals.get(i)));
        }

        // The query day's line starts with small circles of 1.5dp and 0.5dp holes, the same
        // defaults the highlight listeners restore.
        LineDataSet set1 = new LineDataSet(yVals, "LineChart Test");
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(true);
        set1.setLineWidth(2f);
        set1.setCircleRadius(1.5f);
        set1.setCircleHoleRadius(0.5f);
        set1.setCircleColor(Color.parseColor("#0ebbef"));
        set1.setCircleColorHole(Color.parseColor("#7ecef4"));
        set1.setColor(Color.parseColor("#0ebbef"));
        set1.setHighLightColor(Color.BLACK);
        set1.setDrawValues(false);

        // The previous day's line is always built and fills yVals2, but is added to the chart only
        // when isSwitch is true.
        LineDataSet set2 = new LineDataSet(yVals2, "LineChart Test");
        set2.setCubicIntensity(0.2f);

        set2.setDrawCircles(true);

        set2.setLineWidth(2f);
        set2.setCircleRadius(1.5f);
        set2.setCircleHoleRadius(0.5f);
        set2.setCircleColor(Color.parseColor("#ffa800"));
        set2.setCircleColorHole(Color.parseColor("#ffb864"));
        set2.setColor(Color.parseColor("#ffa800"));
        set2.setHighLightColor(Color.BLACK);
        set2.setDrawValues(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        // The query day's set is always first, so with one line it is data set 0 and with two it
        // keeps index 0.
        dataSets.add(set1);
        if (isSwitch)
            dataSets.add(set2);
        LineData data = new LineData(xVals, dataSets);
        return data;
    }

    /**
     * Sets up the payment pie, which shows two slices with a hole, starts rotated 90 degrees, has
     * no slice text and ignores touch, then loads the data from getPieData and animates it. Its
     * legend is turned off because the callouts placed by setChartLegend stand in for it.
     */
    private void showChart() {
        mPieChart.setHoleRadius(25f);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setTransparentCircleRadius(100f);
        mPieChart.setDescription("");
        mPieChart.setRotationAngle(90);
        mPieChart.setDrawSliceText(false);
        mPieChart.setRotationEnabled(false);
        // Percent mode shows each slice as its share of the total, so the pie is drawn correctly
        // whether or not quarterly1 and quarterly2 add up to exactly 100.
        mPieChart.setUsePercentValues(true);
        mPieChart.setTouchEnabled(false);

        PieData mPieData = getPieData(2);
        mPieChart.setData(mPieData);

        Legend mLegend = mPieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);
        mPieChart.animateXY(1000, 1000);
    }

    /**
     * count only sets how many x labels are made; the data set always has exactly two entries,
     * quarterly1 at index 0 and quarterly2 at index 1.
     */
    private PieData getPieData(int count) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        yValues.add(new Entry(quarterly1, 0));
        yValues.add(new Entry(quarterly2, 1));

        PieDataSet pieDataSet = new PieDataSet(yValues,
                "Quarterly Revenue 2014");
        pieDataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colors are applied in entry order, so the first color is the quarterly1 slice and the
        // second the quarterly2 slice.
        colors.add(Color.parseColor("#46ba59"));
        colors.add(Color.parseColor("#00b8ee"));

        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(false);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Same setup as showChart for the member pie, whose data comes from getMemberPieData.
     */
    private void showMemberChart() {
        mMemberPieChar.setHoleRadius(25f);
        mMemberPieChar.setTransparentCircleAlpha(110);
        mMemberPieChar.setTransparentCircleRadius(100f);
        mMemberPieChar.setDescription("");
        mMemberPieChar.setRotationAngle(90);
        mMemberPieChar.setDrawSliceText(false);
        mMemberPieChar.setRotationEnabled(false);
        mMemberPieChar.setUsePercentValues(true);
        mMemberPieChar.setTouchEnabled(false);

        PieData mPieData = getMemberPieData(2);
        mMemberPieChar.setData(mPieData);

        Legend mLegend = mMemberPieChar.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);
        mMemberPieChar.animateXY(1000, 1000);
    }

    /**
     * Like getPieData, but index 0 is oldmemberquarter and index 1 is newmemberquarter, the order
     * setChartLegend's "newmember" callback expects.
     */
    private PieData getMemberPieData(int count) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        yValues.add(new Entry(oldmemberquarter, 0));
        yValues.add(new Entry(newmemberquarter, 1));

        PieDataSet pieDataSet = new PieDataSet(yValues, "newmember");
        pieDataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#ff8a00"));
        colors.add(Color.parseColor("#fff45c"));

        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(false);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Only tab changes away from day are forwarded: week sends 1 and month sends 2. Selecting day
     * itself makes no call, and nothing happens while changeTabListener is null.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (!dayBtn.isChecked()) {
            if (weekBtn.isChecked()) {
                if (changeTabListener != null)
                    changeTabListener.onTagChanged(1);
            } else if (monthBtn.isChecked()) {
                if (changeTabListener != null)
                    changeTabListener.onTagChanged(2);
            }
        }

    }
}
