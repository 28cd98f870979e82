package com.belnolio.mvp.view;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.PermissionHelper;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

class LocationPermissionCallback implements PermissionHelper.RequestCallback {
    @Override
    public void onGranted() {
        outer.showMessage("定位中");
        if (outer.locationClient == null) {
            outer.locationClient = new LocationClient(outer.context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setScanSpan(1000);
        outer.locationClient.setLocOption(option);
        outer.locationClient.start();
        outer.locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    final PicInfoCallBack callback;

    LocationPermissionCallback(ResourceTaskView2 outer, PicInfoCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    final ResourceTaskView2 outer;
}
