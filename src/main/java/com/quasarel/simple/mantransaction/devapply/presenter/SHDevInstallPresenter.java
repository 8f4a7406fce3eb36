/*
 * Runs the install step for one device application. It fetches the install schema, builds the
 * first page's key/value rows from it, pages in the devices to install and the cashier accounts
 * they can bind to, and then submits the install request. One presenter feeds two
 * SHDevCommListAdapter instances through the adapter interface it implements, and it answers their
 * questions from currPageIndex, so the page state changed by trickAction and backTrickAction
 * decides what each list shows. The flow runs loadDevBindData (which chains the device-list fetch
 * when needed), then per-device account choice, then the verification-code page, then
 * performReqdevinstall. Results reach the hosting view through SHDevInstallPresenterInterface
 * callbacks.
 */
package com.quasarel.simple.mantransaction.devapply.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.devapply.adapter.SHDevCommListAdapter;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevApplyStatusListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCashAccountListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevCommListTextItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallDeviceListItemEntity;
import com.quasarel.simple.mantransaction.devapply.entity.SHDevForInstallSchemaDetailEntity;
import com.quasarel.simple.mantransaction.devapply.request.FetcurrincludedcasherlistRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevforinstalldeviceinfolistRequest;
import com.quasarel.simple.mantransaction.devapply.request.FetdevforinstallschemaRequest;
import com.quasarel.simple.mantransaction.devapply.request.ReqdevinstallRequest;
import com.quasarel.simple.mantransaction.devapply.response.FetcurrincludedcasherlistResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevforinstalldeviceinfolistResponse;
import com.quasarel.simple.mantransaction.devapply.response.FetdevforinstallschemaResponse;
import com.quasarel.simple.mantransaction.devapply.response.ReqdevinstallResponse;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all state for the three pages (first page, bind-account page, verification page) and
 * serves as the data source for both list adapters. Text rows and device rows share one mixed list
 * on the first page; the cash account list is shown on the bind page.
 */
public class SHDevInstallPresenter extends SHBaseP implements SHDevCommListAdapter.SHDevCommListAdapterInterface {

    public static final String tag = "devInstallP: ";

    /**
     * Returned unchanged by getBusinessType to the adapters. It starts at 0 and has no setter, so
     * the host assigns the public field directly.
     */
    public int request_code = 0;

    private Context currContext;

    /**
     * Opened once in the constructor and read only there, for the "account" and
     * "deviceapplyhostermobile" entries.
     */
    private SharedPreferences settings;

    //外部需要设置的参数
    private String deviceapplyid;

    /**
     * Starts from the stored preference, or "" when it is absent; only the getter and setter touch
     * it afterwards.
     */
    private String deviceapplyhostermobile;

    /**
     * The hosting view's callbacks. Most calls into it are null-checked, so a presenter built with
     * null still updates its own state.
     */
    private SHDevInstallPresenterInterface devInstallPresenterInterface;

    /**
     * Starts on the first page. trickAction, backTrickAction and the setter change it, and
     * getListItemType, ifDisplayTextType and backTrickAction read it.
     */
    private SHDEV_INSTALL_PAGE_INDEX currPageIndex;

    /**
     * First-page rows, rebuilt by setDevForInstallSchemaDetailEntity. Rows are addressed by
     * position, and position baseTextInfoItemsCount - 1 holds the merchant remark.
     */
    private List<SHDevCommListTextItemEntity> commListTextItemEntityList;

    /**
     * Devices appended page by page from the device-list response. executeCachAccountBind changes
     * entries in place, and getDeviceBindDataJsonStr serializes them for submission.
     */
    private List<SHDevForInstallDeviceListItemEntity> devForInstallDeviceListItemEntityList;

    /**
     * Cashier accounts for the bind page. lastSelectedCashAccountIndex indexes into this list, so
     * clearing the list also resets that index.
     */
    private List<SHDevCashAccountListItemEntity> cashAccountListItemEntityList;

    /**
     * Null until a schema response with data arrives. ifenableBind and
     * checkAllDeviceSetAccountBinded return false while it is null.
     */
    private SHDevForInstallSchemaDetailEntity devForInstallSchemaDetailEntity;

    /**
     * Both adapters are created lazily on first access and receive this presenter as their data
     * source.
     */
    private SHDevCommListAdapter commListAdapter1;
    private SHDevCommListAdapter commListAdapter2;

    /**
     * Set by updateTextItem when the remark row is edited and reset each time the rows are
     * rebuilt. performReqdevinstall sends the remark only while this is true.
     */
    private boolean ifMerchantMarkInfoConfiged = false;

    /**
     * Raised once by setDevForInstallSchemaDetailEntity: +1 in free mode gives 5 rows, and +3
     * otherwise gives 7. The first device row in the mixed list sits at this position.
     */
    private int baseTextInfoItemsCount = 2 + 1 + 1;//2基本信息 + 1商家备注 + 1设备单价在免费模式隐去了和实际暂时没有用到
    //所以baseTextInfoItemsCount在根据不同的申请页面，动态的变化。

    //是否重新设置基础的textItems个数，如果已经设置过，则不再去设置（因为，不同类型的显示是不一样的）
    private boolean baseTextInfoItemsCountFlag = false;

    private String  vericode;
    private String  imageVericode;
    /**
     * Starts from the "account" preference, or "" when that entry is absent.
     */
    private String  phoneNum;

    //当前请求的，绑定设备分页的页码
    private int currFetchedDevForInstallDeviceListDataPageIndex = -100;
    //下次请求的，绑定设备分页页码
    private int nextRuquestDevForInstallDeviceListDataPageIndex = -100;
    //判断是否还有更多的绑定设备数据
    private boolean ifHasMoreDevForInstallDeviceListData = false;

    //最后一次被选择的账户条目的Index值
    private int lastSelectedCashAccountIndex = -100;

    //当前请求的收银员账户，分页页码
    private int currFetchedCashAccountPageIndex = -100;
    //下次请求的，收银员账户分页的页码
    private int nextRequestCashAccountPageIndex = -100;
    //判断是否还有更多的，收银员账户数据
    private boolean ifHasMoreCashAccountData = false;

    //用来监听，设备绑定设备控件UI上，对商家是否绑定闭环资金账户情况的显示刷新。
    private boolean ifDeviceSelectedBindInfoNeedRefresh = false;

    //当前的极选程序中，点击的是第几个，设备列表中的条目
    private int cachedSelectedIndexForDevForInstallDeviceListItemEntityList;

