package com.belnolio.mvp.view;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.RequestCallback;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

/**
 * Runs after the fine-location permission is granted and starts a location request for the given
 * view. Denial does nothing.
 */
class LocationPermissionCallback implements RequestCallback {

    final HightPressureDangerReportView view;
    final PicInfoCallBack callback;

    LocationPermissionCallback(HightPressureDangerReportView view, PicInfoCallBack callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        view.showMessage("定位中");

        // One LocationClient is kept per view and reused on later locate() calls.
        if (view.locationClient == null) {
            view.locationClient = new LocationClient(view.context);
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Results come in BD-09 coordinates. LocationReceiver converts them to WGS-84 before
        // storing.
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        // The client repeats every 1000 ms until stopped. Each receiver handles only its first
        // result.
        option.setScanSpan(1000);
        view.locationClient.setLocOption(option);

        view.locationClient.start();
        view.locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    public void onDenied(List<String> list) {

    }
}
