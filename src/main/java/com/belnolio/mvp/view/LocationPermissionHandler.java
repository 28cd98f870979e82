/*
 * Starts a location request once the location permission is granted: it shows a loading indicator,
 * creates the view's client on first use, sets high-accuracy options with address lookup and
 * bd09ll coordinates, starts the client and registers a new LocationReceiver carrying the
 * callback. A denial does nothing, so the callback never runs.
 */
package com.belnolio.mvp.view;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.PermissionHelper;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

/**
 * 定位权限监听器
 */
class LocationPermissionHandler implements PermissionHelper.RequestCallback {
    final AddDangerView view;
    final PicInfoCallBack callback;

    LocationPermissionHandler(AddDangerView view, PicInfoCallBack callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        view.showLoading("定位中");
        if (view.locationClient == null) {
            view.locationClient = new LocationClient(view.context);
        }

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置产品线名称
        option.setProdName("LocationDw");
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 设置地址类型
        option.setAddrType("all");
        // 设置扫描间隔
        option.setScanSpan(1000);

        view.locationClient.setLocOption(option);
        view.locationClient.start();

        view.locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {

    }
}
