/*
 * Shows a Baidu map centred on the device's location and places sample markers near it. createView
 * initialises the SDK, inflates the layout and calls initMap. initMap configures the map and
 * starts a location request through a permission check. A successful fix centres the map, updates
 * the my-location dot, adds ten markers and stops the client, so each request is one-shot. Tapping
 * a marker opens an info window built from its extras, and the back button requests the location
 * again.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.callback.TagView;
import app.presenter.TaskPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.widget.MarkerFire;

import java.util.ArrayList;
import java.util.List;

public class LocationMapView extends BaseMessageView implements TagView {
    /**
     * A static field assigned in initMap. The listener built in the constructor checks it for
     * null.
     */
    public static MapView mapView;

    BaiduMap baiduMap;

    private LocationClient locationClient;

    private BDLocationListener locationListener;

    /**
     * Stays true until the first successful fix animates the map to the position.
     */
    private boolean firstLocate;

    private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode locationMode;

    private InfoWindow infoWindow;

    private double latitude;

    public double longitude;

    Activity activity;

    View rootView;

    Bundle arguments;

    public LocationMapView(Context context, Bundle arguments) {
        super(context);

        new EncryptedPreferences(this.context);
        this.locationClient = null;
        this.firstLocate = true;
        // 未注册的定位监听
        new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null || mapView == null) {
                    return;
                }
                MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locationData);

                if (firstLocate) {
                    firstLocate = false;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(u);
                }
            }
        };
        this.arguments = arguments;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) this.context;
    }

    /**
     * Needs the context to be a BaseActivity. Only a grant of fine location starts work; a denial
     * does nothing.
     */
    private void startLocation() {
        ((BaseActivity)context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                // The client is reused across calls, so the back button does not build new ones.
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }

                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                // Asks for bd09ll coordinates, Baidu's latitude and longitude system, which the
                // map consumes directly.
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();

                // The previous listener is removed so that repeated calls do not stack listeners
                // on the same client.
                if (locationListener != null) {
                    locationClient.unRegisterLocationListener(locationListener);
                }
                locationClient.registerLocationListener(locationListener = new com.baidu.location.BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Only GPS, network or offline fixes count. Any other result shows a toast
                        // and stops the client.
                        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation ||
                                location.getLocType() == BDLocation.TypeOffLineLocation) {
                            // 获取到经纬度
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();

                            // moveMapTo jumps to the position at zoom 15; the first fix also
                            // animates the map there.
                            moveMapTo(latitude, longitude);

                            MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                            baiduMap.setMyLocationData(locationData);

                            if (firstLocate) {
                                firstLocate = false;
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                                baiduMap.animateMapStatus(u);
                            }

                            View vv = LayoutInflater.from(context).inflate(R.layout.fragment_map_maker, null);
                            ImageView imageView = ViewFinder.findView(vv, R.id.bg);
                            List<OverlayOptions> options = new ArrayList<>();
                            // Every marker shares one icon, made from the ImageView of an inflated
                            // layout.
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(imageView);

                            // Places ten markers, each 0.01 degrees of latitude further north. For
                            // example, a fix at latitude 30.00 gives markers from 30.00 to 30.09
                            // at the same longitude. The bundle extras are read by the marker
                            // click listener.
                            for (int i = 0; i < 10; i++) {
                                LatLng sh = new LatLng(latitude + i*0.01, longitude);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "吴亦凡" + i);
                                bundle.putString("desc", "描述。。。。。。。。。。。。。。" + i);

                                OverlayOptions optionsAnimatedIcon = new MarkerOptions()
                                        .position(sh)
                                        .icon(bitmap).extraInfo(bundle);
                                options.add(optionsAnimatedIcon);
                            }

                            // Nothing clears earlier overlays, so each successful run adds ten
                            // more markers.
                            baiduMap.addOverlays(options);

                            // Stopping after one fix makes each location request one-shot.
                            locationClient.stop();

                        } else  {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    private void initMap() {
        mapView = ViewFinder.findView(rootView, R.id.bmapView);
        startLocation();

        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        baiduMap.setMyLocationEnabled(true);

        //第一个参数为定位模式：跟随、罗盘、普通
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;

        //第二个参数是否允许显示方向信息
        //第三个参数为自定义定位图标
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, null);
        baiduMap.setMyLocationConfiguration(configuration);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            //标注,点击事件
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Holds the name and desc strings placed on each marker when it was added.
                final Bundle extraInfo = marker.getExtraInfo();

                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        ToastUtils.showToast(context, extraInfo.getString("name"));
                    }
                };
                View view = new MarkerFire(activity, extraInfo);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                LatLng latLng = marker.getPosition();

                // The -80 y offset draws the window above the marker's position.
                infoWindow = new InfoWindow(bitmap, latLng, -80, listener);
                baiduMap.showInfoWindow(infoWindow);
                moveMapTo(latLng.latitude, latLng.longitude);

                // Returning true marks the click as handled.
                return true;
            }
        });

        ImageView backBtn = ViewFinder.findView(rootView, R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
    }

    public View createView() {
        // The Baidu SDK has to be initialised before the layout with the MapView is inflated.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.view_location_map, null);

        initMap();
        return rootView;
    }

    public void setPresenter(TaskPresenter presenter) {

    }

    /**
     * setMapStatus moves the camera without animation and always sets zoom 15.
     */
    private void moveMapTo(double latitude, double longitude) {
        LatLng target = new LatLng(latitude, longitude);
        MapStatus status = new MapStatus.Builder().target(target).zoom(15).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(status);
        baiduMap.setMapStatus(update);
    }
}