    /**
     * The lists start empty, so the count getters return 0 before any data arrives, and the page
     * state starts on the first page. No request is sent here; loadDevBindData starts the network
     * flow.
     */
    public SHDevInstallPresenter(Context context, SHDevInstallPresenterInterface devInstallPresenterInterface, String deviceapplyid) {
        super(context);
        this.currContext = context;
        settings = currContext.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        this.phoneNum = settings.getString("account", "");
        this.deviceapplyhostermobile = settings.getString("deviceapplyhostermobile", "");
        this.deviceapplyid = deviceapplyid;
        this.devInstallPresenterInterface = devInstallPresenterInterface;

        commListTextItemEntityList = new ArrayList<SHDevCommListTextItemEntity>();
        devForInstallDeviceListItemEntityList = new ArrayList<SHDevForInstallDeviceListItemEntity>();
        cashAccountListItemEntityList = new ArrayList<SHDevCashAccountListItemEntity>();

        currPageIndex = SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one;
    }

    //是否可以进行绑定
    public boolean ifenableBind() {
        // Returns true only for the bind flag "1". A missing schema, a missing flag, "0" or any
        // other value gives false.
        if (devForInstallSchemaDetailEntity == null) {
            return false;
        }
        if (devForInstallSchemaDetailEntity.getIfbindaccount() == null) {
            return false;
        }
        //0-无需绑定；1-需要绑定
        if (devForInstallSchemaDetailEntity.getIfbindaccount().equals("1")) {
            return true;
        }
        return false;
    }

    //获取，是否需要进行设备绑定信息的刷新
    public boolean isIfDeviceSelectedBindInfoNeedRefresh() {
        return ifDeviceSelectedBindInfoNeedRefresh;
    }

    //获取返回，验证码需要的短信息类型
    public String getVericodeTypeStr() {
        // Reads the schema without a null check, so the schema must already be loaded. A null
        // smstype is returned as "".
        String smstype = devForInstallSchemaDetailEntity.getSmstype();
        if (smstype == null) {
            smstype = "";
        }
        return smstype;
    }

    //获取短信验证码输入页面，需要的属性值
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDeviceapplyhostermobile() {
        return deviceapplyhostermobile;
    }

    public void setDeviceapplyhostermobile(String deviceapplyhostermobile) {
        this.deviceapplyhostermobile = deviceapplyhostermobile;
    }

    public String getVericode() {
        return vericode;
    }

    public void setVericode(String vericode) {
        this.vericode = vericode;
    }

    public String getImageVericode() {
        return imageVericode;
    }

    public void setImageVericode(String imageVericode) {
        this.imageVericode = imageVericode;
    }

    //设置，设备绑定数据刷新开关
    public void setIfDeviceSelectedBindInfoNeedRefresh(boolean ifDeviceSelectedBindInfoNeedRefresh) {
        this.ifDeviceSelectedBindInfoNeedRefresh = ifDeviceSelectedBindInfoNeedRefresh;
    }

    //系统UI操作
    public enum SHDEV_INSTALL_TOUCH_ACTION {
        next_install_vericode,
        next_install_bindaccount,
        backto_install_submit_depth_one_fromvericode,
        backto_install_submit_depth_one_frombindaccount,
        finish_curractivity,
    }

    //系统页面状态：1：最主要的第一页；2：绑定账户rootview；3：输入短信验证码页面
    public enum SHDEV_INSTALL_PAGE_INDEX {
        install_page_submit_depth_one,
        install_page_bindaccount,
        install_page_vericode,
    }

