/*
 * Collects query filters on one screen (date and time bounds, order state, pay way, shops and
 * accounts) and then opens either a summary result screen or an order query screen. onCreate binds
 * the views, starts a parameter request behind a loading dialog, and builds grid adapters on the
 * activity's lists, hiding the shop and account sections for the three account types it checks.
 * Four preset tabs fill the date fields, and bottom-anchored popups, created on first use and then
 * reused, let the user pick each date and time. A shop list returned through onActivityResult
 * replaces the shop selection and collects the accounts whose pid matches each shop id. The static
 * open helpers join each date and time into one string and pack them with the state code and any
 * non-empty selection lists into an Intent.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasarel.simple.adapter.NameIdPairAdapter;
import com.quasarel.simple.adapter.OrderStateAdapter;
import com.quasarel.simple.adapter.PayWayAdapter;
import com.quasarel.simple.adapter.ShopAdapter;
import com.quasarel.simple.dataservice.request.GetMoptOrderParamRequest;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderState;
import com.quasarel.simple.entity.Payway;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.MyDatePicker;
import com.quasarel.simple.view.NoScroolGridView;
import com.quasarel.simple.view.TimePicker;
import com.quasarel.simple.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Covers the no-argument BitmapDrawable constructor that each show method uses to give its popup a
 * background.
 */
