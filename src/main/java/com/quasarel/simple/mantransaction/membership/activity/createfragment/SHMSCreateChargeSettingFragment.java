/*
 * Shows and edits the charge settings of a membership card: a header with the card type, a cover
 * colour and portrait, a discount field, the settlement account, and a list of charge items. The
 * fragment keeps no model of its own, so every read and write goes through the host interface
 * passed to setCreateChargeSettingFragmentInterface. That host must be set before onCreateView so
 * initAdapter can take the item list. onResume picks a mode: either the first step after choosing
 * a settlement account, or the whole settings page, which then asks the host for data. The bottom
 * button's click goes to the hosting SHMSCreateFragmentActivity, and the tag on the button carries
 * the action. List rows call back into this fragment, which forwards each call to the host.
 */
package com.quasarel.simple.mantransaction.membership.activity.createfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCreateFragmentActivity;
import com.quasarel.simple.mantransaction.membership.adapter.SHMSCreateChargeSetttingAdapter;
import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;
import com.quasarel.simple.mantransaction.membership.entity.SettleAccountItem;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;
import com.quasarel.simple.mantransaction.membership.utils.SHDPtools;
import com.quasarel.simple.utils.ImageViewUtil;
import com.quasarel.simple.view.CustomListView;

import java.util.List;

/**
 * Acts as the discount field's TextWatcher, as the list adapter's callback (counts and per-row
 * edits), and as the click listener for the portrait and the three cover swatches.
 */
