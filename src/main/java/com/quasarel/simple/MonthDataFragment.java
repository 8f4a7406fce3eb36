/*
 * Shows one month of business figures for a shop: a total, a daily trend line chart with an
 * optional comparison series, two pie charts (one splits a value between two channels, one between
 * new and old members), and a bar list comparing shops. onCreateView takes the year and month from
 * the device clock, binds the views, reads the queryname, queryid and shopid arguments and calls
 * loadData(0). loadData sends a request whose callback is built with the same type, and a response
 * reaches handleResponse. handleResponse fills the shared option lists, percent fields and shop
 * list first, then builds the trend chart and both pies from them, so those builders depend on the
 * fields being set beforehand. reload loads again with type 1, which makes handleResponse replace
 * the trend chart instead of reconfiguring the existing one.
 */
package com.quasarel.simple;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.jn.chart.components.Legend.LegendPosition;
import com.jn.chart.components.XAxis.XAxisPosition;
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
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ChartMarkerView;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.MyMonthPicker;
import com.quasarel.simple.view.SwitchButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *  按月查询页面
 * 
 *
 */
public class MonthDataFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Set from getActivity() in onCreateView; the loading dialog, the request, the charts and the
	 * popup inflater all use it.
	 */
	Context context;
	/**
	 * Read once in onCreateView, so the first queried month is the one current on the device at
	 * that time.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * year and month are the queried period, and month is 1-based (Calendar.MONTH + 1), so code
	 * that hands it back to Calendar subtracts 1.
	 */
	int year; // year
	int month; // month
	/**
	 * Zero-padded "yyyy-MM" text of the queried month, sent as querymonth and shown in the labels
	 * and the marker view.
	 */
	String yearMonth;
	/**
	 * The month before yearMonth in the same "yyyy-MM" form, computed by getPreviousMonth.
	 */
	String previousMonth;

	/**
	 * Built on the first showMonthPicker call and reused after that.
	 */
	PopupWindow monthPickerWindow;
	TextView monthLabel;

	/**
	 * Holds at most one dialog, because loadData dismisses any earlier one before it creates a new
	 * one.
	 */
	LoadingDialog loadingDialog;

	private String queryId;
	String queryName;
	private String shopId;

	// data view
	ScrollView scrollView;
	TextView totalLabel;
	TextView yearMonthLabel;
	TextView previousMonthLabel;
	LinearLayout errorLayout;
	ImageView errorIcon;
	TextView errorText;

	// tab
	private RadioButton firstTabRadio;
	private RadioButton secondTabRadio;
	private RadioButton thirdTabRadio;

	/**
	 * May stay null; onCheckedChanged checks it before passing 0 or 1.
	 */
	private DataChangeListener tabChangeListener;

	// trend chart
	LineChart trendChart;
	LinearLayout trendChartContainer;
	private SwitchButton switchButton;
	/**
	 * Decides whether the comparison series is drawn when handleResponse rebuilds the trend chart
	 * for a type other than 0; it starts as true.
	 */
	Boolean showSecondSeries = true;

	// anchor of the month picker popup
	LinearLayout popupAnchor;

	private LinearLayout monthPickerTrigger;

	// arc pie chart
	PieChart wxPieChart, memberPieChart;
	// arc pie datas
	float alipayPercent;
	/**
	 * oldMemberPercent and newMemberPercent, like wxPercent and alipayPercent, hold shares on a 0
	 * to 100 scale written by handleResponse; when both counts round to zero they keep their
	 * earlier values and only the container is hidden.
	 */
	float oldMemberPercent;
	float newMemberPercent;

	RelativeLayout wxPieContainer, memberPieContainer;
	LinearLayout shopBarContainer;
	
	/**
	 * Each empty label is shown in place of its container when the response has no usable data for
	 * that panel.
	 */
	TextView wxEmptyLabel, memberEmptyLabel, shopEmptyLabel;
	// scale labels of the shop comparison bars
	TextView scaleLabel1, scaleLabel2, scaleLabel3, scaleLabel4, scaleLabel5;
	// wx panel
	TextView wxValue, alipayValue;
	private TextView wxLabel, alipayTitle;
	RelativeLayout wxPanel;
	ImageView wxIcon;
	float wxPercent;
	// member type panel
	TextView newMemberValue, oldMemberValue;
	ImageView newMemberIcon, oldMemberIcon;
	RelativeLayout newMemberPanel, oldMemberPanel;
	// shop panel
	RelativeLayout shopPanel;
	ImageView shopIcon;
	private ListView shopListView;

	// title
	private TextView wxAlipayTitle, newMemberTitle, shopComparisonTitle;

	/**
	 * Rebuilt by every configureTrendChart call; these same list objects are handed to the marker
	 * view.
	 */
	ArrayList<Entry> wxEntries = new ArrayList<Entry>();
	ArrayList<Entry> alipayEntries = new ArrayList<Entry>();
	/**
	 * Per-day values copied from basicdict and oldbasicdict; configureTrendChart parses each
	 * getValue() with Float.parseFloat, so each value must be numeric text.
	 */
	List<Option> wxOptions = new ArrayList<Option>();
	List<Option> alipayOptions = new ArrayList<Option>();

	// entity
	List<ShopMember> shopMembers = new ArrayList<ShopMember>();

	/**
	 * Built in onCreateView over shopMembers, the list that handleResponse clears and refills in
	 * place.
	 */
	ShopMemberAdapter shopAdapter;
	
	private DecimalFormat percentFormat = new DecimalFormat("0.00%");
	/**
	 * Day count of the queried month, written by configureTrendChart.
	 */
	int daysInMonth;
	
	// build wx pie chart data
	final PieData buildWxPieData() {

		// These x labels are never drawn, because handleResponse turns off slice text and the
		// legend on this chart.
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			xVals.add(new String("Quarterly" + (i + 1)));
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		// Entry index 0 is wxPercent and index 1 is alipayPercent; the colors list below follows
		// the same order, so its first color paints the first slice.
		yVals1.add(new Entry(wxPercent, 0));
		yVals1.add(new Entry(alipayPercent, 1));

		PieDataSet set1 = new PieDataSet(yVals1, "Quarterly Revenue 2014");
		// A slice space of zero makes the two slices meet with no gap.
		set1.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#46ba59"));
		colors.add(Color.parseColor("#00b8ee"));

		set1.setColors(colors);

		// No values are drawn on the slices; handleResponse writes the figures into text views
		// instead.
		set1.setDrawValues(false);

		set1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dpi = metrics.densityDpi;

		PieData data = new PieData(xVals, set1);

		return data;
	}

	// build member pie chart data
	final PieData buildMemberPieData() {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			xVals.add(new String("Quarterly" + (i + 1)));
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		// Old members take index 0 and the first (orange) color; new members take index 1 and the
		// second color.
		yVals1.add(new Entry(oldMemberPercent, 0));
		yVals1.add(new Entry(newMemberPercent, 1));

		PieDataSet set1 = new PieDataSet(yVals1, "newmember");
		set1.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#ff8a00"));
		colors.add(Color.parseColor("#fff45c"));

		set1.setColors(colors);

		set1.setDrawValues(false);

		set1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dpi = metrics.densityDpi;

		PieData data = new PieData(xVals, set1);

		return data;
	}

	/**
	 * Passing null is allowed and just silences the tab callbacks.
	 */
	public final void setTabChangeListener(DataChangeListener listener) {
		tabChangeListener = listener;
	}

	/**
	 * type passes unchanged through BusinessDataCallback to handleResponse, where 0 reconfigures
	 * the existing trend chart and any other value builds a new chart.
	 */
	private void loadData(int type) {

		// Dismisses a dialog still open from an earlier load so that overlapping loads do not
		// stack dialogs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(context);
		// Cancelable, so the back key closes the dialog; this method does not cancel the request
		// itself.
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		GetShopBussinessDataRequest request = new GetShopBussinessDataRequest(context);
		request.setQueryid(queryId);
		request.setShopid(shopId);
		// The query uses type "3" and leaves the day and week fields empty, so only querymonth
		// carries the period.
		request.setQuerytype("3");
		request.setQueryday("");
		request.setBeginweek("");
		request.setEndweek("");
		// yearMonth is read when the request is built, so a caller has to update it before calling
		// loadData for a new month.
		request.setQuerymonth(yearMonth);
		
		RequestManager.getInstance().sendRequest(context, request, new BusinessDataCallback(this,type));
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Initializes the event dispatcher on which handleResponse later registers the "wechat"
		// and "newmember" handlers.
		EventDispatcher.init();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Decides by which button is checked rather than by checkedId: the first tab reports 0 and
		// the second reports 1, while the third reports nothing.
		if (firstTabRadio.isChecked()) {
			if (tabChangeListener != null) {
				tabChangeListener.onTypeChanged(0);
			}
		} else if (secondTabRadio.isChecked()) {
			if (tabChangeListener != null) {
				tabChangeListener.onTypeChanged(1);
			}
		} else if (thirdTabRadio.isChecked()) {

		}
	}

	/**
	 * configure trend chart
	 * @param trendChart chart to fill
	 * @param visible whether the second series is shown
	 */
	@TargetApi(11)		
	final void configureTrendChart(LineChart trendChart, boolean visible) {

		trendChart.setDrawBorders(false);
		trendChart.setDrawGridBackground(false);
		trendChart.setDescription("");

		trendChart.setAlpha(0.8f);
		trendChart.setBorderColor(Color.rgb(213, 216, 214));

		// enable touch gestures
		trendChart.setHighlightPerTapEnabled(true);
		trendChart.setTouchEnabled(true);
		trendChart.setDragEnabled(true);
		// Dragging stays on while scaling and zoom are off, so the user can pan along the days but
		// cannot zoom.
		trendChart.setScaleEnabled(false);
		trendChart.setPinchZoom(false);
		trendChart.setDoubleTapToZoomEnabled(false);

		trendChart.getAxisRight().setEnabled(false);
		
		trendChart.getXAxis().setPosition(XAxisPosition.BOTTOM);
		trendChart.getXAxis().setDrawGridLines(false);
		trendChart.getAxisRight().setDrawGridLines(false);

		// Skipping two labels draws every third day, for example "3/1", "3/4" and "3/7".
		trendChart.getXAxis().setLabelsToSkip(2);
		// The left axis starts at zero and asks for about 5 labels; false means the count is not
		// forced.
		trendChart.getAxisLeft().setStartAtZero(true);
		trendChart.getAxisLeft().setLabelCount(5, false);
		
		
		// A new marker view is built on each call with the query name, the "month" date type and
		// both month strings; it receives the entry lists and compare mode only when the second
		// series is visible.
		ChartMarkerView mMarkerView = new ChartMarkerView(context);
		mMarkerView.setQueryName(queryName);
		mMarkerView.setDateType("month");
		mMarkerView.setCurrentDate(yearMonth);
		mMarkerView.setCompareDate(previousMonth);
		if(visible){
			mMarkerView.setCurrentEntries(wxEntries);
			mMarkerView.setCompareEntries(alipayEntries);
			mMarkerView.setCompareEnabled(true);
		}
		else{
			mMarkerView.setCompareEnabled(false);
		}
		trendChart.setMarkerView(mMarkerView); 
		
		// The lists are emptied before being refilled, so repeated calls do not append to the
		// previous month's points.
		wxEntries.clear();
		alipayEntries.clear();
		// Calendar months are 0-based, hence month-1; for month 2 in a leap year getActualMaximum
		// returns 29.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month-1);
		daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		// Builds 32 labels from "M/1" to "M/32", and entry i takes label i, so the option at index
		// 0 is plotted as day 1.
		for (int i = 1; i <= 32; i++) {
			xVals.add(new String(month+"/"+i));
		}
		// The index of each option becomes its x position, so the options must arrive in day
		// order.
		for (int i = 0; i < wxOptions.size(); i++) {

			wxEntries.add(new Entry(
					Float.parseFloat(wxOptions.get(i).getValue()), i,xVals.get(i)));
		}
		for (int i = 0; i < alipayOptions.size(); i++) {

			alipayEntries.add(new Entry(Float.parseFloat(alipayOptions.get(i)
					.getValue()), i,xVals.get(i)));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(wxEntries, "LineChart Test");
		// set1 is the series built from wxOptions, drawn in blue; it is always added.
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

		// create a dataset and give it a type
		LineDataSet set2 = new LineDataSet(alipayEntries, "LineChart Test");
		// set2 is the series built from alipayOptions, drawn in orange; it is added only when
		// visible is true.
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

		Legend l = trendChart.getLegend();
		
		// The legend is off, so the placeholder set labels never show.
		l.setEnabled(false);

		dataSets.add(set1);
		if (visible) {
			dataSets.add(set2);
		}
		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		trendChart.setData(data);

		trendChart.animateX(4000);
		trendChart.animateY(3000);
		trendChart.animateXY(3000, 3000);

		// A minimum x scale of 0.5 with y fixed at 1 sets the lower bound of the horizontal scale.
		trendChart.setScaleMinima(0.5f, 1f);

		// Forces a redraw with the new data.
		trendChart.invalidate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		// Example: when Calendar.MONTH is 2, month becomes 3 and yearMonth ends in "-03"; month 11
		// gives "-11".
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			yearMonth = year + "-0" + month;
		} else {
			yearMonth = year + "-" + month;
		}

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_month_data, container, false);

		Bundle arguments = getArguments();
		// Arguments are optional; without them the ids stay null and the titles are built with a
		// null queryName.
		if (arguments != null) {
			queryName = arguments.getString("queryname");
			queryId = arguments.getString("queryid");
			shopId = arguments.getString("shopid");
		}

		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

		RadioGroup tabRadioGroup = (RadioGroup) view.findViewById(R.id.tab_radio_group);
		firstTabRadio = (RadioButton) view.findViewById(R.id.tab_first);
		secondTabRadio = (RadioButton) view.findViewById(R.id.tab_second);
		thirdTabRadio = (RadioButton) view.findViewById(R.id.tab_third);
		// The third tab is checked before the listener is attached, so this starting selection
		// does not call tabChangeListener.
		thirdTabRadio.setChecked(true);

		if (tabRadioGroup != null) {
			tabRadioGroup.setOnCheckedChangeListener(this);
		}

		totalLabel = (TextView) view.findViewById(R.id.total_label);
		yearMonthLabel = (TextView) view.findViewById(R.id.year_month_label);
		previousMonthLabel = (TextView) view.findViewById(R.id.previous_month_label);
		errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
		errorIcon = (ImageView) view.findViewById(R.id.error_icon);
		errorText = (TextView) view.findViewById(R.id.error_text);

		wxPieContainer = (RelativeLayout) view.findViewById(R.id.wx_pie_container);
		memberPieContainer = (RelativeLayout) view.findViewById(R.id.member_pie_container);
		shopBarContainer = (LinearLayout) view.findViewById(R.id.shop_bar_container);	
		
		wxEmptyLabel = (TextView) view.findViewById(R.id.wx_empty_label);
		memberEmptyLabel = (TextView) view.findViewById(R.id.member_empty_label);
		shopEmptyLabel = (TextView) view.findViewById(R.id.shop_empty_label);
		
		scaleLabel1 = (TextView) view.findViewById(R.id.scale_label_1);
		scaleLabel2 = (TextView) view.findViewById(R.id.scale_label_2);
		scaleLabel3 = (TextView) view.findViewById(R.id.scale_label_3);
		scaleLabel4 = (TextView) view.findViewById(R.id.scale_label_4);
		scaleLabel5 = (TextView) view.findViewById(R.id.scale_label_5);
		
		wxAlipayTitle = (TextView) view.findViewById(R.id.wx_alipay_title);
		newMemberTitle = (TextView) view.findViewById(R.id.new_member_title);
		shopComparisonTitle = (TextView) view.findViewById(R.id.shop_comparison_title);

		// Must run after yearMonth is set, since previousMonth is derived from it.
		previousMonth = getPreviousMonth(yearMonth);
		yearMonthLabel.setText(yearMonth);
		previousMonthLabel.setText(previousMonth);
		
		wxAlipayTitle.setText("微信"+queryName+"VS支付宝"+queryName);
		// When queryName equals this exact literal, the member title uses fixed text; otherwise
		// queryName is inserted after each side of the title.
		if("会员数".equals(queryName)){
			newMemberTitle.setText("新会员数VS老会员数");
		}else{	
			newMemberTitle.setText("新会员"+queryName+"VS老会员"+queryName);
		}
		
		shopComparisonTitle.setText("各门店"+queryName+"对比");

		trendChartContainer = (LinearLayout) view.findViewById(R.id.trend_chart_container);
		// The trend chart is created in code at 130dp high and added to the container; a reload
		// removes it and adds a new chart, after which the trendChart field still refers to this
		// first one.
		trendChart = new LineChart(context);
		trendChart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				NetworkUtils.dpToPx(context, 130)));
		trendChartContainer.addView(trendChart);
		trendChart
				.setOnChartValueSelectedListener(new TrendChartValueListener(this));

		switchButton = (SwitchButton) view.findViewById(R.id.switch_button);
		switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));

		popupAnchor = (LinearLayout) view.findViewById(R.id.popup_anchor);
		
		monthPickerTrigger = (LinearLayout) view.findViewById(R.id.month_picker_trigger);
		monthLabel = (TextView) view.findViewById(R.id.month_label);
		
		monthLabel.setText(yearMonth);

		// init arc pie chart
		wxPieChart = (PieChart) view.findViewById(R.id.wx_pie_chart);
		wxValue = (TextView) view.findViewById(R.id.wx_value);
		wxLabel = (TextView) view.findViewById(R.id.wx_label);
		wxIcon = (ImageView) view.findViewById(R.id.wx_icon);
		wxPanel = (RelativeLayout) view.findViewById(R.id.wx_panel);
		alipayValue = (TextView) view.findViewById(R.id.alipay_value);
		alipayTitle = (TextView) view.findViewById(R.id.alipay_title);

		// init member arc chart
		oldMemberIcon = (ImageView) view.findViewById(R.id.old_member_icon);
		oldMemberPanel = (RelativeLayout) view.findViewById(R.id.old_member_panel);

		memberPieChart = (PieChart) view.findViewById(R.id.member_pie_chart);
		oldMemberValue = (TextView) view.findViewById(R.id.old_member_value);
		newMemberIcon = (ImageView) view.findViewById(R.id.new_member_icon);
		newMemberPanel = (RelativeLayout) view.findViewById(R.id.new_member_panel);
		newMemberValue = (TextView) view.findViewById(R.id.new_member_value);

		shopIcon = (ImageView) view.findViewById(R.id.shop_icon);
		shopPanel = (RelativeLayout) view.findViewById(R.id.shop_panel);
		shopListView = (ListView) view.findViewById(R.id.shop_list_view);
		
		monthPickerTrigger.setOnClickListener(new MonthPickerOpenListener(this));

		// The widest shop bar is the screen width minus 80dp, which the adapter uses as its
		// maximum width.
		int mChartWidth = NetworkUtils.getScreenWidth(getActivity())-NetworkUtils.dpToPx(context, 80);
		shopAdapter = new ShopMemberAdapter(context, shopMembers);
		shopAdapter.setMaxWidth(mChartWidth);
		shopListView.setAdapter(shopAdapter);
		// The list is made non-focusable so it does not take focus inside the scroll view.
		shopListView.setFocusable(false);
		shopListView.setOnTouchListener(new ListTouchListener2(this));
		
		// The first load uses type 0, so handleResponse configures the trendChart created above.
		loadData(0);
		return view;
	}
	
	
	
	/**
	 * The "yy-MM" pattern still keeps a four-digit year, because SimpleDateFormat reads a year of
	 * more than two digits literally; Calendar.add then moves back one month and rolls January
	 * into December of the year before, e.g. "…-01" becomes the previous year's "-12".
	 */
	static String getPreviousMonth(String dateStr){ 
		Calendar c = Calendar.getInstance();
		Date date=null;  
	    try {  
	        date = new SimpleDateFormat("yy-MM").parse(dateStr);  
	    } catch (ParseException e) {  
	        e.printStackTrace();  
	    } 
	    c.setTime(date);  
	    c.add(Calendar.MONTH, -1);  
	    String monthStr = new SimpleDateFormat("yyyy-MM").format(c.getTime());  
	    
	    return monthStr;
	}

	// reload the data after the month has changed
	static void reload(MonthDataFragment fragment) {
		// Type 1 makes handleResponse swap in a new trend chart and honour showSecondSeries.
		fragment.loadData(1);
	}

	// fill the page with the business data of the queried month
	static void handleResponse(MonthDataFragment fragment,
			GetShopBussinessDataResponse response, int type) {
		// There are three outcomes: a null response shows the network error, ret "0" fills the
		// page, and any other ret shows the server's txt.
		if (response == null) {
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorIcon.setImageResource(R.drawable.icon_network_error);
			fragment.errorText.setText("网络连接失败");
		} else if ("0".equals(response.getRet())) {
			fragment.errorLayout.setVisibility(View.GONE);
			// The lists are cleared first, so a response with null lists leaves them empty instead
			// of holding the previous month's data.
			fragment.wxOptions.clear();
			fragment.alipayOptions.clear();
			fragment.shopMembers.clear();
			// basicdict feeds wxOptions (the always-drawn series) and oldbasicdict feeds
			// alipayOptions (the comparison series).
			if (response.getBusiness().getBasicdata().getBasicdict() != null) {
				fragment.wxOptions.addAll(response.getBusiness().getBasicdata().getBasicdict());
			}
			if (response.getBusiness().getBasicdata().getOldbasicdict() != null) {
				fragment.alipayOptions.addAll(response.getBusiness().getBasicdata().getOldbasicdict());
			}
			fragment.totalLabel.setText(fragment.queryName + ":"
					+ response.getBusiness().getBasicdata().getBasictotal());

			// Reads the first shop's shopdata only when the shop list exists and is non-empty; the
			// branch below also needs that text to be non-empty.
			String firstShopData = response.getBusiness() != null
					&& response.getBusiness().getShopmemberinfo() != null
					&& response.getBusiness().getShopmemberinfo().size() > 0
					? ((ShopMember) response.getBusiness().getShopmemberinfo().get(0)).getShopdata() : null;
			if (response.getBusiness().getShopmemberinfo() != null && !TextUtils.isEmpty(firstShopData)) {
				fragment.shopMembers.addAll(response.getBusiness().getShopmemberinfo());
				// the first shop holds the largest value, it sets the scale of the bars
				int maxValue = (int) Math.ceil(Double.valueOf(((ShopMember) response.getBusiness()
						.getShopmemberinfo().get(0)).getShopdata()));
				// Example: a first shopdata of "99.2" rounds up to 100, so the five scale labels
				// read 20.0, 40.0, 60.0, 80.0 and 100.0.
				fragment.shopAdapter.setMaxValue(maxValue);
				fragment.scaleLabel1.setText("" + maxValue / 5.0F);
				fragment.scaleLabel2.setText("" + maxValue * 2.0F / 5.0F);
				fragment.scaleLabel3.setText("" + maxValue * 3.0F / 5.0F);
				fragment.scaleLabel4.setText("" + maxValue * 4.0F / 5.0F);
				fragment.scaleLabel5.setText("" + (float) maxValue);
				fragment.shopBarContainer.setVisibility(View.VISIBLE);
				fragment.shopEmptyLabel.setVisibility(View.GONE);
			} else {
				fragment.shopBarContainer.setVisibility(View.GONE);
				fragment.shopEmptyLabel.setVisibility(View.VISIBLE);
			}
			// Called in both branches because shopMembers was changed in place in either case.
			fragment.shopAdapter.notifyDataSetChanged();
			// Returns to the top so the new month is seen from its start.
			fragment.scrollView.scrollTo(0, 0);

			fragment.wxValue.setText(response.getBusiness().getVsdata().getWx());
			fragment.alipayValue.setText(response.getBusiness().getVsdata().getAlipay());
			fragment.newMemberValue.setText(response.getBusiness().getMemberdata().getNewmember());
			fragment.oldMemberValue.setText(response.getBusiness().getMemberdata().getOldmember());

			// "#0" rounds to a whole number with half-even rounding, for example "12.6" becomes
			// 13; values such as "0.3" and "0.2" both become 0, so the pie is hidden even though
			// the raw values are not zero.
			DecimalFormat format = new DecimalFormat("#0");
			int wxCount = 0;
			int alipayCount;
			// If either value fails to parse, both counts become 0.
			try {
				wxCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness()
						.getVsdata().getWx())));
				alipayCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness()
						.getVsdata().getAlipay())));
			} catch (Exception e) {
				wxCount = 0;
				alipayCount = 0;
			}
			if (wxCount == 0 && alipayCount == 0) {
				fragment.wxPieContainer.setVisibility(View.GONE);
				fragment.wxEmptyLabel.setVisibility(View.VISIBLE);
			} else {
				fragment.wxPieContainer.setVisibility(View.VISIBLE);
				fragment.wxEmptyLabel.setVisibility(View.GONE);
				// The percentages use the raw float values, not the rounded counts; for example wx
				// "30" and alipay "10" give a total of 40 and shares of 75 and 25.
				Float total = Float.valueOf(response.getBusiness().getVsdata().getWx())
						+ Float.valueOf(response.getBusiness().getVsdata().getAlipay());
				fragment.wxPercent = Float.valueOf(response.getBusiness().getVsdata().getWx()) / total * 100.0F;
				fragment.alipayPercent = Float.valueOf(response.getBusiness().getVsdata().getAlipay()) / total * 100.0F;
			}

			int oldMemberCount = 0;
			int newMemberCount;
			try {
				oldMemberCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness()
						.getMemberdata().getOldmember())));
				newMemberCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness()
						.getMemberdata().getNewmember())));
			} catch (Exception e) {
				oldMemberCount = 0;
				newMemberCount = 0;
			}
			// Uses the same zero rule as the channel pie, applied to the old and new member
			// counts.
			if (oldMemberCount == 0 && newMemberCount == 0) {
				fragment.memberPieContainer.setVisibility(View.GONE);
				fragment.memberEmptyLabel.setVisibility(View.VISIBLE);
			} else {
				fragment.memberPieContainer.setVisibility(View.VISIBLE);
				fragment.memberEmptyLabel.setVisibility(View.GONE);
				Float total = Float.valueOf(response.getBusiness().getMemberdata().getOldmember())
						+ Float.valueOf(response.getBusiness().getMemberdata().getNewmember());
				fragment.oldMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getOldmember()) / total * 100.0F;
				fragment.newMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getNewmember()) / total * 100.0F;
			}

			// Type 0 reconfigures the existing trendChart with both series; otherwise the
			// container is emptied and a new chart gets its own NewChartValueListener and uses
			// showSecondSeries.
			if (type == 0) {
				fragment.configureTrendChart(fragment.trendChart, true);
			} else {
				// replace the trend chart with a new one
				fragment.trendChartContainer.removeAllViews();
				LineChart chart = new LineChart(fragment.context);
				chart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						NetworkUtils.dpToPx(fragment.context, 130)));
				fragment.trendChartContainer.addView(chart);
				chart.setOnChartValueSelectedListener(new NewChartValueListener(fragment, chart));
				fragment.configureTrendChart(chart, fragment.showSecondSeries.booleanValue());
			}

			// Both pies are reconfigured on every successful response, with rotation and touch off
			// and the first slice starting at 90 degrees.
			fragment.wxPieChart.setHoleRadius(25f);
			fragment.wxPieChart.setTransparentCircleAlpha(110);
			fragment.wxPieChart.setTransparentCircleRadius(100f);
			fragment.wxPieChart.setDescription("");
			fragment.wxPieChart.setRotationAngle(90f);
			fragment.wxPieChart.setDrawSliceText(false);
			fragment.wxPieChart.setRotationEnabled(false);
			fragment.wxPieChart.setUsePercentValues(true);
			fragment.wxPieChart.setTouchEnabled(false);
			// Built from the percent fields even when the container above was hidden.
			PieData wxData = fragment.buildWxPieData();
			fragment.wxPieChart.setData(wxData);
			Legend wxLegend = fragment.wxPieChart.getLegend();
			wxLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
			wxLegend.setXEntrySpace(7f);
			wxLegend.setYEntrySpace(5f);
			wxLegend.setEnabled(false);
			fragment.wxPieChart.animateXY(1000, 1000);

			fragment.memberPieChart.setHoleRadius(25f);
			fragment.memberPieChart.setTransparentCircleAlpha(110);
			fragment.memberPieChart.setTransparentCircleRadius(100f);
			fragment.memberPieChart.setDescription("");
			fragment.memberPieChart.setRotationAngle(90f);
			fragment.memberPieChart.setDrawSliceText(false);
			fragment.memberPieChart.setRotationEnabled(false);
			fragment.memberPieChart.setUsePercentValues(true);
			fragment.memberPieChart.setTouchEnabled(false);
			PieData memberData = fragment.buildMemberPieData();
			fragment.memberPieChart.setData(memberData);
			Legend memberLegend = fragment.memberPieChart.getLegend();
			memberLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
			memberLegend.setXEntrySpace(7f);
			memberLegend.setYEntrySpace(5f);
			memberLegend.setEnabled(false);
			fragment.memberPieChart.animateXY(1000, 1000);

			// The instance returned by getInstance is discarded, since register is called
			// statically; both handlers are registered again on every successful response.
			EventDispatcher.getInstance();
			EventDispatcher.register("wechat", new WechatEventHandler(fragment));
			EventDispatcher.getInstance();
			EventDispatcher.register("newmember", new NewMemberEventHandler(fragment));
		} else {
			// A ret other than "0" shows the request-failed icon with the server's txt as the
			// message.
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorIcon.setImageResource(R.drawable.icon_request_failed);
			fragment.errorText.setText(response.getTxt());
		}
	}

	// show the month picker at the bottom of the page
	static void showMonthPicker(MonthDataFragment fragment) {
		// The popup and its picker listeners are created once and bound to this fragment; later
		// calls only show it again.
		if (fragment.monthPickerWindow == null) {
			View view = ((LayoutInflater) fragment.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_month_picker, null);
			MyMonthPicker picker = (MyMonthPicker) view.findViewById(R.id.month_picker);
			TextView cancelButton = (TextView) view.findViewById(R.id.picker_cancel);
			TextView confirmButton = (TextView) view.findViewById(R.id.picker_confirm);
			picker.setOnMonthSelectedListener(new MonthPickedListener(fragment));
			cancelButton.setOnClickListener(new MonthPickerCancelListener(fragment));
			confirmButton.setOnClickListener(new MonthPickerConfirmListener(fragment));
			fragment.monthPickerWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// A background drawable is set together with outside-touchable so that touches outside the
		// popup dismiss it.
		fragment.monthPickerWindow.setOutsideTouchable(true);
		fragment.monthPickerWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown across the bottom of the window that holds popupAnchor, with no offset.
		fragment.monthPickerWindow.showAtLocation(fragment.popupAnchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The field still points at the dismissed dialog, and loadData dismisses it again harmlessly
	 * before creating the next one.
	 */
	static void dismissLoading(MonthDataFragment fragment) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
	}
}
