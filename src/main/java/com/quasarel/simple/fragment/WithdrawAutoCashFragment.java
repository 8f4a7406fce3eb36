/*
 * Shows a read-only expandable list of cash items for the automatic withdrawal view. Data can be
 * handed over before the view exists through presetListData, which initView copies in, or pushed
 * later through updateListData. Tapping a group header does nothing by itself: a group expands or
 * collapses only when the adapter reports an area click of type 1.
 */
package com.quasarel.simple.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quasarel.simple.adapter.WithdrawAutoCashExListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse;
import com.quasarel.simple.view.OnItemAreaClickListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAutoCashFragment extends BaseFragment {

    ExpandableListView list_view;

    WithdrawAutoCashExListAdapter listAdapter;

    List<GetSuppliersCashListResponse.CashItem> listData;

    /**
     * Holds the list given before the view was created. It is read only once, in initView, so
     * setting it later has no visible effect.
     */
    List<GetSuppliersCashListResponse.CashItem> presetListData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_auto_cash, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list_view = view.findViewById(R.id.list_view);
        // A fresh list is built so that clearing it in updateListData never empties the caller's
        // preset list.
        listData = new ArrayList<GetSuppliersCashListResponse.CashItem>();
        if(null != presetListData) {
            listData.addAll(presetListData);
        }
        listAdapter = new WithdrawAutoCashExListAdapter(getActivity(), listData);
        listAdapter.setOnItemAreaClickListener(new OnItemAreaClickListener() {
            @Override
            public void onItemAreaClick(int position, int clickType, String clickContent) {
                // Only click type 1 toggles the group at that position; every other type is
                // ignored.
                if(1 == clickType) {
                    if (list_view.isGroupExpanded(position)) {
                        list_view.collapseGroup(position);
                    } else {
                        list_view.expandGroup(position);
                    }
                }
            }
        });
        list_view.setAdapter(listAdapter);
        list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes header taps, so the built-in expand and collapse never
                // runs and the adapter callback above stays in control.
                return true;
            }
        });
    }

    /**
     * listData and listAdapter exist only after initView, so call this once the view is created. A
     * null argument leaves the list empty. The list is refilled in place and not replaced, then
     * the adapter is notified.
     */
    public void updateListData(List<GetSuppliersCashListResponse.CashItem> newListData) {
        listData.clear();
        if(null != newListData) {
            listData.addAll(newListData);
        }
        listAdapter.notifyDataSetChanged();
    }

    public void presetListData(List<GetSuppliersCashListResponse.CashItem> newListData) {
        presetListData = newListData;
    }
}
