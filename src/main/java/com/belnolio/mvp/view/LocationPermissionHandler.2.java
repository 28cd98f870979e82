package com.belnolio.mvp.view;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.PermissionHelper;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

/**
 * Starts a location request once fine location is granted. A denial does nothing, so the photo
 * callback never fires.
 */
class LocationPermissionHandler implements PermissionHelper.RequestCallback {
    final DangerDealView view;
    final PicInfoCallBack callback;

    LocationPermissionHandler(DangerDealView view, PicInfoCallBack callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        view.showMessage("定位中");
        // The client is created once per view and reused for later photos.
        if (view.locationClient == null) {
            view.locationClient = new LocationClient(view.context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        // With a 1000 ms scan span the client keeps reporting, so the listener stops it after its
        // first result.
        option.setScanSpan(1000);
        view.locationClient.setLocOption(option);
        view.locationClient.start();
        // A new one-shot listener is added on every grant.
        view.locationClient.registerLocationListener(new LocationResultListener(LocationPermissionHandler.this));
    }

    @Override
    public void onDenied(List<String> deniedList) {
    }
}
