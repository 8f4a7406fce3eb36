/*
 * Handles taps on the rows of the loan record form shown by LoanRecordInfoActivity. Each row key
 * goes to one of three places: an upload or choose activity started for a result, a picker or
 * action sheet filled from the server or from assets, or the system contact picker. Chosen values
 * are written into act.mLoanInfoSubmitEntity, and the activity's RecyclerView adapter is then
 * refreshed. The name list, the two relationship sheets and the city tables are built on first use
 * and kept for later taps. The contact flow spans several calls: onItemClick records mMobileFrom,
 * openContact launches the picker, and the picked result must reach setContact, which reads
 * mMobileFrom to decide which field to fill.
 */
package com.quasarel.simple.mantransaction.newloans.presenter;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pickerview.builder.OptionsPickerBuilder;
import com.pickerview.listener.OnOptionsSelectListener;
import com.pickerview.view.OptionsPickerView;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.bean.JsonBean;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.activity.IdentityCardUploadActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanIndustryChooseActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanRecordInfoActivity;
import com.quasarel.simple.mantransaction.newloans.activity.ShopIdentityPicUploadActivity;
import com.quasarel.simple.mantransaction.newloans.activity.ShopPicUploadActivity;
import com.quasarel.simple.mantransaction.newloans.adapter.LoanRecordInfoAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitEntity;
import com.quasarel.simple.mantransaction.newloans.entity.LoanNameInfolResp;
import com.quasarel.simple.mantransaction.newloans.entity.MLNameInfolRequest;
import com.quasarel.simple.mantransaction.newloans.entity.RelShipListResp;
import com.quasarel.simple.mantransaction.newloans.entity.ReloShipListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.ReloShipListResp;
import com.quasarel.simple.mantransaction.newloans.entity.RelshipListRequest;
import com.quasarel.simple.mantransaction.toolview.ActionSheet;
import com.quasarel.simple.mantransaction.utils.GetJsonDataUtil;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Holds no form data of its own. Every selection is written straight into the activity's
 * mLoanInfoSubmitEntity, so the activity owns the state and this class only fills it.
 */
public class LoanModelClickPresenter {
    /**
     * Used as context for dialogs, as launcher for startActivityForResult, and as owner of the
     * form entity and list that get updated.
     */
    private final LoanRecordInfoActivity act;

    public LoanModelClickPresenter(LoanRecordInfoActivity act) {
        this.act = act;
    }


