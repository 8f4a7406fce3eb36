/*
 * Fetches and displays one day's business figures for a shop. onCreateView builds today's date
 * string, binds the layout's views, creates a line chart in code and calls loadData(0), which
 * sends a request through RequestManager with a callback holding this fragment. showBusinessData
 * then fills the summary texts, the hourly two-series line chart, two two-slice pie charts and the
 * per-shop comparison list from the response. The week and month tabs are passed on to a
 * DayDataListener. The date popup and reloadData feed new queries, and reloadData rebuilds the
 * line chart instead of reconfiguring the first one.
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
import com.jn.chart.data.PieDataSet.ValuePosition;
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
import com.quasarel.simple.view.MyDayPicker;
import com.quasarel.simple.view.SwitchButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the RadioGroup listener for the date-type tabs; onCreateView registers it after checking
 * the today tab, so that initial check does not reach onCheckedChanged.
 */
public class DayDataFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Filled in onCreateView from the calendar; month is stored 1-based (Calendar.MONTH plus one),
	 * so May is 5.
	 */
	private int year;private int month;private int day;
	private Calendar calendar = Calendar.getInstance();
	private RadioButton todayRadio;
	private RadioButton weekRadio;
	private RadioButton monthRadio;
	/**
	 * These two lists back the line series and are the same list objects handed to the marker
	 * view. setupLineChart clears and refills them on every call, so they always hold the latest
	 * drawn values.
	 */
	ArrayList<Entry> wechatEntries = new ArrayList<Entry>();;
	ArrayList<Entry> alipayEntries = new ArrayList<Entry>();;
	/**
	 * Hourly values from basicdict feed the first (blue) line, and values from oldbasicdict feed
	 * the second (orange) line. Each string value must parse as a float.
	 */
	List<Option> wechatOptions = new ArrayList<Option>();
	List<Option> oldWechatOptions = new ArrayList<Option>();
	/**
	 * This list instance is given to shopAdapter once; showBusinessData refills it in place and
	 * then calls notifyDataSetChanged.
	 */
	List<ShopMember> shopMembers = new ArrayList<ShopMember>();
	Context context;
	private SwitchButton chartSwitch;
	/**
	 * Decides whether the second line series is drawn when the chart is rebuilt with type other
	 * than 0; the first load always draws both.
	 */
	Boolean showComparison = true;
	LinearLayout chartContainer;
	private LinearLayout dateSelectorLayout;
	PopupWindow datePopup;
	TextView dateText;
	/**
	 * Always "yyyy-MM-dd" with zero-padded month and day; getYesterday derives yesterdayDate from
	 * it.
	 */
	String queryDate;
	String yesterdayDate;
	LinearLayout popupAnchor;
	private String queryId,shopId;
	TextView dateDescText,dateLabelText,yesterdayText,summaryText;
	private TextView wechatVsText,newMemberVsText,shopCompareText;
	//底部convertview
	ImageView wechatIcon,alipayIcon,newMemberIcon,trendIcon;
	TextView wechatCountText,alipayCountText;
	private TextView wechatLabelText,alipayLabelText;
	TextView oldMemberCountText,newMemberCountText;
	RelativeLayout wechatContainer,alipayContainer,oldMemberContainer,newMemberContainer;
	LoadingDialog loadingDialog;
	LinearLayout errorLayout;
	ImageView errorIcon;
	TextView errorText;
	//图表
	LineChart lineChart;
	int chartWidth,chartHeight;
	TextView axisLabel1,axisLabel2,axisLabel3,axisLabel4,axisLabel5;
	TextView noWechatText,noMemberText,noShopText;
	RelativeLayout wechatChartLayout,memberChartLayout;
	LinearLayout shopChartLayout;
	private  ListView shopList;
	ShopMemberAdapter shopAdapter;
	//饼图
	PieChart wechatPieChart,memberPieChart;
	
	/**
	 * Shares in the range 0 to 100, computed in showBusinessData and read by the two pie-data
	 * builders. If a later response has zero counts, they keep their previous values.
	 */
	float wechatPercent,alipayPercent;
	float newMemberPercent,oldMemberPercent;
	String queryName;
	ScrollView mainScroll;
	/**
	 * May be null; onCheckedChanged checks it before every call.
	 */
	private DayDataListener dayDataListener;
	
	int unusedIndex;
	
	public DayDataFragment(){
		
	}
	
	
	/**
     * 创建饼状图
     * 
     */
    final PieData createRevenuePieData() {
        // Two placeholder x labels, one per slice; the pie charts turn off slice text and legend
        // in showBusinessData, so these labels are not drawn there.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            xVals.add("Quarterly" + (i+1));
        }

        // Entry order fixes slice order: index 0 is the WeChat share and index 1 the Alipay share,
        // and the colours below follow the same order.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        yVals.add(new Entry(wechatPercent, 0));
        yVals.add(new Entry(alipayPercent, 1));

        PieDataSet dataSet = new PieDataSet(yVals, "Quarterly Revenue 2014");
        dataSet.setSliceSpace(0);
        
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Green is applied to the first entry (WeChat) and blue to the second (Alipay).
        colors.add(Color.parseColor("#46ba59"));//构造一个整型
        colors.add(Color.parseColor("#00b8ee"));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setYValuePosition(ValuePosition.OUTSIDE_SLICE);
        
        int density = getResources().getDisplayMetrics().densityDpi;
        PieData data = new PieData(xVals, dataSet);
        return data;
    }
    
	
    @Override  
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);  
        // Sets up the event bus on which showBusinessData later registers the "wechat" and
        // "newmember" listeners.
        ChartEventBus.init();  
    } 
    
    /**
     * Returns the day before datestring, formatted as "yyyy-MM-dd". The input is read with a "yy"
     * year pattern; a four-digit year such as 2024 is still taken literally, because more than two
     * digits were parsed.
     */
    public static String getYesterday(String datestring){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        Date date = null;
        try {
                date = sdf.parse(datestring);
        } catch (ParseException e) {
                e.printStackTrace();
        }
        cal.setTime(date);
        // Subtracting one from DATE on a lenient Calendar rolls across month and year boundaries:
        // 2024-03-01 becomes 2024-02-29, and 2024-01-01 becomes 2023-12-31.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE)-1);
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(cal.getTime());
       }
	/**
	 * tab选中变化回调
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The today tab triggers no callback; only week (1) and month (2) are reported to the
		// listener.
		if(todayRadio.isChecked()){
	
		}else if(weekRadio.isChecked()){
			if(dayDataListener!=null){
				dayDataListener.onDateTypeChanged(1);
			}
		}else if(monthRadio.isChecked()){
			if(dayDataListener!=null){
				dayDataListener.onDateTypeChanged(2);
			}
		}
	}

	/**
	 * 加载日度数据
	 * @param type
	 */
	private void loadData(int type){

		// Closes any dialog left by a previous request before creating a new one, so only one
		// loading dialog is on screen at a time.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		GetShopBussinessDataRequest request = new GetShopBussinessDataRequest(context);
		request.setQueryid(queryId);
		request.setShopid(shopId);
		// Query type "1" together with a set queryday asks for day data; the week and month fields
		// are sent empty.
		request.setQuerytype("1");
		request.setQueryday(queryDate);
		request.setBeginweek("");
		request.setEndweek("");
		request.setQuerymonth("");
		
		// The type is carried into the callback together with this fragment; showBusinessData
		// treats 0 as the first load and any other value as a chart rebuild.
		RequestManager.getInstance().send(context, request,new ShopDataCallback(DayDataFragment.this, type));
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity();
		
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Zero-pads month and day by hand. For example, May 3 2024 gives "2024-05-03" and October
		// 12 gives "2024-10-12".
		if(month<10 && day<10){
			queryDate=year+"-0"+month+"-0"+day;
		}else if(month>=10 && day<10){
			queryDate=year+"-"+month+"-0"+day;
		}else if(month<10&&day>=10){
			queryDate=year+"-0"+month+"-"+day;
		}else{
			queryDate=year+"-"+month+"-"+day;
		}
		
		View view = inflater.inflate(R.layout.fragment_day_data, container,false);
		
		// Arguments are optional. Without them, queryName, queryId and shopId stay null and are
		// used as they are in the labels and the request.
		Bundle bundle = getArguments();
		if(bundle!=null){
			queryName = bundle.getString("queryname");
			queryId = bundle.getString("queryid");
			shopId = bundle.getString("shopid");
		}
		mainScroll = (ScrollView)view.findViewById(R.id.main_scroll);
		//顶部btngroup
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.date_type_group);
		todayRadio = (RadioButton)view.findViewById(R.id.today_radio);
		weekRadio = (RadioButton)view.findViewById(R.id.week_radio);
		monthRadio = (RadioButton)view.findViewById(R.id.month_radio);
		todayRadio.setChecked(true);
		if(radioGroup!= null ){
		    radioGroup.setOnCheckedChangeListener(this);
		}
        //报错图层
        errorLayout = (LinearLayout)view.findViewById(R.id.error_layout);
        errorIcon = (ImageView)view.findViewById(R.id.error_icon);
        errorText = (TextView)view.findViewById(R.id.error_text);
        
		//改版后图表
		wechatChartLayout = (RelativeLayout)view.findViewById(R.id.wechat_chart_layout);
		memberChartLayout = (RelativeLayout)view.findViewById(R.id.member_chart_layout);
		shopChartLayout = (LinearLayout)view.findViewById(R.id.shop_chart_layout);
		//无数据文字
		noWechatText = (TextView)view.findViewById(R.id.no_wechat_text);
		noMemberText = (TextView)view.findViewById(R.id.no_member_text);
		noShopText = (TextView)view.findViewById(R.id.no_shop_text);
		//图表坐标轴文字
		axisLabel1 = (TextView) view.findViewById(R.id.axis_label1);
		axisLabel2 = (TextView) view.findViewById(R.id.axis_label2);
		axisLabel3 = (TextView) view.findViewById(R.id.axis_label3);
		axisLabel4 = (TextView) view.findViewById(R.id.axis_label4);
		axisLabel5 = (TextView) view.findViewById(R.id.axis_label5);
		//底部灰色面板
		summaryText = (TextView)view.findViewById(R.id.summary_text);
		dateDescText = (TextView)view.findViewById(R.id.date_desc_text);
		dateLabelText =(TextView)view.findViewById(R.id.date_label_text);
		yesterdayText= (TextView)view.findViewById(R.id.yesterday_text);
		wechatVsText = (TextView)view.findViewById(R.id.wechat_vs_text);
		newMemberVsText = (TextView)view.findViewById(R.id.new_member_vs_text);
		shopCompareText = (TextView)view.findViewById(R.id.shop_compare_text);
		
		// Must run after queryDate is set above, because it parses that string.
		yesterdayDate = getYesterday(queryDate);
		dateLabelText.setText(queryDate);
		yesterdayText.setText(yesterdayDate);
		wechatVsText.setText("微信"+queryName+"VS支付宝"+queryName);
		// For member counts, the label drops the repeated metric name.
		if("会员数".equals(queryName)){
			newMemberVsText.setText("新会员数VS老会员数");
		}else{
			newMemberVsText.setText("新会员"+queryName+"VS老会员"+queryName);
		}
		shopCompareText.setText("各门店"+queryName+"对比");
		chartContainer = (LinearLayout)view.findViewById(R.id.chart_container);
		// The first chart is created in code at a fixed 130dp height. showBusinessData configures
		// this same instance when type is 0.
		lineChart = new LineChart(context);
		lineChart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,NetworkUtils.dipToPx(context, 130)));
		chartContainer.addView(lineChart);
		lineChart.setOnChartValueSelectedListener(new LineChartValueListener(this));
		//弹出日期选择器
		chartSwitch = (SwitchButton)view.findViewById(R.id.chart_switch);
		chartSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
		popupAnchor = (LinearLayout)view.findViewById(R.id.popup_anchor);
		
		dateSelectorLayout = (LinearLayout)view.findViewById(R.id.date_selector_layout);
		dateText = (TextView)view.findViewById(R.id.date_text);
		dateText.setText(queryDate);
		
		//底部微信饼图
		wechatPieChart = (PieChart)view.findViewById(R.id.wechat_pie_chart);
		wechatCountText = (TextView)view.findViewById(R.id.wechat_count_text);
		wechatLabelText = (TextView)view.findViewById(R.id.wechat_label_text);
		wechatIcon = (ImageView)view.findViewById(R.id.wechat_icon);
		wechatContainer = (RelativeLayout)view.findViewById(R.id.wechat_container);
		alipayCountText = (TextView)view.findViewById(R.id.alipay_count_text);
		alipayLabelText =(TextView)view.findViewById(R.id.alipay_label_text);
		alipayIcon = (ImageView)view.findViewById(R.id.alipay_icon);
		alipayContainer = (RelativeLayout)view.findViewById(R.id.alipay_container);
		//底部会员数饼图
		memberPieChart = (PieChart)view.findViewById(R.id.member_pie_chart);
		oldMemberCountText = (TextView)view.findViewById(R.id.old_member_count_text);
		trendIcon = (ImageView)view.findViewById(R.id.trend_icon);
		oldMemberContainer = (RelativeLayout)view.findViewById(R.id.old_member_container);
		newMemberCountText = (TextView)view.findViewById(R.id.new_member_count_text);
		newMemberIcon = (ImageView)view.findViewById(R.id.new_member_icon);
		newMemberContainer = (RelativeLayout)view.findViewById(R.id.new_member_container);
		//对比listview
		shopList = (ListView)view.findViewById(R.id.shop_list);
		
		dateSelectorLayout.setOnClickListener(new DateSelectorClickListener(this));

		
		/** 
		 * 适配器与控件初始化 
		 */
		//门店对比列表 adapter
		int pieWidth = NetworkUtils.getScreenWidth(getActivity())-NetworkUtils.dipToPx(context, 80);
		shopAdapter = new ShopMemberAdapter(context, shopMembers);
		shopAdapter.setItemWidth(pieWidth);
		shopList.setAdapter(shopAdapter);
		shopList.setFocusable(false);//让ScrollView获取焦点
		shopList.setOnTouchListener(new ListTouchListener(this));

		// Runs last so that every view the response handler touches has already been looked up.
		loadData(0);
		
		return view;
	}
	/**
	 * 设置数据调整时间的回调
	 * @param dayDataListener
	 */
	public final void setDayDataListener(DayDataListener dayDataListener) {
		this.dayDataListener = dayDataListener;
	}
	/**
	 * 按小时展示当日数据的折线图
	 * 
	 * @param chart
	 *            linechart
	 * @param showComparison
	 *            是否显示对比数据
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void setupLineChart(LineChart chart, boolean showComparison) {
		// Configures axes, touch and marker on the given chart, then rebuilds both entry lists
		// from wechatOptions and oldWechatOptions. It needs showBusinessData to have filled those
		// option lists first.
		chart.setDrawBorders(false);
		chart.setDrawGridBackground(false);
		chart.setDescription("");
		chart.setAlpha(0.8f);
		chart.setBorderColor(Color.rgb(213, 216, 214));

		chart.setHighlightPerTapEnabled(true);

		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setPosition(XAxisPosition.BOTTOM);
		chart.getXAxis().setDrawGridLines(false);
		chart.getAxisRight().setDrawGridLines(false);
		chart.getXAxis().setLabelsToSkip(1);
		chart.getAxisLeft().setStartAtZero(true);
		chart.getAxisLeft().setLabelCount(5, false);

		// The marker receives the date pair and, only in comparison mode, the two entry lists it
		// can read values from.
		ChartMarkerView mv = new ChartMarkerView(context);
		mv.setQueryName(queryName);
		mv.setDateType("day");
		mv.setDate(queryDate);
		mv.setYesterday(yesterdayDate);
		if(showComparison){
			mv.setWechatEntries(wechatEntries);
			mv.setAlipayEntries(alipayEntries);
			mv.setComparison(true);
		}else{
			mv.setComparison(false);
		}
		
		chart.setMarkerView(mv);
		
        // Clearing here, after the marker is given the lists, keeps the marker holding the same
        // lists that are refilled below.
        wechatEntries.clear();
        alipayEntries.clear();
		
		  ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

          ArrayList<String> xVals = new ArrayList<String>();
          // Builds 24 hourly labels, "0:00" to "23:00". An entry at index i takes label i, so more
          // than 24 options would throw IndexOutOfBoundsException.
          for (int i = 0; i <= 23; i++) {
              xVals.add((i) + ":00");
          }
          
          
          //微信数据初始化
          for(int i=0;i<wechatOptions.size();i++){
        	  // Float.parseFloat throws NumberFormatException on a non-numeric value, and that
        	  // exception is not caught in this method.
        	  wechatEntries.add(new Entry(Float.parseFloat(wechatOptions.get(i).getValue()), i,xVals.get(i)));
          }
          for(int i=0;i<oldWechatOptions.size();i++){
        	  alipayEntries.add(new Entry(Float.parseFloat(oldWechatOptions.get(i).getValue()), i,xVals.get(i)));
          }

          LineDataSet wechatDataSet = new LineDataSet(wechatEntries, "LineChart Test");
          wechatDataSet.setCubicIntensity(0.2f);
          wechatDataSet.setDrawCircles(true);
          wechatDataSet.setLineWidth(2f);
          wechatDataSet.setCircleRadius(1.5f);
          wechatDataSet.setCircleHoleRadius(0.5f);
          wechatDataSet.setCircleColor(Color.parseColor("#0ebbef"));
          wechatDataSet.setCircleColorHole(Color.parseColor("#7ecef4"));
          wechatDataSet.setColor(Color.parseColor("#0ebbef"));//折线颜色
          wechatDataSet.setHighLightColor(Color.BLACK);
          wechatDataSet.setDrawValues(false);
          
          LineDataSet aliPayDataSet = new LineDataSet(alipayEntries, "LineChart Test");
          aliPayDataSet.setCubicIntensity(0.2f);
          aliPayDataSet.setDrawCircles(true);
          aliPayDataSet.setLineWidth(2f);
          aliPayDataSet.setCircleRadius(1.5f);
          aliPayDataSet.setCircleHoleRadius(0.5f);
          aliPayDataSet.setCircleColor(Color.parseColor("#ffa800"));
          aliPayDataSet.setCircleColorHole(Color.parseColor("#ffb864"));
          aliPayDataSet.setColor(Color.parseColor("#ffa800"));//折线颜色
          aliPayDataSet.setHighLightColor(Color.BLACK);
          aliPayDataSet.setDrawValues(false);
          Legend l=chart.getLegend();
          l.setEnabled(false);
          dataSets.add(wechatDataSet);
          // The first series is always drawn; the second is added only in comparison mode.
          if(showComparison){
              dataSets.add(aliPayDataSet);
          }
          
          LineData data = new LineData(xVals, dataSets);
          
          chart.setData(data);
          chart.animateX(4000);
          chart.animateY(3000);
          chart.animateXY(3000, 3000);
          chart.setScaleMinima(0.5f, 1f);
          chart.invalidate();
		
	}
	
	/**
	 * 展示门店经营数据
	 * @param response
	 * @param type 0 为首次加载，其他情况重新创建折线图
	 */
	void showBusinessData(GetShopBussinessDataResponse response, int type){
		// There are three outcomes. A null response shows the network-error state, ret "0" fills
		// the screen, and any other ret shows the server's txt with the load-failed icon.
		if(response == null){
			errorLayout.setVisibility(View.VISIBLE);
			errorIcon.setImageResource(R.drawable.ic_network_error);
			errorText.setText("网络连接失败");
		}else if("0".equals(response.getRet())){
			// The lists are emptied before refilling so that repeated loads do not append to
			// earlier data.
			wechatOptions.clear();
			oldWechatOptions.clear();
			shopMembers.clear();
			errorLayout.setVisibility(View.GONE);
			summaryText.setText(queryName+":"+response.getBusiness().getBasicdata().getBasictotal());
			dateDescText.setText(response.getBusiness().getBasicdata().getDatedesc());
			if(response.getBusiness().getBasicdata().getBasicdict()!=null){
				wechatOptions.addAll(response.getBusiness().getBasicdata().getBasicdict());
			}
			if(response.getBusiness().getBasicdata().getOldbasicdict()!=null){
				oldWechatOptions.addAll(response.getBusiness().getBasicdata().getOldbasicdict());
			}
			if(response.getBusiness().getShopmemberinfo()!=null && !response.getBusiness().getShopmemberinfo().isEmpty()){
				shopMembers.addAll(response.getBusiness().getShopmemberinfo());
				//第一家门店的数据作为坐标轴最大值
				int maxValue = (int)Math.ceil(Double.valueOf(((ShopMember)response.getBusiness().getShopmemberinfo().get(0)).getShopdata()));
				shopAdapter.setMaxValue(maxValue);
				// The five axis labels are fifths of the maximum. For 43 they read 8.6, 17.2,
				// 25.8, 34.4 and 43.0.
				axisLabel1.setText(""+maxValue/5.0f);
				axisLabel2.setText(""+maxValue*2.0f/5.0f);
				axisLabel3.setText(""+maxValue*3.0f/5.0f);
				axisLabel4.setText(""+maxValue*4.0f/5.0f);
				axisLabel5.setText(""+(float)maxValue);
				shopChartLayout.setVisibility(View.VISIBLE);
				noShopText.setVisibility(View.GONE);
			}else{
				shopChartLayout.setVisibility(View.GONE);
				noShopText.setVisibility(View.VISIBLE);
			}
			wechatCountText.setText(response.getBusiness().getVsdata().getWx());
			alipayCountText.setText(response.getBusiness().getVsdata().getAlipay());
			newMemberCountText.setText(response.getBusiness().getMemberdata().getNewmember());
			oldMemberCountText.setText(response.getBusiness().getMemberdata().getOldmember());
			// The "#0" format rounds to a whole number before the int parse, so "12.6" counts as
			// 13 and "0.4" counts as 0.
			DecimalFormat format = new DecimalFormat("#0");
			int wechatCount = 0;
			int alipayCount;
			// If either parse fails, both counts fall back to 0.
			try{
				wechatCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getVsdata().getWx())));
				alipayCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getVsdata().getAlipay())));
			}catch(Exception e){
				wechatCount = 0;
				alipayCount = 0;
			}
			// The pie is hidden only when both rounded counts are 0. Values such as 0.3 and 0.4
			// therefore hide it, even though they are not zero.
			if(wechatCount==0 && alipayCount==0){
				wechatChartLayout.setVisibility(View.GONE);
				noWechatText.setVisibility(View.VISIBLE);
			}else{
				wechatChartLayout.setVisibility(View.VISIBLE);
				noWechatText.setVisibility(View.GONE);
				// Each share is taken of the sum of both values. WeChat 30 and Alipay 10 give a
				// total of 40, so 75 and 25.
				float total = Float.valueOf(response.getBusiness().getVsdata().getWx())
						+ Float.valueOf(response.getBusiness().getVsdata().getAlipay());
				wechatPercent = Float.valueOf(response.getBusiness().getVsdata().getWx())/total*100.0f;
				alipayPercent = Float.valueOf(response.getBusiness().getVsdata().getAlipay())/total*100.0f;
			}
			int oldMemberCount = 0;
			int newMemberCount;
			try{
				oldMemberCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getMemberdata().getOldmember())));
				newMemberCount = Integer.parseInt(format.format(Double.parseDouble(response.getBusiness().getMemberdata().getNewmember())));
			}catch(Exception e){
				oldMemberCount = 0;
				newMemberCount = 0;
			}
			// The same zero rule applies to members. If either parse fails, both count as 0.
			if(oldMemberCount==0 && newMemberCount==0){
				memberChartLayout.setVisibility(View.GONE);
				noMemberText.setVisibility(View.VISIBLE);
			}else{
				memberChartLayout.setVisibility(View.VISIBLE);
				noMemberText.setVisibility(View.GONE);
				float total = Float.valueOf(response.getBusiness().getMemberdata().getOldmember())
						+ Float.valueOf(response.getBusiness().getMemberdata().getNewmember());
				// New 5 and old 15 give a total of 20, so the shares are 25 and 75.
				newMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getNewmember())/total*100.0f;
				oldMemberPercent = Float.valueOf(response.getBusiness().getMemberdata().getOldmember())/total*100.0f;
			}
			shopAdapter.notifyDataSetChanged();
			mainScroll.scrollTo(0, 0);
			// On the first load, the chart from onCreateView is configured with comparison on. On
			// later loads, the container is emptied and a fresh chart replaces it.
			if(type==0){
				setupLineChart(lineChart, true);
			}else{
				chartContainer.removeAllViews();
				LineChart chart = new LineChart(context);
				chart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,NetworkUtils.dipToPx(context, 130)));
				chartContainer.addView(chart);
				// The rebuilt chart gets its own value listener, which holds a reference to that
				// chart.
				chart.setOnChartValueSelectedListener(new SwitchedChartValueListener(this, chart));
				setupLineChart(chart, showComparison.booleanValue());
			}
			//微信饼图
			wechatPieChart.setHoleRadius(25.0f);
			wechatPieChart.setTransparentCircleAlpha(110);
			wechatPieChart.setTransparentCircleRadius(100.0f);
			wechatPieChart.setDescription("");
			wechatPieChart.setRotationAngle(90.0f);
			wechatPieChart.setDrawSliceText(false);
			wechatPieChart.setRotationEnabled(false);
			wechatPieChart.setUsePercentValues(true);
			wechatPieChart.setTouchEnabled(false);
			// The pie data is built from wechatPercent and alipayPercent as they stand at this
			// point, so it must come after the share calculation above.
			PieData wechatData = createRevenuePieData();
			wechatPieChart.setData(wechatData);
			Legend wechatLegend = wechatPieChart.getLegend();
			wechatLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
			wechatLegend.setXEntrySpace(7.0f);
			wechatLegend.setYEntrySpace(5.0f);
			wechatLegend.setEnabled(false);
			wechatPieChart.animateXY(1000, 1000);
			//会员饼图
			memberPieChart.setHoleRadius(25.0f);
			memberPieChart.setTransparentCircleAlpha(110);
			memberPieChart.setTransparentCircleRadius(100.0f);
			memberPieChart.setDescription("");
			memberPieChart.setRotationAngle(90.0f);
			memberPieChart.setDrawSliceText(false);
			memberPieChart.setRotationEnabled(false);
			memberPieChart.setUsePercentValues(true);
			memberPieChart.setTouchEnabled(false);
			PieData memberData = createMemberPieData();
			memberPieChart.setData(memberData);
			Legend memberLegend = memberPieChart.getLegend();
			memberLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
			memberLegend.setXEntrySpace(7.0f);
			memberLegend.setYEntrySpace(5.0f);
			memberLegend.setEnabled(false);
			memberPieChart.animateXY(1000, 1000);
			// The bus listeners are registered on every successful load, under the keys "wechat"
			// and "newmember".
			ChartEventBus.getInstance().register("wechat", new WechatSelectListener(this));
			ChartEventBus.getInstance().register("newmember", new NewMemberSelectListener(this));
		}else{
			errorLayout.setVisibility(View.VISIBLE);
			errorIcon.setImageResource(R.drawable.ic_load_failed);
			errorText.setText(response.getTxt());
		}
	}
	
	final PieData createMemberPieData() {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            xVals.add("Quarterly" + (i+1));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // The new-member share comes first and is coloured orange; the old-member share comes
        // second and is coloured yellow.
        yVals.add(new Entry(newMemberPercent, 0));
        yVals.add(new Entry(oldMemberPercent, 1));

        PieDataSet dataSet = new PieDataSet(yVals, "newmember");
        dataSet.setSliceSpace(0);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#ff8a00"));//构造一个整型
        colors.add (Color.parseColor("#fff45c"));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setYValuePosition(ValuePosition.OUTSIDE_SLICE);
        
        int density = getResources().getDisplayMetrics().densityDpi;
        PieData data = new PieData(xVals, dataSet);
        
        return data;
    }

	/**
	 * 弹出日期选择器
	 */
	void showDatePopup(){
		// The popup and its picker are inflated once and reused on later calls. The picker, cancel
		// and confirm listeners are each bound to this fragment.
		if(datePopup==null){
			View popupView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_day_picker, null);
			MyDayPicker dayPicker = (MyDayPicker)popupView.findViewById(R.id.day_picker);
			TextView cancelText = (TextView)popupView.findViewById(R.id.picker_cancel);
			TextView confirmText = (TextView)popupView.findViewById(R.id.picker_confirm);
			dayPicker.setOnDayPickedListener(new DayPickedListener(this));
			cancelText.setOnClickListener(new PickerCancelListener(this));
			confirmText.setOnClickListener(new PickerConfirmListener(this));
			datePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		datePopup.setOutsideTouchable(true);
		// On older platform versions, a PopupWindow without a background drawable does not close
		// on outside touches, so a background is set here with outside touch.
		datePopup.setBackgroundDrawable(new BitmapDrawable());
		datePopup.showAtLocation(popupAnchor, Gravity.BOTTOM, 0, 0);
	}

	void dismissLoadingDialog(){
		// The reference is kept after dismissing, and loadData dismisses it again before replacing
		// it.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	/**
	 * 重新加载数据并重建折线图
	 */
	void reloadData(){
		// Passes type 1, so the response handler rebuilds the line chart using the current
		// showComparison setting.
		loadData(1);
	}
	
}
