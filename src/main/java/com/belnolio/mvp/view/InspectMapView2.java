/*
 * Shows a Baidu map centred on the device's location and marks each site in the list passed in,
 * styled by whether it has been patrolled. createView initializes the map SDK, inflates the layout
 * and calls initMap, which sets up the location layer and marker clicks and starts locating.
 * startLocating asks the hosting BaseActivity for fine location permission. Once it is granted, a
 * LocationClient listener centres the map, shows the device position, adds the site markers and
 * stops the client. A marker click finds its site by the index stored in the marker, then opens a
 * detail dialog or an info window depending on the view type.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.CoverView;
import app.presenter.ConfigPresenter;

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
import com.belnolio.activity.InspectEditExFcActivity;
import com.belnolio.activity.InspectWmListActivity;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.CoordinateTransformUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.widget.MarkerFire;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图巡检
 */
public class InspectMapView2 extends BaseMessageView implements CoverView {
    View rootView;
    /**
     * Static, so all instances share one reference, and each createView replaces it with its own
     * map view.
     */
    public static MapView mapView;
    BaiduMap baiduMap;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * The list passed to the constructor is kept, and each marker stores an index into it, so its
     * order must hold while the markers are shown.
     */
    private ArrayList<InspectAroundSiteBean.ValueBean> sites;

    private InfoWindow mInfoWindow;
    private LocationClient locationClient = null;
    Activity activity;
    private String viewType;

    public InspectMapView2(Context context, ArrayList<InspectAroundSiteBean.ValueBean> sites, String type) {
        super(context);
        new EncryptedPreferences(this.context);
        this.sites = sites;
        // The context must be an Activity, or this cast throws; the activity is used to start
        // screens and to build the info-window view.
        activity = (Activity) this.context;
        // Only "InspectAroundSiteView" makes a marker click open the site dialog; any other value
        // shows an info window.
        this.viewType = type;
    }

    /**
     * 设置中心
     */
    public double longitude;
    /**
     * Set, together with longitude, on each successful location fix.
     */
    private double latitude;

