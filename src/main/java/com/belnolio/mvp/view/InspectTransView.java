/*
 * Shows a patrol plan's checkpoints, locates the device and submits a position check for a tapped
 * point. locate takes one Baidu fix, converts it to WGS84, sends a heartbeat and, on the first fix
 * after each locate call, reloads the list, which loadList and showSitePage fill in chained pages
 * of 500 into the static transItems. Taps are refused until a fix exists; mode "0" opens the check
 * screen for unpatrolled points, other modes compare distance with the allowed error and submit a
 * checkpoint, then the car. dataReady gates most callbacks' dismissal of the loading dialog.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.SiteTransView;
import app.presenter.InspectSitePresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectTransListCheckActivity;
import com.belnolio.activity.MapInspectCacheActivity;
import com.belnolio.activity.MapInspectDottingActivity;
import com.belnolio.adapter.InspectSiteAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteTransListBean;
import com.belnolio.obj.TransWorderBean;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/*
 *  巡视点列表：定位、筛选与打点
 */
public class InspectTransView extends BaseMessageView implements SiteTransView, View.OnClickListener {


    /**
     * Static, so its rows outlive this view and are shared by every instance; page 1 of loadList
     * clears it, showSitePage appends each page, and the adapter, tap handler and map button read
     * it.
     */
    public static ArrayList<InspectSiteTransListBean.ValueBean> transItems = new ArrayList<>();
    private LinearLayout filterLayout;
    private ImageView toggleIcon;
    private TextView locationText;
    private RelativeLayout scanLayout;
    private TextView carNumberText;
    private TextView relocateText;
    private ImageView relocateIcon;
    private TextView coordsText;
    private TextView mapButton;
    private RelativeLayout cacheLayout;
    private PullToRefreshListView listView;
    private InspectSitePresenter presenter;
    View footerView;
    private TransWorderBean.ValueBean planBean;

    private String imei;
    private String carId;
    private String carNumber;
    /**
     * "0" sends unpatrolled points to the check screen on tap; any other value runs the distance
     * check and submits a checkpoint. It is also sent to the server as the list type.
     */
    private String patrolMode = "1";
    //筛选开关，在"0"和"1"之间切换
    private String filterState = "0";
    /**
     * Source of the phone number read for every request.
     */
    private EncryptedPreferences requestParams = new EncryptedPreferences(context);
    /**
     * Raw bd09ll fix as reported by the location client.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * WGS84 form of the fix; this pair is what requests and the distance check use, and it stays
     * 0,0 until the first successful fix.
     */
    private double convertedLongitude = 0;
    private double convertedLatitude = 0;
    /**
     * Allowed error for the current tap, parsed from maximumError or falling back to
     * defaultDistance.
     */
    private double allowedRange;
    /**
     * Set to 1 after a successful fix and 0 after a failed one; taps are refused while it is below
     * 1.
     */
    private int locStatus = 0;
    private String resultId;
    private InspectSiteTransListBean.ValueBean selectedItem;
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    /**
     * "1" when the last tapped point was out of range, "0" otherwise; sent along with the
     * checkpoint.
     */
    private String rangeFlag = "0";
    /**
     * Point id of the last tapped point in a non-"0" mode, read by submitCheckpoint, including
     * when the user submits from the range dialog.
     */
    private String pointId = "";
    /**
     * True from each locate call until a fix succeeds; only that first fix reloads the list and
     * shows the coordinates.
     */
    private boolean firstLocate = true;
    /**
     * Used when maximumError is missing or not a number.
     */
    public static double defaultDistance = 500;
    public static double[] convertedLocation;
    /**
     * False while a page chain runs; the nearby-site, submit and request callbacks dismiss the
     * loading dialog only when it is true, so they do not close it between chained pages.
     */
    private boolean dataReady;
    private InspectSiteAdapter adapter;
    /**
     * Taken from each page response, so the last page loaded decides the allowed error.
     */
    public static String maximumError;
    private Activity activity;
    private Fragment fragment;
    private View rootView;

