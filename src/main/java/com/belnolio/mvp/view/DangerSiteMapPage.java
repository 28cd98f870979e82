/*
 * Shows hazard sites as markers on a map, centres the map on the device's position, and lets the
 * user pick a site to return to the caller. createView initialises the map SDK and inflates the
 * layout. initViews then finds the map view, and initMap adds one marker per site, requests a
 * location fix and sets a marker click handler. Each marker carries its list index in an extra
 * Bundle, which the handler uses to open a detail dialog; confirming returns the site with result
 * code 1. releaseMap stops location and destroys the map view.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.AppUtils;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerSite;

import java.util.ArrayList;
import java.util.List;

import app.callback.HomeView;

public class DangerSiteMapPage extends BaseMessageView implements HomeView {


    private View rootView;
    /**
     * Static, so every instance shares it; each initViews call replaces it, and releaseMap acts on
     * the most recent one.
     */
    public static MapView mapView;
    private ArrayList<DangerSite.Value> sites;
    private BaiduMap baiduMap;
    private LocationClient locationClient;// 定位的客户端
    /**
     * Marker options built by addMarkers and passed to the map in a single addOverlays call.
     */
    List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();//站点
    /**
     * Scratch values, overwritten for each site in addMarkers.
     */
    private double latitude, longitude;
    private Activity activity;

    public DangerSiteMapPage(Context context, ArrayList<DangerSite.Value> sites, String transformType) {
        super(context);
        this.sites = sites;
        latitude = 0.0;
        longitude = 0.0;
        // The context must be an Activity; it is used to set the result and finish.
        activity = (Activity) context;
    }

    private void addMarkers() {
        // A coordinate string that is null or not numeric makes parseDouble throw. The catch turns
        // that into 0.0, so such a site is still drawn rather than skipped.
        for (int i = 0; i < sites.size(); i++) {
            String stationlon = sites.get(i).stationlon;
            String stationlat = sites.get(i).stationlat;
            try {
                latitude = Double.parseDouble(stationlat);
            } catch (Exception e) {
                latitude = 0.0;
            }
            try {
                longitude = Double.parseDouble(stationlon);
            } catch (Exception e) {
                longitude = 0.0;
            }
            // The helper takes longitude first and returns longitude at index 0 and latitude at
            // index 1. LatLng takes latitude first, so the indices are swapped here.
            double[] transformedLocation = AppUtils.CoordTransform.wgs84ToBd09(longitude, latitude);
            LatLng point = new LatLng(transformedLocation[1], transformedLocation[0]);
            Bundle bundle = new Bundle();
            // The list index is stored so a marker click can find its site again.
            bundle.putInt("position", i);
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_no);//调用BitmapDescriptorFactory加载图片
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
            overlays.add(option);
        }
        baiduMap.addOverlays(overlays);
    }

    //开始请求用户的地址
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Records whether the client was just created, so the listener is registered only
                // once even though the locate button runs this again.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                // 设置定位模式为高精度
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);  //可选，设置是否使用gps
                option.setCoorType("bd09ll");   //可选，设置返回经纬度坐标类型
                option.setProdName("LocationDw");

                locationClient.setLocOption(option);
                locationClient.start();

                // 注册定位监听
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // GPS, network and offline fixes count as success. The map then centres on
                        // the fix at zoom level 15 and the location layer shows it with its
                        // accuracy radius. The client is stopped after this first callback whether
                        // or not the fix succeeded, so each request gives one update.
                        if (location.getLocType() == BDLocation.TypeGpsLocation ||
                                location.getLocType() == BDLocation.TypeNetWorkLocation ||
                                location.getLocType() == BDLocation.TypeOffLineLocation) {
                            // 定位成功
                            LatLng curPosition = new LatLng(location.getLatitude(), location.getLongitude());
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder()
                                            .target(curPosition)
                                            .zoom(15)
                                            .build());
                            baiduMap.setMapStatus(mapStatusUpdate);
                            MyLocationData locData = new MyLocationData.Builder()
                                    .accuracy(location.getRadius())
                                    .direction(0).latitude(location.getLatitude())
                                    .longitude(location.getLongitude()).build();
                            //设置定位数据
                            baiduMap.setMyLocationData(locData);
                            // 停止定位服务
                            locationClient.stop();
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }
    //初始化地图的方法
    private void initMap() {
        // mapView must already be set by initViews, so createView calls initViews before this
        // method.
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        if (sites != null) {
            addMarkers();
        }
        requestLocation();

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                // The index comes from the Bundle set in addMarkers, so it points into the same
                // sites list.
                DangerSite.Value value = sites.get(bundle.getInt("position"));
                showSiteDialog(value);
                return true;
            }
        });
    }

    private void initViews() {
        mapView = (MapView) AppUtils.ViewFinder.findView(rootView, R.id.bmapView);
        ImageView translateImageView = (ImageView) AppUtils.ViewFinder.findView(rootView, R.id.img_translate);
        translateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

    }

    public View createView() {
        // The SDK is initialised with the application context before the layout that holds the map
        // view is inflated.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(2131427410, null);
        initViews();
        initMap();
        return rootView;
    }

    public void releaseMap() {
        if (locationClient != null) {
            locationClient.stop();
        }
        // Location is stopped and the location layer switched off before the map view is
        // destroyed.
        mapView.getMap().setMyLocationEnabled(false);

        mapView.onDestroy();
    }

    private void showSiteDialog(DangerSite.Value value) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();//创建对话框
        dialog.setCancelable(true);//可取消
        Window window = dialog.getWindow();
        // The dialog is shown before its window content is replaced, so the custom layout fills
        // the dialog instead of the default alert layout. The coordinate strings are displayed as
        // they are, without conversion.
        dialog.show();
        window.setContentView(2131427736);
        ((TextView) window.findViewById(R.id.tv_danger_name)).setText(value.stationname);
        ((TextView) window.findViewById(R.id.tv_danger_address)).setText(value.stationaddr);
        ((TextView) window.findViewById(R.id.tv_danger_long)).setText(value.stationlon);
        ((TextView) window.findViewById(R.id.tv_danger_lat)).setText(value.stationlat);
        TextView tvCancel = (TextView) window.findViewById(R.id.dlg_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView dlgOK = (TextView) window.findViewById(R.id.select);
        dlgOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Confirming returns the chosen site under "dangersitemap" with result code 1,
                // then closes the host.
                intent.putExtra("dangersitemap", value);
                activity.setResult(1, intent);
                activity.finish();
            }
        });
    }

}
