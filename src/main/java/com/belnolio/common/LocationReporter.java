package com.belnolio.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.location.CollectState;
import app.location.LocationCollector;
import app.location.bolts.LocationRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationReporter {
    private String tag = "";
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new LocationReceiver();
    private LocationCollector collector = null;

    public LocationReporter(Context context, String serviceId, String trackId) {
        String imsi = CommonUtils.getDeviceImsi();
        String imei = CommonUtils.getDeviceImei();
        String terminalModel = Build.MODEL;
        tag = trackId;
        if (! TextUtils.isEmpty(trackId)) {
            tag = trackId;
        }
        collector = new LocationCollector(context, serviceId, imsi, imsi, imei,
                terminalModel);
        locationClient = new LocationClient(context);
        configureOption();
        locationClient.registerLocationListener(locationListener);
    }

    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // Set to use Baidu coordinate system
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        locationClient.setLocOption(option);
    }

    public LocationRecord.Fix reportLocation() {
        LocationRecord.Fix fix = CollectState.currentRecord;
        LocationRecord.Fix record = null;
        if (fix.latitude > 0 && fix.longitude > 0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String timestamp = sDateFormat.format(new Date());
            record = collector.collect(timestamp, tag, fix.longitude, fix.latitude, fix.locType, fix.radius);
        }
        return record;
    }

    public void startLocation() {
        if (CollectState.enabled) {
            collector.start();
            // Start location services
            locationClient.start();
        }
    }

    public void stopLocation(){
        if (CollectState.enabled) {
            collector.stop();
            // Stop location services
            locationClient.stop();
            CollectState.currentRecord.latitude = 0;
        }
    }
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            CollectState.currentRecord.latitude = location.getLatitude();
            CollectState.currentRecord.longitude = location.getLongitude();
            CollectState.currentRecord.locType = location.getLocType();
            CollectState.currentRecord.radius = location.getRadius();
        }
    }
}
