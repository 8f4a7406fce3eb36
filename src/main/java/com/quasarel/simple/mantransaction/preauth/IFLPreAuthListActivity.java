/*
 * Screen listing shops with a pre-authorization on/off switch. The adapter holds no data: it reads
 * the count and the items through this activity, which delegates to the IFLPreAuthListP presenter.
 * The first page is requested in onCreate, and further pages when scrolling reaches the last row
 * while the presenter reports more data. Row clicks either open IFLPreAuthSignActivity for that
 * shop or ask the presenter to flip the shop's switch. Presenter results refresh the list and show
 * a toast for switch operations.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.content.Context;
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
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.preauth.request.SearchprelistItem;

public class IFLPreAuthListActivity extends BaseActivity implements View.OnClickListener,
        IFLPreAuthListAdapter.IFLPreAuthListAdapterInterface,
        IFLPreAuthListP.IFLPreAuthListPInterface{

    private static final String TAG = "IFLPreAuthListActivity";

    private RecyclerView preAuthRv;

    private ImageView naviBack;
    private TextView naviTitle;

    private IFLPreAuthListAdapter preAuthAdapter;

    private IFLPreAuthListP authListP;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void startShopDeviceActivity(Context context) {
        Intent intent = new Intent(context, IFLPreAuthListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 以下为界面逻辑
    // 包括生命周期的处理,子视图显示方法的处理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preauth_activity_shoplist);
        preAuthRv = (RecyclerView) findViewById(R.id.preauth_shoplist_recycler);
        naviBack = (ImageView) findViewById(R.id.btn_back);
        naviBack.setOnClickListener(this);
        naviTitle = (TextView) findViewById(R.id.title);
        naviTitle.setText("门店管理");

        // The adapter exists before the presenter, which is why the item accessors below return 0
        // or null while authListP is null.
        preAuthAdapter = new IFLPreAuthListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        preAuthRv.setLayoutManager(layoutManager);
        preAuthRv.setAdapter(preAuthAdapter);
        authListP = new IFLPreAuthListP(this);
        authListP.getShopList();
        // loadMoreExecuting acts as a ready-to-load gate: while it is false, scroll events are
        // ignored. Setting it false before the request stops further scroll events from starting a
        // duplicate load.
        preAuthRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!authListP.loadMoreExecuting) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) preAuthRv.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // For example, with 20 rows and the last visible position at 19, the next page is
                // requested, but only if searchprelistHasNext is true.
                if (lastItemPosition == preAuthAdapter.getItemCount() - 1
                        && authListP.searchprelistHasNext) {
                    //表示是最后一条数据，增加请求数据
                    authListP.loadMoreExecuting = false;
                    authListP.getShopList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registering here lets finishActivity in onClick close this screen through the manager.
        SHBaseActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view){
        if (view.getId() == R.id.btn_back) {
            SHBaseActivityManager.getInstance().finishActivity(this.getClass());
        }
    }

    /**
     * Called by the adapter for getItemCount; it gives 0 before the presenter exists.
     */
    public int getAuthListItemsCount(){
        if (authListP == null)
            return 0;
        else
            return authListP.getAuthListItemsCount();
    }

    /**
     * 此处转换到预授权的目标门店设置页面
     * @param position
     */
    public void transferToPreAuthSetting(int position){
        Intent i = new Intent();
        i.setClass(this, IFLPreAuthSignActivity.class);
        String shopId = authListP.getAuthListItem(position).getId();
        i.putExtra("mshopid", shopId);
        startActivity(i);
    }

    /**
     * switchStatus is the target status already chosen by the adapter, "0" or "1".
     */
    public void transferToOptpreswitchRequest(int position, String switchStatus){
        authListP.optpreswitch(switchStatus, position);
    }

    public SearchprelistItem getAuthListItem(int position){
        if (authListP == null)
            return null;
        else
            return authListP.getAuthListItem(position);
    }

    @Override
    public void showLoading() {
        //此处进行界面的loading显示
        super.showLoadingDialog(false);
    }

    @Override
    public void hideLoading() {
        //此处进行界面loading的隐藏
        super.loadDialogDismiss();
    }

    /**
     * Redraws every row, since the presenter's list may have grown or changed.
     */
    @Override
    public void searchprelistSuccess() {
        preAuthAdapter.notifyDataSetChanged();
    }

    /**
     * Failures of the list request are not shown to the user.
     */
    @Override
    public void searchprelistFailed(String msg) {

    }

    @Override
    public void optpreswitchSuccess() {
        Toast.makeText(IFLPreAuthListActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
        preAuthAdapter.notifyDataSetChanged();
    }

    /**
     * The list is redrawn on failure too, so each switch is reset to the status held in its item,
     * undoing any visual toggle.
     */
    @Override
    public void optpreswitchFailed(String msg) {
        Toast.makeText(IFLPreAuthListActivity.this, msg, Toast.LENGTH_SHORT).show();
        preAuthAdapter.notifyDataSetChanged();
    }
}