    /**
     * Only the two forward actions are handled here; the back and finish values of the enum do
     * nothing in this method. The page state changes only after the navigation callback has been
     * made, and only when a callback object exists.
     */
    public void trickAction(SHDEV_INSTALL_TOUCH_ACTION install_touch_action) {
        if (install_touch_action == SHDEV_INSTALL_TOUCH_ACTION.next_install_vericode) {
            if (devInstallPresenterInterface != null) {
                //先，检查，是否所有的绑定设备的绑定情况都已经确定
                boolean ifAllDevideBinded = checkAllDeviceSetAccountBinded();
                if (ifAllDevideBinded) {
                    //进入验证码页面
                    devInstallPresenterInterface.nextTransferToInstallVericode();
                    //标记，系统正在  验证码界面
                    currPageIndex = SHDEV_INSTALL_PAGE_INDEX.install_page_vericode;
                } else {
                    Toast.makeText(getContext(), "还有设备未选择绑定账户", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (install_touch_action == SHDEV_INSTALL_TOUCH_ACTION.next_install_bindaccount) {
            if (devInstallPresenterInterface != null) {
                // When binding is not enabled, tapping a device row leaves the page as it is.
                if (ifenableBind()) {
                    devInstallPresenterInterface.nextTransferToBindCardSelectPage();
                    //标记，系统正在  绑定账户界面
                    currPageIndex = SHDEV_INSTALL_PAGE_INDEX.install_page_bindaccount;
                }
            }
        }
    }

    /**
     * Maps the back key to the current page. On the first page it finishes the activity; on the
     * other pages it returns to the first page and resets the state. As in trickAction, the state
     * is changed only when a callback object exists.
     */
    public void backTrickAction() {
        if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one) {
            if (devInstallPresenterInterface != null) {
                devInstallPresenterInterface.finishCurrActivity();
            }
        } else if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_bindaccount) {
            if (devInstallPresenterInterface != null) {
                //清除选择状态
                clearCashListSelectStatus();
                devInstallPresenterInterface.backToSubmitDepOneFromBindAccount();
                //修正页面状态
                currPageIndex = SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one;
            }
        } else if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_vericode) {
            if (devInstallPresenterInterface != null) {
                devInstallPresenterInterface.backToSubmitDepOneFromVericode();
                //修正页面状态
                currPageIndex = SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one;
            }
        }
    }

    //提交，第一极页面 使用presenter进行管理的adapter
    public SHDevCommListAdapter getCommListAdapter1() {
        // The adapter is created once and reused, so the instance the view holds is the same one
        // that cashListDidSelect notifies.
        if (commListAdapter1 == null) {
            commListAdapter1 = new SHDevCommListAdapter(currContext, this);
        }
        return commListAdapter1;
    }

    //绑定账户选择，第二极页面 使用presenter进行管理的adapter
    public SHDevCommListAdapter getCommListAdapter2() {
        // Used for the bind page's account list. cashListDidSelect refreshes this adapter after a
        // selection changes.
        if (commListAdapter2 == null) {
            commListAdapter2 = new SHDevCommListAdapter(currContext, this);
        }
        return commListAdapter2;
    }

    public SHDEV_INSTALL_PAGE_INDEX getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(SHDEV_INSTALL_PAGE_INDEX currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    public boolean isIfMerchantMarkInfoConfiged() {
        return ifMerchantMarkInfoConfiged;
    }

    public void setIfMerchantMarkInfoConfiged(boolean ifMerchantMarkInfoConfiged) {
        this.ifMerchantMarkInfoConfiged = ifMerchantMarkInfoConfiged;
    }

    public int getCachedSelectedIndexForDevForInstallDeviceListItemEntityList() {
        return cachedSelectedIndexForDevForInstallDeviceListItemEntityList;
    }

    public void setCachedSelectedIndexForDevForInstallDeviceListItemEntityList(int cachedSelectedIndexForDevForInstallDeviceListItemEntityList) {
        this.cachedSelectedIndexForDevForInstallDeviceListItemEntityList = cachedSelectedIndexForDevForInstallDeviceListItemEntityList;
    }

    //根据选中动作来进行，最后的页面处理
    public void operateItemSelectIndexForDepthOne(int currSelectIndex) {
        // Positions below baseTextInfoItemsCount are text rows and are ignored here. For example,
        // in paid mode the count is 7, so tapping position 9 stores device index 2 and asks to
        // open the bind page.
        if (currSelectIndex >= baseTextInfoItemsCount) {
            //记录，当前被选中的，设备绑定列表的，条目Index值
            cachedSelectedIndexForDevForInstallDeviceListItemEntityList = currSelectIndex - baseTextInfoItemsCount;
            trickAction(SHDEV_INSTALL_TOUCH_ACTION.next_install_bindaccount);
        }
    }

    public int getLastSelectedCashAccountIndex() {
        return lastSelectedCashAccountIndex;
    }

    public void setLastSelectedCashAccountIndex(int lastSelectedCashAccountIndex) {
        this.lastSelectedCashAccountIndex = lastSelectedCashAccountIndex;
    }

    public int getCurrFetchedCashAccountPageIndex() {
        return currFetchedCashAccountPageIndex;
    }

    public void setCurrFetchedCashAccountPageIndex(int currFetchedCashAccountPageIndex) {
        this.currFetchedCashAccountPageIndex = currFetchedCashAccountPageIndex;
    }

    public boolean isIfHasMoreCashAccountData() {
        return ifHasMoreCashAccountData;
    }

    public void setIfHasMoreCashAccountData(boolean ifHasMoreCashAccountData) {
        this.ifHasMoreCashAccountData = ifHasMoreCashAccountData;
    }

    public int getCurrFetchedDevForInstallDeviceListDataPageIndex() {
        return currFetchedDevForInstallDeviceListDataPageIndex;
    }

    public void setCurrFetchedDevForInstallDeviceListDataPageIndex(int currFetchedDevForInstallDeviceListDataPageIndex) {
        this.currFetchedDevForInstallDeviceListDataPageIndex = currFetchedDevForInstallDeviceListDataPageIndex;
    }

    public boolean isIfHasMoreDevForInstallDeviceListData() {
        return ifHasMoreDevForInstallDeviceListData;
    }

    public void setIfHasMoreDevForInstallDeviceListData(boolean ifHasMoreDevForInstallDeviceListData) {
        this.ifHasMoreDevForInstallDeviceListData = ifHasMoreDevForInstallDeviceListData;
    }

    //================ 数据层 =======================

    public void clearTextItemList() {
        if (commListTextItemEntityList != null) {
            commListTextItemEntityList.clear();
        }
    }

    /**
     * Also resets the selection and the current page marker to -100, so a previously selected
     * index can't point into a refilled list.
     */
    public void clearCashAccountList() {
        if (cashAccountListItemEntityList != null) {
            cashAccountListItemEntityList.clear();
        }
        lastSelectedCashAccountIndex = -100;
        currFetchedCashAccountPageIndex = -100;
    }

    /**
     * Resets only the current page marker; the next-page index and the has-more flag keep their
     * values.
     */
    public void clearDevForInstallDeviceListItemEntityList() {
        if (devForInstallDeviceListItemEntityList != null) {
            devForInstallDeviceListItemEntityList.clear();
        }
        currFetchedDevForInstallDeviceListDataPageIndex = -100;
    }

    /**
     * Appends to the end of the list, so the order of the calls decides row positions. The list is
     * recreated if it is null.
     */
    public void addTextItem(String key, String value, boolean ifValueEditable) {
        SHDevCommListTextItemEntity textItemEntity = new SHDevCommListTextItemEntity();
        textItemEntity.setKey(key);
        textItemEntity.setValue(value);
        textItemEntity.setIfValueEditable(ifValueEditable);
        if (commListTextItemEntityList == null) {
            commListTextItemEntityList = new ArrayList<SHDevCommListTextItemEntity>();
        }
        commListTextItemEntityList.add(textItemEntity);
    }

    public void addTextItem(SHDevCommListTextItemEntity textItemEntity) {
        if (commListTextItemEntityList == null) {
            commListTextItemEntityList = new ArrayList<SHDevCommListTextItemEntity>();
        }
        commListTextItemEntityList.add(textItemEntity);
    }

    /**
     * Appends the page after the rows already held. Callers in this class pass only non-empty
     * pages.
     */
    public void addCashAccountItemFromList(List<SHDevCashAccountListItemEntity> cashAccountListItemEntityArray) {
        if (cashAccountListItemEntityList == null) {
            cashAccountListItemEntityList = new ArrayList<SHDevCashAccountListItemEntity>();
        }
        cashAccountListItemEntityList.addAll(cashAccountListItemEntityArray);
    }

    /**
     * Appends the page in order, so device index i matches mixed-list position
     * baseTextInfoItemsCount + i.
     */
    public void addDevForInstallDeviceListItemFromList(List<SHDevForInstallDeviceListItemEntity> devForInstallDeviceListItemArray) {
        if (devForInstallDeviceListItemEntityList == null) {
            devForInstallDeviceListItemEntityList = new ArrayList<SHDevForInstallDeviceListItemEntity>();
        }
        devForInstallDeviceListItemEntityList.addAll(devForInstallDeviceListItemArray);
    }

    public int getTextItemsCount() {
        if (commListTextItemEntityList == null) {
            return 0;
        }
        return commListTextItemEntityList.size();
    }

    public int getCashAccountItemsCount() {
        if (cashAccountListItemEntityList == null) {
            return 0;
        }
        return cashAccountListItemEntityList.size();
    }

    @Override
    public int getDevForInstallDeviceListItemsCount() {
        if (devForInstallDeviceListItemEntityList == null) {
            return 0;
        }
        return devForInstallDeviceListItemEntityList.size();
    }

    @Override
    public SHDevCommListTextItemEntity getCommTextItemEntity(int index) {
        return getTextItemEntity(index);
    }

    @Override
    public SHDevForInstallDeviceListItemEntity getDevForInstallDeviceListItemEntity(int index) {
        return getDevforInstallDeviceListItementity1(index);
    }

    @Override
    public SHDevCashAccountListItemEntity getCashAccountListItemEntity(int index) {
        return getCashAccountItemEntity(index);
    }

    /**
     * Returns null when the list is missing or the index is at or past the end.
     */
    public SHDevCommListTextItemEntity getTextItemEntity(int index) {
        if (commListTextItemEntityList == null) {
            return null;
        }
        if (commListTextItemEntityList.size() <= index) {
            return null;
        }
        return commListTextItemEntityList.get(index);
    }

    //更新（- - ） 商家服务标记data里的值
    public boolean updateTextItem(String value, int index) {
        if (commListTextItemEntityList == null || commListTextItemEntityList.size() <= index || index < 0) {
            return false;
        }

        commListTextItemEntityList.get(index).setValue(value);

        if ((baseTextInfoItemsCount - 1) == index) {
            //判断，标识商家备注信息被赋值
            ifMerchantMarkInfoConfiged = true;
        }

        return true;
    }

    //获取（- - ）商家服务标记data里的值
    public String getCachedMarkStr() {
        // Reads the remark only while the list holds exactly the base rows; otherwise it returns
        // "". An unedited remark row still holds its placeholder text, so callers check
        // ifMerchantMarkInfoConfiged first.
        if (commListTextItemEntityList != null && commListTextItemEntityList.size() == baseTextInfoItemsCount) {
            SHDevCommListTextItemEntity markItem = commListTextItemEntityList.get(baseTextInfoItemsCount - 1);
            if (markItem != null) {
                return markItem.getValue();
            }
        }
        return "";
    }

    /**
     * Returns null when the list is missing or the index is at or past the end.
     */
    public SHDevCashAccountListItemEntity getCashAccountItemEntity(int index) {
        if (cashAccountListItemEntityList == null) {
            return null;
        }
        if (cashAccountListItemEntityList.size() <= index) {
            return null;
        }

        return cashAccountListItemEntityList.get(index);
    }

    /**
     * Returns null when the list is missing or the index is at or past the end.
     */
    public SHDevForInstallDeviceListItemEntity getDevforInstallDeviceListItementity1(int index) {
        if (devForInstallDeviceListItemEntityList == null) {
            return null;
        }
        if (devForInstallDeviceListItemEntityList.size() <= index) {
            return null;
        }

        return devForInstallDeviceListItemEntityList.get(index);
    }

    /**
     * Stores the schema, may patch its fee fields, sizes the first-page row count, and rebuilds
     * the rows. Each call replaces every row, so any remark already typed is lost and
     * ifMerchantMarkInfoConfiged goes back to false.
     */
    public void setDevForInstallSchemaDetailEntity(SHDevForInstallSchemaDetailEntity devForInstallSchemaDetailEntity) {
        this.devForInstallSchemaDetailEntity = devForInstallSchemaDetailEntity;

        /***********临时添加一个逻辑，直接修改掉数据的内容*******/
        if ((this.devForInstallSchemaDetailEntity.getFeetype() == null || this.devForInstallSchemaDetailEntity.getFeetype().equals("")) && Config.DEVICEAPPLY_BUSINESS_FEE_PROTOCOL_DEBUG) {
            //0-免费；1-购买；2-押金；
            this.devForInstallSchemaDetailEntity.setFeetype("2");
            this.devForInstallSchemaDetailEntity.setUniteprice("102");
            //申请数量缺失时，默认是0
            if (this.devForInstallSchemaDetailEntity.getApplycount() == null || this.devForInstallSchemaDetailEntity.getApplycount().equals("")) {
                this.devForInstallSchemaDetailEntity.setApplycount("0");
            }
            //总价
            this.devForInstallSchemaDetailEntity.setTotalprices("" + Integer.valueOf(this.devForInstallSchemaDetailEntity.getApplycount()) * Integer.valueOf(this.devForInstallSchemaDetailEntity.getUniteprice()));
        }
        /********************************************************/

        //构建第一级页面的条目，内容
        if ("0".equals(devForInstallSchemaDetailEntity.getFeetype())) {
            // A missing fee type is treated as a paid mode. The count
            // grows only for the first schema. The flag stops later calls from adding again, so a
            // later schema with a different fee type keeps the row count set by the first one.
            if (!baseTextInfoItemsCountFlag) {
                baseTextInfoItemsCount = baseTextInfoItemsCount + 1;
                baseTextInfoItemsCountFlag = true;
            }
        } else {
            if (!baseTextInfoItemsCountFlag) {
                baseTextInfoItemsCount = baseTextInfoItemsCount + 3;
                baseTextInfoItemsCountFlag = true;
            }
        }

        // Clearing first keeps the row count equal to baseTextInfoItemsCount, which
        // getCachedMarkStr depends on.
        if (commListTextItemEntityList != null) {
            commListTextItemEntityList.clear();
        }
        ifMerchantMarkInfoConfiged = false;
        // Row i is built for position i. Rows 0 to 3 are shop, device type, fee mode and count.
        // Row 4 is the remark in free mode and the unit price otherwise, and rows 5 and 6 (total
        // and remark) exist only in the 7-row layout.
        for (int i = 0; i < baseTextInfoItemsCount; i++) {
            SHDevCommListTextItemEntity commListTextItemEntity = new SHDevCommListTextItemEntity();
            if (i == 0) {//申请门店
                commListTextItemEntity.setKey("申请门店:");
                commListTextItemEntity.setValue(devForInstallSchemaDetailEntity.getShopname());
            } else if (i == 1) {//设备型号名
                commListTextItemEntity.setKey("设备型号:");
                commListTextItemEntity.setValue(devForInstallSchemaDetailEntity.getDevicetypename());
            } else if (i == 2) {//0-免费；1-购买；2-押金；
                commListTextItemEntity.setKey("付费模式:");
                // A fee type other than "0", "1" or "2" leaves this row's value unset.
                if ("0".equals(devForInstallSchemaDetailEntity.getFeetype())) {
                    commListTextItemEntity.setValue("免费");
                } else if ("1".equals(devForInstallSchemaDetailEntity.getFeetype())) {
                    commListTextItemEntity.setValue("购买");
                } else if ("2".equals(devForInstallSchemaDetailEntity.getFeetype())) {
                    commListTextItemEntity.setValue("押金");
                }
            } else if (i == 3) {//申请数量
                commListTextItemEntity.setKey("申请数量:");
                commListTextItemEntity.setValue(devForInstallSchemaDetailEntity.getApplycount());
            } else if (i == 4) {
                // In free mode the remark is the fifth and last row, so updateTextItem and
                // getCachedMarkStr find it at baseTextInfoItemsCount - 1 = 4.
                if ("0".equals(devForInstallSchemaDetailEntity.getFeetype())) {//免费模式下是 商家备注
                    commListTextItemEntity.setIfValueEditable(true);
                    commListTextItemEntity.setKey("商家备注:");
                    commListTextItemEntity.setValue("点击添加备注");
                } else {
                    commListTextItemEntity.setKey("设备单价:");
                    commListTextItemEntity.setValue(devForInstallSchemaDetailEntity.getUniteprice());
                }
            } else if (i == 5) {
                commListTextItemEntity.setKey("设备总价:");
                commListTextItemEntity.setValue(devForInstallSchemaDetailEntity.getTotalprices());
            } else if (i == 6) {//商家备注
                commListTextItemEntity.setIfValueEditable(true);
                commListTextItemEntity.setKey("商家备注:");
                commListTextItemEntity.setValue("点击添加备注");
            }
            addTextItem(commListTextItemEntity);
        }
    }

    //是否所有的设备，都填选了绑定账户（检查填选结果）
    public boolean checkAllDeviceSetAccountBinded() {
        // Returns false without a schema or bind flag, and true when the flag is "0". For any
        // other flag it needs a non-empty device list in which each entry is non-null with a
        // non-empty bindaccountid. For example, three devices where one id is "" give false.
        if (devForInstallSchemaDetailEntity == null) {
            return false;
        }
        if (devForInstallSchemaDetailEntity.getIfbindaccount() == null) {
            return false;
        }
        //无需绑定
        if (devForInstallSchemaDetailEntity.getIfbindaccount().equals("0")) {
            return true;
        }
        //需要绑定的逻辑
        if (devForInstallDeviceListItemEntityList == null) {
            return false;
        }
        if (devForInstallDeviceListItemEntityList.size() == 0) {
            return false;
        }
        for (SHDevForInstallDeviceListItemEntity itemEntity : devForInstallDeviceListItemEntityList) {
            if (itemEntity == null) {
                return false;
            }
            //0-无需绑定；1-需要绑定
            if (devForInstallSchemaDetailEntity.getIfbindaccount().equals("0")) {
                continue;
            }
            //需要绑定时，验证此设备的绑定账户是否被赋值
            if (itemEntity.getBindaccountid() == null || itemEntity.getBindaccountid().equals("")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Serializes the devices as a JSON array of {"devserinum","cashaccountid"} objects by string
     * concatenation, inserting the values as-is. An empty or missing list yields "" rather than
     * "[]". For example, devices A1 with id 7 and B2 with id 9 give
     * [{"devserinum":"A1","cashaccountid":"7"},{"devserinum":"B2","cashaccountid":"9"}].
     */
    private String getDeviceBindDataJsonStr() {
        if (devForInstallDeviceListItemEntityList == null || devForInstallDeviceListItemEntityList.size() == 0) {
            return "";
        }
        String resultStr = "[";
        for (SHDevForInstallDeviceListItemEntity itemEntity : devForInstallDeviceListItemEntityList) {
            // While the result is still "[", no element has been written, so the first object goes
            // in without a leading comma.
            if (resultStr.equals("[")) {
                resultStr = resultStr + "{\"devserinum\":\"" + itemEntity.getDevserinum() + "\"," + "\"cashaccountid\":\"" + itemEntity.getBindaccountid() + "\"}";
            } else {
                resultStr = resultStr + "," + "{\"devserinum\":\"" + itemEntity.getDevserinum() + "\"," + "\"cashaccountid\":\"" + itemEntity.getBindaccountid() + "\"}";
            }
        }
        resultStr = resultStr + "]";
        return resultStr;
    }

    //================ 网络层 (这里是绑定页面，账户订单列表接口) =============================
    public void loadCashListData() {
        boolean ifLoading = true;
        //需要刷新
        int pageIndex = 1;
        performRequestFetcurrincludedcasherlist(ifLoading, pageIndex);
    }

    /**
     * Pull-to-refresh of page 1 without the loading indicator. The handler replaces the list
     * because ifLoading is false and the page is 1.
     */
    public void refreshCashListData() {
        boolean ifLoading = false;
        //需要刷新
        int pageIndex = 1;
        performRequestFetcurrincludedcasherlist(ifLoading, pageIndex);
    }

    /**
     * Requests the page number the last response returned in p. Before any such response this
     * value is -100.
     */
    public void loadMoreCashListData() {
        boolean ifLoading = false;
        //不需要刷新
        int pageIndex = nextRequestCashAccountPageIndex;
        performRequestFetcurrincludedcasherlist(ifLoading, pageIndex);
    }

    //负值 = 未选择; >= 0 = 已选择
    public void cashListDidSelect(int index) {
        // Keeps one selection at a time. Tapping the already selected index does nothing, and a
        // new index clears the old entry's flag first. The index must be within the list, because
        // the entity returned is used without a null check.
        SHDevCashAccountListItemEntity currSelectedEntity = getCashAccountItemEntity(index);

        if (lastSelectedCashAccountIndex < 0) {
            currSelectedEntity.setIfSelected(true);

            //更新最后一次选择的Index值
            lastSelectedCashAccountIndex = index;

            //刷新列表控件
            getCommListAdapter2().notifyDataSetChanged();
        } else if (index != lastSelectedCashAccountIndex) {
            //清除掉上一个Select状态
            getCashAccountItemEntity(lastSelectedCashAccountIndex).setIfSelected(false);

            currSelectedEntity.setIfSelected(true);

            //更新最后一次选择的Index值
            lastSelectedCashAccountIndex = index;

            //刷新列表控件
            getCommListAdapter2().notifyDataSetChanged();
        }
    }

    //清除当前账户选择状态
    public void clearCashListSelectStatus() {
        // Does nothing when no account is selected. It doesn't notify the adapter, because the
        // caller leaves the bind page right after.
        if (lastSelectedCashAccountIndex >= 0) {
            //清除掉上一个Select状态
            getCashAccountItemEntity(lastSelectedCashAccountIndex).setIfSelected(false);
            //恢复，不选择状态
            lastSelectedCashAccountIndex = -100;
        }
    }

    //执行，闭环账户和最后绑定结果的逻辑填写动作
    public void executeCachAccountBind() {
        // Copies the selected account's name, display name and id into the device picked on the
        // first page. Without a selection nothing changes. The cached device index must be valid
        // for the device list, which List.get enforces by throwing. The id written here is what
        // checkAllDeviceSetAccountBinded and the submit JSON read.
        if (lastSelectedCashAccountIndex >= 0) {
            //把选中的账户信息填写到当前选中的设备数据里面
            SHDevForInstallDeviceListItemEntity currDevForInstallDeviceListItemEntity = devForInstallDeviceListItemEntityList.get(cachedSelectedIndexForDevForInstallDeviceListItemEntityList);
            SHDevCashAccountListItemEntity cashAccountListItemEntity = getCashAccountItemEntity(lastSelectedCashAccountIndex);

            currDevForInstallDeviceListItemEntity.setBindaccount(cashAccountListItemEntity.getCasheraccount());
            currDevForInstallDeviceListItemEntity.setBindaccountdisplayname(cashAccountListItemEntity.getCasherdisplayname());

            currDevForInstallDeviceListItemEntity.setBindaccountid(cashAccountListItemEntity.getCasherid());
        }
    }

    /**
     * Without a network it shows a toast and returns before any loading or completion callback
     * runs. The requested page is recorded before sending, so the handler can tell a page-1
     * refresh from an append. The response reaches handleResponseFetcurrincludedcasherlist with
     * the same ifLoading.
     */
    private void performRequestFetcurrincludedcasherlist(boolean ifLoading, int paraP) {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.showInstallLoading();
            }
        }

        //标记，当前模式（分页数据加载模式）
        currFetchedCashAccountPageIndex = paraP;

        //构造请求体
        FetcurrincludedcasherlistRequest fetcurrincludedcasherlistRequest = new FetcurrincludedcasherlistRequest(context);
        fetcurrincludedcasherlistRequest.setP("" + paraP);

        RequestManager.getInstance().doRequest(context, fetcurrincludedcasherlistRequest, new ResponseListener<FetcurrincludedcasherlistResponse>() {
            @Override
            public void onResponse(FetcurrincludedcasherlistResponse response) {
                handleResponseFetcurrincludedcasherlist(ifLoading, response);
            }
        });
    }

    /**
     * Hides the loader only if this request showed it. It then updates paging from p, and replaces
     * or appends the account list. On failure, a missing business block or an empty page, it
     * leaves the cached rows alone and shows the empty view only when nothing is cached.
     */
    private void handleResponseFetcurrincludedcasherlist(boolean ifLoading, FetcurrincludedcasherlistResponse response) {
        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.hideInstallLoading();
            }
        }

        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetcurrincludedcasherlistResponse.Business business = response.getBusiness();
                if (business != null) {
                    //解析，business值，获取必要数据
                    //解析，分页相关数据
                    //1.解析P值域，判断是否还有下一页
                    String p = business.getP();
                    // A non-empty p both means another page exists and gives its number. For
                    // example, p "3" makes the next load-more request page 3. A non-numeric p
                    // makes Integer.parseInt throw.
                    if (p != null && !p.equals("")) {
                        ifHasMoreCashAccountData = true;
                        nextRequestCashAccountPageIndex = Integer.parseInt(p);
                    } else {
                        ifHasMoreCashAccountData = false;
                    }

                    //解析，列表数据
                    if (business.getDatalist() != null) {
                        List<SHDevCashAccountListItemEntity> cashAccountListItemEntities = business.getDatalist();

                        if (cashAccountListItemEntities != null && cashAccountListItemEntities.size() > 0) {
                            //隐去空页面
                            devInstallPresenterInterface.ifShowCashAccountDataEmptyView(false);

                            // A page-1 result without the loading indicator replaces the list.
                            // clearCashAccountList sets the page marker to -100, so the marker is
                            // put back to 1 afterwards.
                            if (!ifLoading && currFetchedCashAccountPageIndex == 1) {
                                //页码等于1，则承载了刷新动作，则先把缓存的数据清掉
                                clearCashAccountList();
                                //重置最后选择Index值
                                lastSelectedCashAccountIndex = -100;
                                //更正默认索引值
                                currFetchedCashAccountPageIndex = 1;
                            }
                            // An initial load also replaces the list. clearCashAccountList has
                            // already reset the selection to -100.
                            if (ifLoading) {
                                //承载了加载动作，则先把缓存的数据清掉
                                clearCashAccountList();
                                //更正默认索引值
                                currFetchedCashAccountPageIndex = 1;
                            }
                            //页码大于1，说明这是后续请求回来的数据（就是在追加数据）
                            addCashAccountItemFromList(cashAccountListItemEntities);

                            if (devInstallPresenterInterface != null) {
                                devInstallPresenterInterface.reloadCachAccountListData();
                            }
                        } else {
                            //当前请求到的数据为空，则看本地的ItemsCount是不是为空
                            if (getCashAccountItemsCount() <= 0) {
                                if (devInstallPresenterInterface != null) {
                                    devInstallPresenterInterface.ifShowCashAccountDataEmptyView(true);
                                }
                            }
                        }
                    }
                } else {
                    Tools.toast(context, "data error.");
                }
            } else {
                // A server error keeps any rows already shown. It falls back to the generic
                // network-error string when the server sends no text.
                if (getCashAccountItemsCount() <= 0) {
                    if (devInstallPresenterInterface != null) {
                        devInstallPresenterInterface.ifShowCashAccountDataEmptyView(true);
                    }
                }
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = context.getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            if (devInstallPresenterInterface != null) {
                devInstallPresenterInterface.ifShowCashAccountDataEmptyView(true);
            }
            Tools.toast(context, context.getString(R.string.str_netError));
        }

        //停止刷新动画,完成加载动作
        if (devInstallPresenterInterface != null) {
            devInstallPresenterInterface.refreshCashAccountListDataComplete();
            devInstallPresenterInterface.loadMoreCashAccountListDataComplete();
        }
    }

