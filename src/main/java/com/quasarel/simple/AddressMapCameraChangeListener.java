package com.quasarel.simple;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * 地图停止移动后，以地图中心作为选中的位置
 */
class AddressMapCameraChangeListener implements AMap.OnCameraChangeListener {

    private final AddressMapActivity activity;

    AddressMapCameraChangeListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        AddressMapActivity.applyLocation(activity, position.target);
    }
}
