/*
 * Shows a map centred on the device's current location, with one marker for each inspection site
 * in siteList. createView initialises the map SDK, inflates the layout and calls initMap. initMap
 * starts a location request and sets up the map, the marker-click and map-click listeners, and a
 * refresh button. When a location fix is accepted, the location listener moves the camera, sets
 * the my-location data, converts each site's coordinates and adds all site markers in one batch,
 * then stops the client. A marker click finds its site through the "position" index stored in the
 * marker's bundle. On the "InspectSiteView" page type it opens a dialog that routes to a check
 * screen; on other page types it shows an info window.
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
import com.baidu.mapapi.map.MapPoi;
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
import com.belnolio.activity.InspectCheckDevListActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.InspectTransListActivity;
import com.belnolio.activity.ResourceCheckListActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.widget.MarkerAnCiFire;

import java.util.ArrayList;
import java.util.List;

public class InspectMapView3 extends BaseMessageView implements CoverView {

    /**
     * Passed on only as the "planid" extra to ResourceCheckListActivity; every task code set on a
     * bean comes from PatrolResourceView.planId instead.
     */
    private String planId;
    /**
     * Each marker stores its index in this list under "position", so the list must keep its order
     * and size while markers are shown, or a click reads the wrong site.
     */
    private ArrayList<InspectSiteBean.ValueBean> siteList ;
    private LocationClient locationClient = null;
    /**
     * Together with latitude, holds the last accepted fix in bd09ll coordinates; both stay 0 until
     * a fix arrives.
     */
    public double longitude = 0;
    private double latitude = 0;
    /**
     * "InspectSiteView" selects blue/green status markers and the site dialog; any other value,
     * including null (equals is called on the literal), selects gray markers and info windows.
     */
    private String pageType ;
    /**
     * Assigned in initMap each time createView runs.
     */
    public static MapView mapView;
    BaiduMap baiduMap;
    Activity activity ;
    View rootView;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * Replaced on each marker click on non-site pages and hidden by any map click.
     */
    private InfoWindow infoWindow;


    /**
     * The context must be an Activity because it is cast here; startLocation also casts it to
     * BaseActivity.
     */
    public InspectMapView3(Context context, ArrayList<InspectSiteBean.ValueBean> siteList, String pageType,String planId) {
        super(context);
        new EncryptedPreferences(context);
        this.planId = planId ;
        this.siteList = siteList ;
        activity = (Activity)context;
        this.pageType = pageType ;
    }

    public void onDataReceived(ConfigPresenter object) {

    }


    /**
     * The SDK is initialised before the layout holding the MapView is inflated, and initMap runs
     * after rootView is set because it looks up views in it.
     */
    public View createView() {
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.page_mapview_inspect, null);
        initMap();
        return rootView;
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The client is only created and started in onGranted; onDenied does nothing, so without
        // the permission no location is taken and no site markers are drawn.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                // The client and its listener are created only on the first call; later calls,
                // such as from the refresh button, reapply the options and restart the same
                // client, so one listener stays registered.
                final boolean newClient = locationClient == null;
                if (newClient) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
                option.setOpenGps(true); // 打开gps
                option.setCoorType("bd09ll"); //可选，默认bd09ll，表示百度经纬度坐标
                option.setProdName("LocationDw"); // 设置产品线名称
                locationClient.setLocOption(option);
                locationClient.start();
                // Registered only for a new client; a reused client keeps the listener from its
                // first call.
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        //161 网络定位，66 离线定位，61GPS定位
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

                            // A fix is used only for the GPS, network and offline result types;
                            // any other type shows the toast in the else branch.
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                            // Centres the camera on the fix at zoom 15 before the marker overlay
                            // is built.
                            moveMapTo(latitude, longitude);
                            // 构造定位数据
                            MyLocationData locData = new MyLocationData.Builder()
                                    .accuracy(bdLocation.getRadius())          // 精度半径
                                    .direction(0).latitude(bdLocation.getLatitude())
                                    .longitude(bdLocation.getLongitude()).build();
                            baiduMap.setMyLocationData(locData);

                            // Four marker layouts are inflated for each fix, and the ImageView
                            // with id iv_point_inspect from each one becomes a marker bitmap.
                            View onlineView = LayoutInflater.from(InspectMapView3.this.context).inflate (R.layout.maker_deepblue, null);
                            View offlineView = LayoutInflater.from(InspectMapView3.this.context).inflate (R.layout.maker_purple, null);
                            View onliningView = LayoutInflater.from(InspectMapView3.this.context).inflate (R.layout.maker_reddeep, null);
                            View otherView = LayoutInflater.from(InspectMapView3.this.context).inflate (R.layout.maker_pink, null);

                            ImageView onlineIcon = ViewFinder.findView(onlineView,R.id.iv_point_inspect);
                            ImageView offlineIcon = ViewFinder.findView(offlineView,R.id.iv_point_inspect);
                            ImageView onliningIcon = ViewFinder.findView(onliningView,R.id.iv_point_inspect);
                            ImageView otherIcon = ViewFinder.findView(otherView,R.id.iv_point_inspect);

                            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                            // 将View添加到marker上
                            BitmapDescriptor bitmap_green = BitmapDescriptorFactory.fromView(onlineIcon);
                            BitmapDescriptor bitmap_blue = BitmapDescriptorFactory.fromView(offlineIcon);
                            BitmapDescriptorFactory.fromView(onliningIcon);
                            BitmapDescriptor bitmap_gray = BitmapDescriptorFactory.fromView(otherIcon);

                            //经纬度是一一对应的
                            for (int i = 0; i < siteList.size(); i++) {
                                double lng ;
                                double lat ;
                                String siteLat = siteList.get(i).getReslat();
                                String siteLon = siteList.get(i).getReslon();
                                // Latitude and longitude fall back to 0 separately, and
                                // Double.parseDouble throws NullPointerException on null, which is
                                // caught too. For example, reslat "abc" with reslon "116.4" gives
                                // lat 0 and lng 116.4 before conversion.
                                try {
                                    lat = Double. parseDouble(siteLat);
                                } catch (Exception e) {
                                    lat = 0 ;
                                }
                                try {
                                    lng = Double. parseDouble(siteLon);
                                } catch (Exception e) {
                                    lng = 0 ;
                                }
                                // Site coordinates are taken as WGS-84 and converted to the map's
                                // bd09 system; the returned array is ordered [lng, lat], like the
                                // arguments.
                                double [] wgs84 = CoordTransform.wgs84ToBd09(lng,lat);
                                lng = wgs84[0] ;
                                lat= wgs84[1] ;

                                LatLng latLng = new LatLng(lat, lng);
                                // The index i stored here is what onMarkerClick reads back to find
                                // the site in siteList.
                                Bundle bundle = new Bundle();
                                bundle.putInt("position",i);
                                if("InspectSiteView".equals(pageType)){

                                      // Only "N" gets bitmap_blue; any other value, including
                                      // null, gets bitmap_green.
                                      if ("N".equals(siteList.get(i).getIspatroled())){ // N 未巡检
                                          options.add(new MarkerOptions().position(latLng).icon(bitmap_blue).extraInfo(bundle));
                                      }else {
                                          options.add(new MarkerOptions().position(latLng).icon(bitmap_green).extraInfo(bundle));
                                      }
                                }else {
                                    options.add(new MarkerOptions().position(latLng).icon(bitmap_gray).extraInfo(bundle));
                                }

                            }
                            // 在地图上批量添加
                            baiduMap.addOverlays(options);
                            // The client is stopped after every callback, successful or not, so
                            // each start gives one fix; the refresh button starts it again.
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

    /**
     * startLocation runs before baiduMap is assigned below; the listener that uses baiduMap only
     * runs when a location result arrives.
     */
    private void initMap() {
        mapView = ViewFinder.findView(rootView, R.id.map_mapview);
        //启动定位，设置监听
        startLocation();
        //获取百度地图
        baiduMap = mapView.getMap();
        // 设置地图类型，使用平面地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // COMPASS mode with the direction arrow enabled; passing null as the icon leaves the SDK's
        // default my-location icon.
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                locationMode, true, null));
        // 设置标记点击监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Every marker added in startLocation carries this bundle; getInt returns 0 when
                // the key is absent.
                Bundle bundle = marker.getExtraInfo();
                int index = bundle.getInt("position");
                InspectSiteBean.ValueBean  bean = siteList.get(index);
                if ("InspectSiteView".equals(pageType)){
                    showSiteDialog(bean);
                }else {
                    // The listener is empty, so tapping the info window does nothing.
                    final InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                        }
                    };
                    LatLng ll = marker.getPosition();
                    Bundle bundleInfo = new Bundle();
                    bundleInfo.putSerializable("bean",bean);
                    // The site is drawn by a MarkerAnCiFire view turned into a bitmap, then shown
                    // -50 pixels from the marker position along the y axis.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(new MarkerAnCiFire(activity,bundleInfo));
                    infoWindow = new InfoWindow(
                            bitmap, ll, -50, listener);
                    baiduMap.showInfoWindow(infoWindow);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        // 设置地图监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //隐藏气泡弹窗
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI clicks to the map's default handling.
                return false;
            }
        });

        // Restarts location through startLocation, which reuses the existing client.
        ImageView iv_refresh_locaiton = ViewFinder.findView (rootView, R.id.iv_refresh_locaiton);
        iv_refresh_locaiton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                startLocation();
            }
        });
    }



    /**
     * 移动中心点
     *
     * @param latitude
     * @param longitude
     */
    private void moveMapTo(double latitude, double longitude) {
        // Sets target and zoom in one MapStatus, so the camera moves and zooms in a single update.
        LatLng cenpt = new LatLng(latitude, longitude);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(15)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }


    /**
     * The dialog cannot be cancelled, so only its two buttons close it.
     */
    private void showSiteDialog(InspectSiteBean.ValueBean bean) {
        final AlertDialog dialog;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.setCancelable(false);// 用户不能取消
        Window window = dialog.getWindow();
        // The dialog is shown before setContentView, and the views are then looked up in the
        // window's content.
        dialog.show();
        window.setContentView(R.layout.page_site_inspect_dialog);
        TextView tv_upgrade_content = window.findViewById(R.id.tv_upgrade_content);
        TextView tv_resname = window.findViewById(R.id.tv_resname);
        TextView tv_lon = window.findViewById(R.id.tv_lon);
        TextView tv_lat = window.findViewById(R.id.tv_lat);
        TextView tv_menu1_ok = (TextView) window.findViewById(R.id.tv_menu1_ok);
        TextView tv_menu2_later = (TextView) window.findViewById(R.id.tv_menu2_later);
        tv_resname.setText(bean.getResname());
        // Concatenating with "" turns a null coordinate into the text "null" instead of failing.
        tv_lon.setText(bean.getReslon()+"");
        tv_lat.setText(bean.getReslat()+"");

        // Styling only: "N" gives an orange, clickable "巡检" button; any other value gives a gray
        // "已巡检" button.
        if("InspectSiteView".equals(pageType)){
            if ("N".equals(bean.getIspatroled())){
                tv_menu1_ok.setText("巡检");
                tv_menu1_ok.setBackgroundResource(R.drawable.bg_orange_5dp);
                tv_menu1_ok.setClickable(true);
            }else {
                tv_menu1_ok.setText("已巡检");
                tv_menu1_ok.setBackgroundResource(R.drawable.bg_gray_5dp);
                tv_menu1_ok.setClickable(false);
            }
        }

        tv_menu1_ok.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if("InspectSiteView".equals(pageType)){
                    // When the task has transfer records (planMode > 0), the tap only opens the
                    // transfer list, and only when planType is "1"; otherwise it does nothing.
                    if (PatrolResourceView.planMode> 0){
                        if("1".equals(PatrolResourceView.planType)){
                            if (!CommonUtils.isEmptyObject(bean)) {
                                Intent transListIntent = new Intent(activity, InspectTransListActivity.class);
                                transListIntent.putExtra("TransWorderBean", bean);
                                activity.startActivity(transListIntent);
                            }
                        }
                    }else {
                        // A site marked "Y" does nothing further; the dialog is already dismissed.
                        if ("Y".equals(bean.getIspatroled())) {
                            return;
                        }
                        // Both values must be numeric strings, because Double.parseDouble throws
                        // on null or bad text. For example, distance 120 and validradius 100 give
                        // 20 > 0 and the prompt; equal values pass.
                        double distance =  Double.parseDouble( bean.getDistance()) ;   //当前距离
                        double validDistance =  Double.parseDouble( bean.getValidradius() ) ;  //最大允许范围的偏差距离
                        if ((distance - validDistance) > 0){
                            DialogUtils.showMessageDialog(context, "当前距离已经超过最大限度,是否返回列表页重新定位，刷新资源点？", 4, "提示", new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Closing the activity returns the user to the list page so
                                    // the site distances can be refreshed.
                                    activity.finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else{
                            // Routing: needcode "1" with phcstate "2" opens
                            // ResourceCheckListActivity; needcode "1" with any other phcstate
                            // opens InspectSiteCheckActivity; any other needcode opens
                            // InspectCheckDevListActivity. In each branch the task code is set on
                            // the bean before it is put in the intent.
                            if ("1".equals(bean.getNeedcode())) {
                                if ("2".equals( bean.getPhcstate())) {
                                    Intent siteMapInspect = new Intent(activity, ResourceCheckListActivity.class);
                                    bean.setTaskCode(PatrolResourceView.planId);
                                    siteMapInspect.putExtra("InspectSiteBean", bean);
                                    siteMapInspect.putExtra("planid", planId);
                                    siteMapInspect.putExtra("showdanger", "2");
                                    activity.startActivity(siteMapInspect);
                                }else {
                                    Intent signInspect = new Intent(activity, InspectSiteCheckActivity.class);
                                    bean.setTaskCode(PatrolResourceView.planId);
                                    signInspect.putExtra("InspectSiteBean", bean);
                                    activity.startActivity(signInspect);
                                }

                            } else {
                                Intent devList = new Intent(activity, InspectCheckDevListActivity.class);
                                bean.setTaskCode(PatrolResourceView.planId);
                                devList.putExtra("InspectSiteBean", bean);
                                activity.startActivity(devList);
                            }
                        }
                    }
                }
            }
        });
        tv_menu2_later.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Only closes the dialog, with no navigation.
                dialog.dismiss();
            }
        });
    }



}
