/*
 * Displays the shops from a Business passed in the fragment arguments, with each shop's linked
 * entry from the Business's getKbshops list. It lets the user relink a shop or switch the grant
 * off. initView reads the arguments and adds a header with a switch and an optional tip. fillData
 * then resolves each shop's linked name into listData, which the adapter renders. Tapping a row
 * opens a bottom popup picker, and confirming sends a union request whose success updates that
 * shop in place. Switching off asks for confirmation and sends a close request; on success the
 * hosting settings activity reloads the grant state, or the activity finishes.
 */
package com.quasarel.simple.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GrantCloseRequest;
import com.quasarel.simple.dataservice.request.GrantUnionRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetGrantStateResponse;
import com.quasarel.simple.mantransaction.main.AlipayIsvSettingActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.MyListPicker;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AlipayIsvAuthYetFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    View layout_fragment_root;

    ListView list_view;
    MyListAdapter listAdapter;
    /**
     * Backing list owned by listAdapter; fillData clears and refills this same instance so the
     * adapter keeps a valid reference.
     */
    List<GetGrantStateResponse.GrantShops> listData;
    SwitchButton switch_button_isv;
    LinearLayout layout_tip;
    TextView text_view_tip;
    LinearLayout layout_header_bottom;

    /**
     * Both are read once from the arguments in initView and must be set before addListHeader and
     * fillData read extraBusiness.
     */
    String extraTip;
    GetGrantStateResponse.Business extraBusiness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alipay_isv_auth_yet, container, false);
        initView(view);
        return view;
    }

    private void initView(View layout_fragment_root) {
        // The bundle keys are "tip" for the header text and "business" for the parcelable Business
        // whose shop lists drive the whole screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraTip = bundle.getString("tip");
            extraBusiness = bundle.getParcelable("business");
        }

        this.layout_fragment_root = layout_fragment_root;

        list_view = layout_fragment_root.findViewById(R.id.listview);
        // The header is added before setAdapter, which older ListView versions require, and after
        // the arguments are read, since the header's visibility depends on them.
        addListHeader();

        listData = new ArrayList<>();
        listAdapter = new MyListAdapter(getActivity(), listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        fillData();
    }

    private void addListHeader() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.list_header_alipay_isv_auth_yet, list_view, false);

        switch_button_isv =  headerView.findViewById(R.id.switch_button_isv);
        layout_tip =  headerView.findViewById(R.id.layout_tip);
        text_view_tip =  headerView.findViewById(R.id.text_view_tip);
        layout_header_bottom =  headerView.findViewById(R.id.layout_header_bottom);

        // The switch is checked before its listener is attached, so the initial state triggers no
        // callback; the listener only reacts to a change to unchecked.
        switch_button_isv.setChecked(true);
        switch_button_isv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    handleClickGrantClose();
                }
            }
        });

        if (!TextUtils.isEmpty(extraTip)) {
            layout_tip.setVisibility(View.VISIBLE);
            text_view_tip.setText(extraTip);
        } else {
            layout_tip.setVisibility(View.GONE);
        }

        // The lower part of the header appears only when there is at least one shop row to show
        // beneath it.
        if (extraBusiness.getShshops() != null && extraBusiness.getShshops().size() > 0) {
            layout_header_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_header_bottom.setVisibility(View.GONE);
        }

        list_view.addHeaderView(headerView);
    }

    private void fillData() {
        listData.clear();
        if (extraBusiness.getShshops() != null && extraBusiness.getShshops().size() > 0) {

            List<GetGrantStateResponse.GrantShops> kbshops = extraBusiness.getKbshops();

            for (int i = 0; i < extraBusiness.getShshops().size(); i++) {
                GetGrantStateResponse.GrantShops shshop = extraBusiness.getShshops().get(i);
                // The name is cleared first, so a shop with no linked id, or whose id matches no
                // entry, ends up with an empty name; the adapter then shows its placeholder text.
                // For example, linked id "7" against candidates "5" and "7" takes the second
                // candidate's name.
                shshop.setKbshopname("");
                if (TextUtils.isEmpty(shshop.getKbshopid()) || kbshops == null) {
                    continue;
                }
                for (int j = 0; j < kbshops.size(); j++) {
                    if (shshop.getKbshopid().equals(kbshops.get(j).getShopid())) {
                        shshop.setKbshopname(kbshops.get(j).getShopname());
                        break;
                    }
                }
            }
            // The same shop objects are added, not copies, so later edits through extraBusiness
            // show up in the list.
            listData.addAll(extraBusiness.getShshops());
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Both are set by the picker (the tapped row and the confirmed choice) and read when sending
     * the union request and when applying its result.
     */
    GetGrantStateResponse.GrantShops shopSelected;
    GetGrantStateResponse.GrantShops kbshopSelected;
    private void showShopSelectPicker(GetGrantStateResponse.GrantShops shop) {
        this.shopSelected = shop;

        // The choice is reset on every open so an earlier confirmation cannot be reused for a
        // different row.
        kbshopSelected = null;

        List<GetGrantStateResponse.GrantShops> kbshops = null;
        if (extraBusiness.getKbshops() != null && extraBusiness.getKbshops().size() > 0) {
            kbshops = extraBusiness.getKbshops();
        }
        // With no candidates to choose from, no popup opens and the tap has no effect.
        if (kbshops == null) {
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_picker_alipay_isv_shop, null);
        final PopupWindow mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewCancel = view.findViewById(R.id.text_view_cancel);
        TextView textViewOk = view.findViewById(R.id.text_view_ok);
        final MyListPicker layout_picker = (MyListPicker) view.findViewById(R.id.layout_picker);

        // The picker holds one item per candidate, in the same order as getKbshops.
        MyListPicker.PickerItem[] pickers = new MyListPicker.PickerItem[kbshops.size()];
        for (int i = 0; i < kbshops.size(); i++) {
            pickers[i] = new ShopPicker(kbshops.get(i));
        }
        layout_picker.setPickerData(pickers);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
            }
        });

        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
                // The popup is dismissed first, then the picker's current item becomes
                // kbshopSelected before the request reads it.
                ShopPicker shopPicker = (ShopPicker) layout_picker.getItemSelected();
                kbshopSelected = shopPicker.shop;
                performRequestGrantUnion();
            }
        });

        mPopup.setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it, the same as Cancel.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup spans the full width and is anchored to the bottom of this fragment's root
        // view.
        mPopup.showAtLocation(layout_fragment_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adapts a candidate shop to the picker by showing its shop name and keeping the object for
     * the confirm handler.
     */
    public static class ShopPicker extends MyListPicker.PickerItem {
        GetGrantStateResponse.GrantShops shop;

        public ShopPicker(GetGrantStateResponse.GrantShops shop) {
            this.shop = shop;
        }

        @Override
        public String getItemText() {
            return shop.getShopname();
        }
    }

    private void performRequestGrantUnion() {
        showLoadDialog();

        GrantUnionRequest request = new GrantUnionRequest(getActivity());
        // The supplier id comes from shared preferences and is an empty string when none is
        // stored.
        request.setSupplierid(Prefs.from(getActivity()).sp().getString("prefs_str_supplierid", ""));
        // Each shop id is sent only when that selection exists; otherwise the request field is
        // left unset.
        if (shopSelected != null) {
            request.setShshopid(shopSelected.getShopid());
        }
        if (kbshopSelected != null) {
            request.setKbshopid(kbshopSelected.getShopid());
        }

        RequestManager.getInstance().doRequest(getActivity(), request,
                new ResponseListener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        handleResponseGrantUnion(response);
                    }
                });
    }

    private void handleResponseGrantUnion(BaseResponse response) {
        // If the activity is finishing, the method returns before touching dialogs or views.
        if (isActivityFinishing()) {
            return;
        }

        loadDialogDismiss();
        if (response != null) {
            // Only a ret of exactly "0" counts as success; a null or other ret falls through to
            // the error toast.
            if ("0".equals(response.getRet())) {
                if (extraBusiness.getShshops() != null
                        && extraBusiness.getShshops().size() > 0
                        && shopSelected != null
                        && kbshopSelected != null) {
                    for (int i = 0; i < extraBusiness.getShshops().size(); i++) {
                        GetGrantStateResponse.GrantShops shshop = extraBusiness.getShshops().get(i);
                        // Matches by shop id and writes the new link onto the object in
                        // extraBusiness, which is the same object listData holds. For example,
                        // selecting row "A1" and candidate "K9" makes that row show K9's name and
                        // id after notifyDataSetChanged.
                        if (!TextUtils.isEmpty(shshop.getShopid()) && shshop.getShopid().equals(shopSelected.getShopid())) {
                            shshop.setKbshopid(kbshopSelected.getShopid());
                            shshop.setKbshopname(kbshopSelected.getShopname());
                            break;
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                // Uses the server's message when present, and otherwise falls back to the generic
                // network error string.
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), txt);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
        }
    }

    private void handleClickGrantClose() {
        final PublicDialog dialog = new PublicDialog(getActivity());
        // The dialog cannot be cancelled, so one of the two buttons always runs and the switch
        // never stays off without a request.
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("关闭后将取消isv授权\n确定要关闭吗?", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.VisibileLine();
        dialog.setLeftBtn("不关闭", new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
                // Re-checking the switch fires the listener with true, which it ignores, so no
                // second prompt appears.
                switch_button_isv.setChecked(true);
            }
        });
        dialog.setRightBtn("仍然关闭", new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
                performRequestGrantClose();
            }
        });
        dialog.show();
    }

    private void performRequestGrantClose() {
        showLoadDialog();

        // The close request carries only the supplier id, read the same way as for the union
        // request.
        GrantCloseRequest request = new GrantCloseRequest(getActivity());
        request.setSupplierid(Prefs.from(getActivity()).sp().getString("prefs_str_supplierid", ""));

        RequestManager.getInstance().doRequest(getActivity(), request, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseGrantClose(response);
            }
        });
    }

    private void handleResponseGrantClose(BaseResponse response) {
        if (isActivityFinishing()) {
            return;
        }

        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {

                FragmentActivity fragmentActivity = getActivity();
                // On success, a settings-activity host reloads the grant state; any other host is
                // finished.
                if (fragmentActivity != null && fragmentActivity instanceof AlipayIsvSettingActivity) {
                    ((AlipayIsvSettingActivity) fragmentActivity).performRequestGetGrantState();
                } else {
                    getActivity().finish();
                }
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), txt);
                // After a failed close the switch is turned back on to match the grant that is
                // still open; the listener ignores this.
                switch_button_isv.setChecked(true);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
            switch_button_isv.setChecked(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions include the list header views
        int dataIndex = position - list_view.getHeaderViewsCount();
        // Excludes header taps and out-of-range positions. With one header, position 0 gives -1
        // and is skipped, while position 3 gives data index 2.
        if (dataIndex >= 0 && dataIndex < listData.size()) {
            showShopSelectPicker(listData.get(dataIndex));
        }
    }

    /**
     * Passes resource id 0 to the superclass because getView inflates its own row layout.
     */
    public class MyListAdapter extends ArrayAdapter<GetGrantStateResponse.GrantShops> {
        LayoutInflater layoutInflater;

        public MyListAdapter(Context context, List<GetGrantStateResponse.GrantShops> objects) {
            super(context, 0, objects);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as is; every field is rewritten below, so nothing stale
            // remains.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.list_item_alipay_isv_auth_yet, parent, false);
            }

            GetGrantStateResponse.GrantShops item = getItem(position);

            TextView textViewLeft = view.findViewById(R.id.text_view_shop_left);
            textViewLeft.setText(item.getShopname());

            TextView textViewRight = view.findViewById(R.id.text_view_shop_right);
            // The underline flag is ORed into the existing flags, so setting it again on a
            // recycled row changes nothing.
            textViewRight.getPaint().setFlags(textViewRight.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Shows "name-id" when both are present (name "East", id "12" gives "East-12"), the
            // name alone when there is no id, and otherwise the placeholder prompting a choice.
            if (!TextUtils.isEmpty(item.getKbshopname())) {
                if (!TextUtils.isEmpty(item.getKbshopid())) {
                    textViewRight.setText(item.getKbshopname() + "-" + item.getKbshopid());
                } else {
                    textViewRight.setText(item.getKbshopname());
                }
            } else {
                textViewRight.setText("选择门店");
            }

            return view;
        }
    }
}
