package com.quasarel.simple.mantransaction.mainpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理：为门店的服务人员评价（专业素质、服务态度、服务效率和文字评价）。
 * 由门店账号直接打开，或由供应商账号经选择门店（ChooseShopActivity）打开。
 */
public class ServiceManagerActivity extends BaseActivity implements IFLRemarkServiceAdapter.IFLRemarkServiceAdapterInterface {

    private final List<IFLRemarkItemEntity> remarkItems = new ArrayList<>();
    private String shopId;
    private EditText commentEt;

    public static void startServiceManagerActivity(Activity from, String shopName, String shopId) {
        Intent intent = new Intent(from, ServiceManagerActivity.class);
        intent.putExtra(ChooseShopActivity.CHOOSE_SHOP_NAME, shopName);
        intent.putExtra(ChooseShopActivity.CHOOSE_SHOP_ID, shopId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_manager);

        shopId = getIntent().getStringExtra(ChooseShopActivity.CHOOSE_SHOP_ID);
        ((TextView) findViewById(R.id.title)).setText("服务经理");
        ((TextView) findViewById(R.id.service_manager_shop_name)).setText(getIntent().getStringExtra(ChooseShopActivity.CHOOSE_SHOP_NAME));

        for (int type = 0; type < 3; type++) {
            remarkItems.add(new IFLRemarkItemEntity(type));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.service_manager_remark_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new IFLRemarkServiceAdapter(this));

        commentEt = (EditText) findViewById(R.id.service_manager_comment);
        findViewById(R.id.service_manager_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        hideKeyboard();
        for (IFLRemarkItemEntity item : remarkItems) {
            if (item.getStar() == 0) {
                Toast.makeText(this, "请为每一项服务评分", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        RemarkserviceRequest request = new RemarkserviceRequest(this);
        request.setMshopid(shopId);
        request.setProfessional(remarkItems.get(0).getStar() + "");
        request.setAttitude(remarkItems.get(1).getStar() + "");
        request.setEfficiency(remarkItems.get(2).getStar() + "");
        request.setComment(commentEt.getText().toString());
        showLoadDialog();
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                loadDialogDismiss();
                if (response != null && "0".equals(response.getRet())) {
                    Toast.makeText(ServiceManagerActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String msg = response == null || TextUtils.isEmpty(response.getTxt())
                            ? getString(R.string.str_netError) : response.getTxt();
                    Toast.makeText(ServiceManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public IFLRemarkItemEntity getRemarkServiceItem(int position) {
        return remarkItems.get(position);
    }

    @Override
    public int getRemarkServiceItemsCount() {
        return remarkItems.size();
    }

    @Override
    public void keyboardHidden() {
        hideKeyboard();
    }
}
