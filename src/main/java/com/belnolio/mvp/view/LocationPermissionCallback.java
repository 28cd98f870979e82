/*
 * Runs one location fix once the location permission is granted and passes the result to
 * ResourceTaskView2 and an optional PicInfoCallBack. onGranted configures and starts the view's
 * shared LocationClient and registers a fresh LocationReceiver. The receiver acts on its first
 * callback only. It writes the converted longitude, latitude and address into the view's fields,
 * or zeros and an empty address on failure. It then stops the client and reports those values,
 * with the current time string, to the callback.
 */
package com.belnolio.mvp.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.util.List;

class LocationPermissionCallback implements PermissionHelper.RequestCallback {
    @Override
    public void onGranted() {
        // The loading message stays up until the receiver's first callback calls
        // LoadingDialog.dismissLoading.
        view.showMessage("定位中");
        // The client is created once and kept on the view, so later requests reuse it and the
        // receiver can stop it through the view.
        if (view.locationClient == null) {
            view.locationClient = new LocationClient(view.context);
        }
        // The option set asks for high accuracy with GPS, bd09ll coordinates, address text and a
        // scan span of 1000, so fixes may keep arriving until the receiver stops the client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        option.setIsNeedAddress(true);
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setScanSpan(1000);
        view.locationClient.setLocOption(option);
        view.locationClient.start();
        // Each grant registers a new receiver, and each receiver has its own located flag.
        view.locationClient.registerLocationListener(new LocationReceiver(this));
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    /**
     * May be null; the receiver checks it before reporting.
     */
    final PicInfoCallBack callback;

    LocationPermissionCallback(ResourceTaskView2 view, PicInfoCallBack callback) {
        this.view = view;
        this.callback = callback;
    }

    final ResourceTaskView2 view;

    static class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // With a scan span set, more callbacks can arrive before stop takes effect; this flag
            // limits each receiver to one report.
            if (located) {
                return;
            }
            located = true;
            LoadingDialog.dismissLoading();
            permissionCallback.view.locationClient.unRegisterLocationListener(this);

            // Only network, offline and GPS result types count as a fix; every other type goes to
            // the failure branch.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                // Index 0 of the converted pair is stored as longitude and index 1 as latitude.
                double[] gps84_point = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());

                permissionCallback.view.longitude = gps84_point[0];
                permissionCallback.view.latitude = gps84_point[1];
                permissionCallback.view.address = CommonUtils2.nullToEmpty(location.getAddrStr());
                // Either coordinate below 5 is treated as a failed fix. For example, longitude
                // 113.2 with latitude 3.1 resets all three fields and shows the failure toast.
                if (permissionCallback.view.longitude + 0 < 5 || permissionCallback.view.latitude + 0 < 5) {
                    permissionCallback.view.longitude = 0;
                    permissionCallback.view.latitude = 0;
                    permissionCallback.view.address = "";
                    ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                permissionCallback.view.locationClient.stop();

            } else {
                permissionCallback.view.longitude = 0;
                permissionCallback.view.latitude = 0;
                permissionCallback.view.address = "";
                ToastUtils.showToast(permissionCallback.view.context, "定位失败，请检查位置信息权限、GPS是否开启");
                permissionCallback.view.locationClient.stop();
            }
            // The callback runs on both success and failure, so a failure delivers "0.0", "0.0"
            // and an empty address.
            if (permissionCallback.callback != null) {
                permissionCallback.callback.locationComplete(permissionCallback.view.longitude + "", permissionCallback.view.latitude + "", permissionCallback.view.address, CommonUtils.getCurrentTimeString());
            }

        }

        private boolean located;

        LocationReceiver(LocationPermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        final LocationPermissionCallback permissionCallback;
    }
}
