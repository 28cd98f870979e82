package com.belnolio.mvp.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;

/**
 * Handles the first location result for one locate() call. It then unregisters itself and, when a
 * request was running, stops the client.
 */
class LocationReceiver implements BDLocationListener {
    final LocationPermissionCallback permissionCallback;
    private boolean locationReceived;

    LocationReceiver(LocationPermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Later repeats from the scan span are ignored once a result has been taken.
        if (locationReceived) {
        } else {
            locationReceived = true;

            LoadingDialog.dismissLoading();
            permissionCallback.view.locationClient.unRegisterLocationListener(this);
            // 61, 161 and 66 are the Baidu SDK types for GPS, network and offline fixes. Any other
            // type counts as a failure and resets to 0 and "".
            if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66) {
                double[] lonLat = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                permissionCallback.view.longitude = lonLat[0];
                permissionCallback.view.latitude = lonLat[1];
                permissionCallback.view.address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());

                permissionCallback.view.locationEdit.setText(permissionCallback.view.address);

                // A longitude or latitude below 5 degrees, including a 0,0 result, is rejected as
                // a failed fix.
                if (permissionCallback.view.longitude + (double) 0 < 5.0D || permissionCallback.view.latitude + (double) 0 < 5.0D) {
                    permissionCallback.view.longitude = 0.0D;
                    permissionCallback.view.latitude = 0.0D;
                    permissionCallback.view.address = "";
                    ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                } else {
                    ToastUtils.showToast(permissionCallback.view.context, "定位成功");
                }

                permissionCallback.view.locationClient.stop();
            } else {
                permissionCallback.view.longitude = 0.0D;
                permissionCallback.view.latitude = 0.0D;
                permissionCallback.view.address = "";
                ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                permissionCallback.view.locationClient.stop();
            }

            // The callback receives the stored values as text, "0.0" and "" after a failure.
            if (this.permissionCallback.callback != null) {
                this.permissionCallback.callback.locationComplete(permissionCallback.view.longitude + "", permissionCallback.view.latitude + "", permissionCallback.view.address);
            }

        }
    }
}