    /**
     * The context must also be a BaseActivity for this cast; if permission is denied, nothing
     * happens.
     */
    private void startLocating() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION
                , new RequestCallback() {
                    @Override
                    public void onGranted() {
                        // 开启定位权限后开启位置控制
                        final boolean newClient = locationClient == null;
                        // A client from an earlier call is reused, and the listener is registered
                        // only when the client is new, so pressing reload again does not add a
                        // second listener.
                        if (locationClient == null) {
                            locationClient = new LocationClient(context);
                        }
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        // gps
                        option.setOpenGps(true);
                        //可选，设置定位模式，默认高精度
                        //LocationMode.Hight_Accuracy：高精度；
                        //LocationMode. Battery_Saving：低功耗；
                        //LocationMode. Device_Sensors：仅使用设备；
                        option.setCoorType("bd09ll");
                        //可选，设置返回经纬度坐标类型，默认gcj02
                        //gcj02：国测局坐标；
                        //bd09ll：百度经纬度坐标；
                        //bd09：百度墨卡托坐标；
                        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

                        option.setProdName("LocationDw");

                        locationClient.setLocOption(option);
                        locationClient.start();
                        if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation location) {
                                // Only GPS, network and offline fixes count as success; any other
                                // type shows a failure toast. In both branches the client is
                                // stopped after this first reported location.
                                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                                    longitude = location.getLongitude();
                                    latitude = location.getLatitude();
                                    // The map is centred on the fix at zoom 15; see moveMapTo.
                                    moveMapTo(latitude, longitude);
                                    // 显示我的位置
                                    // 实例化 MyLocationData.Builder 类
                                    MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
                                    // 配置定位数据
                                    locationBuilder.accuracy(location.getRadius());
                                    // Direction is fixed at 0; the device heading is not read.
                                    locationBuilder.direction(0);
                                    locationBuilder.latitude(location.getLatitude());
                                    locationBuilder.longitude(location.getLongitude());
                                    // 获取配置好的定位数据
                                    MyLocationData locationData = locationBuilder.build();
                                    // This feeds the location layer enabled in initMap.
                                    baiduMap.setMyLocationData(locationData);

                                    // Marker images are rendered from the tv_icon views of
                                    // inflated layouts; of the four, only the pending and
                                    // patrolled images are placed on markers.
                                    View patrolledMarker = LayoutInflater.from(context).inflate(R.layout.marker_me_5, null);
                                    View pendingMarker = LayoutInflater.from(context).inflate(R.layout.marker_site_3, null);
                                    View siteMarker = LayoutInflater.from(context).inflate(R.layout.marker_site_1, null);
                                    View clusterMarker = LayoutInflater.from(context).inflate(R.layout.marker_cluster_site, null);
                                    ImageView siteIcon = (ImageView) ViewFinder.findView(siteMarker, R.id.tv_icon);
                                    ImageView patrolledIcon = (ImageView) ViewFinder.findView(patrolledMarker, R.id.tv_icon);
                                    ImageView clusterIcon = (ImageView) ViewFinder.findView(clusterMarker, R.id.tv_icon);
                                    ImageView pendingIcon = (ImageView) ViewFinder.findView(pendingMarker, R.id.tv_icon);
                                    List<OverlayOptions> list = new ArrayList<>();
                                    // 已巡检
                                    BitmapDescriptor patrolledBitmap = BitmapDescriptorFactory.fromView(patrolledIcon);

                                    // 代巡检
                                    BitmapDescriptor pendingBitmap = BitmapDescriptorFactory.fromView(pendingIcon);

                                    BitmapDescriptor clusterBitmap = BitmapDescriptorFactory.fromView(clusterIcon);

                                    BitmapDescriptor siteBitmap = BitmapDescriptorFactory.fromView(siteIcon);


                                    for (int i = 0; i < sites.size(); i++) {
                                        // An empty latitude or longitude string becomes 0, while a
                                        // non-numeric one makes parseDouble throw.
                                        double lat = TextUtils.isEmpty(sites.get(i).getLat()) ? 0 : Double.parseDouble(sites.get(i).getLat());
                                        double lon = TextUtils.isEmpty(sites.get(i).getLon()) ? 0 : Double.parseDouble(sites.get(i).getLon());
                                        // The converter is given longitude first, and its result
                                        // is read back as longitude at index 0 and latitude at
                                        // index 1.
                                        double[] xy = CoordinateTransformUtils.convertToMapCoordinate(lon, lat);
                                        lon = xy[0];
                                        lat = xy[1];

                                        LatLng latLng = new LatLng(lat, lon);

                                        Bundle bundle = new Bundle();
                                        // The site's index goes into the marker so the click
                                        // handler can find the site again.
                                        bundle.putInt("position", i);
                                        // Only "N" gets the pending image; every other value, null
                                        // or empty included, gets the patrolled image.
                                        if ("N".equals(sites.get(i).getIsPatroled())) {
                                            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                    .icon(pendingBitmap).extraInfo(bundle);
                                            list.add(markerOptions);
                                        } else {
                                            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                    .icon(patrolledBitmap).extraInfo(bundle);
                                            list.add(markerOptions);
                                        }
                                    }
                                    baiduMap.addOverlays(list);
                                    locationClient.stop();
                                } else {
                                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                                    locationClient.stop();
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });

    }

    private void initMap() {
        mapView = ViewFinder.findView(rootView, R.id.mapView);
        // The location listener uses baiduMap, which is assigned just below.
        startLocating();
        baiduMap = mapView.getMap();
        //普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        // COMPASS mode with direction enabled and no custom marker, so the SDK's default location
        // icon is shown.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //从marker中获取info信息
                Bundle extraInfo = marker.getExtraInfo();
                // The index saved when the marker was built selects the site.
                int position = extraInfo.getInt("position");
                InspectAroundSiteBean.ValueBean valueBean = sites.get(position);
                // The site dialog path skips the info window entirely.
                if ("InspectAroundSiteView".equals(viewType)) {
                    showSiteDialog(valueBean);
                } else {
                    //infowindow的点击事件
                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                            // The toast reads "name" from the marker's bundle.
                            ToastUtils.showToast(context, extraInfo.getString("name"));
                        }
                    };

                    // The station name is added to the marker's bundle under "desc", and
                    // MarkerFire draws the window's view from that bundle.
                    extraInfo.putString("desc", valueBean.getStationName());
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(new MarkerFire(activity, extraInfo));

                    //初始化infowindow
                    LatLng ll = marker.getPosition();
                    // -80 is the window's vertical offset from the marker's point.
                    mInfoWindow = new InfoWindow(descriptor, ll, -80, listener);

                    //用InfoWindow的形式展示到当前地图中
                    baiduMap.showInfoWindow(mInfoWindow);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        ((ImageView) ViewFinder.findView(rootView, R.id.iv_reload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocating();
            }
        });
    }

    public View createView() {
        // The SDK is initialized with the application context before the layout holding the map
        // view is inflated, as the Baidu map SDK requires.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_baidu_map, null);
        initMap();
        return rootView;
    }

    private void moveMapTo(double lat, double lon) {
        // Centres on the given point at a fixed zoom of 15, replacing the current map status.
        LatLng cenpt = new LatLng(lat, lon);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(15)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 显示站点详情弹窗
     */
    private void showSiteDialog(InspectAroundSiteBean.ValueBean valueBean) {
        // Not cancelable, so only the two buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown, which would replace a layout set earlier.
        dialog.show();
        window.setContentView(R.layout.dialog_around_detail);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_stationName = (TextView) window.findViewById(R.id.tv_stationName);
        TextView tv_digree = (TextView) window.findViewById(R.id.tv_digree);
        TextView tv_latitude = (TextView) window.findViewById(R.id.tv_latitude);
        TextView btn_operate = (TextView) window.findViewById(R.id.btn_operate);
        TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);

        tv_stationName.setText(valueBean.getStationName());
        // tv_digree shows the longitude string and tv_latitude the latitude, both as given,
        // without conversion.
        tv_digree.setText(valueBean.getLon() + "");
        tv_latitude.setText(valueBean.getLat() + "");

        // Button text and background are set only for the InspectAroundSiteView type; otherwise
        // the layout's own values stay.
        if ("InspectAroundSiteView".equals(viewType)) {
            if ("N".equals(valueBean.getIsPatroled())) {
                btn_operate.setText("巡检");
                btn_operate.setBackgroundResource(R.drawable.shape_orange_button_bg);
            } else {
                btn_operate.setText("已巡检");
                btn_operate.setBackgroundResource(R.drawable.shape_gray_button_bg);
            }
        }

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, whatever happens next.
                dialog.dismiss();
                if ("InspectAroundSiteView".equals(viewType)) {
                    // Only "Y" stops here; "N" and any other value go on to open a screen.
                    if ("Y".equals(valueBean.getIsPatroled())) {
                        return;
                    }
                    // This requires InspectAroundSiteView2.planBean to be set. Its plan and template ids
                    // are written onto the site before the site is passed on.
                    valueBean.planId = InspectAroundSiteView2.planBean.getId();
                    valueBean.templateId = InspectAroundSiteView2.planBean.getTemplateId();
                    // The major code picks the screen: C31 and unlisted codes open
                    // InspectEditExFcActivity, C32 and C34 open InspectWmListActivity, and C37
                    // opens nothing. The site goes along as the "InspectAroundSiteBean" extra.
                    String archbusinid = valueBean.getMajor();
                    if ("C31".equals(archbusinid)) {
                        Intent intent = new Intent(activity, InspectEditExFcActivity.class);
                        intent.putExtra("InspectAroundSiteBean", valueBean);
                        activity.startActivity(intent);
                    } else if ("C32".equals(archbusinid)) {
                        Intent intent = new Intent(activity, InspectWmListActivity.class);
                        intent.putExtra("InspectAroundSiteBean", valueBean);
                        activity.startActivity(intent);

                    } else if ("C34".equals(archbusinid)) {
                        Intent intent = new Intent(activity, InspectWmListActivity.class);
                        intent.putExtra("InspectAroundSiteBean", valueBean);
                        activity.startActivity(intent);
                    } else if ("C37".equals(archbusinid)) {
                    } else {
                        Intent intent = new Intent(activity, InspectEditExFcActivity.class);
                        intent.putExtra("InspectAroundSiteBean", valueBean);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setPresenter(ConfigPresenter presenter) {

    }
}
