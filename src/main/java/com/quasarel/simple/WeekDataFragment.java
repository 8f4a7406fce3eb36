/*
 * Shows one week of business figures for the query and shop named in the fragment arguments: a
 * daily line chart of this week against the week before, a WeChat-versus-Alipay pie, a
 * new-versus-old member pie and a per-shop bar list. onCreateView works out the current
 * Monday–Sunday week into weekStart and weekEnd, builds a list of week ranges for each year from
 * 2015 to the current year, binds the views and calls loadWeekData, which sends the week request
 * with a callback. handleResponse fills the shared option, shop, and percentage fields, and
 * setupLineChart and the two pie builders read them to draw. A popup with year and week wheels,
 * built on first use by showWeekPopup, offers other weeks, and updateWeekWheel keeps the week
 * wheel in step with the chosen year.
 */
package com.quasarel.simple;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jn.chart.interfaces.datasets.ILineDataSet;
import com.quasarel.simple.adapter.ShopMemberAdapter;
import com.quasarel.simple.dataservice.request.GetShopBussinessDataRequest;
import com.quasarel.simple.dataservice.response.GetShopBussinessDataResponse;
import com.quasarel.simple.entity.Option;
import com.quasarel.simple.entity.ShopMember;
import com.quasarel.simple.utils.DisplayUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ChartMarkerView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.SwitchButton;
import com.quasarel.simple.view.widget.OnWheelChangedListener;
import com.quasarel.simple.view.widget.WheelView;
import com.quasarel.simple.view.widget.adapters.WheelAdapter;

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
 * Listens to the period radio group to hand tab switches to tabListener, and to the year and week
 * wheels of the picker popup.
 */