    /**
     * The bundle must carry a TransWorderBean.ValueBean under "TransWorderBean", whose plan and
     * line ids go into every request; context must be an Activity, and an empty device id is
     * replaced with a fixed fallback.
     */
    public InspectTransView(Context context, Bundle bundle, Fragment fragment) {
        super(context);
        activity = (Activity) context;
        this.fragment = fragment;
        planBean = (TransWorderBean.ValueBean) bundle.get("TransWorderBean");
        imei = CommonUtils.getDeviceId(context);
        if (CommonUtils.isEmptyObject(imei)) {
            imei = "0000000001";
        }
    }


    /**
     * Locating runs only after the fine-location permission is granted through the host cast to
     * BaseActivity; on denial the callback does nothing, though coordsText has already been
     * cleared. The client is created once and reused across calls.
     */
    private void locate() {
        //每次定位将此标志设置为true
        //便于在第一次定位成功后刷新一次数据
        firstLocate = true;
        coordsText.setText("");
        ((BaseActivity) context).requestPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.RequestCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }

                    @Override
                    public void onGranted() {
                        if (locationClient == null) {
                            locationClient = new LocationClient(context);
                        }
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
                        //LocationMode.Hight_Accuracy：高精度；
                        //LocationMode. Battery_Saving：低功耗；
                        //LocationMode. Device_Sensors：仅使用设备；

                        option.setOpenGps(true);//打开gps

                        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
                        option.setProdName("LocationDw");//设置产品线名称
                        locationClient.setLocOption(option);

                        locationClient.start();

                        // Removing the previous listener keeps repeated locate calls from stacking
                        // listeners, each of which would reload the list and send a heartbeat.
                        if (locationListener != null) {
                            locationClient.unRegisterLocationListener(locationListener);
                        }
                        locationClient.registerLocationListener(locationListener = new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                // Any location type other than a GPS, network or offline result
                                // counts as a failure.
                                if (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation) {
                                    // 定位失败
                                    //判断是否是第一次定位
                                    if (firstLocate) {
                                        locationText.setText("定位失败,请重新定位");
                                    }
                                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                                    //停止定位,重置定位状态
                                    locStatus = 0;
                                    // The client is stopped after every result, failed or
                                    // successful, so each locate call yields a single fix.
                                    locationClient.stop();
                                } else {
                                    //解析传入的位置数据
                                    longitude = bdLocation.getLongitude();
                                    latitude = bdLocation.getLatitude();
                                    //坐标从百度转到GPS
                                    convertedLocation = CoordTransform.bd09ToWgs84(longitude, latitude);
                                    convertedLongitude = convertedLocation[0];
                                    convertedLatitude = convertedLocation[1];
                                    //判断是否是第一次定位
                                    if (firstLocate) {
                                        //第一次定位要重新刷一次数据
                                        loadList(patrolMode, "1");
                                        locationText.setText("经纬度为：");
                                        coordsText.setText(convertedLongitude + "," + convertedLatitude);
                                        coordsText.setSelected(true);
                                        //获得数据后就不是第一次定位了
                                        firstLocate = false;
                                    }
                                    //设置定位状态
                                    locStatus = 1;
                                    // The heartbeat follows every successful fix, after locStatus
                                    // is set, using the newly converted coordinates.
                                    locationClient.stop();

                                    //发送心跳包
                                    sendHeartbeat();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Binds the header controls and the list, keeps the list hidden until a page chain finishes,
     * and starts locating at the end.
     */
    private void initViews() {
        filterLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_zone_details_inspect_filter);
        filterLayout.setOnClickListener(this);
        toggleIcon = (ImageView) ViewFinder.findView(rootView, R.id.iv_zone_details_inspect_filter_open_close);
        locationText = (TextView) ViewFinder.findView(rootView, R.id.tv_site_loc_text);
        carNumberText = (TextView) ViewFinder.findView(rootView, R.id.tv_site_car_number);
        relocateText = (TextView) ViewFinder.findView(rootView, R.id.tv_site_relocate);
        relocateText.setOnClickListener(this);
        scanLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl1_site_scan);
        scanLayout.setOnClickListener(this);
        relocateIcon = (ImageView) ViewFinder.findView(rootView, R.id.iv_site_relocate_icon);
        relocateIcon.setOnClickListener(this);
        coordsText = (TextView) ViewFinder.findView(rootView, R.id.tv_site_gps);
        mapButton = (TextView) ViewFinder.findView(rootView, R.id.tv_site_map);
        mapButton.setOnClickListener(this);
        cacheLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_site_cache);
        //隐藏离线缓存按钮
        cacheLayout.setVisibility(View.GONE);
        cacheLayout.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.listview_item_footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView textView = (TextView) ViewFinder.findView(footerView, R.id.tv_footer_height);
        textView.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.lv_site);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays disabled and the refresh listener below does nothing, since all pages load
        // in one chain.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
                //1、如果没定位到就不触发
                if (locStatus < 1) {
                    ToastUtils.showToast(context, "请先定位当前位置!");
                    return;
                }
                //2、巡视类型为"0"且未巡视时进入检查页面
                if (CommonUtils.isEmptyObject(transItems)) {
                    return;
                }
                // transItems is indexed at listPosition - 1 because the pull-to-refresh list
                // places one row before the items; e.g. tapping position 1 selects transItems[0].
                selectedItem = transItems.get(listPosition - 1);
                if ("0".equals(patrolMode) && "N".equals(selectedItem.getIspatroled())) {
                    Intent intent = new Intent(activity, InspectTransListCheckActivity.class);
                    InspectSiteBean.ValueBean info = new InspectSiteBean.ValueBean();
                    info.setTemplateid(selectedItem.getTemplateid());
                    info.setTaskCode(selectedItem.getPointid());
                    info.setResname(selectedItem.getPointname());
                    // An unparseable lat or lon is passed on to the check screen as 0.
                    double resLat = 0;
                    double resLon = 0;
                    try {
                        resLat = Double.parseDouble(selectedItem.getLat());
                    } catch (Exception e) {
                    }
                    try {
                        resLon = Double.parseDouble(selectedItem.getLon());
                    } catch (Exception e) {
                    }
                    info.setReslat(resLat + "");
                    info.setReslon(resLon + "");
                    info.resultid = selectedItem.getResultid();
                    intent.putExtra("InspectSiteBean", info);
                    // Started from the fragment with request code 666; its result reloads page 1
                    // of the list.
                    fragment.startActivityForResult(intent, 666);
                } else if (!"0".equals(patrolMode)) {
                    // These ids are read later by submitCheckpoint, possibly after the user
                    // answers the range dialog below.
                    pointId = selectedItem.getPointid();
                    resultId = selectedItem.getResultid();
                    //3、判断巡视点坐标
                    String lat = selectedItem.getLat();
                    String lon = selectedItem.getLon();
                    double dLat = 0;
                    double dLon = 0;
                    try {
                        dLat = Double.parseDouble(lat);
                    } catch (Exception e) {
                    }
                    try {
                        dLon = Double.parseDouble(lon);
                    } catch (Exception e) {
                    }
                    LatLng p1LatLng = new LatLng(dLat, dLon);
                    LatLng p2LatLng = new LatLng(latitude, longitude);

                    // Distance from the converted fix to the point's stored coordinates; a point
                    // whose coordinates fail to parse is measured against 0,0.
                    double distance = CommonUtils.calculateDistance(convertedLatitude, convertedLongitude, dLat, dLon);
                    // Example: maximumError "200" gives allowedRange 200, so the dialog appears
                    // only beyond 500; a null or non-numeric value gives 500 and a threshold of
                    // 800.
                    try {
                        allowedRange = Double.parseDouble(maximumError);
                    } catch (Exception e) {
                        allowedRange = defaultDistance;
                    }
                    //判断两个坐标之间的距离
                    //超出允许误差300米以上时提示重新定位
                    if (distance > (allowedRange + 300)) {
                        rangeFlag = "1";
                        // Cancel still submits, with rangeFlag "1"; confirm relocates and submits
                        // nothing, so the user must tap the point again.
                        DialogUtils.showLocationDialog(context,
                                "坐标距离不匹配是否重新定位？", 1, "提示", new DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                        submitCheckpoint();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        locate();
                                    }
                                });

                    } else {
                        rangeFlag = "0";
                        submitCheckpoint();
                    }
                }
            }
        });
        //启动定位
        locate();
    }

    /**
     * Sent after every successful fix with the plan and line ids, the device id and the converted
     * coordinates.
     */
    private void sendHeartbeat() {
        presenter.sendHeartbeat("xgxautopatrolheartbeat", requestParams.getString(CommonUtils.phoneNumberKey), planBean.getPlanid(), planBean.getLineid(), imei, convertedLongitude, convertedLatitude);
    }


    /**
     * Runs only after a checkpoint was accepted and only once a car has been scanned; reports the
     * tapped item's result id with the current fix.
     */
    private void submitCar() {
        //车辆打点
        if (!CommonUtils.isEmptyObject(carId)) {
            presenter.saveCars("wlbxunjianCar", requestParams.getString(CommonUtils.phoneNumberKey), selectedItem.getResultid(), planBean.getPlanid(), carId, carNumber, convertedLongitude, convertedLatitude);
        }
    }

    /**
     * Sends pointId and rangeFlag from the last tap together with the current converted fix.
     */
    private void submitCheckpoint() {
        //设备打点
        presenter.submitSiteLocation("xgxlinepatrolcheckpoint", requestParams.getString(CommonUtils.phoneNumberKey), planBean.getPlanid(), planBean.getLineid(), pointId, imei, requestParams.getString(CommonUtils.phoneNumberKey), rangeFlag, convertedLongitude, convertedLatitude);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_inspect_trans_view, null);

        initViews();
        return rootView;
    }


    /**
     * Changes only how taps are routed and which type later list loads request; it does not reload
     * the list itself.
     */
    public void setPatrolType(String type) {
        patrolMode = type;
    }


    @Override
    public void onPointSubmitted(String message) {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

        ToastUtils.showToast(context, "打点提交成功！");
        // The tapped item is updated in place and redrawn before the car submission, so a car is
        // only reported for a point whose checkpoint was accepted.
        selectedItem.setHaschecked(0);
        adapter.notifyDataSetChanged();
        //设备打点成功后开始车辆打点
        submitCar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zone_details_inspect_filter:
                // Toggles the filter value sent with each list request, swaps the icon and reloads
                // from page 1.
                if (filterState.equals("0")) {
                    filterState = "1";
                    toggleIcon.setBackgroundResource(R.drawable.icon_filter1);
                } else {
                    filterState = "0";
                    toggleIcon.setBackgroundResource(R.drawable.icon_filter2);
                }
                loadList(patrolMode, "1");
                break;
            case R.id.tv_site_relocate:
            case R.id.iv_site_relocate_icon:
                //重新定位
                locate();
                break;
            case R.id.rl1_site_scan:
                //跳转二维码界面
                Intent scanIntent = new Intent();
                scanIntent.setClass(context, MipcaActivityCapture.class);
                // Request code 302 is handled in onActivityResult, which stores the scanned car.
                fragment.startActivityForResult(scanIntent, 302);
                break;
            case R.id.tv_site_map:
                //在地图上打点
                if (transItems.size() > 0) {
                    Intent mapIntent = new Intent();
                    mapIntent.putExtra("viewName", "InspectTransFragmentView");
                    mapIntent.setClass(context, MapInspectDottingActivity.class);
                    context.startActivity(mapIntent);
                } else {
                    DialogUtils.showSingleButtonDialog(context,
                            "所在位置无站点！", 2, "提示", null);
                }
                break;
            case R.id.rl_site_cache:
                //跳转到离线缓存界面
                Intent offlineIntent = new Intent();
                offlineIntent.putExtra("valueBean", planBean);
                offlineIntent.setClass(context, MapInspectCacheActivity.class);
                context.startActivity(offlineIntent);
                break;
        }
    }

    /**
     * The response is not read here; the callback only closes the loading dialog once no page
     * chain is running.
     */
    @Override
    public void showNearbySites(String json) {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

    }

    @Override
    public void showNearbySitesByArea(String json) {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

    }

    @Override
    public void onPointSubmitFailed() {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

        ToastUtils.showToast(context, "打点提交失败！");
    }

    @Override
    public void onNearbySitesError() {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

    }

    /**
     * Marks loading finished and hides the list; transItems keeps its rows.
     */
    @Override
    public void clearTrans() {
        LoadingDialog.dismissLoading();
        dataReady = true;
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSiteValueSubmitted(String json, InspectSiteTransListBean.ValueBean item) {

    }

    @Override
    public void onNearbySitesByAreaError() {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

    }

    @Override
    public void onSiteValueSubmitFailed() {

    }

    /**
     * Ends the chain on a failed page: closes the dialog, marks data ready, empties transItems and
     * hides the list.
     */
    @Override
    public void onSitePageError() {
        LoadingDialog.dismissLoading();
        dataReady = true;
        transItems = new ArrayList<>();
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFailed(Object object) {
        if (dataReady) {
            LoadingDialog.dismissLoading();
        }

    }

    /**
     * Page "1" starts a new chain: it clears dataReady and transItems and shows the loading
     * dialog, which stays up until the chain ends; later pages only append. Each request asks for
     * up to 500 rows and carries the filter and the converted fix, which is 0,0 before the first
     * fix.
     */
    public void loadList(String patrolType, String page) {
        if ("1".equals(page)) {
            dataReady = false;
            LoadingDialog.showLoadingDialog(context, "正在加载数据");
            transItems.clear();
        }
        //每页500条

        presenter.loadPlanPoints("xgxlinepatrolplanpointlist", requestParams.getString(CommonUtils.phoneNumberKey), planBean.getPlanid(), planBean.getLineid(), page, "500", patrolType, filterState, convertedLongitude + "", convertedLatitude + "");
    }

    /**
     * A page of exactly 500 rows is appended and the next page requested, e.g. nextpage "1" leads
     * to loadList(type, "2"); a shorter page ends the chain by appending, binding a new adapter
     * over transItems, closing the dialog and setting dataReady. Any exception, such as a
     * non-numeric nextpage or a null row list on the last page, hides the list and shows a toast.
     */
    @Override
    public void showSitePage(String response, String type, String nextpage) {
        try {
            InspectSiteTransListBean valueBean = InstanceHolder.getInstance().fromJson(response, InspectSiteTransListBean.class);
            maximumError = valueBean.getMaximumerror();
            List<InspectSiteTransListBean.ValueBean> items = valueBean.getValue();
            if (items != null && items.size() == 500) {
                String tempPageSize = String.valueOf(Integer.valueOf(nextpage) + 1);
                transItems.addAll(valueBean.getValue());
                loadList(type, tempPageSize);
            } else {
                listView.setVisibility(View.VISIBLE);
                transItems.addAll(valueBean.getValue());
                adapter = new InspectSiteAdapter(context, transItems);
                listView.setAdapter(adapter);
                //取消加载数据提示
                LoadingDialog.dismissLoading();
                dataReady = true;

            }


        } catch (Exception e) {
            listView.setVisibility(View.GONE);
            LoadingDialog.dismissLoading();
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            dataReady = true;
        }

    }

    public void setPresenter(InspectSitePresenter presenter) {

        this.presenter = presenter;
    }

    /**
     * For 302 the scanned car is stored only when both "carid" and "carnumber" are non-empty, so a
     * cancelled scan keeps the previous car; 666 reloads page 1 after the check screen returns.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 302) {
            try {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    carNumberText.setText(data.getStringExtra("carnumber"));
                    carId = data.getStringExtra("carid");
                    carNumber = data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 666) {
            loadList(patrolMode, "1");
        }
    }
}