public class SHMSCreateChargeSettingFragment extends BaseFragment
        implements TextWatcher, SHMSCreateChargeSetttingAdapter.SHMSCreateChargeSetttingAdapterInterface,
        View.OnClickListener{

    /**
     * Log tag for the discount watcher's debug output.
     */
    public static final String tag = "--chargesettingfrag--";

    /**
     * Built once in initAdapter and bound to the CustomListView; refreshData only notifies it.
     */
    private SHMSCreateChargeSetttingAdapter createChargeSetttingAdapter;

    /**
     * Host list taken in initAdapter and handed to the adapter; stays null if the host was not set
     * by then.
     */
    private List<ChargeSetItem> chargeSetItemList;

    //------------------------view-----------------------
    private ScrollView activity_a_ms_setting_scrollcontainer_sv;

    /**
     * Title and extend text are set only for card type "0" or "1"; any other value leaves them as
     * they were.
     */
    private TextView actiivty_a_ms_create_frag_chargesetting_header_cardtype_title_tv;
    private TextView actiivty_a_ms_create_frag_chargesetting_header_cardtype_desc_tv;
    private TextView actiivty_a_ms_create_frag_chargesetting_header_cardtype_extend_tv;

    /**
     * The two settlement-account lines are filled from getSettleAccountItem in reloadBaseInfo, or
     * from the selected account in updateCheckAccountInfo.
     */
    private TextView activity_a_ms_setting_scrollcontainer_settleaccount_bankinfo_tv;
    private TextView activity_a_ms_setting_scrollcontainer_settleaccount_receiverinfo_tv;

    /**
     * Clickable only in edit mode; a click opens the activity's picture action sheet.
     */
    private ImageView activity_a_ms_setting_scrollcontainer_portrait_iv;
    /**
     * Preview whose background colour shows the current cover type.
     */
    private ImageView activity_a_ms_setting_scrollcontainer_portrait_covertype_iv;
    /**
     * The three swatches map to cover types "0", "1" and "2" in onClick.
     */
    private ImageView activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1;
    private ImageView activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2;
    private ImageView activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3;

    /**
     * The fragment itself watches this field, so each setText on it, including the ones inside
     * onTextChanged, runs the watcher again.
     */
    private EditText activity_a_ms_setting_scrollcontainer_discount_et;

    /**
     * Its height is set by hand in updateChargeRegionHeight, at 60dp per row.
     */
    private CustomListView activity_a_ms_setting_scrollcontainer_lv;

    /**
     * The bottom button: its image view sends clicks to the activity, and its tag selects what the
     * click does.
     */
    private RelativeLayout activity_a_ms_setting_bottombtn_rl;
    private ImageView activity_a_ms_setting_bottombtn_iv;
    private TextView activity_a_ms_setting_bottombtn_tv;

    /**
     * The top and bottom regions hold the base info and the mid region holds the charge items;
     * chargesetting_bottomregion is shown only while editing.
     */
    private LinearLayout activity_a_ms_setting_topregion_ll;
    private LinearLayout activity_a_ms_setting_midregion_ll;
    private LinearLayout activity_a_ms_setting_bottomregion_ll;
    private LinearLayout activity_a_ms_chargesetting_bottomregion;

    /**
     * Views are looked up before the adapter is built, because initAdapter binds it to the list
     * view that initView finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_a_ms_create_frag_chargesetting, container, false);
        initView(view);
        initAdapter();
        return view;
    }

    /**
     * Re-applies the mode on every resume; with no host set, nothing changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (createChargeSettingFragmentInterface != null) {
            // Coming from the settlement-account page: show only the base info, editable, with the
            // chosen account, and tag the button so the next click moves to step two.
            if (createChargeSettingFragmentInterface.ifChargeSettingComeFromSelectSettleAccountPage() == true) {
                showStepFirst();
                enableEditStatus();
                showBottomBtnRegion();
                updateCheckAccountInfo();
                updateBottomBtnTagStatusToStepSecond();
            } else {
                // Otherwise show both sections with the save label, take edit mode from the host,
                // and only then ask the host to request the setting data.
                showWholeSetting();
                updateBottomBtnTagStatusToModifyVericode();
                if (createChargeSettingFragmentInterface.getEditStatus() == true) {
                    enableEditStatus();
                } else {
                    disableEditStatus();
                }
                createChargeSettingFragmentInterface.requestSettingData();
            }
        }

    }

    //------------------clear up data and show relative data
    public void reloadAllData() {
        reloadBaseInfo();
        refreshData();
    }

    /**
     * Needs a host with non-null card type, cover type and settlement account, since each is
     * dereferenced without a check.
     */
    private void reloadBaseInfo() {
        ImageViewUtil.loadPic(this.activity_a_ms_setting_scrollcontainer_portrait_iv,
                this.createChargeSettingFragmentInterface.getPortraitStr());

        this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_desc_tv
                .setText(this.createChargeSettingFragmentInterface.getCardTypeDesc());

        // For example, "0" gives the merchant-card title and the shared-settlement extend text
        // below, and "1" gives the store-card pair.
        if (this.createChargeSettingFragmentInterface.getCardType().equals("0")) {
            this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_title_tv
                    .setText("商户会员卡");
        } else if (this.createChargeSettingFragmentInterface.getCardType().equals("1")) {
            this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_title_tv
                    .setText("门店会员卡");
        }

        if (this.createChargeSettingFragmentInterface.getCardType().equals("0")) {
            this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_extend_tv
                    .setText("所有门店统一核销，统一结算");
        } else if (this.createChargeSettingFragmentInterface.getCardType().equals("1")) {
            this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_extend_tv
                    .setText("由门店核销，单独结算");
        }

        // Same mapping as the swatches in onClick: "0" uses colour iv_1, "1" uses iv_2, "2" uses
        // iv_3; other values leave the colour unchanged.
        if (this.createChargeSettingFragmentInterface.getCoverType().equals("0")) {
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_1));
        } else if (this.createChargeSettingFragmentInterface.getCoverType().equals("1")) {
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_2));
        } else if (this.createChargeSettingFragmentInterface.getCoverType().equals("2")) {
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_3));
        }

        // This setText fires onTextChanged, which writes the value back through updateDiscountStr
        // and applies the leading-zero and 100 rules.
        this.activity_a_ms_setting_scrollcontainer_discount_et.setText(this.createChargeSettingFragmentInterface.getDiscountStr());

        // Shown as "bank: account", with the payee name on the second line.
        String bankInfo = this.createChargeSettingFragmentInterface.getSettleAccountItem().getPayeebank()
                + ": " + this.createChargeSettingFragmentInterface.getSettleAccountItem().getPayeeaccount();
        String receiverInfo = "收款人: " + this.createChargeSettingFragmentInterface.getSettleAccountItem().getAccountname();
        this.activity_a_ms_setting_scrollcontainer_settleaccount_bankinfo_tv.setText(bankInfo);
        this.activity_a_ms_setting_scrollcontainer_settleaccount_receiverinfo_tv.setText(receiverInfo);
    }

    /**
     * The height is set first; updateChargeRegionHeight dereferences the host without a null
     * check.
     */
    public void refreshData() {
        updateChargeRegionHeight();
        if (! (createChargeSettingFragmentInterface == null)) {
            this.chargeSetItemList = createChargeSettingFragmentInterface.getChargeSetItemList();
        }
        this.createChargeSetttingAdapter.notifyDataSetChanged();
    }

    //---------------------step & whole page--------------------------
    public void showStepFirst() {
        showBaseInfoPartion();
        hideChargeItemPartion();
        configStepFirstNextBtn();
    }

    /**
     * Step two hides the base info and shows only the charge items, again with the next-step
     * label.
     */
    public void showStepSecond() {
        hideBaseInfoPartion();
        showChargeItemPartion();
        configStepSecondNextBtn();
    }

    /**
     * Whole page shows both sections, with the save label.
     */
    public void showWholeSetting() {
        showBaseInfoPartion();
        showChargeItemPartion();
        configSettingNextBtn();
    }

    /**
     * The base info is split into the top and bottom regions, so both toggle together.
     */
    public void showBaseInfoPartion() {
        this.activity_a_ms_setting_topregion_ll.setVisibility(View.VISIBLE);
        this.activity_a_ms_setting_bottomregion_ll.setVisibility(View.VISIBLE);
    }

    public void hideBaseInfoPartion() {
        this.activity_a_ms_setting_topregion_ll.setVisibility(View.GONE);
        this.activity_a_ms_setting_bottomregion_ll.setVisibility(View.GONE);
    }

    public void showChargeItemPartion() {
        this.activity_a_ms_setting_midregion_ll.setVisibility(View.VISIBLE);
    }

    public void hideChargeItemPartion() {
        this.activity_a_ms_setting_midregion_ll.setVisibility(View.GONE);
    }

    //---------------------------edit status-----------------------
    public void disableEditStatus() {
        this.activity_a_ms_setting_scrollcontainer_portrait_iv.setClickable(false);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1.setClickable(false);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2.setClickable(false);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3.setClickable(false);
        this.activity_a_ms_setting_scrollcontainer_discount_et.setEnabled(false);
        this.activity_a_ms_chargesetting_bottomregion.setVisibility(View.GONE);
    }

    /**
     * The reverse of disableEditStatus, one for one.
     */
    public void enableEditStatus() {
        this.activity_a_ms_setting_scrollcontainer_portrait_iv.setClickable(true);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1.setClickable(true);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2.setClickable(true);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3.setClickable(true);
        this.activity_a_ms_setting_scrollcontainer_discount_et.setEnabled(true);
        this.activity_a_ms_chargesetting_bottomregion.setVisibility(View.VISIBLE);
    }

    public void showBottomBtnRegion() {
        this.activity_a_ms_chargesetting_bottomregion.setVisibility(View.VISIBLE);
    }

    /**
     * With no host, or no selected account, both account lines are cleared to empty text.
     */
    private void updateCheckAccountInfo() {
        SettleAccountItem selectedSettleAccountItem = null;
        if (this.createChargeSettingFragmentInterface != null) {
            selectedSettleAccountItem = createChargeSettingFragmentInterface.getSelectedSettleAccountItem();
        }
        String bankInfo = "";
        String receiverInfo = "";
        if (selectedSettleAccountItem != null) {
            bankInfo = selectedSettleAccountItem.getPayeebank() + ": "
                    + selectedSettleAccountItem.getPayeeaccount();
            receiverInfo = "收款人: " + selectedSettleAccountItem.getAccountname();
        }
        this.activity_a_ms_setting_scrollcontainer_settleaccount_bankinfo_tv.setText(bankInfo);
        this.activity_a_ms_setting_scrollcontainer_settleaccount_receiverinfo_tv.setText(receiverInfo);
    }

    public void hideBottomBtnRegion() {
        this.activity_a_ms_chargesetting_bottomregion.setVisibility(View.GONE);
    }

    //---------------------fragment interface------------------
    private SHMSCreateChargeSettingFragmentInterface createChargeSettingFragmentInterface;
    /**
     * The host model: item counts and edits, cover, discount, card data, edit mode and the data
     * request.
     */
    public interface SHMSCreateChargeSettingFragmentInterface {
        public int getChargeSettingItemCount();
        public int getMaxStaticChargeSettingItemCount();
        public void addChargeSettingItem();
        public void delChargeSettingItem(int position);
        public boolean ifChargeSettingItemToMaxcount();
        public boolean ifChargeSettingComeFromSelectSettleAccountPage();
        public List<ChargeSetItem> getChargeSetItemList();
        public ChargeSetItem getChargeSetItemByPosition(int position);
        public void updateChargeSetItemChargeMoneyByPosition(int position, String chargeMoneyStr);
        public void updateChargeSetItemPerksMoneyByPosition(int position, String perksMoneyStr);
        public void updateCoverTypeInfo(String coverTypeInfo);
        public void updateDiscountStr(String discountStr);
        public SettleAccountItem getSettleAccountItem();
        public SettleAccountItem getSelectedSettleAccountItem();
        public String getCardType();
        public String getCardTypeDesc();
        public String getCoverType();
        public String getPortraitStr();
        public String getDiscountStr();
        public boolean getEditStatus();
        public void requestSettingData();
    }

    /**
     * Must be called before onCreateView, so initAdapter gets the list and onResume gets a host to
     * branch on.
     */
    public void setCreateChargeSettingFragmentInterface(SHMSCreateChargeSettingFragmentInterface inter) {
        this.createChargeSettingFragmentInterface = inter;
    }

    //---------------------loadDialogDismiss-----------------
    @Override
    public void loadDialogDismiss() {
        super.loadDialogDismiss();
    }

    //-------------------discount text watcher-------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on user typing and on every setText to the discount field. Non-empty text gets two
     * checks. If the host's stored discount is "0", "00" is reset to "0", and a leading zero is
     * stripped ("05" becomes "5" and is stored). Then values above 100 are rejected: "150" shows a
     * toast and restores the stored value. Empty text skips the checks and is stored as empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (! ((s == null) || ( s.toString().equals("") == true)) ) {
            if (this.createChargeSettingFragmentInterface.getDiscountStr().equals("0")) {
                Log.d(tag, "set ....... before 0");
                if (s.toString().equals("00")) {
                    this.activity_a_ms_setting_scrollcontainer_discount_et.setText("0");
                    Log.d(tag, "set ....... 0");
                    return;
                }

                if (s.length() >= 2) {
                    Log.d("******************", "s = " + s);
                    // The setText on the next line re-enters this method with "5" before the store
                    // below it runs; that nested call already stores "5".
                    if (s.toString().substring(0, 1).equals("0")) {
                        this.activity_a_ms_setting_scrollcontainer_discount_et.setText(s.toString().substring(1, s.length()));
                        this.createChargeSettingFragmentInterface.updateDiscountStr(s.toString().substring(1, s.length()));
                        return;
                    }
                }
            }

            // Assumes the text holds only digits; 100 itself is accepted.
            if ( Integer.valueOf(s.toString()) > 100) {
                Toast.makeText(getActivity(), "折扣不能大于100", Toast.LENGTH_SHORT).show();
                // Restoring the stored text fires this watcher again, which stores that same value
                // back.
                this.activity_a_ms_setting_scrollcontainer_discount_et.setText(this.createChargeSettingFragmentInterface.getDiscountStr());
                return;
            }
        }

        this.createChargeSettingFragmentInterface.updateDiscountStr(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Dispatches on view id. Each swatch both updates the host's cover type and recolours the
     * preview right away, so the preview stays in step without a reload.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_a_ms_setting_scrollcontainer_portrait_iv) {
            this.showFetchPicActionSheet();
        } else if (v.getId() == R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1) {
            this.createChargeSettingFragmentInterface.updateCoverTypeInfo("0");
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_1));
        } else if (v.getId() == R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2) {
            this.createChargeSettingFragmentInterface.updateCoverTypeInfo("1");
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_2));
        } else if (v.getId() == R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3) {
            this.createChargeSettingFragmentInterface.updateCoverTypeInfo("2");
            this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv
                    .setBackgroundColor(getActivity().getResources()
                            .getColor(R.color.mscard_covertype_iv_3));
        }
    }

    //----------------------------------adapter-------------
    @Override
    public void addChargeSettingItem() {
        if (this.createChargeSettingFragmentInterface != null) {
            this.createChargeSettingFragmentInterface.addChargeSettingItem();
        }
    }

    @Override
    public void delChargeSettingItem(int position) {
        if (this.createChargeSettingFragmentInterface != null) {
            this.createChargeSettingFragmentInterface.delChargeSettingItem(position);
        }
    }

    /**
     * Reports 0 when no host is set.
     */
    @Override
    public int getMaxStaticChargeSettingItemCount() {
        if (this.createChargeSettingFragmentInterface != null) {
            return createChargeSettingFragmentInterface.getMaxStaticChargeSettingItemCount();
        } else {
            return 0;
        }
    }

    /**
     * Adds one row beyond the host's items only when the list is below its maximum and editable.
     * For example, 2 items below max and editable give 3; not editable gives 2; at max gives 2.
     */
    @Override
    public int getChargeSettingItemCount() {
        if (this.createChargeSettingFragmentInterface != null) {
            if (createChargeSettingFragmentInterface.ifChargeSettingItemToMaxcount() == true) {
                return this.createChargeSettingFragmentInterface.getChargeSettingItemCount();
            } else {
                if (createChargeSettingFragmentInterface.getEditStatus() == true) {
                    return this.createChargeSettingFragmentInterface.getChargeSettingItemCount() + 1;
                } else {
                    return this.createChargeSettingFragmentInterface.getChargeSettingItemCount();
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Reports false when no host is set.
     */
    @Override
    public boolean ifChargeSettingItemToMaxcount() {
        if (this.createChargeSettingFragmentInterface != null) {
            return this.createChargeSettingFragmentInterface.ifChargeSettingItemToMaxcount();
        } else {
            return false;
        }
    }

    /**
     * Casts the activity to SHMSCreateFragmentActivity for the bottom button's listener, so the
     * fragment must be hosted by that activity.
     */
    private void initView(View rootView) {
        this.activity_a_ms_setting_scrollcontainer_sv =
                (ScrollView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_sv);

        this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_title_tv =
                (TextView) rootView.findViewById(R.id.actiivty_a_ms_create_frag_chargesetting_header_cardtype_title_tv);
        this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_desc_tv =
                (TextView) rootView.findViewById(R.id.actiivty_a_ms_create_frag_chargesetting_header_cardtype_desc_tv);
        this.actiivty_a_ms_create_frag_chargesetting_header_cardtype_extend_tv =
                (TextView) rootView.findViewById(R.id.actiivty_a_ms_create_frag_chargesetting_header_cardtype_extend_tv);

        this.activity_a_ms_setting_scrollcontainer_settleaccount_bankinfo_tv =
                (TextView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_settleaccount_bankinfo_tv);
        this.activity_a_ms_setting_scrollcontainer_settleaccount_receiverinfo_tv =
                (TextView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_settleaccount_receiverinfo_tv);

        this.activity_a_ms_setting_bottombtn_rl =
                (RelativeLayout) rootView.findViewById(R.id.activity_a_ms_setting_bottombtn_rl);
        this.activity_a_ms_setting_bottombtn_iv =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_bottombtn_iv);
        this.activity_a_ms_setting_bottombtn_iv.setClickable(true);
        this.activity_a_ms_setting_bottombtn_iv.setOnClickListener((SHMSCreateFragmentActivity)getActivity());
        this.activity_a_ms_setting_bottombtn_tv =
                (TextView) rootView.findViewById(R.id.activity_a_ms_setting_bottombtn_tv);
        this.activity_a_ms_setting_scrollcontainer_lv =
                (CustomListView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_lv);

        this.activity_a_ms_setting_topregion_ll =
                (LinearLayout) rootView.findViewById(R.id.activity_a_ms_setting_topregion_ll);
        this.activity_a_ms_setting_midregion_ll =
                (LinearLayout) rootView.findViewById(R.id.activity_a_ms_setting_midregion_ll);
        this.activity_a_ms_setting_bottomregion_ll =
                (LinearLayout) rootView.findViewById(R.id.activity_a_ms_setting_bottomregion_ll);
        this.activity_a_ms_chargesetting_bottomregion =
                (LinearLayout) rootView.findViewById(R.id.activity_a_ms_chargesetting_bottomregion);

        this.activity_a_ms_setting_scrollcontainer_portrait_iv =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_iv);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1 =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2 =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2);
        this.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3 =
                (ImageView) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3);

        this.activity_a_ms_setting_scrollcontainer_discount_et =
                (EditText) rootView.findViewById(R.id.activity_a_ms_setting_scrollcontainer_discount_et);
        // Attached after the lookup, so every later setText on the field, including the one in
        // reloadBaseInfo, runs onTextChanged.
        this.activity_a_ms_setting_scrollcontainer_discount_et.addTextChangedListener(this);

        activity_a_ms_setting_scrollcontainer_portrait_iv.setOnClickListener(this);
        activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_1.setOnClickListener(this);
        activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_2.setOnClickListener(this);
        activity_a_ms_setting_scrollcontainer_portrait_covertype_iv_3.setOnClickListener(this);
    }

    /**
     * The adapter gets whatever list the host holds now, or null if no host is set yet.
     */
    private void initAdapter() {
        if (this.createChargeSettingFragmentInterface != null) {
            this.chargeSetItemList = this.createChargeSettingFragmentInterface.getChargeSetItemList();
        }
        this.createChargeSetttingAdapter = new SHMSCreateChargeSetttingAdapter(getActivity(),
                this.chargeSetItemList);
        this.createChargeSetttingAdapter.setChargeSetttingAdapterInterface(this);
        this.activity_a_ms_setting_scrollcontainer_lv.setAdapter(this.createChargeSetttingAdapter);
        this.activity_a_ms_setting_scrollcontainer_lv.pause();
    }

    /**
     * Steps one and two build the same button, with the next-step label "下一步"; only the tag set
     * elsewhere tells them apart.
     */
    private void configStepFirstNextBtn() {
        this.activity_a_ms_setting_bottombtn_iv.setImageDrawable(getActivity().getResources()
                .getDrawable(R.drawable.activity_a_ms_comm_bottonbtn));
        this.activity_a_ms_setting_bottombtn_tv.setText("下一步");
        this.activity_a_ms_setting_bottombtn_tv.setTextColor(getActivity().getResources()
                .getColor(R.color.activity_a_ms_comm_bottonbtn_bgd_title_color));
    }

    /**
     * Identical in look to configStepFirstNextBtn.
     */
    private void configStepSecondNextBtn() {
        this.activity_a_ms_setting_bottombtn_iv.setImageDrawable(getActivity().getResources()
                .getDrawable(R.drawable.activity_a_ms_comm_bottonbtn));
        this.activity_a_ms_setting_bottombtn_tv.setText("下一步");
        this.activity_a_ms_setting_bottombtn_tv.setTextColor(getActivity().getResources()
                .getColor(R.color.activity_a_ms_comm_bottonbtn_bgd_title_color));
    }

    /**
     * The whole-page mode uses the save label "保 存" with the same image and colour.
     */
    private void configSettingNextBtn() {
        this.activity_a_ms_setting_bottombtn_iv.setImageDrawable(getActivity().getResources()
                .getDrawable(R.drawable.activity_a_ms_comm_bottonbtn));
        this.activity_a_ms_setting_bottombtn_tv.setText("保 存");
        this.activity_a_ms_setting_bottombtn_tv.setTextColor(getActivity().getResources()
                .getColor(R.color.activity_a_ms_comm_bottonbtn_bgd_title_color));
    }

    /**
     * Computes the same row count as getChargeSettingItemCount, then sizes the list to it. For
     * example, 3 items below max give 4, unless not editable, which brings it back to 3; 3 items
     * at max stay 3. Four rows make the list 240dp tall.
     */
    private void updateChargeRegionHeight() {
        int itemCount = this.createChargeSettingFragmentInterface.getChargeSettingItemCount();
        if (!this.createChargeSettingFragmentInterface.ifChargeSettingItemToMaxcount()) {
            itemCount += 1;
        }
        if (this.createChargeSettingFragmentInterface.getEditStatus() == false
                && !this.createChargeSettingFragmentInterface.ifChargeSettingItemToMaxcount()) {
            // The guard keeps the count from going negative.
            if (itemCount >= 1) {
                itemCount -= 1;
            }
        }
        ViewGroup.LayoutParams params = this.activity_a_ms_setting_scrollcontainer_lv.getLayoutParams();
        // Needs a CustomListView with layout params already set, since the params are read and
        // changed in place.
        params.height = SHDPtools.dip2px(getActivity(), itemCount * 60);
        this.activity_a_ms_setting_scrollcontainer_lv.setLayoutParams(params);
    }

    /**
     * Tags the button so the activity's click handler, which gets this view, moves on to step two.
     */
    public void updateBottomBtnTagStatusToStepSecond() {
        this.activity_a_ms_setting_bottombtn_iv
                .setTag(SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION.next_charge_setting_stepsecond);
    }

    /**
     * Tags the button with the upload-vericode action.
     */
    public void updateBottomBtnTagStatusToUploadVericode() {
        this.activity_a_ms_setting_bottombtn_iv
                .setTag(SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION.next_charge_setting_upload_vericode);
    }

    /**
     * Tags the button with the modify-vericode action used by the whole-settings mode in onResume.
     */
    public void updateBottomBtnTagStatusToModifyVericode() {
        this.activity_a_ms_setting_bottombtn_iv
                .setTag(SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION.next_charge_setting_modify_vericode);
    }

    /**
     * Reloads only the portrait image, leaving the other base info as it is.
     */
    public void updateCardSettingPortrait(String portraitStr) {
        ImageViewUtil.loadPic(this.activity_a_ms_setting_scrollcontainer_portrait_iv, portraitStr);
    }

    /**
     * Unlike the calls above, these forwards do not check for a null host.
     */
    @Override
    public ChargeSetItem getChargeSetItemByPosition(int position) {
        return this.createChargeSettingFragmentInterface.getChargeSetItemByPosition(position);
    }

    @Override
    public void updateChargeSetItemChargeMoneyByPosition(int position, String chargeMoneyStr) {
        this.createChargeSettingFragmentInterface.updateChargeSetItemChargeMoneyByPosition(position, chargeMoneyStr);
    }

    @Override
    public void updateChargeSetItemPerksMoneyByPosition(int position, String perksMoneyStr) {
        this.createChargeSettingFragmentInterface.updateChargeSetItemPerksMoneyByPosition(position, perksMoneyStr);
    }

    @Override
    public boolean getEditStatus() {
        return this.createChargeSettingFragmentInterface.getEditStatus();
    }

    /**
     * Delegates to the hosting activity, which must be SHMSCreateFragmentActivity.
     */
    private void showFetchPicActionSheet() {
        ((SHMSCreateFragmentActivity) getActivity()).showFetchPicActionSheet();
    }
}
