/*
 * Collects a loan applicant's basic information as a server-defined list of rows, then submits it
 * and routes to the next loan step. onCreate binds the list to loanInfo and starts getCommitInfo,
 * which fills loanInfo, doorInfo and idInfo from the response. Row taps go through onItemClick to
 * LoanModelClickPresenter, which may start child screens or ask for the contacts permission. Their
 * results come back through onActivityResult and onRequestPermissionsResult and are written into
 * mLoanInfoSubmitEntity. On commit, checkInfo validates the entity against all three lists,
 * submitLoanInfo posts it as JSON, and getMyLoanStatus picks the next page from the returned
 * status.
 */
package com.quasarel.simple.mantransaction.newloans.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.adapter.LoanRecordInfoAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitEntity;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MLoanStatuspRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MyLoanStatusResp;
import com.quasarel.simple.mantransaction.newloans.entity.SubStepDilRequest;
import com.quasarel.simple.mantransaction.newloans.entity.SubmitInfoResp;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListResp;
import com.quasarel.simple.mantransaction.newloans.presenter.CheckInfoPresenter;
import com.quasarel.simple.mantransaction.newloans.presenter.LoanModelClickPresenter;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

public class LoanRecordInfoActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView mRecycleView;
    private View mBtnBack;
    private View mContentView;
    /**
     * Rows shown by the list. The adapter is built on this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<SubmitInfoResp.Data> loanInfo = new ArrayList<>();
    /**
     * doorInfo and idInfo are not handed to the adapter here; checkInfo merges them with the shown
     * rows so their fields are validated too.
     */
    private ArrayList<SubmitInfoResp.Data> doorInfo = new ArrayList<>();
    private ArrayList<SubmitInfoResp.Data> idInfo = new ArrayList<>();

    /**
     * Extra key under which the industry picker returns its two-level selection as a parcelable
     * list.
     */
    public static final String REQUEST_INDUSTRY_INFO_KEY = "industry_info_key";
    /**
     * Request codes that come back to onActivityResult; each code decides which entity fields the
     * returned extras fill.
     */
    public static final int REQUEST_SHOP_CARD_INFO = 95;
    public static final int REQUEST_CONTRACT_INFO = 96;
    public static final int REQUEST_LICENSE_INFO = 97;
    public static final int REQUEST_CARD_INFO = 98;
    public static final int REQUEST_INDUSTRY_INFO = 99;
    public static final int REQUEST_PERMISSION_PHONE_NUM = 100;
    public static final int REQUEST_PHONE_NUM = 101;

    /**
     * Holds the values the applicant enters or uploads. It is serialized whole with Gson on
     * submit, and its name is also sent when loading the rows.
     */
    public LoanInfoSubmitEntity mLoanInfoSubmitEntity = new LoanInfoSubmitEntity();
    private LoanModelClickPresenter mLoanModelClickPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_complete_info);

        mBtnBack = findViewById(R.id.btn_back);
        mRecycleView = (RecyclerView) findViewById(R.id.recycler_view);
        mContentView = findViewById(R.id.content_view);

        mBtnBack.setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("完善基本信息");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        // The adapter keeps a reference to loanInfo and to this activity, which it can call back
        // through onItemClick.
        LoanRecordInfoAdapter adapter = new LoanRecordInfoAdapter(loanInfo, this);
        mRecycleView.setAdapter(adapter);
        mLoanModelClickPresenter = new LoanModelClickPresenter(this);
        getCommitInfo();
    }

    /**
     * Loads the row definitions for the current loan. The loading dialog is dismissed before the
     * response check, so it closes on a failed response too; the content view is shown only after
     * checkResp passes.
     */
    public void getCommitInfo() {
        showLoadDialog();
        final SubStepDilRequest request = new SubStepDilRequest(WoApplication.getContext());
        request.setLoanid(LoanRouter.mLoanId);
        request.setName(mLoanInfoSubmitEntity.getMname());
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<SubmitInfoResp>() {
            @Override
            public void onResponse(SubmitInfoResp response) {
                loadDialogDismiss();

                if (!checkResp(response)) {
                    return;
                }
                mContentView.setVisibility(View.VISIBLE);
                // With LoanRouter.isDebug set, a missing or empty data list is replaced by the
                // fixed five-row response from mockSubmitInfoResp. Otherwise an empty list returns
                // early and leaves the previous rows as they were.
                if ((response == null || response.getBusiness() == null
                        || response.getBusiness().getDatalist() == null
                        || response.getBusiness().getDatalist().size() == 0) && LoanRouter.isDebug) {
                    response = mockSubmitInfoResp();
                }
                if (response == null || response.getBusiness() == null
                        || response.getBusiness().getDatalist() == null
                        || response.getBusiness().getDatalist().size() == 0) {
                    return;
                }
                // Each list is cleared before refilling so a repeated load does not duplicate
                // rows.
                loanInfo.clear();
                loanInfo.addAll(response.getBusiness().getDatalist());
                doorInfo.clear();
                doorInfo.addAll(response.getBusiness().getShoplist());
                idInfo.clear();
                idInfo.addAll(response.getBusiness().getCardlist());
                mRecycleView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a response whose data list holds five rows with dpid 002, 001, 003, 005 and 006, in
     * that order. The two rows marked required also carry an input hint, and the shop and card
     * lists are left unset.
     */
    private SubmitInfoResp mockSubmitInfoResp() {
        SubmitInfoResp resp = new SubmitInfoResp();
        resp.setBusiness(new SubmitInfoResp.Bussiness());
        SubmitInfoResp.Data d = new SubmitInfoResp.Data();
        ArrayList<SubmitInfoResp.Data> l = new ArrayList<>();
        d = new SubmitInfoResp.Data();
        d.setDpid("002");
        d.setIsrequire("0");
        d.setKey("本人姓名");
        l.add(d);

        d = new SubmitInfoResp.Data();
        d.setDpid("001");
        d.setKey("本人身份证号码");
        d.setValue("123456789098765432");
        l.add(d);

        d = new SubmitInfoResp.Data();
        d.setDpid("003");
        d.setIsrequire("0");
        d.setKey("证照认证");
        l.add(d);

        d = new SubmitInfoResp.Data();
        d.setDpid("005");
        d.setIsrequire("1");
        d.setKey("手机号");
        d.setHint("请填写商户手机号");
        l.add(d);

        d = new SubmitInfoResp.Data();
        d.setDpid("006");
        d.setIsrequire("1");
        d.setKey("居住地区");
        d.setHint("请填写省市区");
        l.add(d);
        resp.getBusiness().setDatalist(l);
        return resp;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        } else if (view.getId() == R.id.tv_commit) {
            if (checkInfo())
                submitLoanInfo();
        }
    }

    /**
     * Validation runs over one merged list of the displayed rows plus the shop and card rows.
     * removeUnused is called on the entity first, then checkInfo decides whether submission may go
     * ahead.
     */
    private boolean checkInfo() {
        ArrayList<SubmitInfoResp.Data> allList = new ArrayList<>();
        allList.addAll(loanInfo);
        allList.addAll(doorInfo);
        allList.addAll(idInfo);
        CheckInfoPresenter.removeUnused(mLoanInfoSubmitEntity, allList);
        return CheckInfoPresenter.checkInfo(mLoanInfoSubmitEntity, allList);
    }

    /**
     * Sends the whole entity as one JSON string tied to LoanRouter.mLoanId. Only a response that
     * passes checkResp moves on to the status query.
     */
    private void submitLoanInfo() {
        showLoadDialog();
        LoanInfoSubmitRequest request = new LoanInfoSubmitRequest(WoApplication.getContext());
        request.setLoanid(LoanRouter.mLoanId);
        request.setDataj(new Gson().toJson(mLoanInfoSubmitEntity));
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                loadDialogDismiss();
                if (checkResp(response)) {
                    getMyLoanStatus();
                }
            }
        });
    }

    /**
     * Asks for the loan's current status after a successful submit. On success the result is set
     * to RESULT_OK and the activity finishes. The route call after finish still runs, because
     * finish only schedules the close, and it uses this activity to open the page the status
     * selects.
     */
    private void getMyLoanStatus() {
        MLoanStatuspRequest request = new MLoanStatuspRequest(WoApplication.getContext());
        request.setLoanid(LoanRouter.mLoanId);
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<MyLoanStatusResp>() {
            @Override
            public void onResponse(MyLoanStatusResp response) {
                if (checkResp(response)) {
                    setResult(RESULT_OK);
                    finish();
                    LoanRouter.pageRouteFromList(LoanRecordInfoActivity.this, response, LoanRouter.mLoanId);
                }
            }
        });
    }

    /**
     * Entry point for the adapter's row taps; the presenter decides by dpid what to open.
     */
    public void onItemClick(String dpid) {
        mLoanModelClickPresenter.onItemClick(dpid);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped, so a canceled child screen leaves the entity
        // unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // The shop photo result must hold at least two URLs. Index 0 fills the door inner URL
            // and index 1 the door plate URL.
            case REQUEST_SHOP_CARD_INFO:
                String[] shopCardUrls = data.getStringArrayExtra("extra_result_url");
                mLoanInfoSubmitEntity.setDoorinnerurl(shopCardUrls[0]);
                mLoanInfoSubmitEntity.setDoorplateurl(shopCardUrls[1]);
                break;
            case REQUEST_CONTRACT_INFO:
                String[] contractUrls = data.getStringArrayExtra("extra_result_url");
                mLoanInfoSubmitEntity.setContract(contractUrls[0]);
                break;
            case REQUEST_LICENSE_INFO:
                String[] licenseUrls = data.getStringArrayExtra("extra_result_url");
                mLoanInfoSubmitEntity.setLicense(licenseUrls[0]);
                break;
            case REQUEST_PHONE_NUM:
                mLoanModelClickPresenter.setContact(data);
                break;
            // The card result must hold three URLs. Indices 0, 1 and 2 go to idposurl, idnegurl
            // and holdidurl.
            case REQUEST_CARD_INFO:
                String[] idCardUrls = data.getStringArrayExtra("extra_result_url");
                mLoanInfoSubmitEntity.setIdposurl(idCardUrls[0]);
                mLoanInfoSubmitEntity.setIdnegurl(idCardUrls[1]);
                mLoanInfoSubmitEntity.setHoldidurl(idCardUrls[2]);
                break;
            case REQUEST_INDUSTRY_INFO:
                // The industry list must hold at least two levels, and their names are joined with
                // a hyphen. For example, a first level "A" and a second level "B" give the trade
                // "A-B". The list is then refreshed so its rows re-bind.
                ArrayList<TradeListResp.Data> nameSecond = data.getParcelableArrayListExtra(REQUEST_INDUSTRY_INFO_KEY);
                mLoanInfoSubmitEntity.setTrades(nameSecond.get(0).getName() + "-" + nameSecond.get(1).getName());//生意类型
                mRecycleView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_PHONE_NUM) {
            // An empty grant array means the permission request was interrupted, so nothing is
            // shown.
            if (grantResults.length == 0) return;
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取联系人权限失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The presenter opens the contact picker only after the contacts permission has been
            // granted.
            mLoanModelClickPresenter.openContact();
        }
    }
}
