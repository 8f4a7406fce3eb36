/*
 * Shows one week of business figures for the query and shop passed in the fragment arguments, and
 * lets the user pick another week. onCreateView computes the current Monday and Sunday strings,
 * initViews binds and wires the views, and getShopData sends those strings as the week range.
 * setShoptData then fills the shop bar list, a line chart comparing this week with the week
 * before, and two pie charts whose leader-line images are placed by layout callbacks registered in
 * setChartLegend. The monday and sunday fields are shared by the request, the week picker and the
 * chart marker, and the picker's OK button rewrites them before fetching again.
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
import com.quasarel.simple.view.MyMarkView;
import com.quasarel.simple.view.SwitchButton;
import com.quasarel.simple.view.widget.OnWheelChangedListener;
import com.quasarel.simple.view.widget.WheelView;
import com.quasarel.simple.view.widget.adapters.ArrayWheelAdapter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周数据
 */

public class WeekDataFragment extends Fragment implements OnWheelChangedListener,
        RadioGroup.OnCheckedChangeListener {
    private TextView mQueryText;// 查询日的结果文本
    private TextView mThisWeek;// 查询日的日期
    private TextView mLastWeek;// 对比日的日期
    /**
     * Scale labels under the shop bars; setShoptData writes one, two, three, four and five fifths
     * of the bar scale into them.
     */
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourText;
    private TextView fiveText;
    /**
     * mNoShopData and mShopNumlayout swap visibility: the text shows when the response has no shop
     * entries, the scale row when it has some.
     */
    private TextView mNoShopData;
    private LinearLayout mShopNumlayout;
    /**
     * Tab buttons; weekBtn is checked in initViews, and onCheckedChanged reads which button is
     * checked rather than the id it is passed.
     */
    private RadioButton dayBtn;
    private RadioButton weekBtn;
    private RadioButton monthBtn;
    private TextView mWXtitle; // 微信支付宝的标题
    private TextView mNewTitle; // 新老会员的标题
    private TextView mShopTitle; // 门店数或会员数标题

    private LineChart mLineChart;
    private LinearLayout mLineLayout; // 线条的layout，关闭或全开之后，需要重新布局
    /**
     * Mirrors the switch state. A reload from the week picker rebuilds the line chart with this
     * value, while the first load always draws both lines.
     */
    private Boolean isOpen = true;
    private RelativeLayout mWxAlilayout;
    private RelativeLayout mNewOldlayout;

    private TextView mNoWxData; // 微信支付宝空话语
    private TextView mNoNewData; // 新老会员空话语
    /**
     * Read from the fragment arguments under the keys queryname, queryid and shopid, and left null
     * when there are no arguments. The name goes into the titles, the result text and the marker
     * view; the two ids go into the request.
     */
    private String mQueryName;
    private String mQueryId;
    private String mShopId;
    /**
     * Chart entries for this week and for the week before. getLineData clears and refills these
     * same list objects on every chart build, after initChart has handed them to the marker view.
     */
    private ArrayList<Entry> yVals = new ArrayList<Entry>();
    private ArrayList<Entry> yVals2 = new ArrayList<Entry>();

    private PieChart mPieChart; // 支付宝微信饼图
    private TextView mWechatMember; // 微信贡献
    private TextView mWechatText; // 微信贡献百分比文字
    private ImageView mWechatImage; // 微信引导线
    private RelativeLayout mWechatlayout; // 微信文字整块
    private TextView mAlipayMember; // 支付宝贡献
    private TextView mAlipayText; // 支付宝贡献百分比文字
    private ImageView mAlipayImage; // 支付宝引导线
    private RelativeLayout mAlipaylayout; // 支付宝文字整块
    /**
     * WeChat and Alipay shares in percent, summing to 100 when computed; setChartLegend compares
     * each with 25 to choose the leader-line image and offset. They are recomputed only when at
     * least one of the two amounts is nonzero.
     */
    float quarterly1;
    float quarterly2;

    private PieChart mMemberPieChar; // 新老会员饼图
    private TextView mOldMember; // 老会员数
    private TextView mNewtMember; // 新会员数
    private ImageView mOldImage; // 老会员引导线
    private RelativeLayout mOldlayout; // 老会员文字整块
    private ImageView mNewImage; // 新会员引导线
    private RelativeLayout mNewlayout; // 新会员文字整块
    /**
     * Old and new member shares in percent, computed and used the same way as quarterly1 and
     * quarterly2 but for the member pie chart.
     */
    float oldmemberquarter;
    float newmemberquarter;

    private ListView mListView; // 门店会员
    private ShopMemberAdapter mAdapter;
    /**
     * Backing list of mAdapter; setShoptData clears and refills it in place, then notifies the
     * adapter.
     */
    private List<ShopMember> list = new ArrayList<ShopMember>();

    /**
     * Full-width message panel shown for no network, a null response or a nonzero ret code.
     */
    private LinearLayout noList;
    private ImageView noListImage;
    private TextView noListInfo;
    private TextView btnRefresh;

    private ScrollView scrollView;

    private Context mContext;


    private String mNowDate; // 查询日期
    private String mLastDate; // 对比日期
    /**
     * Daily option values for the selected week and the previous week, filled from basicdict and
     * oldbasicdict; getLineData parses each value as a float.
     */
    private List<Option> mTodayList = new ArrayList<Option>();
    private List<Option> mYesterdayList = new ArrayList<Option>();
    private LoadingDialog loading;

    /**
     * Receives tab index 0 or 2 when the day or month button is checked; while it is null, tab
     * changes are not reported.
     */
    private OperatingDataActivity.OnChangeTabListener changeTabListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The week strings are computed before initViews, which shows them and derives the
        // previous week from monday, and initViews runs before getShopData so the response handler
        // finds every view bound.
        mContext = getActivity();

        // Moves to Monday of the calendar's current week, then to Sunday of that week plus one
        // week. Which Sunday that is depends on the default locale's first day of week: where
        // weeks start on Sunday, setting SUNDAY lands on the day before monday, so adding one week
        // gives the Sunday six days after it.
        weekCal.setTime(new Date());
        weekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday = df.format(weekCal.getTime());
        weekCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekCal.add(Calendar.WEEK_OF_YEAR, +1);
        sunday = df.format(weekCal.getTime());
        View v = inflater
                .inflate(R.layout.fragment_week_data, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mQueryName = args.getString("queryname");
            mQueryId = args.getString("queryid");
            mShopId = args.getString("shopid");
        }
        initViews(v);

        // Type 0 marks the first load, so setShoptData draws into mLineChart instead of building a
        // new chart.
        getShopData(0);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ChartController is reached statically; destroy is called here each time the hosting
        // activity is created, and setChartLegend registers fresh listeners through getInstance
        // after each successful response.
        ChartController.destroy();
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so overlapping requests leave
     * only one cancelable dialog on screen.
     */
    private void showLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(mContext);
        loading.setCancelable(true);
        loading.show();
    }

    /**
     * Keeps the reference after dismissing; showLoading drops it and makes a new dialog on the
     * next request.
     */
    private void loadingDismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * weekCal is used only in onCreateView. df formats yyyy-MM-dd and also parses monday in
     * updateWeeks. monday and sunday hold the selected week's bounds in that format and stay empty
     * until onCreateView sets them.
     */
    private Calendar weekCal = Calendar.getInstance();
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private String monday = "";
    private String sunday = "";

    // 根据给定的周一日期，得到上一周的起止日期
    public static String getSpecifiedDayBefore(String specifiedDay) {
        // Returns the Monday-to-Sunday range one week before the given date, joined by 至. Example:
        // 2016-05-09 steps back seven days to 2016-05-02, a Monday, and the Sunday of that
        // Monday-first week is 2016-05-08, giving 2016-05-02至2016-05-08.
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // With the two-letter year pattern a four-digit year is parsed literally, so
            // 2016-05-09 still gives the year 2016; only exactly two digits are mapped into a
            // nearby century.
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);

        // With Monday as the first day, setting SUNDAY below lands six days after the Monday
        // rather than the day before it.
        c.setFirstDayOfWeek(Calendar.MONDAY);

        // Adding -1 week of month steps back seven days; the day of week is then reset within that
        // earlier week.
        c.add(Calendar.WEEK_OF_MONTH, -1);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String monday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String preMonday = new SimpleDateFormat("yyyy-MM-dd").format(c
                .getTime());
        return monday + "至" + preMonday;

    }

    // -------------------------------------------------------------------------------
    private WheelView mYear; // 年
    private WheelView mWeek; // 周
    private String mCurrentYear; // 选中的年
    private String mCurrentWeek; // 选中的周
    /**
     * mYearDatas is the array form of mYearList and feeds the year wheel; after initViews both
     * hold the same years in the same order.
     */
    private String[] mYearDatas;
    private ArrayList<String> mYearList = new ArrayList<String>();
    private String[] mWeeks;
    /**
     * Week range strings per year, keyed by the year text, filled once in initViews from
     * getWeeksByYear and read by updateWeeks.
     */
    private Map<String, String[]> mWeeksMap = new HashMap<String, String[]>();
    private TextView mDate;// 日期
    private LinearLayout mLayout;
    private LinearLayout mDateLayout;
    /**
     * Created on the first showWindow call and reused afterwards, so the wheels keep their last
     * positions between openings.
     */
    private PopupWindow mPopupWindow;
    int dateYear;
    int dateMonth;
    int dateDay;
    private int defYear;
    private int defMonth;
    private int defDay;

    private void initViews(View v) {
        // Years run from 2015, then 2016 up to the current year. Example: in 2018 the list is
        // 2015, 2016, 2017, 2018.
        mYearList.clear();
        mYearList.add("2015");
        Calendar cd = Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        for (int i = 2016; i <= year; i++) {
            mYearList.add(Integer.toString(i));
        }
        mYearDatas = new String[mYearList.size()];

        // Each year's weeks are computed here once; updateWeeks only looks them up by year text.
        for (int i = 0; i < mYearList.size(); i++) {
            String selected = mYearList.get(i);
            mYearDatas[i] = selected;
            int week = getWeeksByYear(Integer.valueOf(selected)).length;
            String[] ss = getWeeksByYear(Integer.valueOf(selected));
            mWeeksMap.put(selected, ss);
        }
        scrollView = (ScrollView) v.findViewById(R.id.scroll);

        RadioGroup mBottomNavigationRg = (RadioGroup) v
                .findViewById(R.id.navigation);
        dayBtn = (RadioButton) v.findViewById(R.id.fragment1);
        weekBtn = (RadioButton) v.findViewById(R.id.fragment2);
        monthBtn = (RadioButton) v.findViewById(R.id.fragment3);

        // Checked before this fragment becomes the group's listener, so the initial check does not
        // reach onCheckedChanged and no tab change is sent.
        weekBtn.setChecked(true);
        if (null != mBottomNavigationRg) {
            mBottomNavigationRg.setOnCheckedChangeListener(this);
        }
        mQueryText = (TextView) v.findViewById(R.id.querytext);
        mThisWeek = (TextView) v.findViewById(R.id.firstdate);
        mLastWeek = (TextView) v.findViewById(R.id.seconddate);
        firstText = (TextView) v.findViewById(R.id.firstvalue);
        secondText = (TextView) v.findViewById(R.id.secondvalue);
        thirdText = (TextView) v.findViewById(R.id.thirdvalue);
        fourText = (TextView) v.findViewById(R.id.fourvalue);
        fiveText = (TextView) v.findViewById(R.id.fivevalue);

        mWXtitle = (TextView) v.findViewById(R.id.wxtitle);
        mNewTitle = (TextView) v.findViewById(R.id.newtitle);
        mShopTitle = (TextView) v.findViewById(R.id.shoptitle);
        // The shown week and the comparison week, which initChart also passes to the marker view.
        mNowDate = monday + "至" + sunday;
        mLastDate = getSpecifiedDayBefore(monday);

        mThisWeek.setText(mNowDate);
        mLastWeek.setText(mLastDate);
        mWXtitle.setText("微信" + mQueryName + "VS支付宝" + mQueryName);
        // When the query name is 会员数 the title is written out directly, since the general pattern
        // would produce 新会员会员数.
        if ("会员数".equals(mQueryName)) {
            mNewTitle.setText("新会员数VS老会员数");
        } else {
            mNewTitle.setText("新会员" + mQueryName + "VS老会员" + mQueryName);
        }
        mShopTitle.setText("各门店" + mQueryName + "对比");

        mWxAlilayout = (RelativeLayout) v.findViewById(R.id.wxAli_layout);
        mNewOldlayout = (RelativeLayout) v.findViewById(R.id.newold_layout);
        mShopNumlayout = (LinearLayout) v.findViewById(R.id.shopnumlayout);

        mNoWxData = (TextView) v.findViewById(R.id.nodata);
        mNoNewData = (TextView) v.findViewById(R.id.nomemberdata);
        mNoShopData = (TextView) v.findViewById(R.id.noshopdata);
        // 网络无效提示
        noList = (LinearLayout) v.findViewById(R.id.noList);
        noListInfo = (TextView) v.findViewById(R.id.nolistinfo);
        noListImage = (ImageView) v.findViewById(R.id.nolistimage);
        btnRefresh = (TextView) v.findViewById(R.id.btn_refresh);
        // The refresh button stays hidden, so the message panel only shows an image and a text.
        btnRefresh.setVisibility(View.GONE);

        mLineLayout = (LinearLayout) v.findViewById(R.id.line_layout);
        // The first chart is created in code at 130 dp high and added to mLineLayout; later
        // rebuilds replace it inside the same layout.
        mLineChart = new LineChart(mContext);
        mLineChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Tools.dp2px(mContext, 130)));
        mLineLayout.addView(mLineChart);
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex,
                                        Highlight h) {

                ArrayList<Float> paintFloat = new ArrayList<Float>();
                ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                // Builds one radius per x position for the seven weekdays: the tapped day gets a 5
                // dp circle with a 4 dp hole, every other day 1.5 dp with 0.5 dp, the sizes
                // getLineData starts with.
                int xIndex = e.getXIndex();
                for (int i = 0; i < 7; i++) {
                    if (i == xIndex) {
                        paintFloat.add(Utils.convertDpToPixel(5));
                        paintHoleFloat.add(Utils.convertDpToPixel(4));
                    } else {
                        paintFloat.add(Utils.convertDpToPixel(1.5f));
                        paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                    }
                }
                // The same radius lists go to every data set, so the points of both weeks grow at
                // the tapped day.
                for (int i = 0; i < mLineChart.getLineData().getDataSets()
                        .size(); i++) {
                    mLineChart.getLineData().getDataSetByIndex(
                            i).setCircleRadiuses(paintFloat);
                    mLineChart.getLineData().getDataSetByIndex(
                            i).setCircleHoleRadiuses(paintHoleFloat);
                }
            }

            @Override
            public void onNothingSelected() {
                // Restores the small radii on all seven positions when the highlight is cleared.
                ArrayList<Float> paintFloat = new ArrayList<Float>();
                ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                for (int i = 0; i < 7; i++) {
                    paintFloat.add(Utils.convertDpToPixel(1.5f));
                    paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                }
                for (int i = 0; i < mLineChart.getLineData().getDataSets()
                        .size(); i++) {
                    mLineChart.getLineData().getDataSetByIndex(
                            i).setCircleRadiuses(paintFloat);
                    mLineChart.getLineData().getDataSetByIndex(
                            i).setCircleHoleRadiuses(paintHoleFloat);

                }
            }
        });

        mSwithch = (SwitchButton) v.findViewById(R.id.switch_button);
        // Toggling the switch discards the current chart and builds a new one in the same layout,
        // drawing the previous week's line only when checked.
        mSwithch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Cleared here and refilled by getLineData during initChart.
                yVals.clear();
                yVals2.clear();

                mLineLayout.removeAllViews();
                // tempLine is final so the listener below can reach it; mLineChart keeps pointing
                // at the chart created first.
                final LineChart tempLine = new LineChart(mContext);
                tempLine.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 130)));
                mLineLayout.addView(tempLine);

                tempLine.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex,
                                                Highlight h) {
                        ArrayList<Float> paintFloat = new ArrayList<Float>();
                        ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                        int xIndex = e.getXIndex();
                        for (int i = 0; i < 7; i++) {
                            if (i == xIndex) {
                                paintFloat.add(Utils.convertDpToPixel(5));
                                paintHoleFloat.add(Utils.convertDpToPixel(4));
                            } else {
                                paintFloat.add(Utils.convertDpToPixel(1.5f));
                                paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                            }
                        }
                        for (int i = 0; i < tempLine.getLineData().getDataSets()
                                .size(); i++) {
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleRadiuses(paintFloat);
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleHoleRadiuses(paintHoleFloat);

                        }
                    }

                    @Override
                    public void onNothingSelected() {
                        ArrayList<Float> paintFloat = new ArrayList<Float>();
                        ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                        for (int i = 0; i < 7; i++) {
                            paintFloat.add(Utils.convertDpToPixel(1.5f));
                            paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                        }

                        for (int i = 0; i < tempLine.getLineData().getDataSets()
                                .size(); i++) {
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleRadiuses(paintFloat);
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleHoleRadiuses(paintHoleFloat);
                        }
                    }
                });
                // isOpen records the choice so that a later week change rebuilds the chart the
                // same way.
                if (isChecked) {
                    isOpen = true;
                    initChart(tempLine, true);
                } else {
                    isOpen = false;
                    initChart(tempLine, false);

                }
            }
        });
        mLayout = (LinearLayout) v.findViewById(R.id.main);
        mDateLayout = (LinearLayout) v.findViewById(R.id.date_layout);
        mDate = (TextView) v.findViewById(R.id.date_text);
        // The picker label starts at the current week in the same start至end form as the strings in
        // mWeeksMap.
        mDate.setText(monday + "至" + sunday);

        mPieChart = (PieChart) v.findViewById(R.id.pieChart);
        mWechatMember = (TextView) v.findViewById(R.id.wechat_member);
        mWechatText = (TextView) v.findViewById(R.id.wechat_text);
        mWechatImage = (ImageView) v.findViewById(R.id.wechat_image);
        mWechatlayout = (RelativeLayout) v.findViewById(R.id.wechat_layout);
        mAlipayMember = (TextView) v.findViewById(R.id.alipay_member);
        mAlipayText = (TextView) v.findViewById(R.id.alipay_text);
        mAlipayImage = (ImageView) v.findViewById(R.id.alipay_image);
        mAlipaylayout = (RelativeLayout) v.findViewById(R.id.alipay_layout);

        mMemberPieChar = (PieChart) v.findViewById(R.id.new_pieChart);
        mOldMember = (TextView) v.findViewById(R.id.old_member);
        mOldImage = (ImageView) v.findViewById(R.id.old_image);
        mOldlayout = (RelativeLayout) v.findViewById(R.id.old_layout);
        mNewtMember = (TextView) v.findViewById(R.id.new_member);
        mNewImage = (ImageView) v.findViewById(R.id.new_image);
        mNewlayout = (RelativeLayout) v.findViewById(R.id.new_layout);

        mListView = (ListView) v.findViewById(R.id.listview);
        mDateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showWindow();
            }
        });

        // The adapter receives the screen width minus 80 dp as the width available for bars.
        int screenWidth = Tools.getScreenWidth(getActivity());
        int width = screenWidth - Tools.dp2px(mContext, 80);
        mAdapter = new ShopMemberAdapter(mContext, list);
        mAdapter.setmWidth(width);

        mListView.setAdapter(mAdapter);
        mListView.setAdapter(mAdapter);

        // While a finger is down or moving on the list, the enclosing ScrollView is told not to
        // intercept, so the list can scroll by itself; ACTION_UP hands control back. Returning
        // false leaves the event to the list's own handling.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    private SwitchButton mSwithch;

    /**
     * Must be called before the user switches tabs; until then onCheckedChanged has nowhere to
     * report.
     */
    public void setOnChangeTabListener(OperatingDataActivity.OnChangeTabListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    /**
     * 注册饼图布局完成后的回调，用于摆放引导线和文字块
     */
    private void setChartLegend() {
        // Registered under the key wechat. Its callback receives a ChartBean whose index follows
        // the entry order of getPieData: 0 for WeChat, 1 for Alipay.
        ChartController.getInstance().register("wechat", new ChartController.LayoutListener() {
            @Override
            public void onLayoutComplete(ChartBean chartBean) {
                int index = chartBean.getIndex();
                if (index == 0) {
                    Point point = chartBean.getPoint();
                    // Adding the pie chart's left and top turns the point into coordinates of the
                    // chart's parent; the WeChat block is also pulled 90 dp to the left.
                    point.x = point.x + mPieChart.getLeft()
                            - Tools.dp2px(mContext, 90);
                    point.y = point.y + mPieChart.getTop();
                    // A share of 25 percent or less uses the _d image with a -10 dp top margin and
                    // puts the block's top-left corner at the point. Larger shares use the _t
                    // image with a -10 dp bottom margin and move the block 25 dp left and 30 dp
                    // up. Example: amounts 30 and 90 give shares 25 and 75, so WeChat takes the
                    // first branch and Alipay the second.
                    if (quarterly1 <= 25) {
                        mWechatImage.setImageResource(R.drawable.lv_zhishi_d);
                        RelativeLayout.LayoutParams wechatParams = (RelativeLayout.LayoutParams) mWechatImage
                                .getLayoutParams();
                        wechatParams.setMargins(0,
                                Tools.dp2px(mContext, -10), 0, 0);
                        mWechatImage.setLayoutParams(wechatParams);
                        RelativeLayout.LayoutParams wechatParams1 = (RelativeLayout.LayoutParams) mWechatlayout
                                .getLayoutParams();
                        wechatParams1.setMargins(point.x, point.y, 0, 0);
                        mWechatlayout.setLayoutParams(wechatParams1);
                    } else {
                        mWechatImage.setImageResource(R.drawable.lv_zhishi_t);
                        RelativeLayout.LayoutParams wechatParams = (RelativeLayout.LayoutParams) mWechatImage
                                .getLayoutParams();
                        wechatParams.setMargins(0, 0, 0,
                                Tools.dp2px(mContext, -10));
                        mWechatImage.setLayoutParams(wechatParams);

                        RelativeLayout.LayoutParams wechatParams1 = (RelativeLayout.LayoutParams) mWechatlayout
                                .getLayoutParams();
                        wechatParams1.setMargins(
                                point.x - Tools.dp2px(mContext, 25), point.y
                                        - Tools.dp2px(mContext, 30), 0, 0);
                        mWechatlayout.setLayoutParams(wechatParams1);
                    }

                } else if (index == 1) {
                    Point point = chartBean.getPoint();
                    // The Alipay block gets no 90 dp shift, and in its larger-share branch it
                    // moves 25 dp right instead of left.
                    point.x = point.x + mPieChart.getLeft();
                    point.y = point.y + mPieChart.getTop();
                    if (quarterly2 <= 25) {
                        mAlipayImage.setImageResource(R.drawable.lan_zhishi_d);
                        RelativeLayout.LayoutParams alipayParams = (RelativeLayout.LayoutParams) mAlipayImage
                                .getLayoutParams();
                        alipayParams.setMargins(0,
                                Tools.dp2px(mContext, -10), 0, 0);
                        mAlipayImage.setLayoutParams(alipayParams);
                        RelativeLayout.LayoutParams alipayParams1 = (RelativeLayout.LayoutParams) mAlipaylayout
                                .getLayoutParams();
                        alipayParams1.setMargins(point.x, point.y, 0, 0);
                        mAlipaylayout.setLayoutParams(alipayParams1);
                    } else {
                        mAlipayImage.setImageResource(R.drawable.lan_zhishi_t);
                        RelativeLayout.LayoutParams alipayParams = (RelativeLayout.LayoutParams) mAlipayImage
                                .getLayoutParams();
                        alipayParams.setMargins(0, 0, 0,
                                Tools.dp2px(mContext, -10));
                        mAlipayImage.setLayoutParams(alipayParams);
                        RelativeLayout.LayoutParams alipayParams1 = (RelativeLayout.LayoutParams) mAlipaylayout
                                .getLayoutParams();
                        alipayParams1
                                .setMargins(
                                        point.x + Tools.dp2px(mContext, 25),
                                        point.y - Tools.dp2px(mContext, 30),
                                        0, 0);
                        mAlipaylayout.setLayoutParams(alipayParams1);
                    }
                }
            }
        });
        // Registered under the key newmember with the same placement rules for the member pie:
        // index 0 is old members and index 1 is new members, following the entry order of
        // getMemberPieData.
        ChartController.getInstance().register("newmember",
                new ChartController.LayoutListener() {
                    @Override
                    public void onLayoutComplete(ChartBean chartBean) {
                        int index = chartBean.getIndex();
                        if (index == 0) {
                            Point point = chartBean.getPoint();
                            point.x = point.x + mMemberPieChar.getLeft()
                                    - Tools.dp2px(mContext, 90);
                            point.y = point.y + mMemberPieChar.getTop();
                            if (oldmemberquarter <= 25) {
                                mOldImage
                                        .setImageResource(R.drawable.cheng_zhishi_d);
                                RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) mOldImage
                                        .getLayoutParams();
                                oldParams.setMargins(0,
                                        Tools.dp2px(mContext, -10), 0, 0);
                                mOldImage.setLayoutParams(oldParams);
                                RelativeLayout.LayoutParams oldParams1 = (RelativeLayout.LayoutParams) mOldlayout
                                        .getLayoutParams();
                                oldParams1.setMargins(point.x, point.y, 0, 0);
                                mOldlayout.setLayoutParams(oldParams1);
                            } else {
                                mOldImage
                                        .setImageResource(R.drawable.cheng_zhishi_t);
                                RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) mOldImage
                                        .getLayoutParams();
                                oldParams.setMargins(0, 0, 0,
                                        Tools.dp2px(mContext, -10));
                                mOldImage.setLayoutParams(oldParams);
                                RelativeLayout.LayoutParams oldParams1 = (RelativeLayout.LayoutParams) mOldlayout
                                        .getLayoutParams();
                                oldParams1
                                        .setMargins(
                                                point.x
                                                        - Tools.dp2px(mContext,
                                                        25),
                                                point.y
                                                        - Tools.dp2px(mContext,
                                                        30), 0, 0);
                                mOldlayout.setLayoutParams(oldParams1);
                            }

                        } else if (index == 1) {
                            Point point = chartBean.getPoint();
                            point.x = point.x + mMemberPieChar.getLeft();
                            point.y = point.y + mMemberPieChar.getTop();
                            if (newmemberquarter <= 25) {
                                mNewImage
                                        .setImageResource(R.drawable.huang_zhishi_d);
                                RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) mNewImage
                                        .getLayoutParams();
                                newParams.setMargins(0,
                                        Tools.dp2px(mContext, -10), 0, 0);
                                mNewImage.setLayoutParams(newParams);
                                RelativeLayout.LayoutParams newParams1 = (RelativeLayout.LayoutParams) mNewlayout
                                        .getLayoutParams();
                                newParams1.setMargins(point.x, point.y, 0, 0);
                                mNewlayout.setLayoutParams(newParams1);
                            } else {
                                mNewImage
                                        .setImageResource(R.drawable.huang_zhishi_t);
                                RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) mNewImage
                                        .getLayoutParams();
                                newParams.setMargins(0, 0, 0,
                                        Tools.dp2px(mContext, -10));
                                mNewImage.setLayoutParams(newParams);
                                RelativeLayout.LayoutParams newParams1 = (RelativeLayout.LayoutParams) mNewlayout
                                        .getLayoutParams();
                                newParams1.setMargins(
                                        point.x + Tools.dp2px(mContext, 25),
                                        point.y - Tools.dp2px(mContext, 30),
                                        0, 0);
                                mNewlayout.setLayoutParams(newParams1);
                            }
                        }
                    }
                });
    }

    // ================联网请求数据==============================
    private void getShopData(final int type) {
        // Without a network the message panel is shown and neither a request nor a loading dialog
        // is started; the charts keep whatever they last showed.
        if (!Tools.isNetworkAvailable(mContext)) {

            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            return;
        }
        showLoading();

        GetShopBussinessDataRequest request = new GetShopBussinessDataRequest(
                mContext);
        request.setQueryid(mQueryId);
        request.setShopid(mShopId);
        // Query type 2 selects a week range; the day and month fields are sent empty and the range
        // comes from monday and sunday.
        request.setQuerytype("2");
        request.setQueryday("");
        request.setBeginweek(monday);
        request.setEndweek(sunday);
        request.setQuerymonth("");

        RequestManager.getInstance().doRequest(mContext, request,
                new ResponseListener<GetShopBussinessDataResponse>() {

                    @Override
                    public void onResponse(GetShopBussinessDataResponse response) {
                        // The dialog is dismissed first so it closes even when the fragment has
                        // gone. The response is dropped when the fragment is detached or its
                        // activity is finishing, because setShoptData touches views and resources.
                        loadingDismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            return;
                        }

                        // type is passed through so the handler knows whether this was the first
                        // load.
                        setShoptData(response, type);
                    }
                });
    }

    private void setShoptData(GetShopBussinessDataResponse response, int type) {
        // A null response shows the same no-network message as a failed connection check.
        if (response == null) {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            return;
        }
        String ret = response.getRet();
        // Only ret 0 counts as success; any other code shows the response's txt with an error
        // image and leaves the previous data on screen.
        if ("0".equals(ret)) {
            noList.setVisibility(View.GONE);
            mTodayList.clear();
            mYesterdayList.clear();

            // Cleared before the refill so a week without shop entries shows an empty list rather
            // than the previous week's bars.
            list.clear();

            if (response.getBusiness().getShopmemberinfo() != null
                    && !response.getBusiness().getShopmemberinfo().isEmpty()) {
                list.addAll(response.getBusiness().getShopmemberinfo());
                // The first entry's shopdata, rounded up, sets the scale for every bar and for the
                // five axis labels at fifths of it. Example: "12.3" gives 13 and labels 2.6, 5.2,
                // 7.8, 10.4 and 13.0. A non-numeric value throws.
                int num = (int) Math.ceil(Double.valueOf(response.getBusiness()
                        .getShopmemberinfo().get(0).getShopdata()));
                mAdapter.setMax(num);
                firstText.setText(num / 5f + "");
                secondText.setText(2f * num / 5f + "");
                thirdText.setText(3f * num / 5f + "");
                fourText.setText(4f * num / 5f + "");
                fiveText.setText((float) num + "");
                mShopNumlayout.setVisibility(View.VISIBLE);
                mNoShopData.setVisibility(View.GONE);
            } else {
                mShopNumlayout.setVisibility(View.GONE);
                mNoShopData.setVisibility(View.VISIBLE);
            }

            // Each load scrolls the page back to the top.
            mAdapter.notifyDataSetChanged();
            scrollView.scrollTo(0, 0);
            // The result text is the query name, a colon and basictotal as returned.
            mQueryText.setText(mQueryName + ":"
                    + response.getBusiness().getBasicdata().getBasictotal());
            // These become the two line-chart series. Each list may hold at most seven values, one
            // per weekday, because getLineData labels entries by indexing a seven-day array.
            mTodayList.addAll(response.getBusiness().getBasicdata()
                    .getBasicdict());
            mYesterdayList.addAll(response.getBusiness().getBasicdata()
                    .getOldbasicdict());

            // The raw amounts are shown as text; the formatted copies below serve only for the
            // zero check.
            mWechatMember.setText(response.getBusiness().getVsdata().getWx()); // 微信
            mAlipayMember.setText(response.getBusiness().getVsdata().getAlipay()); // 阿里
            mNewtMember.setText(response.getBusiness().getMemberdata()
                    .getNewmember()); // 新会员
            mOldMember.setText(response.getBusiness().getMemberdata()
                    .getOldmember());// 老会员
            String wxData = "0.00";
            String alpipayData = "0.00";
            String oldData = "0.00";
            String newData = "0.00";
            // "#0.00" rounds to two places, so any amount below 0.005 counts as zero in the checks
            // below. If either value fails to parse, both stay "0.00".
            DecimalFormat df = new DecimalFormat("#0.00");
            try {
                wxData = df.format(Double.parseDouble(response.getBusiness()
                        .getVsdata().getWx()));
                alpipayData = df.format(Double.parseDouble(response
                        .getBusiness().getVsdata().getAlipay()));
            } catch (Exception e) {
                wxData = "0.00";
                alpipayData = "0.00";
            }
            // 微信支付宝图表
            if ("0.00".equals(wxData) && "0.00".equals(alpipayData)) {
                mWxAlilayout.setVisibility(View.GONE);
                mNoWxData.setVisibility(View.VISIBLE);
            } else {
                mWxAlilayout.setVisibility(View.VISIBLE);
                mNoWxData.setVisibility(View.GONE);

                // Percentages are computed from the raw strings. Example: WeChat 30 and Alipay 90
                // give total 120, quarterly1 25 and quarterly2 75. When both amounts are zero this
                // block is skipped, the fields keep their previous values, and only the empty-text
                // view is shown.
                Float total = Float.valueOf(response.getBusiness().getVsdata()
                        .getWx())
                        + Float.valueOf(response.getBusiness().getVsdata()
                        .getAlipay());
                quarterly1 = Float.valueOf(response.getBusiness().getVsdata()
                        .getWx())
                        / total * 100;
                quarterly2 = Float.valueOf(response.getBusiness().getVsdata()
                        .getAlipay())
                        / total * 100;
            }
            try {
                oldData = df.format(Double.parseDouble(response.getBusiness()
                        .getMemberdata().getOldmember()));
                newData = df.format(Double.parseDouble(response.getBusiness()
                        .getMemberdata().getNewmember()));
            } catch (Exception e) {
                oldData = "0.00";
                newData = "0.00";
            }
            // 新老会员图表
            if ("0.00".equals(oldData) && "0.00".equals(newData)) {
                mNewOldlayout.setVisibility(View.GONE);
                mNoNewData.setVisibility(View.VISIBLE);
            } else {
                mNewOldlayout.setVisibility(View.VISIBLE);
                mNoNewData.setVisibility(View.GONE);
                // Same computation for members: old 40 and new 10 give total 50, oldmemberquarter
                // 80 and newmemberquarter 20.
                Float total = Float.valueOf(response.getBusiness()
                        .getMemberdata().getOldmember())
                        + Float.valueOf(response.getBusiness().getMemberdata()
                        .getNewmember());
                oldmemberquarter = Float.valueOf(response.getBusiness()
                        .getMemberdata().getOldmember())
                        / total * 100;
                newmemberquarter = Float.valueOf(response.getBusiness()
                        .getMemberdata().getNewmember())
                        / total * 100;
            }
            // The first load fills the chart built in initViews and always draws both weeks; a
            // load from the picker replaces it with a new chart drawn according to isOpen.
            if (type == 0) {
                initChart(mLineChart, true);
            } else {
                mLineLayout.removeAllViews();
                final LineChart tempLine = new LineChart(mContext);
                tempLine.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 130)));
                mLineLayout.addView(tempLine);

                tempLine.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex,
                                                Highlight h) {
                        ArrayList<Float> paintFloat = new ArrayList<Float>();
                        ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                        int xIndex = e.getXIndex();
                        // Here the radius lists hold 24 entries; the tapped index gets the large
                        // circle and all others the small one, as with the seven-entry lists in
                        // initViews.
                        for (int i = 0; i < 24; i++) {
                            if (i == xIndex) {
                                paintFloat.add(Utils.convertDpToPixel(5));
                                paintHoleFloat.add(Utils.convertDpToPixel(4));
                            } else {
                                paintFloat.add(Utils.convertDpToPixel(1.5f));
                                paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                            }
                        }
                        for (int i = 0; i < tempLine.getLineData().getDataSets()
                                .size(); i++) {
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleRadiuses(paintFloat);
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleHoleRadiuses(paintHoleFloat);
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                        ArrayList<Float> paintFloat = new ArrayList<Float>();
                        ArrayList<Float> paintHoleFloat = new ArrayList<Float>();
                        for (int i = 0; i < 24; i++) {
                            paintFloat.add(Utils.convertDpToPixel(1.5f));
                            paintHoleFloat.add(Utils.convertDpToPixel(.5f));
                        }
                        for (int i = 0; i < tempLine.getLineData().getDataSets()
                                .size(); i++) {
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleRadiuses(paintFloat);
                            tempLine.getLineData()
                                    .getDataSetByIndex(i)
                                    .setCircleHoleRadiuses(paintHoleFloat);

                        }
                    }
                });
                initChart(tempLine, isOpen);
            }

            // Both pie charts are configured even when their layouts are hidden. setChartLegend
            // runs last so its callbacks read the percentages just computed.
            showChart();

            showMemberChart();
            setChartLegend();

        } else {
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.xc_cuowu2);
            noListInfo.setText(response.getTxt());
        }
    }

    private void showWindow() {

        // The popup and its wheels are built on the first call only; later calls show the same
        // popup again.
        if (mPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.weekpop_layout, null);

            mYear = (WheelView) view.findViewById(R.id.id_myyear);
            mWeek = (WheelView) view.findViewById(R.id.id_myweek);
            ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
                    mContext, mYearDatas);

            adapter1.setTextSize(18);
            mYear.setViewAdapter(adapter1);
            // The year wheel starts on the last entry, the current year.
            mYear.setCurrentItem(mYearDatas != null ? mYearDatas.length - 1 : 0);
            // This fragment receives both wheels' changes in onChanged, which keeps mCurrentYear
            // and mCurrentWeek in step with the wheels.
            mYear.addChangingListener(this);
            mWeek.addChangingListener(this);
            mYear.setVisibleItems(5);
            mWeek.setVisibleItems(5);

            // Fills the week wheel for the starting year and preselects the week that contains
            // monday.
            updateWeeks();
            TextView cancel = (TextView) view.findViewById(R.id.cancelpopText);
            TextView ok = (TextView) view.findViewById(R.id.okText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mPopupWindow.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // OK applies mCurrentWeek. Its two dates around 至 become monday and sunday,
                    // the comparison week is recomputed from the new monday, and data is fetched
                    // with type 1 so the line chart is rebuilt. Example: 2016-05-09至2016-05-15
                    // sets monday to 2016-05-09 and the comparison to 2016-05-02至2016-05-08.
                    mPopupWindow.dismiss();
                    mDate.setText(mCurrentWeek);
                    String[] weeks = mCurrentWeek.split("至");
                    monday = weeks[0];
                    sunday = weeks[1];
                    mNowDate = mCurrentWeek;
                    mLastDate = getSpecifiedDayBefore(monday);
                    mThisWeek.setText(mNowDate);
                    mLastWeek.setText(mLastDate);
                    getShopData(1);
                }
            });
            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Outside touches together with a background drawable let a tap outside close the popup;
        // it is anchored to the bottom of the main layout.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);

    }

    private void updateWeeks() {
        // Rebuilds the week wheel for the selected year and picks which week to show first.
        int pCurrent = mYear.getCurrentItem();
        mCurrentYear = mYearDatas[pCurrent];

        mWeeks = mWeeksMap.get(mCurrentYear);
        // A year missing from the map gives a single empty item instead of a null adapter array.
        if (mWeeks == null) {
            mWeeks = new String[] {""};
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                mContext, mWeeks);
        adapter.setTextSize(18);
        mWeek.setViewAdapter(adapter);
        int currentItem = 0;
        if (mWeeks != null && monday != null) {
            try {
                // Estimates where monday sits from its month, 0 to 11, scaled onto the week
                // indexes. Example: monday 2016-05-09 has month 4 and 2016 has 52 weeks, so the
                // start is 4 * 51 / 11 = 18; index 18 is 2016-05-09至2016-05-15, matched on the
                // first step.
                int month = df.parse(monday).getMonth();
                int weekIndex = mWeeks.length;
                int index = Math.max(month * (weekIndex - 1) / 11, 0);
                if (index >= mWeeks.length) {
                    index = mWeeks.length - 1;
                }
                int leftItem = index;
                int rightItem = index;
                // 从按月份估算的位置向两侧查找包含当前周一的周
                while (rightItem < mWeeks.length || leftItem >= 0) {
                    if ((rightItem < mWeeks.length && mWeeks[rightItem] != null && mWeeks[rightItem]
                            .contains(monday))) {
                        currentItem = rightItem;
                        break;
                    }
                    if ((leftItem >= 0 && mWeeks[leftItem] != null && mWeeks[leftItem]
                            .contains(monday))) {
                        currentItem = leftItem;
                        break;
                    }
                    rightItem++;
                    leftItem--;
                }

            } catch (Exception e) {
            }
        }
        // mCurrentWeek is read back from the wheel after setting it, so OK has a week even if the
        // week wheel is never moved.
        mWeek.setCurrentItem(currentItem);
        int pCurrent2 = mWeek.getCurrentItem();
        mCurrentWeek = mWeeksMap.get(mCurrentYear)[pCurrent2];

    }

    /**
     * @param year 对应的年
     * @return 对应年每一周的起止日期
     */
    public static String[] getWeeksByYear(int year) {
        // Years outside 1900 to 9999 throw a NullPointerException carrying the message; each
        // helper below checks the same range.
        if (year < 1900 || year > 9999) {
            throw new java.lang.NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        // Each entry is first day 至 last day of one Monday-based week. Example for 2015: the first
        // entry is 2015-01-05至2015-01-11 and there are 52; days before a year's first Monday fall
        // in the previous year's last entry.
        int weekNumOfYear = getWeekNumByYear(year);
        List<String> ss = new ArrayList<String>(weekNumOfYear);
        String yearWeekFirstDay = null;
        String yearWeekEndDay = null;
        for (int i = 1; i <= weekNumOfYear; i++) {
            yearWeekFirstDay = getYearWeekFirstDay(year, i);
            yearWeekEndDay = getYearWeekEndDay(year, i);
            String weekStr = yearWeekFirstDay + "至" + yearWeekEndDay;
            ss.add(weekStr);
        }
        return ss.toArray(new String[weekNumOfYear]);
    }

    /**
     * @param year 所在年度
     * @return 返回该年的总周数
     */
    public static int getWeekNumByYear(int year) {
        if (year < 1900 || year > 9999) {
            throw new java.lang.NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        // Week 53 counts only when its Monday is still in this year; the lenient calendar rolls a
        // week past the end into the next year. Example: for 2015 it would start 2016-01-04, so
        // 2015 has 52 weeks; for 2018 it starts 2018-12-31, so 2018 has 53, the last ending
        // 2019-01-06.
        String yearWeekEndDay = getYearWeekFirstDay(year, 53);
        return yearWeekEndDay.substring(0, 4).equals(year + "") ? 53 : 52;
    }

    /**
     * 得到某年某周的第一天
     *
     * @param year 所在年度
     * @param week 对应周
     * @return 第一天的字符串形式
     */
    public static String getYearWeekFirstDay(int year, int week) {
        if (year < 1900 || year > 9999) {
            throw new java.lang.NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        // The calendar starts at today; setting year and week of year afterwards makes the date
        // resolve from year, week and day of week.
        Calendar calFirst = Calendar.getInstance();
        calFirst.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
        calFirst.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// calFirst设置为所在年份的周一
        // The first week needs all seven days inside the year, so week 1 begins on the year's
        // first Monday. Example: 2015 begins on a Thursday, so week 1 starts 2015-01-05.
        calFirst.setMinimalDaysInFirstWeek(7);// 设置一年中第一周最小单位
        calFirst.set(Calendar.YEAR, year);
        calFirst.set(Calendar.WEEK_OF_YEAR, week);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calFirst.getTime());
    }

    /**
     * 得到某年某周的最后一天
     *
     * @param year 所在年度
     * @param week 对应的周
     * @return 最后一天的字符串形式
     */
    public static String getYearWeekEndDay(int year, int week) {
        if (year < 1900 || year > 9999) {
            throw new java.lang.NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        // Same settings as getYearWeekFirstDay but with Sunday, the last of the seven days when
        // Monday comes first, so each result is the matching first day plus six days.
        Calendar calLast = Calendar.getInstance();
        calLast.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
        calLast.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);// calLast设置为所在年份的周日
        calLast.setMinimalDaysInFirstWeek(7);// 设置一年中第一周最小单位
        calLast.set(Calendar.YEAR, year);
        calLast.set(Calendar.WEEK_OF_YEAR, week);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calLast.getTime());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year change rebuilds the week list; a week change only updates mCurrentWeek. Neither
        // touches monday until OK is pressed.
        if (wheel == mYear) {
            updateWeeks();
        } else if (wheel == mWeek) {
            int pCurrent = mWeek.getCurrentItem();
            mCurrentWeek = mWeeks[pCurrent];

        }
    }

    /**
     * Sets up a line chart for dragging without zoom, attaches a marker view with both week
     * labels, then sets data from getLineData. With isOpen the marker gets both entry lists and
     * setIsSure(true); otherwise it gets setIsSure(false) and no lists from this call.
     */
    private void initChart(final LineChart chart, boolean isOpen) {
        chart.setDrawBorders(false); // 是否保留borders
        chart.setDrawGridBackground(false); // 是否保留图表背景
        chart.setDescription("");

        // 透明度
        chart.setAlpha(.8f);

        chart.setBorderColor(Color.rgb(213, 216, 214)); // 设置border颜色

        // 可以高亮
        chart.setHighlightPerTapEnabled(true);

        // 允许触摸
        chart.setTouchEnabled(true);

        // 可拖拽，不可缩放
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        // 关闭双指缩放
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false); // 双击是否将图表缩放

        // 关闭右侧的轴

        chart.getAxisRight().setEnabled(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x坐标轴在底部
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisLeft().setStartAtZero(true);
        // y轴上不要太多label
        chart.getAxisLeft().setLabelCount(5, false);

        MyMarkView dd = new MyMarkView(mContext);
        dd.setQueryname(mQueryName);
        dd.setMarkStr("week");
        dd.setFirstdate(mNowDate);
        dd.setSecdate(mLastDate);
        if (isOpen) {
            dd.setFirstList(yVals);
            dd.setList(yVals2);
            dd.setIsSure(true);
        } else {
            dd.setIsSure(false);
        }

        chart.setMarkerView(dd);

        // add data
        chart.setData(getLineData(chart, isOpen));
        chart.animateX(4000);
        chart.animateY(3000);
        chart.animateXY(3000, 3000);

        // Minimum scale of 0.5 on x and 1 on y; gesture scaling is turned off above.
        chart.setScaleMinima(0.5f, 1.0f);
        chart.invalidate();
    }

    /**
     * Builds chart data from mTodayList and mYesterdayList with the labels 周一 to 周日. Entry i gets
     * x index i and label xVals.get(i), so an eighth value, or a value that is not a float,
     * throws. The current week's set is always added, the previous week's only when isOpen.
     */
    private LineData getLineData(LineChart chart, boolean isOpen) {
        String[] days = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        yVals.clear();
        yVals2.clear();
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int k = 0; k < 7; k++) {
            xVals.add(days[k]);
        }
        for (int i = 0; i < mTodayList.size(); i++) {
            yVals.add(new Entry(Float.parseFloat(mTodayList.get(i).getValue()),
                    i, xVals.get(i)));
        }
        for (int i = 0; i < mYesterdayList.size(); i++) {
            yVals2.add(new Entry(Float.parseFloat(mYesterdayList.get(i)
                    .getValue()), i, xVals.get(i)));
        }

        // The current week's line uses 1.5 dp circles with 0.5 dp holes, the sizes the selection
        // listeners restore.
        LineDataSet commodity = new LineDataSet(yVals, "LineChart Test");
        commodity.setCubicIntensity(0.2f);
        commodity.setDrawCircles(true);
        commodity.setLineWidth(2f); // 折线宽度
        commodity.setCircleRadius(1.5f);
        commodity.setCircleColor(Color.parseColor("#0ebbef"));
        commodity.setCircleColorHole(Color.parseColor("#7ecef4"));
        commodity.setColor(Color.parseColor("#0ebbef"));
        commodity.setCircleHoleRadius(.5f);
        commodity.setHighLightColor(Color.BLACK);
        commodity.setDrawValues(false);
        // The previous week's line uses the same sizes in its own color.
        LineDataSet sex = new LineDataSet(yVals2, "LineChart Test");
        sex.setCubicIntensity(0.2f);
        sex.setDrawCircles(true);
        sex.setLineWidth(2f);
        sex.setCircleRadius(1.5f);
        sex.setCircleHoleRadius(.5f);
        sex.setCircleColor(Color.parseColor("#ffa800"));
        sex.setCircleColorHole(Color.parseColor("#ffb864"));
        sex.setColor(Color.parseColor("#ffa800"));
        sex.setHighLightColor(Color.BLACK);
        sex.setDrawValues(false);

        chart.getLegend().setEnabled(false);

        sets.add(commodity);
        if (isOpen) {
            sets.add(sex);
        }
        LineData lineData = new LineData(xVals, sets);
        return lineData;
    }

    /**
     * Sets up the WeChat and Alipay pie with fixed rotation, no touch, no slice text, no legend
     * and percentage values, then sets data from getPieData.
     */
    private void showChart() {

        mPieChart.setHoleRadius(25); // 半径
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setTransparentCircleRadius(100);
        mPieChart.setDescription(""); // 描述
        mPieChart.setRotationAngle(90); // 角度
        mPieChart.setDrawSliceText(false); // 文字是否显示
        mPieChart.setRotationEnabled(false);
        mPieChart.setUsePercentValues(true); // 文字显示百分比

        mPieChart.setTouchEnabled(false); // 点击效果

        // Uses quarterly1 and quarterly2 as computed in setShoptData; percentage mode makes each
        // slice relative to their sum.
        PieData mPieData = getPieData(2);
        mPieChart.setData(mPieData);

        Legend mLegend = mPieChart.getLegend(); // 图例
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);
        mPieChart.animateXY(1000, 1000);

    }

    /**
     * count only sets how many placeholder labels are made. There are always two entries, index 0
     * for WeChat and 1 for Alipay, and the two colors follow that order.
     */
    private PieData getPieData(int count) {
        ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
        yValues.add(new Entry(quarterly1, 0));
        yValues.add(new Entry(quarterly2, 1));
        PieDataSet mPieDataSet = new PieDataSet(yValues,
                "Quarterly Revenue 2014");
        mPieDataSet.setSliceSpace(0f); // 相互之间的空白

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#46ba59"));// 绿
        colors.add(Color.parseColor("#00b8ee"));// 蓝

        mPieDataSet.setColors(colors);
        mPieDataSet.setDrawValues(false); // 是否在饼状图上直接显示文字
        mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData mPieData = new PieData(xValues, mPieDataSet);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        return mPieData;

    }

    /**
     * Same setup as showChart, applied to the member pie.
     */
    private void showMemberChart() {

        mMemberPieChar.setHoleRadius(25); // 半径
        mMemberPieChar.setTransparentCircleAlpha(110);

        mMemberPieChar.setTransparentCircleRadius(100);
        mMemberPieChar.setDescription(""); // 描述
        mMemberPieChar.setRotationAngle(90); // 角度
        mMemberPieChar.setDrawSliceText(false); // 文字是否显示
        mMemberPieChar.setRotationEnabled(false);
        mMemberPieChar.setUsePercentValues(true); // 文字显示百分比

        mMemberPieChar.setTouchEnabled(false); // 点击效果

        PieData mPieData = getMemberPieData(2);
        mMemberPieChar.setData(mPieData);

        Legend mLegend = mMemberPieChar.getLegend(); // 图例
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);
        mMemberPieChar.animateXY(1000, 1000);

    }

    /**
     * Entry 0 is old members and entry 1 new members; setChartLegend relies on this order.
     */
    private PieData getMemberPieData(int count) {

        ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
        yValues.add(new Entry(oldmemberquarter, 0));
        yValues.add(new Entry(newmemberquarter, 1));
        PieDataSet mPieDataSet = new PieDataSet(yValues, "newmember");
        mPieDataSet.setSliceSpace(0f); // 相互之间的空白

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#ff8a00"));// 橙
        colors.add(Color.parseColor("#fff45c"));// 黄

        mPieDataSet.setColors(colors);
        mPieDataSet.setDrawValues(false); // 是否在饼状图上直接显示文字
        mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData mPieData = new PieData(xValues, mPieDataSet);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        return mPieData;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Day maps to index 0 and month to index 2; nothing is sent while the listener is null.
        if (dayBtn.isChecked()) {
            if (changeTabListener != null) {
                changeTabListener.onTagChanged(0);
            }
        } else if (weekBtn.isChecked()) {
            // 当前已是周数据，无需切换
        } else if (monthBtn.isChecked()) {
            if (changeTabListener != null) {
                changeTabListener.onTagChanged(2);
            }
        }
    }

}
