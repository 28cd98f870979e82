/*
 * Takes the first location report for one request and ignores later ones. GPS, network and offline
 * results are converted from bd09 to WGS-84 and stored in the view with the address, which also
 * fills the position field; any other type, or a coordinate below 5.0, counts as failure, zeroes
 * the stored values and shows a toast. The client is stopped, and the callback, when present, gets
 * the values as strings.
 */
package com.belnolio.mvp.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;

/**
 * 定位监听器
 */
class LocationReceiver implements BDLocationListener {
    private boolean responded;

    final LocationPermissionHandler handler;

    LocationReceiver(LocationPermissionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Needed because the client keeps reporting every second until stopped, and each report
        // would otherwise repeat the callback.
        if (responded) {
            return;
        }

        responded = true;

        LoadingDialog.dismissLoading();
        // 取消监听
        handler.view.locationClient.unRegisterLocationListener(this);

        boolean locationFailed = false;

        switch (bdLocation.getLocType()) {
            // 定位成功
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
                double[] lonLat = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());

                handler.view.longitude = lonLat[0];
                handler.view.latitude = lonLat[1];

                handler.view.locationAddress = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());

                handler.view.positionEdit.setText(handler.view.locationAddress);

                // Example: a result at 0.0, 0.0 fails here, and the callback receives 0.0, 0.0 and
                // an empty address.
                if (handler.view.longitude + 0 < 5.0 || handler.view.latitude + 0 < 5.0) {
                    locationFailed = true;
                }
                handler.view.locationClient.stop();
                break;


            default:
                locationFailed = true;
                handler.view.locationClient.stop();
                break;
        }

        if (locationFailed) {
            handler.view.longitude = 0;
            handler.view.latitude = 0;
            handler.view.locationAddress = "";

            ToastUtils.showToast(handler.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
        }

        if (handler.callback == null) {
            return;
        }

        handler.callback.locationComplete(handler.view.longitude + "", handler.view.latitude + "", handler.view.locationAddress);
    }
}
