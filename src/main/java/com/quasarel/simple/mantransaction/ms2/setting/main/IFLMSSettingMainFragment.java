/*
 * A fragment for the member-card settings screen that sits between its data-bound view model, two
 * RecyclerView adapters and the host activity. Adapter and view-model callbacks mostly forward to
 * viewModel.settingMainFragP, which holds the list data and request methods. Page and
 * business-type state and navigation are read from or sent to the activity's settingP and
 * IFLMS2SettingVC methods. Navigation methods tell the activity first and then the view model, and
 * LiveData observers redraw the lists, the mark editor and the settlement bottom bar. The
 * observers use views and adapters created in bind(), so bind() must have run before any of those
 * LiveData values is delivered.
 */
package com.quasarel.simple.mantransaction.ms2.setting.main;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.Ms2SettingFrag1Binding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailCardOptItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.setting.IFLMS2SettingVC;
import com.quasarel.simple.mantransaction.ms2.setting.request.Ms2CommChargeSchemaItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.PublicDialog;

/**
 * Every callback here casts getActivity() to IFLMS2SettingVC or BaseActivity, so the fragment only
 * works while attached to an activity of that type; a different host fails with
 * ClassCastException, and a detached fragment gets null.
 */
public class IFLMSSettingMainFragment extends BaseDataBindingFragment<Ms2SettingFrag1Binding, IFLMSSettingMainFragViewModel> implements IFLMSSettingMainFragViewModel.IFLMSSettingMainFragViewModelInterface, IFLMSSettingMainFragRecycler1Adapter.IFLMSSettingMainFragRecycler1AdapterInterface, IFLMSSettingMainFragRecycler2Adapter.IFLMSSettingMainFragRecycler2AdapterInterface {

    public static final String TAG = IFLMSSettingMainFragment.class.getSimpleName();

    /**
     * List of settings rows; its adapter gets counts, view types and items through the
     * getRecycler1* callbacks below.
     */
    RecyclerView mRecycler1;
    IFLMSSettingMainFragRecycler1Adapter recycler1Adapter;

    // 开通会员卡模块mark编辑
    EditText markEt;

    // 门店结算 商家结算 - 列表
    RecyclerView mRecycler2;
    /**
     * Shop list for the settlement segments; it is paged by the scroll listener registered in
     * bind().
     */
    IFLMSSettingMainFragRecycler2Adapter recycler2Adapter;

    // top seg
    TextView topsegleft, topsegright;

    // 底部条
    LinearLayout bottomSelectRegion, bottomSettleBtnClickregion;
    /**
     * These bottom-bar views are looked up in bind() and restyled only by
     * settleListBottomBarRefresh().
     */
    ImageView bottomSelectIv;
    TextView bottomSelectTv, bottomCountTv, bottomSettleconfirmBtn;

    /**
     * Redraws the settings list directly, without going through the view model's mRecycler1Reload
     * LiveData.
     */
    public void settingListReload() {
        recycler1Adapter.notifyDataSetChanged();
    }

    /**
     * Forwards straight to settingMainFragP; unlike openCardConfirmDialog, this path shows no
     * confirmation dialog.
     */
    public void notifyToExecuteOpenCard() {
        viewModel.settingMainFragP.executeOpencard();
    }

    public void notifyToExecuteAlterCard() {
        viewModel.settingMainFragP.executeAltercard();
    }

    /**
     * Stores the code as given, with no check, so a null or empty value is passed on unchanged.
     */
    public void syncVericode(String vcode) {
        viewModel.settingMainFragP.paramVericode = vcode;
    }

    public void syncSelectedSettleDisplay() {
        viewModel.settingMainFragP.syncSelectedSettleDisplay();
    }

    /**
     * Returns the buffered mark text, which the TextWatcher in bind() keeps equal to the EditText
     * contents (at most 1000 chars).
     */
    public String editingMarkStr() {
        return viewModel.settingMainFragP.preParamMark;
    }

    public void clearMark() {
        viewModel.clearMark();
    }

