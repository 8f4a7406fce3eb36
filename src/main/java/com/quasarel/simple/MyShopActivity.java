/*
 * Lists the supplier's shops, filtered by shop status and audit status, with an optional keyword
 * search. onCreate reads any preset filters from the intent, binds the views, then calls
 * loadChoiceParams to fetch the filter options. Once those arrive, handleChoiceParamResponse shows
 * the filter bar and requests the first page, and each page reply goes through
 * handleShopListResponse. Every request shares one guard: the requesting flag is set before
 * sending and is cleared only by resetRequesting, so a second call made while a reply is pending
 * does nothing. Together, loadMode and nextPage decide whether a reply replaces the list or adds
 * to it.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopListAdapter2;
import com.quasarel.simple.adapter.ShopStatusAdapter;
import com.quasarel.simple.dataservice.request.CancelShopExamineRequest;
import com.quasarel.simple.dataservice.request.GetShopChoiceParamRequest;
import com.quasarel.simple.dataservice.request.GetShopListRequest;
import com.quasarel.simple.dataservice.request.SearchShopListRequest;
import com.quasarel.simple.dataservice.request.ShopStatusUpdateRequest;
import com.quasarel.simple.dataservice.response.GetShopChoiceParamResponse;
import com.quasarel.simple.dataservice.response.GetShopListResponse;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.entity.ShopSumState;
import com.quasarel.simple.entity.Status;
import com.quasarel.simple.res.DrawableRes;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private ImageView backButton;
  View auditTabView;
  TextView auditStatusText;
  private RelativeLayout auditStatusTab;
  private ImageView clearSearchButton;
  GetShopChoiceParamResponse choiceParamResponse;
  private Drawable selectedArrow;
  public Status auditStatus;
  Drawable unselectedArrow;
  /**
   * True from the moment a request is sent until resetRequesting runs, and every loader and action
   * method returns without sending while it is set.
   */
  boolean requesting;
  LoadingDialog progressDialog;
  /**
   * Value 1 shows the loading dialog and replaces the list, and value 2 replaces the list without
   * a dialog. Any other value makes handleShopListResponse add the page after the shops already
   * shown.
   */
  int loadMode;
  private ListView statusListView;
  private View filterMaskView;
  private View popupMaskView;
  LinearLayout statusPanel;
  View filterContainer;
  View searchBar;
  ShopListAdapter2 shopAdapter;
  CustomListView shopListView;
  List<Shop> shops;
  private ShopStatusAdapter statusAdapter;
  private List<Status> statusList;
  private TextView titleText;
  View shopTabView;
  TextView shopStatusText;
  private RelativeLayout shopStatusTab;
  public Status onlineStatus;
  EditText searchInput;
  private TextView searchButton;
  /**
   * Static, so the last tab chosen is shared by every instance of this screen.
   */
  public static int selectedTab = 0;
  /**
   * Set in onCreate so that the onResume which follows creation does not start a second load on
   * top of loadChoiceParams.
   */
  public boolean skipNextResume;
  /**
   * Page token sent as p on each list or search request. Every fresh load resets it to "0", and
   * each successful reply overwrites it with the server's nextpage.
   */
  String nextPage = "0";
  
  ImageView errorIcon;
  LinearLayout errorLayout;
  TextView errorText;
  LinearLayout emptyLayout;
  TextView emptyText;
  ImageView emptyIcon;
  
  /**
   * With no network, the error layout replaces the filter bar, the list and the empty view.
   * Tapping the error layout later goes back through onClick, which calls this method again while
   * the filter bar is still hidden.
   */
  private void loadChoiceParams() {
    if (NetworkUtils.isNetworkAvailable(this.context)) {
      if (!this.requesting) {
        this.requesting = true;
        showLoadingDialog();
        GetShopChoiceParamRequest request = new GetShopChoiceParamRequest(this);
        RequestManager.getInstance().send(this, request, new ChoiceParamCallback(this));
      }
    } else {
      // The literal 8 is View.GONE and 0 is View.VISIBLE, a convention used throughout this class.
      this.filterContainer.setVisibility(8);
      this.shopListView.setVisibility(8);
      this.emptyLayout.setVisibility(8);
      this.errorLayout.setVisibility(0);
      this.errorText.setText("请求失败，请检查网络是否连接正常");
      this.errorIcon.setImageResource(DrawableRes.ic_load_error);
    }
  }
  
  /**
   * Tab 0 fills the shared statusList with the shop-status options, and any other value fills it
   * with the audit-status options. The same adapter and panel serve both tabs. This reads
   * choiceParamResponse without a null check, so the filter choices must already have loaded.
   */
  private void showTab(int selectedTab)
  {
    if (selectedTab == 0)
    {
      this.shopTabView.setVisibility(View.VISIBLE);
      this.auditTabView.setVisibility(View.GONE);
      this.shopStatusText.setCompoundDrawables(null, null, this.selectedArrow, null);
      this.auditStatusText.setCompoundDrawables(null, null, this.unselectedArrow, null);
      this.shopStatusText.setTextColor(-56498);
      this.auditStatusText.setTextColor(-15329512);
      this.statusPanel.setVisibility(View.VISIBLE);
      this.statusList.clear();
      this.statusList.addAll(this.choiceParamResponse.getShopstatus());
      this.statusAdapter.notifyDataSetChanged();
    }
    else
    {
      this.shopTabView.setVisibility(View.GONE);
      this.auditTabView.setVisibility(View.VISIBLE);
      this.shopStatusText.setCompoundDrawables(null, null, this.unselectedArrow, null);
      this.auditStatusText.setCompoundDrawables(null, null, this.selectedArrow, null);
      this.shopStatusText.setTextColor(-15329512);
      this.auditStatusText.setTextColor(-56498);
      this.statusPanel.setVisibility(View.VISIBLE);
      this.statusList.clear();
      this.statusList.addAll(this.choiceParamResponse.getAudstatus());
      this.statusAdapter.notifyDataSetChanged();
    }
  }
  
  // Called by the shop list callbacks with the server's reply
  static void handleShopListResponse(MyShopActivity activity, GetShopListResponse response) {
    // A null reply hides the list and shows the generic server-data error.
    if (response == null) {
      activity.shopListView.setVisibility(8);
      activity.emptyLayout.setVisibility(8);
      activity.errorLayout.setVisibility(0);
      activity.errorText.setText("服务器数据错误");
      activity.errorIcon.setImageResource(DrawableRes.ic_load_error);
    } else {
      activity.errorLayout.setVisibility(8);
      // A ret of "0" means success. Any other ret hides the list and shows the server's txt in the
      // empty layout.
      if ("0".equals(response.getRet())) {
        activity.nextPage = response.getNextpage();
        // The load-more footer stays visible only while more pages exist. For example, a nextpage
        // of "3" shows it, while "0" or an empty value hides it.
        if (!TextUtils.isEmpty(activity.nextPage) && !"0".equals(activity.nextPage)) {
          activity.shopListView.setFooterVisibility(0);
        } else {
          activity.shopListView.setFooterVisibility(8);
        }
        // Modes 1 and 2 discard the old rows before adding the new page, and other modes keep the
        // old rows so the page is appended.
        if (activity.loadMode == 1 || activity.loadMode == 2) {
          activity.shops.clear();
        }
        if (response.getBusiness().getShops() != null && response.getBusiness().getShops().size() > 0) {
          activity.shopListView.setVisibility(0);
          activity.emptyLayout.setVisibility(8);
          activity.shops.addAll(response.getBusiness().getShops());
          activity.shopAdapter.notifyDataSetChanged();
        } else {
          activity.shopListView.setVisibility(8);
          activity.emptyLayout.setVisibility(0);
          activity.emptyText.setText("未找到门店");
          activity.emptyIcon.setImageResource(DrawableRes.ic_no_data);
        }
        // onRefreshComplete is called only when the list reports state 2.
        if (activity.shopListView.state == 2) {
          activity.shopListView.onRefreshComplete();
        }
      } else {
        activity.shopListView.setVisibility(8);
        activity.emptyLayout.setVisibility(0);
        activity.emptyText.setText(response.getTxt());
        activity.emptyIcon.setImageResource(DrawableRes.ic_no_data);
      }
    }
  }
  
  /**
   * Sends shopIds unchanged in a status-update request and hands the reply to
   * ShopStatusUpdateCallback, under the same requesting guard.
   */
  static void updateShopStatus(MyShopActivity activity, String shopIds) {
    if (!activity.requesting) {
      activity.requesting = true;
      activity.showLoadingDialog();
      ShopStatusUpdateRequest req = new ShopStatusUpdateRequest(activity);
      req.setShopids(shopIds);
      RequestManager.getInstance().send(activity, req, new ShopStatusUpdateCallback(activity));
    }
  }
  
  static void cancelShopExamine(MyShopActivity activity, String shopIds) {
    if (!activity.requesting) {
      activity.requesting = true;
      activity.showLoadingDialog();
      CancelShopExamineRequest req = new CancelShopExamineRequest(activity);
      req.setShopids(shopIds);
      // The username comes from the stored "account" preference, or an empty string when it is
      // missing.
      req.setUsername(activity.preferences.getString("account", ""));
      RequestManager.getInstance().send(activity, req, new CancelExamineCallback(activity));
    }
  }
  
  /**
   * Builds a page request from the current token, the stored supplier id and both filters, sending
   * "-1" for any filter not chosen. For example, with onlineStatus id "1" and no auditStatus, it
   * sends shopstatus "1" and audstatus "-1". It does not reset nextPage, so callers wanting the
   * first page set it to "0" first.
   */
  final void loadShopList() {
    if (!this.requesting) {
      this.requesting = true;
      showLoadingDialog();
      GetShopListRequest req = new GetShopListRequest(this);
      req.setP(this.nextPage);
      req.setSupplierid(this.preferences.getString("prefs_str_supplierid", ""));
      req.setShopstatus(this.onlineStatus != null ? this.onlineStatus.getId() : "-1");
      req.setAudstatus(this.auditStatus != null ? this.auditStatus.getId() : "-1");
      RequestManager.getInstance().send(this, req, new ShopListCallback(this));
    }
  }
  
  /**
   * Same request fields as loadShopList, plus the keyword currently in the search box.
   */
  final void searchShopList() {
    if (!this.requesting) {
      this.requesting = true;
      showLoadingDialog();
      SearchShopListRequest req = new SearchShopListRequest(this);
      req.setP(this.nextPage);
      req.setSupplierid(this.preferences.getString("prefs_str_supplierid", ""));
      req.setShopstatus(this.onlineStatus != null ? this.onlineStatus.getId() : "-1");
      req.setAudstatus(this.auditStatus != null ? this.auditStatus.getId() : "-1");
      req.setKw(this.searchInput.getText().toString());
      RequestManager.getInstance().send(this, req, new SearchShopListCallback(this));
    }
  }
  
  /**
   * Only loadMode 1 shows a dialog. Any earlier dialog is dismissed and dropped first, so at most
   * one is on screen.
   */
  final void showLoadingDialog() {
    if (this.loadMode == 1) {
      if (this.progressDialog != null) {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      this.progressDialog = new LoadingDialog(this);
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
    }
  }
  
  /**
   * Closes the status panel and draws both tabs as unselected. The chosen filters are left as they
   * are.
   */
  private void resetTabs() {
    this.statusPanel.setVisibility(View.GONE);
    this.shopTabView.setVisibility(View.GONE);
    this.auditTabView.setVisibility(View.GONE);
    this.shopStatusText.setTextColor(-15329512);
    this.auditStatusText.setTextColor(-15329512);
    this.shopStatusText.setCompoundDrawables(null, null, this.unselectedArrow, null);
    this.auditStatusText.setCompoundDrawables(null, null, this.unselectedArrow, null);
  }
  
  /**
   * The field is not cleared here, and the next showLoadingDialog dismisses and replaces it.
   */
  static void dismissLoadingDialog(MyShopActivity activity) {
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
  }
  
  /**
   * Clears the guard so the next request can be sent. It always returns false.
   */
  static boolean resetRequesting(MyShopActivity activity) {
    activity.requesting = false;
    return false;
  }
  
  // Called once the filter choices have been loaded into choiceParamResponse
  static void handleChoiceParamResponse(MyShopActivity activity) {
    TextView textView;
    String message;
    if (activity.choiceParamResponse == null) {
      activity.filterContainer.setVisibility(8);
      activity.shopListView.setVisibility(8);
      activity.emptyLayout.setVisibility(8);
      activity.errorLayout.setVisibility(0);
      textView = activity.errorText;
      message = "服务器数据错误";
    } else {
      // Success needs ret "0" and both option lists present. Only then does the filter bar appear
      // and the first page load in mode 1.
      if ("0".equals(activity.choiceParamResponse.getRet()) && activity.choiceParamResponse.getAudstatus() != null
          && activity.choiceParamResponse.getShopstatus() != null) {
        activity.filterContainer.setVisibility(0);
        activity.loadMode = 1;
        activity.nextPage = "0";
        activity.loadShopList();
        return;
      }
      activity.filterContainer.setVisibility(8);
      activity.shopListView.setVisibility(8);
      activity.emptyLayout.setVisibility(8);
      activity.errorLayout.setVisibility(0);
      textView = activity.errorText;
      // Falls back to the generic server-data message when the server gives no txt.
      message = TextUtils.isEmpty(activity.choiceParamResponse.getTxt()) ? "服务器数据错误"
          : activity.choiceParamResponse.getTxt();
    }
    textView.setText(message);
    activity.errorIcon.setImageResource(DrawableRes.ic_load_error);
  }
  
  /**
   * Does nothing when the shop has no bank URL. Otherwise it opens that URL in WebActivity with
   * the saved session id added as the shsid query parameter.
   */
  public final void openBankPage(Shop shop)
  {
    if (!TextUtils.isEmpty(shop.getShopbankurl())) {
      Intent intent = new Intent(this.context, WebActivity.class);
      String sessionId = AccountHelper.getInstance(this).getPreferences().getString("prefs_str_sessionid", "");
      intent.putExtra("url", NetworkUtils.appendQueryParam(shop.getShopbankurl(), "shsid", sessionId));
      startActivity(intent);
    }
  }
  
  /**
   * Handles only the actions "update", "online" and "cancelexamine", and ignores any other string.
   * Update opens the shop's edit URL with the session id attached, while the other two ask for
   * confirmation first.
   */
  public final void handleShopAction(String action, Shop shop)
  {
    if (action.equals("update"))
    {
      String url = shop.getShopediturl();
      Intent intent = new Intent(this.context, WebActivity.class);
      intent.putExtra("url", NetworkUtils.appendQueryParam(url, "shsid", AccountHelper.getInstance(this).getPreferences().getString("prefs_str_sessionid", "")));
      startActivity(intent);
    }
    else if (action.equals("online"))
    {
      // The confirm listener receives both the dialog and the shop, and the cancel listener
      // receives the dialog.
      ConfirmDialog confirm = new ConfirmDialog(this);
      confirm.setMessage("您确定要门店上线吗？确定后，门店将变为已上线状态");
      confirm.hideTitle();
      confirm.showCancelButton();
      confirm.setPositiveButton(getString(StringRes.confirm), new OnlineConfirmListener(this, confirm, shop));
      confirm.setNegativeButton(getString(StringRes.cancel), new OnlineCancelListener(this, confirm));
      confirm.show();
    }
    else if (action.equals("cancelexamine"))
    {
      ConfirmDialog confirm = new ConfirmDialog(this);
      confirm.setMessage("您确定要撤销审核吗？确定后，门店将变为未提交状态");
      confirm.hideTitle();
      confirm.showCancelButton();
      confirm.setPositiveButton(getString(StringRes.confirm), new CancelExamineConfirmListener(this, shop, confirm));
      confirm.setNegativeButton(getString(StringRes.cancel), new CancelExamineCancelListener(this, confirm));
      confirm.show();
    }
    
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Key code 66 is KEYCODE_ENTER and action 1 is ACTION_UP. Only an Enter key-down is handled
    // here, and all other events go to the default dispatch.
    if ((event.getKeyCode() != 66) || (event.getAction() == 1))
      return super.dispatchKeyEvent(event);
    String keyword = this.searchInput.getText().toString();
    if (!TextUtils.isEmpty(keyword)) {
      if (!TextUtils.isEmpty(keyword)) {
        // The keyword is saved on a separate thread, and the search below starts without waiting
        // for it.
        new Thread(new SaveKeywordTask(this, keyword)).start();
      }
      this.loadMode = 1;
      this.nextPage = "0";
      searchShopList();
    }
    // Enter is consumed even when the box is empty, in which case nothing is searched.
    return true;
  }
  
  @Override
  protected void onActivityResult(int request, int result, Intent data)
  {
    // A result of -1 is RESULT_OK, and request 1 matches the SearchHistoryActivity launch in
    // onClick. The screen switches to search mode: the button changes to the cancel label, the
    // back button and title are hidden, and the search bar is shown.
    switch (result) {
    case -1:
      if (request == 1) {
        String keyword = data.getStringExtra("keyword");
        this.searchButton.setText("取消");
        this.backButton.setVisibility(8);
        this.searchBar.setVisibility(0);
        this.searchInput.setText(keyword);
        this.titleText.setVisibility(8);
        this.loadMode = 1;
        // An empty keyword leaves the screen in search mode without running a search.
        if (!TextUtils.isEmpty(keyword)) {
          this.nextPage = "0";
          searchShopList();
        }
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_my_shop);
    // Optional extras that preset the audit and online filters before the first load.
    ShopSumState audState = (ShopSumState)getIntent().getParcelableExtra("aud_state");
    ShopSumState onlineState = (ShopSumState)getIntent().getParcelableExtra("online_state");
    
    this.titleText = ((TextView)findViewById(IdRes.title_text));
    this.titleText.setText("我的门店");
    
    this.backButton = ((ImageView)findViewById(IdRes.back_button));
    this.backButton.setOnClickListener(this);
    
    this.searchButton = ((TextView)findViewById(IdRes.search_button));
    this.searchButton.setText("搜索");
    this.searchButton.setOnClickListener(this);
    
    this.searchBar = findViewById(IdRes.search_bar);
    this.searchInput = ((EditText)findViewById(IdRes.search_input));
    this.clearSearchButton = ((ImageView)findViewById(IdRes.clear_search));
    this.clearSearchButton.setOnClickListener(this);
    
    this.filterContainer = findViewById(IdRes.filter_container);
    this.shopStatusTab = ((RelativeLayout)findViewById(IdRes.shop_status_tab));
    this.auditStatusTab = ((RelativeLayout)findViewById(IdRes.audit_status_tab));
    this.shopStatusTab.setOnClickListener(this);
    this.auditStatusTab.setOnClickListener(this);
    this.shopStatusText = ((TextView)findViewById(IdRes.shop_status_text));
    this.shopStatusText.setText("门店状态");
    this.auditStatusText = ((TextView)findViewById(IdRes.audit_status_text));
    this.auditStatusText.setText("审核状态");
    this.shopTabView = findViewById(IdRes.shop_status_indicator);
    this.auditTabView = findViewById(IdRes.audit_status_indicator);
    
    this.selectedArrow = getResources().getDrawable(DrawableRes.arrow_selected);
    this.unselectedArrow = getResources().getDrawable(DrawableRes.arrow_normal);
    // setCompoundDrawables draws a drawable using its bounds, so the bounds are set once here to
    // each arrow's minimum size.
    this.selectedArrow.setBounds(0, 0, this.selectedArrow.getMinimumWidth(), this.selectedArrow.getMinimumHeight());
    this.unselectedArrow.setBounds(0, 0, this.unselectedArrow.getMinimumWidth(), this.unselectedArrow.getMinimumHeight());
    this.statusPanel = ((LinearLayout)findViewById(IdRes.status_panel));
    this.statusListView = ((ListView)findViewById(IdRes.status_list));
    this.filterMaskView = findViewById(IdRes.filter_mask);
    this.filterMaskView.setOnClickListener(this);
    this.popupMaskView = findViewById(IdRes.popup_mask);
    this.popupMaskView.setOnClickListener(this);
    this.statusList = new ArrayList<Status>();
    this.statusAdapter = new ShopStatusAdapter(this, this.statusList);
    this.statusListView.setAdapter(this.statusAdapter);
    this.statusListView.setOnItemClickListener(new StatusItemClickListener(this));
    
    this.emptyLayout = ((LinearLayout)findViewById(IdRes.empty_layout));
    this.emptyText = ((TextView)emptyLayout.findViewById(IdRes.empty_text));
    this.emptyIcon = ((ImageView)emptyLayout.findViewById(IdRes.empty_icon));
    this.errorLayout = ((LinearLayout)findViewById(IdRes.error_layout));
    this.errorIcon = ((ImageView)errorLayout.findViewById(IdRes.error_icon));
    this.errorText = ((TextView)errorLayout.findViewById(IdRes.error_text));
    this.errorLayout.setOnClickListener(this);
    
    this.shopListView = ((CustomListView)findViewById(IdRes.shop_list));
    this.shops = new ArrayList<Shop>();
    this.shopAdapter = new ShopListAdapter2(this, this.shops);
    this.shopListView.setAdapter(this.shopAdapter);
    this.shopListView.setLoadMoreListener(new ShopListLoadMoreListener(this));
    this.shopListView.setOnScrollListener(new ShopListScrollListener(this));
    
    // A preset state becomes the active filter. Its value replaces the tab label unless it is
    // "全部", in which case the default label stays.
    if (audState != null) {
      this.auditStatus = new Status();
      this.auditStatus.setId(audState.getKey());
      this.auditStatus.setName(audState.getValue());
      if (!audState.getValue().equals("全部"))
        auditStatusText.setText(audState.getValue());
    }
    if (onlineState != null) {
      this.onlineStatus = new Status();
      this.onlineStatus.setId(onlineState.getKey());
      this.onlineStatus.setName(onlineState.getValue());
      if (!onlineState.getValue().equals("全部"))
        shopStatusText.setText(onlineState.getValue());
    }
    // The first load uses mode 1 so the loading dialog shows.
    loadMode = 1;
    skipNextResume = true;
    loadChoiceParams();
  }
  
  @Override
  public void onClick(View v)
  {
    if (v == this.shopStatusTab) {
      selectedTab = 0;
      showTab(selectedTab);
    } else if (v == this.auditStatusTab) {
      selectedTab = 1;
      showTab(selectedTab);
    } else if (v == this.popupMaskView) {
      resetTabs();
    } else if (v == this.filterMaskView) {
      resetTabs();
    } else if (v == this.searchButton) {
      resetTabs();
      // The button's label records the mode. "搜索" means normal mode, so the tap opens search
      // history with request code 1. Any other label means search mode, so the tap leaves search,
      // clears the keyword and reloads the first page of the unsearched list.
      if (this.searchButton.getText().equals("搜索")) {
        Intent intent = new Intent(this, SearchHistoryActivity.class);
        intent.putExtra("from", "门店");
        startActivityForResult(intent, 1);
      } else {
        this.searchButton.setText("搜索");
        this.backButton.setVisibility(0);
        this.searchBar.setVisibility(8);
        this.titleText.setVisibility(0);
        this.searchInput.setText("");
        this.loadMode = 1;
        this.nextPage = "0";
        loadShopList();
      }
    } else if (v == this.backButton) {
      finish();
    } else if (v == this.clearSearchButton) {
      this.searchInput.setText("");
    } else if (v == this.errorLayout) {
      this.loadMode = 1;
      // A visible filter bar means the choices have already loaded, so only the list is retried.
      // Otherwise the retry starts again from the filter choices.
      if(filterContainer.isShown()){
    	  this.loadMode = 1;
		  nextPage = "0";
		  loadShopList();
      }
      else{
    	  loadChoiceParams();
      }
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Each return to this screen reloads the first page in mode 2 without a dialog. It repeats the
    // search when in search mode with a non-empty keyword, and otherwise loads the plain list.
    if (!this.skipNextResume) {
      this.nextPage = "0";
      this.loadMode = 2;
      if (!this.searchButton.getText().equals("搜索") && !TextUtils.isEmpty(this.searchInput.getText().toString())) {
        searchShopList();
      } else {
        loadShopList();
      }
    }
    // Cleared here so only the resume right after onCreate is skipped.
    this.skipNextResume = false;
  }
}
