/*
 * Shows a Baidu map that draws a driving route to a site passed in the intent and follows the
 * device position. onCreate initializes the map SDK and reads the site from the extra. It then
 * wires the views and route searcher, the location client and the reverse geocoder, and last
 * requests the route. The searcher answers asynchronously in onGetDrivingRouteResult, which draws
 * the first route line. Location fixes arrive in LocationReceiver and recentre the map, and map
 * taps are reverse-geocoded into a single marker; onResume and onPause start and stop location,
 * and onDestroy releases every SDK object created here.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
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
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.RouteOverlay;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.InspectSiteBean;

/**
 * 基站导航地图
 */
public class MainMapActivity extends FragmentActivity implements OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

    /**
     * Map widget from the layout; this activity forwards its own onResume, onPause and onDestroy
     * to it.
     */
    TextureMapView mapView = null;

    /**
     * Controller of mapView, shared by the route overlay, the my-location layer and the tap
     * marker.
     */
    private BaiduMap baiduMap;

    /**
     * Display mode for the my-location layer, reapplied on every fix in LocationReceiver.
     */
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.COMPASS;

    // 定位
    private LocationClient locationClient;
    /**
     * Registered once in initLocation; receives each fix produced by locationClient.
     */
    private LocationReceiver locationReceiver;

    // 地址解析
    private GeoCoder geoCoder;

    // 搜索模块, 路線规划根据起终点坐标规划驾车路线
    RoutePlanSearch routeSearch = null;

    // 地址获取
    private String city;
    /**
     * Marker for the last resolved map tap; the old one is removed before a new one is added, so
     * this code keeps at most one.
     */
    private Marker addressMarker;

    /**
     * Site to navigate to, read from the "InspectSiteBean" extra; it supplies the title, the
     * destination and the starting coordinates, and stays null when the extra is absent.
     */
    private InspectSiteBean.ValueBean siteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK has to be initialized with the application context before setContentView
        // inflates the TextureMapView in the layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main_map);

        if (getIntent() != null) {
            siteBean = (InspectSiteBean.ValueBean) getIntent().getSerializableExtra("InspectSiteBean");
        }

        mapView = (TextureMapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();

        // Order matters: initViews creates routeSearch, which planDrivingRoute (called last) uses,
        // and initLocation and initGeoCoder need baiduMap from the line above.
        initViews();
        initLocation();
        initGeoCoder();
        planDrivingRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view first, then stops location updates and frees the geocoder and the
        // route searcher created during onCreate.
        mapView.onDestroy();
        locationClient.stop();
        geoCoder.destroy();
        routeSearch.destroy();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The toast appears for a null result and for every error code, including the
        // ambiguous-address case that is handled separately below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }

        if (result == null) {
            return;
        }

        // An ambiguous start or end address returns without drawing, so whatever the map showed
        // before stays.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        // On success the map is cleared, which also removes the tap marker and any earlier route.
        // The overlay becomes the marker click handler, and only the first route line is drawn and
        // zoomed to; further alternatives are ignored.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            DrivingOverlay overlay = new DrivingOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Runs after a map tap; an empty address means the point could not be resolved, so only a
        // toast is shown and any existing marker stays.
        if (TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
            Toast.makeText(this, "地点解析失败，请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            if (addressMarker != null) {
                addressMarker.remove();
            }

            // The marker goes at the location reported in the result and uses the same round icon
            // as the route start marker.
            LatLng latLng = new LatLng(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.round);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap);
            addressMarker = (Marker) baiduMap.addOverlay(options);

            MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
        }
    }

    /**
     * Only driving routes and reverse geocoding are used; this and the other empty callbacks below
     * exist because the two listener interfaces require them.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the activity is hidden and start again in onResume.
        mapView.onPause();
        locationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        locationClient.start();
    }

    /**
     * Enables the my-location layer and creates the location client only if none exists yet. It
     * then registers the receiver and hands over to setLocationOption, which configures and starts
     * the client.
     */
    private void initLocation() {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationReceiver = new LocationReceiver();

        // 注册定位监听事件
        locationClient.registerLocationListener(locationReceiver);

        setLocationOption();
    }

    private void setLocationOption() {
        // Fixes are requested in bd09ll, the map's own coordinate system, so LocationReceiver
        // passes them to the map without conversion.
        LocationClientOption option = new LocationClientOption();
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回百度经纬度坐标
        option.setCoorType("bd09ll");
        // Address, location description and nearby POI list come with each fix; of these, only the
        // city is read, in LocationReceiver.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        // Options are applied before start so that the first fix already uses them.
        locationClient.setLocOption(option);
        // 启动定位服务
        locationClient.start();
    }

    private void initViews() {
        TextView titleTextView = (TextView) ViewFinder.findView(this, R.id.title);
        ImageView backImageView = (ImageView) ViewFinder.findView(this, R.id.btn_back);

        // Without a usable site the fixed default title is shown instead of the site name.
        if (!CommonUtils.isEmptyObject(siteBean)) {
            titleTextView.setText(siteBean.getResname()); // 设置 title
        } else {
            titleTextView.setText("基站导航");
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 路线规划
        routeSearch = RoutePlanSearch.newInstance();
        // Registered here so the search started later in planDrivingRoute reports back to
        // onGetDrivingRouteResult.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Each tap on the map starts a reverse geocode of the tapped point, answered in
     * onGetReverseGeoCodeResult.
     */
    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling; only onMapClick
                // starts a reverse geocode.
                return false;
            }
        });
    }


    /**
     * Requests a driving route from the coordinates stored on the site as the current position
     * (start) to the site's own coordinates (end); with no site only a toast is shown and no
     * search starts.
     */
    private void planDrivingRoute() {
        if (CommonUtils.isEmptyObject(siteBean)) {
            Toast.makeText(this, "请先选择起始位置", Toast.LENGTH_SHORT).show();
        } else {
            // 终点: 站点坐标
            double baiduLongitude = 0;
            double baiduLatitude = 0;
            String longitude = siteBean.getReslon();
            String latitude = siteBean.getReslat();
            // Each coordinate is parsed on its own, and a null or non-numeric string leaves that
            // value at 0 instead of aborting, e.g. reslon "abc" with reslat "30.5" yields
            // longitude 0 and latitude 30.5.
            try {
                baiduLongitude = Double.parseDouble(longitude);
            } catch (Exception e) {
            }

            try {
                baiduLatitude = Double.parseDouble(latitude);
            } catch (Exception e) {
            }

            // 起点: 当前坐标
            double currentLongitude = 0;
            double currentLatitude = 0;
            String currentLon = siteBean.currentReslon; // 经度
            String currentLat = siteBean.currentReslat; // 纬度

            // The start coordinates follow the same parse-or-0 rule but, unlike the end point, are
            // used without coordinate conversion.
            try {
                currentLongitude = Double.parseDouble(currentLon);
            } catch (Exception e) {
            }

            try {
                currentLatitude = Double.parseDouble(currentLat);
            } catch (Exception e) {
            }

            // 站点坐标转换为百度坐标
            double[] bd09 = CoordTransform.wgs84ToBd09(baiduLongitude, baiduLatitude);
            // The converter's result is read as longitude at index 0 and latitude at index 1, the
            // reverse of the LatLng constructor order below.
            baiduLongitude = bd09[0];
            baiduLatitude = bd09[1];

            // LatLng takes latitude first, so each point is built as (latitude, longitude).
            LatLng fromPoint = new LatLng(currentLatitude, currentLongitude);
            LatLng toPoint = new LatLng(baiduLatitude, baiduLongitude);
            PlanNode startPlanNode = PlanNode.withLocation(fromPoint);
            PlanNode endPlanNode = PlanNode.withLocation(toPoint);

            // The search is asynchronous; its answer arrives in onGetDrivingRouteResult through
            // the listener set in initViews.
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(startPlanNode)
                    .to(endPlanNode)
            );
        }
    }

    /**
     * Handles every fix from locationClient. It records the city, feeds position and accuracy
     * radius to the my-location layer with direction fixed at 0, and animates the map centre to
     * the fix. The recentring happens on each update, also after a route has been zoomed to.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            baiduMap.setMyLocationEnabled(true);
            city = bdLocation.getCity();

            // 定位信息设置
            MyLocationData data = new MyLocationData.Builder()
                    // 获取精度信息
                    .accuracy(bdLocation.getRadius())
                    .direction(0)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();

            baiduMap.setMyLocationData(data);
            // null selects the SDK's default location icon; true turns on direction display,
            // though the direction passed above is always 0.
            MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, null);
            baiduMap.setMyLocationConfigeration(configuration);

            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }


    /**
     * Route overlay for the driving result that only picks the icons, round for the start and
     * round2 for the end; it also becomes the map's marker click listener when a route is drawn.
     */
    private class DrivingOverlay extends RouteOverlay {

        public DrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.round);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.round2);
        }
    }
}
