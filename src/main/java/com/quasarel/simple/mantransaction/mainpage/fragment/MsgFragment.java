/*
 * Shows the notifications page: a header whose right-hand button (naviRight) clears read messages,
 * three category tabs, and a pull-to-refresh list drawn by TabMsgAdapter. MsgFragP holds the
 * message data and the selected tab index. The fragment forwards list loads, clearing and row taps
 * to msgFragP, and gets results back through the MsgFragPInterface callbacks, which switch between
 * the empty view and the list and show or hide naviRight. The adapter reads counts and items back
 * through this fragment's TabMsgAdapterInterface methods, which delegate to msgFragP. The views
 * and msgFragP are created in onActivityCreated, and the callbacks and click handlers assume that
 * has already run.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.IFLMsglistItem;
import com.quasarel.simple.mantransaction.membership.utils.SHDPtools;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.CustomListView;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both interfaces, so one object is the adapter's data source and the presenter's view.
 */
public class MsgFragment extends  Fragment implements TabMsgAdapter.TabMsgAdapterInterface,MsgFragP.MsgFragPInterface{

    private ImageView naviBack;
    private TextView naviTitle;
    private TextView naviRight;
    private LinearLayout msglistTop;
    private CustomListView msgListView;
    private LinearLayout msglistEmpty;


    public static final String TAG = "MsgFragment";

    private TabMsgAdapter msgListAdapter;

    private MsgFragP msgFragP;

