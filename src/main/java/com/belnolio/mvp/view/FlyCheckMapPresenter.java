/*
 * Shows telecom-style field resources (sites, cables, poles, pipe wells) as coloured markers on a
 * Baidu map, and opens a detail dialog when one is tapped. The flow runs in a fixed order.
 * createView initialises the SDK and builds the view, then initView asks for one location fix
 * through locateAndLoad, which makes a single resource-list request. The reply comes back in
 * onResult, which fills parallel JSON and object lists and calls startLocating. That takes a fresh
 * fix and redraws the markers chosen by filterType. From the dialog the user can open other
 * activities or ask for a driving route, which onGetDrivingRouteResult draws.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.LoadCallback;
import app.presenter.SearchPresenter;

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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.FlyCheckListActivity;
import com.belnolio.activity.FlyCheckResDetailActivity;
import com.belnolio.activity.FlyCheckResourceActivity;
import com.belnolio.activity.FlyCheckScoreActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.RouteOverlay;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MapFlyCheckObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter-like view that listens for the resource-list reply (LoadCallback), reverse-geocode
 * results and route-plan results. Most of its state is shared between the location callbacks, the
 * filter buttons and the marker listener.
 */
public class FlyCheckMapPresenter extends BaseMessageView implements LoadCallback, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {
    View rootView;
    Bundle savedArgs;
    Activity activity;
    SearchPresenter dataRequester;
    BaiduMap baiduMap;
    /**
     * Scratch result of the last WGS84 to BD09 conversion, overwritten for every marker. Index 0
     * is longitude and index 1 is latitude.
     */
    private double[] convertedCoords ;
    /**
     * One off-screen ImageView reused for every marker. Each draw loop sets its background and
     * then snapshots it into a bitmap, so a marker keeps the icon the view had at that moment.
     */
    private ImageView markerView ;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    private LocationClient locationClient = null;
    /**
     * Cleared by the first accepted fix, so only that fix animates the camera to the user. Later
     * fixes only move the location dot and recentre through centerMap.
     */
    private boolean isFirstLocate = true;
    RoutePlanSearch routeSearch = null;
    private Marker geoMarker;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Makes sure the resource list is requested once, on the first successful fix in
     * locateAndLoad. Later fixes there only update the position.
     */
    private boolean isFirstLoad = true;
    /**
     * Each JSON array is kept in step with the object list below it: onResult fills both in the
     * same order, and the draw methods index the object list with the array's length.
     */
    public JSONArray cables = new JSONArray();
    private ArrayList<MapFlyCheckObj> cableObjs = new ArrayList<>();
    public JSONArray poles = new JSONArray();
    private ArrayList<MapFlyCheckObj> poleObjs = new ArrayList<>();
    public JSONArray sites = new JSONArray();
    private ArrayList<MapFlyCheckObj> siteObjs = new ArrayList<>();
    public JSONArray pipeWells = new JSONArray();
    private ArrayList<MapFlyCheckObj> pipeWellObjs = new ArrayList<>();
    /**
     * Last accepted fix in bd09ll coordinates, set by both location listeners. It stays 0.0 until
     * a fix arrives, and it is the origin for planDrivingRoute and the centre used by the filter
     * buttons.
     */
    public double latitude;
    public double longitude;
    /**
     * Which resource kinds the location redraw paints: "0" all four, "1" sites, "2" cables, "3"
     * poles, "4" pipe wells. The filter buttons set it, so a later redraw keeps the user's choice.
     */
    private String filterType = "0";
    /**
     * Kept so that the route-result handler can install a combined listener that still sends
     * resource-marker taps here first.
     */
    private BaiduMap.OnMarkerClickListener resMarkerListener;
    public static MapView mapView;
    /**
     * Keeps the args and casts the context to Activity, so the context passed in must be an
     * Activity.
     */
    public FlyCheckMapPresenter(Context context, Bundle args) {
        super(context);
        // 该定位监听器创建后未被注册
        new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null || mapView == null){
                    return;
                }
                //保存该定位信息
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())// 精度
                        .direction(0).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                //判断是否是第一次定位，是的话需要定位到用户当前位置
                if (isFirstLocate) {
                    isFirstLocate = false;
                    LatLng currentPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentPoint);
                    baiduMap.animateMapStatus(msu);
                }
            }
        };
        savedArgs = args;
        activity = (Activity)context;
    }
    // 标注显示
    private void drawCables(){
        List<OverlayOptions> options = new ArrayList<>();
        // With no cables nothing is drawn and the map is left as it is.
        if(cables.length() == 0)
            return;
        for (int i = 0; i < cables.length(); i ++) {
            // COLOR "1", "2" and "3" map to the _03, _02 and _01 icons. Any other value leaves
            // markerView with the previous item's background, or with none if no earlier item set
            // one.
            String color = cableObjs.get(i).getCOLOR();
            if("1".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_cables_03);
            else if("2".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_cables_02);
            else if("3".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_cables_01);


            // LAT and LON must parse as doubles, or NumberFormatException aborts the whole loop
            // before any marker is added.
            Double lat = Double.parseDouble(cableObjs.get(i).getLAT());

            // Server coordinates are treated as WGS84 and converted to BD09 so they line up with
            // the Baidu map. The call takes longitude first and returns {lon, lat}.
            convertedCoords = CoordTransform.wgs84ToBd09(Double.parseDouble(cableObjs.get(i).getLON()), lat);
            Double coorLon = convertedCoords[0];
            Double coorLat = convertedCoords[1];
            LatLng point = new LatLng(coorLat, coorLon);



            String TROUBLE_ORDER_COUNT = cableObjs.get(i).getTROUBLE_ORDER_COUNT();
            String ACCIDENT_ORDER_COUNT = cableObjs.get(i).getACCIDENT_ORDER_COUNT();
            String OE_ORDER_COUNT = cableObjs.get(i).getOE_ORDER_COUNT();
            String SER_ORDER_COUNT = cableObjs.get(i).getSER_ORDER_COUNT();
            String RES_ID = cableObjs.get(i).getRES_ID();
            String RESTYPE = cableObjs.get(i).getRESTYPE();
            String RES_NAME = cableObjs.get(i).getRES_NAME();
            String ADDRESS = cableObjs.get(i).getADDRESS();
            String RES_TYPE_NAME = cableObjs.get(i).getRES_TYPE_NAME();
            // These keys are what the marker click listener reads back. Its TROUBLE_ORDER_COUNT
            // check is how it tells resource markers from other markers. lon and lat hold the
            // converted BD09 values, which later become the route destination.
            Bundle bundle = new Bundle();
            bundle.putString("TROUBLE_ORDER_COUNT", TROUBLE_ORDER_COUNT);
            bundle.putString("ACCIDENT_ORDER_COUNT", ACCIDENT_ORDER_COUNT);
            bundle.putString("OE_ORDER_COUNT", OE_ORDER_COUNT);
            bundle.putString("SER_ORDER_COUNT", SER_ORDER_COUNT);
            bundle.putString("RES_ID", RES_ID);
            bundle.putString("RES_NAME", RES_NAME);
            bundle.putString("RESTYPE", RESTYPE);
            bundle.putString("lon", "" + coorLon);
            bundle.putString("lat", "" + coorLat);
            bundle.putString("address", ADDRESS);
            bundle.putString("res_type_name", RES_TYPE_NAME);
            // fromView renders markerView as it looks right now. That is why the background must
            // be set before this call on each pass.
            BitmapDescriptor marker = BitmapDescriptorFactory.fromView(markerView);
            MarkerOptions option = new MarkerOptions().position(point)
                    .icon(marker).extraInfo(bundle);
            options.add(option);
        }
        baiduMap.addOverlays(options);
    }
    /**
     * Same marker-building pattern as drawCables, over pipeWells and pipeWellObjs, using the
     * pipe-well icon set for COLOR 1 to 3.
     */
    private void drawPipeWells(){
        List<OverlayOptions> options = new ArrayList<>();
        if(pipeWells.length() == 0)
            return;
        for (int i = 0; i < pipeWells.length(); i ++) {
            // An unrecognised COLOR keeps whatever icon the shared markerView last showed, which
            // may be from a different resource kind drawn earlier.
            String color = pipeWellObjs.get(i).getCOLOR();
            if("1".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_pipewells_03);
            else if("2".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_pipewells_02);
            else if("3".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_pipewells_01);

            Double lat = Double.parseDouble(pipeWellObjs.get(i).getLAT());

            convertedCoords = CoordTransform.wgs84ToBd09(Double.parseDouble(pipeWellObjs.get(i).getLON()), lat);
            Double coorLon = convertedCoords[0];
            Double coorLat = convertedCoords[1];
            LatLng point = new LatLng(coorLat, coorLon);



            String TROUBLE_ORDER_COUNT = pipeWellObjs.get(i).getTROUBLE_ORDER_COUNT();
            String ACCIDENT_ORDER_COUNT = pipeWellObjs.get(i).getACCIDENT_ORDER_COUNT();
            String OE_ORDER_COUNT = pipeWellObjs.get(i).getOE_ORDER_COUNT();
            String SER_ORDER_COUNT = pipeWellObjs.get(i).getSER_ORDER_COUNT();
            String RES_ID = pipeWellObjs.get(i).getRES_ID();
            String RESTYPE = pipeWellObjs.get(i).getRESTYPE();
            String RES_NAME = pipeWellObjs.get(i).getRES_NAME();
            String ADDRESS = pipeWellObjs.get(i).getADDRESS();
            String RES_TYPE_NAME = pipeWellObjs.get(i).getRES_TYPE_NAME();
            Bundle bundle = new Bundle();
            bundle.putString("TROUBLE_ORDER_COUNT", TROUBLE_ORDER_COUNT);
            bundle.putString("ACCIDENT_ORDER_COUNT", ACCIDENT_ORDER_COUNT);
            bundle.putString("OE_ORDER_COUNT", OE_ORDER_COUNT);
            bundle.putString("SER_ORDER_COUNT", SER_ORDER_COUNT);
            bundle.putString("RES_ID", RES_ID);
            bundle.putString("RES_NAME", RES_NAME);
            bundle.putString("RESTYPE", RESTYPE);
            bundle.putString("lon", "" + coorLon);
            bundle.putString("lat", "" + coorLat);
            bundle.putString("address", ADDRESS);
            bundle.putString("res_type_name", RES_TYPE_NAME);
            BitmapDescriptor marker = BitmapDescriptorFactory.fromView(markerView);
            MarkerOptions option = new MarkerOptions().position(point)
                    .icon(marker).extraInfo(bundle);
            options.add(option);
        }

        baiduMap.addOverlays(options);
    }
    /**
     * Builds the pole markers from poles and poleObjs with the pole icons. Its bundle layout
     * matches the other draw methods, so the click handler treats every kind the same.
     */
    private void drawPoles(){
        List<OverlayOptions> options = new ArrayList<>();
        if(poles.length() == 0)
            return;
        for (int i = 0; i < poles.length(); i ++) {
            String color = poleObjs.get(i).getCOLOR();
            if("1".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_poles_03);
            else if("2".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_poles_02);
            else if("3".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_poles_01);

            Double lat = Double.parseDouble(poleObjs.get(i).getLAT());

            convertedCoords = CoordTransform.wgs84ToBd09(Double.parseDouble(poleObjs.get(i).getLON()), lat);
            Double coorLon = convertedCoords[0];
            Double coorLat = convertedCoords[1];
            LatLng point = new LatLng(coorLat, coorLon);



            String TROUBLE_ORDER_COUNT = poleObjs.get(i).getTROUBLE_ORDER_COUNT();
            String ACCIDENT_ORDER_COUNT = poleObjs.get(i).getACCIDENT_ORDER_COUNT();
            String OE_ORDER_COUNT = poleObjs.get(i).getOE_ORDER_COUNT();
            String SER_ORDER_COUNT = poleObjs.get(i).getSER_ORDER_COUNT();
            String RES_ID = poleObjs.get(i).getRES_ID();
            String RESTYPE = poleObjs.get(i).getRESTYPE();
            String RES_NAME = poleObjs.get(i).getRES_NAME();
            String ADDRESS = poleObjs.get(i).getADDRESS();
            String RES_TYPE_NAME = poleObjs.get(i).getRES_TYPE_NAME();
            Bundle bundle = new Bundle();
            bundle.putString("TROUBLE_ORDER_COUNT", TROUBLE_ORDER_COUNT);
            bundle.putString("ACCIDENT_ORDER_COUNT", ACCIDENT_ORDER_COUNT);
            bundle.putString("OE_ORDER_COUNT", OE_ORDER_COUNT);
            bundle.putString("SER_ORDER_COUNT", SER_ORDER_COUNT);
            bundle.putString("RES_ID", RES_ID);
            bundle.putString("RES_NAME", RES_NAME);
            bundle.putString("RESTYPE", RESTYPE);
            bundle.putString("lon", "" + coorLon);
            bundle.putString("lat", "" + coorLat);
            bundle.putString("address", ADDRESS);
            bundle.putString("res_type_name", RES_TYPE_NAME);
            BitmapDescriptor marker = BitmapDescriptorFactory.fromView(markerView);
            MarkerOptions option = new MarkerOptions().position(point)
                    .icon(marker).extraInfo(bundle);
            options.add(option);
        }

        baiduMap.addOverlays(options);
    }
    /**
     * Builds the site markers from sites and siteObjs. The "0" filter and the location redraw call
     * it first, so sites are added before cables, poles and pipe wells.
     */
    private void drawSites(){
        List<OverlayOptions> options = new ArrayList<>();
        if(sites.length() == 0)
            return;
        for (int i = 0; i < sites.length(); i ++) {
            String color = siteObjs.get(i).getCOLOR();
            if("1".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_sites_03);
            else if("2".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_sites_02);
            else if("3".equals(color))
                markerView.setBackgroundResource(R.drawable.map_flycheck_sites_01);


            Double lat = Double.parseDouble(siteObjs.get(i).getLAT());

            convertedCoords = CoordTransform.wgs84ToBd09(Double.parseDouble(siteObjs.get(i).getLON()), lat);
            Double coorLon = convertedCoords[0];
            Double coorLat = convertedCoords[1];
            LatLng point = new LatLng(coorLat, coorLon);



            String TROUBLE_ORDER_COUNT = siteObjs.get(i).getTROUBLE_ORDER_COUNT();
            String ACCIDENT_ORDER_COUNT = siteObjs.get(i).getACCIDENT_ORDER_COUNT();
            String OE_ORDER_COUNT = siteObjs.get(i).getOE_ORDER_COUNT();
            String SER_ORDER_COUNT = siteObjs.get(i).getSER_ORDER_COUNT();
            String RES_ID = siteObjs.get(i).getRES_ID();
            String RESTYPE = siteObjs.get(i).getRESTYPE();
            String RES_NAME = siteObjs.get(i).getRES_NAME();
            String ADDRESS = siteObjs.get(i).getADDRESS();
            String RES_TYPE_NAME = siteObjs.get(i).getRES_TYPE_NAME();
            Bundle bundle = new Bundle();
            bundle.putString("TROUBLE_ORDER_COUNT", TROUBLE_ORDER_COUNT);
            bundle.putString("ACCIDENT_ORDER_COUNT", ACCIDENT_ORDER_COUNT);
            bundle.putString("OE_ORDER_COUNT", OE_ORDER_COUNT);
            bundle.putString("SER_ORDER_COUNT", SER_ORDER_COUNT);
            bundle.putString("RES_ID", RES_ID);
            bundle.putString("RES_NAME", RES_NAME);
            bundle.putString("RESTYPE", RESTYPE);
            bundle.putString("lon", "" + coorLon);
            bundle.putString("lat", "" + coorLat);
            bundle.putString("address", ADDRESS);
            bundle.putString("res_type_name", RES_TYPE_NAME);
            BitmapDescriptor marker = BitmapDescriptorFactory.fromView(markerView);
            MarkerOptions option = new MarkerOptions().position(point)
                    .icon(marker).extraInfo(bundle);
            options.add(option);
        }

        baiduMap.addOverlays(options);
    }
    /**
     * Asks for fine-location permission, then takes one fix and redraws the markers under the
     * current filter. It is called after the resource list arrives and when the locate button is
     * tapped. On denial nothing happens.
     */
    private void startLocating(){
        BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        // The client is created lazily and shared with locateAndLoad, so both
                        // methods configure and start the same instance.
                        if (locationClient == null)
                            locationClient = new LocationClient(context);
                        //配置定位SDK参数
                        LocationClientOption option = new LocationClientOption();
                        option.setOpenGps(true);
                        // Asks for bd09ll so the fix is already in Baidu's coordinate system and
                        // needs no conversion, unlike the resource coordinates.
                        option.setCoorType("bd09ll");
                        //可选，设置定位模式
                        option.setPriority(1);
                        option.setProdName("LocationDw");
                        locationClient.setLocOption(option);
                        locationClient.start();
                        // The route searcher is only created here, so planDrivingRoute needs this
                        // method to have run with permission granted first.
                        routeSearch = RoutePlanSearch.newInstance();
                        routeSearch.setOnGetRoutePlanResultListener(FlyCheckMapPresenter.this);
                        locationClient.registerLocationListener(new BDLocationListener(){
                            @Override
                            public void onReceiveLocation(BDLocation location) {
                                // Only GPS, network and offline fixes count. Any other location
                                // type shows the failure toast and stops the client.
                                if (location.getLocType() == BDLocation.TypeGpsLocation
                                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                                    longitude = location.getLongitude();
                                    latitude = location.getLatitude();
                                    centerMap(latitude, longitude);
                                    MyLocationData locData = new MyLocationData.Builder()
                                            .accuracy(location.getRadius())
                                            .direction(0)
                                            .latitude(latitude)
                                            .longitude(longitude).build();
                                    baiduMap.setMyLocationData(locData);

                                    //判断是否是第一次定位，是的话需要定位到用户当前位置
                                    if (isFirstLocate) {
                                        isFirstLocate = false;
                                        LatLng currentPoint = new LatLng(latitude, longitude);
                                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentPoint);
                                        baiduMap.animateMapStatus(msu);
                                    }
                                    // Clears every overlay, including any drawn route, before
                                    // redrawing. Example: filterType "3" repaints only poles,
                                    // while "0" repaints all four kinds. A value outside "0" to
                                    // "4" leaves the map empty.
                                    baiduMap.clear();
                                    // 在地图上绘制
                                    if("0".equals(filterType)) {
                                        drawSites();
                                        drawCables();
                                        drawPoles();
                                        drawPipeWells();
                                    }else if("1".equals(filterType)) {
                                        drawSites();
                                    }else if("2".equals(filterType)) {
                                        drawCables();
                                    }else if("3".equals(filterType)) {
                                        drawPoles();
                                    }else if("4".equals(filterType)) {
                                        drawPipeWells();
                                    }
                                    // Closes the loading dialog that locateAndLoad opened before
                                    // the resource request.
                                    LoadingDialog.dismissLoading();
                                    // Stops after the first accepted fix, so each call gives a
                                    // single update rather than continuous tracking.
                                    locationClient.stop();

                                } else {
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
    /**
     * First-location path. It asks for permission, gets a high-accuracy fix, centres the map on
     * it, and on the first success requests the resources near that point. The reply comes back
     * through onResult.
     */
    private void locateAndLoad(){
        BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        if (locationClient == null)
                            locationClient = new LocationClient(context);
                        //配置定位SDK参数
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.
                                LocationMode.Hight_Accuracy);
                        option.setOpenGps(true);
                        option.setCoorType("bd09ll");
                        option.setProdName("LocationDw");
                        locationClient.setLocOption(option);
                        locationClient.start();
                        locationClient.registerLocationListener(new BDLocationListener(){
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                                        || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                                        //保存该定位信息
                                        longitude = bdLocation.getLongitude();
                                        latitude = bdLocation.getLatitude();
                                        // String forms of the fix, sent as the request's longitude
                                        // and latitude arguments.
                                        String sLongitude = String.valueOf(longitude);
                                        String sLatitude = String.valueOf(latitude);

                                        centerMap(latitude, longitude);
                                        MyLocationData locData = new MyLocationData.Builder()
                                            .accuracy(bdLocation.getRadius())
                                            .direction(0)
                                            .latitude(latitude)
                                            .longitude(longitude).build();
                                        baiduMap.setMyLocationData(locData);
                                    // The client is stopped before the request starts, so no
                                    // further fixes arrive from this call.
                                    locationClient.stop();
                                    if(isFirstLoad) {
                                        isFirstLoad = false;
                                        // 获取资源信息
                                        LoadingDialog.showLoadingDialog(context, "正在加载数据");
                                        // dataRequester must have been set through
                                        // setDataRequester before this fix arrives. The phone
                                        // number from encrypted preferences goes along with the
                                        // coordinates.
                                        dataRequester.searchItems("xgxGetResourceList", preferences.getString(CommonUtils.phoneNumberKey), sLongitude, sLatitude);
                                    }

                                } else {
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
    /**
     * Wires up the map, the filter buttons, the marker tap handler and the locate button, and
     * starts the first location request. It runs once, from createView, after rootView is
     * inflated.
     */
    private void initView(){
        mapView =  ViewFinder.find(this.rootView, R.id.flyMapView);
        // markerView is taken from a separately inflated layout that is never attached to the
        // screen. It only serves as a template to render marker icons from.
        markerView = ViewFinder.find(LayoutInflater.from(context).inflate(2131427698, null), R.id.resImgMark);
        ImageView resList = ViewFinder.find(rootView, R.id.resList);
        resList.setVisibility(View.VISIBLE);
        resList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, FlyCheckResourceActivity.class);
                context.startActivity(intent);
            }
        });
        // 定位到位置
        locateAndLoad();
        // baiduMap is assigned after locateAndLoad starts. The location listeners that use it run
        // later, when a fix is delivered.
        baiduMap = mapView.getMap();
        // 设置普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The location layer must be on for setMyLocationData from the listeners to show the
        // position dot.
        baiduMap.setMyLocationEnabled(true);//一定要设置成true
        baiduMap.setCompassEnable(false);//设置不显示指南针
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));//可以通过MylocationConfigeration来配置定位图标
        mapView.getChildAt(2).setPadding(0,0,0,100);
        // 资源分类按钮
        ImageView ressite = ViewFinder.find(rootView, R.id.ressite);
        ImageView rescable = ViewFinder.find(rootView, R.id.rescable);
        ImageView respole = ViewFinder.find(rootView, R.id.respole);
        ImageView respipe = ViewFinder.find(rootView, R.id.respipe);
        // Each filter button highlights itself, resets the other three, clears the map, recentres
        // on the last fix, and draws only its kind. Before any fix the recentre goes to 0.0, 0.0.
        ressite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ressite.setBackgroundResource(R.drawable.table_blue_bg2);
                rescable.setBackgroundResource(R.drawable.table_blue_bg);
                respole.setBackgroundResource(R.drawable.table_blue_bg);
                respipe.setBackgroundResource(R.drawable.table_blue_bg);
                baiduMap.clear();
                centerMap(latitude, longitude);
                // Setting filterType here makes a later startLocating redraw (for example from the
                // locate button) keep the same filter.
                filterType = "1";
                drawSites();
            }
        });
        rescable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ressite.setBackgroundResource(R.drawable.table_blue_bg);
                rescable.setBackgroundResource(R.drawable.table_blue_bg2);
                respole.setBackgroundResource(R.drawable.table_blue_bg);
                respipe.setBackgroundResource(R.drawable.table_blue_bg);
                baiduMap.clear();
                centerMap(latitude, longitude);
                filterType = "2";
                drawCables();
            }
        });
        respole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ressite.setBackgroundResource(R.drawable.table_blue_bg);
                rescable.setBackgroundResource(R.drawable.table_blue_bg);
                respole.setBackgroundResource(R.drawable.table_blue_bg2);
                respipe.setBackgroundResource(R.drawable.table_blue_bg);
                baiduMap.clear();
                centerMap(latitude, longitude);
                filterType = "3";
                drawPoles();
            }
        });
        respipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ressite.setBackgroundResource(R.drawable.table_blue_bg);
                rescable.setBackgroundResource(R.drawable.table_blue_bg);
                respole.setBackgroundResource(R.drawable.table_blue_bg);
                respipe.setBackgroundResource(R.drawable.table_blue_bg2);
                baiduMap.clear();
                centerMap(latitude, longitude);
                filterType = "4";
                drawPipeWells();
            }
        });
        // add marker click listener
        baiduMap.setOnMarkerClickListener(resMarkerListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // Markers without resource extras, such as the geocode marker or route start and
                // end icons, return false so the tap is not consumed. In the combined route
                // listener this lets the route overlay handle them.
                if(extraInfo == null || !extraInfo.containsKey("TROUBLE_ORDER_COUNT")){
                    return false;
                }
                String TROUBLE_ORDER_COUNT = extraInfo.getString("TROUBLE_ORDER_COUNT");
                String ACCIDENT_ORDER_COUNT = extraInfo.getString("ACCIDENT_ORDER_COUNT");
                String OE_ORDER_COUNT = extraInfo.getString("OE_ORDER_COUNT");
                String SER_ORDER_COUNT = extraInfo.getString("SER_ORDER_COUNT");
                String RES_ID = extraInfo.getString("RES_ID");
                String RES_NAME = extraInfo.getString("RES_NAME");
                String RESTYPE = extraInfo.getString("RESTYPE");
                String lon = extraInfo.getString("lon");
                String lat = extraInfo.getString("lat");
                String address = extraInfo.getString("address");
                String res_type_name = extraInfo.getString("res_type_name");
                // All values come back as strings exactly as they were stored when the marker was
                // built.
                showResourceDialog(TROUBLE_ORDER_COUNT, ACCIDENT_ORDER_COUNT, OE_ORDER_COUNT ,SER_ORDER_COUNT, RES_ID, RES_NAME, RESTYPE,lon, lat, address, res_type_name);
                // 重新调整地图中心点
                LatLng curPos = marker.getPosition();
                // Recentres on the tapped marker at zoom 15 and returns true to consume the tap.
                centerMap(curPos.latitude, curPos.longitude);
                return true;
            }
        });
        // 位置信息
        ImageView locBtn = ViewFinder.find(rootView, R.id.locBtn);
        // Tapping the locate button takes a new fix and redraws the current filter through
        // startLocating.
        locBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLocating();
            }
        });

    }

    /**
     * Entry point for the host. It must be called once, before the view is shown, and returns the
     * inflated root.
     */
    public View createView() {
        // The Baidu SDK must be initialised before the layout holding the MapView is inflated.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(2131427443, null);
        initView();
        return rootView;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult TransitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Handles the reply to planDrivingRoute. A null result or any error code shows a "no result
     * found" toast and draws nothing.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null
                || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clears the resource markers so that only the route shows. The resource markers come
            // back when startLocating or a filter button redraws.
            baiduMap.clear();
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            // Resource marker taps still go to the listener set in initView; other marker taps go
            // to the route overlay.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return resMarkerListener.onMarkerClick(marker) || overlay.onMarkerClick(marker);
                }
            });
            // Draws only the first route line the search returned and then zooms so the whole
            // route fits on screen.
            overlay.setData(drivingRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Places a single marker at the reverse-geocoded location. An empty address shows the
     * "location parse failed" toast instead.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
            Toast.makeText(context, "地点解析失败，请重新选择",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Removes the previous geocode marker first, so at most one is on the map.
            if (geoMarker != null)
                geoMarker.remove();
            LatLng resultLocation = new LatLng(reverseGeoCodeResult.getLocation().latitude,
                    reverseGeoCodeResult.getLocation().longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_icon_go);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(resultLocation).icon(bitmap);
            //在地图上添加Marker，并显示
            geoMarker = (Marker) baiduMap.addOverlay(option);
            MapStatus mapStatus  = new MapStatus.Builder().target(resultLocation).build();
        }
    }
    // 路径规划
    private void planDrivingRoute(String lon, String lat){
        // The origin is the last accepted fix. Its fields are turned into strings and parsed back,
        // so a string that cannot be parsed would fall back to 0.0.
        String originLon = String.valueOf(this.longitude);
        String originLat = String.valueOf(this.latitude);
        double nlon = 0.0;
        double nlat = 0.0;
        try {
           nlon = Double.parseDouble(originLon);
        } catch (Exception ex){

        }
        try {
            nlat = Double.parseDouble(originLat);
        } catch (Exception ex){

        }
        // LatLng takes latitude first, so the parsed values are passed in reversed order from the
        // method's parameters.
        LatLng orgPoint = new LatLng(nlat, nlon);
        nlon = 0.0;
        nlat = 0.0;
        // Destination strings come from the marker's bundle. A null or unparseable value is caught
        // and becomes 0.0; for example, lon "116.40" with lat null gives a destination of (0.0,
        // 116.40).
        try {
            nlon = Double.parseDouble(lon);
        } catch (Exception ex){

        }
        try {
            nlat = Double.parseDouble(lat);
        } catch (Exception ex){

        }
        LatLng destPoint = new LatLng(nlat, nlon);

        PlanNode stNode = PlanNode.withLocation(orgPoint);
        PlanNode enNode = PlanNode.withLocation(destPoint);
        // The result comes back asynchronously in onGetDrivingRouteResult, because this object was
        // registered as the listener in startLocating.
        routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }
    /**
     * Route overlay that supplies the start and end icons. RouteOverlay handles drawing, marker
     * taps and zooming.
     */
    private class DrivingRouteOverlay extends RouteOverlay {
        public DrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.location_icon_go);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.location_icon_to);
        }
    }

    /**
     * Parses the resource reply, which must look like {"resources": {"cables": [...], "poles":
     * [...], "sites": [...], "pipeWells": [...]}}. A missing key throws JSONException before any
     * list is filled.
     */
    @Override
    public void onResult(String jsonStr) throws JSONException {
        JSONObject resObj = new JSONObject(jsonStr);
        JSONObject resources = resObj.getJSONObject("resources");
        cables = resources.getJSONArray("cables");
        poles = resources.getJSONArray("poles");
        sites = resources.getJSONArray("sites");
        pipeWells = resources.getJSONArray("pipeWells");
        // Each element is turned back into JSON text and mapped to MapFlyCheckObj. It is appended,
        // so the object list keeps the same order as its array for the index-based draw loops.
        for(int i = 0 ; i < cables.length(); i ++){
            String data = cables.get(i).toString();
            MapFlyCheckObj tmpObj = JsonUtils.fromJson(data, MapFlyCheckObj.class);
            cableObjs.add(tmpObj);
        }
        for(int i = 0 ; i < poles.length(); i ++){
            String data = poles.get(i).toString();
            MapFlyCheckObj tmpObj = JsonUtils.fromJson(data, MapFlyCheckObj.class);
            poleObjs.add(tmpObj);
        }
        for(int i = 0 ; i < sites.length(); i ++){
            String data = sites.get(i).toString();
            MapFlyCheckObj tmpObj = JsonUtils.fromJson(data, MapFlyCheckObj.class);
            siteObjs.add(tmpObj);
        }
        for(int i = 0 ; i < pipeWells.length(); i ++){
            String data = pipeWells.get(i).toString();
            MapFlyCheckObj tmpObj = JsonUtils.fromJson(data, MapFlyCheckObj.class);
            pipeWellObjs.add(tmpObj);
        }
        // Drawing does not happen here directly. startLocating takes a fresh fix, redraws under
        // the current filter and dismisses the loading dialog.
        startLocating();
    }

    /**
     * Shows the "no data in resource range" toast and closes the loading dialog that locateAndLoad
     * opened.
     */
    @Override
    public void onStart() {
        ToastUtils.showToast(context, "资源范围无数据！");
        LoadingDialog.dismissLoading();
    }

    /**
     * Closes the loading dialog so the screen is not left blocked, then shows the network error
     * text from CommonUtils.
     */
    @Override
    public void onError(Throwable ex) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "" + CommonUtils.getNetworkErrorMessage(ex));
    }
    /**
     * Builds the tap dialog for one resource. It shows the name and the four order counts, and
     * wires each row to close the dialog before it opens another screen or plans a route.
     */
    private void showResourceDialog(String TROUBLE_ORDER_COUNT, String ACCIDENT_ORDER_COUNT, String OE_ORDER_COUNT , String SER_ORDER_COUNT,
                                    String RES_ID, String RES_NAME, String RESTYPE,
                                    String lon, String lat, String address, String res_type_name){
        //创建对话框
        AlertDialog alertDialogBuilder = new AlertDialog.Builder(context).create();
        //设置对话框是否可关闭
        alertDialogBuilder.setCancelable(true);
        Window window = alertDialogBuilder.getWindow();
        // show() comes before setContentView because showing the AlertDialog installs its default
        // content. Setting the custom layout afterwards replaces it.
        alertDialogBuilder.show();
        window.setContentView(2131427696);
        Rect rect = new Rect();
        View view = window.getDecorView();//得到DecorView
        view.getWindowVisibleDisplayFrame(rect);

        TextView resTitle = window.findViewById(R.id.resTitle);
        TextView troubleCount = window.findViewById(R.id.troubleCount);
        TextView accidentCount = window.findViewById(R.id.accidentCount);
        TextView oeCount = window.findViewById(R.id.oeCount);
        TextView serCount = window.findViewById(R.id.serCount);
        ImageView resTroGo = window.findViewById(R.id.resTroGo);
        ImageView resAccGo = window.findViewById(R.id.resAccGo);
        ImageView resOeGo = window.findViewById(R.id.resOeGo);
        ImageView resSerGo = window.findViewById(R.id.resSerGo);
        ImageView resScoreGo = window.findViewById(R.id.resScoreGo);
        RelativeLayout resDetU = window.findViewById(R.id.resDetU);
        RelativeLayout resTroR = window.findViewById(R.id.resTroR);
        RelativeLayout resAccR = window.findViewById(R.id.resAccR);
        RelativeLayout resOeR = window.findViewById(R.id.resOeR);
        RelativeLayout resSerR = window.findViewById(R.id.resSerR);
        TextView resRoute = window.findViewById(R.id.resRoute);
        TextView resScore = window.findViewById(R.id.resScore);
        // The counts are shown as passed in, so a null value from the bundle appears as empty
        // text.
        resTitle.setText(RES_NAME);
        troubleCount.setText(TROUBLE_ORDER_COUNT);
        accidentCount.setText(ACCIDENT_ORDER_COUNT);
        oeCount.setText(OE_ORDER_COUNT);
        serCount.setText(SER_ORDER_COUNT);
        // The detail screen gets the resource identity, the BD09 lon and lat strings, the address
        // and the type name, plus an empty taskId and task type "0000".
        resDetU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("resName", RES_NAME);
                intent.putExtra("taskId", "");
                intent.putExtra("taskType", "" + "0000");
                intent.putExtra("lon", lon);
                intent.putExtra("lat", lat);
                intent.putExtra("address", address);
                intent.putExtra("res_type_name", res_type_name);
                intent.setClass(context, FlyCheckResDetailActivity.class);
                context.startActivity(intent);
            }
        });
        // The trouble, accident, OE and SER rows all open the same list activity and differ only
        // in the task type they pass: "002", "501", "500" and "502".
        resTroR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("taskType", "002");
                intent.putExtra("resName", RES_NAME);
                intent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(intent);
            }
        });
        resAccR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("taskType", "501");
                intent.putExtra("resName", RES_NAME);
                intent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(intent);
            }
        });
        resOeR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("taskType", "500");
                intent.putExtra("resName", RES_NAME);
                intent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(intent);
            }
        });
        resSerR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("taskType", "502");
                intent.putExtra("resName", RES_NAME);
                intent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(intent);
            }
        });
        // Starts the route search to this resource and clears the map at once. The route appears
        // when onGetDrivingRouteResult runs.
        resRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                planDrivingRoute(lon, lat);
                baiduMap.clear();
            }
        });
        // Opens the score screen, passing FROM_ACT "101" along with the resource identity and task
        // type "0000".
        resScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilder.dismiss();
                Intent intent = new Intent();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resId", RES_ID);
                intent.putExtra("restype", RESTYPE);
                intent.putExtra("resName", RES_NAME);
                intent.putExtra("taskType", "" + "0000");
                intent.setClass(context, FlyCheckScoreActivity.class);
                context.startActivity(intent);
            }
        });
        RelativeLayout resTrouDet = window.findViewById(R.id.resTrouDet);
        RelativeLayout resAccDet = window.findViewById(R.id.resAccDet);
        resTrouDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        resAccDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Must be called before the first location fix, because locateAndLoad's listener uses
     * dataRequester straight away.
     */
    public void setDataRequester(SearchPresenter dataRequester) {
        this.dataRequester = dataRequester;
    }
    /**
     * Jumps the camera to the point at a fixed zoom of 15 without animation. The filter buttons,
     * both location listeners and marker taps all use it.
     */
    private void centerMap(double latitude, double longitude){
        LatLng point = new LatLng(latitude, longitude);
        // 对地图的操作
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(15f).build());
        // 设置地图中心点

        baiduMap.setMapStatus(msu);

    }
}