public class WeekDataFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
																	OnWheelChangedListener {
	/**
	 * Replaced with a fresh instance in onCreateView before weekStart and weekEnd are derived from
	 * it.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Pattern shared by weekStart, weekEnd and the parse in updateWeekWheel, so all three must
	 * stay in yyyy-MM-dd form.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Monday and Sunday of the shown week as yyyy-MM-dd; sent as beginweek and endweek, and
	 * weekStart also picks the default entry on the week wheel.
	 */
	String weekStart = "";
	String weekEnd = "";

	ImageView imageOldMember;
	TextView textNewMember;
	RelativeLayout layoutNewMember;
	ImageView imageNewMember;
	private ListView shopList;
	ShopMemberAdapter shopMemberAdapter;
	PopupWindow weekPopup;
	TextView textPeriod;
	LinearLayout layoutPopupAnchor;
	private LinearLayout layoutWeekPicker;
	String queryName;
	private String queryId;
	private String shopId;
	WheelView yearWheel;
	WheelView weekWheel;
	/**
	 * One entry per year, ascending from 2015, in the same order as the year wheel, so a wheel
	 * index is also an index here.
	 */
	String[] yearItems;
	/**
	 * Week ranges of selectedYear as shown on the week wheel; a single empty string when the year
	 * has no stored list.
	 */
	private String[] weekItems;
	private String selectedYear;
	/**
	 * Chosen range text in the form "yyyy-MM-dd至yyyy-MM-dd", taken from the week wheel's current
	 * item.
	 */
	String selectedWeek;
	private ArrayList<String> years = new ArrayList<String>();
	/**
	 * Year text to its week ranges, filled once per onCreateView by weekRangesOfYear.
	 */
	private Map<String, String[]> weeksByYear = new HashMap<String, String[]>();
	LinearLayout layoutChartContainer;
	private SwitchButton switchCompare;
	/**
	 * Rebuilt on every setupLineChart call from newOptions and oldOptions; the marker view is
	 * given these same lists.
	 */
	ArrayList<Entry> newEntries = new ArrayList<Entry>();
	ArrayList<Entry> oldEntries = new ArrayList<Entry>();
	/**
	 * Daily values as text for this week (basicdict) and the previous week (oldbasicdict); each
	 * must parse as a float and hold at most seven items.
	 */
	List<Option> newOptions = new ArrayList<Option>();
	List<Option> oldOptions = new ArrayList<Option>();

	/**
	 * Shares from 0 to 100 set by handleResponse; when both raw amounts of a pair round to zero
	 * they keep their earlier values and the pie stays hidden.
	 */
	float wxPercent;
	float alipayPercent;
	float oldMemberPercent;
	float newMemberPercent;
	/**
	 * Told 0 for the all tab and 2 for the month tab; null means tab changes are ignored.
	 */
	private DayDataListener tabListener;

	LinearLayout layoutLoading;
	ImageView imageStatus;
	TextView textStatus;
	ScrollView scrollRoot;
	TextView textTotal;
	TextView textWeekRange;
	TextView textRangeStart;
	private TextView textWeChatVsAlipay;
	private TextView textNewVsOld;
	private TextView textShopCompare;
	/**
	 * The adapter is built over this very list, so handleResponse clears and refills it in place
	 * and then notifies the adapter.
	 */
	List<ShopMember> shopMembers = new ArrayList<ShopMember>();
	/**
	 * Current week as "weekStart至weekEnd" and, in weekStartRange, the week before it from
	 * weekRangeOf; both go to the chart marker.
	 */
	String weekRangeText;
	String weekStartRange;
	TextView textAxis1;
	TextView textAxis2;
	TextView textAxis3;
	TextView textAxis4;
	TextView textAxis5;
	RelativeLayout layoutWxPie;
	RelativeLayout layoutMemberPie;
	LinearLayout layoutShopBars;
	TextView textNoWx;
	TextView textNoMember;
	TextView textNoShop;
	/**
	 * Whether a rebuilt line chart also draws last week's line; the first chart drawn on an
	 * index-0 load always compares.
	 */
	Boolean showCompare = true;

	LineChart memberLineChart;
	PieChart wxPieChart;
	PieChart memberPieChart;
	Context context;
	LoadingDialog loadingDialog;
	private RadioButton radioAll;
	private RadioButton radioWeek;
	private RadioButton radioMonth;
	TextView textAlipayAmount;
	private TextView textAlipayLabel;
	RelativeLayout layoutWx;
	ImageView imageWx;
	TextView textWxAmount;
	private TextView textWxLabel;
	RelativeLayout layoutAlipay;
	ImageView imageAlipay;
	TextView textOldMember;
	RelativeLayout layoutOldMember;

	/**
	 * Loads again with index 1, so on success the line chart is replaced rather than drawn into
	 * memberLineChart.
	 */
	static void reloadData(WeekDataFragment fragment) {
		fragment.loadWeekData(1);
	}

	/**
	 * 取指定年份第几周的周一日期
	 *
	 * @param year 年
	 * @param week 周
	 * @return 周一日期文本
	 */
	private static String weekStartDate(int year, int week) {
		// Years outside 1900–9999 throw NullPointerException with the message shown, so callers
		// must stay in that range.
		if (year < 1900 || year > 9999) {
			throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
		}
		Calendar cal = Calendar.getInstance();
		// Monday-first weeks with seven minimal days make week 1 the first full Monday–Sunday week
		// inside the year; for 2016, whose first day is a Friday, week 1 starts 2016-01-04.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(7);
		// Year and week are set after the day, and the calendar resolves them together on getTime;
		// a week past the year's last rolls into the next year, so week 53 of 2016 gives
		// 2017-01-02.
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, week);
		SimpleDateFormat sdfDateForm = new SimpleDateFormat("yyyy-MM-dd");
		return sdfDateForm.format(cal.getTime());
	}

	// 返回指定日期上一周的周一至周日范围
	public static String weekRangeOf(String date) {
		Calendar cal = Calendar.getInstance();
		Date dt = null;
		try {
			// The two-letter year still reads a four-digit year such as 2016 as written; text that
			// fails to parse leaves dt null and setTime then throws a NullPointerException.
			dt = new SimpleDateFormat("yy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.setTime(dt);
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// Steps back seven days before snapping to Monday, so weekStart 2016-01-04 yields
		// "2015-12-28至2016-01-03".
		cal.add(Calendar.WEEK_OF_MONTH, -1);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		SimpleDateFormat sdfDateForm = new SimpleDateFormat("yyyy-MM-dd");
		String mondayText = sdfDateForm.format(cal.getTime());
		// With Monday as first day, Sunday is the last day of the same week, so it lies after the
		// Monday just formatted.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		String sundayText = sdfDateForm.format(cal.getTime());
		return mondayText + "至" + sundayText;
	}

	final void updateWeekWheel() {
		// The year wheel index picks the year text, which then looks up that year's ranges.
		int yearIndex = yearWheel.getCurrentItem();
		selectedYear = yearItems[yearIndex];
		weekItems = weeksByYear.get(selectedYear);
		if (weekItems == null) {
			weekItems = new String[]{ "" };
		}
		// A new adapter is set on every call, so the week wheel always shows the current year's
		// list.
		WheelAdapter<String> weekAdapter = new WheelAdapter<String>(context, weekItems);
		weekAdapter.initStyle();
		weekWheel.setViewAdapter(weekAdapter);
		int defaultSelectedIndex = 0;
		if (weekItems != null && weekStart != null) {
			try {
				// 按月份估算起点，再向两侧查找包含当前周的项
				defaultSelectedIndex = dateFormat.parse(weekStart).getMonth() * (weekItems.length - 1) / 11;
				// Clamps the estimate into the list, which matters when the list has one entry and
				// the formula can reach past it.
				defaultSelectedIndex = Math.max(defaultSelectedIndex, 0);
				defaultSelectedIndex = Math.min(defaultSelectedIndex, weekItems.length - 1);
				int maxIndex = defaultSelectedIndex;
				int minIndex = defaultSelectedIndex;
				// Reset so that when no entry contains weekStart the first week is chosen.
				defaultSelectedIndex = 0;
				// Walks outward from the estimate, one step up and one down per pass, until both
				// ends leave the list; the upper side is checked first, so it wins when both sides
				// match in the same pass.
				while (maxIndex < weekItems.length || minIndex >= 0) {
					if (maxIndex < weekItems.length && weekItems[maxIndex] != null && weekItems[maxIndex].contains(weekStart)) {
						defaultSelectedIndex = maxIndex;
						break;
					}
					if (minIndex >= 0 && weekItems[minIndex] != null && weekItems[minIndex].contains(weekStart)) {
						defaultSelectedIndex = minIndex;
						break;
					}
					maxIndex++;
					minIndex--;
				}
			} catch (Exception ex) {
				// A weekStart that fails to parse, or any other failure in the search, falls back
				// to the first week.
				defaultSelectedIndex = 0;
			}
		}
		weekWheel.setCurrentItem(defaultSelectedIndex);
		int weekIndex = weekWheel.getCurrentItem();
		// Reads from the stored array for the year at the index the wheel settled on.
		selectedWeek = weeksByYear.get(selectedYear)[weekIndex];
	}

	private void loadWeekData(int startindex) {
		// A dialog left from an earlier load is dismissed first, so only one shows at a time.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		GetShopBussinessDataRequest request = new GetShopBussinessDataRequest(context);
		request.setQueryid(queryId);
		request.setShopid(shopId);
		// Type "2" asks for weekly data, with day and month left empty and the range given by
		// weekStart and weekEnd.
		request.setQuerytype("2");
		request.setQueryday("");
		request.setBeginweek(weekStart);
		request.setEndweek(weekEnd);
		request.setQuerymonth("");
		// startindex goes to WeekDataRequestCallback unchanged; handleResponse treats 0 as drawing
		// into memberLineChart and any other value as replacing the chart.
		RequestManager.getInstance().sendRequest(context, request, new WeekDataRequestCallback(this, startindex));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupLineChart(LineChart chart, boolean withCompare) {
		chart.setDrawBorders(false);
		chart.setDrawGridBackground(false);
		chart.setDescription("");
		chart.setAlpha(0.800000f);
		chart.setBorderColor(Color.rgb(213, 216, 214));

		//点击高亮
		chart.setHighlightPerTapEnabled(true);
		//表触摸
		chart.setTouchEnabled(true);
		//表拖动
		chart.setDragEnabled(true);
		//禁用缩放
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		//隐藏右侧Y轴
		chart.getAxisRight().setEnabled(false);

		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		chart.getXAxis().setDrawGridLines(false);
		chart.getAxisRight().setDrawGridLines(false);

		//坐标数
		chart.getAxisLeft().setStartAtZero(true);
		chart.getAxisLeft().setLabelCount(5, false);

		ChartMarkerView mv = new ChartMarkerView(context);
		mv.setQueryName(queryName);
		mv.setPeriodType("week");
		mv.setCurrentRange(weekRangeText);
		mv.setLastRange(weekStartRange);
		// withCompare also decides whether the marker is given the entry lists for its comparison.
		if (withCompare) {
			mv.setCurrentEntries(newEntries);
			mv.setLastEntries(oldEntries);
			mv.setShowCompare(true);
		} else {
			mv.setShowCompare(false);
		}
		chart.setMarkerView(mv);

		String[] dataObjects1 = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		String[] dataObjects3 = new String[] { "20", "80", "10", "60", "30", "70", "55" };
		String[] dataObjects4 = new String[] { "30", "40", "70", "60", "80", "20", "85" };

		// The entry lists are fields kept between calls, so without clearing each redraw would
		// append a second week of points.
		newEntries.clear();
		oldEntries.clear();
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < dataObjects1.length; i++) {
			xVals.add(dataObjects1[i]);
		}

		// The i-th value takes the i-th of the seven day labels, so more than seven options would
		// run past xVals; a non-numeric value throws NumberFormatException.
		for (int i = 0; i < newOptions.size(); i++) {
			newEntries.add(new Entry(Float.parseFloat(newOptions.get(i).getValue()), i,xVals.get(i)));
		}
		for (int i = 0; i < oldOptions.size(); i++) {
			oldEntries.add(new Entry(Float.parseFloat(oldOptions.get(i).getValue()), i,xVals.get(i)));
		}

		// Blue line for the current week; d2 below is the orange line for the previous week.
		LineDataSet d1 = new LineDataSet(newEntries, "LineChart Test");
		d1.setCubicIntensity(0.2f);
		d1.setDrawCircles(true);
		d1.setLineWidth(2f);
		d1.setCircleRadius(1.5f);
		d1.setCircleColor(Color.parseColor("#0ebbef"));
		d1.setCircleColorHole(Color.parseColor("#7ecef4"));
		d1.setColor(Color.parseColor("#0ebbef"));
		d1.setCircleHoleRadius(0.5f);
		d1.setHighLightColor(Color.BLACK);
		d1.setDrawValues(false);

		LineDataSet d2 = new LineDataSet(oldEntries, "LineChart Test");
		d2.setCubicIntensity(0.2f);
		d2.setDrawCircles(true);
		d2.setLineWidth(2f);
		d2.setCircleRadius(1.5f);
		d2.setCircleHoleRadius(0.5f);
		d2.setCircleColor(Color.parseColor("#ffa800"));
		d2.setCircleColorHole(Color.parseColor("#ffb864"));
		d2.setColor(Color.parseColor("#ffa800"));
		d2.setHighLightColor(Color.BLACK);
		d2.setDrawValues(false);

		chart.getLegend().setEnabled(false);
		dataSets.add(d1);
		// Last week's set is built either way but only added when comparing.
		if (withCompare) {
			dataSets.add(d2);
		}
		// The x labels are the seven day names, and the data sets share them.
		chart.setData(new LineData(xVals, dataSets)); // add data to line data set

		//动画时间
		chart.animateX(4000);
		chart.animateY(3000);
		chart.animateXY(3000, 3000);

		chart.setScaleMinima(0.5f, 1f);
		chart.invalidate();
	}

	/**
	 * Lets code holding the fragment draw into a given chart, choosing whether last week is shown.
	 */
	static void drawLineChart(WeekDataFragment fragment, LineChart chart, boolean withCompare) {
		fragment.setupLineChart(chart, withCompare);
	}

	static void handleResponse(WeekDataFragment fragment, GetShopBussinessDataResponse response, int startindex) {
		// No response is shown as a network failure on the status layout; a ret of "0" is success,
		// and anything else shows the server's text.
		if (response == null) {
			fragment.layoutLoading.setVisibility(View.VISIBLE);
			fragment.imageStatus.setImageResource(R.drawable.icon_network_error);
			fragment.textStatus.setText("网络连接失败");
		} else if ("0".equals(response.getRet())) {
			fragment.layoutLoading.setVisibility(View.GONE);
			// All three lists are cleared first so a reload never mixes in the previous week's
			// rows.
			fragment.newOptions.clear();
			fragment.oldOptions.clear();
			fragment.shopMembers.clear();
			// When the shop list is present it is treated as non-empty, since its first item is
			// read for the scale.
			if (response.getBusiness().getShopmemberinfo() != null) {
				fragment.shopMembers.addAll(response.getBusiness().getShopmemberinfo());
				// 第一项为最大值，用作门店对比坐标的上限
				int maxShopData = (int) Math.ceil(Double.valueOf(response.getBusiness().getShopmemberinfo().get(0)
						.getShopdata()));
				fragment.shopMemberAdapter.setMaxValue(maxShopData);
				fragment.textAxis1.setText("" + maxShopData / 5.0F);
				fragment.textAxis2.setText("" + maxShopData * 2.0F / 5.0F);
				fragment.textAxis3.setText("" + maxShopData * 3.0F / 5.0F);
				fragment.textAxis4.setText("" + maxShopData * 4.0F / 5.0F);
				fragment.textAxis5.setText("" + (float) maxShopData);
				fragment.layoutShopBars.setVisibility(View.VISIBLE);
				fragment.textNoShop.setVisibility(View.GONE);
			} else {
				fragment.layoutShopBars.setVisibility(View.GONE);
				fragment.textNoShop.setVisibility(View.VISIBLE);
			}
			fragment.shopMemberAdapter.notifyDataSetChanged();
			// Returns the page to the top so the refreshed figures start in view.
			fragment.scrollRoot.scrollTo(0, 0);
			fragment.textTotal.setText(fragment.queryName + ":" + response.getBusiness().getBasicdata().getBasictotal());
			fragment.newOptions.addAll(response.getBusiness().getBasicdata().getBasicdict());
			fragment.oldOptions.addAll(response.getBusiness().getBasicdata().getOldbasicdict());
			fragment.textWxAmount.setText(response.getBusiness().getVsdata().getWx());
			fragment.textAlipayAmount.setText(response.getBusiness().getVsdata().getAlipay());
			fragment.textNewMember.setText(response.getBusiness().getMemberdata().getNewmember());
			fragment.textOldMember.setText(response.getBusiness().getMemberdata().getOldmember());
			// "#0" rounds to a whole number with half-even rounding, so amounts such as 0.4 and
			// 0.5 both count as 0 in the empty-pie test.
			DecimalFormat format = new DecimalFormat("#0");
			int wxValue = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getVsdata().getWx())));
			int alipayValue = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getVsdata()
					.getAlipay())));
			// When both round to zero the pie gives way to the no-data text and the percentages
			// are not touched, which also avoids dividing by a zero total.
			if (wxValue == 0 && alipayValue == 0) {
				fragment.layoutWxPie.setVisibility(View.GONE);
				fragment.textNoWx.setVisibility(View.VISIBLE);
			} else {
				fragment.layoutWxPie.setVisibility(View.VISIBLE);
				fragment.textNoWx.setVisibility(View.GONE);
				float total = Float.valueOf(response.getBusiness().getVsdata().getWx())
						+ Float.valueOf(response.getBusiness().getVsdata().getAlipay());
				// Each share is its amount over the sum: WeChat 30 and Alipay 10 give 75 and 25.
				fragment.wxPercent = Float.valueOf(response.getBusiness().getVsdata().getWx()) / total * 100.0F;
				fragment.alipayPercent = Float.valueOf(response.getBusiness().getVsdata().getAlipay()) / total * 100.0F;
			}
			int oldMemberValue = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getMemberdata()
					.getOldmember())));
			int newMemberValue = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getMemberdata()
					.getNewmember())));
			// Same rule for members: both rounding to zero hides the member pie, otherwise old and
			// new become shares of their sum.
			if (oldMemberValue == 0 && newMemberValue == 0) {
				fragment.layoutMemberPie.setVisibility(View.GONE);
				fragment.textNoMember.setVisibility(View.VISIBLE);
			} else {
				fragment.layoutMemberPie.setVisibility(View.VISIBLE);
				fragment.textNoMember.setVisibility(View.GONE);
				float total = Float.valueOf(response.getBusiness().getMemberdata().getOldmember())
						+ Float.valueOf(response.getBusiness().getMemberdata().getNewmember());
				fragment.oldMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getOldmember()) / total * 100.0F;
				fragment.newMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getNewmember()) / total * 100.0F;
			}
			// A first load draws into memberLineChart and always compares; later loads empty the
			// container and draw into a new 130 dp chart that follows showCompare.
			if (startindex == 0) {
				fragment.setupLineChart(fragment.memberLineChart, true);
			} else {
				// 重新加载时替换为新的折线图
				fragment.layoutChartContainer.removeAllViews();
				LineChart chart = new LineChart(fragment.context);
				chart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DisplayUtils.dipToPx(fragment.context, 130)));
				fragment.layoutChartContainer.addView(chart);
				chart.setOnChartValueSelectedListener(new WeekNewChartSelectedListener(fragment, chart));
				fragment.setupLineChart(chart, fragment.showCompare.booleanValue());
			}
			// Both pies are set up the same way on each success: percent values, no slice text, no
			// rotation or touch, and a hidden legend.
			fragment.wxPieChart.setHoleRadius(25.0F);
			fragment.wxPieChart.setTransparentCircleAlpha(110);
			fragment.wxPieChart.setTransparentCircleRadius(100.0F);
			fragment.wxPieChart.setDescription("");
			fragment.wxPieChart.setRotationAngle(90.0F);
			fragment.wxPieChart.setDrawSliceText(false);
			fragment.wxPieChart.setRotationEnabled(false);
			fragment.wxPieChart.setUsePercentValues(true);
			fragment.wxPieChart.setTouchEnabled(false);
			// Built from the percentages just computed, so this must come after the branches
			// above.
			PieData wxData = fragment.buildWxPieData();
			fragment.wxPieChart.setData(wxData);
			Legend wxLegend = fragment.wxPieChart.getLegend();
			wxLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
			wxLegend.setXEntrySpace(7.0F);
			wxLegend.setYEntrySpace(5.0F);
			wxLegend.setEnabled(false);
			fragment.wxPieChart.animateXY(1000, 1000);
			fragment.memberPieChart.setHoleRadius(25.0F);
			fragment.memberPieChart.setTransparentCircleAlpha(110);
			fragment.memberPieChart.setTransparentCircleRadius(100.0F);
			fragment.memberPieChart.setDescription("");
			fragment.memberPieChart.setRotationAngle(90.0F);
			fragment.memberPieChart.setDrawSliceText(false);
			fragment.memberPieChart.setRotationEnabled(false);
			fragment.memberPieChart.setUsePercentValues(true);
			fragment.memberPieChart.setTouchEnabled(false);
			PieData memberData = fragment.buildMemberPieData();
			fragment.memberPieChart.setData(memberData);
			Legend memberLegend = fragment.memberPieChart.getLegend();
			memberLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
			memberLegend.setXEntrySpace(7.0F);
			memberLegend.setYEntrySpace(5.0F);
			memberLegend.setEnabled(false);
			fragment.memberPieChart.animateXY(1000, 1000);
			// Handlers for the "wechat" and "newmember" keys are registered again on each
			// successful load, each holding this fragment.
			ChartEventBus.getInstance();
			ChartEventBus.register("wechat", new WeekWechatEventHandler(fragment));
			ChartEventBus.getInstance();
			ChartEventBus.register("newmember", new WeekNewMemberEventHandler(fragment));
		} else {
			fragment.layoutLoading.setVisibility(View.VISIBLE);
			fragment.imageStatus.setImageResource(R.drawable.icon_load_failed);
			fragment.textStatus.setText(response.getTxt());
		}
	}

	/**
	 * Two slices: wxPercent at index 0 in green and alipayPercent at index 1 in blue; the labels
	 * are not drawn, as slice text and legend are off.
	 */
	final PieData buildWxPieData() {
		String[] mParties = new String[] { "Quarterly",
												"Quarterly" };
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < mParties.length; i++) {
			xVals.add(mParties[i] + (i+1));
		}
		ArrayList<Entry> entries1 = new ArrayList<Entry>();
		entries1.add(new Entry(wxPercent, 0));
		entries1.add(new Entry(alipayPercent, 1));
		PieDataSet ds1 = new PieDataSet(entries1, "Quarterly Revenue 2014");
		ds1.setSliceSpace(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#46ba59"));
		colors.add(Color.parseColor("#00b8ee"));
		ds1.setColors(colors);
		ds1.setDrawValues(false);
		ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		int density = (int) getResources().getDisplayMetrics().densityDpi;
		PieData d = new PieData(xVals, ds1);
		return d;
	}

	/**
	 * 取指定年份第几周的周日日期
	 *
	 * @param year 年
	 * @param week 周
	 * @return 周日日期文本
	 */
	private static String weekEndDate(int year, int week) {
		if (year < 1900 || year > 9999) {
			throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
		}
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.setMinimalDaysInFirstWeek(7);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, week);
		SimpleDateFormat sdfDateForm = new SimpleDateFormat("yyyy-MM-dd");
		return sdfDateForm.format(cal.getTime());
	}

	// 列出指定年份每一周的"周一至周日"文本
	private static String[] weekRangesOfYear(int year) {
		if (year < 1900 || year > 9999) {
			throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
		}
		int totalWeeks = 53;
		if (year < 1900 || year > 9999) {
			throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
		}
		// Week 53 is kept only if its Monday still lies in the year: 2018 begins on a Monday, so
		// week 53 starts 2018-12-31 and counts, while 2016's would start in 2017 and is dropped.
		if (!weekStartDate(year, 53).substring(0, 4).equals("" + year)) {
			totalWeeks = 52;
		}
		List<String> weeks = new ArrayList<String>(totalWeeks);
		// For 2016 this yields 52 entries, from "2016-01-04至2016-01-10" to
		// "2016-12-26至2017-01-01".
		for (int week = 1; week <= totalWeeks; week++) {
			String[] complexRange = new String[] { weekStartDate(year, week), weekEndDate(year, week) };
			weeks.add(weekStartDate(year, week)
							  + "至"
							  + weekEndDate(year, week));
		}
		return weeks.toArray(new String[totalWeeks]);
	}

	/**
	 * Two slices: oldMemberPercent at index 0 in orange and newMemberPercent at index 1 in yellow,
	 * with labels that are not drawn.
	 */
	final PieData buildMemberPieData() {
		String[] mParties = new String[] { "Quarterly",
												"Quarterly" };
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < mParties.length; i++) {
			xVals.add(mParties[i] + (i+1));
		}
		ArrayList<Entry> entries1 = new ArrayList<Entry>();
		entries1.add(new Entry(oldMemberPercent, 0));
		entries1.add(new Entry(newMemberPercent, 1));
		PieDataSet ds1 = new PieDataSet(entries1, "newmember");
		ds1.setSliceSpace(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#ff8a00"));
		colors.add(Color.parseColor("#fff45c"));
		ds1.setColors(colors);
		ds1.setDrawValues(false);
		ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		int density = (int) getResources().getDisplayMetrics().densityDpi;

		PieData d = new PieData(xVals, ds1);
		return d;
	}

	static void showWeekPopup(WeekDataFragment fragment) {
		// The popup and its wheels are built only once; later calls show the same popup, with the
		// wheels where they were left.
		if (fragment.weekPopup == null) {
			View view = ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_week_picker, null);
			fragment.yearWheel = (WheelView) view.findViewById(R.id.year_wheel);
			fragment.weekWheel = (WheelView) view.findViewById(R.id.week_wheel);
			WheelAdapter<String> yearAdapter = new WheelAdapter<String>(fragment.context, fragment.yearItems);
			yearAdapter.initStyle();
			fragment.yearWheel.setViewAdapter(yearAdapter);
			// Starts on the last year, which is the current one since yearItems is ascending.
			fragment.yearWheel.setCurrentItem(fragment.yearItems != null ? fragment.yearItems.length - 1 : 0);
			fragment.yearWheel.addChangingListener(fragment);
			fragment.weekWheel.addChangingListener(fragment);
			fragment.yearWheel.initWheel();
			fragment.weekWheel.initWheel();
			// Called after the year wheel has its position, since the week list and its default
			// entry depend on the selected year.
			fragment.updateWeekWheel();
			TextView cancelView = (TextView) view.findViewById(R.id.popup_cancel);
			TextView confirmView = (TextView) view.findViewById(R.id.popup_confirm);
			cancelView.setOnClickListener(new WeekPopupCancelListener(fragment));
			confirmView.setOnClickListener(new WeekPopupConfirmListener(fragment));
			fragment.weekPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		fragment.weekPopup.setOutsideTouchable(true);
		// A background drawable lets a touch outside the popup close it on older platform
		// versions.
		fragment.weekPopup.setBackgroundDrawable(new BitmapDrawable());
		fragment.weekPopup.showAtLocation(fragment.layoutPopupAnchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Only dismisses; the field is kept, and the next loadWeekData replaces it.
	 */
	static void dismissLoadingDialog(WeekDataFragment fragment) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
	}

	public final void setTabListener(DayDataListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public final void onWheelChanged(WheelView wheel, int position) {
		if (wheel == yearWheel) {
			// 年份变化时重新生成周列表
			updateWeekWheel();
		} else if (wheel == weekWheel) {
			int weekIndex = weekWheel.getCurrentItem();
			selectedWeek = weekItems[weekIndex];
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Empties ChartEventBus; handleResponse registers the fragment's handlers again on each
		// successful load.
		ChartEventBus.reset();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (radioAll.isChecked()) {
			if (tabListener != null) {
				tabListener.onTabChanged(0);
			}
		} else if (radioWeek.isChecked()) {
			// 当前即为周视图，无需切换
		} else if (radioMonth.isChecked()) {
			if (tabListener != null) {
				tabListener.onTabChanged(2);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
									 Bundle savedInstanceState) {
		// The activity serves as the context for every view, dialog and request built later.
		context = getActivity();
		// Monday and Sunday are set against a Monday-first week, so Wednesday 2016-01-06 gives
		// Monday 2016-01-04 and Sunday 2016-01-10.
		calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		weekStart = dateFormat.format(calendar.getTime());
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		// The calendar is taken fresh on each pass, so recreating the view gives the same week.
		weekEnd = dateFormat.format(calendar.getTime());
		View view = inflater.inflate(
				R.layout.fragment_week_data, container, false);

		// Without arguments the name, query id and shop id stay null, and the title texts below
		// then read "null".
		Bundle args = getArguments();
		if (args != null) {
			queryName = args.getString("queryname");
			queryId = args.getString("queryid");
			shopId = args.getString("shopid");
		}
		// Cleared so a recreated view does not list years twice; in 2017 the list is 2015, 2016,
		// 2017.
		years.clear();
		years.add("2015");
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 2016; i <= currentYear; i++) {
			years.add(Integer.toString(i));
		}
		yearItems = new String[years.size()];
		for (int i = 0; i < years.size(); i++) {
			String year = years.get(i);
			yearItems[i] = year;
			weekRangesOfYear(Integer.valueOf(year).intValue());
			String[] weekRanges = weekRangesOfYear(Integer.valueOf(year).intValue());
			weeksByYear.put(year, weekRanges);
		}
		scrollRoot = (ScrollView) view.findViewById(R.id.scroll_root);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_period);
		radioAll = (RadioButton) view.findViewById(R.id.radio_all);
		this.radioWeek = (RadioButton) view.findViewById(R.id.radio_week);
		radioMonth = (RadioButton) view.findViewById(R.id.radio_month);
		// Checked before the listener is attached, so setting the start tab does not send a tab
		// change.
		this.radioWeek.setChecked(true);
		if (radioGroup != null) {
			radioGroup.setOnCheckedChangeListener(this);
		}
		textTotal = (TextView) view.findViewById(R.id.text_total);
		textWeekRange = (TextView) view.findViewById(R.id.text_week_range);
		textRangeStart = (TextView) view.findViewById(R.id.text_last_week_range);
		textAxis1 = (TextView) view.findViewById(R.id.text_axis_1);
		textAxis2 = (TextView) view.findViewById(R.id.text_axis_2);
		textAxis3 = (TextView) view.findViewById(R.id.text_axis_3);
		textAxis4 = (TextView) view.findViewById(R.id.text_axis_4);
		textAxis5 = (TextView) view.findViewById(R.id.text_axis_5);
		textWeChatVsAlipay = (TextView) view.findViewById(R.id.text_wx_vs_alipay);
		textNewVsOld = (TextView) view.findViewById(R.id.text_new_vs_old);
		textShopCompare = (TextView) view.findViewById(R.id.text_shop_compare);
		weekRangeText = weekStart + "至" + weekEnd;
		// The week before the current one, for the comparison label and the chart marker.
		weekStartRange = weekRangeOf(weekStart);
		textWeekRange.setText(weekRangeText);
		textRangeStart.setText(weekStartRange);
		textWeChatVsAlipay.setText("微信" + queryName + "VS支付宝" + queryName);
		// For the member-count query the heading wording is fixed instead of built from the name.
		if ("会员数".equals(queryName)) {
			textNewVsOld.setText("新会员数VS老会员数");
		} else {
			textNewVsOld.setText("新会员" + queryName + "VS老会员" + queryName);
		}
		textShopCompare.setText("各门店" + queryName + "对比");
		layoutWxPie = (RelativeLayout) view.findViewById(R.id.layout_wx_pie);
		layoutMemberPie = (RelativeLayout) view.findViewById(R.id.layout_member_pie);
		layoutShopBars = (LinearLayout) view.findViewById(R.id.layout_shop_bars);
		textNoWx = (TextView) view.findViewById(R.id.text_no_wx);
		textNoMember = (TextView) view.findViewById(R.id.text_no_member);
		textNoShop = (TextView) view.findViewById(R.id.text_no_shop);
		layoutLoading = (LinearLayout) view.findViewById(R.id.layout_status);
		imageStatus = (ImageView) view.findViewById(R.id.image_status);
		textStatus = (TextView) view.findViewById(R.id.text_status);
		layoutChartContainer = (LinearLayout) view.findViewById(R.id.layout_chart_container);
		// Made in code inside a container so a later reload can replace it with a fresh chart.
		memberLineChart = new LineChart(context);
		memberLineChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(context, 130)));
		layoutChartContainer.addView(memberLineChart);
		memberLineChart.setOnChartValueSelectedListener(new WeekChartSelectedListener(this));
		switchCompare = (SwitchButton) view.findViewById(R.id.switch_compare);
		switchCompare.setOnCheckedChangeListener(new WeekCompareSwitchListener(this));
		layoutPopupAnchor = (LinearLayout) view.findViewById(R.id.layout_popup_anchor);
		layoutWeekPicker = (LinearLayout) view.findViewById(R.id.layout_week_picker);
		textPeriod = (TextView) view.findViewById(R.id.text_period);
		textPeriod.setText(weekStart + "至" + weekEnd);
		wxPieChart = (PieChart) view.findViewById(R.id.pie_wx);
		textWxAmount = (TextView) view.findViewById(R.id.text_wx_amount);
		textWxLabel = (TextView) view.findViewById(R.id.text_wx_label);
		imageWx = (ImageView) view.findViewById(R.id.image_wx);
		this.layoutWx = (RelativeLayout) view.findViewById(R.id.layout_wx);
		textAlipayAmount = (TextView) view.findViewById(R.id.text_alipay_amount);
		textAlipayLabel = (TextView) view.findViewById(R.id.text_alipay_label);
		imageAlipay = (ImageView) view.findViewById(R.id.image_alipay);
		layoutAlipay = (RelativeLayout) view.findViewById(R.id.layout_alipay);
		memberPieChart = (PieChart) view.findViewById(R.id.pie_member);
		textOldMember = (TextView) view.findViewById(R.id.text_old_member);
		imageOldMember = (ImageView) view.findViewById(R.id.image_old_member);
		layoutOldMember = (RelativeLayout) view.findViewById(R.id.layout_old_member);
		textNewMember = (TextView) view.findViewById(R.id.text_new_member);
		imageNewMember = (ImageView) view.findViewById(R.id.image_new_member);
		layoutNewMember = (RelativeLayout) view.findViewById(R.id.layout_new_member);
		// ShopMemberAdapter gets the shared shopMembers list and a maximum bar width.
		shopList = (ListView) view.findViewById(R.id.list_shop);
		layoutWeekPicker.setOnClickListener(new WeekPickerClickListener(this));
		// 门店对比条的最大宽度：屏幕宽度减去两侧留白
		int barMaxWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dipToPx(context, 80);
		shopMemberAdapter = new ShopMemberAdapter(context, shopMembers);
		shopMemberAdapter.setBarMaxWidth(barMaxWidth);
		shopList.setAdapter(shopMemberAdapter);
		shopList.setAdapter(shopMemberAdapter);
		shopList.setOnTouchListener(new WeekShopListTouchListener(this));
		// Index 0 makes the first successful response draw into memberLineChart.
		loadWeekData(0);
		return view;
	}
}
