package com.belnolio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LocationReporter;

/**
 * 基本服务：登录页取得读取手机状态权限后启动（定位记录要用设备的IMEI/IMSI），
 * 在后台持续定位，最新位置记在CollectState.currentRecord，服务停止时停止定位。
 */
public class RunningService extends Service {
    private LocationReporter locationReporter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String userCode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        locationReporter = new LocationReporter(this, getPackageName(), userCode);
        locationReporter.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationReporter.stopLocation();
        super.onDestroy();
    }
}