    /**
     * Tab titles and their underline indicators are added in the same order, so index i in each
     * list is tab i; switchState relies on this pairing.
     */
    public ArrayList<TextView> mTopTitles = new ArrayList<>();
    public ArrayList<View> mIndicators = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root gets no layout params from a container at
        // this point.
        return inflater.inflate(R.layout.viewpager_item_msg_page, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView, once getView() returns the
        // inflated page.
        naviBack = (ImageView) getView().findViewById(R.id.btn_back);
        naviBack.setVisibility(View.INVISIBLE);
        naviTitle = (TextView) getView().findViewById(R.id.title);
        naviTitle.setText("通知");
        naviRight = (TextView) getView().findViewById(R.id.btn_right);
        naviRight.setText("清除已读消息");
        // naviRight stays hidden until a list callback or tab switch finds at least one message.
        naviRight.setVisibility(View.INVISIBLE);
        naviRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.Log(TAG, " ********* 清除已读消息click .... ");

                // The dialog is not cancelable, so it closes only through its two buttons; only
                // the right one calls clearread, whose result arrives in clearreadSuccess or
                // clearreadFailed.
                final PublicDialog dialog = new PublicDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setTitle("");
                dialog.setMessage("确认清除已读消息吗，删除后无法恢复");
                dialog.VisibileLine();

                dialog.setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setRightBtn("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        //call 接口
                        msgFragP.clearread();

                    }
                });
                dialog.show();
            }
        });


        msglistTop = (LinearLayout) getView().findViewById(R.id.main_tab_msglist_top);


        // Created before the tabs and list are wired, because their listeners and switchState read
        // msgFragP.
        msgFragP = new MsgFragP(MsgFragment.this);


        {
            // A new view of the page starts the lists afresh.
            mTopTitles.clear();
            mIndicators.clear();
            LayoutInflater inflater = getLayoutInflater();
            // Builds three tabs; each loop index picks the title set just below and is the index
            // later passed to switchState.
            for(int i=0;i<3;i++){
                final int index = i;
                View view = inflater.inflate(R.layout.order_main_top_item, null);
                view.findViewById(R.id.tv_split).setVisibility(View.INVISIBLE);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                if( i == 0){
                    tv_name.setText("全部");
                }
                else if( i == 1){
                    tv_name.setText("官方通知");
                }
                else if( i == 2){
                    tv_name.setText("其他通知");
                }

                // Added before its layout params are read: a view inflated with a null root has
                // none until the parent assigns defaults in addView. Each tab then gets a third of
                // the screen width, e.g. 1080 px gives 360 px.
                msglistTop.addView(view);
                view.getLayoutParams().width = UiUtils.getScreenWidth()/3;
                View indicator = view.findViewById(R.id.indicator);
                indicator.getLayoutParams().width = tv_name.getLayoutParams().width;
                float textWidth = SHDPtools.px(WoApplication.getContext(), tv_name.getText().toString(), 14);
                ViewGroup.LayoutParams indparams = indicator.getLayoutParams();
                // This replaces the width set two lines above; the final indicator width is the
                // tab text width from SHDPtools.px, truncated to int and then reduced by 4, e.g.
                // 60.7 becomes 60 and then 56.
                indparams.width = (int)textWidth - 4;
                indicator.setLayoutParams(indparams);


                // Only tab 0 starts with its indicator visible.
                if(i == 0){
                    indicator.setVisibility(View.VISIBLE);
                }
                else{
                    indicator.setVisibility(View.INVISIBLE);
                }
                mTopTitles.add(tv_name);
                mIndicators.add(indicator);

                // index is a final copy of i, so each listener captures its own tab number rather
                // than the loop variable.
                view.setOnClickListener((v) -> {
                    switchState(index);
                });
            }
        }


        msgListView = (CustomListView) getView().findViewById(R.id.main_tab_msglist);
        msgListAdapter = new TabMsgAdapter(this);
        msgListView.setAdapter(msgListAdapter);
        // Pull-to-refresh and taps on the empty view both call msglist(1); the first load uses 0
        // and paging uses 2.
        msgListView.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                msgFragP.msglist(1);
            }
        });
        msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //滚动到底部且有下一页时加载下一页
                if (msgListView.getLastVisiblePosition() == msgListView.getCount() -1 && msgFragP.ifHasNext()){
                    // Requests the next page only while ifHasNext is true; the check runs on every
                    // scroll state change, so each time scrolling ends on the last row it can
                    // request again.
                    msgFragP.msglist(2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                msgListView.setFirstItemIndex(firstVisibleItem);
            }
        });

        msglistEmpty = (LinearLayout) getView().findViewById(R.id.main_tab_msglist_empty);
        // The empty view stays hidden until a callback reports zero items; tapping it retries with
        // msglist(1).
        msglistEmpty.setVisibility(View.GONE);
        msglistEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.Log(TAG, " ****** 空白页面背景click 刷新 .... ");
                msgFragP.msglist(1);
            }
        });

        //获取消息列表
        msgFragP.msglist(0);


    }


    /**
     * Repeat taps on the selected tab return early. Otherwise the method hides every indicator,
     * colors every title with the unselected color, highlights the chosen pair and stores the
     * index in msgFragP.lastSelectedIndex. It then redraws the list from msgFragP's current count.
     */
    private void switchState(int index)
    {
        if (msgFragP.lastSelectedIndex == index) {
            return;
        } else {

            msgFragP.lastSelectedIndex = index;
            for (int i = 0; i < mIndicators.size(); i++) {
                mIndicators.get(i).setVisibility(View.INVISIBLE);
                mTopTitles.get(i).setTextColor(Color.parseColor("#919191"));
            }
            mIndicators.get(index).setVisibility(View.VISIBLE);
            mTopTitles.get(index).setTextColor(Color.parseColor("#333333"));
            msgFragP.lastSelectedIndex = index;
        }



        //获取列表
        msgListAdapter.notifyDataSetChanged();

        // With no items it shows the empty view, hides naviRight and starts a load with
        // msglist(0).
        if(msgFragP.msgItemsCount() == 0){
            msglistEmpty.setVisibility(View.VISIBLE);
            naviRight.setVisibility(View.INVISIBLE);

            msgFragP.msglist(0);
        }
        else{
            // With items it shows the list and naviRight, and reloads with msglist(1) only when
            // ifNeedRefresh says so.
            msglistEmpty.setVisibility(View.GONE);
            msgListAdapter.notifyDataSetChanged();
            msgListView.onRefreshComplete();

            naviRight.setVisibility(View.VISIBLE);

            //如果需要刷新
            if(msgFragP.ifNeedRefresh()){
                msgFragP.msglist(1);
            }
        }

    }



    /**
     * [接口]-Context
     */
    @Override
    public Context currContext() {
        // Used by the adapter to inflate rows; getActivity() returns null once the fragment is
        // detached.
        return getActivity();
    }

    /**
     * [接口]-消息列表 messages
     */
    @Override
    public int msgItemsCount() {
        // The count is logged on each call, and the adapter calls this from getCount.
        int count = msgFragP.msgItemsCount();
        Config.Log(TAG, " ******* msgItemsCount() -- msgFragP.msgItemsCount() => " + count);
        return count;
    }

    /**
     * [接口]-消息详情 message
     */
    @Override
    public IFLMsglistItem msgItem(int position) {
        return msgFragP.msgItem(position);
    }


    /**
     * [接口]-触发点击item，处理 msgfragP
     */
    @Override
    public void itemClick(int position) {

        // position is the adapter row index passed by TabMsgAdapter's row click listener.
        msgFragP.itemClick(position);
    }



    /**
     * [接口]-触发 加载弹框 (fragment调用)
     */
    @Override
    public void sLoading() {

        ((BaseActivity)getActivity()).showLoadDialog();
    }

    /**
     * [接口]-关闭 加载弹框 (fragment调用)
     */
    @Override
    public void eLoading() {
        ((BaseActivity)getActivity()).loadDialogDismiss();
    }


    /**
     * [接口]-消息列表-成功
     */
    @Override
    public void msglistSuccess(){

        // With items it hides the empty view, redraws the rows, ends the pull-to-refresh state and
        // shows naviRight.
        if(msgFragP.msgItemsCount() > 0){
            msglistEmpty.setVisibility(View.GONE);
            msgListAdapter.notifyDataSetChanged();
            msgListView.onRefreshComplete();

            naviRight.setVisibility(View.VISIBLE);
        }
        else{ //默认-空页面
            // With none it shows the empty view and hides naviRight.
            msglistEmpty.setVisibility(View.VISIBLE);
            naviRight.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * [接口]-消息列表-失败
     */
    @Override
    public void msglistFailed(String errormsg){
        // On failure the refresh state always ends first and the error is shown; rows already
        // loaded stay visible when the count is above zero.
        msgListView.onRefreshComplete();

        Toast.makeText(getActivity(),errormsg,Toast.LENGTH_SHORT).show();

        //如果长度然后大于0，显示列表
        if(msgFragP.msgItemsCount() > 0){
            msglistEmpty.setVisibility(View.GONE);
            msgListAdapter.notifyDataSetChanged();

            naviRight.setVisibility(View.VISIBLE);
        }
        else{ //默认-空页面
            msglistEmpty.setVisibility(View.VISIBLE);
            naviRight.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * [接口]-消息阅读-成功
     */
    @Override
    public void syncmsgreadSuccess(){

        //call 未读消息接口
        ((MainActivity)getActivity()).umsgcount();

    }


    /**
     * [接口]-消息阅读-失败
     */
    @Override
    public void syncmsgreadFailed(String errormsg){
        // A failed read sync only shows the error; the unread count is not requested again.
        Toast.makeText(getActivity(),errormsg,Toast.LENGTH_SHORT).show();

    }


    /**
     * [接口]-清除已读消息-成功
     */
    @Override
    public void clearreadSuccess(){
        // After clearing, naviRight follows the remaining count, the list reloads only if
        // ifNeedRefresh is true, and MainActivity's unread count is requested in both cases.
        Toast.makeText(getActivity(),"清除成功",Toast.LENGTH_SHORT).show();

        if(msgFragP.msgItemsCount() > 0){
            naviRight.setVisibility(View.VISIBLE);
        }
        else{ //默认-空页面
            naviRight.setVisibility(View.INVISIBLE);
        }

        //刷新
        if(msgFragP.ifNeedRefresh()){
            msgFragP.msglist(1);
        }

        //未读消息接口
        ((MainActivity)getActivity()).umsgcount();
    }


    /**
     * [接口]-清除已读消息-失败
     */
    @Override
    public void clearreadFailed(String errormsg){
        // A failed clear leaves the list and naviRight unchanged and only shows the error.
        Toast.makeText(getActivity(),errormsg,Toast.LENGTH_SHORT).show();
    }



    /**
     * [接口]-重载列表
     */
    @Override
    public void reloadMsgList() {

        // Redraws rows from msgFragP's current data without starting a request.
        msgListAdapter.notifyDataSetChanged();
    }

    /**
     * [接口]-跳转h5
     */
    @Override
    public void transferToH5(String url,String title) {

        Intent intent = new Intent(getActivity(),SimplyWebActivity.class);
        // The title extra is added only when it is neither null nor empty, so both cases leave it
        // out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);

        //标题
        if(title != null && !title.equals("")){
            intent.putExtra("title",title);
        }
        getActivity().startActivity(intent);

    }


    /**
     * [接口]-全屏公告-跳转
     */
    @Override
    public void alertBoard(List<String> msgFullScreenAlert)
    {
        ((MainActivity)getActivity()).showBoardDialog( msgFullScreenAlert);
    }



}
