package com.quasarel.simple;

import android.text.TextUtils;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.GetActivityInfoResponse;
import com.quasarel.simple.entity.Business;
import com.quasarel.simple.utils.Tools;

/**
 * 编辑已有营销活动：把取到的活动名称、时间和门店填回表单
 */
class ActivityInfoCallback extends ResponseListener<GetActivityInfoResponse> {

    private final CampaignActivity activity;

    ActivityInfoCallback(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetActivityInfoResponse response) {
        CampaignActivity.dismissLoadingDialog(activity);
        if (response != null && "0".equals(response.getRet()) && response.getBusiness() != null) {
            Business business = response.getBusiness();
            activity.business = business;
            activity.nameInput.setText(business.getTitle());
            activity.startTime = business.getStarttime();
            activity.startDateView.setText(business.getStarttime());
            activity.endTime = business.getEndtime();
            activity.endDateView.setText(business.getEndtime());
            if (business.getShopinfo() != null) {
                activity.shops.clear();
                activity.shops.addAll(business.getShopinfo());
            }
        } else if (response != null && !TextUtils.isEmpty(response.getTxt())) {
            Tools.toast(activity, response.getTxt());
        }
    }
}
