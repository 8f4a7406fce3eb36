/*
 * Builds a filter screen for order summaries from options fetched from the server: quick date
 * ranges, order states, settlement and third-party pay options, shops and accounts. The reply
 * fills lists that grid adapters were built on, and the logged-in account type read from Prefs
 * decides whether the shop grid or the account grid is shown. Grid callbacks keep the selection
 * lists and their label texts in step, while the date and time popups write straight into the
 * start and end text views. The confirm button reads those texts back, checks them against the
 * server's day limit, and opens ScreeningResultActivity or OrderqueryActivity with the filters as
 * Intent extras. Another screen can hand back a shop list through onActivityResult, which replaces
 * the grid's shop selection.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.adapter.AccountListAdapter;
import com.quasarel.simple.adapter.OrderStateListAdapter;
import com.quasarel.simple.adapter.PaywayListAdapter;
import com.quasarel.simple.adapter.ScreenShopListAdapter;
import com.quasarel.simple.adapter.ScreeningPaytypeListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetMoptOrderParamRequest;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse;
import com.quasarel.simple.dataservice.response.GetMoptOrderParamResponse.ThirdPayParam;
import com.quasarel.simple.entity.NameIdPair;
import com.quasarel.simple.entity.OrderState;
import com.quasarel.simple.entity.Payway;
import com.quasarel.simple.entity.ShopBusiness;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.LoadingDialog;
import com.quasarel.simple.view.NyrDatePicker;
import com.quasarel.simple.view.NoScroolGridView;
import com.quasarel.simple.view.TimePicker;
import com.quasarel.simple.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Also serves as the click listener for the four quick-range buttons and the reload button, which
 * onClick dispatches by view id.
 */
