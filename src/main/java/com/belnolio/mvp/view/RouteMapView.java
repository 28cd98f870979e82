/*
 * Shows one resource on a Baidu map, built from a Bundle the caller supplies. createView inflates
 * the layout, and initMap wires up the map, marker taps and the location button. requestLocation
 * asks for fine location permission and then starts a LocationClient. Its listener moves the map
 * to the device fix, converts the Bundle's WGS84 lon/lat to bd09ll and adds a marker that carries
 * the Bundle's fields. Tapping that marker opens a dialog of order counts and actions that launch
 * detail, list and score screens or plan a driving route, whose result comes back through
 * onGetDrivingRouteResult.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.EmptyView;

import app.presenter.ExpertDataService;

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
import com.belnolio.activity.FlyCheckScoreActivity;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.RouteOverlay;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

// 画线 和 显示图片
public class RouteMapView extends BaseMessageView implements EmptyView,
        OnGetRoutePlanResultListener {
    /**
     * Root of the inflated route layout. initMap and the location button look up their views in
     * it, so createView must set it before initMap runs.
     */
    View contentView;

    /**
     * Static, so all instances share the map view found by the latest initMap call; the listener
     * built in the constructor tests it for null.
     */
    public static MapView mapView;
    /**
     * Last accepted device fix in bd09ll, written by the location listener. Both stay 0.0 until a
     * fix arrives, and planDrivingRoute uses them as the route start.
     */
    public double longitude;
    private double latitude;
    /**
     * Map controller taken from mapView in initMap. Every drawing call in this class goes through
     * it, so none of them may run before initMap.
     */
    BaiduMap mBaiduMap;
    /**
     * Set to COMPASS in initMap and passed into the map's location configuration.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Created lazily on the first granted permission and reused afterwards. This is what lets
     * onGranted register its listener only once.
     */
    private LocationClient locationClient = null;
    /**
     * Guards the one-time jump to the resource point. Once it turns false it stays false for this
     * instance, so later fixes only centre on the device.
     */
    private boolean isFirstLocation = true;
    /**
     * Caller data for the resource: lon and lat as WGS84 text, plus RESTYPE, color, RES_ID, names
     * and order counts, all read when the marker is built.
     */
    Bundle bundle;
    Activity activity;
    /**
     * 路线规划检索
     */
    RoutePlanSearch mSearch = null;
    /**
     * Resource point in bd09ll as returned by CoordTransform.wgs84ToBd09, with index 0 the
     * longitude and index 1 the latitude.
     */
    private double [] loc;

    /**
     * The context must be an Activity, because of the cast at the end. The Bundle is kept for the
     * location listener, which reads it on each fix.
     */
    public RouteMapView(Context context, Bundle bundle) {
        super(context);
        // Built with the view's context and not kept; its constructor's work is the only effect
        // here.
        new EncryptedPreferences(this.context);

        locationClient = null;
        isFirstLocation = true;
        mSearch = null;
        // 此定位监听只创建，未注册到定位客户端
        new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix, or a fix that arrives while no map view exists, is ignored.
                if (location != null && RouteMapView.mapView != null) {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(0)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .build();
                    // Every fix moves the location dot, but only the first one also pans the map,
                    // with animation.
                    mBaiduMap.setMyLocationData(locData);
                    if (isFirstLocation) {
                        isFirstLocation = false;
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude()));
                        mBaiduMap.animateMapStatus(update);
                    }
                }
            }
        };
        this.bundle = bundle;
        // Throws ClassCastException if the context passed in is not an Activity.
        activity=(Activity)this.context;
    }

    /**
     * SDKInitializer runs before inflation because the layout contains a MapView. initMap runs
     * after contentView is set because it finds its views there.
     */
    public View createView() {
        SDKInitializer.initialize(context.getApplicationContext());
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_route, null);
        this.initMap();
        return contentView;
    }

    /**
     * Takes no action for any event.
     */
    public void handleEvent(ExpertDataService event) {

    }

    /**
     * requestLocation is called before mBaiduMap is assigned. This works because onGranted itself
     * never touches mBaiduMap; only the location listener does, and it runs after a fix arrives.
     */
    private void initMap() {
        mapView = (MapView) ViewFinder.find(contentView, R.id.routemap);
        requestLocation();

        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.COMPASS;
        // true turns on direction display, and no custom location icon is supplied.
        mBaiduMap
                .setMyLocationConfiguration(new com.baidu.mapapi.map.MyLocationConfiguration(
                        mCurrentMode, true, null));
        // Only markers whose extra info holds TROUBLE_ORDER_COUNT open the dialog and return true,
        // which consumes the tap. Any other marker returns false.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获得marker中的数据
                Bundle extraInfo = marker.getExtraInfo();

                //获取marker的坐标
                if (extraInfo != null && extraInfo.containsKey("TROUBLE_ORDER_COUNT")) {
                    // Values are read as strings. A missing key gives null, which is passed on
                    // unchanged, while an empty string is replaced by 0 below.
                    String TROUBLE_ORDER_COUNT = extraInfo.getString("TROUBLE_ORDER_COUNT");
                    String ACCIDENT_ORDER_COUNT = extraInfo.getString("ACCIDENT_ORDER_COUNT");
                    String OE_ORDER_COUNT = extraInfo.getString("OE_ORDER_COUNT");
                    String SER_ORDER_COUNT = extraInfo.getString("SER_ORDER_COUNT");

                    String RES_ID = extraInfo.getString("RES_ID");
                    String RES_NAME = extraInfo.getString("RES_NAME");
                    String RESTYPE = extraInfo.getString("RESTYPE");
                    String RES_SCORE = extraInfo.getString("RES_SCORE");
                    String lon = extraInfo.getString("lon");
                    String lat = extraInfo.getString("lat");
                    String address =extraInfo.getString("address");
                    String restypename = extraInfo.getString("restypename");
                    // Empty counts are shown as 0; for example, "" becomes "0" and "3" stays "3".
                    if ("".equals(TROUBLE_ORDER_COUNT)) {
                        TROUBLE_ORDER_COUNT = "0";
                    }
                    if ("".equals(ACCIDENT_ORDER_COUNT)) {
                        ACCIDENT_ORDER_COUNT = "0";
                    }
                    if ("".equals(OE_ORDER_COUNT)) {
                        OE_ORDER_COUNT = "0";
                    }
                    if ("".equals(SER_ORDER_COUNT)) {
                        SER_ORDER_COUNT = "0";
                    }

                    // The dialog opens first, then the map jumps to the marker at zoom 15.
                    RouteMapView.this.showResourceDialog(TROUBLE_ORDER_COUNT, ACCIDENT_ORDER_COUNT, OE_ORDER_COUNT, SER_ORDER_COUNT, RES_ID, RES_NAME, RESTYPE,
                            lon, lat,address,restypename);

                    // The marker position is already in bd09ll, so no conversion is needed.
                    LatLng point = marker.getPosition();
                    RouteMapView.this.moveMapTo(point.latitude, point.longitude);
                    return true;
                } else {
                    //没有绑定extraInfo
                    return false;
                }
            }
        });

        /**
         * 声明定位按钮
         */
        ImageView iv_detail_location = (ImageView) ViewFinder.find(contentView, R.id.iv_detail_location);
        // Each tap runs the whole permission and location flow again. The client and its listener
        // are reused, but a new route search is created each time.
        iv_detail_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

    }

    /**
     * 请求定位权限，获得后开始定位并标记资源位置
     */
    private void requestLocation() {
        ((BaseActivity) context).requestPermission("android.permission.ACCESS_FINE_LOCATION", new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // newClient records whether this call created the client. The listener is
                // therefore registered once per client, even though the options and start are
                // applied on every grant.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }

                //配置定位SDK参数
                LocationClientOption option = new LocationClientOption();
                // High accuracy with GPS on and results in bd09ll, the same system as the map and
                // the converted resource point.
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);

                // Called on every grant. The listener stops the client after its first result, so
                // each button tap yields a single fix.
                locationClient.start();

                /**
                 * 初始化路线规划检索
                 */
                mSearch = RoutePlanSearch.newInstance();
                // Route results come back to this view. planDrivingRoute uses whichever search was
                // created last, so a permission grant must happen before any route is planned, or
                // mSearch is still null.
                mSearch.setOnGetRoutePlanResultListener(RouteMapView.this);

                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Only GPS, network and offline fixes count as success. Any other type
                        // shows a fixed toast and stops the client.
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            // These fields become the start point for the next driving route.
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                            // The Bundle must hold lon and lat as number text, since
                            // Double.parseDouble throws for null or malformed input.
                            String lonstr = bundle.getString("lon");
                            String latstr = bundle.getString("lat");
                            Double lon = Double.parseDouble(lonstr);
                            Double lat = Double.parseDouble(latstr);

                            // The resource is given in WGS84 while the map uses bd09ll, so it is
                            // converted. The result is {lon, lat}, so x is the longitude and y the
                            // latitude.
                            loc = CoordTransform.wgs84ToBd09(lon, lat);

                            Double x = loc[0];
                            Double y = loc[1];

                            // The map moves to the device first. On this view's first fix it then
                            // moves on to the resource, so the resource ends up centred only once.
                            RouteMapView.this.moveMapTo(latitude, longitude);

                            MyLocationData locData = new MyLocationData.Builder()
                                    .accuracy(bdLocation.getRadius())
                                    .direction(0)
                                    .latitude(latitude)
                                    .longitude(longitude)
                                    .build();
                            // Feeds the fix into the map's location layer, which draws the
                            // location dot.
                            mBaiduMap.setMyLocationData(locData);
                            if (isFirstLocation) {
                                isFirstLocation = false;
                                // moveMapTo takes latitude first, hence (y, x).
                                RouteMapView.this.moveMapTo(y, x);
                            }
                            // The marker icon is an ImageView from a separate layout, with its
                            // background picked from RESTYPE and color. For example, RESTYPE site
                            // with color 2 gives pic_zh_yellow, and any other type or colour
                            // leaves the layout's own background.
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_res, null);
                            ImageView imagevi = (ImageView) ViewFinder.find(view, R.id.detail_loc_img);
                            String RESTYPE = bundle.getString("RESTYPE");
                            String color = bundle.getString("color");
                            if ("site".equals(RESTYPE)) {//站址
                                if ("1".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_zh_red);
                                } else if ("2".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_zh_yellow);
                                } else if ("3".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_zh_green);
                                }
                            } else if ("cable".equals(RESTYPE)) {//通道
                                if ("1".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_tg_red);
                                } else if ("2".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_tg_yellow);
                                } else if ("3".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_tg_green);
                                }
                            } else if ("pole".equals(RESTYPE)) {//杆塔
                                if ("1".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_gt_red);
                                } else if ("2".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_gt_yellow);
                                } else if ("3".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_gt_green);
                                }
                            } else if ("pipeWell".equals(RESTYPE)) {//井盖
                                if ("1".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_jg_red);
                                } else if ("2".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_jg_yellow);
                                } else if ("3".equals(color)) {
                                    imagevi.setBackgroundResource(R.drawable.pic_jg_green);
                                }
                            }

                            List<OverlayOptions> mMarkers = new ArrayList<OverlayOptions>();
                            // fromView renders the ImageView, with its chosen background, into the
                            // marker bitmap.
                            BitmapDescriptor bd = BitmapDescriptorFactory.fromView(imagevi);
                            // The marker goes at the converted resource point, with latitude y and
                            // longitude x.
                            LatLng point = new LatLng(y, x);

                            String RES_ID = bundle.getString("RES_ID");
                            String RES_NAME = bundle.getString("RES_NAME");
                            String RES_SCORE = bundle.getString("RES_SCORE");
                            String TROUBLE_ORDER_COUNT = bundle.getString("TROUBLE_ORDER_COUNT");
                            String ACCIDENT_ORDER_COUNT = bundle.getString("ACCIDENT_ORDER_COUNT");
                            String SER_ORDER_COUNT = bundle.getString("SER_ORDER_COUNT");
                            String OE_ORDER_COUNT = bundle.getString("OE_ORDER_COUNT");
                            String address = bundle.getString("address");
                            String restypename = bundle.getString("restypename");
                            // Copies the Bundle fields into the marker. lon and lat stay as the
                            // original WGS84 text, not the converted point, so the dialog and
                            // planDrivingRoute receive WGS84 and convert it themselves.
                            Bundle extraInfo = new Bundle();
                            extraInfo.putString("RES_ID", RES_ID);
                            extraInfo.putString("RES_NAME", RES_NAME);
                            extraInfo.putString("RESTYPE", RESTYPE);
                            extraInfo.putString("RES_SCORE", RES_SCORE);
                            extraInfo.putString("TROUBLE_ORDER_COUNT", TROUBLE_ORDER_COUNT);
                            extraInfo.putString("ACCIDENT_ORDER_COUNT", ACCIDENT_ORDER_COUNT);
                            extraInfo.putString("SER_ORDER_COUNT", SER_ORDER_COUNT);
                            extraInfo.putString("OE_ORDER_COUNT", OE_ORDER_COUNT);
                            extraInfo.putString("lon", lonstr);
                            extraInfo.putString("lat", latstr);
                            extraInfo.putString("address", address);
                            extraInfo.putString("restypename", restypename);
                            OverlayOptions option = new MarkerOptions().position(point).icon(bd).extraInfo(extraInfo);

                            mMarkers.add(option);
                            // Each successful fix adds a new marker overlay at the resource point.
                            mBaiduMap.addOverlays(mMarkers);

                            // Stopping after one fix makes the flow one-shot; the location button
                            // starts it again.
                            locationClient.stop();
                        } else {
                            ToastUtils.showToast(context, "\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f4d\u7f6e\u4fe1\u606f\u6743\u9650\u3001GPS\u662f\u5426\u5f00\u542f");
                            // Stops the client after a failed fix as well, so a failure also ends
                            // the flow until the next tap.
                            locationClient.stop();
                        }
                    }
                });
            }

            // On denial nothing runs: no client starts, and so no fix, marker or route search
            // follows.
            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    /**
     * 驾车路线规划结果，成功时在地图上绘制路线
     *
     * @param result
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Shows a toast and returns on a null result or any error code other than NO_ERROR.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        // On success the map is cleared, removing the resource marker and any earlier route. The
        // first route line is then drawn and the view is zoomed to fit it.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            // The overlay replaces the marker listener set in initMap, so marker taps from now on
            // go to the route overlay.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }

    }

    /**
     * Only driving searches are ever issued, so this callback and the other non-driving ones do
     * nothing.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    // 定制RouteOverly
    private class DrivingRouteOverlay extends RouteOverlay {

        /**
         * 构造函数
         *
         * @param baiduMap
         *            该DrivingRouteOvelray引用的 BaiduMap
         */
        public DrivingRouteOverlay(BaiduMap baiduMap) {
            // RouteOverlay draws the route itself; this subclass supplies only the start and end
            // icons.
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // Icon for the route's start node, which is the device fix.
            return BitmapDescriptorFactory.fromResource(R.drawable.start_location);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {

            // Icon for the route's end node, which is the resource.
            return BitmapDescriptorFactory.fromResource(R.drawable.end_location);
        }
    }

    /**
     * 规划路线，只支持自驾
     *
     * @param lon
     *            目标经度
     * @param lat
     *            目标纬度
     */
    private void planDrivingRoute(String lon,String lat) {

        // Plans a driving route from the last accepted device fix to the given WGS84 point, converted
        // to bd09ll as the resource's marker is. Text that cannot be parsed becomes 0. With no fix
        // yet, "" + 0.0 gives "0.0", so the start is (0, 0). The result arrives later through
        // onGetDrivingRouteResult.
        LatLng sLocation;
        String startLongitude = "" + this.longitude;
        String startLatitude = "" + this.latitude;
        double dstartLongitude = 0;
        double dstartLatitude = 0;
        double destinationLongitude = 0;
        double destinationLatitude = 0;
        // Each parse falls back to 0 on its own, so a bad latitude with a good longitude still
        // yields a point.
        try {
            dstartLongitude = Double.parseDouble(startLongitude);

        } catch (Exception e) {
        }
        try {
            dstartLatitude = Double.parseDouble(startLatitude);
        } catch (Exception e) {
        }
        // LatLng takes latitude first.
        sLocation = new LatLng(dstartLatitude, dstartLongitude);
        try {
            destinationLongitude = Double.parseDouble(lon);
        } catch (Exception e) {
        }
        try {
            destinationLatitude = Double.parseDouble(lat);
        } catch (Exception e) {
        }
        // The destination is converted, and the result's order is swapped into LatLng. For
        // example, lon "116.4" and lat "39.9" call wgs84ToBd09(116.4, 39.9), which returns {bdLon,
        // bdLat}, giving LatLng(bdLat, bdLon).
        double[] destination = CoordTransform.wgs84ToBd09(destinationLongitude, destinationLatitude);
        LatLng dLocation = new LatLng(destination[1], destination[0]);

        PlanNode stNode = PlanNode.withLocation(sLocation);
        PlanNode enNode = PlanNode.withLocation(dLocation);
        // Asynchronous: this only issues the request on the latest mSearch, and drawing happens in
        // onGetDrivingRouteResult.
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));

    }

    /**
     * The caller passes OE_ORDER_COUNT third and SER_ORDER_COUNT fourth. OE therefore lands in the
     * complete row and SER in the basic row.
     */
    private void showResourceDialog(String TroubleNumStr, String AccidentNumStr, String CompleteNumStr,
                                    String basicNumStr, String RES_ID, String RES_NAME, String RESTYPE, String lon, String lat,String address, String restypename) {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // The custom layout is set after show, once the dialog has installed its own content, so
        // this layout replaces that content and the lookups below can find their views.
        dialog.show();
        window.setContentView(R.layout.layout_detail_dialog);

        //显示资源编码
        TextView nameTV = (TextView) window.findViewById(R.id.detail_dialog_resname);
        //站址故障隐患
        TextView troubleTV = (TextView) window.findViewById(R.id.detail_dialog_trouble);
        //站址消缺
        TextView accidentTV = (TextView) window.findViewById(R.id.detail_dialog_accident);
        //状态完备
        TextView completeTV = (TextView) window.findViewById(R.id.detail_dialog_complete);
        //基础数据更新
        TextView basicTV = (TextView) window.findViewById(R.id.detail_dialog_basic);
        //站址故障隐患
        ImageView troubleIV = (ImageView) window.findViewById(R.id.detail_dialog_trouble_img);
        //站址消缺
        ImageView accidentIV = (ImageView) window.findViewById(R.id.detail_dialog_accident_img);
        //状态完备
        ImageView completeIV = (ImageView) window.findViewById(R.id.detail_dialog_complete_img);
        //基础数据更新
        ImageView basicIV = (ImageView) window.findViewById(R.id.detail_dialog_basic_img);
        // The order row has an image and a click target but no count text.
        ImageView orderIV = (ImageView) window.findViewById(R.id.detail_dialog_order_img);
        //站址故障隐患
        RelativeLayout troubleLL = (RelativeLayout) window.findViewById(R.id.task_info_liner_trouble);
        //站址消缺
        RelativeLayout accidentLL = (RelativeLayout) window.findViewById(R.id.task_info_liner_accident);
        //状态完备
        RelativeLayout completeLL = (RelativeLayout) window.findViewById(R.id.task_info_liner_complete);
        //基础数据更新
        RelativeLayout basicLL = (RelativeLayout) window.findViewById(R.id.task_info_liner_basic);
        RelativeLayout orderLL = (RelativeLayout) window.findViewById(R.id.task_info_liner_order);
        //路线规划
        TextView routeTV = (TextView) window.findViewById(R.id.detail_dialog_route);
        //资源评分
        TextView ratingTV = (TextView) window.findViewById(R.id.detail_dialog_rating);

        // The four counts arrive already normalised; empty strings were turned into 0 by the
        // marker listener.
        nameTV.setText(RES_NAME);

        troubleTV.setText(TroubleNumStr);
        accidentTV.setText(AccidentNumStr);
        completeTV.setText(CompleteNumStr);
        basicTV.setText(basicNumStr);

        /**
         * 站址故障隐患详情
         */
        troubleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
                // Opens the resource detail screen with an empty taskId and taskType 0000, passing
                // the WGS84 lon/lat, the address and the type name.
                Intent issueIntent = new Intent();
                issueIntent.putExtra("resId", RES_ID);
                issueIntent.putExtra("restype", RESTYPE);
                issueIntent.putExtra("resName", RES_NAME);
                issueIntent.putExtra("taskId", "");
                issueIntent.putExtra("taskType", "0000");

                issueIntent.putExtra("lon", lon);
                issueIntent.putExtra("lat", lat);
                issueIntent.putExtra("address", address);
                issueIntent.putExtra("res_type_name", restypename);

                issueIntent.setClass(context, FlyCheckResDetailActivity.class);
                context.startActivity(issueIntent);
            }
        });
        /**
         * 站址消缺
         */
        accidentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list rows all open FlyCheckListActivity with the same resource extras and
                // differ only in taskType: 002 here, then 501, 500 and 502.
                dialog.dismiss();
                Intent accidentIntent = new Intent();
                accidentIntent.putExtra("resId", RES_ID);
                accidentIntent.putExtra("restype", RESTYPE);
                accidentIntent.putExtra("taskType", "002");
                accidentIntent.putExtra("resName", RES_NAME);
                accidentIntent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(accidentIntent);
            }
        });
        /**
         * 状态完备
         */
        completeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent completeIntent = new Intent();
                completeIntent.putExtra("resId", RES_ID);
                completeIntent.putExtra("restype", RESTYPE);
                // Same list screen as above, with taskType 501.
                completeIntent.putExtra("taskType", "501");
                completeIntent.putExtra("resName", RES_NAME);
                completeIntent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(completeIntent);
            }
        });
        /**
         * 更改资源基础数据
         */
        basicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent basicIntent = new Intent();
                basicIntent.putExtra("resId", RES_ID);
                basicIntent.putExtra("restype", RESTYPE);
                // Same list screen as above, with taskType 500.
                basicIntent.putExtra("taskType", "500");
                basicIntent.putExtra("resName", RES_NAME);
                basicIntent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(basicIntent);
            }
        });
        orderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent orderIntent = new Intent();
                orderIntent.putExtra("resId", RES_ID);
                orderIntent.putExtra("restype", RESTYPE);
                // Same list screen as above, with taskType 502, for the order row.
                orderIntent.putExtra("taskType", "502");
                orderIntent.putExtra("resName", RES_NAME);
                orderIntent.setClass(context, FlyCheckListActivity.class);
                context.startActivity(orderIntent);
            }
        });

        /**
         * 将路线规划展示在百度地图
         */
        routeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // planDrivingRoute only sends the request, and the map is cleared right after. The
                // route result, which arrives later, is therefore drawn onto an empty map.
                dialog.dismiss();
                // lon and lat are the marker's WGS84 text, which planDrivingRoute converts to
                // bd09ll.
                RouteMapView.this.planDrivingRoute(lon,lat);
                mBaiduMap.clear();
            }
        });

        /**
         * 进入考评界面
         */
        ratingTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent ratingIntent = new Intent();
                // The score screen receives FROM_ACT 101 and taskType 0000 from this dialog.
                ratingIntent.putExtra("FROM_ACT", "101");
                ratingIntent.putExtra("resId", RES_ID);
                ratingIntent.putExtra("restype", RESTYPE);
                ratingIntent.putExtra("resName", RES_NAME);
                ratingIntent.putExtra("taskType", "0000");
                ratingIntent.setClass(context, FlyCheckScoreActivity.class);
                context.startActivity(ratingIntent);
            }
        });

        // Tapping the container outside the rows closes the dialog without starting anything.
        RelativeLayout llContainer = (RelativeLayout) window.findViewById(R.id.ll_conatiner);
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 视野移动到指定经纬度点并缩放至15级
     *
     * @param x 纬度
     * @param y 经度
     */
    private void moveMapTo(double x, double y) {
        // x is the latitude and y the longitude. The zoom is fixed at 15, and setMapStatus jumps
        // without animation, unlike the animated first pan in the constructor's listener.
        LatLng point = new LatLng(x, y);
        // 位置参数
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(statusUpdate);
    }
}
