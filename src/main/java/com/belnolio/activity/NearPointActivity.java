/*
 * Finds check resource points near the device. onCreate sets up a list with pulling turned off and
 * starts a Baidu location request. The first location callback stops the client, converts the
 * BD-09 position to WGS-84 and posts it with the user code to an encrypted endpoint. The decrypted
 * reply's features fill the list through a FeaturesAdapter. A thumbnail tap opens MainMapActivity
 * with the device position and the feature's first coordinate pair, read from the latitude and
 * longitude fields the callback sets.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.FeaturesAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.FaultReslist;
import com.belnolio.obj.Features;
import com.belnolio.obj.Geometry;
import com.belnolio.obj.InspectSiteBean;

import java.util.List;

import org.json.JSONObject;

public class NearPointActivity extends BaseActivity implements FeaturesAdapter.FeaturesClickListener{

    /**
     * Assigned in onCreate before startLocation, so the callbacks that fill it always find it set.
     */
    private PullToRefreshListView listView;

    /**
     * Created on the first startLocation call and reused after that.
     */
    private LocationClient locationClient;

    /**
     * Hold the last accepted fix in BD-09 degrees. They are set before the list is filled, so a
     * thumbnail tap always sees a real position rather than 0.0.
     */
    private double longitude;
    private double latitude;

    /**
     * Read when the activity object is constructed, before onCreate, and sent as usercode in the
     * request.
     */
    public String userCode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);

    /**
     * 定位
     */
    private void startLocation() {
        // Each path in the callback below closes this dialog: an unusable fix, a failed request or
        // any response.
        LoadingDialog.showLoadingDialog(this,"");

        if (null == locationClient){
            locationClient = new LocationClient(this);
        }
        // A new option set is built on every call and replaces whatever the reused client had
        // before.
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开gps
        locationClientOption.setOpenGps(true);
        //设置坐标类型
        locationClientOption.setCoorType("bd09ll");

        locationClientOption.setProdName("LocationDw");
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setAddrType("all");//返回的定位结果包含地址信息

        // The client would report every 1000 ms, but the listener stops it on its first callback,
        // so each start leads to one request.
        locationClientOption.setScanSpan(1000);//每1000ms请求一次定位

        locationClient.setLocOption(locationClientOption);

        locationClient.start();
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping here is what turns the periodic scan into a single fix.
                locationClient.stop();
                // Only GPS, network and offline fix types are accepted. Any other type shows a
                // toast and returns before any request is made.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                        bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                        bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                } else {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(NearPointActivity.this, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                    return;
                }

                // Index 0 of the result is read as longitude and index 1 as latitude. The fields
                // keep the BD-09 values that the map screen gets later.
                double[] wgs84 = CoordTransform.bd09ToWgs84(longitude, latitude);
                double requestLon = wgs84[0];
                double requestLat = wgs84[1];

                // Builds a form string such as usercode=U&lon=116.5&lat=39.9 by concatenating the
                // doubles.
                String params = "usercode="+userCode+"&"+"lon="+requestLon+"&"+"lat="+requestLat;
                ApiRequest.postEncrypted(CommonUtils.faultResListUrl,params, new StringCallback(){

                    @Override
                    public void onFailure(Throwable t) {
                        // Only the dialog is closed on failure; no message is shown and the list
                        // stays empty.
                        super.onFailure(t);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String body) {
                        LoadingDialog.dismissLoading();
                        try{
                            JSONObject result = new JSONObject(body);
                            // The reply carries its payload in "param", which is decrypted with
                            // the shared CipherHolder and parsed again as JSON holding code, msg
                            // and value. optString yields "" for any missing key.
                            String param = result.optString("param");
                            param = CipherHolder.getInstance().decrypt(param);
                            JSONObject jsonObject = new JSONObject(param);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            // Only code "0" counts as success; any other code falls to the check
                            // below.
                            if ("0".equals(code)){
                                String value = jsonObject.optString("value");
                                FaultReslist reslist = InstanceHolder.getInstance().fromJson(value,FaultReslist.class);
                                // A null result, null features or an empty list shows msg as a
                                // toast, with null turned to "", and leaves the list untouched.
                                if (null == reslist || null == reslist.features || reslist.features.size() < 1){
                                    ToastUtils.showToast(NearPointActivity.this,CommonUtils2.nullToEmpty(msg));
                                } else {
                                    listView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    // Ends any refreshing state, then sets the mode to DISABLED
                                    // again so pulling stays off.
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    // This activity is passed as the click listener, so row taps
                                    // arrive at onNameClick, onThumbClick and onActionClick.
                                    FeaturesAdapter adapter = new FeaturesAdapter(NearPointActivity.this,reslist.features,NearPointActivity.this);
                                    listView.setAdapter(adapter);
                                }
                            }else if (CommonUtils.redirectOnAuthError(NearPointActivity.this, code)) {
                                if (!CommonUtils2.isNullOrEmpty(msg)) {
                                    ToastUtils.showToast(NearPointActivity.this, jsonObject.optString("msg"));
                                }
                            }
                        }catch (Exception e){
                            // Decryption or parsing errors are only printed; the dialog was
                            // already closed at the top of onSuccess.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(R.layout.activity_near_point);
        //初始化控件
        initViews();
        setPageType("附近核查资源点", -1, null);

        // Looked up after setContentView, which supplies the lv_near_point view.
        listView = (PullToRefreshListView) findViewById(R.id.lv_near_point);
        // A transparent selector means tapped rows show no highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        // With pulling disabled, the list is filled only by the location request.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Started last, so the list is already configured when the callback fills it.
        startLocation();
    }

    @Override
    protected void showRightButton() {

    }


    @Override
    public void onNameClick(View v, Features item, int pos) {



    }

    /**
     * Taps with a null item, geometry or coordinates return silently, as does any geometry type
     * other than Point or LineString.
     */
    @Override
    public void onThumbClick(View v, Features item) {
        if (null == item){
            return;
        }

        Geometry geometry = item.geometry;
        if (null == geometry || null == geometry.coordinates){
            return;
        }
        // A Point holds a flat [lon, lat] list, so at least two entries are needed. For example,
        // [116.5, 39.9] sets reslon from 116.5 and reslat from 39.9.
        if ("Point".equals(item.geometry.type)){
            List coordinates = (List)item.geometry.coordinates;
            if (coordinates.size() > 1){
                InspectSiteBean.ValueBean valueBean = new InspectSiteBean.ValueBean();
                // The current position is the BD-09 fix, while the resource coordinates come
                // straight from the response to the WGS-84 request.
                valueBean.currentReslat = "" + latitude;
                valueBean.currentReslon = "" + longitude;
                valueBean.setReslon("" + coordinates.get(0));
                valueBean.setReslat("" + coordinates.get(1));
                Intent intent = new Intent(NearPointActivity.this,MainMapActivity.class);
                intent.putExtra("InspectSiteBean", valueBean);
                startActivity(intent);
            }
        } else if ("LineString".equals(item.geometry.type)){
            List coordinates = (List)item.geometry.coordinates;
            if (coordinates.size() > 0){
                InspectSiteBean.ValueBean valueBean = new InspectSiteBean.ValueBean();
                valueBean.currentReslat = "" + latitude;
                valueBean.currentReslon = "" + longitude;
                valueBean.setReslon("" + ((List) coordinates.get(0)).get(0));
                valueBean.setReslat("" + ((List) coordinates.get(0)).get(1));
                Intent intent = new Intent(NearPointActivity.this,MainMapActivity.class);
                intent.putExtra("InspectSiteBean", valueBean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActionClick(View v, Features item) {

    }

}