    //================ 网络层 (页面横跨到=》设备列表 和 设备绑定请求) ==========================
    public void loadDevBindData() {
        // Starts with the schema request. The device-list request, if any, is sent from the schema
        // handler using the same ifLoading.
        boolean ifLoading = true;
        //需要刷新
        performRequestFetdevforinstallschema(ifLoading);
    }

    public void refreshDevBindData() {
        boolean ifLoading = false;
        //需要刷新
        performRequestFetdevforinstallschema(ifLoading);
    }

    /**
     * Skips the schema and asks for the device page that the last device-list response returned.
     * The page is -100 if no p has been received.
     */
    public void loadMoreDevBindData() {
        boolean ifLoading = false;
        //不需要刷新
        int pageIndex = nextRuquestDevForInstallDeviceListDataPageIndex;
        performRequestFetdevforinstalldeviceinfolist(ifLoading, pageIndex);
    }

    /**
     * Without a network it shows a toast and returns before any callbacks run. The application id
     * is the only parameter this request sets.
     */
    private void performRequestFetdevforinstallschema(boolean ifLoading) {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.showInstallLoading();
            }
        }

        //构造请求体
        FetdevforinstallschemaRequest fetdevforinstallschemaRequest = new FetdevforinstallschemaRequest(context);
        fetdevforinstallschemaRequest.setDeviceapplyid(deviceapplyid);

        RequestManager.getInstance().doRequest(context, fetdevforinstallschemaRequest, new ResponseListener<FetdevforinstallschemaResponse>() {
            @Override
            public void onResponse(FetdevforinstallschemaResponse response) {
                handleResponseFetdevforinstallschema(ifLoading, response);
            }
        });
    }

    /**
     * Hides the loader this request showed. If the device list is then chained with ifLoading
     * true, that request shows the loader again and its own handler hides it. Every branch that
     * sends no further request calls both completion callbacks itself.
     */
    private void handleResponseFetdevforinstallschema(boolean ifLoading, FetdevforinstallschemaResponse response) {
        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.hideInstallLoading();
            }
        }

        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevforinstallschemaResponse.Business business = response.getBusiness();
                if (business != null) {
                    //解析，business值，获取必要数据
                    SHDevForInstallSchemaDetailEntity dataSchemaDetailEntity = business.getData();
                    if (dataSchemaDetailEntity != null) {

                        // The rows are rebuilt first, so baseTextInfoItemsCount is final before
                        // any device rows are placed after it.
                        setDevForInstallSchemaDetailEntity(dataSchemaDetailEntity);

                        if (devForInstallSchemaDetailEntity.getIfbindaccount() != null) {
                            //0-无需绑定；1-需要绑定
                            if (devForInstallSchemaDetailEntity.getIfbindaccount().equals("1")) {
                                //关键步骤，先请求设备绑定状态
                                int pageIndex = 1;
                                //需要刷新
                                performRequestFetdevforinstalldeviceinfolist(ifLoading, pageIndex);
                            } else {
                                // When binding isn't required,
                                // Config.DEVAPPLY_INSTALL_IFNEEDONLY_BINDINFO decides whether the
                                // device list is still fetched.
                                if (Config.DEVAPPLY_INSTALL_IFNEEDONLY_BINDINFO) {
                                    //需要刷新
                                    int pageIndex = 1;
                                    performRequestFetdevforinstalldeviceinfolist(ifLoading, pageIndex);
                                } else {

                                    // No further request is sent here, so the refresh and
                                    // load-more states are completed directly.
                                    if (devInstallPresenterInterface != null) {
                                        devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                                        devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
                                    }
                                }
                            }
                        } else {
                            if (devInstallPresenterInterface != null) {
                                devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                                devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
                            }
                        }
                    } else {
                        if (devInstallPresenterInterface != null) {
                            devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                            devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
                        }
                    }
                } else {
                    Tools.toast(context, "data error.");
                    if (devInstallPresenterInterface != null) {
                        devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                        devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
                    }
                }
            } else {
                //先停止动画
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = context.getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
                if (devInstallPresenterInterface != null) {
                    devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                    devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
                }
            }
        } else {
            //先停止动画
            Tools.toast(context, context.getString(R.string.str_netError));
            if (devInstallPresenterInterface != null) {
                devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
                devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
            }
        }
    }

    /**
     * Follows the same pattern as the cash-account request, adding the application id. The page
     * marker is recorded before sending so the handler can detect a page-1 refresh.
     */
    private void performRequestFetdevforinstalldeviceinfolist(boolean ifLoading, int paraP) {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.showInstallLoading();
            }
        }

        //标记，当前模式（分页数据加载模式）
        currFetchedDevForInstallDeviceListDataPageIndex = paraP;

        //构造请求体
        FetdevforinstalldeviceinfolistRequest fetdevforinstalldeviceinfolistRequest = new FetdevforinstalldeviceinfolistRequest(context);
        fetdevforinstalldeviceinfolistRequest.setP("" + paraP);
        fetdevforinstalldeviceinfolistRequest.setDeviceapplyid(deviceapplyid);

        RequestManager.getInstance().doRequest(context, fetdevforinstalldeviceinfolistRequest, new ResponseListener<FetdevforinstalldeviceinfolistResponse>() {
            @Override
            public void onResponse(FetdevforinstalldeviceinfolistResponse response) {
                handleResponseFetdevforinstalldeviceinfolist(ifLoading, response);
            }
        });
    }

    /**
     * Updates paging from p and appends the returned devices. Only a non-loading page-1 result
     * clears the list first, so an initial load with ifLoading true appends to whatever list is
     * held. An empty page or an error leaves the current devices in place and has no empty-view
     * handling.
     */
    private void handleResponseFetdevforinstalldeviceinfolist(boolean ifLoading, FetdevforinstalldeviceinfolistResponse response) {
        if (devInstallPresenterInterface != null) {
            if (ifLoading) {
                devInstallPresenterInterface.hideInstallLoading();
            }
        }

        if (response != null) {
            if ("0".equals(response.getRet())) {
                FetdevforinstalldeviceinfolistResponse.Business business = response.getBusiness();
                if (business != null) {
                    //解析，business值，获取必要数据
                    //解析，分页相关数据
                    //1.解析P值域，判断是否还有下一页
                    String p = business.getP();
                    // A non-empty p means more devices exist, and its number is stored for
                    // loadMoreDevBindData; Integer.parseInt throws if p is not numeric.
                    if (p != null && !p.equals("")) {
                        ifHasMoreDevForInstallDeviceListData = true;
                        nextRuquestDevForInstallDeviceListDataPageIndex = Integer.parseInt(p);
                    } else {
                        ifHasMoreDevForInstallDeviceListData = false;
                    }

                    //2.解析P值域下面的列表数据
                    if (business.getDatalist() != null) {
                        List<SHDevForInstallDeviceListItemEntity> devForInstallDeviceListItemEntities = business.getDatalist();

                        if (devForInstallDeviceListItemEntities != null && devForInstallDeviceListItemEntities.size() > 0) {

                            // clearDevForInstallDeviceListItemEntityList resets the marker to
                            // -100, so it is restored to 1 here.
                            if (!ifLoading && currFetchedDevForInstallDeviceListDataPageIndex == 1) {
                                //页码等于1，则承载了刷新动作，则先把缓存的数据清掉
                                clearDevForInstallDeviceListItemEntityList();
                                //更正默认索引值
                                currFetchedDevForInstallDeviceListDataPageIndex = 1;

                            }
                            //页码大于1，说明这是后续请求回来的数据（就是在追加数据）
                            addDevForInstallDeviceListItemFromList(devForInstallDeviceListItemEntities);

                            if (devInstallPresenterInterface != null) {
                                devInstallPresenterInterface.reloadDevForInstallDeviceBindedInfoListData();
                            }
                        }
                    }
                } else {
                    Tools.toast(context, "data error.");
                }
            } else {
                //先停止动画
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = context.getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, context.getString(R.string.str_netError));
        }

        //停止刷新动画,完成加载动作
        if (devInstallPresenterInterface != null) {
            devInstallPresenterInterface.refreshDevForInstallDeviceBindedInfoListDataComplete();
            devInstallPresenterInterface.loadMoreDevForInstallDeviceBindedInfoListDataComplete();
        }
    }

    //================ 网络层 (确定最有的提交请求reqdevinstall) ==========================
    public void requestSubmitInstallRequest() {
        //申请安装
        performReqdevinstall();
    }

    /**
     * Submits the application id, the remark, the partner id, the bind flag and the
     * device-to-account JSON, with the loader shown until the response arrives.
     */
    public void performReqdevinstall() {
        if (!Tools.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
            return;
        }

        // The schema must be loaded before submitting, because its partner id and bind flag are
        // read directly. The remark is sent only after the merchant has edited it, otherwise it
        // is "". A null bind flag is sent as "".
        if (devInstallPresenterInterface != null) {
            devInstallPresenterInterface.showInstallLoading();
        }

        //构造请求体
        ReqdevinstallRequest reqdevinstallRequest = new ReqdevinstallRequest(context);
        //1.必须参数
        reqdevinstallRequest.setDeviceapplyid(deviceapplyid);
        //2.商家标记=>数据（商家备注信息）
        reqdevinstallRequest.setRemarkformerchant(ifMerchantMarkInfoConfiged ? getCachedMarkStr() : "");
        //3.服务类型=>
        reqdevinstallRequest.setPartnerid(devForInstallSchemaDetailEntity.getPartnerid());
        //4.是否需要绑定账户
        String ifBindAccountStr = devForInstallSchemaDetailEntity.getIfbindaccount();
        if (ifBindAccountStr == null) {
            ifBindAccountStr = "";
        }
        reqdevinstallRequest.setIfbindaccount(ifBindAccountStr);
        //5.绑定数据，通过拼接封装到了请求体内
        String bindAccountJsonStr = "";
        if (devForInstallSchemaDetailEntity != null) {
            // getDeviceBindDataJsonStr gives "" when no devices were fetched, as when binding is
            // not required and the device list was never requested.
            bindAccountJsonStr = getDeviceBindDataJsonStr();
        }
        reqdevinstallRequest.setBindaccountjsonstr(bindAccountJsonStr);

        RequestManager.getInstance().doRequest(context, reqdevinstallRequest, new ResponseListener<ReqdevinstallResponse>() {
            @Override
            public void onResponse(ReqdevinstallResponse reqdevinstallResponse) {
                handleResponseReqdevinstall(reqdevinstallResponse);
            }
        });
    }

    /**
     * On success it toasts and tells the view. On any failure it shows the server text or the
     * generic error, and the view stays on its page so the user can submit again.
     */
    private void handleResponseReqdevinstall(ReqdevinstallResponse response) {
        if (devInstallPresenterInterface != null) {
            devInstallPresenterInterface.hideInstallLoading();
        }

        if (response != null) {
            if ("0".equals(response.getRet())) {
                Tools.toast(context, "请求提交成功");

                if (devInstallPresenterInterface != null) {
                    devInstallPresenterInterface.devInstallSuccess();
                }
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = context.getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, context.getString(R.string.str_netError));
        }
    }

    /**
     * Returns "4" on the first page, "2" on the bind page and "" on the verification page. The
     * adapter chooses its row layout from these codes.
     */
    @Override
    public String getListItemType() {
        if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one) {
            return "4";
        }

        if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_bindaccount) {
            return "2";
        }

        return "";
    }

    @Override
    public boolean ifNeedBindAccount() {
        return ifenableBind();
    }

    @Override
    public int getCommListTextItemsCount() {
        return getTextItemsCount();
    }

    @Override
    public int getCashAccountListItemsCount() {
        return getCashAccountItemsCount();
    }

    /**
     * The first-page list is the text rows followed by the devices. For example, 7 text rows and 3
     * devices give 10 positions, with the devices at positions 7 to 9.
     */
    @Override
    public int getItemsCountForMixTexttypeAndDeviceType() {
        int textItemsCount = getTextItemsCount();
        int deviceCount = getDevForInstallDeviceListItemsCount();
        return textItemsCount + deviceCount;
    }

    @Override
    public boolean ifDisplayTextType(int index) {
        if (currPageIndex == SHDEV_INSTALL_PAGE_INDEX.install_page_submit_depth_one) {
            if (index < getTextItemsCount()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int getBusinessType() {
        return request_code;
    }

    @Override
    public void transferToEditPage() {
        if (devInstallPresenterInterface != null) {
            devInstallPresenterInterface.nextTransferToSingleEditPage();
        }
    }

    @Override
    public int getStatusListItemsCount() {
        return 0;
    }

    @Override
    public SHDevApplyStatusListItemEntity getStatusListItemEntity(int index) {
        return null;
    }

    //sub - interface
    public interface SHDevInstallPresenterInterface {

        /**
         * Paired with hideInstallLoading: the list requests show the loader only when ifLoading is
         * true, while the submit request shows it on every call.
         */
        void showInstallLoading();

        void hideInstallLoading();

        void nextTransferToBindCardSelectPage();

        void nextTransferToInstallVericode();

        void nextTransferToSingleEditPage();

        void backToSubmitDepOneFromBindAccount();

        void backToSubmitDepOneFromVericode();

        void finishCurrActivity();

        /**
         * Called with true when a cash-account fetch fails or returns nothing while no accounts
         * are cached, and with false when a non-empty page arrives.
         */
        void ifShowCashAccountDataEmptyView(boolean ifShow);

        void reloadCachAccountListData();

        void refreshCashAccountListDataComplete();

        void loadMoreCashAccountListDataComplete();

        /**
         * Called after devices are appended, so the first-page mixed list can be redrawn with the
         * new device rows.
         */
        void reloadDevForInstallDeviceBindedInfoListData();

        void refreshDevForInstallDeviceBindedInfoListDataComplete();

        void loadMoreDevForInstallDeviceBindedInfoListDataComplete();

        void devInstallSuccess();

        void devInstallFailed();

    }
}
