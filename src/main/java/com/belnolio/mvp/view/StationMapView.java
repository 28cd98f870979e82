/*
 * Shows a map centred on one station whose coordinates arrive in a Bundle, and lets the user send
 * the device's own position back as that station's corrected coordinates. createView initialises
 * the map SDK, inflates the layout and calls initMap, which asks for location permission and
 * starts a one-shot location request. On a usable fix, the station's coordinates are converted
 * with CoordTransform.wgs84ToBd09, the map moves there, a marker is added and the device fix is
 * kept in lastLongitude and lastLatitude. Tapping the marker opens a confirm dialog; confirming
 * converts the kept fix back and posts it, and the reply is decrypted and checked.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.ProfileView2;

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
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import app.presenter.ContextPresenterB;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class StationMapView extends BaseMessageView implements ProfileView2 {
    /**
     * Created on the first permission grant and reused after that; its listener is registered only
     * when the client is new, so repeated relocations do not stack listeners.
     */
    private LocationClient locationClient = null;
    /**
     * Gates a single animated re-centre on the first usable fix; later relocations still call
     * moveMapTo.
     */
    private boolean firstLocate = true;
    // 地图控制器
    public static MapView mapView;
    /**
     * Device fix in the map's coordinate type set by setCoorType; both stay 0.0 until the first
     * usable fix, and the correction dialog sends them.
     */
    public double lastLongitude;
    private double lastLatitude;
    BaiduMap baiduMap; // 百度地图对象
    // 定位图层显示模式
    private MyLocationConfiguration.LocationMode locationMode;
    View rootView; // 视图
    /**
     * Field initialisers run after super(context), so context is already set here.
     */
    private EncryptedPreferences preferenceHelper = new EncryptedPreferences(context);

    /**
     * The Bundle must carry stationname, stationid, lon and lat strings, and lon and lat must
     * parse as doubles. The context must be an Activity for the cast below.
     */
    public StationMapView(Context context, Bundle bundle) {
        super(context);
        // 监听器-定位时回调（创建后未注册）
        new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null || mapView == null)
                    return;
                MyLocationData locData = new MyLocationData.Builder()
                        // 设置定位数据
                        .accuracy(bdLocation.getRadius()).direction(0)
                        .latitude(bdLocation.getLatitude())	// 定位数据的纬度
                        .longitude(bdLocation.getLongitude())	// 定位数据的经度
                        .build();


                baiduMap.setMyLocationData(locData);

                if (firstLocate) {
                    firstLocate = false; // 只移动一次地图
                    LatLng ll = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                    baiduMap.animateMapStatus(update);
                }
            }
        };
        arguments = bundle;
        activity = (Activity) this.context;
    }

    /**
     * Station position after conversion, in [longitude, latitude] order as read at the marker
     * step.
     */
    private double[] bd09Coord;
    Bundle arguments;
    Activity activity;

    /**
     * Permission goes through BaseActivity.checkAndLoad, so the context must be a BaseActivity. A
     * denial does nothing, which leaves no fix and no marker.
     */
    private void startLocation() {
        BaseActivity baseActivity = (BaseActivity) context;
        // 获取定位权限
        baseActivity.checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Captured before the client is created, so the listener is registered only once.
                final boolean newClient = locationClient == null;
                if (locationClient == null)
                    locationClient = new LocationClient(context);

                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位精度高，而不是节能
                option.setOpenGps(true); //是否打开GPS
                option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度
                option.setProdName("LocationDw");
                // Options are reapplied and the client restarted on each grant, including from the
                // relocation button.
                locationClient.setLocOption(option);
                locationClient.start();
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(final BDLocation location) {
                        // Only GPS, network or offline fix types count. Every other type shows a
                        // toast, and both branches stop the client, so each start yields one
                        // handled fix.
                        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            lastLongitude = location.getLongitude();
                            lastLatitude = location.getLatitude();

                            String stationName = arguments.getString("stationname");
                            String stationId = arguments.getString("stationid");
                            String lon = arguments.getString("lon");
                            String lat = arguments.getString("lat");
                            // Parsing throws if the Bundle lacks lon or lat or holds non-numeric
                            // text.
                            Double dlon = Double.parseDouble(lon);
                            Double dlat = Double.parseDouble(lat);
                            bd09Coord = CoordTransform.wgs84ToBd09(dlon, dlat);
                            Double pLon = bd09Coord[0];
                            Double pLat = bd09Coord[1];
                            // The converted array is [lon, lat], while moveMapTo takes latitude
                            // first, hence the swapped order here.
                            moveMapTo(pLat, pLon);

                            MyLocationData locData = new MyLocationData.Builder()
                                    // 设置定位数据
                                    .accuracy(location.getRadius()).direction(0)
                                    .latitude(lastLatitude)	// 定位数据的纬度
                                    .longitude(lastLongitude)	// 定位数据的经度
                                    .build();

                            baiduMap.setMyLocationData(locData);


                            if (firstLocate) {
                                firstLocate = false; // 只移动一次地图
                                LatLng ll = new LatLng(pLat, pLon);
                                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                                baiduMap.animateMapStatus(update);
                            }
                            // The marker icon is rendered from the ImageView of an inflated
                            // layout. Each usable fix adds another marker overlay, and none are
                            // removed.
                            View first = LayoutInflater.from(context).
                                    inflate(R.layout.layout_station_marker, null);
                            ImageView imageView = ViewFinder.find(first, R.id.marker_iv);
                            List<OverlayOptions> options = new ArrayList<>();
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromView(imageView);
                            //定义Maker坐标点
                            LatLng point = new LatLng(pLat, pLon);
                            //构建MarkerOption，用于在地图上添加Marker
                            Bundle bd = new Bundle();
                            // The marker's extra info carries the name, but the click listener
                            // reads the station fields from arguments instead.
                            bd.putString("name", stationName);
                            bd.putString("desc", "\u63cf\u8ff0\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                            OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bd);
                            options.add(option);
                            //在地图上添加Marker，并显示
                            baiduMap.addOverlays(options);


                            // Stopping after one fix keeps location one-shot; the relocation
                            // button starts it again.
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
     * startLocation runs before baiduMap is assigned, so its callbacks rely on the fix arriving
     * after the configuration below.
     */
    private void initMap() {
        mapView = ViewFinder.find(rootView, R.id.bmapView);
        startLocation();

        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//地图类型：普通地图
        baiduMap.setMyLocationEnabled(true); // 开启定位图层
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                locationMode, true, null));
        // 设置标注点击事件
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Any marker tap opens the dialog for the station in arguments and re-centres on the
            // tapped marker; returning true consumes the tap.
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                String stationName = arguments.getString("stationname");
                String stationId = arguments.getString("stationid");
                String lon = arguments.getString("lon");
                String lat = arguments.getString("lat");
                showCorrectionDialog(stationName, stationId, lon, lat);
                LatLng latLng = marker.getPosition();
                moveMapTo(latLng.latitude, latLng.longitude);
                return true;
            }
        });
        // 重新定位按钮
        ImageView relocation = ViewFinder.find(rootView, R.id.relocation_iv);
        relocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                startLocation();
            }
        });
    }


    public View createView() {
        // The SDK is initialised before inflation, because the layout contains the MapView.
        SDKInitializer.initialize(context.getApplicationContext()); // 初始化百度地图
        rootView = LayoutInflater.from(context).inflate(R.layout.view_station_map, null);
        initMap();
        return rootView;
    }

    /**
     * Converted device position last sent, in [longitude, latitude] order.
     */
    private double[] wgs84Coord;

    private void showCorrectionDialog(final String stationName, final String stationId, final String lon, final String lat) {
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // With the dialog not cancelable, it closes only through the confirm or cancel handlers.
        dialog.setCancelable(false);//点击外部不可dismiss
        Window window = dialog.getWindow();
        // show() runs before setContentView so the dialog window exists when the custom layout
        // replaces its content.
        dialog.show();
        window.setContentView(R.layout.dialog_station_to_correct);
        TextView questionTv = window.findViewById(R.id.question_tv);
        TextView nameTv = window.findViewById(R.id.name_tv);
        TextView lonTv = window.findViewById(R.id.lon_tv);
        TextView latTv = window.findViewById(R.id.lat_tv);

        TextView confirmTv = window.findViewById(R.id.confirm_tv);
        TextView cancelTv = window.findViewById(R.id.cancel_tv);
        nameTv.setText(stationName);
        lonTv.setText(lon);
        latTv.setText(lat);
        questionTv.setText("是否确认矫正坐标？");
        confirmTv.setText("确认");
        confirmTv.setBackgroundResource(R.drawable.bg_corner_blue);
        confirmTv.setClickable(true);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Sends the device's last fix, not the marker position; before any fix, both
                // values are 0.
                wgs84Coord = CoordTransform.bd09ToWgs84(lastLongitude, lastLatitude);
                updateResourceInfo(stationName, stationId, wgs84Coord[0], wgs84Coord[1]);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The body is a form-style string built by concatenation. The reply's "param" field is
     * decrypted and parsed again, and its code "0" means success.
     */
    private void updateResourceInfo(String stationName, String stationId, double lon, double lat) {
        LoadingDialog.showLoadingDialog(context, "正在矫正数据...");
        ApiRequest.postEncrypted(CommonUtils.assessmentAltUrl, "cmd="
                + "updateresourceinfo"
                + "&usercode=" + preferenceHelper.getString(CommonUtils.phoneNumberKey)
                + "&stationid=" + stationId
                + "&lon=" + lon
                + "&lat=" + lat,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        LoadingDialog.dismissLoading();
                        try {
                            // The failure is sorted by its cause into timeout, connection failure
                            // or any other failure, and each gets a different toast.
                            if (t.getCause() instanceof ConnectTimeoutException) {
                                Toast.makeText(context, "请求超时！", Toast.LENGTH_LONG).show();
                            } else if (t.getCause() instanceof ConnectException) {
                                Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "数据请求失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        LoadingDialog.dismissLoading();
                        JSONObject resultObj = new JSONObject(result);
                        String decryptValue = DesCipher.getInstance().decrypt(resultObj.getString("param"));
                        JSONObject realResponseValue = new JSONObject(decryptValue);
                        String status = realResponseValue.getString("code");
                        if ("0".equals(status)) {
                            Toast.makeText(context, "数据矫正成功！", Toast.LENGTH_LONG).show();
                        } else if (CommonUtils.redirectOnAuthError(context, resultObj.optString("code")))
                            Toast.makeText(context, "数据矫正失败，请稍后再试！", Toast.LENGTH_LONG).show();
                    }
                });

    }

    public void onEvent(ContextPresenterB contextPresenterB) {

    }

    /**
     * Takes latitude first and jumps without animation to zoom level 15 at that point.
     */
    private void moveMapTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }
}
