/*
 * Shows the inspection plan's map. Tapping the map or a POI opens a confirm dialog, and confirming
 * sends that point's coordinates to the presenter, which fetches the inspection points of that
 * grid cell. The decrypted response updates the grid size, the cached grid record and the marker
 * overlay. Tapping a marker opens a detail dialog for the matching entry in the same list. A
 * location client feeds the device position to the map's location layer. The save button writes
 * the current grid record to a private file, and each response compares that file's grid number
 * with the current one to set the button state.
 */
package com.belnolio.mvp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.InspectView;
import app.presenter.ListLoadPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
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
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CoordinateFormatter;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.FileUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectCacheObj;
import com.belnolio.obj.TransWorderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡线计划-巡线地图
 */
public class InspectMapView extends BaseMessageView implements InspectView, View.OnClickListener {

    View rootView;
    private BaiduMap baiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;//定位图层显示方式
    private BDLocation lastLocation;//上一次定位信息
    private boolean isFirstLoc = true;//是否首次定位
    private LocationClient mLocClient = null;
    private EncryptedPreferences session = new EncryptedPreferences(context);
    private ImageView saveButton;
    /**
     * Cell size passed to CoordinateFormatter. It starts at 100 and is replaced by the server's
     * gridSize on every successful response, so later taps are bucketed with the server's size.
     */
    private int gridSize = 100;
    private String currentGridNo;// 当前点网格号
    private ListLoadPresenter presenter;
    /**
     * A single record that each successful response refills in place and the save button
     * serializes, so it always describes the most recently loaded grid.
     */
    private InspectCacheObj cacheObj = new InspectCacheObj();
    /**
     * Null until the first successful response. Marker extra info stores indexes into this list,
     * and drawMarkers clears the map before adding markers, so every visible marker's index refers
     * to the current list.
     */
    private List<InspectCacheObj.ValueBean> inspectPoints = null;
    /**
     * True while the save button should write the file. It is cleared after a write, or when the
     * cached file already holds the current grid number, and set again by a response for another
     * grid.
     */
    private boolean unsaved = true;
    /**
     * Holds WGS84 values produced by the coordinate transform, not the map's BD09 coordinates;
     * onResponse reuses them to recompute the grid number with the server's grid size.
     */
    private double selectLat;//选中的位置坐标
    private double selectLng;//选中的位置坐标
    private RelativeLayout bottomLayout;
    /**
     * Empty until the first confirmed tap. Afterwards a request is sent only when a newly
     * confirmed point falls in a cell whose number differs from this one.
     */
    private String lastGridNo; // 上次点网格号
    /**
     * Supplies the plan id and line id for every list request, and the plan id stored in the cache
     * record.
     */
    private TransWorderBean.ValueBean planPoint;

