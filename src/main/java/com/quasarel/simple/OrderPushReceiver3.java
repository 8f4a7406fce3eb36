package com.quasarel.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasarel.simple.entity.PushOrderDetail;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.OrderPushController;

/**
 * 推送订单：选项卡页面在最上层时在本页显示，否则转发给最上层的页面
 */
class OrderPushReceiver3 extends BroadcastReceiver {

    private final TabMainActivity activity;

    OrderPushReceiver3(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        String activityName = Tools.getTopActivityName(activity);
        PushOrderDetail detail = intent.getParcelableExtra("order_detail");
        if (TabMainActivity.class.getSimpleName().equals(activityName)) {
            if (activity.orderMonitor == null) {
                activity.orderMonitor = new OrderPushController(activity);
            }
            activity.orderMonitor.showOrderPushView(detail);
        } else {
            Intent toTop = new Intent("com.shanhui.broadcast.order_push_to_top");
            toTop.setPackage(activity.getPackageName());
            toTop.putExtra("activity", activityName);
            toTop.putExtra("order_detail", detail);
            activity.sendBroadcast(toTop);
        }
    }
}