public class ScreeningActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	// 所有账号
	private ArrayList<NameIdPair> mAllAccountList = new ArrayList<>();
	// 根据选择门店过滤出的账号
	private ArrayList<NameIdPair> mList = new ArrayList<>();
	/**
	 * Accounts ticked in the account grid. It is cleared whenever the shop selection changes, and
	 * its size picks the target screen on confirm: exactly one ticked account leads to the result
	 * screen.
	 */
	private ArrayList<NameIdPair> mAccountList = new ArrayList<>();
	/**
	 * Each popup is inflated on its first open and reused afterwards, so its picker and button
	 * listeners are attached only once.
	 */
	private PopupWindow mPopupWindow, mPopupEndWindow, mStartTimePopup,
			mEndTimePopup;
	private TextView mStartDate, mStartTime, mEndDate, mEndTime, mResetBtn,
			mSureBtn;
	/**
	 * Last year, month and day reported by either date picker. The start and end popups both write
	 * and read these same fields, and nothing else sets them, so they stay 0 until a picker
	 * reports a change.
	 */
	private int dateYear, dateMonth, dateDay;
	private int defYear, defMonth, defDay;
	private ImageView btn_back,successImage,refundImage;
	private TextView todayText, yesterdayText, weekText, monthText;
	private ImageView todayImage, yesterdayImage, weekImage, monthImage;
	/**
	 * True until the first onResume, which uses it to scroll the form back to the top only once.
	 */
	private Boolean boo;
	
	private Calendar now = Calendar.getInstance();
	/**
	 * Parses the yyyy-MM-dd date texts on confirm; a text it cannot parse makes the confirm
	 * handler return without any message.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private TextView title;
	/**
	 * Quick-range bounds copied from the server reply: defDate and yesterday are single days,
	 * monday and sunday bound the week button, firstday and lastday bound the month button. Each
	 * keeps only the text before the first space.
	 */
	private String defDate, firstday = "", lastday = "", monday = "", sunday = "",
			yesterday = "";
	private ScrollView myscroll;
	/**
	 * Id sent as the state extra. The initial value stays until a state is tapped in the grid or
	 * reset copies the id of the first server state.
	 */
	private String state = "13";
	private TextView order_state,ordersuccess,orderrefund;
	private NoScroolGridView mStateView;

	// 服务商
	private ArrayList<NameIdPair> mShopList = new ArrayList<>();
	/**
	 * Shops ticked in the shop grid, in tick order; this list drives the account filtering and the
	 * shop label.
	 */
	private ArrayList<NameIdPair> mSelectShopList = new ArrayList<>();
	/**
	 * Shops handed back through onActivityResult. Any tick or untick in the shop grid clears or
	 * bypasses it, and while it is non-empty the supplier confirm path sends it instead of
	 * mSelectShopList.
	 */
	private ArrayList<NameIdPair> mSelectAllShopList = new ArrayList<>();

	private ScreenShopListAdapter mShopAdapter;

	private OrderStateListAdapter mOrderAdapter;

	// 门店
	private LinearLayout shopLayout, accountLayout;
	private TextView shopText, account_text;
	private NoScroolGridView mShopView;
	private TextView tip;
	/**
	 * Longest allowed span in days, kept as text. Confirm parses it with Integer.valueOf, so it
	 * must hold a decimal integer; initViews sets 62 when empty and the server's timespan
	 * overwrites it when present.
	 */
	private String apartday;

	// 支付方式列表
	private LinearLayout mPaywayLayout;
	private TextView mPaywayText;

	/**
	 * Order states from the server; position 0 serves as the default on load and on reset.
	 */
	private ArrayList<OrderState> mOrderSateList = new ArrayList<OrderState>();
	// 支付方式列表
	private ArrayList<Payway> mPaywayList = new ArrayList<Payway>();
	// 已经选择的支付方式列表
	private ArrayList<Payway> mPaywaySelectList = new ArrayList<Payway>();

	private NoScroolGridView mPaywayView;

	private PaywayListAdapter mPayAdapter;

	private LinearLayout paytype_layout;
	private TextView paytype_state;
	private ScreeningPaytypeListAdapter paytypeAdapter;
	private NoScroolGridView paytype_gridview;

	/**
	 * Third-party pay options from the server and the subset ticked; the label shows ticked names
	 * joined with 、, or 全部 when none is ticked.
	 */
	private ArrayList<ThirdPayParam> paytypeList = new ArrayList<>();
	private ArrayList<ThirdPayParam> paytypeSelectList = new ArrayList<>();

	private NoScroolGridView mGridView;

	private AccountListAdapter mAdapter;

	private TextView noListInfo, btnRefresh;
	private LinearLayout noList;
	private ImageView noListImage;

	private LoadingDialog loading;	// 加载框

	private LinearLayout mSureLayout;	// 底部确认按钮布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Config.Log("ScreeningActivity", "**************************onCreate invoked ...");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screening_layout);
		boo = true;
		mContext = this;

		// A static size shared by every WheelView, converted from 25dp to pixels for this device,
		// so it affects each wheel created afterwards in the process.
		WheelView.TEXT_SIZE = Tools.dp2px(this, 25);

		// The empty-state views are looked up before getOrderParam because its offline branch
		// writes to them immediately.
		noList = (LinearLayout) findViewById(R.id.noList);
		noListInfo = (TextView) findViewById(R.id.nolistinfo);
		noListImage = (ImageView) findViewById(R.id.nolistimage);
		btnRefresh = (TextView) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(this);

		getOrderParam();

		myscroll = (ScrollView) findViewById(R.id.myscroll);

		title = (TextView) findViewById(R.id.title);
		title.setText("汇总查询");

		// initViews wires everything else the reply handler touches, including mSureLayout, the
		// labels and every adapter.
		initViews();
	}

	/**
	 * Dismisses any dialog still showing before creating a new one, so the field never holds more
	 * than one open loading dialog.
	 */
	private void showLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}

		loading = new LoadingDialog(this);
		// Cancelable, so the user can close the dialog while the request goes on; the reply still
		// calls loadingDismiss.
		loading.setCancelable(true);
		loading.show();
	}

	private void loadingDismiss() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * Offline, it only shows the empty-state panel with a reload button whose click calls this
	 * method again. Online, it sends the parameter request flagged "1" and fills the whole form
	 * from the reply.
	 */
	private void getOrderParam() {
		if (!Tools.isNetworkAvailable(context)) {
			noList.setVisibility(View.VISIBLE);
			noListImage.setImageResource(R.drawable.pic01);
			noListInfo.setText(getResources().getString(R.string.no_wifi));
			btnRefresh.setText("重新加载");
			return;
		}
		
		showLoading();

		GetMoptOrderParamRequest mRequest = new GetMoptOrderParamRequest(this);
		mRequest.setFlag("1");
		RequestManager.getInstance().doRequest(this, mRequest, new ResponseListener<GetMoptOrderParamResponse>() {

			@Override
			public void onResponse(GetMoptOrderParamResponse response) {
				loadingDismiss();

				// A null reply is handled as a network error below; a ret other than "0" hides the
				// form and the confirm bar and shows the server's txt in the empty-state panel and
				// as a toast.
				if (response != null) {
					if ("0".equals(response.getRet())) {
						myscroll.setVisibility(View.VISIBLE);
						mSureLayout.setVisibility(View.VISIBLE);
						noList.setVisibility(View.GONE);
						// shortdateparam is read by fixed position, 0 for today, 1 for yesterday,
						// 2 for the week and 3 for the month, so the reply must carry at least
						// four entries or get throws IndexOutOfBoundsException.
						todayText.setText(response.getShortdateparam().get(0)
								.getDesc());
						yesterdayText.setText(response.getShortdateparam()
								.get(1).getDesc());

						weekText.setText(response.getShortdateparam().get(2)
								.getDesc());

						monthText.setText(response.getShortdateparam().get(3)
								.getDesc());
						// split(" ")[0] keeps the text before the first space, the date part that
						// df later parses; a value without a space is kept whole.
						defDate = response.getShortdateparam().get(0)
								.getMindate().split(" ")[0];
						yesterday = response.getShortdateparam().get(1)
								.getMindate().split(" ")[0];
						monday = response.getShortdateparam().get(2)
								.getMindate().split(" ")[0];
						sunday = response.getShortdateparam().get(2)
								.getMaxdate().split(" ")[0];
						firstday = response.getShortdateparam().get(3)
								.getMindate().split(" ")[0];
						lastday = response.getShortdateparam().get(3)
								.getMaxdate().split(" ")[0];

						// The form opens on the full first day, 00:00 to 23:59, without
						// highlighting any quick-range button.
						mStartDate.setText(defDate);
						mEndDate.setText(defDate);

						mStartTime.setText("00:00");
						mEndTime.setText("23:59");

						// Only the label shows the first state here; the state field keeps its
						// initial value until a state is tapped or reset runs.
						order_state.setText(response.getStateparam().get(0)
								.getName());
						// addAll appends to the lists the adapters were constructed with, so
						// notifyDataSetChanged is enough to redraw; nothing clears these lists
						// before appending.
						mOrderSateList.addAll(response.getStateparam());
						mOrderAdapter.notifyDataSetChanged();
						// The payway and third-party sections are shown only when the server sends
						// at least one option of that kind.
						if (response.getSettlparam() != null
								&& response.getSettlparam().size() > 0) {
							mPaywayList.addAll(response.getSettlparam());
							mPayAdapter.notifyDataSetChanged();
							mPaywayLayout.setVisibility(View.VISIBLE);
						} else {
							mPaywayLayout.setVisibility(View.GONE);
						}

						if (response.getThirdpayparam() != null && response.getThirdpayparam().size() > 0) {
							paytypeList.addAll(response.getThirdpayparam());
							paytype_layout.setVisibility(View.VISIBLE);
						} else {
							paytype_layout.setVisibility(View.GONE);
						}
						
						// Accounts and shops are stored even when their sections stay hidden,
						// because shop ticks and onActivityResult filter mAllAccountList later.
						if (response.getOptparam() != null) {
							mAllAccountList.addAll(response.getOptparam());
						}
						if (response.getShopparam() != null) {
							mShopList.addAll(response.getShopparam());
						}
						// An empty timespan leaves the 62-day fallback set in initViews.
						if (!TextUtils.isEmpty(response.getTimespan())) {
							apartday = response.getTimespan();
						}

						if (TextUtils.isEmpty(response.getTip())) {
							tip.setVisibility(View.GONE);
						} else {
							tip.setVisibility(View.VISIBLE);
							tip.setText(response.getTip());
						}
						// Suppliers get the shop grid when shops exist. Shop and cashier accounts
						// get every account at once, since there is no shop to filter by;
						// setCheckMap follows the refill of mList, as everywhere mList changes.
						if (Prefs.from(ScreeningActivity.this).accountTypeOfSupplier()) {
							if (mShopList.size() > 0) {
								shopLayout.setVisibility(View.VISIBLE);
								mShopAdapter.notifyDataSetChanged();
							} else {
								shopLayout.setVisibility(View.GONE);
							}
						} else if (Prefs.from(ScreeningActivity.this).accountTypeOfShop() ||
								Prefs.from(ScreeningActivity.this).accountTypeOfCasher()) {
							if (mAllAccountList.size() > 0) {
								accountLayout.setVisibility(View.VISIBLE);
								mList.addAll(mAllAccountList);
								mAdapter.setCheckMap();
							} else {
								accountLayout.setVisibility(View.GONE);
							}
						}
					} else {
						myscroll.setVisibility(View.GONE);
						mSureLayout.setVisibility(View.GONE);
						noList.setVisibility(View.VISIBLE);
						noListImage.setImageResource(R.drawable.xc_cuowu2);
						noListInfo.setText(response.getTxt());
						btnRefresh.setText("重新加载");
						// The reload button is hidden in both failure branches, so only the
						// offline case offers a retry.
						btnRefresh.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(response.getTxt())) {
							Toast.makeText(mContext, response.getTxt(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					myscroll.setVisibility(View.GONE);
					mSureLayout.setVisibility(View.GONE);
					noList.setVisibility(View.VISIBLE);
					noListImage.setImageResource(R.drawable.xc_cuowu2);
					// Puts the no-record text on the reload button, which is hidden on the next
					// line.
					btnRefresh.setText("暂无筛选记录");
					btnRefresh.setVisibility(View.GONE);
					Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
	}
	
	/**
	 * Looks up the remaining views, builds each adapter on the activity's own lists, and attaches
	 * every listener; the reply handler in getOrderParam depends on all of this being done.
	 */
	private void initViews() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping a date or time text opens the matching bottom popup; picking a date there clears
		// the quick-range highlight.
		mStartDate = (TextView) findViewById(R.id.startdate);
		mStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow();
			}
		});
		mStartTime = (TextView) findViewById(R.id.starttime);
		mStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showStartTimeWindow();
			}
		});
		mEndDate = (TextView) findViewById(R.id.enddate);
		mEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEndWindow();
			}
		});
		mEndTime = (TextView) findViewById(R.id.endtime);
		mEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEndTimeWindow();
			}
		});
		 
		mSureLayout = (LinearLayout) findViewById(R.id.sure_layout);
		btnRefresh.setOnClickListener(this);
		
		todayText = (TextView) findViewById(R.id.today);
		todayImage = (ImageView) findViewById(R.id.today_icon);
		yesterdayText = (TextView) findViewById(R.id.yesterday);
		yesterdayImage = (ImageView) findViewById(R.id.yesterday_icon);
		weekText = (TextView) findViewById(R.id.this_week);
		weekImage = (ImageView) findViewById(R.id.this_week_icon);
		monthText = (TextView) findViewById(R.id.this_month);
		monthImage = (ImageView) findViewById(R.id.this_month_icon);
		todayText.setOnClickListener(this);
		yesterdayText.setOnClickListener(this);
		weekText.setOnClickListener(this);
		monthText.setOnClickListener(this);

		order_state = (TextView) findViewById(R.id.order_state);
		shopLayout = (LinearLayout) findViewById(R.id.shop_layout);
		shopText = (TextView) findViewById(R.id.shop_text);
		mShopView = (NoScroolGridView) findViewById(R.id.shop_gridview);
		
		tip = (TextView) findViewById(R.id.tip);

		// Falls back to 62 days while apartday is still empty; a non-empty timespan from the
		// server replaces it when the reply arrives.
		if (TextUtils.isEmpty(apartday)) {
			apartday = "62";
		}

		mPaywayLayout = (LinearLayout) findViewById(R.id.payway_layout);
		
		accountLayout = (LinearLayout) findViewById(R.id.account_layout);
		account_text = (TextView) findViewById(R.id.account_text);
		mPaywayText = (TextView) findViewById(R.id.payway_text);

		mStateView = (NoScroolGridView) findViewById(R.id.ordersate_gridview);

		paytype_layout = (LinearLayout) findViewById(R.id.paytype_layout);
		paytype_state = (TextView) findViewById(R.id.paytype_state);
		paytype_gridview = (NoScroolGridView) findViewById(R.id.paytype_gridview);
		// Stays hidden until the reply contains at least one third-party option.
		paytype_layout.setVisibility(View.GONE);
		paytype_state.setText("全部");
		paytypeAdapter = new ScreeningPaytypeListAdapter(mContext, paytypeList);
		paytype_gridview.setAdapter(paytypeAdapter);
		
		mOrderAdapter = new OrderStateListAdapter(mContext, mOrderSateList);
		mOrderAdapter.setA(0);
		mStateView.setAdapter(mOrderAdapter);

		mPaywayView = (NoScroolGridView) findViewById(R.id.pay_gridview);
		mPayAdapter = new PaywayListAdapter(mContext, mPaywayList);
		mPaywayView.setAdapter(mPayAdapter);

		accountLayout = (LinearLayout) findViewById(R.id.account_layout);
		account_text = (TextView) findViewById(R.id.account_text);
		mGridView = (NoScroolGridView) findViewById(R.id.account_gridview);
		mAdapter = new AccountListAdapter(mContext, mList);
		mGridView.setAdapter(mAdapter);

		// Picking an order state stores its id for the state extra and shows its name as the
		// label.
		mOrderAdapter.setmItemOnClickListener(new OrderStateListAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int position) {
				state = mOrderSateList.get(position).getId();
				order_state.setText(mOrderSateList.get(position).getName());
			}
		});

		// Suppliers get a shop adapter; both the shop and account sections start hidden until the
		// reply shows there are shops.
		if (Prefs.from(this).accountTypeOfSupplier()) {
			mShopAdapter = new ScreenShopListAdapter(mContext, mShopList);
			mShopView.setAdapter(mShopAdapter);
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);

			mShopAdapter.setsItemOnClickListener(new ScreenShopListAdapter.ItemsOnClickListener() {

				@Override
				public void itemOnClickListener(int position) {
					// Appends the ticked shop, then rebuilds mList from scratch with every account
					// whose pid equals a selected shop's id, in shop order and then account order.
					// Example: shops A and B ticked, accounts a1 with pid A and b1 with pid B, so
					// mList becomes a1, b1.
					mSelectShopList.add(mShopList.get(position));
					// A grid tick drops any shop list handed back through onActivityResult, so the
					// grid selection is what confirm uses next.
					mSelectAllShopList.clear();
					mList.clear();
					for (int i = 0; i < mSelectShopList.size(); i++) {
						for (int j = 0; j < mAllAccountList.size(); j++) {
							if (mSelectShopList.get(i).getId()
									.equals(mAllAccountList.get(j).getPid())) {
								mList.add(mAllAccountList.get(j));
							}
						}
					}
					// Ticked accounts are cleared because the account grid now lists different
					// entries; setCheckMap lets the adapter rebuild its check state for the new
					// mList.
					mAccountList.clear();
					mAdapter.setCheckMap();
					// The account section appears only when exactly one shop is selected and that
					// shop has accounts; with two or more shops it is hidden and no account can be
					// ticked.
					if (mSelectShopList.size() == 1) {
						account_text.setText("全部账号");
						if (mList.size() > 0) {
							accountLayout.setVisibility(View.VISIBLE);
						}
					} else {
						accountLayout.setVisibility(View.GONE);
					}
					if (mSelectShopList.size() == 0) {
						shopText.setText("全部门店");
					} else {
						// Joins names with 、, adding a separator after each non-empty name unless
						// it is the last entry; ticked shops A, B and C read A、B、C.
						StringBuilder strb = new StringBuilder("");
						for (int i = 0; i < mSelectShopList.size(); i++) {
							if (!TextUtils.isEmpty(mSelectShopList.get(i).getName())) {
								strb.append(mSelectShopList.get(i).getName());
								if (i < mSelectShopList.size() - 1) {
									strb.append("、");
								}
							}
						}
						shopText.setText(strb.toString());
					}
				}

				@Override
				public void itemOnClickCancelListener(int position) {
					// Removes the unticked shop by equals against the mShopList entry, then
					// filters accounts again exactly as a tick does.
					mSelectShopList.remove(mShopList.get(position));
					mList.clear();
					for (int i = 0; i < mSelectShopList.size(); i++) {
						for (int j = 0; j < mAllAccountList.size(); j++) {
							if (mSelectShopList.get(i).getId()
									.equals(mAllAccountList.get(j).getPid())) {
								mList.add(mAllAccountList.get(j));
							}
						}
					}
					mAccountList.clear();
					mAdapter.setCheckMap();
					if (mSelectShopList.size() == 1) {
						account_text.setText("全部账号");
						if (mList.size() > 0) {
							accountLayout.setVisibility(View.VISIBLE);
						}
					} else {
						accountLayout.setVisibility(View.GONE);
					}
					// With no shop left, the label returns to 全部门店.
					if (mSelectShopList.size() == 0) {
						shopText.setText("全部门店");
					} else {
						StringBuilder strb = new StringBuilder("");
						for (int i = 0; i < mSelectShopList.size(); i++) {
							if (!TextUtils.isEmpty(mSelectShopList.get(i).getName())) {
								strb.append(mSelectShopList.get(i).getName());
								if (i < mSelectShopList.size() - 1) {
									strb.append("、");
								}
							}
						}
						shopText.setText(strb.toString());
					}
				}
			});
		} else if (Prefs.from(this).accountTypeOfShop()) {
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		} else if (Prefs.from(ScreeningActivity.this).accountTypeOfCasher()) {
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		}

		// Ticks add the mList entry to mAccountList and unticks remove it. After an add the size
		// is at least one, so the 全部账号 text is only reached after a removal empties the list.
		mAdapter.setmItemOnClickListener(new AccountListAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int position) {
				mAccountList.add(mList.get(position));
				if (mAccountList.size() == 0) {
					account_text.setText("全部账号");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < mAccountList.size(); i++) {
						if (!TextUtils.isEmpty(mAccountList.get(i).getName())) {
							strb.append(mAccountList.get(i).getName());
							if (i < mAccountList.size() - 1) {
								strb.append("、");
							}
						}
					}
					account_text.setText(strb.toString());
				}
			}

			@Override
			public void itemOnClickCancelListener(int position) {
				mAccountList.remove(mList.get(position));
				if (mAccountList.size() == 0) {
					account_text.setText("全部账号");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < mAccountList.size(); i++) {
						if (!TextUtils.isEmpty(mAccountList.get(i).getName())) {
							strb.append(mAccountList.get(i).getName());
							if (i < mAccountList.size() - 1) {
								strb.append("、");
							}
						}
					}
					account_text.setText(strb.toString());
				}
			}
		});

		mResetBtn = (TextView) findViewById(R.id.reset_btn);
		mSureBtn = (TextView) findViewById(R.id.sure_btn);

		// Unhighlights the quick buttons, sets both dates to defDate and the state to the first
		// server state, then clears each non-empty selection list along with its label and adapter
		// check state.
		mResetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeView(4);
				mStartDate.setText(defDate);
				mEndDate.setText(defDate);
				mOrderAdapter.setA(0);
				mOrderAdapter.notifyDataSetChanged();
				state = mOrderSateList.get(0).getId();
				order_state.setText(mOrderSateList.get(0).getName());
				if (Prefs.from(ScreeningActivity.this).accountTypeOfSupplier()) {
					if (mSelectShopList.size() > 0) {
						mSelectShopList.clear();
						shopText.setText("全部门店");
						mShopAdapter.setCheckMap();
						// The list was cleared just above, so this always hides the account
						// section.
						if (mSelectShopList.size() == 1) {
							accountLayout.setVisibility(View.VISIBLE);
						} else {
							accountLayout.setVisibility(View.GONE);
						}
					}
				}
				if (mAccountList.size() > 0) {
					mAccountList.clear();
					account_text.setText("全部账号");
					mAdapter.setCheckMap();
				}
				if (mSelectAllShopList.size() > 0) {
					mSelectAllShopList.clear();
					shopText.setText("全部门店");
				}
				if (mPaywaySelectList.size() > 0) {
					mPaywaySelectList.clear();
					mPaywayText.setText("全部");
					mPayAdapter.setCheckMap();
				}
				if (paytypeSelectList.size() > 0) {
					paytypeSelectList.clear();
					paytype_state.setText("全部");
					paytypeAdapter.setCheckMap();
				}
			}
		});
		
		// Reads the four texts, rejects only when both dates are empty, then checks the range and
		// chooses the target screen from the account type.
		mSureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Config.Log("ScreeningActivity", "*******mSureBtn.onClick callback ....");
				String begindate = mStartDate.getText().toString();
				String begintime = mStartTime.getText().toString();
				
				String enddate = mEndDate.getText().toString();
				String endtime = mEndTime.getText().toString();

				if (TextUtils.isEmpty(begindate) && TextUtils.isEmpty(enddate)) {
					Toast.makeText(mContext, "请设置订单时间", Toast.LENGTH_SHORT).show();
					return;
				}
				Date date;
				Date enddate2;
				Date defDate2;
				// A parse failure, including an empty date text or defDate still null before the
				// reply, prints the stack trace and returns with no toast.
				try {
					date = df.parse(begindate);
					enddate2 = df.parse(enddate);
					defDate2 = df.parse(defDate);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Each date is tested for being no more than scope days before defDate. With scope
				// 62, a start 10 days back and an end on defDate are both inside, so only their
				// gap is checked; a start 70 days back with an end on defDate mixes both sides and
				// is refused; two dates both older than 62 days pass with no gap check.
				int scope = Integer.valueOf(apartday);
				boolean inDateRange = ScreeningActivity.inDateRange(date, defDate2, scope);
				boolean inDateRange2 = ScreeningActivity.inDateRange(enddate2, defDate2, scope);
				if (inDateRange && inDateRange2) {
					// Example: both inside the window with the start 5 days before the end gives
					// gapCount 5 and is accepted; abs handles an end that precedes its start.
					int gapCount = ScreeningActivity.getGapCount(date, enddate2);
					if (Math.abs(gapCount) > scope) {
						Toast.makeText(mContext, "暂支持近" + apartday + "天或" + apartday+ "天以前的订单查询，请分开查询",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (inDateRange || inDateRange2) {
					Toast.makeText(mContext,
							"暂支持近" + apartday + "天或" + apartday+ "天以前的订单查询，请分开查询",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Cashiers always go to the result screen. Shop accounts go there only with
				// exactly one ticked account, otherwise to the order query screen.
				if (Prefs.from(mContext).accountTypeOfCasher()) {
					// 收银员类型
					gotoScreening(begindate, begintime, enddate, endtime);

				} else if (Prefs.from(mContext).accountTypeOfShop()) {
					Config.Log("ScreeningActivity", "**********门店......");
					if (mAccountList.size() == 1) {
						Config.Log("ScreeningActivity", "********mAccountList.size() == 1, gotoScreening()");
						gotoScreening(begindate, begintime, enddate, endtime);
					} else {
						Config.Log("ScreeningActivity", "********mAccountList.size() == " + mAccountList.size() + ", gotoOrderquery()");
						gotoOrderquery(begindate, begintime, enddate, endtime);
					}
				} else if (Prefs.from(mContext).accountTypeOfSupplier()) {
					Config.Log("ScreeningActivity", "**********商户......");
					// 商户类型
					if(mSelectAllShopList.size() > 0) {
						Config.Log("ScreeningActivity", "***********mSelectAllShopList.size() > 0");
						if (mAccountList.size() == 1) {
							Config.Log("ScreeningActivity", "********mAccountList.size() == 1, gotoScreeningFromAllSelect()");
							gotoScreeningFromAllSelect(begindate, begintime, enddate, endtime);
						} else {
							Config.Log("ScreeningActivity", "********mAccountList.size() == " + mAccountList.size() + ", gotoScreeningFromAllSelect()");
							gotoOrderqueryFromAllSelect(begindate, begintime, enddate, endtime);
						}
					} else {
						if (mSelectShopList.size() == 1) {
							Config.Log("ScreeningActivity", "***********mSelectAllShopList.size() <= 0... mSelectShopList.size() == 1");
							if (mAccountList.size() == 1) {
								Config.Log("ScreeningActivity", "********mAccountList.size() == 1, gotoScreening()");
								gotoScreening(begindate, begintime, enddate, endtime);
							} else {
								if (mAccountList == null) {
									Config.Log("ScreeningActivity", "********mAccountList == null, gotoOrderquery()");
								} else {
									Config.Log("ScreeningActivity", "********mAccountList.size() == " + mAccountList.size() + ", gotoOrderquery()");
								}
								gotoOrderquery(begindate, begintime, enddate, endtime);
							}
						} else {
							Config.Log("ScreeningActivity", "***********mSelectAllShopList.size() <= 0... mSelectShopList.size() != 1, gotoOrderquery()");
							gotoOrderquery(begindate, begintime, enddate, endtime);
						}
					}
				}
			}
		});

		mOrderAdapter.setmItemOnClickListener(new OrderStateListAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int position) {
				state = mOrderSateList.get(position).getId();
				order_state.setText(mOrderSateList.get(position).getName());
			}
		});

		// Payway labels use getValue rather than getName; the selection is sent only by the two
		// launchers that open the result screen.
		mPayAdapter.setmItemOnClickListener(new PaywayListAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int position) {
				// Ticking appends the payway, so the label that follows always lists at least one
				// name.
				mPaywaySelectList.add(mPaywayList.get(position));
				if (mPaywaySelectList.size() == 0) {
					mPaywayText.setText("全部");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < mPaywaySelectList.size(); i++) {
						if (!TextUtils.isEmpty(mPaywaySelectList.get(i).getValue())) {
							strb.append(mPaywaySelectList.get(i).getValue());
							if (i < mPaywaySelectList.size() - 1) {
								strb.append("、");
							}
						}
					}
					mPaywayText.setText(strb.toString());
				}
			}

			@Override
			public void itemOnClickCancelListener(int position) {
				mPaywaySelectList.remove(mPaywayList.get(position));
				if (mPaywaySelectList.size() == 0) {
					mPaywayText.setText("全部");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < mPaywaySelectList.size(); i++) {
						if (!TextUtils.isEmpty(mPaywaySelectList.get(i).getValue())) {
							strb.append(mPaywaySelectList.get(i).getValue());
							if (i < mPaywaySelectList.size() - 1) {
								strb.append("、");
							}
						}
					}
					mPaywayText.setText(strb.toString());
				}
			}
		});

		// Same pattern for third-party pay types, labelled by getName; this selection is sent by
		// all four launchers.
		paytypeAdapter.setmItemOnClickListener(new ScreeningPaytypeListAdapter.ItemOnClickListener() {
			
			@Override
			public void itemOnClickListener(int position) {
				paytypeSelectList.add(paytypeList.get(position));
				if (paytypeSelectList.size() == 0) {
					paytype_state.setText("全部");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < paytypeSelectList.size(); i++) {
						if (!TextUtils.isEmpty(paytypeSelectList.get(i).getName())) {
							strb.append(paytypeSelectList.get(i).getName());
							if (i < paytypeSelectList.size() - 1) {
								strb.append("、");
							}
						}
					}
					paytype_state.setText(strb.toString());
				}
			}
			
			@Override
			public void itemOnClickCancelListener(int position) {
				paytypeSelectList.remove(paytypeList.get(position));
				if (paytypeSelectList.size() == 0) {
					paytype_state.setText("全部");
				} else {
					StringBuilder strb = new StringBuilder("");
					for (int i = 0; i < paytypeSelectList.size(); i++) {
						if (!TextUtils.isEmpty(paytypeSelectList.get(i).getName())) {
							strb.append(paytypeSelectList.get(i).getName());
							if (i < paytypeSelectList.size() - 1) {
								strb.append("、");
							}
						}
					}
					paytype_state.setText(strb.toString());
				}
			}
		});

		// Builds a second ScreenShopListAdapter on the same mShopList and sets it on the grid, so
		// mShopAdapter now refers to this adapter, the one that the reply, reset and
		// onActivityResult notify.
		if (Prefs.from(this).accountTypeOfSupplier()) {
			mShopAdapter = new ScreenShopListAdapter(mContext, mShopList);
			mShopView.setAdapter(mShopAdapter);
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);

			mShopAdapter.setsItemOnClickListener(new ScreenShopListAdapter.ItemsOnClickListener() {

				@Override
				public void itemOnClickListener(int position) {
					// Same tick handling as the earlier registration: append, drop the handed-back
					// list, rebuild mList, clear ticked accounts.
					mSelectShopList.add(mShopList.get(position));
					mSelectAllShopList.clear();
					mList.clear();
					for (int i = 0; i < mSelectShopList.size(); i++) {
						for (int j = 0; j < mAllAccountList.size(); j++) {
							if (mSelectShopList.get(i).getId().equals(mAllAccountList.get(j).getPid())) {
								mList.add(mAllAccountList.get(j));
							}
						}
					}
					mAccountList.clear();
					mAdapter.setCheckMap();
					if (mSelectShopList.size() == 1) {
						account_text.setText("全部账号");
						if (mList.size() > 0) {
							accountLayout.setVisibility(View.VISIBLE);
						}
					} else {
						accountLayout.setVisibility(View.GONE);
					}
					if (mSelectShopList.size() == 0) {
						shopText.setText("全部门店");
					} else {
						StringBuilder strb = new StringBuilder("");
						for (int i = 0; i < mSelectShopList.size(); i++) {
							if (!TextUtils.isEmpty(mSelectShopList.get(i).getName())) {
								strb.append(mSelectShopList.get(i).getName());
								if (i < mSelectShopList.size() - 1) {
									strb.append("、");
								}
							}
						}
						shopText.setText(strb.toString());
					}
				}

				@Override
				public void itemOnClickCancelListener(int position) {
					// Same untick handling as the earlier registration, refiltering accounts from
					// the remaining shops.
					mSelectShopList.remove(mShopList.get(position));
					mList.clear();
					for (int i = 0; i < mSelectShopList.size(); i++) {
						for (int j = 0; j < mAllAccountList.size(); j++) {
							if (mSelectShopList.get(i).getId()
									.equals(mAllAccountList.get(j).getPid())) {
								mList.add(mAllAccountList.get(j));
							}
						}
					}
					mAccountList.clear();
					mAdapter.setCheckMap();
					if (mSelectShopList.size() == 1) {
						account_text.setText("全部账号");
						if (mList.size() > 0) {
							accountLayout.setVisibility(View.VISIBLE);
						}
					} else {
						accountLayout.setVisibility(View.GONE);
					}
					if (mSelectShopList.size() == 0) {
						shopText.setText("全部门店");
					} else {
						StringBuilder strb = new StringBuilder("");
						for (int i = 0; i < mSelectShopList.size(); i++) {
							if (!TextUtils.isEmpty(mSelectShopList.get(i).getName())) {
								strb.append(mSelectShopList.get(i).getName());
								if (i < mSelectShopList.size() - 1) {
									strb.append("、");
								}
							}
						}
						shopText.setText(strb.toString());
					}
				}
			});
		} else if (Prefs.from(this).accountTypeOfShop()) {
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		} else if (Prefs.from(this).accountTypeOfCasher()) {
			shopLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		}

		mResetBtn = (TextView) findViewById(R.id.reset_btn);
		mSureBtn = (TextView) findViewById(R.id.sure_btn);

		// A View keeps one click listener, so this handler replaces the one set above and is what
		// the reset button runs. It clears payways and third-party types first, then returns when
		// no order states were loaded, leaving the state and the shop and account selections
		// unchanged in that case.
		mResetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeView(4);
				mStartDate.setText(defDate);
				mEndDate.setText(defDate);
				mOrderAdapter.setA(0);
				mOrderAdapter.notifyDataSetChanged();
				if (mPaywaySelectList.size() > 0) {
					mPaywaySelectList.clear();
					mPaywayText.setText("全部");
					mPayAdapter.setCheckMap();
				}
				if (paytypeSelectList.size() > 0) {
					paytypeSelectList.clear();
					paytype_state.setText("全部");
					paytypeAdapter.setCheckMap();
				}
				if (mOrderSateList.size() == 0) {
					return;
				}
				// From here on it matches the earlier reset: first state, then the shop, account
				// and handed-back shop selections.
				state = mOrderSateList.get(0).getId();
				order_state.setText(mOrderSateList.get(0).getName());
				if (Prefs.from(ScreeningActivity.this).accountTypeOfSupplier()) {
					if (mSelectShopList.size() > 0) {
						mSelectShopList.clear();
						shopText.setText("全部门店");
						mShopAdapter.setCheckMap();
						if (mSelectShopList.size() == 1) {
							accountLayout.setVisibility(View.VISIBLE);
						} else {
							accountLayout.setVisibility(View.GONE);
						}
					}
				}
				if (mAccountList.size() > 0) {
					mAccountList.clear();
					account_text.setText("全部账号");
					mAdapter.setCheckMap();
				}
				if (mSelectAllShopList.size() > 0) {
					mSelectAllShopList.clear();
					shopText.setText("全部门店");
				}
			}
		});
	}
	
	/**
	 * Sends each bound as date, a space and time, so a date text D with 00:00 becomes "D 00:00".
	 * Each list extra is added only when non-empty, so an absent extra means no filter of that
	 * kind; shops come from the grid selection.
	 */
	private void gotoScreening(String begindate,String begintime,String enddate,String endtime) {
		Intent LoginIntent = new Intent(mContext, ScreeningResultActivity.class);
		LoginIntent.putExtra("begintime", begindate + " " + begintime);
		LoginIntent.putExtra("endtime", enddate + " " + endtime);
		LoginIntent.putExtra("state", state);
		if (mSelectShopList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("shopparam", mSelectShopList);
		}
		if (mAccountList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("optparam", mAccountList);
		}
		if (mPaywaySelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("settlparam", mPaywaySelectList);
		}
		
		if (paytypeSelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("paytypeparam", paytypeSelectList);
		}
		startActivity(LoginIntent);
	}

	/**
	 * Same extras as gotoScreening except settlparam: the payway selection is not sent to the
	 * order query screen.
	 */
	private void gotoOrderquery(String begindate,String begintime,String enddate,String endtime) {
		Config.Log("ScreeningActivity", "******************gotoOrderquery ......................");
		Intent LoginIntent = new Intent(mContext, OrderqueryActivity.class);
		LoginIntent.putExtra("begintime", begindate + " " + begintime);
		LoginIntent.putExtra("endtime", enddate + " " + endtime);
		LoginIntent.putExtra("state", state);
		if (mSelectShopList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("shopparam", mSelectShopList);
		}
		if (mAccountList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("optparam", mAccountList);
		}

		if (paytypeSelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("paytypeparam", paytypeSelectList);
		}
		
		startActivity(LoginIntent);
	}
	
	/**
	 * Same as gotoScreening but sends the shop list handed back through onActivityResult as
	 * shopparam.
	 */
	private void gotoScreeningFromAllSelect(String begindate,String begintime,String enddate,String endtime) {
		Intent LoginIntent = new Intent(mContext, ScreeningResultActivity.class);
		LoginIntent.putExtra("begintime", begindate + " " + begintime);
		LoginIntent.putExtra("endtime", enddate + " " + endtime);
		LoginIntent.putExtra("state", state);
		if (mSelectAllShopList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("shopparam", mSelectAllShopList);
		}
		if (mAccountList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("optparam", mAccountList);
		}
		if (mPaywaySelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("settlparam", mPaywaySelectList);
		}
		if (paytypeSelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("paytypeparam", paytypeSelectList);
		}
		startActivity(LoginIntent);
	}

	/**
	 * Order-query counterpart of gotoScreeningFromAllSelect, again without settlparam.
	 */
	private void gotoOrderqueryFromAllSelect(String begindate,String begintime,String enddate,String endtime) {
		Intent LoginIntent = new Intent(mContext, OrderqueryActivity.class);
		LoginIntent.putExtra("begintime", begindate + " " + begintime);
		LoginIntent.putExtra("endtime", enddate + " " + endtime);
		LoginIntent.putExtra("state", state);
		if (mSelectAllShopList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("shopparam", mSelectAllShopList);
		}
		if (mAccountList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("optparam", mAccountList);
		}

		if (paytypeSelectList.size() > 0) {
			LoginIntent.putParcelableArrayListExtra("paytypeparam", paytypeSelectList);
		}
		
		startActivity(LoginIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls the form to its top on the first resume only; later resumes keep the user's
		// scroll position.
		if (boo) {
			myscroll.smoothScrollTo(0, 0);
			boo = false;
		}
	}

	/**
	 * Clears all four quick-range highlights, then highlights the one for a (0 today, 1 yesterday,
	 * 2 week, 3 month) and writes its bounds. Any other value, such as the 4 used by reset, leaves
	 * the dates untouched. Times always return to the full day, 00:00 to 23:59.
	 */
	private void changeView(int a) {
		todayText.setBackgroundResource(R.drawable.button_cancel_order);
		todayImage.setVisibility(View.GONE);
		yesterdayText.setBackgroundResource(R.drawable.button_cancel_order);
		yesterdayImage.setVisibility(View.GONE);
		weekText.setBackgroundResource(R.drawable.button_cancel_order);
		weekImage.setVisibility(View.GONE);
		monthText.setBackgroundResource(R.drawable.button_cancel_order);
		monthImage.setVisibility(View.GONE);
		switch (a) {
		case 0:
			mStartDate.setText(defDate);
			mEndDate.setText(defDate);
			todayText.setBackgroundResource(R.drawable.button_selectl_account);
			todayImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			mStartDate.setText(yesterday);
			mEndDate.setText(yesterday);
			yesterdayText
					.setBackgroundResource(R.drawable.button_selectl_account);
			yesterdayImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			mStartDate.setText(monday);
			mEndDate.setText(sunday);
			weekText.setBackgroundResource(R.drawable.button_selectl_account);
			weekImage.setVisibility(View.VISIBLE);
			break;
		case 3:
			mStartDate.setText(firstday);
			mEndDate.setText(lastday);
			monthText.setBackgroundResource(R.drawable.button_selectl_account);
			monthImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		mStartTime.setText("00:00");
		mEndTime.setText("23:59");
	}

	// 选择开始时间
	private void showWindow() {

		// Built once; later opens reuse the same picker, which keeps the position it was left at.
		if (mPopupWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.pop_layout, null);
			v.setContentDescription("popview");
			NyrDatePicker myDatePicker = (NyrDatePicker) v
					.findViewById(R.id.datepicker_layout);
			TextView cancelText, okText;
			cancelText = (TextView) v.findViewById(R.id.cancelpopText);
			okText = (TextView) v.findViewById(R.id.okText);

			// onChange is the only writer of the shared date fields, so pressing OK without moving
			// this picker uses whatever either picker last reported, or zeros before any change.
			myDatePicker.setOnChangeListener(new NyrDatePicker.OnChangeListener() {
				
				@Override
				public void onChange(int year, int month, int day, int week) {
					dateYear = year;
					dateMonth = month;
					dateDay = day;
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
					String str;
					// Pads month and day to two digits so df can parse them: month 3, day 7 of
					// year Y gives Y-03-07, and month 11, day 7 gives Y-11-07.
					if (dateMonth < 10 && dateDay < 10) {
						str = dateYear + "-0" + dateMonth + "-0" + dateDay;
					} else if (dateMonth >= 10 && dateDay < 10) {
						str = dateYear + "-" + dateMonth + "-0" + dateDay;
					} else if (dateMonth < 10 && dateDay >= 10) {
						str = dateYear + "-0" + dateMonth + "-" + dateDay;
					} else {
						str = dateYear + "-" + dateMonth + "-" + dateDay;
					}
					// A picked date makes the range custom, so every quick-range highlight is
					// cleared; str is always non-empty at this point.
					if (!TextUtils.isEmpty(str)) {
						todayText
						.setBackgroundResource(R.drawable.button_cancel_order);
						todayImage.setVisibility(View.GONE);
						yesterdayText
						.setBackgroundResource(R.drawable.button_cancel_order);
						yesterdayImage.setVisibility(View.GONE);
						weekText
						.setBackgroundResource(R.drawable.button_cancel_order);
						weekImage.setVisibility(View.GONE);
						monthText
						.setBackgroundResource(R.drawable.button_cancel_order);
						monthImage.setVisibility(View.GONE);
					}
					mPopupWindow.dismiss();
					mStartDate.setText(str);
				}
			});

			mPopupWindow = new PopupWindow(v,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Reapplied on each open; with a background drawable set, the focusable popup can be
		// dismissed by touching outside it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0,
				0);
	}

	// 选择结束时间
	private void showEndWindow() {

		// Mirror of showWindow that writes mEndDate; it shares dateYear, dateMonth and dateDay
		// with the start picker.
		if (mPopupEndWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.pop_layout, null);
			v.setContentDescription("popview");
			NyrDatePicker myDatePicker = (NyrDatePicker) v
					.findViewById(R.id.datepicker_layout);
			TextView cancelText, okText;
			cancelText = (TextView) v.findViewById(R.id.cancelpopText);
			okText = (TextView) v.findViewById(R.id.okText);

			myDatePicker.setOnChangeListener(new NyrDatePicker.OnChangeListener() {
				
				@Override
				public void onChange(int year, int month, int day, int week) {
					dateYear = year;
					dateMonth = month;
					dateDay = day;
				}
			});
			cancelText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopupEndWindow.dismiss();
				}
			});
			okText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String str;
					if (dateMonth < 10 && dateDay < 10) {
						str = dateYear + "-0" + dateMonth + "-0" + dateDay;
					} else if (dateMonth >= 10 && dateDay < 10) {
						str = dateYear + "-" + dateMonth + "-0" + dateDay;
					} else if (dateMonth < 10 && dateDay >= 10) {
						str = dateYear + "-0" + dateMonth + "-" + dateDay;
					} else {
						str = dateYear + "-" + dateMonth + "-" + dateDay;
					}
					if (!TextUtils.isEmpty(str)) {
						todayText
								.setBackgroundResource(R.drawable.button_cancel_order);
						todayImage.setVisibility(View.GONE);
						yesterdayText
								.setBackgroundResource(R.drawable.button_cancel_order);
						yesterdayImage.setVisibility(View.GONE);
						weekText
								.setBackgroundResource(R.drawable.button_cancel_order);
						weekImage.setVisibility(View.GONE);
						monthText
								.setBackgroundResource(R.drawable.button_cancel_order);
						monthImage.setVisibility(View.GONE);
					}
					mPopupEndWindow.dismiss();
					mEndDate.setText(str);
				}
			});

			mPopupEndWindow = new PopupWindow(v,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		mPopupEndWindow.setOutsideTouchable(true);
		mPopupEndWindow.setFocusable(true);
		mPopupEndWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupEndWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
				0, 0);
	}

	// 开始时间的分钟和小时
	private int timeMin;
	/**
	 * Start-time parts; only the picker's listeners change them, so they stay 0 until the wheel
	 * moves.
	 */
	private int timeHour;
	// 开始选择时分
	private void showStartTimeWindow() {
		if (mStartTimePopup == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.timepop_layout, null);
			v.setContentDescription("popview");
			com.quasarel.simple.view.TimePicker myDatePicker = (com.quasarel.simple.view.TimePicker) v
					.findViewById(R.id.timepicker_layout);
			// Default wheel position 00:00, matching the form's initial start time.
			myDatePicker.setDefhour(0);
			myDatePicker.setDefmin(0);
			TextView cancelText, okText;
			cancelText = (TextView) v.findViewById(R.id.cancelpopText);
			okText = (TextView) v.findViewById(R.id.okText);

			myDatePicker
					.setOnChangeListener(new TimePicker.OnChangeListener() {
						
						@Override
						public void onChangeMin(int min) {
							timeMin = min;
						}
						
						@Override
						public void onChangeHour(int hour) {
							timeHour = hour;
						}
					});
			cancelText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mStartTimePopup.dismiss();
				}
			});
			okText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mStartTimePopup.dismiss();
					// Only the minute is padded: hour 9 with minute 5 gives 9:05, hour 14 with
					// minute 30 gives 14:30.
					mStartTime.setText(timeHour + ":"
							+ (timeMin < 10 ? ("0" + timeMin) : timeMin)
							);
				}
			});

			mStartTimePopup = new PopupWindow(v,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		mStartTimePopup.setOutsideTouchable(true);
		mStartTimePopup.setFocusable(true);
		mStartTimePopup.setBackgroundDrawable(new BitmapDrawable());
		mStartTimePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
				0, 0);
	}

	private int endtimeMin;
	/**
	 * End-time parts, written only by the end picker's listeners and 0 until it moves.
	 */
	private int endtimeHour;
	// 选择结束时分
		private void showEndTimeWindow() {
			if (mEndTimePopup == null) {
				LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View v = lay.inflate(R.layout.timepop_layout, null);
				v.setContentDescription("popview");
				com.quasarel.simple.view.TimePicker myDatePicker = (com.quasarel.simple.view.TimePicker) v
						.findViewById(R.id.timepicker_layout);
				// Default wheel position 23:59, matching the form's initial end time.
				myDatePicker.setDefhour(23);
				myDatePicker.setDefmin(59);
				TextView cancelText, okText;
				cancelText = (TextView) v.findViewById(R.id.cancelpopText);
				okText = (TextView) v.findViewById(R.id.okText);

				myDatePicker.setHourOfDay(0);
				myDatePicker.setMinute(0);

				myDatePicker
						.setOnChangeListener(new TimePicker.OnChangeListener() {
							
							@Override
							public void onChangeMin(int min) {
								endtimeMin = min;
							}
							
							@Override
							public void onChangeHour(int hour) {
								endtimeHour = hour;
							}
						});
				cancelText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mEndTimePopup.dismiss();
					}
				});
				okText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mEndTimePopup.dismiss();
						// Formatted like the start time; confirm checks only the dates, so time
						// texts are passed on as shown.
						mEndTime.setText(endtimeHour + ":"
								+ (endtimeMin < 10 ? ("0" + endtimeMin) : endtimeMin)
								);
					}
				});

				mEndTimePopup = new PopupWindow(v,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			mEndTimePopup.setOutsideTouchable(true);
			mEndTimePopup.setFocusable(true);
			mEndTimePopup.setBackgroundDrawable(new BitmapDrawable());
			mEndTimePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
					0, 0);
		}

	/**
	 * Truncates both dates to local midnight and divides the millisecond difference by 86,400,000,
	 * giving whole days of end minus start. Example: a start on day D at 18:00 and an end on D+3
	 * at 01:00 give 3; a reversed pair gives a negative count.
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);

		return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime()
				.getTime()) / (1000 * 60 * 60 * 24));
	}
	
	// 判断 startDate 距 firstDate 是否不超过 scope 天
	public static boolean inDateRange(Date firstDate, Date startDate, int scope) {
		// A negative scope is treated as 0, so only dates on or after startDate's day count as
		// inside.
		scope = Math.max(00, scope);
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(firstDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(startDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);
		// The difference is startDate minus firstDate after both are truncated to midnight. As
		// called on confirm, firstDate is the chosen date and startDate is defDate, so a chosen
		// date after defDate gives a negative difference and is always inside, while one scope+1
		// days earlier gives more than scopeTime and is outside.
		long scopeTime = scope * 24L * 60 * 60 * 1000;
		long a = toCalendar.getTime().getTime() - fromCalendar.getTime().getTime();
		if(a <= scopeTime){
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The four quick-range ids map to changeView 0 to 3; the reload id fetches the parameters
		// again.
		switch (v.getId()) {
		case R.id.today:
			changeView(0);
			break;
		case R.id.yesterday:
			changeView(1);
			break;
		case R.id.this_week:
			changeView(2);
			break;
		case R.id.this_month:
			changeView(3);
			break;
		case R.id.btn_refresh:
			getOrderParam();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only a RESULT_OK reply whose Intent carries a non-null
		// list extra changes the form.
		if (resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			ArrayList<ShopBusiness> list = data.getParcelableArrayListExtra("list");
			
			if (list == null) {
				return;
			}
			// Grid selections, ticked accounts and the previous handed-back list are all dropped
			// before the returned shops are stored.
			accountLayout.setVisibility(View.GONE);
			mList.clear();
			mAccountList.clear();
			mSelectShopList.clear();
			mShopAdapter.setCheckMap();
			mSelectAllShopList.clear();
			for (int i = 0; i < list.size(); i++) {
				// Each returned shop becomes a NameIdPair holding its shopid and its shopname, or
				// sname when shopname is empty.
				NameIdPair pair = new NameIdPair();
				pair.setId(list.get(i).getShopid());
				if (!TextUtils.isEmpty(list.get(i).getShopname())) {
					pair.setName(list.get(i).getShopname());
				} else {
					pair.setName(list.get(i).getSname());
				}
				mSelectAllShopList.add(pair);
			}
			
			// Label uses the same 、 joining rule as the grid selections.
			StringBuilder strb = new StringBuilder("");
			for (int i = 0; i < mSelectAllShopList.size(); i++) {
				if (!TextUtils.isEmpty(mSelectAllShopList.get(i).getName())) {
					strb.append(mSelectAllShopList.get(i).getName());
					if (i < mSelectAllShopList.size() - 1) {
						strb.append("、");
					}
				}
			}
			shopText.setText(strb.toString());
			// With one returned shop, its accounts fill mList and the account section shows if
			// there are any. With several, mList is still filled from all of them but the section
			// stays hidden, so no account can be ticked.
			if (mSelectAllShopList.size() == 1) {
				for (int j = 0; j < mAllAccountList.size(); j++) {
					if (mSelectAllShopList.get(0).getId().equals(mAllAccountList.get(j).getPid())) {
						mList.add(mAllAccountList.get(j));
					}
				}
				mAdapter.setCheckMap();
				account_text.setText("全部账号");
				if (mList.size() > 0) {
					accountLayout.setVisibility(View.VISIBLE);
				}
			} else {
				for (int i = 0; i < mSelectAllShopList.size(); i++) {
					for (int j = 0; j < mAllAccountList.size(); j++) {
						if (mSelectAllShopList.get(i).getId().equals(mAllAccountList.get(j).getPid())) {
							mList.add(mAllAccountList.get(j));
						}
					}
				}
			}
		}
	}
}
