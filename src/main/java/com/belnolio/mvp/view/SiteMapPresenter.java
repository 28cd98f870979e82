/*
 * Shows a work order's range on a map. createView initialises the map SDK and inflates the layout.
 * initMap requests the order details, and showData parses the reply's points and pointsReply into
 * MapRangeObj lists and then starts a location fix. Each accepted fix centres the map on the user.
 * Once both arrays are present, the fix also draws one marker per reply point and a polygon
 * through the points, each converted from WGS84 to BD09. Marker taps open an info window and
 * re-centre the map, and the locate button asks for another fix.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.callback.ReportView6;
import app.presenter.SignPresenter;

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
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MapRangeObj;
import com.belnolio.widget.MarkerFire;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteMapPresenter extends BaseMessageView implements ReportView6 {
    View rootView;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    private LocationClient locationClient = null;
    private double latitude;
    public double longitude;
    private double[] coord;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * True until the first accepted fix animates the camera, and never set back afterwards.
     */
    private boolean firstFix = true;
    Bundle args;
    private InfoWindow infoWindow;
    /**
     * Static, so all instances share it and each initMap call overwrites it.
     */
    public static MapView mapView;
    BaiduMap baiduMap;
    SignPresenter presenter;
    Activity activity;
    /**
     * Both stay null until showData runs; the fix handler draws nothing while either is null.
     */
    public JSONArray points;
    public JSONArray pointsReply;
    /**
     * Filled in showData in array order. The drawing loops read these by index up to each array's
     * length.
     */
    private ArrayList<MapRangeObj> pointList = new ArrayList<>();
    private ArrayList<MapRangeObj> replyList = new ArrayList<>();

    public SiteMapPresenter(Context context, Bundle args) {
        super(context);
        // 此监听只创建，未注册
        new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (location == null || mapView == null) {
                    return;
                }

                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(0)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(data);
                if (firstFix) {
                    firstFix = !firstFix;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(statusUpdate);
                }

            }
        };
        // args must hold the "orderid" that initMap sends.
        this.args = args;
        activity = (Activity) this.context;
    }

    /**
     * The fix handler draws the range only once showData has filled points, pointsReply,
     * pointList and replyList.
     */
    private void startLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Captured before creation, so the listener is registered once per client and
                // later locate taps reuse it.
                final boolean newClient = locationClient == null;
                if (locationClient == null){
                    locationClient = new LocationClient(context);
                }
                LocationClientOption mOption = new LocationClientOption();
                mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
                mOption.setOpenGps(true);
                mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
                mOption.setProdName("LocationDw"); //设置产品线名称
                locationClient.setLocOption(mOption);
                // 开启定位
                locationClient.start();
                // 注册定位监听接口
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation( BDLocation location) {
                        // Only GPS, network and offline fixes are drawn; other types toast a
                        // failure. The client stops in both branches, so each start gives one fix.
                        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                            // moveMapTo jumps to the fix at zoom 15 before the one-time animation
                            // below targets the same point.
                            moveMapTo(latitude, longitude);
                            MyLocationData data = new MyLocationData.Builder()
                                    .accuracy(location.getRadius())
                                    .direction(0)
                                    .latitude(location.getLatitude())
                                    .longitude(location.getLongitude())
                                    .build();
                            baiduMap.setMyLocationData(data);
                            if (firstFix) {
                                firstFix = !firstFix;
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                                baiduMap.animateMapStatus(statusUpdate);
                            }
                            // A fix that arrives before showData, such as one from the locate
                            // button, only centres the map.
                            if (points == null || pointsReply == null) {
                                locationClient.stop();
                                return;
                            }

                            // The inflated marker layout becomes one BitmapDescriptor that every
                            // marker shares.
                            View marker = LayoutInflater.from(context).inflate(R.layout.map_fire_anchor, null);
                            ImageView markerView = (ImageView) ViewFinder.findView(marker, R.id.map_marker);

                            List<OverlayOptions> options = new ArrayList<>();
                            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
                            // wgs84ToBd09 takes longitude first and returns {longitude, latitude},
                            // while LatLng takes latitude first. A LAT or LON that is not a number
                            // makes Double.parseDouble throw.
                            for (int i = 0; i<pointsReply.length();i++){
                                Double wgsLat = Double.parseDouble(replyList.get(i).getLAT());
                                Double wgsLon = Double.parseDouble(replyList.get(i).getLON());
                                coord = CoordTransform.wgs84ToBd09(wgsLon, wgsLat);
                                Double lo = coord[0];
                                Double la = coord[1];
                                LatLng markerPosition = new LatLng(la, lo);
                                // Each marker carries a fixed name and desc. The click handler
                                // passes them to MarkerFire and toasts the name.
                                Bundle extraInfo = new Bundle();
                                extraInfo.putString("name", "锚点");
                                extraInfo.putString("desc", "描述。。。。。。。。。。。。。。");
                                OverlayOptions markerOptions = new MarkerOptions().position(markerPosition).icon(markerIcon).extraInfo(extraInfo);
                                options.add(markerOptions);
                            }

                            baiduMap.addOverlays(options);
                            List<LatLng> pts = new ArrayList<LatLng>();
                            for(int i=0;i<points.length();i++){
                                Double wgsLat = Double.parseDouble(pointList.get(i).getLAT());
                                Double wgsLon = Double.parseDouble(pointList.get(i).getLON());
                                coord = CoordTransform.wgs84ToBd09(wgsLon, wgsLat);
                                Double lo = coord[0];
                                Double la = coord[1];
                                pts.add(new LatLng(la, lo));
                            }
                            // The stroke width grows with the point count; for example, 4 points
                            // give a width of 5. Both colours are ARGB with partial alpha.
                            OverlayOptions polygonOptions = new PolygonOptions()
                                    .points(pts)
                                    .stroke(new Stroke(points.length()+1, 0xAA00FF00))
                                    .fillColor(0xAAFFFF00);

                            baiduMap.addOverlay(polygonOptions);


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
     * The loading dialog shown here is closed by showData, onNoData or showFailure.
     */
    private void initMap() {
        mapView = (MapView) ViewFinder.findView(rootView, R.id.map);
        String id = args.getString("orderid");
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadSign("xgxlownetorderdetail", preferences.getString(CommonUtils.phoneNumberKey), id);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        // My-location must be enabled for setMyLocationData to draw the user's position; COMPASS
        // mode is set with direction enabled.
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));

        // Builds the info window from the marker's extraInfo, shows it at the marker's position
        // with a y offset of -80, and centres the map there. Returning true marks the click as
        // handled.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                final Bundle extraInfo = marker.getExtraInfo();
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        ToastUtils.showToast(context, extraInfo.getString("name"));
                    }
                };

                MarkerFire infoView = new MarkerFire(activity, extraInfo);
                BitmapDescriptor infoIcon = BitmapDescriptorFactory.fromView(infoView);

                LatLng latLng = marker.getPosition();
                infoWindow = new InfoWindow(infoIcon, latLng, -80, listener);
                baiduMap.showInfoWindow(infoWindow);
                moveMapTo(latLng.latitude, latLng.longitude);
                return true;
            }
        });

        //定位按钮监听
        ImageView locate = (ImageView) ViewFinder.findView(rootView, R.id.iv_locate);
        locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLocation();
            }
        });
    }

    /**
     * Jumps without animation to a fixed zoom of 15, whatever the current zoom is.
     */
    private void moveMapTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(15f)
                .build();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(statusUpdate);
    }


    public View createView() {
        // The SDK is initialised before inflation because the layout contains the MapView.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_site_map, null);
        initMap();
        return rootView;
    }

    public void setPresenter(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(result);
        JSONObject value = object.getJSONObject("value");
        points = value.getJSONArray("points");
        pointsReply = value.getJSONArray("pointsReply");

        for(int i=0;i<points.length();i++){
            MapRangeObj point = JsonUtils.fromJson(points.get(i).toString(), MapRangeObj.class);
            pointList.add(point);
        }
        for(int i=0;i<pointsReply.length();i++){
            MapRangeObj replyPoint = JsonUtils.fromJson(pointsReply.get(i).toString(), MapRangeObj.class);
            replyList.add(replyPoint);
        }
        startLocation();
    }
    @Override
    public void onNoData() {
        ToastUtils.showToast(context, "资源范围无数据！");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showFailure(Throwable error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "加载数据失败");
    }
}
