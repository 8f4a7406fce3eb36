/*
 * Lets a supplier pick cash items and withdraw them by hand. initView loads any preset items into
 * the adapter. The adapter's area clicks expand groups (type 3) or toggle an item's selection
 * (type 2), and the select-all row flips every item. After each change, updateViewForSelectCount
 * recomputes the select-all icon, the total shown and whether the withdraw button is enabled.
 * Pressing the button opens a confirm dialog. On confirm, handleClickSetting collects shop ids
 * from the selected items and sends one request; the reply opens a success or failure dialog, and
 * a confirmed success calls reloadListener.
 */
package com.quasarel.simple.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.WithdrawManualCashExListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSuppliersGetCashRequest;
import com.quasarel.simple.dataservice.response.GetSuppliersCashListResponse;
import com.quasarel.simple.dataservice.response.GetSuppliersGetCashResponse;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.OnItemAreaClickListener;
import com.quasarel.simple.view.PublicDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WithdrawManualCashFragment extends BaseFragment implements View.OnClickListener{

    ExpandableListView list_view;

    LinearLayout layout_select_all;
    ImageView image_view_select_all;
    TextView text_view_cash_amount;
    TextView text_view_setting;

    WithdrawManualCashExListAdapter listAdapter;

    List<GetSuppliersCashListResponse.CashItem> listData;

    /**
     * Holds items given before the view exists. It is copied into listData only in initView.
     */
    List<GetSuppliersCashListResponse.CashItem> presetListData;

    /**
     * Called only when the user confirms the success dialog. It may be null, in which case nothing
     * reloads.
     */
    OnReloadListener reloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_manual_cash, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        list_view = view.findViewById(R.id.list_view);
        layout_select_all = view.findViewById(R.id.layout_select_all);
        image_view_select_all = view.findViewById(R.id.image_view_select_all);
        text_view_cash_amount = view.findViewById(R.id.text_view_cash_amount);
        text_view_setting = view.findViewById(R.id.text_view_setting);

        listData = new ArrayList<GetSuppliersCashListResponse.CashItem>();
        if(null != presetListData) {
            listData.addAll(presetListData);
        }
        listAdapter = new WithdrawManualCashExListAdapter(getActivity(), listData);
        listAdapter.setOnItemAreaClickListener(new OnItemAreaClickListener() {
            @Override
            public void onItemAreaClick(int position, int clickType, String clickContent) {
                // Type 3 toggles expansion of the group. Type 2 flips the item's selected flag,
                // then redraws the list and the footer. Other types are ignored.
                if(3 == clickType) {
                    if (list_view.isGroupExpanded(position)) {
                        list_view.collapseGroup(position);
                    } else {
                        list_view.expandGroup(position);
                    }
                } else if(2 == clickType) {
                    boolean isSelected = listData.get(position).isSelected();
                    listData.get(position).setIsSelected(!isSelected);
                    listAdapter.notifyDataSetChanged();
                    updateViewForSelectCount();
                }
            }
        });
        list_view.setAdapter(listAdapter);
        list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consumes header taps so that expansion happens only through the type 3 callback
                // above.
                return true;
            }
        });

        layout_select_all.setOnClickListener(this);
        // This orange style is provisional: updateViewForSelectCount below restyles the button.
        // With an empty list it turns grey and stops responding.
        text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(getActivity(), Color.parseColor("#ff7300"), 2));
        text_view_setting.setOnClickListener(this);


        updateViewForSelectCount();
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Must run after initView, since it uses listData and listAdapter. Selection flags come from
     * the new items as given, and the footer is recomputed to match.
     */
    public void updateListData(List<GetSuppliersCashListResponse.CashItem> newListData) {
        listData.clear();
        if(null != newListData) {
            listData.addAll(newListData);
        }
        listAdapter.notifyDataSetChanged();

        updateViewForSelectCount();
    }

    public void presetListData(List<GetSuppliersCashListResponse.CashItem> newListData) {
        presetListData = newListData;
    }

    /**
     * Example: two selected items with totals "10.5" and "2" give the label yuan plus "12.5", and
     * the button is enabled. If the selected items total "0", the button stays disabled even
     * though the count is above zero.
     */
    public void updateViewForSelectCount() {
        int selectedCount = 0;
        for(GetSuppliersCashListResponse.CashItem cashItem : listData) {
            if(cashItem.isSelected()) {
                selectedCount++;
            }
        }

        if(isAllItemSelected()) {
            image_view_select_all.setImageResource(R.drawable.img_choosed);
        } else {
            image_view_select_all.setImageResource(R.drawable.img_not_choosed);
        }
        String amount = calcTotalAmountSelected();
        text_view_cash_amount.setText(getString(R.string.yuan) + amount);

        boolean has_amount = false;
        try {
            // calcTotalAmountSelected always returns a formatted number. If parsing still fails,
            // the catch leaves has_amount false, which disables the button.
            if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) > 0) {
                has_amount = true;
            }
        } catch (Exception e) {}

        // Both a non-empty selection and a positive total are required to enable withdrawing.
        if(selectedCount > 0 && has_amount) {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(getActivity(), Color.parseColor("#ff7300"), 2));
            text_view_setting.setClickable(true);
            text_view_setting.setOnClickListener(this);
        } else {
            text_view_setting.setBackgroundDrawable(Tools.getCornerColorDrawable(getActivity(), Color.parseColor("#e6e6e6"), 2));
            text_view_setting.setOnClickListener(null);
            // setClickable(false) comes after setOnClickListener(null) because setting a listener
            // makes an Android view clickable again.
            text_view_setting.setClickable(false);
        }
    }

    /**
     * Sums cash_total_money over the selected items. A null or unparsable amount is skipped
     * silently. The "0.##" pattern with US symbols keeps at most two decimals, uses a dot and
     * drops trailing zeros: "10" plus "5" gives "15", and "12.5" plus "3.25" gives "15.75".
     */
    private String calcTotalAmountSelected() {
        double result = 0;
        for(GetSuppliersCashListResponse.CashItem cashItem : listData) {
            if(cashItem.isSelected()) {
                try {
                    String amount = cashItem.getCash_total_money();
                    if(null != amount) {
                        result += Double.parseDouble(amount);
                    }
                } catch (Exception e) {}
            }
        }

        String ret_str = "0";
        try {
            DecimalFormat df = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
            ret_str = df.format(result);
        } catch (Exception e) {}
        return ret_str;
    }

    /**
     * An empty list returns false, so the select-all icon shows as not chosen when there are no
     * items.
     */
    private boolean isAllItemSelected() {
        boolean allItemSelected = false;
        int itemCount = listData.size();
        if(itemCount > 0) {
            allItemSelected = true;
            for(GetSuppliersCashListResponse.CashItem cashItem : listData) {
                if(!cashItem.isSelected()) {
                    allItemSelected = false;
                    break;
                }
            }
        }
        return allItemSelected;
    }

    /**
     * Returns without a request when nothing is selected. Otherwise it gathers the shop ids of
     * every selected item, skipping null shop lists and null entries, and does not remove
     * duplicates.
     */
    private void handleClickSetting() {
        ArrayList<GetSuppliersCashListResponse.CashItem> selectedList = new ArrayList<GetSuppliersCashListResponse.CashItem>();
        for(GetSuppliersCashListResponse.CashItem cashItem : listData) {
            if(cashItem.isSelected()) {
                selectedList.add(cashItem);
            }
        }

        if(selectedList.size() <= 0) {
            return;
        }

        List<String> shopIds = new ArrayList<String>();
        for(GetSuppliersCashListResponse.CashItem cashItem : selectedList) {
            List<GetSuppliersCashListResponse.ShopItem> sList = cashItem.getShoplist();
            if(null != sList) {
                for(GetSuppliersCashListResponse.ShopItem shopItem : sList) {
                    if (null != shopItem) {
                        shopIds.add(shopItem.getShop_id());
                    }
                }
            }
        }

        // Selected items that have no shops still lead to a request, sent with an empty id list.
        performRequestSetting(shopIds);
    }

    /**
     * The loading dialog is shown before the request and dismissed in handleResponseSetting when
     * the response listener fires.
     */
    private void performRequestSetting(List<String> shopIds) {
        showLoadDialog();

        GetSuppliersGetCashRequest request = new GetSuppliersGetCashRequest(getActivity());
        request.setShop_id(shopIds);
        RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<GetSuppliersGetCashResponse>() {
            @Override
            public void onResponse(GetSuppliersGetCashResponse result) {
                handleResponseSetting(result);
            }
        });
    }

    /**
     * A ret of "0" means success. Any other code shows the server's txt, or the generic network
     * error when txt is empty. A null result is also treated as a network error.
     */
    private void handleResponseSetting(GetSuppliersGetCashResponse result) {
        loadDialogDismiss();

        if(null != result) {
            String code = result.getRet();
            if("0".equals(code)) {
                showCashSuccessDialog("操作成功");
            } else {
                String msg = result.getTxt();
                showCashFailedDialog(TextUtils.isEmpty(msg)?getString(R.string.str_netError):msg);
            }
        } else {
            showCashFailedDialog(getString(R.string.str_netError));
        }
    }

    /**
     * Reloading is deferred until the user dismisses this dialog, so the refreshed list appears
     * only after the message is acknowledged.
     */
    private void showCashSuccessDialog(String content) {
        final PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setMessage(content);
        dialog.VisibileLine();
        dialog.setLeftBtn("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != reloadListener) {
                    reloadListener.onReload();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only closes the dialog. The selection is left as it was, so the user can retry.
     */
    private void showCashFailedDialog(String content) {
        final PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setMessage(content);
        dialog.VisibileLine();
        dialog.setLeftBtn("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Select-all acts as a toggle: if every item is already selected, all are cleared;
        // otherwise all are selected. Example: with three items and two selected, all three become
        // selected.
        if(layout_select_all == v) {
            boolean isAllSelectedBefore = isAllItemSelected();
            for(GetSuppliersCashListResponse.CashItem cashItem : listData) {
                cashItem.setIsSelected(!isAllSelectedBefore);
            }
            listAdapter.notifyDataSetChanged();

            updateViewForSelectCount();
        } else if(text_view_setting == v) {
            final PublicDialog dialog = new PublicDialog(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("确认要提现吗?");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setLeftBtn("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handleClickSetting();
                }
            });
            dialog.setRightBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Lets the host refresh the list data after a successful withdrawal.
     */
    public interface OnReloadListener {
        void onReload();
    }

}