    // 门店结算
    public void toShopSettle() {
        ((IFLMS2SettingVC) getActivity()).syncToShopSettle();
        // The activity is synced before the view model, and the other to* methods follow the same
        // order.
        viewModel.toShopSettle();
    }

    // 商家结算
    public void toMerchantSettle() {
        ((IFLMS2SettingVC) getActivity()).syncToMerchantSettle();
        viewModel.toMerchantSettle();
    }

    // 冲值/赠送规则
    public void toSchema() {
        ((IFLMS2SettingVC) getActivity()).syncToSchema();
        viewModel.toSchema();
    }

    // 会员卡样式
    public void toStyle(){
        ((IFLMS2SettingVC) getActivity()).transferToCardStyle();
    }

    // 备注
    public void toMark() {
        ((IFLMS2SettingVC) getActivity()).syncToMark();
        // Unlike toStyle(), which only calls the activity, this also updates the view model.
        viewModel.toMark();
    }

    // 处理是否需要弹出保存确认对话框 （介绍编辑mark数据）
    public Boolean checkIfShowEditedMarkNeedSaveDialog() {
        if (viewModel.settingMainFragP.ifEditedMarkChanged()) {
            PublicDialog dialog = new PublicDialog(getActivity());
            dialog.setMessage("是否保存编辑内容?");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Save path: the mark is synced into the card data before leaving, so toMain()
                    // runs with the saved text.
                    viewModel.syncCardDetailMarkData(); // 同步数据 然后回到main
                    toMain();
                }
            });
            dialog.setLeftBtn(R.string.drop, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Discard path: the edited mark is cleared before returning to the main page.
                    viewModel.clearMark();
                    toMain();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    // 回main页面
    public void toMain() {
        ((IFLMS2SettingVC) getActivity()).syncToMain();
        viewModel.toMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These lifecycle overrides only log and call super.
        Config.Log(TAG, " ********** onViewCreated ********** ");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Config.Log(TAG, " ********** onActivityCreated ********** ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Config.Log(TAG, " ********** onDestroyView ********** ");
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.ms2_setting_frag_1;
    }

    @Override
    public void bind() {
        // init() runs before the view model gets this fragment as its callback interface and
        // before the binding receives it.
        Config.Log(TAG, " ************ bind() .....");
        viewModel.init();
        // Lets the view model call back here (fetCurrPage, toastMsgShow, the dialogs and so on).
        viewModel.settingMainFragViewModelInterface = this;
        binding.setViewModel(viewModel);

        // recycler1
        mRecycler1 = binding.getRoot().findViewById(R.id.ms2_setting_recycler1);
        mRecycler1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler1Adapter = new IFLMSSettingMainFragRecycler1Adapter(this);
        mRecycler1.setAdapter(recycler1Adapter);

        // recycler2
        mRecycler2 = binding.getRoot().findViewById(R.id.ms2_setting_recycler2);
        mRecycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler2Adapter = new IFLMSSettingMainFragRecycler2Adapter(this);
        mRecycler2.setAdapter(recycler2Adapter);
        // Infinite scroll: when a scroll state change finds the last item visible, the next page
        // for the current request type is fetched. For example, with 20 items and last visible
        // position 19, 19 == 20 - 1 and paging runs. With an empty list,
        // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION), which also equals 0 -
        // 1.
        mRecycler2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before each request, so repeated scroll events cannot start
                // a second fetch; nothing in this file sets it back to true.
                if (viewModel.settingMainFragP.mRecycler2EnableLoadMoreRequest == false) return;
                //获取最后一个可见的itemPosition
                int lastItemPosition = ((LinearLayoutManager) mRecycler2.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recycler2Adapter.getItemCount();
                // 判断是否滑动到了最后一个item
                if (lastItemPosition == itemCount - 1) {
                    // Request types map as follows: 0 uses unselectHasNext with
                    // executeMssearchshoplist, 1 uses unselectHasNext with executeMssetshoplist, 2
                    // uses selectHasNext with executeMssetshoplist, and 3 uses settleHasNext with
                    // executeMssearchshoplist. Any other type does nothing.
                    if (viewModel.settingMainFragP.getCurrSettleRequestType() == 0) {
                        if (viewModel.settingMainFragP.unselectHasNext) { // LOADMORE
                            viewModel.settingMainFragP.mRecycler2EnableLoadMoreRequest = false;
                            viewModel.settingMainFragP.executeMssearchshoplist();
                        }
                        // Each branch returns whether or not it fetched, so only one request type
                        // is ever handled per event.
                        return;
                    }
                    if (viewModel.settingMainFragP.getCurrSettleRequestType() == 1) {
                        if (viewModel.settingMainFragP.unselectHasNext) { // LOADMORE
                            viewModel.settingMainFragP.mRecycler2EnableLoadMoreRequest = false;
                            viewModel.settingMainFragP.executeMssetshoplist();
                        }
                        return;
                    }
                    if (viewModel.settingMainFragP.getCurrSettleRequestType() == 2) {
                        if (viewModel.settingMainFragP.selectHasNext) { // LOADMORE
                            viewModel.settingMainFragP.mRecycler2EnableLoadMoreRequest = false;
                            viewModel.settingMainFragP.executeMssetshoplist();
                        }
                        return;
                    }
                    if (viewModel.settingMainFragP.getCurrSettleRequestType() == 3) {
                        if (viewModel.settingMainFragP.settleHasNext) { // LOADMORE
                            viewModel.settingMainFragP.mRecycler2EnableLoadMoreRequest = false;
                            viewModel.settingMainFragP.executeMssearchshoplist();
                        }
                        return;
                    }

                }
            }

            // Only scroll state changes drive paging; per-pixel scrolls are ignored.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Called only once both recyclers have their adapters, so anything it makes them reload
        // has an adapter in place.
        viewModel.defaultConfig();

        // 备注输入
        markEt = binding.getRoot().findViewById(R.id.ms2_setting_mark_et);
        // Only afterTextChanged does work; the other two callbacks are empty.
        markEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String markText = markEt.getText().toString();

                // Caps the mark at 1000 chars; for example, pasting 1005 chars keeps substring(0,
                // 1000). setText re-enters this watcher with 1000 chars, which passes the check,
                // so the nested call and this one both store the text and call markEditedUpdate.
                if ((markText.length()) > 1000) {
                    String limittext = markText.substring(0, 1000);
                    markEt.setText(limittext);
                }

                // Reads the field again after any truncation, so preParamMark never holds more
                // than 1000 chars.
                viewModel.settingMainFragP.preParamMark = markEt.getText().toString();
                viewModel.markEditedUpdate();
            }
        });

        // top seg
        topsegleft = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_topseg_left);
        topsegright = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_topseg_right);

        // The bottom settlement bar views; their state is set entirely by
        // settleListBottomBarRefresh().
        bottomSelectRegion = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_settle_select_clickregion);
        bottomSelectIv = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_select_iv);
        bottomSelectTv = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_select_tv);
        bottomCountTv = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_count_tv);
        bottomSettleBtnClickregion = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_settle_btn_clickregion);
        bottomSettleconfirmBtn = binding.getRoot().findViewById(R.id.ms2_setting_frag_1_bottom_settle_btn);

        (((IFLMS2SettingVC) getActivity())).processTimeCount();


    }

    @Override
    protected void observe() {
        super.observe();
        // Observers use the activity as lifecycle owner, so they stay registered while the
        // activity lives, independent of this fragment's view. Every observer ignores the Boolean
        // it receives; any posted value triggers the action.
        viewModel.mRecycler1Reload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                recycler1Adapter.notifyDataSetChanged();
            }
        });
        viewModel.markEditStrUpdate.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // setText fires the TextWatcher, which writes the same text back to preParamMark
                // and calls markEditedUpdate. preParamMark must be non-null because its length is
                // taken on the next line.
                markEt.setText(viewModel.settingMainFragP.preParamMark);
                // Moves the cursor to the end of the restored text.
                markEt.setSelection(viewModel.settingMainFragP.preParamMark.length()); // 光标至末尾
            }
        });
        viewModel.mRecycler2Reload.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                recycler2Adapter.notifyDataSetChanged();
            }
        });
        // Recomputes the bottom bar whenever the view model signals a selection or list change.
        viewModel.mRecycler2BottomBarStatusUpdate.observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                settleListBottomBarRefresh();
            }
        });

    }

    @Override
    public int fetCurrPage() {
        // fet* callbacks read shared state kept in the activity's settingP, so the view model sees
        // the same page and business type as the activity.
        return ((IFLMS2SettingVC) getActivity()).settingP.getCurrPage();
    }

    @Override
    public String fetBusType() {
        return ((IFLMS2SettingVC) getActivity()).settingP.getBusType();
    }

    @Override
    public void updateBusType(String param) {
        ((IFLMS2SettingVC) getActivity()).settingP.updateBusType(param);
        // "0" sets the title to the open-card title and "1" to the card-details title; any other
        // value updates settingP but leaves the title alone. A null param throws here.
        if(param.equals("0")){
            ((IFLMS2SettingVC) getActivity()).updateNaviTitle("开通会员卡");
        }
        if(param.equals("1")){
            ((IFLMS2SettingVC) getActivity()).updateNaviTitle("会员卡详情");
        }
    }

    @Override
    public IFLMS2DetailCardOptItem fetSelectedSettleEntity() {
        // The chosen settlement entry is owned by the activity's settingP, not by this fragment.
        return ((IFLMS2SettingVC) getActivity()).settingP.selectedSettleSheetItem;
    }

    @Override
    public void trickHideKeyboard() {
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public void trickSettleSheetShow() {
        ((IFLMS2SettingVC) getActivity()).showOptSheet();
    }

    @Override
    public void trickMerstypeSheetShow() {
        ((IFLMS2SettingVC) getActivity()).showMerstypeOptSheet();
    }

    @Override
    public void trickShopSettleByClick() {
        toShopSettle();
    }

    @Override
    public void trickMerchantSettleByClick() {
        toMerchantSettle();
    }

    @Override
    public void trickSchemaByClick() {
        toSchema();
    }

    @Override
    public void trickCardStyle() { toStyle();}

    /**
     * Card style values (logo and cover type) are read and written directly on the activity's
     * settingP fields.
     */
    @Override
    public String getstylelogo(){
        return ((IFLMS2SettingVC) getActivity()).settingP.stylelogo;

    }
    @Override
    public String getcovertype(){
        return ((IFLMS2SettingVC) getActivity()).settingP.covertype;
    }

    @Override
    public void setstylelogo(String stylept){
        ((IFLMS2SettingVC) getActivity()).settingP.stylelogo=stylept;
    }

    @Override
    public void setcovertype(String style){
        ((IFLMS2SettingVC) getActivity()).settingP.covertype=style;
    }

    @Override
    public void trickMarkByClick() {
        toMark();
    }

    @Override
    public void trickTellToMain() {
        toMain();
    }

    @Override
    public void trickUpdateTopSegLeftSelected() {
        // Left and right segments always get opposite colors, so exactly one looks selected after
        // either call.
        topsegleft.setTextColor(getResources().getColor(R.color.ms2_topseg_select));
        topsegright.setTextColor(getResources().getColor(R.color.ms2_topseg_unselect));
    }

    @Override
    public void trickUpdateTopSegRightSelected() {
        topsegleft.setTextColor(getResources().getColor(R.color.ms2_topseg_unselect));
        topsegright.setTextColor(getResources().getColor(R.color.ms2_topseg_select));
    }

    @Override
    public void toastMsgShow(String msg) {
        // Shows a short toast with the activity as context.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openCardConfirmDialog() {
        PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setMessage("是否开通会员卡?");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((IFLMS2SettingVC) getActivity()).showVeriDialog();
            }
        });
        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void alterCardConfirmDialog() {
        PublicDialog dialog = new PublicDialog(getActivity());
        dialog.setMessage("是否修改会员卡?");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((IFLMS2SettingVC) getActivity()).showVeriDialog();
            }
        });
        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public Context getCurrcontext() {
        // Returns null while the fragment is detached.
        return this.getActivity();
    }

    @Override
    public int getRecycler1ItemViewType(int index) {
        // The adapter's position is passed through unchanged; settingMainFragP defines the view
        // types and bounds.
        return viewModel.settingMainFragP.getRecycler1ItemsType(index);
    }

    @Override
    public int getRecycler1ItemsCount() {
        return viewModel.settingMainFragP.getRecycler1ItemsCount();
    }

    @Override
    public IFLMSSettingCommItem getRecycler1Item(int index) {
        return viewModel.settingMainFragP.getRecycler1Item(index);
    }

    @Override
    public void recycler1ItemBarClick(int index) {
        // Row clicks are handled entirely by settingMainFragP.
        viewModel.settingMainFragP.recycler1ItemBarClick(index);
    }

    @Override
    public void syncParamCardname(String cardname) {
        viewModel.settingMainFragP.syncParamCardname(cardname);
    }

    @Override
    public void syncParamPhone(String phone) {
        viewModel.settingMainFragP.syncParamPhone(phone);
    }

    @Override
    public String getCardDiscount(int index) {
        // Discount values are read and written as strings by row index; any parsing happens in
        // settingMainFragP.
        return viewModel.settingMainFragP.getCardDiscount(index);
    }

    @Override
    public void updateDiscount(int index, String sxt) {
        viewModel.settingMainFragP.updateDiscount(index, sxt);
    }

    /**
     * Tapping a discount row only dismisses the soft keyboard.
     */
    @Override
    public void cardDiscountItemBarClick() {
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public Ms2CommChargeSchemaItem getChargeSetItemByPosition(int index) {
        return viewModel.settingMainFragP.getChargeSetItemByPosition(index);
    }

    @Override
    public void normalChargeSettingItemClick() {
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    /**
     * The keyboard is hidden before the charge-rule list changes, in both add and delete.
     */
    @Override
    public void addChargeSettingItem() {
        ((BaseActivity) getActivity()).hideKeyboard();
        viewModel.settingMainFragP.addChargeSettingItem();
    }

    @Override
    public void delChargeSettingItem(int position) {
        ((BaseActivity) getActivity()).hideKeyboard();
        viewModel.settingMainFragP.delChargeSettingItem(position);
    }

    @Override
    public void updateChargeSetItemChargeMoney(int position, String chargemoney) {
        // Charge and bonus amounts are passed as raw strings for the given row.
        viewModel.settingMainFragP.updateChargeSetItemChargeMoney(position, chargemoney);
    }

    @Override
    public void updateChargeSetItemPerksMoney(int position, String perksmoney) {
        viewModel.settingMainFragP.updateChargeSetItemPerksMoney(position, perksmoney);
    }

    @Override
    public int recycler2ItemsCount() {
        // Both the scroll paging check in bind() and the bottom bar use this count.
        return viewModel.settingMainFragP.recycler2ItemsCount();
    }

    @Override
    public MsCommShopItem recycler2Item(int index) {
        return viewModel.settingMainFragP.recycler2Item(index);
    }

    @Override
    public void recycler2ItemClick(int index) {
        viewModel.settingMainFragP.recycler2ItemClick(index);
    }

    // 底部条 - 展示
    private void settleListBottomBarRefresh() {
        if (viewModel.settingMainFragP.topSegIndex == 0) {

            int listcount = viewModel.settingMainFragP.recycler2ItemsCount();
            // Empty list: both click regions are disabled, and text uses the #cecece color used
            // for disabled states.
            if (listcount == 0) { // seg1 无数据
                // LEFT
                bottomSelectRegion.setClickable(false);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#cecece"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.INVISIBLE);
                // RIGHT
                bottomSettleBtnClickregion.setClickable(false);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_gray_bg);
                bottomSettleconfirmBtn.setText("确认");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#cecece"));

                return;
            }

            int selectedlistcount = viewModel.settingMainFragP.unselectListItemsSelectedCount(); // 已选择
            // Items exist but none are selected: select-all is enabled, and confirm stays disabled
            // until something is picked.
            if (selectedlistcount == 0) { // seg1 有数据 未选择
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.INVISIBLE);
                // RIGHT
                bottomSettleBtnClickregion.setClickable(false);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_gray_bg);
                bottomSettleconfirmBtn.setText("确认");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#cecece"));

                return;
            }

            // All items are selected: the left control shows the selected icon and the label "取消"
            // for deselecting all.
            if (selectedlistcount == listcount) { // 全选
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_selected_icon);
                bottomSelectTv.setText("取消");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.VISIBLE);
                bottomCountTv.setText("已选择" + selectedlistcount + "家");
                // RIGHT
                bottomSettleBtnClickregion.setClickable(true);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_bg);
                bottomSettleconfirmBtn.setText("确认");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#f77441"));

                return;
            }

            // Partial selection still offers "全选" and enables confirm.
            if (selectedlistcount < listcount) { // 有选择 但不是全选
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.VISIBLE);
                bottomCountTv.setText("已选择" + selectedlistcount + "家");
                // RIGHT
                bottomSettleBtnClickregion.setClickable(true);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_bg);
                bottomSettleconfirmBtn.setText("确认");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#f77441"));

                return;
            }

        } else if (viewModel.settingMainFragP.topSegIndex == 1) {
            int listcount = viewModel.settingMainFragP.recycler2ItemsCount();
            // Segment 1 repeats the same four states, with "确认取消" as the button label.
            if (listcount == 0) { // seg2 无数据
                // LEFT
                bottomSelectRegion.setClickable(false);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#cecece"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.INVISIBLE);
                // RIGHT
                bottomSettleBtnClickregion.setClickable(false);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_gray_bg);
                bottomSettleconfirmBtn.setText("确认取消");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#cecece"));

                return;
            }

            // Segment 1 counts selections in a different list from segment 0.
            int selectedlistcount = viewModel.settingMainFragP.selectlistItemsSelectedcount();

            if (selectedlistcount == 0) { // seg2 有数据 未选择
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.INVISIBLE);
                // RIGHT
                bottomSettleBtnClickregion.setClickable(false);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_gray_bg);
                bottomSettleconfirmBtn.setText("确认取消");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#cecece"));

                return;
            }

            // All selected in segment 1: same selected icon and "取消" label as in segment 0.
            if (selectedlistcount == listcount) { // 全选
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_selected_icon);
                bottomSelectTv.setText("取消");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.VISIBLE);
                bottomCountTv.setText("已选择" + selectedlistcount + "家");
                // RIGHT
                bottomSettleBtnClickregion.setClickable(true);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_bg);
                bottomSettleconfirmBtn.setText("确认取消");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#f77441"));

                return;
            }

            // Partial selection in segment 1: confirm is enabled and the count is shown.
            if (selectedlistcount < listcount) { // 有选择 但不是全选
                // LEFT
                bottomSelectRegion.setClickable(true);
                bottomSelectIv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                bottomSelectTv.setText("全选");
                bottomSelectTv.setTextColor(Color.parseColor("#474747"));
                // 已选择 文字展示
                bottomCountTv.setVisibility(View.VISIBLE);
                bottomCountTv.setText("已选择" + selectedlistcount + "家");
                // RIGHT
                bottomSettleBtnClickregion.setClickable(true);
                bottomSettleconfirmBtn.setBackgroundResource(R.drawable.ms2_deduct_success_btn_bg);
                bottomSettleconfirmBtn.setText("确认取消");
                bottomSettleconfirmBtn.setTextColor(Color.parseColor("#f77441"));

                return;
            }

        }
    }
}
