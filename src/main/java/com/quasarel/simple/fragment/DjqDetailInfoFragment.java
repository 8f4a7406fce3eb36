/*
 * Shows one voucher campaign's details and lets the user end it or post it again. initView reads
 * the campaign id and state from the arguments and shows only the loading view. The first onResume
 * requests the detail. fillData then fills every view and stores mDjqInfo and mlist, which onClick
 * later reads to open the full shop list or the repost screen. Ending a campaign runs from the
 * close button through a bottom dialog to a close request. On success that request finishes the
 * host activity.
 */
package com.quasarel.simple.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.CampaignShopAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CloseCouponRequest;
import com.quasarel.simple.dataservice.request.GetCouponDetailRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetCouponDetailResponse;
import com.quasarel.simple.entity.DjqInfo;
import com.quasarel.simple.entity.ShopInfo;
import com.quasarel.simple.mantransaction.main.DjqCreateFirstActivity;
import com.quasarel.simple.mantransaction.main.DjqShowShopListActivity;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.NoScroolListView;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;

public class DjqDetailInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Number of shop rows shown inline; the "others" label counts the rest. onClick compares
     * against the literal 3 rather than this constant.
     */
    private static final int MAX_SHOP_SHOW_COUNT = 3;

    View v_root;

    RelativeLayout layout_content_container;
    TextView text_view_post_coupon_again;
    TextView text_view_close_coupon;
    View view_coupon_opts_divider_left;
    View view_coupon_opts_divider_middle;
    View view_coupon_opts_divider_right;

    NoScroolListView mShopListView;
    CampaignShopAdapter mAdapter;
    TextView mOtherShops;
    /**
     * Shop names from the last detail response, filled in fillData. The adapter shows them, and
     * onClick copies all of them into the full-list screen.
     */
    List<ShopInfo> mlist = new ArrayList<ShopInfo>();

    View layout_loading;

    /**
     * Both stay null when the fragment has no arguments. strState picks the state icon and which
     * action buttons appear: "2", "3" or any other value.
     */
    String strId;
    String strState;

    /**
     * Null until a successful detail response reaches fillData, so the repost button does nothing
     * before that.
     */
    DjqInfo mDjqInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v_root = inflater.inflate(R.layout.fragment_djq_detail_info, container, false);
        initView(v_root);
        return v_root;
    }

    private void initView(View root) {
        Bundle args = getArguments();
        if (args != null) {
            strId = args.getString("id");
            strState = args.getString("state");
        }

        layout_content_container = (RelativeLayout) root.findViewById(R.id.layout_content_container);
        text_view_post_coupon_again = (TextView) root.findViewById(R.id.text_view_post_coupon_again);
        text_view_close_coupon = (TextView) root.findViewById(R.id.text_view_close_coupon);
        view_coupon_opts_divider_left = root.findViewById(R.id.view_coupon_opts_divider_left);
        view_coupon_opts_divider_middle = root.findViewById(R.id.view_coupon_opts_divider_middle);
        view_coupon_opts_divider_right = root.findViewById(R.id.view_coupon_opts_divider_right);

        mShopListView = (NoScroolListView) root.findViewById(R.id.shop_listview);
        mOtherShops = (TextView) root.findViewById(R.id.campaign_othershops);

        layout_loading = root.findViewById(R.id.layout_loading);

        // Content stays hidden until fillData makes it visible, so a failed request leaves only
        // the toast and an empty screen.
        layout_content_container.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);

        text_view_post_coupon_again.setOnClickListener(this);
        text_view_close_coupon.setOnClickListener(this);
    }

    /**
     * Ensures the detail is fetched only on the first onResume; coming back from the shop list or
     * repost screen does not reload it.
     */
    boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            showLoadingLayout();
            performRequestGetDetail();
        }
    }

    /**
     * 查看电子券详情
     */
    private void performRequestGetDetail() {
        // The supplier id comes from shared preferences, with an empty string when it was never
        // stored.
        SharedPreferences sp = Prefs.from(getActivity()).sp();
        GetCouponDetailRequest req = new GetCouponDetailRequest(getActivity());
        req.setSupplierid(sp.getString("prefs_str_supplierid", ""));
        req.setActivityid(strId);

        RequestManager.getInstance().doRequest(getActivity(), req, new ResponseListener<GetCouponDetailResponse>() {
            @Override
            public void onResponse(GetCouponDetailResponse response) {
                handleResponseGetDetail(response);
            }
        });
    }

    private void handleResponseGetDetail(GetCouponDetailResponse response) {
        // The loading view is hidden whatever the outcome, before success or failure is decided.
        hideLoadingLayout();

        if (response != null) {
            // Success needs both ret "0" and a business body. Otherwise the server's txt is shown,
            // or the generic network error when txt is empty.
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                fillData(response.getBusiness());
            } else {
                String strTip = response.getTxt();
                if (TextUtils.isEmpty(strTip)) {
                    strTip = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), strTip);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
        }
    }

    private void fillData(DjqInfo item) {
        if (null == item) {
            return;
        }

        // Stored first because every later step, and the repost click, read the field rather than
        // the parameter.
        mDjqInfo = item;

        layout_content_container.setVisibility(View.VISIBLE);

        View rootView = layout_content_container;

        TextView tvMianzhi = (TextView) rootView.findViewById(R.id.text_view_mianzhi);
        TextView tvStateDesc = (TextView) rootView.findViewById(R.id.text_view_coupon_state_desc);
        ImageView ivStateIndicator = (ImageView) rootView.findViewById(R.id.image_view_state_indicator);

        TextView tvCampaignName = (TextView) rootView.findViewById(R.id.campaign_name);
        TextView tvCampaignTotal = (TextView) rootView.findViewById(R.id.campaign_total);
        TextView tvVoucherMoney = (TextView) rootView.findViewById(R.id.voucher_money);
        TextView tvVoucherNumber = (TextView) rootView.findViewById(R.id.voucher_number);
        TextView tvCampaignTime = (TextView) rootView.findViewById(R.id.campaign_time);

        TextView tvDjqRule = (TextView) rootView.findViewById(R.id.text_view_djq_rule);

        // 发送门店
        if (mDjqInfo.getActivityshops() != null) {
            // The list is cleared only when the response has a shop list; when it is null, mlist
            // keeps what it held before (empty on first load).
            mlist.clear();
            for (DjqInfo.ShopInfo shopInfo : mDjqInfo.getActivityshops()) {
                ShopInfo info = new ShopInfo();
                info.setValue(shopInfo.getShopname());
                mlist.add(info);
            }
        }
        // The adapter is rebuilt on each fill. For example, 5 shops pass 3 to setNum and the label
        // reads 5 - 3 = 2 more shops; 3 or fewer pass the full size and hide the label.
        mAdapter = new CampaignShopAdapter(getActivity(), mlist);
        if (mlist.size() > MAX_SHOP_SHOW_COUNT) {
            mAdapter.setNum(MAX_SHOP_SHOW_COUNT);
            mOtherShops.setVisibility(View.VISIBLE);
            mOtherShops.setText(String.format("还有%s个门店", mlist.size() - MAX_SHOP_SHOW_COUNT + ""));
        } else {
            mAdapter.setNum(mlist.size());
            mOtherShops.setVisibility(View.GONE);
        }
        mShopListView.setAdapter(mAdapter);

        tvCampaignName.setText(mDjqInfo.getTitle());

        if (mDjqInfo != null) {
            SpanTextBuilder stb = SpanTextBuilder.newInstance();
            stb.append(mDjqInfo.getFacevalue())
                    .addSpan(new AbsoluteSizeSpan(32, true));
            stb.append("元").addSpan(new AbsoluteSizeSpan(15, true));
            tvMianzhi.setText(stb.create());

            // State "2", "3" and "4" each get their own indicator image; any other state,
            // including null, hides the indicator but keeps its space.
            if ("2".equals(strState)) {
                ivStateIndicator.setImageResource(R.drawable.djq_weikaishi);
            } else if ("3".equals(strState)) {
                ivStateIndicator.setImageResource(R.drawable.djq_jingxinzhong);
            } else if ("4".equals(strState)) {
                ivStateIndicator.setImageResource(R.drawable.djq_yijieshu);
            } else {
                ivStateIndicator.setVisibility(View.INVISIBLE);
            }
        } else {
            tvMianzhi.setText("");
            ivStateIndicator.setVisibility(View.INVISIBLE);
        }
        tvStateDesc.setText(mDjqInfo.getActivitytip());

        // 没有sendcouponstype字段时，按num和shopnum推断
        if (TextUtils.isEmpty(mDjqInfo.getSendcouponstype())) {
            if (!TextUtils.isEmpty(mDjqInfo.getNum()) && !"0".equals(mDjqInfo.getNum())) {
                // 为统一发送
                mDjqInfo.setSendcouponstype("0");
            }
            if (!TextUtils.isEmpty(mDjqInfo.getShopnum()) && !"0".equals(mDjqInfo.getShopnum())) {
                // 为按门店发送
                mDjqInfo.setSendcouponstype("1");
            }
        }

        try {
            // Total value is face value times coupon count. For example, face "5", per-shop type,
            // shopnum "10" and 4 shops give 10 * 4 = 40 coupons and 5 * 40 = 200 yuan. In type "0"
            // the count is num alone.
            float facevalue = Tools.parseFloat(mDjqInfo.getFacevalue(), 0f);
            int totalcount = 0;
            if ("0".equals(mDjqInfo.getSendcouponstype())) {
                // 为统一发送
                // activitycount就用num
                totalcount = Tools.parseInt(mDjqInfo.getNum(), 0);
            } else {
                // 为按门店发送
                // activitycount就用 发送门店数*shopnum
                totalcount = Tools.parseInt(mDjqInfo.getShopnum(), 0) * mlist.size();
            }


            SpanTextBuilder spanTextBuilder = SpanTextBuilder.newInstance();
            // Only the amount is coloured; the unit is appended plainly after it.
            spanTextBuilder.append(Tools.formatFloat(facevalue * totalcount), Color.parseColor("#ff5a00"));
            spanTextBuilder.append("元");
            tvCampaignTotal.setText(spanTextBuilder.create());
        } catch (Exception e) {
        }

        SpanTextBuilder spanTextBuilder = SpanTextBuilder.newInstance();
        spanTextBuilder.append(mDjqInfo.getFacevalue(), Color.parseColor("#ff5a00"));
        spanTextBuilder.append("元");
        tvVoucherMoney.setText(spanTextBuilder.create());

        // The same count rule as the total above. Type "0" prints num as received, while the
        // per-shop branch prints the computed product, for example 40张.
        if ("0".equals(mDjqInfo.getSendcouponstype())) {
            // 为统一发送
            // 本券张数显示为num,和num一致
            tvVoucherNumber.setText(mDjqInfo.getNum() + "张");
        } else {
            // 为按门店发送
            // 本券张数显示为 shopnum*发送门店数
            tvVoucherNumber.setText(Tools.parseInt(mDjqInfo.getShopnum(), 0) * mlist.size() + "张");
        }


        // Start and end times are joined as received; a missing value prints as "null".
        tvCampaignTime.setText(mDjqInfo.getStarttime() + "至" + mDjqInfo.getEndtime());


        try {
            SpanTextBuilder strbuilder = SpanTextBuilder.newInstance();
            // Rule lines are appended only when their fields are present. The usage line needs
            // both usemoney and isusemore: isusemore "0" shows 1 coupon per order, and any other
            // value shows "多". Any exception in this block leaves the rule text unset.
            if (!TextUtils.isEmpty(mDjqInfo.getDolemoney())) {
                strbuilder.append("窝窝扫码付金额满");
                strbuilder.append(mDjqInfo.getDolemoney(), Color.parseColor("#ff5a00"));
                strbuilder.append("元起送;\n");
            }

            if (!TextUtils.isEmpty(mDjqInfo.getUsemoney()) && !TextUtils.isEmpty(mDjqInfo.getIsusemore())) {
                strbuilder.append("单笔消费满");
                strbuilder.append(mDjqInfo.getUsemoney(), Color.parseColor("#ff5a00"));
                strbuilder.append("元可用，每个订单可用");

                if ("0".equals(mDjqInfo.getIsusemore())) {
                    strbuilder.append("1", Color.parseColor("#ff5a00"));
                } else {
                    strbuilder.append("多", Color.parseColor("#ff5a00"));
                }
                strbuilder.append("张;\n");
            }


            String strTemp = "";

            // Validity type "0" prints a fixed range from forcestarttime to expiresendtime. Any
            // other type is relative to issuing: forcestarttype "0" means effective next day,
            // otherwise immediately, followed by expiresendday.
            if ("0".equals(mDjqInfo.getExpiresvaliditytype())) {
                // 0固定日期有效
                strTemp = String.format("%s至%s有效,", mDjqInfo.getForcestarttime(),
                        mDjqInfo.getExpiresendtime());
            } else {
                // 发券日期有效
                strTemp = String.format("%s,发券%s有效,", "0".equals(mDjqInfo.getForcestarttype()) ?
                        "次日生效" : "立即生效", mDjqInfo.getExpiresendday());
            }

            // Usescope "1" limits use to the issuing shop; any other value, including null, means
            // all participating shops.
            if ("1".equals(mDjqInfo.getUsescope())) {
                // 限发券店使用
                strTemp += "限发券店使用";
            } else {
                strTemp += "参加活动店通用";
            }

            strTemp += ";\n";

            strbuilder.append(strTemp);

            // 备注
            if (!TextUtils.isEmpty(mDjqInfo.getRemark())) {
                strbuilder.append(mDjqInfo.getRemark() + ";\n");
            }

            // The 1.8 multiplier spreads the several rule lines apart; the 0 adds no extra pixels.
            tvDjqRule.setLineSpacing(0, 1.8f);
            tvDjqRule.setText(strbuilder.create());
        } catch (Exception e) {
        }

        // The "others" label is only wired once data has arrived, so it cannot open an empty list.
        mOtherShops.setOnClickListener(this);

        // 按活动状态显示操作按钮
        if ("2".equals(strState)) {
            view_coupon_opts_divider_left.setVisibility(View.VISIBLE);
            view_coupon_opts_divider_right.setVisibility(View.VISIBLE);
            view_coupon_opts_divider_middle.setVisibility(View.GONE);
            text_view_post_coupon_again.setVisibility(View.GONE);
            text_view_close_coupon.setVisibility(View.VISIBLE);
        } else if ("3".equals(strState)) {
            view_coupon_opts_divider_left.setVisibility(View.GONE);
            view_coupon_opts_divider_right.setVisibility(View.GONE);
            view_coupon_opts_divider_middle.setVisibility(View.VISIBLE);

            text_view_post_coupon_again.setVisibility(View.VISIBLE);
            text_view_close_coupon.setVisibility(View.VISIBLE);
        } else {
            view_coupon_opts_divider_left.setVisibility(View.VISIBLE);
            view_coupon_opts_divider_right.setVisibility(View.VISIBLE);
            view_coupon_opts_divider_middle.setVisibility(View.GONE);

            text_view_post_coupon_again.setVisibility(View.VISIBLE);
            text_view_close_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom-anchored sheet with a cancel option and two close types. Each close option
     * dismisses the sheet before sending its request, so a second tap cannot fire again.
     */
    private void showDialogClosecoupon() {
        final ResourceDialog resourceDialog = ResourceDialog.Builder.from(getActivity())
                .setContentView(R.layout.dialog_djq_close_coupon)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();

        TextView text_view_cancel = (TextView) resourceDialog.findViewById(R.id.text_view_cancel);
        text_view_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resourceDialog.dismiss();
            }
        });

        // 关闭类型1
        TextView text_view_close_type_1 = (TextView) resourceDialog.findViewById(R.id.text_view_close_type_1);
        text_view_close_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resourceDialog.dismiss();

                performRequestClosecoupon("1");
            }
        });

        // 关闭类型2
        TextView text_view_close_type_2 = (TextView) resourceDialog.findViewById(R.id.text_view_close_type_2);
        text_view_close_type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resourceDialog.dismiss();

                performRequestClosecoupon("2");
            }
        });

        // Back or a touch outside dismisses the sheet without sending any request.
        resourceDialog.setCancelable(true);
        resourceDialog.setCanceledOnTouchOutside(true);
        resourceDialog.show();
    }

    /**
     * 关闭电子券
     *
     * @param closetype 关闭类型："1" 或 "2"
     */
    private void performRequestClosecoupon(String closetype) {
        // The request carries the same supplier id and activity id as the detail request, plus the
        // chosen close type.
        SharedPreferences sp = Prefs.from(getActivity()).sp();
        CloseCouponRequest req = new CloseCouponRequest(getActivity());
        req.setSupplierid(sp.getString("prefs_str_supplierid", ""));
        req.setActivityid(strId);
        req.setClosetype(closetype);

        RequestManager.getInstance().doRequest(getActivity(), req, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseClosecoupon(response);
            }
        });
    }

    /**
     * On ret "0" the host activity is finished after the toast, so this screen is not refreshed.
     * Failures use the same message fallback as the detail response.
     */
    private void handleResponseClosecoupon(BaseResponse response) {
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Tools.toast(getActivity(), "已结束");
                getActivity().finish();
            } else {
                String strTip = response.getTxt();
                if (TextUtils.isEmpty(strTip)) {
                    strTip = getString(R.string.str_netError);
                }
                Tools.toast(getActivity(), strTip);
            }
        } else {
            Tools.toast(getActivity(), getString(R.string.str_netError));
        }
    }

    private void showLoadingLayout() {
        layout_loading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingLayout() {
        layout_loading.setVisibility(View.GONE);
    }

    /**
     * Click
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.campaign_othershops) {
            // The full list opens only with more than 3 shops. It receives all names, including
            // those already shown, under the key "list".
            if (mlist.size() > 3) {
                Intent mIntent = new Intent(getActivity(), DjqShowShopListActivity.class);
                ArrayList<String> showlist = new ArrayList<String>();
                for (ShopInfo mShopInfo : mlist) {
                    showlist.add(mShopInfo.getValue());
                }
                mIntent.putStringArrayListExtra("list", showlist);
                startActivity(mIntent);
            }

        } else if (id == R.id.text_view_close_coupon) {
            showDialogClosecoupon();

        } else if (id == R.id.text_view_post_coupon_again) {
            Intent intent = new Intent(getActivity(), DjqCreateFirstActivity.class);
            // The repost screen opens only after a detail has loaded. It receives the whole
            // DjqInfo under "item", including any send type inferred in fillData.
            if (mDjqInfo != null) {
                intent.putExtra("item", mDjqInfo);
                startActivity(intent);
            }

        }
    }

}
