/*
 * Shows one month of shop business data for a single queried metric and compares it with the
 * previous month. onCreateView works out the current month, reads the query arguments, builds the
 * views in initViews and starts getShopData(0). The response goes to setShoptData, which fills the
 * shared lists and percentage fields and then draws the line chart (initChart and getLineData),
 * the two pie charts and the shop list. Once the charts are laid out, the listeners registered in
 * setChartLegend place the pointer images. Picking a month in the popup reloads the data with type
 * 1, and the switch redraws the line chart from the data already held, with or without the
 * previous-month series.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.quasarel.simple.view.MyMonthPicker;
import com.quasarel.simple.view.SwitchButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class MonthDataFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private LineChart mLineChart;
	/**
	 * Points for the selected month's series, built from mTodayList by getLineData; cleared and
	 * refilled on every redraw.
	 */
	private ArrayList<Entry> yVals = new ArrayList<Entry>();
	/**
	 * Points for the comparison series built from mYesterdayList; drawn only while isOpen is true.
	 */
	private ArrayList<Entry> yVals2 = new ArrayList<Entry>();
	private Context mContext;
	private String mQueryName;
	/**
	 * Month being queried, as the year, a hyphen and a two-digit month; sent with the request and
	 * shown as the first date label.
	 */
	private String mQueryMonth;
	/**
	 * Month before mQueryMonth, from getLastMonth; shown as the second date label and passed to
	 * the marker.
	 */
	private String mLastDate;
	private String mQueryId;
	private String mShopId;

	private TextView mThisMonth;
	private TextView mLastMOnth;
	private TextView mTotal;
	private LinearLayout noList;
	private ImageView noListImage;
	private TextView noListInfo;
	private TextView btnRefresh;

	private RelativeLayout mWxAlilayout;
	private RelativeLayout mNewOldlayout;
	private LinearLayout mShopNumlayout;
	private TextView mNoWxData;
	private TextView mNoNewData;
	private TextView mNoShopData;
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	private TextView fourText;
	private TextView fiveText;

	private LinearLayout mLayout;
	private LinearLayout mDateLayout;
	private TextView mDate;
	private PopupWindow mPopupWindow;
	/**
	 * Year and one-based month behind mQueryMonth; getLineData uses them to count the month's days
	 * and to label the x axis.
	 */
	private int defYear;
	private int defMonth;

	private PieChart mPieChart;
	private TextView mWechatMember;
	private TextView mWechatText;
	private ImageView mWechatImage;
	private RelativeLayout mWechatlayout;
	private TextView mAlipayMember;
	private TextView mAlipayText;
	private ImageView mAlipayImage;
	private RelativeLayout mAlipaylayout;

	private PieChart mMemberPieChar;
	private TextView mOldMember;
	private ImageView mOldImage;
	private RelativeLayout mOldlayout;
	private TextView mNewtMember;
	private ImageView mNewImage;
	private RelativeLayout mNewlayout;
	/**
	 * Percentage shares of the wx and alipay values, set in setShoptData and read by getPieData
	 * and the "wechat" layout listener.
	 */
	float quarterly1;
	float quarterly2;
	/**
	 * Percentage shares of the old and new member counts, read by getMemberPieData and the
	 * "newmember" layout listener.
	 */
	float oldmemberquarter;
	float newmemberquarter;

	private ListView mListView;

	private Calendar now = Calendar.getInstance();

	private RadioButton dayBtn;
	private RadioButton weekBtn;
	private RadioButton monthBtn;

	private OperatingDataActivity.OnChangeTabListener changeTabListener;
	private ShopMemberAdapter mAdapter;
	/**
	 * Daily values from basicdict and oldbasicdict; they are kept between redraws so that the
	 * switch can rebuild the chart without a new request.
	 */
	private List<Option> mTodayList = new ArrayList<Option>();
	private List<Option> mYesterdayList = new ArrayList<Option>();

	/**
	 * Backing list of ShopMemberAdapter; it is cleared and refilled in place so the adapter keeps
	 * the same instance.
	 */
	private List<ShopMember> list = new ArrayList<ShopMember>();
	private ScrollView scrollView;
	private SwitchButton mSwithch;

	/**
	 * Last switch state; a month reload (type 1) redraws with this value so the comparison choice
	 * survives a new query.
	 */
	private Boolean isOpen = true;

	/**
	 * Number of days in the displayed month, set by getLineData; the point-selection listeners
	 * size their radius lists to it.
	 */
	private int maxDate;

	private DecimalFormat df = new DecimalFormat("0.00%");

	private LinearLayout mLineLayout;

	private LoadingDialog loading ;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		final View root = inflater.inflate(R.layout.fragment_day_data,
				container, false);
		mContext = getActivity();

		// Calendar.MONTH is zero-based, so one is added, and months below 10 get a leading zero:
		// month 3 becomes "-03" after the year, month 11 stays "-11".
		defYear = now.get(Calendar.YEAR);
		defMonth = now.get(Calendar.MONTH) + 1;
		if (defMonth < 10) {
			mQueryMonth = defYear + "-" + "0" + defMonth;
		} else {
			mQueryMonth = defYear + "-" + defMonth;
		}
		// Without arguments the query name, id and shop id stay null and are sent and shown that
		// way.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mQueryName = bundle.getString("queryname");
			mQueryId = bundle.getString("queryid");
			mShopId = bundle.getString("shopid");
		}

		initViews(root);

		// Type 0 marks the first load, so setShoptData draws into the chart created in initViews
		// instead of replacing it.
		getShopData(0);
		return root;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs once the activity is created; this fragment's own ChartController listeners are
		// registered later, from the response callback in setShoptData.
		ChartController.destroy();
	}


	private void showLoading() {
		//UI线程
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
		//防止loading不为空，加载多个loading
		loading = new LoadingDialog(mContext);
		// The dialog can be cancelled by the user; the request keeps running and onResponse still
		// calls loadingDismiss.
		loading.setCancelable(true);
		loading.show();
	}

	/**
	 * The field is not cleared here; showLoading dismisses any stale reference again before it
	 * creates the next dialog.
	 */
	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}


	/**
	 * Parses the month as its first day and subtracts one from the Calendar month. The Calendar is
	 * lenient, so a January input rolls back to December of the previous year, and the result is
	 * formatted back to the year-hyphen-month form.
	 */
	private String getLastMonth(String datetime) {
		//根据传入的时间获取当前时间,除去一个月得到上一个月
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM").parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int month = c.get(Calendar.MONTH);
		c.set(Calendar.MONTH, month - 1);
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}



	private void initViews(View root) {
		scrollView = (ScrollView) root.findViewById(R.id.scroll);
		final RadioGroup navigation = (RadioGroup) root
				.findViewById(R.id.navigation);
		dayBtn = (RadioButton) root.findViewById(R.id.fragment1);
		weekBtn = (RadioButton) root.findViewById(R.id.fragment2);
		monthBtn = (RadioButton) root.findViewById(R.id.fragment3);
		// The month tab is checked before the group listener is attached, so this initial check
		// does not reach onCheckedChanged.
		monthBtn.setChecked(true);
		if (navigation != null)
			navigation.setOnCheckedChangeListener(this);

		mTotal = (TextView) root.findViewById(R.id.total);
		mThisMonth = (TextView) root.findViewById(R.id.firstdate);
		mLastMOnth = (TextView) root.findViewById(R.id.seconddate);
		noList = (LinearLayout) root.findViewById(R.id.noList);
		noListInfo = (TextView) root.findViewById(R.id.nolistinfo);
		noListImage = (ImageView) root.findViewById(R.id.nolistimage);
		btnRefresh = (TextView) root.findViewById(R.id.btn_refresh);
		btnRefresh.setVisibility(View.GONE);

		mWxAlilayout = (RelativeLayout) root.findViewById(R.id.wxAli_layout);
		mNewOldlayout = (RelativeLayout) root.findViewById(R.id.newold_layout);
		mShopNumlayout = (LinearLayout) root.findViewById(R.id.shopnumlayout);
		mNoWxData = (TextView) root.findViewById(R.id.nodata);
		mNoNewData = (TextView) root.findViewById(R.id.nomemberdata);
		mNoShopData = (TextView) root.findViewById(R.id.noshopdata);

		firstText = (TextView) root.findViewById(R.id.firstvalue);
		secondText = (TextView) root.findViewById(R.id.secondvalue);
		thirdText = (TextView) root.findViewById(R.id.thirdvalue);
		fourText = (TextView) root.findViewById(R.id.fourvalue);
		fiveText = (TextView) root.findViewById(R.id.fivevalue);

		mWXtitle = (TextView) root.findViewById(R.id.wxtitle);
		mNewTitle = (TextView) root.findViewById(R.id.newtitle);
		mShopTitle = (TextView) root.findViewById(R.id.shoptitle);

		// mLastDate must be set before the first initChart, because the marker view reads it.
		mLastDate = getLastMonth(mQueryMonth);
		mThisMonth.setText(mQueryMonth);
		mLastMOnth.setText(mLastDate);

		mWXtitle.setText("微信" + mQueryName + "VS支付宝" + mQueryName);
		// When the query name is exactly this string, the member title uses fixed wording; for any
		// other name, the name is inserted into both halves of the title.
		if("会员数".equals(mQueryName)){
			mNewTitle.setText("新会员数VS老会员数");
		}else{
			mNewTitle.setText("新会员" + mQueryName + "VS老会员" + mQueryName);
		}

		mShopTitle.setText("各门店" + mQueryName + "对比");

		//使用chartlib画一线图
		mLineLayout = (LinearLayout) root.findViewById(R.id.line_layout);
		// The chart is built in code at 130dp height; the switch and month reloads replace it
		// inside mLineLayout, but this field keeps referring to this first instance.
		mLineChart = new LineChart(mContext);
		mLineChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Tools.dp2px(mContext, 130)));
		mLineLayout.addView(mLineChart);
		//点击折线点的选择器点击事件
		mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				ArrayList<Float> circleRadius = new ArrayList<Float>();
				ArrayList<Float> circleHole = new ArrayList<Float>();
				//e.getXIndex()点击的点距离第一个点的距离
				int key = e.getXIndex();
				// Builds one radius per day so that only the tapped index grows; with maxDate 30
				// and a tap at index 4, entry 4 gets 5dp with a 4dp hole and the other 29 get
				// 1.5dp with a 0.5dp hole. Before getLineData has run, maxDate is 0 and both lists
				// are empty.
				for (int i = 0; i < maxDate; i++) {
					if (i == key) {
						//点击的圆点改变大小
						circleRadius.add(Utils.convertDpToPixel(5f));
						circleHole.add(Utils.convertDpToPixel(4f));
					} else {
						circleRadius.add(Utils.convertDpToPixel(1.5f));
						circleHole.add(Utils.convertDpToPixel(0.5f));
					}
				}
				// The same radius lists go to every dataset, so both series enlarge the point at
				// the same day.
				for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
					mLineChart.getLineData()
							.getDataSetByIndex(i)
							.setCircleRadiuses(circleRadius);
					mLineChart.getLineData()
							.getDataSetByIndex(i)
							.setCircleHoleRadiuses(circleHole);
				}
			}

			@Override
			public void onNothingSelected() {
				// Resets every point to the default 1.5dp radius and 0.5dp hole when the selection
				// is cleared.
				ArrayList<Float> circleRadius = new ArrayList<Float>();
				ArrayList<Float> circleHole = new ArrayList<Float>();

				for (int i = 0; i < maxDate; i++) {
					circleRadius.add(Utils.convertDpToPixel(1.5f));
					circleHole.add(Utils.convertDpToPixel(0.5f));
				}
				for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
					mLineChart.getLineData().getDataSetByIndex(i).setCircleRadiuses(circleRadius);
					mLineChart.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleHole);
				}
			}
		});
		//右上角vs开关按钮
		mSwithch = (SwitchButton) root.findViewById(R.id.switch_button);
		mSwithch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The chart is rebuilt from mTodayList and mYesterdayList, which are already held,
				// so toggling the switch sends no request.
				yVals.clear();
				yVals2.clear();
				mLineLayout.removeAllViews();
				// This local shadows the field, so the listeners below and initChart act on the
				// new chart, not the removed one.
				final LineChart mLineChart = new LineChart(mContext);
				mLineChart.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						Tools.dp2px(mContext, 130)));
				mLineLayout.addView(mLineChart);
				mLineChart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								ArrayList<Float> circleRadius = new ArrayList<Float>();
								ArrayList<Float> circleHole = new ArrayList<Float>();
								int key = e.getXIndex();
								for (int i = 0; i < maxDate; i++) {
									if (i == key) {
										circleRadius.add(Utils.convertDpToPixel(5f));
										circleHole.add(Utils.convertDpToPixel(4f));
									} else {
										circleRadius.add(Utils.convertDpToPixel(1.5f));
										circleHole.add(Utils.convertDpToPixel(0.5f));
									}
								}
								for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
									mLineChart.getLineData().getDataSetByIndex(i).setCircleRadiuses(circleRadius);
									mLineChart.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleHole);
								}
							}

							@Override
							public void onNothingSelected() {
								ArrayList<Float> circleRadius = new ArrayList<Float>();
								ArrayList<Float> circleHole = new ArrayList<Float>();

								for (int i = 0; i < maxDate; i++) {
									circleRadius.add(Utils.convertDpToPixel(1.5f));
									circleHole.add(Utils.convertDpToPixel(0.5f));
								}
								for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
									mLineChart.getLineData().getDataSetByIndex(i).setCircleRadiuses(circleRadius);
									mLineChart.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleHole);
								}
							}
						});
				// isOpen is stored so that a later month reload redraws with the same comparison
				// setting.
				if (isChecked) {
					isOpen = true;
					initChart(mLineChart, true);
				} else {
					isOpen = false;
					initChart(mLineChart, false);
				}
			}
		});

		mLayout = (LinearLayout) root.findViewById(R.id.main);
		mDateLayout = (LinearLayout) root.findViewById(R.id.date_layout);
		mDate = (TextView) root.findViewById(R.id.date_text);
		mDate.setText(mQueryMonth);
		mPieChart = (PieChart) root.findViewById(R.id.pieChart);
		mWechatMember = (TextView) root.findViewById(R.id.wechat_member);
		mWechatText = (TextView) root.findViewById(R.id.wechat_text);
		mWechatImage = (ImageView) root.findViewById(R.id.wechat_image);
		mWechatlayout = (RelativeLayout) root.findViewById(R.id.wechat_layout);
		mAlipayMember = (TextView) root.findViewById(R.id.alipay_member);
		mAlipayText = (TextView) root.findViewById(R.id.alipay_text);
		mAlipayImage = (ImageView) root.findViewById(R.id.alipay_image);
		mAlipaylayout = (RelativeLayout) root.findViewById(R.id.alipay_layout);

		mMemberPieChar = (PieChart) root.findViewById(R.id.new_pieChart);
		mOldMember = (TextView) root.findViewById(R.id.old_member);
		mOldImage = (ImageView) root.findViewById(R.id.old_image);
		mOldlayout = (RelativeLayout) root.findViewById(R.id.old_layout);
		mNewtMember = (TextView) root.findViewById(R.id.new_member);
		mNewImage = (ImageView) root.findViewById(R.id.new_image);
		mNewlayout = (RelativeLayout) root.findViewById(R.id.new_layout);

		mListView = (ListView) root.findViewById(R.id.listview);

		mDateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindow();
			}
		});

		// The adapter gets the screen width less 80dp.
		int width = Tools.getScreenWidth(getActivity())
				- Tools.dp2px(mContext, 80);
		mAdapter = new ShopMemberAdapter(mContext, list);
		mAdapter.setmWidth(width);
		mListView.setAdapter(mAdapter);
		// The list is not focusable, which keeps it from taking focus inside the ScrollView.
		mListView.setFocusable(false);
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is on the list, the outer ScrollView is told not to intercept, so
				// the list scrolls on its own; releasing the finger hands scrolling back.
				// Returning false lets the list still handle the event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					/** 手指离开后恢复滚动 */
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					/** 按住事件发生后执行代码的区域 */
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	/**
	 * The stored listener is told to switch to the day or week tab from onCheckedChanged.
	 */
	public void setOnChangeTabListener(OperatingDataActivity.OnChangeTabListener listener) {
		changeTabListener = listener;

	}

	/**
	 * Registers two layout listeners with ChartController, keyed "wechat" and "newmember". Each
	 * one receives a slice index and a point, and moves the matching pointer image and value
	 * layout next to that slice. It must run after quarterly1, quarterly2, oldmemberquarter and
	 * newmemberquarter are set, because each branch picks its image and offsets from those
	 * percentages.
	 */
	private void setChartLegend() {
		//饼图布局完成后回调，按扇区位置摆放外侧的指示图和文字
		ChartController.getInstance().register("wechat",
				new ChartController.LayoutListener() {

					@Override
					public void onLayoutComplete(ChartBean bean) {
						// Index 0 is the first slice (wx) and index 1 the second (alipay),
						// matching the entry order in getPieData.
						int index = bean.getIndex();
						if (index == 0) {
							Point point = bean.getPoint();
							// The point is relative to the pie chart, so the chart's left and top
							// are added to place it in the parent layout.
							point.x += mPieChart.getLeft();
							int margin = Tools.dp2px(mContext, 90);//外侧线和背景的总长
							point.x -= margin;//wechat部分的start的x坐标
							point.y += mPieChart.getTop();//start的y坐标
							// A share of 25% or less uses the "_d" image pulled 10dp up and puts
							// the layout at the point. A larger share uses the "_t" image pulled
							// 10dp down and shifts the layout 25dp left and 30dp up; for example,
							// quarterly1 of 20 takes the first branch and 60 takes the second.
							if (quarterly1 <= 25) {
								mWechatImage.setImageResource(R.drawable.lv_zhishi_d);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWechatImage
										.getLayoutParams();
								layoutParams.setMargins(0, Tools.dp2px(
										mContext, -10), 0, 0);
								mWechatImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mWechatlayout
										.getLayoutParams();
								layoutParams2.setMargins(point.x, point.y, 0, 0);
								mWechatlayout.setLayoutParams(layoutParams2);
							} else {
								mWechatImage
										.setImageResource(R.drawable.lv_zhishi_t);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWechatImage
										.getLayoutParams();
								layoutParams.setMargins(0, 0, 0, Tools.dp2px(
										mContext, -10));
								mWechatImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mWechatlayout
										.getLayoutParams();
								layoutParams2.setMargins(
										point.x
												- Tools.dp2px(mContext, 25),
										point.y
												- Tools.dp2px(mContext, 30), 0,
										0);
								mWechatlayout.setLayoutParams(layoutParams2);
							}
						} else if (index == 1) {
							Point point = bean.getPoint();
							point.x += mPieChart.getLeft();
							point.y += mPieChart.getTop();
							if (quarterly2 <= 25) {
								mAlipayImage
										.setImageResource(R.drawable.lan_zhishi_d);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAlipayImage
										.getLayoutParams();
								layoutParams.setMargins(0, Tools.dp2px(
										mContext, -10), 0, 0);
								mAlipayImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mAlipaylayout
										.getLayoutParams();
								layoutParams2.setMargins(point.x, point.y, 0, 0);
								mAlipaylayout.setLayoutParams(layoutParams2);
							} else {
								mAlipayImage
										.setImageResource(R.drawable.lan_zhishi_t);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAlipayImage
										.getLayoutParams();
								layoutParams.setMargins(0, 0, 0, Tools.dp2px(
										mContext, -10));
								mAlipayImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mAlipaylayout
										.getLayoutParams();
								layoutParams2.setMargins(
										point.x
												+ Tools.dp2px(mContext, 25),
										point.y
												- Tools.dp2px(mContext, 30), 0,
										0);
								mAlipaylayout.setLayoutParams(layoutParams2);
							}
						}
					}

				});
		ChartController.getInstance().register("newmember",
				new ChartController.LayoutListener() {

					@Override
					public void onLayoutComplete(ChartBean bean) {
						// Index 0 is the old-member slice and index 1 the new-member slice,
						// matching getMemberPieData; the placement rules are the same as for the
						// "wechat" listener.
						int index = bean.getIndex();
						if (index == 0) {
							Point point = bean.getPoint();
							point.x += mMemberPieChar.getLeft();
							int margin = Tools.dp2px(mContext, 90);
							point.x -= margin;
							point.y += mMemberPieChar.getTop();
							if (oldmemberquarter <= 25) {
								mOldImage.setImageResource(R.drawable.cheng_zhishi_d);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOldImage
										.getLayoutParams();
								layoutParams.setMargins(0, Tools.dp2px(
										mContext, -10), 0, 0);
								mOldImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mOldlayout
										.getLayoutParams();
								layoutParams2.setMargins(point.x, point.y, 0, 0);
								mOldlayout.setLayoutParams(layoutParams2);
							} else {
								mOldImage
										.setImageResource(R.drawable.cheng_zhishi_t);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOldImage
										.getLayoutParams();
								layoutParams.setMargins(0, 0, 0, Tools.dp2px(
										mContext, -10));
								mOldImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mOldlayout
										.getLayoutParams();
								layoutParams2.setMargins(
										point.x
												- Tools.dp2px(mContext, 25),
										point.y
												- Tools.dp2px(mContext, 30), 0,
										0);
								mOldlayout.setLayoutParams(layoutParams2);
							}
						} else if (index == 1) {
							Point point = bean.getPoint();
							point.x += mMemberPieChar.getLeft();
							point.y += mMemberPieChar.getTop();
							if (newmemberquarter <= 25) {
								mNewImage.setImageResource(R.drawable.huang_zhishi_d);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNewImage
										.getLayoutParams();
								layoutParams.setMargins(0, Tools.dp2px(
										mContext, -10), 0, 0);
								mNewImage.setLayoutParams(layoutParams);

								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mNewlayout
										.getLayoutParams();
								layoutParams2.setMargins(point.x, point.y, 0, 0);
								mNewlayout.setLayoutParams(layoutParams2);
							} else {
								mNewImage
										.setImageResource(R.drawable.huang_zhishi_t);
								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mNewImage
										.getLayoutParams();
								layoutParams2.setMargins(0, 0, 0, Tools.dp2px(
										mContext, -10));
								mNewImage.setLayoutParams(layoutParams2);

								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNewlayout
										.getLayoutParams();
								layoutParams.setMargins(
										point.x
												+ Tools.dp2px(mContext, 25),
										point.y
												- Tools.dp2px(mContext, 30), 0,
										0);
								mNewlayout.setLayoutParams(layoutParams);
							}
						}
					}

				});
	}

	private void getShopData(final int type) {
		// Without a network connection, the empty state is shown and no request is sent, so the
		// loading dialog never appears.
		if (!Tools.isNetworkAvailable(mContext)) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			return;
		}
		showLoading();

		GetShopBussinessDataRequest mRequest  = new GetShopBussinessDataRequest(mContext);
		mRequest.setQueryid(mQueryId);
		mRequest.setShopid(mShopId);
		// Query type "3" is paired with an empty day and week range and the selected month.
		mRequest.setQuerytype("3");
		mRequest.setQueryday("");
		mRequest.setBeginweek("");
		mRequest.setEndweek("");
		mRequest.setQuerymonth(mQueryMonth);
		RequestManager.getInstance().doRequest(mContext, mRequest, new ResponseListener<GetShopBussinessDataResponse>() {
			@Override
			public void onResponse(GetShopBussinessDataResponse response) {
				loadingDismiss();
				// The fragment may have been detached, or its activity may be closing, by the time
				// the response arrives; the views are then left alone.
				if (getActivity() == null) {
					return;
				}
				if (getActivity().isFinishing()) {
					return;
				} else {
					// The type passed to getShopData is carried through, so setShoptData knows
					// whether to reuse or rebuild the line chart.
					setShoptData(response, type);
				}
			}
		});
	}


	private void setShoptData(GetShopBussinessDataResponse response, int type) {
		// A null response shows the same no-network state; a ret other than "0" shows the error
		// image with the response's own text.
		if (response == null) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
		} else if ("0".equals(response.getRet())) {
			noList.setVisibility(View.GONE);
			// All three lists are cleared before refilling, so an empty dict in the response
			// leaves the chart without points instead of keeping the old month's values.
			mTodayList.clear();
			mYesterdayList.clear();
			list.clear();
			if (response.getBusiness().getBasicdata().getBasicdict() != null) {
				mTodayList.addAll(response.getBusiness().getBasicdata()
						.getBasicdict());
			}
			if (response.getBusiness().getBasicdata().getOldbasicdict() != null) {
				mYesterdayList.addAll(response.getBusiness().getBasicdata()
						.getOldbasicdict());
			}

			mTotal.setText(mQueryName + ":"
					+ response.getBusiness().getBasicdata().getBasictotal());

			// Only the first shop's shopdata is checked; if it is missing or empty, the whole shop
			// section is hidden even when other shops have data.
			String shopdata = null;
			if (response.getBusiness() != null
					&& response.getBusiness().getShopmemberinfo() != null
					&& response.getBusiness().getShopmemberinfo().size() > 0) {
				shopdata = response.getBusiness().getShopmemberinfo().get(0)
						.getShopdata();
			}
			if (response.getBusiness().getShopmemberinfo() != null
					&& !TextUtils.isEmpty(shopdata)) {
				list.addAll(response.getBusiness().getShopmemberinfo());

				// The first shop's value, rounded up, becomes the scale maximum, and the five
				// labels are its fifths. For shopdata "37.2", shopmax is 38 and the labels read
				// 7.6, 15.2, 22.8, 30.4 and 38.0.
				int shopmax = (int) Math
						.ceil(Double.valueOf(response.getBusiness()
								.getShopmemberinfo().get(0).getShopdata()));

				mAdapter.setMax(shopmax);
				firstText.setText(shopmax / 5f + "");
				secondText.setText(shopmax * 2f / 5f + "");
				thirdText.setText(shopmax * 3f / 5f + "");
				fourText.setText(shopmax * 4f / 5f + "");
				fiveText.setText((float) shopmax + "");

				mShopNumlayout.setVisibility(View.VISIBLE);
				mNoShopData.setVisibility(View.GONE);
			} else {
				mShopNumlayout.setVisibility(View.GONE);
				mNoShopData.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
			// The view scrolls back to the top after each load so the new month is shown from the
			// start.
			scrollView.scrollTo(0, 0);
			//写入饼图相关的文字
			mWechatMember.setText(response.getBusiness().getVsdata().getWx());
			mAlipayMember.setText(response.getBusiness().getVsdata().getAlipay());

			mNewtMember.setText(response.getBusiness().getMemberdata().getNewmember());
			mOldMember.setText(response.getBusiness().getMemberdata().getOldmember());

			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			String wechat = "0.00";
			String alipay = "0.00";
			float wxValue = 0f;
			float alipayValue = 0f;
			// A value that does not parse keeps 0 and "0.00", so the section is treated as empty
			// rather than failing.
			try {
				wxValue = Float.parseFloat(response.getBusiness().getVsdata().getWx());
				wechat = decimalFormat.format(Double.parseDouble(response
						.getBusiness().getVsdata().getWx()));
			} catch (Exception e) {
				//解析失败时按0处理
			}
			try {
				alipayValue = Float.parseFloat(response.getBusiness().getVsdata().getAlipay());
				alipay = decimalFormat.format(Double.parseDouble(response
						.getBusiness().getVsdata().getAlipay()));
			} catch (Exception e) {
				//解析失败时按0处理
			}
			// The section is hidden when both values round to "0.00" at two decimals, which also
			// covers tiny values such as 0.004. When it is hidden, quarterly1 and quarterly2 keep
			// their previous values.
			if ("0.00".equals(wechat) && "0.00".equals(alipay)) {
				mWxAlilayout.setVisibility(View.GONE);
				mNoWxData.setVisibility(View.VISIBLE);
			} else {
				mWxAlilayout.setVisibility(View.VISIBLE);
				mNoWxData.setVisibility(View.GONE);
				Float totalprofit = wxValue + alipayValue;
				// The shares are percentages of the sum: wx 30 and alipay 10 give 75 and 25.
				quarterly1 = wxValue / totalprofit * 100;
				quarterly2 = alipayValue / totalprofit * 100;
			}

			String oldMember = "0.00";
			String newMember = "0.00";
			float oldValue = 0f;
			float newValue = 0f;
			try {
				oldValue = Float.parseFloat(response.getBusiness().getMemberdata().getOldmember());
				oldMember = decimalFormat.format(Double.parseDouble(response
						.getBusiness().getMemberdata().getOldmember()));
			} catch (Exception e) {
				//解析失败时按0处理
			}
			try {
				newValue = Float.parseFloat(response.getBusiness().getMemberdata().getNewmember());
				newMember = decimalFormat.format(Double.parseDouble(response
						.getBusiness().getMemberdata().getNewmember()));
			} catch (Exception e) {
				//解析失败时按0处理
			}
			// The same rule applies to members: old 3 and new 1 give 75 and 25, and two zero
			// values hide the section and leave the old percentages unchanged.
			if ("0.00".equals(oldMember) && "0.00".equals(newMember)) {
				mNewOldlayout.setVisibility(View.GONE);
				mNoNewData.setVisibility(View.VISIBLE);
			} else {
				mNewOldlayout.setVisibility(View.VISIBLE);
				mNoNewData.setVisibility(View.GONE);
				Float tepeople = oldValue + newValue;
				oldmemberquarter = oldValue / tepeople * 100;
				newmemberquarter = newValue / tepeople * 100;
			}

			// On the first load, the chart from initViews is drawn with the comparison on. After a
			// month pick, a fresh chart is built with the same selection listeners and drawn with
			// the current switch state.
			if (type == 0) {
				initChart(mLineChart, true);
			} else {
				mLineLayout.removeAllViews();
				final LineChart mLineChart = new LineChart(mContext);
				mLineChart.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						Tools.dp2px(mContext, 130)));
				mLineLayout.addView(mLineChart);
				mLineChart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
							@Override
							public void onValueSelected(Entry e,
														int dataSetIndex, Highlight h) {
								ArrayList<Float> circleRadius = new ArrayList<Float>();
								ArrayList<Float> circleHole = new ArrayList<Float>();
								int key = e.getXIndex();
								for (int i = 0; i < maxDate; i++) {
									if (i == key) {
										circleRadius.add(Utils.convertDpToPixel(5f));
										circleHole.add(Utils.convertDpToPixel(4f));
									} else {
										circleRadius.add(Utils.convertDpToPixel(1.5f));
										circleHole.add(Utils.convertDpToPixel(0.5f));
									}
								}
								for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
									mLineChart.getLineData().getDataSetByIndex(i).setCircleRadiuses(circleRadius);
									mLineChart.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleHole);
								}
							}

							@Override
							public void onNothingSelected() {
								ArrayList<Float> circleRadius = new ArrayList<Float>();
								ArrayList<Float> circleHole = new ArrayList<Float>();

								for (int i = 0; i < maxDate; i++) {
									circleRadius.add(Utils.convertDpToPixel(1.5f));
									circleHole.add(Utils.convertDpToPixel(0.5f));
								}
								for (int i = 0; i < mLineChart.getLineData().getDataSets().size(); i++) {
									mLineChart.getLineData().getDataSetByIndex(i).setCircleRadiuses(circleRadius);
									mLineChart.getLineData().getDataSetByIndex(i).setCircleHoleRadiuses(circleHole);
								}
							}
						});
				initChart(mLineChart, isOpen);
			}

			// The pie charts are filled before setChartLegend registers its listeners, and those
			// listeners read the percentages computed above.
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
		// The popup is built only once; later calls only show it again, so the picker and its
		// listeners are reused.
		if (mPopupWindow == null) {
			View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.monthpop_layout, null);
			MyMonthPicker mDatePicker = (MyMonthPicker) view.findViewById(R.id.datepicker_layout);
			TextView mCancelpoup = (TextView) view
					.findViewById(R.id.cancelpopText);
			TextView mOkPoup = (TextView) view.findViewById(R.id.okText);

			// Picker changes are held until OK, which applies them to defYear and defMonth, builds
			// the new query month, refreshes the labels and reloads with type 1.
			final int[] picked = {defYear, defMonth};
			mDatePicker.setOnChangeListener(new MyMonthPicker.OnChangeListener() {
				@Override
				public void onChange(int year, int month, int day) {
					picked[0] = year;
					picked[1] = month;
				}
			});

			mCancelpoup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			mOkPoup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					defYear = picked[0];
					defMonth = picked[1];
					String month = "";
					// The picked month is zero-padded the same way as in onCreateView before it
					// becomes the new query month.
					if (defMonth < 10) {
						month = defYear + "-" + "0" + defMonth;
					} else {
						month = defYear + "-" + defMonth;
					}

					mPopupWindow.dismiss();
					mDate.setText(month);
					mQueryMonth = month;
					// Labels and mLastDate are updated before the request, so the marker built
					// during the reload sees the new months.
					mLastDate = getLastMonth(mQueryMonth);
					mThisMonth.setText(mQueryMonth);
					mLastMOnth.setText(mLastDate);

					// Type 1 makes setShoptData replace the line chart rather than redraw the old
					// one.
					getShopData(1);
				}
			});

			mPopupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// An outside-touchable popup with a background drawable is dismissed by taps outside it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);
	}

	private TextView mWXtitle;
	private TextView mNewTitle;
	private TextView mShopTitle;

	/**
	 * Configures axes, touch and the marker view, then sets the data from getLineData. The marker
	 * gets both entry lists only when the comparison is on; those lists are filled by getLineData,
	 * which runs after they are handed over.
	 */
	private void initChart(LineChart mChart, boolean isOpen) {
		mChart.setDrawBorders(false);
		mChart.setDrawGridBackground(false);
		mChart.setDescription("");

		mChart.setAlpha(0.8f);
		mChart.setBorderColor(Color.rgb(213, 216, 214));
		mChart.setHighlightPerTapEnabled(true);
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.getAxisRight().setEnabled(false);
		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		mChart.getAxisRight().setDrawGridLines(false);
		// Two labels are skipped between each shown label, so only every third day is labelled.
		xAxis.setLabelsToSkip(2);
		mChart.getAxisLeft().setStartAtZero(true);
		mChart.getAxisLeft().setLabelCount(5, false);
		MyMarkView markView = new MyMarkView(mContext);
		markView.setQueryname(mQueryName);
		markView.setMarkStr("month");
		markView.setFirstdate(mQueryMonth);
		markView.setSecdate(mLastDate);
		if (isOpen) {
			markView.setFirstList(yVals);
			markView.setList(yVals2);
			markView.setIsSure(true);
		} else {
			markView.setIsSure(false);
		}
		mChart.setMarkerView(markView);
		mChart.setData(getLineData(mChart, isOpen));
		mChart.animateX(4000);
		mChart.animateY(3000);
		mChart.animateXY(3000, 3000);
		mChart.setScaleMinima(0.5f, 1f);
		mChart.invalidate();
	}

	private LineData getLineData(LineChart mChart, boolean isOpen) {
		yVals.clear();
		yVals2.clear();
		Calendar a = Calendar.getInstance();
		//设置年份
		a.set(Calendar.YEAR, defYear);
		//设置月份
		a.set(Calendar.MONTH, defMonth - 1);
		//获取某月最大天数
		maxDate = a.getActualMaximum(Calendar.DAY_OF_MONTH);
		ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		// Thirty-two labels, "month/1" to "month/32", are made whatever the month length, and each
		// entry takes its label by index, so each list may hold at most 32 values.
		for (int i = 1; i <= 32; i++) {
			xVals.add(defMonth + "/" + i);
		}

		// Entries are indexed by position in the list, so the first value is day 1. Values go
		// through Float.parseFloat without a guard, so a non-numeric value throws here.
		for (int i = 0; i < mTodayList.size(); i++) {
			yVals.add(new Entry(Float.parseFloat(mTodayList.get(i).getValue()),
					i, xVals.get(i)));
		}
		for (int i = 0; i < mYesterdayList.size(); i++) {
			yVals2.add(new Entry(Float.parseFloat(mYesterdayList.get(i)
					.getValue()), i, xVals.get(i)));
		}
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
		Legend legend = mChart.getLegend();
		legend.setEnabled(false);

		sets.add(set1); // add the datasets
		// Only the selected month's series is drawn when the switch is off.
		if (isOpen) {
			sets.add(set2);
		}

		// create a data object with the datasets
		LineData data = new LineData(xVals, sets);

		return data;
	}

	private void showChart() {
		// Touch and rotation are turned off and values are shown as percentages; the slice labels
		// and legend are hidden because the layouts placed by setChartLegend stand in for them.
		mPieChart.setHoleRadius(25f);
		mPieChart.setTransparentCircleAlpha(110);
		mPieChart.setTransparentCircleRadius(100);
		mPieChart.setDescription("");
		mPieChart.setRotationAngle(90);
		mPieChart.setDrawSliceText(false);
		mPieChart.setRotationEnabled(false);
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

	private PieData getPieData(int count) {

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xValues.add("Quarterly" + (i + 1));
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>();

		// quarterly1 is entry 0 and quarterly2 is entry 1, the same indices that the "wechat"
		// listener uses to pick the wx and alipay layouts.
		yValues.add(new Entry(quarterly1, 0));
		yValues.add(new Entry(quarterly2, 1));

		PieDataSet pieDataSet = new PieDataSet(yValues,
				"Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		colors.add(Color.parseColor("#46ba59"));
		colors.add(Color.parseColor("#00b8ee"));

		pieDataSet.setColors(colors);
		pieDataSet.setDrawValues(false);
		pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		float translationX = getResources().getDisplayMetrics().densityDpi;
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	private void showMemberChart() {

		mMemberPieChar.setHoleRadius(25f);
		mMemberPieChar.setTransparentCircleAlpha(110);
		mMemberPieChar.setTransparentCircleRadius(100);
		mMemberPieChar.setDescription("");
		mMemberPieChar.setRotationAngle(90);
		mMemberPieChar.setDrawSliceText(false);
		mMemberPieChar.setRotationEnabled(false);
		mMemberPieChar.setUsePercentValues(true);
		mMemberPieChar.setTouchEnabled(false);

		// Same pie setup as showChart, applied to the member chart.
		PieData mPieData = getMemberPieData(2);
		mMemberPieChar.setData(mPieData);

		Legend mLegend = mMemberPieChar.getLegend();
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setEnabled(false);
		mMemberPieChar.animateXY(1000, 1000);
	}

	private PieData getMemberPieData(int count) {

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xValues.add("Quarterly" + (i + 1));
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>();

		// Old members are entry 0 and new members entry 1, matching the "newmember" listener,
		// which places the old-member layout for index 0.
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
		float translationX = getResources().getDisplayMetrics().densityDpi;
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Day and week hand control to the tab listener with indices 0 and 1; month does nothing
		// because this fragment already shows the month view.
		if (dayBtn.isChecked()) {
			if (changeTabListener != null) {
				changeTabListener.onTagChanged(0);
			}
		} else if (weekBtn.isChecked()) {
			if (changeTabListener != null) {
				changeTabListener.onTagChanged(1);
			}
		} else if (monthBtn.isChecked()) {

		}
	}

}
