/*
 * Draws inspection sites as colored markers on a map and shows the device position. The
 * constructor picks the site list from a static list chosen by parentName, and createView
 * initialises the map SDK, inflates the layout and runs initMap. initMap requests one location
 * fix, converts each site from WGS84 to map coordinates and adds a marker whose stored index opens
 * a detail dialog when tapped. The locate button requests a new fix, which centres the map and
 * then stops the client.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteTransListBean;

import java.util.ArrayList;
import java.util.List;

public class InspectSiteMapView extends BaseMessageView implements CoverView {

    View rootView;

    Activity activity;

    /**
     * 1 after a usable fix, 0 after a failed one.
     */
    private int locationStatus;
    /**
     * Kept in the client's bd09ll coordinates, with no conversion.
     */
    public double longitude;
    private double latitude;

    private MyLocationConfiguration.LocationMode locationMode;
    BaiduMap baiduMap;

    private LocationClient locationClient;

    /**
     * Static, so it is shared by every instance; each initMap overwrites it.
     */
    public static MapView mapView;

    /**
     * Shared with the list it was taken from, not a copy made here.
     */
    private List<InspectSiteTransListBean.ValueBean> siteList;


    public InspectSiteMapView(Context context, ArrayList<InspectSiteTransListBean.ValueBean> siteList, String parentName) {
        super(context);
        activity = (Activity) context;
        new EncryptedPreferences(context);
        locationClient = null;

        // Each of four parentName values picks a static list held elsewhere; any other name leaves
        // siteList null, so initMap needs one of these names.
        if ("InspectTransFragmentView".equals(parentName))
            this.siteList = InspectTransView.transItems;
        else if ("InspectTransFragmentView2".equals(parentName))
            this.siteList = InspectTransPatrolView.patrolSites;
        else if ("InspectTransFragmentView3".equals(parentName))
            this.siteList = InspectTransFragment3.patrolPoints;
        else if ("InspectAutomaticView".equals(parentName))
            this.siteList = InspectAutomaticFragment.allPoints;
    }

    //    定位
    private void startLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                // The listener is added only on first creation, so repeated locate taps reuse one
                // listener instead of stacking more.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();//实例化一个option
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();

                // Both branches stop the client, so each start gives one handled fix.
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        if ((bdLocation.getLocType() != BDLocation.TypeGpsLocation)
                                && (bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)
                                && (bdLocation.getLocType() != BDLocation.TypeOffLineLocation)) {
                            locationStatus = 0;
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        } else {
                            // These bd09ll values match the map's coordinates, so they are used
                            // directly, unlike the site coordinates, which need converting.
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                            // The camera moves to the fix first; the position dot is then set from
                            // the same fix.
                            centerMap(latitude, longitude);

                            locationStatus = 1;
                            //配置定位数据
                            MyLocationData locationData = new MyLocationData.Builder()
                                    .accuracy(bdLocation.getRadius())
                                    .direction(0) // 从圆朝上，为正北
                                    .latitude(bdLocation.getLatitude())
                                    .longitude(bdLocation.getLongitude())
                                    .build();

                            // Visible because initMap enables the location layer.
                            baiduMap.setMyLocationData(locationData);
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
     * Requests a fix before baiduMap is assigned further down; onReceiveLocation reads baiduMap
     * when the fix arrives.
     */
    private void initMap() {
        mapView = (MapView) ViewFinder.findView(rootView, R.id.map_view_coll);
        startLocation();

        // Each tag layout is inflated detached, and its image view becomes a marker bitmap through
        // fromView.
        View transView = LayoutInflater.from(context).inflate(R.layout.layout_tag_trans, null);
        View tagPatrol2 = LayoutInflater.from(context).inflate(R.layout.layout_tag_patrol2, null);
        View tagPatrol3 = LayoutInflater.from(context).inflate(R.layout.layout_tag_patrol3, null);
        View tagPatrol4 = LayoutInflater.from(context).inflate(R.layout.layout_tag_patrol4, null);
        ImageView mapTag = ViewFinder.findView(transView, R.id.iv_map_tag);
        ImageView mapPatrol2 = ViewFinder.findView(tagPatrol2, R.id.iv_map_tag);
        ImageView mapPatrol3 = ViewFinder.findView(tagPatrol3, R.id.iv_map_tag);
        ImageView mapPatrol4 = ViewFinder.findView(tagPatrol4, R.id.iv_map_tag);

        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        // COMPASS mode with direction enabled and the default icon (null).
        locationMode = MyLocationConfiguration.LocationMode.COMPASS;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));

        List<OverlayOptions> options = new ArrayList<>();
        BitmapDescriptor orange = BitmapDescriptorFactory.fromView(mapTag);
        BitmapDescriptor green = BitmapDescriptorFactory.fromView(mapPatrol2);
        BitmapDescriptor red = BitmapDescriptorFactory.fromView(mapPatrol3);
        BitmapDescriptor blue = BitmapDescriptorFactory.fromView(mapPatrol4);

        // Empty coordinate strings stay 0, so a site with no lat or lon is placed at the converted
        // origin.
        for (int i = 0; i < siteList.size(); i++) {
            double lat = 0;
            double lon = 0;
            if (!TextUtils.isEmpty(siteList.get(i).getLat()))
                lat = Double.parseDouble(siteList.get(i).getLat());
            if (!TextUtils.isEmpty(siteList.get(i).getLon()))
                lon = Double.parseDouble(siteList.get(i).getLon());
            // Takes longitude then latitude and returns them in that order, so LatLng, which wants
            // latitude first, gets index 1 then index 0.
            double doubles[] = CoordTransform.wgs84ToBd09(lon, lat);
            double laitu = doubles[0];
            double weitu = doubles[1];
            LatLng latLng = new LatLng(weitu, laitu);

            Bundle bundle = new Bundle();
            // The list index rides on the marker so the click listener can find the site again.
            bundle.putInt("position", i);

            // haschecked 0 uses orange, 1 uses green, and any other value, such as 2 or -1, uses
            // red.
            if (siteList.get(i).getHaschecked() == 0) {
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(orange)
                        .extraInfo(bundle);
                options.add(option);
            } else if (siteList.get(i).getHaschecked() == 1) {
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(green)
                        .extraInfo(bundle);
                options.add(option);
            } else {
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(red)
                        .extraInfo(bundle);
                options.add(option);
            }
        }
        // All markers are added in one batch after the loop.
        baiduMap.addOverlays(options);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                int position = bundle.getInt("position");
                InspectSiteTransListBean.ValueBean site = siteList.get(position);

                showSiteDialog(site);

                // Returning true consumes the tap, so the map does no default handling of it.
                return true;
            }
        });

        ImageView locateImg = ViewFinder.findView(rootView, R.id.iv_locate);
        locateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
    }

    public View createView() {
        // The SDK is initialised before inflating, since the layout holds a MapView, using the
        // application context.
        SDKInitializer.initialize(context.getApplicationContext());
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_inspect_site_map, null);
        initMap();
        return rootView;
    }

    private void centerMap(double latitude, double longitude) {
        LatLng local = new LatLng(latitude, longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(local).zoom(15).build());
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    private void showSiteDialog(InspectSiteTransListBean.ValueBean siteItem) {
        // The dialog is shown before its window gets the custom layout, so the dialog's own
        // content built on show does not replace it; the views are then looked up in that window.
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        // Not cancelable, so only the yes button closes it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_site_trans);

        TextView titleText = window.findViewById(R.id.tv_site_title);
        TextView textPN = window.findViewById(R.id.tv_site_pn);
        TextView textLon = window.findViewById(R.id.tv_site_longitude);
        TextView textLat = window.findViewById(R.id.tv_site_latitude);
        TextView yesButton = window.findViewById(R.id.tv_site_yes);
        TextView cancelButton = window.findViewById(R.id.tv_site_cancel);

        cancelButton.setVisibility(View.GONE);

        textPN.setText(siteItem.getPointname());
        // Raw stored strings in WGS84, not the converted marker position; concatenation turns a
        // null into "null".
        textLon.setText("" + siteItem.getLon());
        textLat.setText("" + siteItem.getLat());

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Accepts the presenter but keeps no reference to it.
     */
    public void setPresenter(ConfigPresenter presenter) {

    }

}