    public InspectMapView(Context context, TransWorderBean.ValueBean planPoint) {
        super(context);
        // The listener is created but never registered anywhere
        new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                // Latitude and longitude scaled by 1,000,000 and truncated to int
                int lat = (int) (location.getLatitude() * 1E6);
                int lng = (int) (location.getLongitude() * 1E6);
                longitudeText = lng + "";
                latitudeText = lat + "";
            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };
        this.planPoint = planPoint;
    }

    /**
     * Order matters: the SDK is initialized before the layout containing the MapView is inflated,
     * and initMap needs rootView to find its views.
     */
    public View createView() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_inspect_map_layout, null);
        initMap();
        return rootView;
    }

    @Override
    public void release() {
        // Stops the periodic location requests before the base release; if no location client was
        // ever created there is nothing to stop.
        if (mLocClient != null)
            mLocClient.stop();
        super.release();
    }

    /**
     * Static, so it holds the MapView of the most recently initialized instance.
     */
    public static MapView mapView;

    /**
     * Set as decimal strings by the location callback each time it accepts a fix.
     */
    private String longitudeText;
    private String latitudeText;

    /**
     * 初始化定位地图
     */
    private void initMap() {
        mapView = (MapView) ViewFinder.findView(rootView, R.id.map_view);
        bottomLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.layout_inspect_bottom);
        saveButton = (ImageView) ViewFinder.findView(rootView, R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Location results arrive later through the registered callback, and updateLocation uses
        // baiduMap only at that point, after the assignment below.
        startLocation();
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // FOLLOWING mode with direction enabled; the null marker argument keeps the SDK's default
        // location icon.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        // 设置地图单击事件监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(final LatLng point) {
                // The tapped point is in the map's BD09 system. It is converted to WGS84, returned
                // as {longitude, latitude}, shown in the dialog and sent to the server;
                // drawMarkers converts server points back to BD09 for display.
                final double[] doubles = CoordTransform.bd09ToWgs84(point.longitude, point.latitude);
                final double longitude = doubles[0];
                final double latitude = doubles[1];
                showNearbyDialog("无", longitude + "", latitude + "", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        selectLng = longitude;
                        selectLat = latitude;
                        currentGridNo = CoordinateFormatter.formatCoordinate(selectLng, selectLat, gridSize);

                        // Example: the first confirmed tap sets lastGridNo and sends a request. A
                        // second tap whose formatted cell string is equal only shows a toast and
                        // sends nothing. A tap in another cell replaces lastGridNo and requests
                        // again.
                        if (TextUtils.isEmpty(lastGridNo)) {
                            lastGridNo = CoordinateFormatter.formatCoordinate(longitude, latitude, gridSize);
                            presenter.loadList("xgxlinepatrolplanpointlist",
                                    session.getString(CommonUtils.phoneNumberKey), planPoint.getPlanid(),
                                    planPoint.getLineid(), "", "", longitude + "", latitude + "", "", "");
                        } else {
                            if (lastGridNo.equals(currentGridNo)) {
                                lastGridNo = currentGridNo;
                                ToastUtils.showToast(context, "同一网格内！");
                            } else {
                                lastGridNo = currentGridNo;
                                presenter.loadList("xgxlinepatrolplanpointlist",
                                        session.getString(CommonUtils.phoneNumberKey), planPoint.getPlanid(),
                                        planPoint.getLineid(), "", "", longitude + "", latitude + "", "", "");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Same flow as a map tap, except the dialog's name line shows the POI's name and
                // the POI position is converted from BD09 to WGS84.
                final double[] doubles = CoordTransform.bd09ToWgs84(mapPoi.getPosition().longitude, mapPoi.getPosition().latitude);
                final double longitude = doubles[0];
                final double latitude = doubles[1];
                showNearbyDialog(mapPoi.getName(), longitude + "", latitude + "", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        selectLng = longitude;
                        selectLat = latitude;
                        currentGridNo = CoordinateFormatter.formatCoordinate(selectLng, selectLat, gridSize);

                        if (TextUtils.isEmpty(lastGridNo)) {
                            lastGridNo = CoordinateFormatter.formatCoordinate(longitude, latitude, gridSize);
                            presenter.loadList("xgxlinepatrolplanpointlist",
                                    session.getString(CommonUtils.phoneNumberKey), planPoint.getPlanid(),
                                    planPoint.getLineid(), "", "", longitude + "", latitude + "", "", "");
                        } else {
                            // Unlike the map-tap branch, lastGridNo is not reassigned here; it
                            // already equals currentGridNo, so the state ends up the same.
                            if (lastGridNo.equals(currentGridNo)) {
                                ToastUtils.showToast(context, "同一网格内！");
                            } else {
                                lastGridNo = currentGridNo;
                                presenter.loadList("xgxlinepatrolplanpointlist",
                                        session.getString(CommonUtils.phoneNumberKey), planPoint.getPlanid(),
                                        planPoint.getLineid(), "", "", longitude + "", latitude + "", "", "");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return false;
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker on this map comes from drawMarkers, which stores its list index
                // under "position". Returning true marks the click as handled.
                Bundle extraInfo = marker.getExtraInfo();
                int position = extraInfo.getInt("position");
                InspectCacheObj.ValueBean valueBean = inspectPoints.get(position);
                showPointDialog(valueBean);
                return true;
            }

        });
        ImageView locationButton = (ImageView) ViewFinder.findView(rootView, R.id.iv_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reruns startLocation, which reapplies the options and starts the client again,
                // for example after a failed fix has stopped it.
                startLocation();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Closes the loading dialog before reporting, so a failed request does not leave it on
        // screen.
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            if (unsaved) {
                // Writes to one fixed private file, overwriting any record of an earlier grid.
                // Only the latest saved grid is remembered, and onResponse relies on this when it
                // compares grid numbers.
                FileUtils.writeFile(cacheObj.toString(), context, "inspect_docs_cache.txt", Context.MODE_PRIVATE);
                saveButton.setBackgroundResource(R.drawable.btn_save_success);
                unsaved = false;
            } else {
                // Nothing is rewritten while the current grid's record is already in the file; a
                // response for a different grid sets unsaved again.
                ToastUtils.showToast(context, "该网格下巡检点信息已保存！");
            }

        }
    }

    @Override
    public void onResponse(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        //解析返回的Json串
        JSONObject object = new JSONObject(result);
        // The payload sits encrypted under "param"; it is decrypted with the shared DesCipher and
        // parsed again before its code is checked.
        String param = object.getString("param");
        DesCipher des = DesCipher.getInstance();
        param = des.decrypt(param);
        JSONObject jsonObject = new JSONObject(param);
        // Code "0" is a loaded grid and "50" a grid without points; any other code goes to the
        // auth check below.
        if ("0".equals(jsonObject.getString("code"))) {
            String gridSizeValue = jsonObject.getString("gridSize");
            // The server's grid size replaces the local one, and the current grid number is
            // recomputed with it, so the cached grid number and the next tap's comparison use the
            // same size.
            int girdSize = Integer.parseInt(gridSizeValue);
            gridSize = girdSize;
            currentGridNo = CoordinateFormatter.formatCoordinate(selectLng, selectLat, girdSize);
            String value = jsonObject.getJSONArray("value").toString();
            inspectPoints = JsonUtils.parseList(value, InspectCacheObj.ValueBean.class);

            cacheObj.setGridNo(currentGridNo);
            cacheObj.setPlanid(planPoint.getPlanid());
            cacheObj.setMaximumerror(jsonObject.getString("maximumerror"));
            cacheObj.setGridSize(jsonObject.getString("gridSize"));
            cacheObj.setTotal(jsonObject.getString("total"));
            cacheObj.setTotalpage(jsonObject.getString("totalpage"));
            cacheObj.setValue(inspectPoints);
            //绘制巡检点点位
            drawMarkers();

            bottomLayout.setVisibility(View.VISIBLE);
            // Sets the button from the saved file: no file content means unsaved, and a stored
            // grid number equal to the current one means already saved.
            String read = FileUtils.readFile(context, "inspect_docs_cache.txt");
            if (TextUtils.isEmpty(read)) {
                saveButton.setBackgroundResource(R.drawable.btn_save_default);
                unsaved = true;
            } else {
                JSONObject sobj = new JSONObject(read);
                InspectCacheObj cache = JsonUtils.parseObject(sobj.toString(), InspectCacheObj.class);
                if (currentGridNo.equals(cache.getGridNo())) {
                    saveButton.setBackgroundResource(R.drawable.btn_save_success);
                    unsaved = false;
                } else {
                    saveButton.setBackgroundResource(R.drawable.btn_save_default);
                    unsaved = true;
                }
            }
        } else if ("50".equals(jsonObject.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "该网格无巡检点信息！", 2,
                    "提示", null);
        } else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));

        }
    }

    private void showNearbyDialog(String title, String longitude, String latitude, final DialogCallback callback) {
        // The layout is set on the window after show(), replacing the dialog's own content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final Window window = dialog.getWindow();

        dialog.show();
        dialog.setCancelable(true);
        window.setContentView(R.layout.nearby_info_dialog_layout);

        TextView titleView = (TextView) window.findViewById(R.id.tx_title);
        TextView nameView = (TextView) window.findViewById(R.id.tx_name);
        TextView lngView = (TextView) window.findViewById(R.id.tx_lng);
        TextView latView = (TextView) window.findViewById(R.id.tx_lat);
        TextView confirmButton = (TextView) window.findViewById(R.id.btn_query_nearby);
        TextView cancelButton = (TextView) window.findViewById(R.id.btn_cancel);


        confirmButton.setText("查看附近站点信息");
        // With the cancel button hidden, the dialog closes through the confirm button or by being
        // cancelled. Cancelling skips the callback, so onCancel is never called from here.
        cancelButton.setVisibility(View.GONE);
        nameView.setText(title);
        lngView.setText(longitude);
        latView.setText(latitude);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses first, then runs the caller's confirm action; a null callback just
                // closes the dialog.
                if (callback != null) callback.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showPointDialog(InspectCacheObj.ValueBean bean) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so only the confirm button closes this dialog.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();

        dialog.show();
        window.setContentView(R.layout.nearby_info_dialog_layout);

        TextView titleView = (TextView) window.findViewById(R.id.tx_title);
        TextView nameView = (TextView) window.findViewById(R.id.tx_name);
        TextView lngView = (TextView) window.findViewById(R.id.tx_lng);
        TextView latView = (TextView) window.findViewById(R.id.tx_lat);
        TextView confirmButton = (TextView) window.findViewById(R.id.btn_query_nearby);
        TextView cancelButton = (TextView) window.findViewById(R.id.btn_cancel);

        cancelButton.setVisibility(View.GONE);
        nameView.setText(bean.getPointname());
        // Shows the point's stored coordinates as received from the server, without converting
        // them to BD09.
        lngView.setText(bean.getLon() + "");
        latView.setText(bean.getLat() + "");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Must be called before any tap is confirmed, since onConfirm calls loadList on this
     * presenter.
     */
    public void setPresenter(ListLoadPresenter presenter) {
        this.presenter = presenter;
    }

    //开启定位
    private void startLocation() {
        // The client is created only once, and the listener is registered only then. Later calls
        // reapply the options and restart without adding duplicate listeners that would each
        // handle every fix.
        final boolean newClient = mLocClient == null;
        if (newClient)
            mLocClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，
        option.setProdName("LocationDw");//设置产品线名称
        // With 30000 ms, the client asks for a new fix every 30 seconds while it is running.
        option.setScanSpan(30000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);
        mLocClient.start();
        if (newClient) mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fixes are accepted. Any other result shows a toast
                // and stops the client until the location button starts it again.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    longitudeText = location.getLongitude() + "";
                    latitudeText = location.getLatitude() + "";
                    updateLocation(location);
                } else {
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    mLocClient.stop();
                }
            }
        });
    }

    /**
     * 更新位置信息
     */
    private void updateLocation(BDLocation location) {
        // The first accepted fix centers the map, zooms to level 16, sets the location layer and
        // records lastLocation; every later fix takes the distance branch.
        if (isFirstLoc) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLng(position);
            baiduMap.animateMapStatus(centerUpdate);//使地图中心处于该地理位置点
            MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(16f);
            baiduMap.animateMapStatus(zoomUpdate);//设置地图缩放等级
            if (baiduMap.getLocationData() != null)
                if ((baiduMap.getLocationData().latitude == location.getLatitude()) && (baiduMap.getLocationData().longitude == location.getLongitude())) {
                    isFirstLoc = false;
                }
            MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
            locationBuilder.latitude(location.getLatitude());
            locationBuilder.longitude(location.getLongitude());
            MyLocationData locData = locationBuilder.build();
            //设置定位数据
            baiduMap.setMyLocationData(locData);
            lastLocation = location;
            isFirstLoc = false;
        } else {
            //两次定位点之间的距离超过200时才更新定位数据
            double distance = CommonUtils.calculateDistance(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    location.getLatitude(), location.getLongitude()) - Double.parseDouble("200");
            if (distance > 0) {
                MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
                locationBuilder.latitude(location.getLatitude());
                locationBuilder.longitude(location.getLongitude());
                MyLocationData locData = locationBuilder.build();
                //设置定位数据
                baiduMap.setMyLocationData(locData);
                lastLocation = location;
            }
        }
    }

    private void drawMarkers() {
        // Removes all earlier markers, so the indexes on the new markers always refer to the list
        // just loaded.
        baiduMap.clear();

        View noImage = LayoutInflater.from(context).inflate(R.layout.marker_none_layout, null);
        // The three icons are rebuilt from their layouts on every call.
        BitmapDescriptor nullBitmapDescriptor = BitmapDescriptorFactory.fromView((ImageView) ViewFinder.findView(noImage, R.id.icon_marker));

        View loseImage = LayoutInflater.from(context).inflate(R.layout.marker_lose_layout, null);
        BitmapDescriptor loseBitmapDescriptor = BitmapDescriptorFactory.fromView((ImageView) ViewFinder.findView(loseImage, R.id.icon_marker));

        View normalImage = LayoutInflater.from(context).inflate(R.layout.marker_normal_layout, null);
        BitmapDescriptor normalBitmapDescriptor = BitmapDescriptorFactory.fromView((ImageView) ViewFinder.findView(normalImage, R.id.icon_marker));
        List<OverlayOptions> oo = new ArrayList<OverlayOptions>();
        // add marker overlay
        if (inspectPoints.size() > 0) {
            for (int i = 0; i < inspectPoints.size(); i++) {
                double baseLat = 0;
                double baseLng = 0;
                // An empty coordinate stays 0 and is converted like any other value.
                if (!TextUtils.isEmpty(inspectPoints.get(i).getLat())) {
                    baseLat = Double.parseDouble(inspectPoints.get(i).getLat());
                }
                if (!TextUtils.isEmpty(inspectPoints.get(i).getLon())) {
                    baseLng = Double.parseDouble(inspectPoints.get(i).getLon());
                }
                final double[] bdPoint = CoordTransform.wgs84ToBd09(baseLng, baseLat);
                double bdLat = bdPoint[1];
                double bdLng = bdPoint[0];
                LatLng latLng = new LatLng(bdLat, bdLng);
                Bundle arg = new Bundle();
                arg.putInt("position", i);
                // A haschecked of "0" uses the lose icon, "1" uses the normal icon, and any other
                // value uses the none icon.
                if (inspectPoints.get(i).getHaschecked().equals("0")) {
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(loseBitmapDescriptor)
                            .extraInfo(arg);
                    oo.add(options);
                } else if (inspectPoints.get(i).getHaschecked().equals("1")) {
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(normalBitmapDescriptor)
                            .extraInfo(arg);
                    oo.add(options);
                } else {
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(nullBitmapDescriptor)
                            .extraInfo(arg);
                    oo.add(options);
                }

            }
            baiduMap.addOverlays(oo);
        }

    }

}
