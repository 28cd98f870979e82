package com.belnolio.mvp.view;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.RequestCallback;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

/**
 * Once permission is granted, starts a Baidu location request whose first result goes to
 * LocationReceiver. Denial does nothing, and the caller's callback never runs.
 */
class LocationPermissionCallback implements RequestCallback {
    final PicInfoCallBack back;
    final NearCheckView2 nearCheckView2;

    LocationPermissionCallback(NearCheckView2 nearCheckView2, PicInfoCallBack picInfoCallBack) {
        this.nearCheckView2 = nearCheckView2;
        back = picInfoCallBack;
    }

    @Override
    public void onGranted() {
        nearCheckView2.showMessage("定位中");
        // The client is created once and reused for later photos.
        if (nearCheckView2.locationClient == null) {
            nearCheckView2.locationClient = new LocationClient(nearCheckView2.context);
        }
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        //百度经纬度坐标系
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        //需要地址信息
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        // With a span of 1000 ms the client keeps locating. LocationReceiver stops it after the
        // first result.
        option.setScanSpan(1000);//大于等于1000可定时定位
        nearCheckView2.locationClient.setLocOption(option);
        nearCheckView2.locationClient.start();
        nearCheckView2.locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    public void onDenied(List<String> list) {

    }
}
