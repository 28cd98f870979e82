/*
 * Handles location results for DangerDealView: it takes only the first fix, unregisters itself,
 * converts BD-09 coordinates to WGS-84 and stores them with the address on the view, zeroing them
 * and showing a toast on failure, then passes them to the photo callback.
 */
package com.belnolio.mvp.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.obj.pic.PicInfoCallBack;

class LocationResultListener implements BDLocationListener {
    /**
     * Stops extra deliveries from the periodic scan from running the callback twice.
     */
    private boolean located;
    final DangerDealView.LocationPermissionHandler handler;

    LocationResultListener(DangerDealView.LocationPermissionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (located) return;
        located = true;
        LoadingDialog.dismissLoading();
        handler.view.locationClient.unRegisterLocationListener(this);
        // Only GPS, network and offline results count as a fix; any other type resets the values
        // and stops the client.
        if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeOffLineLocation) {
            handler.view.longitude = 0;
            handler.view.latitude = 0;
            handler.view.address = "";
            ToastUtils.showToast(handler.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
            handler.view.locationClient.stop();
        } else {
            // Returns longitude at index 0 and latitude at index 1.
            double[] ll = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
            handler.view.longitude = ll[0];
            handler.view.latitude = ll[1];
            handler.view.address = CommonUtils2.nullToEmpty(location.getAddrStr());
            // Coordinates below 5 are treated as a failed fix
            if (handler.view.longitude + 0 < 5 || handler.view.latitude + 0 < 5) {
                handler.view.longitude = 0;
                handler.view.latitude = 0;
                handler.view.address = "";
                ToastUtils.showToast(handler.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
            }

            handler.view.locationClient.stop();
        }

        // Runs on success and on failure alike; after a failure it passes "0.0", "0.0" and an
        // empty address.
        PicInfoCallBack callback = handler.callback;
        if (callback != null) {
            callback.locationComplete("" + handler.view.longitude, "" + handler.view.latitude, handler.view.address);
        }

    }
}
