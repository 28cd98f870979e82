/*
 * Drives a transport patrol screen: it gets a Baidu location fix, converts it from BD-09 to
 * WGS-84, and uses those coordinates to load the plan's patrol points in pages of 500 through
 * InspectSitePresenter into a pull-to-refresh list. Tapping a point in ordered mode opens a check
 * screen for an unpatrolled point. In free mode it measures the distance to the point and submits
 * a checkpoint, with a flag saying whether the distance went past the limit. The presenter reports
 * back through the SiteTransView callbacks, which close the loading dialog, show the list or mark
 * the point. setPresenter must be called before the first location fix arrives, and the host
 * fragment must forward onActivityResult for request codes 302 and 666.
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

import app.presenter.InspectSitePresenter;

/**
 * View half of an MVP pair that also handles its own clicks. It keeps the patrol mode, the last
 * location fix, the tapped site and the scanned car between callbacks.
 */
public class InspectTransPatrolView extends BaseMessageView implements SiteTransView, View.OnClickListener {
    View footerView;
    private View rootView;
    private PullToRefreshListView siteListView;
    private InspectSiteAdapter siteAdapter;
    private TextView carNumberText;//车辆编号
    private TextView locationText;//定位状态文字
    private RelativeLayout scanLayout;//扫码布局
    private ImageView locateIcon;//重新定位图片
    private TextView locateText;//重新定位文字
    private TextView coordinateText;//经纬度文字
    private LinearLayout siteListContainer;// 站点列表切换布局
    private ImageView toggleIcon;//切换当前页图片
    private TextView mapButton;//地图按钮
    private RelativeLayout cacheLayout;//缓存点
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private String patrolMode = "0";//0有序巡检 1自由巡检
    private String pointId = "";//巡检点id
    private String resultId;//巡检点resultId
    private InspectSiteTransListBean.ValueBean selectedSite;//列表数据对象
    /**
     * Set to false when a first-page load starts and back to true when the list is shown or the
     * load fails. Most presenter callbacks close the loading dialog only while it is true.
     */
    private boolean loading;//巡检布局是否正在加载，true为没有在加载，false为正在加载
    private String toggleState = "0";//0当前 1全部
    /**
     * Its phone-number entry is sent as the patroller identity in every request below.
     */
    private EncryptedPreferences userSession = new EncryptedPreferences(context);//用户信息
    private boolean firstLocate=true;//第一次定位
    /**
     * The raw latitude and longitude stay in BD-09, as reported by the location client. Only the
     * converted WGS-84 pair below is sent to the server and used in the distance check.
     */
    private double longitude = 0.0;//原始经度
    private double latitude = 0.0;//原始纬度
    private double convertedLongitude = 0.0;//转换后经度
    private double convertedLatitude = 0.0;//转换后纬度
    /**
     * Recomputed on every free-mode tap from maximumError, falling back to defaultAllowedDistance.
     */
    private double allowedDistance;//最大允许距离
    public static double defaultAllowedDistance = 500.0;//默认最大允许距离
    /**
     * Overwritten by each showSitePage response, and shared by all instances because it is static.
     */
    public static String maximumError;//站内最大允许距离
    private String carId;
    private String carNumber;
    /**
     * Set to 1 on a successful fix and back to 0 on a failed one. Item taps are refused while it
     * is 0.
     */
    private int locationState = 0;// 定位状态，0为失败，1为成功(成功后才可以点击巡检点)
    private String distanceCheckFlag = "0";// 距离校验状态，0：不需要比较；1：需要比较
    /**
     * Holds the bd09ToWgs84 result, with longitude at index 0 and latitude at index 1, as read
     * below.
     */
    public static double[] convertedLatLng;//转换后的经纬度
    private InspectSitePresenter presenter;
    private TransWorderBean.ValueBean transWorkBean;
    /**
     * Static, so every instance shares it. Page 1 clears it and each later page is appended.
     */
    public static ArrayList<InspectSiteTransListBean.ValueBean> patrolSites = new ArrayList<>();
    private String userCode;
    private Activity activity;
    private Fragment fragment;

