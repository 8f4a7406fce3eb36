/*
 * Runs a loan application screen that hosts two fragments in one container and turns presenter
 * callbacks into UI work. SHLoansApplyPresent holds the flow state: page index, submit progress,
 * cached phone and codes. The activity shows dialogs, opens other screens and passes their results
 * back to it. A worker thread parses the asset province.json into three parallel lists for a
 * province-city-area picker; the main-thread Handler then sets the loaded flag the picker needs.
 * Photos come from the gallery or camera, go through a 5:3 crop, are saved under a name kept in
 * WoApplication, then read back, compressed and uploaded, and the returned URL goes to the
 * presenter.
 */
package com.quasarel.simple.mantransaction.loans.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pickerview.builder.OptionsPickerBuilder;
import com.pickerview.listener.OnOptionsSelectListener;
import com.pickerview.view.OptionsPickerView;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.bean.JsonBean;
import com.quasarel.simple.mantransaction.devapply.activity.SHBaseFragmentActivity;
import com.quasarel.simple.mantransaction.gaode.MapGdMainActivity;
import com.quasarel.simple.mantransaction.loans.activity.loansapplyfragment.SHLoansApplyFragment;
import com.quasarel.simple.mantransaction.loans.presenter.SHLoansApplyPresent;
import com.quasarel.simple.mantransaction.loans.request.UploadimageosslRequest;
import com.quasarel.simple.mantransaction.loans.response.UploadimageosslResponse;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.membership.activity.createfragment.SHMSCreateVericodeFragment;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.utils.ClubarFileOperator;
import com.quasarel.simple.mantransaction.membership.utils.ImageTools;
import com.quasarel.simple.mantransaction.toolview.ActionSheet;
import com.quasarel.simple.mantransaction.utils.GetJsonDataUtil;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.PhotoCommonUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.PermissionDialog;
import com.quasarel.simple.view.PublicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

/**
 * Implements the presenter's view interface and the callbacks of both hosted fragments, so all
 * three talk to each other only through this activity.
 */