@SuppressWarnings("deprecation")
public class ScreeningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four preset tabs and their marker icons; selectTab always clears all four, then
     * highlights at most one.
     */
    TextView tabOne, tabTwo, tabThree, tabFour;
    ImageView tabIconOne, tabIconTwo, tabIconThree, tabIconFour;
    /**
     * Preset range strings that selectTab copies into the date fields. todayDate starts null and
     * the others start empty, so a tab chosen before its string is assigned shows empty text.
     */
    String todayDate, yesterdayDate = "", monthBeginDate = "", monthEndDate = "", lastWeekBeginDate = "", lastWeekEndDate = "";

    ScrollView scrollView;
    LinearLayout accountSelectedLayout;
    TextView allAccountsText;
    private TextView titleText;
    TextView selectedShopsText;
    LinearLayout shopLayout;
    TextView endTimeText;
    private ImageView backButton;
    private Button searchButton, cancelButton;
    /**
     * Boxed flag that onCreate sets to true and onResume clears after its first scroll to the top;
     * it must not be unboxed before onCreate has run.
     */
    private Boolean needScrollReset;
    TextView subtitleText;
    TextView footerText;
    LinearLayout timeLayout;
    TextView beginDateText;
    TextView beginTimeText;
    TextView endDateText;

    private NoScroolGridView accountGrid, orderStateGrid, payWayGrid, shopGrid;
    LoadingDialog loadingDialog;
    Context context;
    String defaultMerchantType;
    RelativeLayout titleBar;
    LinearLayout bottomBar;
    TextView labelText;
    /**
     * Each popup stays null until its first show and is kept afterward, so reopening it reuses the
     * same picker with whatever position it was left at.
     */
    PopupWindow beginDatePopup;
    PopupWindow endDatePopup;
    PopupWindow beginTimePopup;
    PopupWindow endTimePopup;
    int unusedInt1;
    int unusedInt2;
    int unusedInt3;
    int unusedInt4;
    int unusedInt5;
    int unusedInt6;
    int unusedInt7;
    TextView hintText;

    private Calendar calendar = Calendar.getInstance();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    ShopAdapter shopAdapter;
    OrderStateAdapter orderStateAdapter;
    PayWayAdapter payWayAdapter;
    NameIdPairAdapter accountAdapter;

    /**
     * allAccounts is the full list that onActivityResult searches by pid; selectedAccounts is the
     * list handed to accountAdapter in onCreate; selectedOptions is sent as the "optparam" extra
     * when it is non-empty.
     */
    ArrayList<NameIdPair> allAccounts = new ArrayList<NameIdPair>();
    ArrayList<NameIdPair> selectedAccounts = new ArrayList<NameIdPair>();
    ArrayList<NameIdPair> selectedOptions = new ArrayList<NameIdPair>();

    /**
     * Sent as the "state" extra by every open helper; it stays "13" unless another part of the
     * program changes it.
     */
    String stateCode = "13";
    ArrayList<NameIdPair> shopOptions = new ArrayList<NameIdPair>();
    /**
     * selectedShops feeds openSummaryResult and openOrderQuery, while selectedShopPairs is rebuilt
     * from the shop picker result and feeds the two openShop helpers.
     */
    ArrayList<NameIdPair> selectedShops = new ArrayList<NameIdPair>();
    ArrayList<NameIdPair> selectedShopPairs = new ArrayList<NameIdPair>();
    ArrayList<OrderState> orderStates = new ArrayList<OrderState>();
    ArrayList<Payway> payWays = new ArrayList<Payway>();
    ArrayList<Payway> unusedPayWays = new ArrayList<Payway>();

    /**
     * Takes the activity as a parameter rather than using this, so it can be called with any
     * ScreeningActivity instance. The popup view is inflated with a null parent because the
     * PopupWindow becomes its container.
     */
    static void showBeginDatePopup(ScreeningActivity activity) {
        if (activity.beginDatePopup == null) {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutRes.popup_date_picker, null);
            popupView.setContentDescription("popview");
            MyDatePicker datePicker = (MyDatePicker) popupView.findViewById(IdRes.date_picker);
            TextView cancelText = (TextView) popupView.findViewById(IdRes.popup_cancel);
            TextView confirmText = (TextView) popupView.findViewById(IdRes.popup_confirm);
            // The pick, cancel and confirm listeners each get the activity, so they can write the
            // chosen value back into its fields and close the popup.
            datePicker.setListener(new BeginDatePickListener(activity));
            cancelText.setOnClickListener(new BeginDateCancelListener(activity));
            confirmText.setOnClickListener(new BeginDateConfirmListener(activity));
            // Full screen width and only as tall as the picker content.
            activity.beginDatePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // These settings are applied again on every show, not only at creation. Setting a
        // background drawable is what lets a touch outside the popup dismiss it on platforms that
        // require one.
        activity.beginDatePopup.setOutsideTouchable(true);
        activity.beginDatePopup.setFocusable(true);
        activity.beginDatePopup.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the screen's root view and pinned to the bottom edge with no offset.
        activity.beginDatePopup.showAtLocation(activity.findViewById(IdRes.screening_root), Gravity.BOTTOM, 0, 0);
    }

    static void showBeginTimePopup(ScreeningActivity activity) {
        if (activity.beginTimePopup == null) {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutRes.popup_time_picker, null);
            popupView.setContentDescription("popview");
            TimePicker timePicker = (TimePicker) popupView.findViewById(IdRes.time_picker);
            // Starts at 00:00, the first minute of the day, but only when the popup is first
            // created; later opens keep the last picked time.
            timePicker.setHour(0);
            timePicker.setMinute(0);
            TextView cancelText = (TextView) popupView.findViewById(IdRes.popup_cancel);
            TextView confirmText = (TextView) popupView.findViewById(IdRes.popup_confirm);
            timePicker.setListener(new BeginTimePickListener(activity));
            cancelText.setOnClickListener(new BeginTimeCancelListener(activity));
            confirmText.setOnClickListener(new BeginTimeConfirmListener(activity));
            activity.beginTimePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        activity.beginTimePopup.setOutsideTouchable(true);
        activity.beginTimePopup.setFocusable(true);
        activity.beginTimePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.beginTimePopup.showAtLocation(activity.findViewById(IdRes.screening_root), Gravity.BOTTOM, 0, 0);
    }

    static void showEndDatePopup(ScreeningActivity activity) {
        if (activity.endDatePopup == null) {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutRes.popup_date_picker, null);
            popupView.setContentDescription("popview");
            MyDatePicker datePicker = (MyDatePicker) popupView.findViewById(IdRes.date_picker);
            TextView cancelText = (TextView) popupView.findViewById(IdRes.popup_cancel);
            TextView confirmText = (TextView) popupView.findViewById(IdRes.popup_confirm);
            datePicker.setListener(new EndDatePickListener(activity));
            cancelText.setOnClickListener(new EndDateCancelListener(activity));
            confirmText.setOnClickListener(new EndDateConfirmListener(activity));
            activity.endDatePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        activity.endDatePopup.setOutsideTouchable(true);
        activity.endDatePopup.setFocusable(true);
        activity.endDatePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.endDatePopup.showAtLocation(activity.findViewById(IdRes.screening_root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same lazy create-then-show pattern as showBeginTimePopup, but defaults to the last minute of
     * the day so the end bound covers the whole day.
     */
    static void showEndTimePopup(ScreeningActivity activity) {
        if (activity.endTimePopup == null) {
            View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutRes.popup_time_picker, null);
            popupView.setContentDescription("popview");
            TimePicker timePicker = (TimePicker) popupView.findViewById(IdRes.time_picker);
            timePicker.setHour(23);
            timePicker.setMinute(59);
            TextView cancelText = (TextView) popupView.findViewById(IdRes.popup_cancel);
            TextView confirmText = (TextView) popupView.findViewById(IdRes.popup_confirm);
            // Both the value and the wheel item are set to 23 and 59, so the wheels open already
            // scrolled to 23:59 instead of only holding that value internally.
            timePicker.setHourItem(23);
            timePicker.setMinuteItem(59);
            timePicker.setListener(new EndTimePickListener(activity));
            cancelText.setOnClickListener(new EndTimeCancelListener(activity));
            confirmText.setOnClickListener(new EndTimeConfirmListener(activity));
            activity.endTimePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        activity.endTimePopup.setOutsideTouchable(true);
        activity.endTimePopup.setFocusable(true);
        activity.endTimePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.endTimePopup.showAtLocation(activity.findViewById(IdRes.screening_root), Gravity.BOTTOM, 0, 0);
    }

    // Resets all tabs to the unselected state
    static void clearTabSelection(ScreeningActivity activity) {
        // Index 4 matches no case in selectTab, so the date fields keep their text while the times
        // are still reset to 00:00 and 23:59.
        activity.selectTab(4);
    }

    /**
     * Counts whole calendar days from bdate to edate in the default time zone. Both dates are
     * moved to local midnight first, so the time of day is ignored: a begin at 23:00 on the 1st
     * and an end at 01:00 on the 3rd gives 2. An end that falls before the begin gives a negative
     * count.
     */
    public static int daysBetween(Date bdate, Date edate) {
        String day1 = "";
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(bdate);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; clearing all
        // four yields midnight of the same day.
        aCalendar.set(11, 0);
        aCalendar.set(12, 0);
        aCalendar.set(13, 0);
        aCalendar.set(14, 0);
        day1 = String.valueOf((aCalendar.getTime()).getTime());

        Calendar cal = Calendar.getInstance();
        cal.setTime(edate);
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        long time1 = Long.parseLong(day1);
        long time2 = (cal.getTime()).getTime();
        long between_days = time2 - time1;
        // 86,400,000 is the number of milliseconds in a day; the division truncates toward zero.
        return (int) ((between_days / 86400000));
    }

    /**
     * Drives the preset tabs: 0 sets both dates to todayDate, 1 to yesterdayDate, 2 to the
     * last-week pair and 3 to the month pair. Any other index only clears the highlight.
     */
    private void selectTab(int i) {
        tabOne.setBackgroundResource(DrawableRes.tab_normal_bg);
        tabIconOne.setVisibility(View.GONE);

        tabTwo.setBackgroundResource(DrawableRes.tab_normal_bg);
        tabIconTwo.setVisibility(View.GONE);

        tabThree.setBackgroundResource(DrawableRes.tab_normal_bg);
        tabIconThree.setVisibility(View.GONE);

        tabFour.setBackgroundResource(DrawableRes.tab_normal_bg);
        tabIconFour.setVisibility(View.GONE);
        // Each case writes both date fields and highlights only its own tab, because every tab was
        // reset just above.
        switch (i) {
        case 0:
            beginDateText.setText(todayDate);
            endDateText.setText(todayDate);
            tabOne.setBackgroundResource(DrawableRes.tab_selected_bg);
            tabIconOne.setVisibility(View.VISIBLE);
            break;

        case 1:
            beginDateText.setText(yesterdayDate);
            endDateText.setText(yesterdayDate);
            tabTwo.setBackgroundResource(DrawableRes.tab_selected_bg);
            tabIconTwo.setVisibility(View.VISIBLE);
            break;

        case 2:
            beginDateText.setText(lastWeekBeginDate);
            endDateText.setText(lastWeekEndDate);
            tabThree.setBackgroundResource(DrawableRes.tab_selected_bg);
            tabIconThree.setVisibility(View.VISIBLE);
            break;

        case 3:
            beginDateText.setText(monthBeginDate);
            endDateText.setText(monthEndDate);
            tabFour.setBackgroundResource(DrawableRes.tab_selected_bg);
            tabIconFour.setVisibility(View.VISIBLE);
            break;

        }

        // Whatever index is passed, the times are reset to the full-day span, so picking a tab
        // discards any custom times.
        beginTimeText.setText("00:00");
        endTimeText.setText("23:59");


    }

    /**
     * Guards against being called before onCreate has created the dialog.
     */
    static void dismissLoadingDialog(ScreeningActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Opens ScreeningResultActivity with the current filters. Each bound is the date text and the
     * time text joined by one space, for example a date followed by " 00:00". The shop list comes
     * from selectedShops.
     */
    static void openSummaryResult(ScreeningActivity activity, String beginDate, String beginTime, String endDate, String endTime) {
        Intent intent = new Intent(activity.context, ScreeningResultActivity.class);
        intent.putExtra("begintime", beginDate + " " + beginTime);
        intent.putExtra("endtime", endDate + " " + endTime);
        intent.putExtra("state", activity.stateCode);
        // The list extras are added only when non-empty, so the receiving screen finds no
        // "shopparam" or "optparam" extra at all when nothing was selected.
        if (activity.selectedShops.size() > 0) {
            intent.putParcelableArrayListExtra("shopparam", activity.selectedShops);
        }
        if (activity.selectedOptions.size() > 0) {
            intent.putParcelableArrayListExtra("optparam", activity.selectedOptions);
        }
        activity.startActivity(intent);
    }

    /**
     * Returns true when edate is at most day whole days after bdate, comparing local midnights. A
     * negative day is clamped to 0, which means same day or earlier. Example: a begin on the 1st
     * and end on the 8th with day 7 gives a difference of 7 days, which is not more than 7, so
     * true; an end on the 9th gives false. An end before the begin always gives true.
     */
    public static boolean isWithinDays(Date bdate, Date edate, int day) {
        boolean result = false;
        int ditance = Math.max(0, day);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(bdate);
        aCalendar.set(11, 0);
        aCalendar.set(12, 0);
        aCalendar.set(13, 0);
        aCalendar.set(14, 0);
        long time1 = (aCalendar.getTime()).getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(edate);
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        long time2 = (cal.getTime()).getTime();
        long differMs = time2 - time1;
        // The limit is computed as a long, so large day counts do not overflow int arithmetic.
        if (differMs <= 86400000L * ditance) {
            result = true;
        }
        return result;
    }

    /**
     * Same extras as openSummaryResult, but the target is OrderqueryActivity.
     */
    static void openOrderQuery(ScreeningActivity activity, String beginDate, String beginTime, String endDate, String endTime) {
        Intent intent = new Intent(activity.context, OrderqueryActivity.class);
        intent.putExtra("begintime", beginDate + " " + beginTime);
        intent.putExtra("endtime", endDate + " " + endTime);
        intent.putExtra("state", activity.stateCode);
        if (activity.selectedShops.size() > 0) {
            intent.putParcelableArrayListExtra("shopparam", activity.selectedShops);
        }
        if (activity.selectedOptions.size() > 0) {
            intent.putParcelableArrayListExtra("optparam", activity.selectedOptions);
        }
        activity.startActivity(intent);
    }

    /**
     * Differs from openSummaryResult only in sending selectedShopPairs, the shops returned through
     * onActivityResult, as "shopparam".
     */
    static void openShopSummaryResult(ScreeningActivity activity, String beginDate, String beginTime, String endDate, String endTime) {
        Intent intent = new Intent(activity.context, ScreeningResultActivity.class);
        intent.putExtra("begintime", beginDate + " " + beginTime);
        intent.putExtra("endtime", endDate + " " + endTime);
        intent.putExtra("state", activity.stateCode);
        if (activity.selectedShopPairs.size() > 0) {
            intent.putParcelableArrayListExtra("shopparam", activity.selectedShopPairs);
        }
        if (activity.selectedOptions.size() > 0) {
            intent.putParcelableArrayListExtra("optparam", activity.selectedOptions);
        }
        activity.startActivity(intent);
    }

    /**
     * Order-query counterpart of openShopSummaryResult: it sends the shop pairs from
     * onActivityResult to OrderqueryActivity.
     */
    static void openShopOrderQuery(ScreeningActivity activity, String beginDate, String beginTime, String endDate, String endTime) {
        Intent intent = new Intent(activity.context, OrderqueryActivity.class);
        intent.putExtra("begintime", beginDate + " " + beginTime);
        intent.putExtra("endtime", endDate + " " + endTime);
        intent.putExtra("state", activity.stateCode);
        if (activity.selectedShopPairs.size() > 0) {
            intent.putParcelableArrayListExtra("shopparam", activity.selectedShopPairs);
        }
        if (activity.selectedOptions.size() > 0) {
            intent.putParcelableArrayListExtra("optparam", activity.selectedOptions);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only an OK result whose Intent carries a non-null "list"
        // of ShopBusiness changes the selection.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<ShopBusiness> list = data.getParcelableArrayListExtra("list");
            if (list != null) {
                // The previous account, option and grid-shop selections are cleared before the new
                // shop list is applied, so a returned list replaces the earlier choice instead of
                // adding to it.
                accountSelectedLayout.setVisibility(View.GONE);
                selectedAccounts.clear();
                selectedOptions.clear();

                selectedShops.clear();
                shopAdapter.resetSelection();
                selectedShopPairs.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Each returned shop becomes an id/name pair; the shop's shopname is used when
                    // it is non-empty, and sname otherwise.
                    NameIdPair idName = new NameIdPair();
                    idName.setId(list.get(i).getShopid());
                    if (!TextUtils.isEmpty(list.get(i).getShopname())) {
                        idName.setName(list.get(i).getShopname());
                    } else {
                        idName.setName(list.get(i).getSname());
                    }

                    selectedShopPairs.add(idName);
                }

                StringBuilder stringBuilder = new StringBuilder("");

                // Builds the summary label by joining the non-empty names with "、"; shops without
                // a name are left out of the text but remain in selectedShopPairs.
                for (int i = 0; i < selectedShopPairs.size(); i++) {
                    if (!TextUtils.isEmpty(selectedShopPairs.get(i).getName())) {
                        stringBuilder.append(selectedShopPairs.get(i).getName());
                        if (i < selectedShopPairs.size() - 1) {
                            stringBuilder.append("、");
                        }

                    }

                }
                selectedShopsText.setText(stringBuilder.toString());
                // With exactly one shop, the accounts whose pid equals that shop's id are
                // collected, the account selection is reset, the label reads "all accounts", and
                // the account section is shown only if at least one account matched.
                if (selectedShopPairs.size() == 1) {
                    for (int m = 0; m < allAccounts.size(); m++) {
                        // Each returned shop id must be non-null, because equals is called on it.
                        if (selectedShopPairs.get(0).getId().equals(allAccounts.get(m).getPid())) {

                            selectedAccounts.add(allAccounts.get(m));
                        }

                    }
                    accountAdapter.resetSelection();
                    allAccountsText.setText("全部账号");
                    if (selectedAccounts.size() > 0) {
                        accountSelectedLayout.setVisibility(View.VISIBLE);

                    }
                } else {

                    // With zero or several shops, the accounts matching every shop are collected,
                    // but the account section stays hidden and the account adapter is not reset.
                    for (int j = 0; j < selectedShopPairs.size(); j++) {
                        for (int m = 0; m < allAccounts.size(); m++) {
                            if (selectedShopPairs.get(j).getId().equals(allAccounts.get(m).getPid())) {

                                selectedAccounts.add(allAccounts.get(m));
                            }

                        }
                    }

                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Maps the four tab views to selectTab indices 0 to 3; clicks from any other view are
        // ignored.
        int i = v.getId();
        if (i == IdRes.tab_one) {
            selectTab(0);
        } else if (i == IdRes.tab_two) {
            selectTab(1);
        } else if (i == IdRes.tab_three) {
            selectTab(2);
        } else if (i == IdRes.tab_four) {
            selectTab(3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_screening);
        // Armed here so that the first onResume scrolls the form to the top.
        needScrollReset = Boolean.valueOf(true);
        context = this;
        // WheelView.textSize is a static field, so this 25dp size, converted to pixels, applies to
        // every wheel created after this point, not only this screen's pickers.
        WheelView.textSize = NetworkUtils.dip2px(context, 25);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Any earlier dialog is dismissed above before a new cancelable one is shown;
        // dismissLoadingDialog is the helper for closing it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        GetMoptOrderParamRequest getMoptOrderParamRequest = new GetMoptOrderParamRequest(context);
        // The parameter request is sent with flag "1", and its result is handled by
        // MoptOrderParamCallback, which holds this activity.
        getMoptOrderParamRequest.setFlag("1");
        RequestManager.getInstance().execute(context, getMoptOrderParamRequest, new MoptOrderParamCallback(this));
        scrollView = (ScrollView) findViewById(IdRes.scroll_view);

        titleText = (TextView) findViewById(IdRes.title_text);

        titleText.setText("汇总查询");
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new BackClickListener7(this));
        beginDateText = (TextView) findViewById(IdRes.begin_date);

        beginDateText.setOnClickListener(new BeginDateClickListener(this));
        beginTimeText = (TextView) findViewById(IdRes.begin_time);

        beginTimeText.setOnClickListener(new BeginTimeClickListener(this));
        endDateText = (TextView) findViewById(IdRes.end_date);

        endDateText.setOnClickListener(new EndDateClickListener(this));
        endTimeText = (TextView) findViewById(IdRes.end_time);
        endTimeText.setOnClickListener(new EndTimeClickListener(this));
        titleBar = (RelativeLayout) findViewById(IdRes.title_bar);
        bottomBar = (LinearLayout) findViewById(IdRes.bottom_bar);

        labelText = (TextView) findViewById(IdRes.label_text);

        tabOne = (TextView) findViewById(IdRes.tab_one);
        tabIconOne = (ImageView) findViewById(IdRes.tab_one_icon);
        tabTwo = (TextView) findViewById(IdRes.tab_two);
        tabIconTwo = (ImageView) findViewById(IdRes.tab_two_icon);
        tabThree = (TextView) findViewById(IdRes.tab_three);
        tabIconThree = (ImageView) findViewById(IdRes.tab_three_icon);
        tabFour = (TextView) findViewById(IdRes.tab_four);
        tabIconFour = (ImageView) findViewById(IdRes.tab_four_icon);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);

        footerText = (TextView) findViewById(IdRes.footer_text);
        shopLayout = (LinearLayout) findViewById(IdRes.shop_layout);
        selectedShopsText = (TextView) findViewById(IdRes.selected_shops_text);
        shopGrid = (NoScroolGridView) findViewById(IdRes.shop_grid);
        subtitleText = (TextView) findViewById(IdRes.subtitle_text);
        // The field starts null, so TextUtils.isEmpty is true on a fresh activity and the default
        // becomes "62".
        if (TextUtils.isEmpty(defaultMerchantType)) {
            defaultMerchantType = "62";
        }

        timeLayout = (LinearLayout) findViewById(IdRes.time_layout);
        accountSelectedLayout = (LinearLayout) findViewById(IdRes.account_layout);

        allAccountsText = (TextView) findViewById(IdRes.all_accounts_text);
        hintText = (TextView) findViewById(IdRes.hint_text);

        orderStateGrid = (NoScroolGridView) findViewById(IdRes.order_state_grid);
        // The order-state and pay-way adapters are built on the activity's own lists, orderStates
        // and payWays, which start empty.
        orderStateAdapter = new OrderStateAdapter(context, orderStates);
        orderStateAdapter.resetSelection();
        orderStateGrid.setAdapter(orderStateAdapter);

        payWayGrid = (NoScroolGridView) findViewById(IdRes.pay_way_grid);
        payWayAdapter = new PayWayAdapter(context, payWays);
        payWayGrid.setAdapter(payWayAdapter);

        accountSelectedLayout = (LinearLayout) findViewById(IdRes.account_layout);

        allAccountsText = (TextView) findViewById(IdRes.all_accounts_text);
        accountGrid = (NoScroolGridView) findViewById(IdRes.account_grid);
        // The account grid is backed by selectedAccounts, the same list that onActivityResult
        // clears and refills.
        accountAdapter = new NameIdPairAdapter(context, selectedAccounts);
        accountGrid.setAdapter(accountAdapter);
        orderStateAdapter.setListener(new OrderStateSelectListener(this));

        // Only a multi-shop account gets a ShopAdapter; single-shop and clerk accounts just hide
        // both sections, and any other account type leaves them as the layout defines them.
        if (AccountHelper.getInstance(this).isMultiShopAccount()) {
            shopAdapter = new ShopAdapter(context, shopOptions);
            shopGrid.setAdapter(shopAdapter);
            shopLayout.setVisibility(View.GONE);

            accountSelectedLayout.setVisibility(View.GONE);
            shopAdapter.setListener(new ShopBusinessSelectListener(this));


        } else if (AccountHelper.getInstance(this).isSingleShopAccount()) {
            shopLayout.setVisibility(View.GONE);
            accountSelectedLayout.setVisibility(View.GONE);

        } else if (AccountHelper.getInstance(this).isClerkAccount()) {
            shopLayout.setVisibility(View.GONE);
            accountSelectedLayout.setVisibility(View.GONE);
        }
        accountAdapter.setListener(new ShopFilterSelectListener(this));
        searchButton = (Button) findViewById(IdRes.search_button);
        cancelButton = (Button) findViewById(IdRes.cancel_button);
        searchButton.setOnClickListener(new ConfirmClickListener2(this));
        cancelButton.setOnClickListener(new ResetClickListener(this));
        orderStateAdapter.setListener(new OrderStateChangeListener(this));
        payWayAdapter.setListener(new PaywayChangeListener(this));

        if (AccountHelper.getInstance(this).isMultiShopAccount()) {
            shopAdapter = new ShopAdapter(context, shopOptions);
            shopGrid.setAdapter(shopAdapter);
            shopLayout.setVisibility(View.GONE);

            accountSelectedLayout.setVisibility(View.GONE);
            shopAdapter.setListener(new ShopBusinessChangeListener(this));
        } else if (AccountHelper.getInstance(this).isSingleShopAccount()) {
            shopLayout.setVisibility(View.GONE);
            accountSelectedLayout.setVisibility(View.GONE);

        } else if (AccountHelper.getInstance(this).isClerkAccount()) {
            shopLayout.setVisibility(View.GONE);
            accountSelectedLayout.setVisibility(View.GONE);
        }
        searchButton = (Button) findViewById(IdRes.search_button);
        cancelButton = (Button) findViewById(IdRes.cancel_button);
        searchButton.setOnClickListener(new ConfirmClickListenerAlt(this));
        cancelButton.setOnClickListener(new ResetClickListenerAlt(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the top only on the first resume after onCreate; later resumes keep the
        // user's scroll position.
        if (needScrollReset.booleanValue()) {
            scrollView.smoothScrollTo(0, 0);
            needScrollReset = Boolean.valueOf(false);
        }
    }
}