    /**
     * The context is cast to Activity here, and later to BaseActivity for the permission check, so
     * it must be one. The bundle must hold a TransWorderBean under "TransWorderBean", because
     * every request reads its plan and line ids.
     */
    public InspectTransPatrolView(Context context, Bundle bundle, Fragment fragment) {
        super(context);
        activity = (Activity) context;
        this.fragment = fragment;
        transWorkBean = (TransWorderBean.ValueBean) bundle.get("TransWorderBean");
        userCode = CommonUtils.getDeviceId(context);
        // An empty device id is replaced by a fixed fallback so the requests still carry a device
        // number.
        if (CommonUtils.isEmptyObject(userCode)) userCode = "0000000001";
    }

    /**
     * Inflating also runs initViews, which starts a location request at once, so the presenter
     * must already be set by the time that fix arrives.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.app_layout_trans_fragment_inspect, null);
        initViews();
        return rootView;
    }

    /**
     * Only affects taps and loads that happen after the call; the list already shown is not
     * reloaded.
     */
    public void setPatrolMode(String patrolMode) {
        this.patrolMode = patrolMode;
    }

    /**
     * Called after a free-mode checkpoint succeeds. It relies on selectedSite having been set by
     * the tap that started the submit, marks that row and redraws the list. It then sends car
     * info, but only if a car was scanned.
     */
    @Override
    public void onPointSubmitted(String message) {
        if (loading) LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "打点提交成功！");
        selectedSite.setHaschecked(0);
        siteAdapter.notifyDataSetChanged();
        //上传小车信息
        uploadCarInfo();
    }

    private void initViews() {
        siteListContainer = (LinearLayout) ViewFinder.find(rootView, R.id.linear_bottom_diag_inspect);
        siteListContainer.setOnClickListener(this);
        toggleIcon = (ImageView) ViewFinder.find(rootView, R.id.img_toggle_inspect);
        locationText = (TextView) ViewFinder.find(rootView, R.id.tv_location_content);
        locateText = (TextView) ViewFinder.find(rootView, R.id.tv_reposition);
        locateText.setOnClickListener(this);
        scanLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_scan_diag_inspect);
        scanLayout.setOnClickListener(this);
        carNumberText = (TextView) ViewFinder.find(rootView, R.id.tv_car_number);
        locateIcon = (ImageView) ViewFinder.find(rootView, R.id.ic_reposition);
        locateIcon.setOnClickListener(this);
        coordinateText = (TextView) ViewFinder.find(rootView, R.id.tv_coordinate_content);
        mapButton = (TextView) ViewFinder.find(rootView, R.id.btn_map);
        mapButton.setOnClickListener(this);
        cacheLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_cache);
        // Hidden here, so the rl_cache click case only runs if something makes this layout visible
        // again.
        cacheLayout.setVisibility(View.GONE);
        cacheLayout.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.app_layout_pulltorefresh_footer, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(footerView, R.id.pull_to_load_text)).setText("上拉加载更多");
        siteListView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.lv_trans_patrol);
        siteListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置刷新模式为手动模式，同时需要设置监听器
        siteListView.setMode(PullToRefreshBase.Mode.DISABLED);
        siteListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        siteListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        siteListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        siteListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The list stays hidden until showSitePage has collected every page.
        siteListView.setVisibility(View.GONE);
        siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //定位成功后才可点击巡检站点
                if (locationState < 1) {
                    ToastUtils.showToast(context, "请先定位当前位置!");
                    return;
                }
                if (CommonUtils.isEmptyObject(patrolSites)) return;
                // The tap position also counts the header row that PullToRefreshListView adds, so
                // subtracting one maps it to the matching patrolSites index.
                selectedSite = patrolSites.get(position - 1);

                // patrolMode 0有序巡检 1自由巡检
                if ("0".equals(patrolMode) && "N".equals(selectedSite.getIspatroled())) {
                    Intent checkIntent = new Intent(activity, InspectTransListCheckActivity.class);
                    InspectSiteBean.ValueBean inspectSiteBean = new InspectSiteBean.ValueBean();
                    inspectSiteBean.setTemplateid(selectedSite.getTemplateid());
                    inspectSiteBean.setTaskCode(selectedSite.getPointid());
                    inspectSiteBean.setResname(selectedSite.getPointname());
                    // Parsing and re-concatenating normalises the number text, so "30.50" becomes
                    // "30.5". A value that does not parse becomes 0.0.
                    double resLat = 0;
                    double resLon = 0;
                    try {
                        resLat = Double.parseDouble(selectedSite.getLat());
                    } catch (Exception e) {
                    }
                    try {
                        resLon = Double.parseDouble(selectedSite.getLon());
                    } catch (Exception e) {
                    }
                    inspectSiteBean.setReslat("" + resLat);
                    inspectSiteBean.setReslon("" + resLon);
                    inspectSiteBean.resultid = selectedSite.getResultid();
                    checkIntent.putExtra("InspectSiteBean", inspectSiteBean);
                    // Started through the fragment so the fragment receives the result. Request
                    // code 666 makes onActivityResult reload page 1.
                    fragment.startActivityForResult(checkIntent, 666);
                } else if (!"0".equals(patrolMode)) {
                    pointId = selectedSite.getPointid();
                    resultId = selectedSite.getResultid();
                    String latString = selectedSite.getLat();
                    String lonString = selectedSite.getLon();
                    double latGd = 0;
                    double lonGd = 0;
                    try {
                        latGd = Double.parseDouble(latString);
                    } catch (Exception e) {
                    }
                    try {
                        lonGd = Double.parseDouble(lonString);
                    } catch (Exception e) {
                    }
                    LatLng nearbySiteLatLng = new LatLng(latGd, lonGd);//附近站点经纬度
                    LatLng currentLatLng = new LatLng(latitude, longitude);//当前位置经纬度
                    // Compares the converted WGS-84 position with the point's stored lat/lon. A
                    // missing or unparsable point coordinate becomes 0.0 and so gives a very large
                    // distance.
                    double distance = CommonUtils.calculateDistance(convertedLatitude, convertedLongitude, latGd, lonGd);
                    //得到最大允许距离
                    try {
                        // A null or non-numeric maximumError throws here and falls back to 500 m.
                        allowedDistance = Double.parseDouble(maximumError);
                    } catch (Exception e) {
                        allowedDistance = defaultAllowedDistance;
                    }
                    //点击站点时判断定位当前位置是否范围内
                    if (distance > allowedDistance + 300) {
                        distanceCheckFlag = "1";
                        // Confirm still submits the checkpoint, keeping flag "1". Cancel starts a
                        // new location request instead.
                        DialogUtils.showLocationDialog(context, "坐标距离不匹配是否重新定位？", 1, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                submitCheckpoint();
                            }

                            @Override
                            public void onCancel() {
                                //重新定位
                                requestLocation();
                            }
                        });
                    } else {
                        distanceCheckFlag = "0";
                        //提交打卡
                        submitCheckpoint();
                    }
                }
            }
        });
        //定位
        requestLocation();
    }

    /**
     * Asks for fine-location permission through the hosting BaseActivity and does nothing if it is
     * denied. Each grant resets firstLocate so that the next good fix reloads the list and
     * refreshes the coordinate text. One client is created and reused, and it is stopped after
     * each fix, so every call yields a single reading.
     */
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                firstLocate = true;
                coordinateText.setText("");
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                //设置使用gps
                option.setOpenGps(true);
                //设置百度坐标
                option.setCoorType("bd09ll");
                //设置产品名称
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                //开始定位
                locationClient.start();
                // Removes the previous listener before adding the new one. Without this, repeated
                // relocations would stack listeners, and each fix would load the list and send
                // heartbeats several times.
                if (locationListener != null) {
                    locationClient.unRegisterLocationListener(locationListener);
                }
                locationClient.registerLocationListener(locationListener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        //61 ： GPS定位结果，GPS定位成功。
                        //161： 网络定位结果，网络定位成功。
                        //66： 离线定位结果。
                        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            // 初始化经纬度坐标
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                            convertedLatLng = CoordTransform.bd09ToWgs84(longitude, latitude);//转换后的经纬度
                            convertedLongitude = convertedLatLng[0];//转换后经度
                            convertedLatitude = convertedLatLng[1];//转换后纬度
                            // Only the first good fix after each requestLocation reloads page 1
                            // and updates the coordinate label. Later fixes just refresh the
                            // stored coordinates.
                            if (firstLocate) {
                                //定位成功后赋值经纬度请求后台数据
                                loadSitePage(patrolMode, "1");
                                //经纬度定位提示文字
                                locationText.setText("经纬度为：");
                                coordinateText.setText(convertedLongitude + "," + convertedLatitude);
                                coordinateText.setSelected(true);
                                firstLocate = false;
                            }
                            locationState = 1;
                            //定位成功停止定位服务
                            locationClient.stop();
                            // A heartbeat is sent on every successful fix, carrying the converted
                            // coordinates.
                            uploadHeartbeat();
                        } else {
                            // The status label changes only when no fix has succeeded since the
                            // last request, so an earlier coordinate display is not overwritten.
                            if (firstLocate) {
                                locationText.setText("定位失败,请重新定位");
                            }
                            //定位失败
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationState = 0;
                            //停止定位服务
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
     * 上传心跳
     */
    private void uploadHeartbeat() {
        // Reports the patroller, plan, line, device and converted WGS-84 position to the
        // presenter.
        presenter.sendHeartbeat(
                //巡检接口标识
                "xgxautopatrolheartbeat",
                //巡检员
                userSession.getString(CommonUtils.phoneNumberKey),
                //planid
                transWorkBean.getPlanid(),
                //lineid
                transWorkBean.getLineid(),
                //设备号
                userCode,
                //经度
                convertedLongitude,
                //纬度
                convertedLatitude
        );
    }

    /**
     * 上传小车信息
     */
    private void uploadCarInfo() {
        // Car info is sent only after a scan has stored carId. It uses the resultid of the site
        // tapped last.
        if (!CommonUtils.isEmptyObject(carId)) {
            presenter.saveCars(
                    //方法标识
                    "wlbxunjianCar",
                    //当前用户
                    userSession.getString(CommonUtils.phoneNumberKey),
                    //resultid
                    selectedSite.getResultid(),
                    //planid
                    transWorkBean.getPlanid(),
                    //小车号
                    carId,
                    //车牌号
                    carNumber,
                    //经度
                    convertedLongitude,
                    //纬度
                    convertedLatitude);
        }
    }

    /**
     * 提交位置信息
     */
    private void submitCheckpoint() {
        // Uses pointId and distanceCheckFlag as left by the most recent free-mode tap. The phone
        // number fills both the patroller and the actual-user arguments.
        presenter.submitSiteLocation(
                //巡检接口标识
                "xgxlinepatrolcheckpoint",
                //巡检员
                userSession.getString(CommonUtils.phoneNumberKey),
                //planid
                transWorkBean.getPlanid(),
                //lineid
                transWorkBean.getLineid(),
                //巡检点id
                pointId,
                //设备号
                userCode,
                //实际用户
                userSession.getString(CommonUtils.phoneNumberKey),
                //距离检查标识
                distanceCheckFlag,
                //经度
                convertedLongitude,
                //纬度
                convertedLatitude);
    }

    @Override
    public void onSiteValueSubmitted(String json, InspectSiteTransListBean.ValueBean item) {

    }

    @Override
    public void onSiteValueSubmitFailed() {

    }

    @Override
    public void onClick(View v) {
        // The two relocate ids share one case, so tapping either the text or the icon starts a new
        // fix.
        switch (v.getId()) {
            case R.id.tv_reposition://重新定位
            case R.id.ic_reposition://重新定位
                requestLocation();
                break;
            case R.id.rl_scan_diag_inspect://扫码
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(context, MipcaActivityCapture.class);
                // Request code 302 is handled in onActivityResult, which reads carid and carnumber
                // from the scan result.
                fragment.startActivityForResult(openCameraIntent, 302);
                break;
            case R.id.btn_map://地图
                //没有站点时,地图按钮不启动，弹出提示
                if (patrolSites.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("viewName", "InspectTransFragmentView2");
                    intent.setClass(context, MapInspectDottingActivity.class);
                    context.startActivity(intent);
                } else {
                    DialogUtils.showSingleButtonDialog(context, "所在位置无站点！", 2, "提示", null);
                }
                break;
            case R.id.rl_cache://缓存
                Intent intent = new Intent();
                intent.putExtra("valueBean", transWorkBean);
                intent.setClass(context, MapInspectCacheActivity.class);
                context.startActivity(intent);
                break;
            // Switches between "0" (current) and "1" (all), swaps the arrow icon to match, and
            // reloads from page 1 with the new filter.
            case R.id.linear_bottom_diag_inspect://切换
                //设置切换图标
                if (toggleState.equals("0")) {
                    toggleState = "1";
                    toggleIcon.setBackgroundResource(R.drawable.toggle_up);
                } else {
                    toggleState = "0";
                    toggleIcon.setBackgroundResource(R.drawable.toggle_down);
                }
                //切换数据listview
                loadSitePage(patrolMode, "1");
                break;
        }
    }

    @Override
    public void showNearbySites(String result) {
        if (loading) LoadingDialog.dismissLoading();
    }

    @Override
    public void showNearbySitesByArea(String result) {
        if (loading) LoadingDialog.dismissLoading();
    }

    @Override
    public void onPointSubmitFailed() {
        if (loading) LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "打点提交失败！");
    }

    @Override
    public void onNearbySitesError() {
        if (loading) LoadingDialog.dismissLoading();
    }

    /**
     * Unlike most callbacks, this one closes the dialog without checking loading, hides the list
     * and marks loading finished.
     */
    @Override
    public void clearTrans() {
        LoadingDialog.dismissLoading();
        if (siteListView != null) siteListView.setVisibility(View.GONE);
        loading = true;
    }

    @Override
    public void onNearbySitesByAreaError() {
        if (loading) LoadingDialog.dismissLoading();
    }

    /**
     * Same cleanup as clearTrans: the dialog is closed and the list hidden whatever the loading
     * state.
     */
    @Override
    public void onSitePageError() {
        LoadingDialog.dismissLoading();
        if (siteListView != null) siteListView.setVisibility(View.GONE);
        loading = true;
    }

    @Override
    public void onRequestFailed(Object responseMsg) {
        if (loading) LoadingDialog.dismissLoading();
    }

    /**
     * 加载巡检站点
     *
     * @param patrolMode ：0有序巡检 1为自由巡检
     */
    public void loadSitePage(final String patrolMode, String pageIndex) {
        if ("1".equals(pageIndex)) {
            LoadingDialog.showLoadingDialog(context, "正在加载数据");
            patrolSites.clear();
            loading = false;
        }
        presenter.loadPlanPoints(
                //巡检接口标识
                "xgxlinepatrolplanpointlist",
                //巡检员
                userSession.getString(CommonUtils.phoneNumberKey),
                //planid
                transWorkBean.getPlanid(),
                //lineid
                transWorkBean.getLineid(),
                pageIndex,
                "500",//pageSize
                //0顺序 1，自由
                patrolMode,
                //0当前 1全部
                toggleState,
                ""+convertedLongitude,
                ""+convertedLatitude);
    }

    @Override
    public void showSitePage(String result, final String patrolMode, String firstIndex) {
        try {
            // maximumError is taken from every page, so the last page's value is the one the
            // distance check uses.
            InspectSiteTransListBean inspectSiteTransListBean = InstanceHolder.getInstance().fromJson(result, InspectSiteTransListBean.class);
            maximumError = inspectSiteTransListBean.getMaximumerror();
            List<InspectSiteTransListBean.ValueBean> value = inspectSiteTransListBean.getValue();
            // A full page of 500 means more may follow, so the next page is requested. For
            // example, 1200 points load as 500, then 500, then 200, and the list appears after the
            // third page. If exactly 500 exist, page 2 comes back short and ends the chain.
            if (value != null && value.size() == 500) {
                patrolSites.addAll(inspectSiteTransListBean.getValue());
                // firstIndex carries the page number as text. A non-numeric value makes
                // Integer.valueOf throw, which is handled by the catch below.
                loadSitePage(patrolMode, String.valueOf(Integer.valueOf(firstIndex) + 1));
            } else {
                siteListView.setVisibility(View.VISIBLE);
                // A null value list makes addAll throw, which ends in the data-error branch below.
                patrolSites.addAll(inspectSiteTransListBean.getValue());
                // A new adapter is built over the shared list on each complete load, so the
                // adapter and patrolSites refer to the same list.
                siteAdapter = new InspectSiteAdapter<>(context, patrolSites);
                siteListView.setAdapter(siteAdapter);
                LoadingDialog.dismissLoading();
                loading = true;
            }
        } catch (Exception e) {
            LoadingDialog.dismissLoading();
            siteListView.setVisibility(View.GONE);
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            loading = true;
        }
    }

    /**
     * Must be called before any location fix, click or load, since every request goes through it.
     */
    public void setPresenter(InspectSitePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 暴露接口回调数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫码设置小车信息
        if (requestCode == 302) {
            try {
                // Both extras must be non-empty; otherwise the previously scanned car is kept.
                if (data != null
                        && !TextUtils.isEmpty(data.getStringExtra("carid"))
                        && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    carNumberText.setText(data.getStringExtra("carnumber"));
                    carId = data.getStringExtra("carid");
                    carNumber = data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 666) {
            //重新加载页面
            loadSitePage(patrolMode, "1");
        }
    }
}