public class SHLoansApplyFragmentActivity extends SHBaseFragmentActivity implements View.OnClickListener
        , SHLoansApplyPresent.SHLoansApplyPresentInterface
        , SHLoansApplyFragment.SHLoansApplyFragmentInterface
        , SHMSCreateVericodeFragment.SHMSCreateVericodeFragmentInterface
{
    /**
     * Log tag passed to Config.Log by most log calls here; a few calls use the literal class name
     * instead.
     */
    private final static String tag = "loansApplyFActi";

    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRightBtn;

    /**
     * Fragment at index 0 of mFragments; most presenter callbacks that update the list or table
     * are forwarded to it.
     */
    private SHLoansApplyFragment loansApplyFragment;

    /**
     * Set each time showContact1Sheet builds a sheet, so the option click handlers can dismiss the
     * sheet that was just built.
     */
    ActionSheet actionSheetForContact1;
    ActionSheet actionSheetForContact2;

    /**
     * Created first in onCreate, before the navigation bar or fragments exist, because almost
     * every callback and key handler here reads it.
     */
    private SHLoansApplyPresent loansApplyPresent;

    // 城市三级联动用的
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Second picker level: options2Items.get(i) holds the city names of province
     * options1Items.get(i), so it stays index-aligned with options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third picker level: options3Items.get(i).get(c) holds the area names of city c in province
     * i, and has at least one entry per city.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Written only in the Handler on the main thread after parsing is done; showCityPickerView
     * does nothing until it is true, so the picker never sees half-built lists.
     */
    private boolean cityDataIsLoaded = false;

    /**
     * Index order is fixed by initFragments: 0 is the application form and 1 is the mobile
     * verification fragment, and every switchContent call depends on that order.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

    /**
     * Fragment at index 1; it is only added to the container the first time switchContent moves to
     * it.
     */
    private SHMSCreateVericodeFragment checkMobileFragment;

    /**
     * Message codes for mHandler. LOAD starts the parsing thread and SUCCESS marks the data ready;
     * the switch has no case for FAILED, so that message is dropped.
     */
    private static final int CITYDATA_LOAD_DATA = 1;
    private static final int CITYDATA_LOAD_SUCCESS = 2;
    private static final int CITYDATA_LOAD_FAILED = 3;

    /**
     * Non-null after the first LOAD message, so repeat LOAD messages never start a second parse
     * that would append duplicate rows to the option lists.
     */
    private Thread fetchCityDataThread;

    /**
     * Created without an explicit Looper while the activity is built, so it runs on the main
     * thread; this lets the worker thread hand the loaded flag to UI code.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CITYDATA_LOAD_DATA:
                {
                    // Guards against starting the thread twice; onCreate sends exactly one LOAD
                    // message, but the guard keeps the append-only lists from being filled again.
                    if (fetchCityDataThread == null) {
                        fetchCityDataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initCityJsonData();
                            }
                        });
                        fetchCityDataThread.start();
                    }
                    break;
                }
                case CITYDATA_LOAD_SUCCESS: // 省市区数据加载完成
                {
                    // Set here and not on the worker, so showCityPickerView reads it on the same
                    // main thread that writes it.
                    cityDataIsLoaded = true;
                    break;
                }

            }
        }
    };

    // 从assets中获取json城市数据
    private void initCityJsonData() {
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String CityJson = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // Runs on the worker thread. If parsing throws, the list holds only the entries read
        // before the failure, possibly none; the loops below then add nothing, and the SUCCESS
        // message is still sent.
        ArrayList<JsonBean> jsonBean = parseCityData(CityJson);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Builds the second and third levels in step with the first. For province i with cities A
        // and B, options2Items gets [A, B] and options3Items gets [[areas of A], [areas of B]].
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // The inner index c is the same one the picker later passes as options2, so cityList
            // and province_AreaList must be filled in the same order.
            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    city_AreaList.add("");
                }else {

                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                // One entry per city, even when it only holds the placeholder empty string,
                // keeping options3Items.get(i).size() equal to options2Items.get(i).size().
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Sent only after all three lists are complete, so the main thread never sees the ready
        // flag before the data exists.
        mHandler.sendEmptyMessage(CITYDATA_LOAD_SUCCESS);
    }

    // 注意 多线程
    public ArrayList<JsonBean> parseCityData(String result) {//Gson 解析
        // Gson maps each array element to a JsonBean separately, so one bad element stops the loop
        // at that point instead of losing earlier entries.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posted from the worker thread; the Handler has no branch for this code, so the flag
            // stays false until SUCCESS arrives.
            mHandler.sendEmptyMessage(CITYDATA_LOAD_FAILED);
        }
        // Never null; on failure it is the partly filled or empty list.
        return detail;
    }

    /**
     * 三级联动效果选择省市区
     */
    private void showCityPickerView() {// 弹出选择器
        // Ignores taps made before the worker thread finishes, rather than showing a picker backed
        // by lists still being filled.
        if (!cityDataIsLoaded) {
            return;
        }
        // The listener joins the three selected levels with hyphens. For indices (0, 1, 0) it
        // reads province 0's picker text, city 1 of province 0, and area 0 of that city; a city
        // whose area list is only the placeholder gives text ending in a hyphen.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String finalAddressAlias = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);

                // The joined text goes to the presenter, which owns the form data; nothing on
                // screen is changed here.
                loansApplyPresent.cityStrSave(finalAddressAlias);
            }
        }).build();

        // All three lists are passed together, and the picker links them by index, which is why
        // initCityJsonData keeps them aligned.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Gives access to the same presenter instance the fragments and callbacks use.
     */
    public SHLoansApplyPresent getLoansApplyPresent() {
        return loansApplyPresent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are always rebuilt below with their callbacks, so none are restored here.
        super.onCreate(null);
        setContentView(R.layout.activity_a_loans_apply);

        // The presenter gets this activity as both Context and view callback, so its view calls
        // come back to the interface methods below.
        loansApplyPresent = new SHLoansApplyPresent(this, this);
        // 根据是否需要选择门店配置初始提交进度
        String ifNeedSelectShop = getIntent().getStringExtra("ifNeedSelectShop");
        // Only the extra value "1" selects the shop-selection path; a missing extra or any other
        // value starts at the shop info and account step.
        if (ifNeedSelectShop!=null&&ifNeedSelectShop.equals("1")) {
            loansApplyPresent.setIfNeedSelectShop(true);
            loansApplyPresent.setLoansApplySubmitProgress(SHLoansApplyPresent.LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SELECTSHOP);
        } else {
            loansApplyPresent.setIfNeedSelectShop(false);
            loansApplyPresent.setLoansApplySubmitProgress(SHLoansApplyPresent.LOANS_APPLY_SUBMIT_PROGRESS.LOANS_APPLY_SUBMIT_PROGRESS_SHOPINFO_ACCOUNT);
        }

        // Starts city parsing early so the data is usually ready before the user opens the region
        // picker.
        mHandler.sendEmptyMessage(CITYDATA_LOAD_DATA);

        // Order matters: the title view must exist before presenter callbacks call
        // configNaviTitle, and mFragments must be filled before initFragmentManager adds index 0.
        initNaviBar();
        initFragments();
        initFragmentManager();

        // Registers with the shared activity manager; finishCurrActivity later closes this screen
        // through that same manager by class.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop requests use enum ordinals as request codes, so these values
        // must not clash with the literal codes 7500, 7511 and 7512 used below.
        if(requestCode== SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal()) {
            Config.Log(tag, "*****拍照回调....");
            // A cancelled camera capture is treated as a permission problem and only shows a
            // dialog; no crop is started.
            if (resultCode == RESULT_CANCELED)
            {
                PermissionDialog dialog =  new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的拍照权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            else
            {
                // Passes data on, although the photo is found from outputImageFile, since the
                // capture intent asked the camera to write to that file.
                finishGetPhotoFromCarmar(data);
            }
        }
        else if (requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal())
        {
            Config.Log(tag, "*****选择照片回调....");
            if (resultCode == RESULT_CANCELED)
            {
                Toast.makeText(this, "取消图库选择照片成功", Toast.LENGTH_SHORT).show();
            }
            else if (data != null)
            {
                // Only a non-null result can carry the picked image Uri; a null result with a
                // success code is silently ignored.
                finishGetPhotoFromLibrary(data);
            }

        }
        else if (requestCode == SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal())
        {

            // Both branches of the crop result need data, because the cropped bitmap comes back
            // inline in the "data" extra.
            if (resultCode == RESULT_CANCELED)
            {
                Toast.makeText(getApplication(), "取消裁切图片", Toast.LENGTH_SHORT).show();
            }
            else if (data != null)
            {
                finishGetPictureFromCrop(data);
            }

        }
        else if (requestCode == 7511) {     // 编辑页
            Config.Log("SHLoansApplyFragmentActivity", "************ 编辑页回调 ....");
            if (resultCode == RESULT_OK) {
                // Reads data without a null check, so this branch expects the edit screen to
                // always return an Intent along with RESULT_OK.
                String cacheStr = data.getStringExtra("cacheStr");
                Config.Log("SHLoansApplyFragmentActivity", "*************cacheStr = " + cacheStr);
                // Empty or missing text is ignored, so the presenter's stored value stays the
                // same.
                if (cacheStr!=null&&!cacheStr.equals("")) {
                    loansApplyPresent.editedStrSave(cacheStr);
                }
            }
        }
        else if (requestCode == 7512) {     //地图选择地址页
            // Matches transferToGdMapLocateList; region and address are passed to the presenter
            // together, even if either is null.
            if (resultCode == RESULT_OK) {
                String regionStr = data.getStringExtra("regionStr");
                String addressStr = data.getStringExtra("addressStr");

                Config.Log("SHLoansApplyFragmentActivity", "********get regionStr = " + regionStr);
                Config.Log("SHLoansApplyFragmentActivity", "********get addressStr = " + addressStr);
                loansApplyPresent.gdMapStrCallBackStr(regionStr, addressStr);
            }
        }
        else if (requestCode == 7500){      // 贷款中控H5结束回调
            // Matches transferToContralWebView; only RESULT_OK moves the presenter on after the H5
            // page.
            if (resultCode == RESULT_OK) {
                loansApplyPresent.loansContranlCallBack();
            }
        }

        // Called after the custom handling so any fragment-level result dispatch done by the
        // superclass still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null) {
            // Drops pending Handler messages so a queued LOAD message cannot start parsing after
            // the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on ACTION_DOWN, so one back press is handled once and not again on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the verification page, back returns to the form fragment instead of leaving the
            // screen.
            if (loansApplyPresent.getLoansApplyPageIndex() == SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_1) {
                switchContent(mFragments.get(1), mFragments.get(0));
                loansApplyPresent.setLoansApplyPageIndex(SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_0);
                return true;
            } else {
                // On the form page the presenter decides what back means, such as going to an
                // earlier step or finishing, and the event is consumed either way, so the system
                // never finishes the activity by default.
                loansApplyPresent.backKeyInfoConfig();
                return true;
            }
        }
        // Other keys and other back actions keep the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same two-way choice as dispatchKeyEvent, so the toolbar back button and the hardware
        // back key behave alike.
        if (id == R.id.btn_back) { // 导航栏返回按钮
            // 回退时区分当前处于第一个页面还是第二级编辑提交页面
            if (loansApplyPresent.getLoansApplyPageIndex() == SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_1) {
                switchContent(mFragments.get(1), mFragments.get(0));
                loansApplyPresent.setLoansApplyPageIndex(SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_0);
                return;
            } else {
                loansApplyPresent.backKeyInfoConfig();
            }
        }
        else if (id == R.id.btn_right) // 导航栏右侧按钮
        {
        }
    }

    private void initNaviBar() {
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);

        naviTitle = (TextView) findViewById(R.id.title);
        // Equal side padding of 66dp keeps a centred title clear of the back button on the left
        // and the right button area.
        naviTitle.setPadding(Config.dip2px(66), 0, Config.dip2px(66), 0);
    }

    // 手机号
    @Override
    public void updatePhoneNumInfo(String phoneNum) {
        // Stores the number in the presenter, so submitRequestWithVericode and getPhoneNum read
        // the same value later.
        loansApplyPresent.setTempCachedPhoneNum(phoneNum);
    }

    // 验证码
    @Override
    public void updateVericodeInfo(String verocodeStr) {
        loansApplyPresent.setVerocodeStr(verocodeStr);
    }

    @Override
    public String getPhoneNum() {
        return loansApplyPresent.getTempCachedPhoneNum();
    }

    /**
     * Called by the verification fragment when it is done; it restores the form page and then
     * saves the cached phone number as the edited value.
     */
    @Override
    public void submitRequestWithVericode() {   // 切回提交编辑界面
        switchContent(mFragments.get(1), mFragments.get(0));
        loansApplyPresent.setLoansApplyPageIndex(SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_0);
        // Runs after the page index is reset to 0, so the presenter applies the saved value to the
        // form step and not to the verification page.
        loansApplyPresent.editedStrSave(loansApplyPresent.getTempCachedPhoneNum());
    }

    // 图片验证码
    @Override
    public void updateImageVericodeInfo(String imageVericodeStr) {
        loansApplyPresent.setImageVericodeStr(imageVericodeStr);
    }

    @Override
    public String getVericodeStr() {
        return loansApplyPresent.getVerocodeStr();
    }

    @Override
    public String getImageVericodeStr() {
        return loansApplyPresent.getImageVericodeStr();
    }

    // 请求发送验证码(图片验证码)业务类型
    @Override
    public String getVericodeTypeStr() {
        // Fixed business type sent with the image-code request; it always matches
        // getBusinessTypeStr.
        return "30";
    }

    // 请求发送验证码(普通验证码)业务类型, 当前业务传30
    @Override
    public String getBusinessTypeStr() {
        // Fixed business type for the SMS code request in this flow.
        return "30";
    }

    @Override
    public void showLoadDialog() {
        showCurrIsLoading();
    }

    @Override
    public void hideLoadingDialog() {
        hideCurrIsLoading();
    }

    //------------------------------------------------------------------fragment-----------------------------------------------------------------------------

    private void initFragments() {
        // Clears and rebuilds the list each call, so the fragments always carry fresh callbacks
        // set to this activity.
        if (mFragments == null) {
            mFragments = new ArrayList<BaseFragment>();
        }
        mFragments.clear();

        loansApplyFragment = new SHLoansApplyFragment();
        loansApplyFragment.setLoansApplyFragmentInterface(this);

        checkMobileFragment = new SHMSCreateVericodeFragment();
        checkMobileFragment.setCreateVericodeFragmentInterface(this);

        // 将fragment添加进去
        mFragments.add(loansApplyFragment);
        // Added second so it sits at index 1; the switch, back and submit code all rely on these
        // positions.
        mFragments.add(checkMobileFragment);
    }

    private void initFragmentManager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the form fragment is added at first; the verification fragment is added lazily by
        // switchContent.
        fragmentTransaction.add(R.id.loans_activity_container, mFragments.get(0));
        fragmentTransaction.commit();
    }

    /**
     * Uses hide and show instead of replace, so the hidden fragment keeps its views and entered
     * state while the other one is visible.
     */
    private void switchContent(BaseFragment from, BaseFragment to) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The first move to a fragment adds it to the container, and later moves only show it, so
        // it is never added twice.
        if (!to.isAdded()) { // 先判断是否被add过
            fragmentTransaction.hide(from).add(R.id.loans_activity_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    //--------------------------------------------------------------presenter回调接口(业务层)-----------------------------------------------------------------

    //--------------------------------------------------------  common list  -----------------------------------------------------------------

    // 通用list相关(header footer 显示 和 消失)
    @Override
    public void showListHeaderAndFooter(SHLoansApplyPresent mPresenter) {
        // Forwards to the form fragment; the presenter argument is not used because this activity
        // holds its own reference.
        loansApplyFragment.showCommListHeaderAndFooter();
    }
    @Override
    public void hideListHeaderAndFooter(SHLoansApplyPresent mPresenter) {
        loansApplyFragment.hideCommListHeaderAndFooter();
    }

    // 导航栏title配置
    @Override
    public void configNaviTitle(String title) {
        // Needs initNaviBar to have run, since naviTitle is assigned there.
        naviTitle.setText(title);
    }
    @Override
    public void configBottomTitle(String title) {
        loansApplyFragment.setBottomTitle(title);
    }

    @Override
    public void commListScrollToTop(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.listScrollToTop();
    }

    // 结束当前activity
    @Override
    public void finishCurrActivity(SHLoansApplyPresent loansApplyPresent) {
        // Finishes through the activity manager by class instead of calling finish directly,
        // matching the registration in onCreate.
        SHBaseActivityManager.getInstance().finishActivity(getClass());
    }

    @Override
    public void showLoansApplyLoading(SHLoansApplyPresent loansApplyPresent) {
        showCurrIsLoading();
    }

    @Override
    public void hideLoansApplyLoading(SHLoansApplyPresent loansApplyPresent) {
        hideCurrIsLoading();
    }

    @Override
    public void showLoansApplyDataListEmptyView(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.showEmptyViewHideCommList();
    }

    @Override
    public void hideLoansApplyDataListEmptyView(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.showCommListHideEmptyView();
    }

    @Override
    public void endRefreshing(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.commListRefreshComplete();
    }

    @Override
    public void endLoadMore(SHLoansApplyPresent loansApplyPresent, Boolean hasMore) {
        loansApplyFragment.commListLoadMoreComplete(hasMore);
    }

    @Override
    public void reloadData(SHLoansApplyPresent present) {
        Config.Log(tag, "****SHLoansApplyFragmentActivity 实现接口 reloadData 回调 invoked ....");
        loansApplyFragment.showTable();
        // Shows the table first and then tells the presenter's adapter its data changed, so the
        // list redraws its new rows while visible.
        loansApplyPresent.getLonasCommListAdapter().notifyDataSetChanged();
    }

    @Override
    public void toastException(SHLoansApplyPresent loansApplyPresent, String exceptionStr) {
        Toast.makeText(SHLoansApplyFragmentActivity.this, exceptionStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideTable(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.hideTable();
    }

    @Override
    public void showTable(SHLoansApplyPresent loansApplyPresent) {
        loansApplyFragment.showTable();
    }

    @Override
    public void transferToSmsVericode(SHLoansApplyPresent present, int transferType) {
        // transferType is not used; any transfer type moves from the form fragment to the
        // verification fragment and marks page index 1.
        switchContent(mFragments.get(0), mFragments.get(1));
        loansApplyPresent.setLoansApplyPageIndex(SHLoansApplyPresent.LOANS_APPLY_PAGE_INDEX.LOANS_APPLY_PAGE_INDEX_1);
    }

    @Override
    public void transferToLoansThirdH5(SHLoansApplyPresent loansApplyPresent, String loadUrl) {
        Intent intent = new Intent();
        // Starts without a result request, so nothing returns to onActivityResult from this page.
        intent.setClass(SHLoansApplyFragmentActivity.this, SHLoansThirdMainActivity.class);
        intent.putExtra("naviTitle", "我来贷");
        intent.putExtra("loadUrl", loadUrl);
        startActivity(intent);
    }

    @Override
    public void transferToContralWebView(SHLoansApplyPresent loansApplyPresent) {
        Intent intent = new Intent();
        intent.setClass(SHLoansApplyFragmentActivity.this, SHLoansH5PublicityPageActivity.class);
        // Passes "1" as ifNeedSelectShop to the H5 page.
        intent.putExtra("url", Config.LOAN_H5_PUBLICITY_PAGE);
        intent.putExtra("ifNeedSelectShop", "1");
        // Request code 7500 is handled in onActivityResult, where RESULT_OK calls
        // loansContranlCallBack.
        startActivityForResult(intent, 7500);
    }

    /**
     * Empty; the map flow runs through transferToGdMapLocateList and request code 7512.
     */
    @Override
    public void transferOpenGaode(SHLoansApplyPresent loansApplyPresent, int ActivityResult_Request_Key) {

    }

    @Override
    public void transferToIdCardVerify(SHLoansApplyPresent loansApplyPresent) {

    }

    // 图片来源选择
    @Override
    public void showFetchPicActionSheet(SHLoansApplyPresent loansApplyPresent) {
        showFetchPicActionSheet();
    }

    @Override
    public void transferToGdMapLocateList(SHLoansApplyPresent loansApplyPresent) {
        Intent intent = new Intent();
        intent.setClass(this, MapGdMainActivity.class);
        // Request code 7512 matches the branch in onActivityResult that reads regionStr and
        // addressStr.
        startActivityForResult(intent, 7512);
        // Slide-in-from-bottom animation applied to the map screen as it opens.
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_silent);
    }

    // 展示联系人1选择器(与父母的关系)
    @Override
    public void showContacts1SelectActionSheet(SHLoansApplyPresent loansApplyPresent) {
        showContact1Sheet();
    }

    // 展示联系人2选择器(与其关系)
    @Override
    public void showContacts2SelectActionSheet(SHLoansApplyPresent loansApplyPresent) {
        showContact2Sheet();
    }

    @Override
    public void transferToOpenRegionPicker(SHLoansApplyPresent loansApplyPresent) {
    }

    /**
     * Sends the current text, title and edit type to the edit screen; the edited text returns
     * under the same "cacheStr" key.
     */
    @Override
    public void transferToCommEdit(SHLoansApplyPresent loansApplyPresent, String cacheStr, String naviTitleStr, String editType) {
        Intent intent = new Intent();
        intent.setClass(this, SHCustomCommEditActivity.class);
        intent.putExtra("cacheStr", cacheStr);
        intent.putExtra("naviTitleStr", naviTitleStr);
        intent.putExtra("editType", editType);
        // Request code 7511 matches the edit branch of onActivityResult.
        startActivityForResult(intent, 7511);
    }

    @Override
    public void transferToOpenCommitEdit(SHLoansApplyPresent loansApplyPresent, String naviTitle, String originStr, int minWordFetch, int maxWordFetch) {

    }

    @Override
    public void showCityRegionSelectActionSheet(SHLoansApplyPresent loansApplyPresent) {
        // Does nothing until the city data has finished loading.
        showCityPickerView();
    }
    @Override
    public void hideCityPickView(SHLoansApplyPresent loansApplyPresent) {

    }

    @Override
    public void transferToShowAlertHintInfo(SHLoansApplyPresent loansApplyPresent) {
    }

    @Override
    public void loansSubmitSuccess(SHLoansApplyPresent loansApplyPresent) {
    }

    // 直系亲属
    @Override
    public void transferToSelectImmediateFamilyRelationShip(SHLoansApplyPresent loansApplyPresent) {

    }

    // 非直系亲属
    @Override
    public void transferToSelectInDirectContractRelationShip(SHLoansApplyPresent loansApplyPresent) {

    }

    @Override
    public void initConfigNaviTitleAndBottomTitle() {
        // The fragment calls this to have the presenter apply the titles for the current step; the
        // presenter answers through configNaviTitle and configBottomTitle.
        loansApplyPresent.keyInfoConfig();
    }

    @Override
    public void bottomBtnTrick() {
        // The bottom button moves the presenter forward one step, the mirror of backKeyInfoConfig.
        loansApplyPresent.nextKeyInfoConfig();
    }

    @Override
    public void loadSelectShopData() {
        loansApplyPresent.loadSelectShopListData();
    }

    @Override
    public Boolean ifAllowPullRefresh() {
        // The pull-refresh flag is kept in the presenter, and blockPullRefresh and openPullRefresh
        // below toggle it.
        return loansApplyPresent.getIfAllowPullRefresh();
    }

    @Override
    public void blockPullRefresh() {
        loansApplyPresent.setIfAllowPullRefresh(false);
    }

    @Override
    public void openPullRefresh() {
        loansApplyPresent.setIfAllowPullRefresh(true);
    }

    @Override
    public String getThirdLoansMainUrl(SHLoansApplyPresent loansApplyPresent) {
        // Always null here.
        return null;
    }

    public void showFetchPicActionSheet()
    {
        // Two-button chooser: the right button opens the gallery and the left button the camera;
        // each dismisses the dialog before starting its request.
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setMessage("请选择:");            //设置message
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                getPhotosFromLibrary((WoApplication) getApplication());
            }
        });
        dialog.setLeftBtn("照相机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                getPhotosFromCarmera((WoApplication) getApplication());
            }
        });

        dialog.show();
    }

    // 相机临时地址记录
    private File outputImageFile;
    /**
     * Stores the new file name and the fetch type in WoApplication before picking, because the
     * crop and upload steps later read that shared name.
     */
    public void getPhotosFromLibrary(WoApplication app)
    {
        // A new name on every pick, so each photo is saved and uploaded under its own name.
        app.setPicNameLocalFetch(getPhotoFileName());
        app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY);

        Uri uri;
        // The chosen storage Uri is not passed to the intent below; the pick intent only sets the
        // jpeg image type.
        File file = Environment.getExternalStorageDirectory();
        if (file != null && file.exists() && file.canWrite())
        {
            uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        else
        {
            uri = android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/jpeg");
        // The ordinal request code is matched against PHOTO_REQUEST_GALLERY in onActivityResult.
        startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_GALLERY.ordinal());
    }

    /**
     * Like the gallery path, it stores the name and fetch type first, and the camera output file
     * path is built from that name.
     */
    public void getPhotosFromCarmera(WoApplication app)
    {
        app.setPicNameLocalFetch(getPhotoFileName());
        app.setPicLocalFetchType(SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO);

        // The camera writes to external storage, so capture starts only when that storage is
        // mounted; otherwise only a permission dialog is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Kept in a field because finishGetPhotoFromCarmar rebuilds the Uri from it when
                // the camera returns.
                outputImageFile = new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch());

                // Below API 24 a plain file Uri is passed to the camera; from API 24 on, a
                // FileProvider content Uri with a read grant is used instead.
                if (Build.VERSION.SDK_INT < 24)
                {
                    Uri imageUri;
                    imageUri = Uri.fromFile(outputImageFile);
                    Config.Log(tag, "7.0之前的系统,拍照的照片: imageUri路径imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), app.getPicNameLocalFetch())); " + imageUri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }
                else
                {
                    // The authority string must match the one used in finishGetPhotoFromCarmar, so
                    // both calls give the same content Uri for the file.
                    Uri imageUri = FileProvider.getUriForFile(this, "com.example.app.fileprovider", outputImageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Config.Log(tag, "*********android7.0 动态权限添加");
                }

                // Any exception while building or starting the intent is caught below and shown as
                // a storage-permission dialog.
                startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_TAKEPHOTO.ordinal());
            }
            catch (Exception exception)
            {
                PermissionDialog dialog =  new PermissionDialog(this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                exception.printStackTrace();
            }
        }
        else
        {
            PermissionDialog dialog =  new PermissionDialog(this);
            dialog.setTitle("权限设置");
            dialog.setMessage("请确保您的读取存储卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
            dialog.setRightBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * The gallery returns the picked image as the intent data Uri; a null Uri ends the flow
     * without cropping.
     */
    public void finishGetPhotoFromLibrary(Intent data) {
        Uri uri = data.getData();

        if (uri == null) {
            return;
        }

        gotoCutPicture(uri);
    }

    /**
     * The camera result intent is not read; the photo is found in outputImageFile, which the
     * capture intent named as the output.
     */
    public void finishGetPhotoFromCarmar(Intent data) {

        WoApplication app = (WoApplication) getApplication();
        if (app != null)
        {
            Uri _uri;
            // If outputImageFile is null, for example after the activity was recreated, nothing
            // happens and the crop step is skipped.
            if (outputImageFile != null)
            {
                if (Build.VERSION.SDK_INT < 24)
                {
                    _uri = Uri.fromFile(outputImageFile);
                }
                else
                {
                    // Rebuilds the content Uri the same way getPhotosFromCarmera did, so the crop
                    // screen opens the file the camera wrote.
                    _uri = FileProvider.getUriForFile(this,"com.example.app.fileprovider", outputImageFile);
                }

                gotoCutPicture(_uri);
            }
        }

    }

    /**
     * Both the gallery and camera paths end here, and the crop result comes back under the
     * PHOTO_REQUEST_CUT ordinal.
     */
    public void gotoCutPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //临时授权Uri操作权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");

        // Aspect 5:3 matches the 300 x 180 output, since 300/5 = 60 = 180/3, so the crop box is
        // not stretched.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 180);

        // Asks for the cropped bitmap inline in the result, which finishGetPictureFromCrop reads
        // from the "data" extra.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, SHMSCreatePresentor.LOCAL_PHOTO_REQUEST.PHOTO_REQUEST_CUT.ordinal());

    }

    /**
     * 得到裁切图片结果
     */
    private void finishGetPictureFromCrop(Intent data) {
        // The inline bitmap from the crop screen.
        Bitmap photo = data.getParcelableExtra("data");

        // Saves the bytes under the shared file name set when the photo was fetched. The callback
        // shows a storage-permission dialog if the file operator calls it.
        byte[] result = ImageTools.bitmapToBytes(photo);
        ((WoApplication) getApplication()).getShareFileOperator().savePortraits(result, ((WoApplication) getApplication()).getPicNameLocalFetch(), new ClubarFileOperator.ClubarFileOperatorCallBack() {
            @Override
            public void operatorCallback() {
                PermissionDialog dialog =  new PermissionDialog(SHLoansApplyFragmentActivity.this);
                dialog.setTitle("权限设置");
                dialog.setMessage("请确保您的读取储存卡权限是允许状态，您可以通过设置 -> 权限管理去设置");
                dialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Runs right after the save call; the upload reads the saved file back by the same name,
        // so it needs that file to exist.
        requestUploadImageOss(photo);
    }

    /**
     * 根据当前时间生成文件名 用于将照片存储到手机里面的文件名
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The supplier id from shared preferences starts the name, and a missing value adds
        // nothing.
        SharedPreferences prefs = getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        String supplierId = prefs.getString("prefs_str_supplierid", "");
        String timeStr = "" + Calendar.getInstance().getTimeInMillis();

        String itemTypeStr = "loan";
        // Name is supplier id, then "loan", then a random number from getRandomNum, then the
        // current epoch milliseconds, then ".png".
        String fileName = supplierId + itemTypeStr + getRandomNum() + timeStr + ".png";
        Config.Log(tag, "******* fileName = " + fileName);

        return fileName;
    }

    /** 获取随机数 */
    private String getRandomNum() {
        // nextInt(100000) gives 0 to 99999, the modulo gives 0 to 90000, and adding 10000 gives
        // 10000 to 100000. For example, 95000 gives 4999, then 14999.
        Random random = new Random();
        int result = random.nextInt(100000);
        int a = result % 90001 + 10000;
        return a + "";
    }

    // 上传OSS回调
    private void requestUploadImageOss(Bitmap picBitmap) {
        // Builds the path from the file operator's portraits folder and the shared name, the same
        // location finishGetPictureFromCrop saved to.
        String localFileName = ((WoApplication) getApplication()).getShareFileOperator().getPortraitsPath() + ((WoApplication) getApplication()).getPicNameLocalFetch();

        try {
            // If the saved file is not found or can't be read, nothing is sent.
            picBitmap = PhotoCommonUtil.compressImage(this, localFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            picBitmap = null;
        }
        // A null bitmap here, whether from the catch or from compression, only shows an
        // upload-failed toast and sends no request.
        if (picBitmap == null) {
            Toast.makeText(SHLoansApplyFragmentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            return;
        }

        final Bitmap finalPicBitmap = picBitmap;

        // The compressed bitmap is turned into a string by Tools.bitmaptoString and sent with the
        // image name.
        String itemTypeStr = finalPicBitmap != null ? Tools.bitmaptoString(finalPicBitmap) : "";

        UploadimageosslRequest request = new UploadimageosslRequest(this);
        request.setImgname(((WoApplication) getApplication()).getPicNameLocalFetch());
        request.setImgsrc(itemTypeStr);

        // The listener checks three cases: a null response is shown as a network error, ret "0" is
        // success, and any other ret is shown as an upload failure.
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<UploadimageosslResponse>() {
            @Override
            public void onResponse(UploadimageosslResponse result) {
                // 请求成功后更新图片
                if (result != null) {
                    // Only on success does the returned URL reach the presenter through
                    // picUploadSuccess, so a failed upload leaves the form image unchanged.
                    if ("0".equals(result.getRet())) {
                        String imgUrl = result.getImgurl();
                        Config.Log(tag, "********** 图片上传成功++++ 返回imgurl = " + imgUrl);
                        Toast.makeText(SHLoansApplyFragmentActivity.this, R.string.success_upload_text, Toast.LENGTH_SHORT).show();
                        // 更新显示图片
                        loansApplyPresent.picUploadSuccess(imgUrl);
                    } else {
                        Toast.makeText(SHLoansApplyFragmentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SHLoansApplyFragmentActivity.this, R.string.neterror,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * First-contact choices are parent, spouse or child; each click dismisses the sheet and sends
     * its Chinese label to the presenter.
     */
    private void showContact1Sheet() {
        actionSheetForContact1 = new ActionSheet.DialogBuilder(this)
                .addSheet("父母", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact1.dismiss();
                        updateContactRelationShipInfo("父母");
                    }
                })
                .addSheet("配偶", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact1.dismiss();
                        updateContactRelationShipInfo("配偶");
                    }
                })
                .addSheet("子女", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact1.dismiss();
                        updateContactRelationShipInfo("子女");
                    }
                })
                .addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact1.dismiss();
                    }
                }).create();
    }

    /**
     * Second-contact choices are friend or colleague; each works like the first sheet and goes
     * through the same update method.
     */
    private void showContact2Sheet() {
        actionSheetForContact2 = new ActionSheet.DialogBuilder(this)
                .addSheet("朋友", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact2.dismiss();
                        updateContactRelationShipInfo("朋友");
                    }
                })
                .addSheet("同事", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact2.dismiss();
                        updateContactRelationShipInfo("同事");
                    }
                })
                .addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetForContact2.dismiss();
                    }
                }).create();
    }

    /**
     * Both contact sheets call this, so the presenter must tell from its own state which contact
     * item the label fills.
     */
    private void updateContactRelationShipInfo(String relationShip) {
        loansApplyPresent.updateContactItemInfo(relationShip);
    }
}