    /**
     * mobilefrom is the row key. Keys not matched by the switch do nothing. The request codes
     * passed to startActivityForResult (95 to 99, 101) and requestPermissions (100) must match the
     * codes the activity checks in its result callbacks.
     */
    public void onItemClick(final String mobilefrom) {
        // Until a name is chosen, every row except the name row is blocked. A toast shows
        // LoanRecordInfoAdapter.toastKey, or a default label when that key is empty.
        if (TextUtils.isEmpty(act.mLoanInfoSubmitEntity.getMname())) {
            if (!mobilefrom.equals("mname")) {
                Toast.makeText(act, "请先选择" + (TextUtils.isEmpty(LoanRecordInfoAdapter.toastKey) ? "姓名" : LoanRecordInfoAdapter.toastKey), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (mobilefrom) {
            case "card":
            case "003"://身份证上传
                // The three identity photo URLs are passed in a fixed order: front, back, then
                // hand-held. Entries may be null for a new entity.
                Intent cardintent = new Intent(act, IdentityCardUploadActivity.class);
                ArrayList<String> stringlist = new ArrayList<>();
                stringlist.add(act.mLoanInfoSubmitEntity.getIdposurl());
                stringlist.add(act.mLoanInfoSubmitEntity.getIdnegurl());
                stringlist.add(act.mLoanInfoSubmitEntity.getHoldidurl());
                cardintent.putExtra("extra_url", stringlist);
                act.startActivityForResult(cardintent, 98);
                break;
            case "shopcard":
                Intent intent = new Intent(act, ShopPicUploadActivity.class);
                ArrayList<String> shoplist = new ArrayList<>();
                shoplist.add(act.mLoanInfoSubmitEntity.getDoorinnerurl());
                shoplist.add(act.mLoanInfoSubmitEntity.getDoorplateurl());
                // Sent as a string ArrayList under the same "extra_url" key the other upload
                // screens use, in the order door interior, then door plate.
                intent.putStringArrayListExtra("extra_url", shoplist);
                act.startActivityForResult(intent, 95);
                break;
            case "contract"://经营合同
                Intent intent2 = new Intent(act, ShopIdentityPicUploadActivity.class);
                ArrayList<String> contractlist = new ArrayList<>();
                contractlist.add(act.mLoanInfoSubmitEntity.getContract());
                intent2.putExtra("extra_url", contractlist);
                act.startActivityForResult(intent2, 96);
                break;
            case "license"://营业执照
                Intent intent1 = new Intent(act, ShopIdentityPicUploadActivity.class);
                ArrayList<String> licenselist = new ArrayList<>();
                licenselist.add(act.mLoanInfoSubmitEntity.getLicense());
                intent1.putExtra("extra_url", licenselist);
                act.startActivityForResult(intent1, 97);
                break;
            case "002"://姓名
            case "mname":
                // An empty cache means the names have not been loaded yet. The fetch starts at
                // page 1, and that chain shows the picker itself once the last page arrives.
                if (names.size() == 0) {
                    getLoanNameInfo(1);
                } else {
                    showNamePickerView();
                }
                break;

            case "006":
            case "mpregion"://抵押物所在地
            case "businesscity"://经营所在城市
            case "mshopregion"://店铺所在环线
                // A null options1Items means the city tables are not built. They are parsed once
                // and reused, and the key is passed on so the picker knows which field to set.
                if (options1Items == null) {
                    initCityJsonData();
                }
                showCityPickerView(mobilefrom);
                break;
            case "mpricontmobile"://手机号 主要联系人电话联系人电话
            case "mvicecontmobile"://手机号，次要联系人
                // Stored before the permission check because the contact result arrives later, in
                // a separate callback. setContact reads this value to decide which phone field to
                // fill.
                mMobileFrom = mobilefrom;
                if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // On this path the picker is not opened here. Only the else branch calls
                    // openContact directly.
                    ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                } else {
                    openContact();
                }

                break;
            case "mpricontrel"://关系  主要联系人
                // The sheet is built once, after the first successful fetch. That first tap
                // fetches and builds it (create() also shows it); later taps show it again.
                if (mActionSheetForContact0 == null) {
                    getRelShipList();
                } else {
                    mActionSheetForContact0.show();
                }
                break;
            case "mvicecontrel"://关系  次要联系人
                // Same lazy pattern as the primary contact, but with its own request and its own
                // cached sheet. The two relationship lists are fetched and stored independently.
                if (mActionSheetForContact1 == null) {
                    getRelOtherList();
                } else {
                    mActionSheetForContact1.show();
                }
                break;
            case "trades":
                Intent itint = new Intent(act, LoanIndustryChooseActivity.class);
                act.startActivityForResult(itint, 99);
                break;
        }
    }

    /**
     * Sends the current LoanRouter.mLoanId. Only a response that checkResp accepts builds the
     * primary-contact sheet, so a failed fetch leaves the sheet null and the next tap retries.
     */
    public void getRelShipList() {
        RelshipListRequest req = new RelshipListRequest(WoApplication.getContext());
        req.setLoanid(LoanRouter.mLoanId);
        RequestManager.getInstance().doRequest(act, req, new ResponseListener<RelShipListResp>() {
            @Override
            public void onResponse(RelShipListResp response) {
                if (!checkResp(response)) {
                    return;
                }
                showContact0Sheet(response.getBusiness().getDatalist());
            }
        });
    }

    /**
     * Null until the first accepted response, and then reused. Its item listeners write the
     * primary relationship name and id.
     */
    private ActionSheet mActionSheetForContact0;

    /**
     * Mirrors getRelShipList for the secondary contact, using the ReloShipList request and
     * response types.
     */
    public void getRelOtherList() {
        ReloShipListRequest req = new ReloShipListRequest(WoApplication.getContext());
        req.setLoanid(LoanRouter.mLoanId);
        RequestManager.getInstance().doRequest(act, req, new ResponseListener<ReloShipListResp>() {
            @Override
            public void onResponse(ReloShipListResp response) {
                if (!checkResp(response)) {
                    return;
                }
                showContact1Sheet(response.getBusiness().getDatalist());
            }
        });
    }

    /**
     * Holds "mpricontmobile" or "mvicecontmobile" from the last contact-row tap. Any other value
     * makes setContact update no field.
     */
    private String mMobileFrom;

    /**
     * Opens the system contact list. The selected contact's URI comes back in the result for
     * request code 101.
     */
    public void openContact() {
        final Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        act.startActivityForResult(intent, 101);
    }

    /**
     * Adds one sheet entry per relationship, in server order. Tapping an entry stores both the
     * display name and the id, so the submitted id always matches the shown text.
     */
    private void showContact0Sheet(ArrayList<RelShipListResp.Data> datalist) {
        ActionSheet.DialogBuilder dialogBuilder = new ActionSheet.DialogBuilder(act);
        for (int i = 0; i < datalist.size(); i++) {
            final RelShipListResp.Data data = datalist.get(i);
            dialogBuilder.addSheet(data.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is assigned only after the builder finishes. This click handler
                    // runs later, when the sheet already exists, so the field is set by then.
                    mActionSheetForContact0.dismiss();
                    act.mLoanInfoSubmitEntity.setMpricontrel(data.getName());//主要联系关系
                    act.mLoanInfoSubmitEntity.setMpricontrelid(data.getId());//主要联系关系
                    act.mRecycleView.getAdapter().notifyDataSetChanged();
                }
            });

        }
        mActionSheetForContact0 = dialogBuilder.addCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionSheetForContact0.dismiss();
            }
        }).create();
    }

    private ActionSheet mActionSheetForContact1;

    /**
     * Same as showContact0Sheet, but it fills the secondary contact's relationship name and id and
     * keeps its own sheet.
     */
    private void showContact1Sheet(ArrayList<ReloShipListResp.Data> datalist) {
        ActionSheet.DialogBuilder dialogBuilder = new ActionSheet.DialogBuilder(act);
        for (int i = 0; i < datalist.size(); i++) {
            final ReloShipListResp.Data data = datalist.get(i);
            dialogBuilder.addSheet(data.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActionSheetForContact1.dismiss();
                    act.mLoanInfoSubmitEntity.setMvicecontrel(data.getName());
                    act.mLoanInfoSubmitEntity.setMvicecontrelid(data.getId());
                    act.mRecycleView.getAdapter().notifyDataSetChanged();
                }
            });

        }
        mActionSheetForContact1 = dialogBuilder.addCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionSheetForContact1.dismiss();
            }
        }).create();
    }


    /**
     * Built up across all fetched pages. It is fetched only while empty, so after one complete
     * load later taps show the picker without a request.
     */
    private ArrayList<LoanNameInfolResp.Data> names = new ArrayList<>();

    /**
     * P is the page number to request. Each response's P field decides whether to continue: a
     * value of 1 or more fetches page P+1, anything else shows the picker. Example: request 1
     * returns P "1", so page 2 is requested; that returns P "0", so the picker opens with both
     * pages' names.
     */
    public void getLoanNameInfo(final int P) {
        MLNameInfolRequest req = new MLNameInfolRequest(WoApplication.getContext());
        req.setLoanid(LoanRouter.mLoanId);
        req.setP("" + P);
        RequestManager.getInstance().doRequest(act, req, new ResponseListener<LoanNameInfolResp>() {
            @Override
            public void onResponse(LoanNameInfolResp response) {
                if (response == null || response.getBusiness() == null || response.getBusiness().getDatalist() == null || response.getBusiness().getDatalist().size() == 0) {
                    if (LoanRouter.isDebug) {
                        response = new LoanNameInfolResp();
                        response.setP("0");
                        response.setBusiness(new LoanNameInfolResp.Bussiness());

                        ArrayList<LoanNameInfolResp.Data> list = new ArrayList<LoanNameInfolResp.Data>();
                        LoanNameInfolResp.Data dataone = new LoanNameInfolResp.Data();
                        dataone.setName("张三");
                        list.add(dataone);

                        LoanNameInfolResp.Data datatwo = new LoanNameInfolResp.Data();
                        datatwo.setName("李四");
                        list.add(datatwo);


                    }
                }
                if (!checkResp(response)) {
                    return;
                }
                // A page with no entries ends the chain here, so nothing is appended and no picker
                // is shown.
                if (response == null || response.getBusiness() == null || response.getBusiness().getDatalist() == null || response.getBusiness().getDatalist().size() == 0) {
                    return;
                }
                //如果当前页无数据跳出
                names.addAll(response.getBusiness().getDatalist());
                // In debug mode one extra entry is appended after each page's data.
                if (LoanRouter.isDebug) {
                    LoanNameInfolResp.Data data = new LoanNameInfolResp.Data();
                    data.setName("李四");
                    names.add(data);
                }
                // The response's P must be empty or numeric. parseInt throws on any other text.
                if (!TextUtils.isEmpty(response.getP()) && Integer.parseInt(response.getP()) >= 1) {
                    int page = P + 1;
                    getLoanNameInfo(page);
                } else {
                    showNamePickerView();
                }
            }
        });
    }

    /**
     * Compared by reference in onChooseName. Picking the same list entry again leaves the form
     * untouched.
     */
    private LoanNameInfolResp.Data chosed;

    /**
     * A new picker is built on every call. Its rows are the names in the same order as names, so
     * the selected index maps directly back to a names entry.
     */
    private void showNamePickerView() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                onChooseName(options1);
            }
        });
        builder.setCancelColor(0xFF919191)
                .setSubmitColor(0xFFF77441)
                .setContentTextSize(14)
                .setTextColorCenter(Color.BLACK)
                .setLineSpacingMultiplier(2.2f)
                .setNeedScale(false);
        OptionsPickerView test = builder.build();
        ArrayList<String> list = new ArrayList<>();
        for (LoanNameInfolResp.Data data : names) {
            list.add(data.getName());
        }
        test.setPicker(list);
        test.show();
    }

    /**
     * Choosing a different person replaces the whole entity, so every field entered for the
     * previous person is dropped. The fields are then seeded with the name, ID number and the
     * three ID photo URLs, and getCommitInfo is called on the activity.
     */
    private void onChooseName(int options1) {
        if (chosed != names.get(options1)) {
            chosed = names.get(options1);
            act.mLoanInfoSubmitEntity = new LoanInfoSubmitEntity();

            act.mLoanInfoSubmitEntity.setMname(chosed.getName());//姓名
            act.mLoanInfoSubmitEntity.setMuid(chosed.getIdnum());//用户id
            act.mLoanInfoSubmitEntity.setMidnum(chosed.getIdnum());//身份证号码
            act.mLoanInfoSubmitEntity.setIdposurl(chosed.getIdpos());//	身份证正面照
            act.mLoanInfoSubmitEntity.setIdnegurl(chosed.getIdneg());//	身份证反面照
            act.mLoanInfoSubmitEntity.setHoldidurl(chosed.getIdhold());//	手持身份证照

            act.getCommitInfo();

        }
    }

    /**
     * options1Items holds the provinces. options2Items[i] holds province i's cities, and
     * options3Items[i][c] holds city c's areas. All three lists share the same indexes, which the
     * three-level picker relies on.
     */
    private ArrayList<JsonBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Reads province.json from assets and fills the parallel lists. Example: a province with city
     * A (no areas) and city B (areas x, y) adds [A, B] to options2Items and [[""], [x, y]] to
     * options3Items.
     */
    private void initCityJsonData() {//设置三级联动效果
        //解析数据
        /**
         * 注意：如果是添加JavaBean实体数据，则实体数据必须实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        String JsonData = new GetJsonDataUtil().getJson(WoApplication.getContext(), "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseCityData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The empty string keeps every city's third-column list non-empty, so options3
                    // indexes stay valid in the picker.
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Each array element is converted to a JsonBean by Gson separately. Any failure is printed and
     * the beans parsed so far are returned, which is an empty list when the input is not a JSON
     * array. An empty result still sets options1Items to a non-null list, so it is not re-read.
     */
    public ArrayList<JsonBean> parseCityData(String result) {//Gson 解析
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
        }
        return detail;
    }

    /**
     * id is the row key from onItemClick. It is captured so the selection callback knows which
     * field to write.
     */
    private void showCityPickerView(final String id) {// 弹出选择器
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);
                // Key "006" and any other key fall to default, so no field is set, though the list
                // is still refreshed.
                switch (id) {
                    case "mpregion":
                        act.mLoanInfoSubmitEntity.setMpregion(tx);//抵押物所在地
                        break;
                    case "mshopregion":
                        act.mLoanInfoSubmitEntity.setMshopregion(tx);//店铺所在区域
                        break;
                    case "businesscity":
                        act.mLoanInfoSubmitEntity.setBusinesscity(tx);//经营所在城市

                        break;
                    default:
                        break;
                }
                act.mRecycleView.getAdapter().notifyDataSetChanged();

            }
        }).build();

        pvCustomOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvCustomOptions.show();
    }

    /**
     * Takes the contact-picker result Intent. A null Intent or any lookup failure leaves mobile as
     * "". Spaces are then removed, so "123 456 789" is stored and returned as "123456789".
     */
    public String setContact(Intent data) {
        String mobile = "";
        if (data != null) {
            try {
                String[] contact = getPhoneContacts(data.getData());
                if (contact != null && contact[1] != null) {
                    mobile = contact[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mobile = mobile.replaceAll(" ", "");
        //这里是设置手机联系人之后的回调
        if ("mpricontmobile".equals(mMobileFrom)) {//主要
            act.mLoanInfoSubmitEntity.setMpricontmobile(mobile);
        } else if ("mvicecontmobile".equals(mMobileFrom)) {//次要联系人
            act.mLoanInfoSubmitEntity.setMvicecontmobile(mobile);
        }
        act.mRecycleView.getAdapter().notifyDataSetChanged();
        return mobile;
    }

    /**
     * Returns a two-element array: [0] is the display name and [1] is the first phone number
     * found. It looks up the contact, then queries the Phone table by that contact's _ID.
     * Exceptions are swallowed, so an entry stays null when a lookup fails.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        try {
            ContentResolver resolver = act.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Phone numbers are in a separate table linked by CONTACT_ID. Only the first
                    // matching row is read.
                    Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    if (phones != null) {
                        try {
                            phones.moveToFirst();
                            contact[1] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        } finally {
                            // Each cursor is closed in its own finally block, so both are released
                            // even if reading a column throws.
                            phones.close();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return contact;
    }
}
