/*
 * Shows a list of signing records by tying a RecyclerView to a presenter. The adapter asks this
 * activity for the item count and items, and the activity forwards those requests and clicks to
 * IFLRegSignInfoP, which holds the data. The presenter reports back through the loading, success,
 * error and transferToH5 callbacks.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;

public class IFLRegSignInfoActivity extends BaseActivity implements IFLRegSignInfoP.IFLRegSignInfoPInterface, IFLRegSignListAdapter.IFLRegSignListAdapterInterface {

    private static final String TAG = "IFLRegSignInfoActivity";
    private RecyclerView regSignInfoListRecyclerView;
    private IFLRegSignInfoP regSignInfoP;
    private IFLRegSignListAdapter regSignListAdapter;
    private ImageView naviBack;
    private TextView naviTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regsigninfo_layout);
        regSignInfoP = new IFLRegSignInfoP(this);
        regSignInfoListRecyclerView = (RecyclerView)findViewById(R.id.regsigninfo_list_recycler);
        naviBack = (ImageView)findViewById(R.id.btn_back);
        naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        naviTitle = (TextView)findViewById(R.id.title);
        naviTitle.setText("签约信息");
        // The adapter and layout manager are attached before initial() runs, so a loadDatasuccess
        // callback always has an adapter to refresh.
        regSignListAdapter = new IFLRegSignListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        regSignInfoListRecyclerView.setLayoutManager(layoutManager);
        regSignInfoListRecyclerView.setAdapter(regSignListAdapter);
        regSignInfoP.initial();
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        loadDialogDismiss();
    }

    @Override
    public void loadDatasuccess() {
        regSignListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void transferToH5(String url,String title){
        Intent intent = new Intent(context,SimplyWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    public int getRegSignInfoListItemsCount() {
        return regSignInfoP.regSignListImtesCount();
    }

    @Override
    public IFLRegSignListItem getRegSignInfoListItem(int index) {
        return regSignInfoP.getRegSignListItem(index);
    }

    @Override
    public void clickRegSignInfoListItem(int index) {
        regSignInfoP.regSignListItemClick(index);
    }
}
