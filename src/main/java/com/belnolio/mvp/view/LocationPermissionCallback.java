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

    static class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (located) {
                return;
            }
            located = true;
            LoadingDialog.dismissLoading();
            permissionCallback.outer.locationClient.unRegisterLocationListener(this);

            if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                double[] gps84_point = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());

                permissionCallback.outer.longitude = gps84_point[0];
                permissionCallback.outer.latitude = gps84_point[1];
                permissionCallback.outer.address = CommonUtils2.nullToEmpty(location.getAddrStr());
                if (permissionCallback.outer.longitude + 0 < 5 || permissionCallback.outer.latitude + 0 < 5) {
                    permissionCallback.outer.longitude = 0;
                    permissionCallback.outer.latitude = 0;
                    permissionCallback.outer.address = "";
                    ToastUtils.showToast(permissionCallback.outer.context, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                permissionCallback.outer.locationClient.stop();

            } else {
                permissionCallback.outer.longitude = 0;
                permissionCallback.outer.latitude = 0;
                permissionCallback.outer.address = "";
                ToastUtils.showToast(permissionCallback.outer.context, "定位失败，请检查位置信息权限、GPS是否开启");
                permissionCallback.outer.locationClient.stop();
            }
            if (permissionCallback.callback != null) {
                permissionCallback.callback.locationComplete(permissionCallback.outer.longitude + "", permissionCallback.outer.latitude + "", permissionCallback.outer.address, CommonUtils.getCurrentTimeString());
            }

        }

        private boolean located;

        LocationReceiver(LocationPermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        final LocationPermissionCallback permissionCallback;
    }
}
