package com.belnolio.mvp.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;

/**
 * Takes only the first location result, converts it from bd09ll to WGS-84, stores it in the view
 * and passes it on.
 */
class LocationReceiver implements BDLocationListener {
    final LocationPermissionCallback callback;

    LocationReceiver(LocationPermissionCallback locationPermissionCallback) {
        callback = locationPermissionCallback;
    }

    // 只处理第一次定位结果
    private boolean located;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Periodic scanning can deliver more results before stop takes effect; those are dropped.
        if (located) {
            return;
        }
        located = true;
        LoadingDialog.dismissLoading();
        callback.nearCheckView2.locationClient.unRegisterLocationListener(this);
        // Only GPS, network and offline fixes count. Any other type is reported as coordinates 0
        // and an empty address.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            double[] wgs84 = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
            callback.nearCheckView2.longitude = wgs84[0];
            callback.nearCheckView2.latitude = wgs84[1];
            callback.nearCheckView2.address = CommonUtils2.nullToEmpty(bdLocation.getAddrStr());
            // A longitude or latitude below 5 is treated as a failed fix and cleared, which covers
            // a 0,0 result.
            if (callback.nearCheckView2.longitude + 0d < 5 || callback.nearCheckView2.latitude + 0d < 5) {
                callback.nearCheckView2.longitude = 0;
                callback.nearCheckView2.latitude = 0;
                callback.nearCheckView2.address = "";
                ToastUtils.showToast(callback.nearCheckView2.context, "定位失败，请检查位置信息权限、GPS是否开启");
            }
            callback.nearCheckView2.locationClient.stop();
        } else {
            callback.nearCheckView2.longitude = 0;
            callback.nearCheckView2.latitude = 0;
            callback.nearCheckView2.address = "";
            ToastUtils.showToast(callback.nearCheckView2.context, "定位失败，请检查位置信息权限、GPS是否开启");
            callback.nearCheckView2.locationClient.stop();
        }
        if (callback.back != null) {
            // The coordinates are sent as strings, so a failed fix arrives as "0.0", "0.0" and "".
            callback.back.locationComplete(callback.nearCheckView2.longitude + "", callback.nearCheckView2.latitude + "", callback.nearCheckView2.address);
        }
    }
}
