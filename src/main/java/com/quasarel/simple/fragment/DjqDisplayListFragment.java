/*
 * Lists voucher campaigns for the single state passed in the arguments and opens a campaign's
 * detail screen when its row is tapped. Data is fetched on every resume, on pull to refresh and
 * from the retry button, all through performRequestGetListData. Without a network, that method
 * shows an offline placeholder instead of sending a request. Each response replaces listData in
 * place, and the empty-data view is then shown or hidden.
 */
package com.quasarel.simple.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.DjqDisplayListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetCouponListRequest;
import com.quasarel.simple.dataservice.response.GetCouponListResponse;
import com.quasarel.simple.mantransaction.main.DjqDetailActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class DjqDisplayListFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    View layout_loading;

    CustomListView list_view;
    TextView tv_no_data;
    private LinearLayout ll_no_data;

    DjqDisplayListAdapter listAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; a new list would not be seen by the adapter.
     */
    List<GetCouponListResponse.ActivityInfo> listData;

    private LinearLayout noList;
    /**
     * 没有数据界面的图片
     */
    private ImageView noListImage;
    /**
     * 没有数据界面的提示信息
     */
    private TextView noListInfo;
    /**
     * 重新加载
     */
    private TextView btnRefresh;

    /**
     * 参数:状态
     */
    String strState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v_root = inflater.inflate(R.layout.fragment_djq_display_list, container, false);
        initView(v_root);
        return v_root;
    }

    private void initView(View root) {
        Bundle args = getArguments();
        if (args != null) {
            strState = args.getString("state"); // 参数:前一个页面传入
        }

        list_view = (CustomListView) root.findViewById(R.id.list_view);
        layout_loading = root.findViewById(R.id.layout_loading);
        ll_no_data = (LinearLayout) root.findViewById(R.id.ll_no_data);
        tv_no_data = (TextView) root.findViewById(R.id.tv_no_data);
        noList = (LinearLayout) root.findViewById(R.id.noList);
        noListInfo = (TextView) root.findViewById(R.id.nolistinfo);
        noListImage = (ImageView) root.findViewById(R.id.nolistimage);
        btnRefresh = (TextView) root.findViewById(R.id.btn_refresh);
        // Retry reruns the request without showing the loading view.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRequestGetListData();
            }
        });


        listData = new ArrayList<GetCouponListResponse.ActivityInfo>();
        listAdapter = new DjqDisplayListAdapter(getActivity(), listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);
        // The first-load branch shows the loading view only if a pull arrives before the first
        // onResume; later pulls rely on the list's own refresh indicator.
        list_view.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!hasResumed) {
                    hasResumed = true;
                    showLoadingLayout();
                    performRequestGetListData();
                } else {
                    performRequestGetListData();
                }
            }
        });
    }

    /**
     * The first onResume shows the loading view; later resumes, such as returning from the detail
     * screen, refetch silently so closed campaigns drop out.
     */
    boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            showLoadingLayout();
            performRequestGetListData();
        } else {
            performRequestGetListData();
        }
    }

    private void showLoadingLayout() {
        layout_loading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingLayout() {
        layout_loading.setVisibility(View.GONE);
    }

    /**
     * 获取列表数据
     */
    private void performRequestGetListData() {

        // When offline, the loading view and pull state are ended here, because no response will
        // arrive to do it. The placeholder then offers a reload, and no request is sent.
        if (!Tools.isNetworkAvailable(getActivity())) {
            hideLoadingLayout();
            list_view.onRefreshComplete();
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            return;
        } else {
            noList.setVisibility(View.GONE);
        }

        SharedPreferences sp = Prefs.from(getActivity()).sp();
        GetCouponListRequest req = new GetCouponListRequest(getActivity());
        req.setSupplierid(sp.getString("prefs_str_supplierid", ""));
        req.setState(strState);

        RequestManager.getInstance().doRequest(getActivity(), req, new ResponseListener<GetCouponListResponse>() {
            @Override
            public void onResponse(GetCouponListResponse response) {
                handleResponseGetListData(response);
            }
        });
    }

    private void handleResponseGetListData(GetCouponListResponse response) {
        hideLoadingLayout();
        // Both the loading view and the pull-to-refresh state end for any response, null included.
        list_view.onRefreshComplete();

        if (response != null) {
            // On success the rows are replaced; on failure the old rows stay and only a toast is
            // shown.
            if ("0".equals(response.getRet())) {
                listData.clear();
                if (response.getActivitylist() != null) {
                    listData.addAll(response.getActivitylist());
                }
                listAdapter.notifyDataSetChanged();
            } else {
                String strTip = response.getTxt();
                if (TextUtils.isEmpty(strTip)) {
                    strTip = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), strTip);
            }

            // show no_data
            if (null != listData && listData.size() < 1) {
                ll_no_data.setVisibility(View.VISIBLE);
                if ("1".equals(strState)) {
                    tv_no_data.setText("还没有发过代金券？\n据说发代金券的人会赚更多哦！");
                }
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
        }
    }

    /**
     * 点击Item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header views, which are subtracted. Taps on a header or
        // beyond the data are ignored.
        int tempPosition = position - list_view.getHeaderViewsCount();
        if (tempPosition >= 0 && tempPosition < listData.size()) {
            GetCouponListResponse.ActivityInfo item = listData.get(tempPosition);

            // to DjqDetailActivity
            Intent intent = new Intent(getActivity(), DjqDetailActivity.class);
            // The extras use the keys "id" and "state", the same names DjqDetailInfoFragment reads
            // from its arguments.
            intent.putExtra("id", item.getActivityid());
            intent.putExtra("state", item.getState());
            startActivity(intent);
        }
    }
}
