/*
 * Runs an automatic check-in screen that walks a plan's inspection points by the device's
 * location. createView inflates the layout, and initViews wires the widgets, asks the presenter
 * for the unvisited points and the valid range, then starts location updates. Presenter callbacks
 * store their results in fields and post numbered messages to the handler, which shows toasts,
 * submits a point or refreshes the list. While sampling, checkNextPoint picks a point in range,
 * message 4 submits it, and onDotSaveResponse marks it done and posts message 5, which searches
 * again. setPresenter must be called before createView, because initViews already uses the
 * presenter.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureNodoObj;
import com.belnolio.view.ClearEditText;
import app.callback.LocalDangerSubmitView;
import app.presenter.RequestPresenter3;
import okhttp3.Response;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 巡检点自动打卡视图
 */

public class PressureNodeCheckView extends BaseMessageView implements
        LocalDangerSubmitView, View.OnClickListener {

    /**
     * Inflated in createView; every findView lookup in initViews resolves against it.
     */
    private View rootView;
    private ImageView backIcon;
    private Activity activity;
    /**
     * Overwritten by each JSON response; message 1 shows it as a toast when status is not "0".
     */
    private String msg;
    private String status;

    /**
     * Read from the bundle key "planid" and sent with the point fetch and with every submission.
     */
    private String planId;
    private TextView planIdText;
    private TextView locationText;
    private TextView pointsPrompt;
    private ListView pointListView;

    private LinearLayout expandToggle;
    private ImageView expandIcon;
    private LinearLayout settingsPanel;
    private View panelDivider;
    private TextView startButton;
    private ClearEditText intervalInput;

    private RequestPresenter3 presenter;

    private boolean expanded = false;
    /**
     * True between startSampling and stopSampling; checkNextPoint schedules the next submission
     * only while it is set.
     */
    private boolean sampling = false;
    // 定位相关
    private LocationClient locationClient;
    /**
     * Longitude and latitude hold WGS-84 values converted from the bd09ll fixes, and stay 0 until
     * the first accepted fix.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Server-supplied range kept as a string; checkNextPoint parses it with Integer.parseInt on
     * every use, and it stays "0" until onDistanceResponse succeeds.
     */
    private String distance = "0";// 采样范围距离

    /**
     * The entered seconds times 1000, with a floor of 3000.
     */
    private int intervalMillis;

    /**
     * Replaced as a whole by onPointsResponse; points are marked successful in place, not removed.
     */
    private ArrayList<HightPressureNodoObj.Data> pointList = new ArrayList<>();// 所有的点
    /**
     * Index into pointList chosen by checkNextPoint, then read by message 4 and by
     * onDotSaveResponse; -1 until a point is chosen.
     */
    private int currentIndex = -1;
    /**
     * The adapter is built on this same list, so appended points appear after
     * notifyDataSetChanged.
     */
    private ArrayList<com.belnolio.obj.HightPressureNodoObj.Data> checkedPoints = new ArrayList<>();// 已巡检的点
    private com.belnolio.adapter.HighPressureNodeAdapter adapter;
    /**
     * Written by the three error callbacks and read when message 2 is handled.
     */
    private Throwable lastError;
    /**
     * Message codes: 0 shows the point count, 1 the server msg, 2 the last error, 4 submits the
     * current point, and 5 refreshes the list and looks for the next point. The no-argument
     * Handler uses the looper of the thread that constructs this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ToastUtils.showToast(activity,"共有" + " " + pointList.size() + " 个巡检点");
                    break;
                case 2:
                    ToastUtils.showErrorToast(context, lastError);
                    break;
                case 4:
                    // Uses whatever currentIndex and coordinates hold when the delayed message
                    // arrives, not when it was scheduled.
                    presenter.doWork(planId, pointList.get(currentIndex).getPointid(), longitude, latitude, "", "templateid");
                    break;
                case 5:
                    // The adapter is created on the first successful submission and only notified
                    // afterwards.
                    if (adapter == null) {
                        adapter = new com.belnolio.adapter.HighPressureNodeAdapter(context, checkedPoints);
                        pointListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // This call closes the loop: each confirmed save leads straight into the
                    // search for the next point.
                    checkNextPoint();
                    break;
                case 1:
                    ToastUtils.showToast(activity,msg);
                    break;
            }
        }
    };

    public PressureNodeCheckView(Context context, Bundle bundle) {
        super(context);
        // The context passed in must be an Activity, or this cast fails.
        activity = (Activity) this.context;
        planId = bundle.getString("planid");
    }

    /**
     * 停止采集
     */
    private void stopSampling() {
        // The flag is cleared and a queued submission is dropped; checkNextPoint reads the flag
        // before scheduling the next submission.
        sampling = false;
        handler.removeMessages(4);
        startButton.setText("开始");
    }

    /**
     * 布局初始化
     */

    private void initViews() {
        planIdText = (TextView) ViewFinder.findView(rootView, R.id.plantv);
        locationText = (TextView) ViewFinder.findView(rootView, R.id.locationTv);
        pointsPrompt = (TextView) ViewFinder.findView(rootView, R.id.points_prompt);
        pointsPrompt.setOnClickListener(this);

        backIcon = (ImageView) ViewFinder.findView(rootView, R.id.back_icon);
        backIcon.setOnClickListener(this);

        pointListView = (ListView) ViewFinder.findView(rootView, R.id.point_list);

        expandToggle = (LinearLayout) ViewFinder.findView(rootView, R.id.expand_toggle);
        expandToggle.setOnClickListener(this);

        expandIcon = (ImageView) ViewFinder.findView(rootView, R.id.expand_icon);
        settingsPanel = (LinearLayout) ViewFinder.findView(rootView, R.id.settings_panel);
        panelDivider = ViewFinder.findView(rootView, R.id.panel_divider);
        startButton = (TextView) ViewFinder.findView(rootView, R.id.start_button);
        startButton.setText("开始");
        startButton.setOnClickListener(this);

        intervalInput = (ClearEditText) ViewFinder.findView(rootView, R.id.interval_input);

        // The two fetches answer through onPointsResponse and onDistanceResponse; location starts
        // right after they are requested.
        presenter.fetchUndoWork(planId);
        presenter.fetchValidParams();
        startLocation();

    }

    /**
     * 采样点判断
     */

    private void checkNextPoint() {
        // Only warns and does not return, so the scan below still runs with this range.
        if (Integer.parseInt(distance) <= 0) {
            ToastUtils.showToast(activity, "巡检范围获取失败");
        }
        boolean hasSample = false;
        // Scans in list order and keeps the first unvisited point strictly inside the range. For
        // example, with distance "50" and points at 80 m (unvisited), 30 m (visited) and 20 m
        // (unvisited), index 2 is chosen.
        for (int i = 0; i < pointList.size(); i++) {
            double lat1 = pointList.get(i).getLat();
            double lng1 = pointList.get(i).getLon();
            double dis = CommonUtils.calculateDistance(latitude, longitude, lat1, lng1);
            if (Integer.parseInt(distance) > dis && !pointList.get(i).isSuccess()) {
                hasSample = true;
                currentIndex = i;
                break;
            }
        }
        // The search also runs when not sampling, for instance after a save that arrives once
        // stopped, but then nothing is scheduled.
        if (sampling) {
            if (hasSample) {
                // The interval is the gap between one confirmed save and the next submission, not
                // a fixed period.
                handler.sendEmptyMessageDelayed(4, intervalMillis);
            } else {
                ToastUtils.showToast(activity, "有效范围内无可巡检点");
                stopSampling();
            }
        }
    }

    /**
     * 开始采集
     */
    private void startSampling() {
        String intervalStr = intervalInput.getText().toString().trim();
        if (CommonUtils.isEmptyObject(intervalStr)) {
            ToastUtils.showToast(activity, "填入间隔时间再开始！");
            return;
        }
        // Values of 1 or less are rejected; 2 and 3 pass here but are raised to 3 below. For
        // example, "2" gives 3000 ms and "10" gives 10000 ms.
        if (Integer.valueOf(intervalStr) <= 1) {
            ToastUtils.showToast(activity, "填入时间大于1秒再开始！");
            return;
        }
        sampling = true;
        startButton.setText("停止");
        int interval = Integer.valueOf(intervalStr);
        if (interval <= 3) {
            interval = 3;
        }
        intervalMillis = interval * 1000;
        // sampling was already set above, so stopping here also resets the flag and the button
        // label.
        if (pointList.size() < 1) {
            ToastUtils.showToast(activity, "无未巡检点");
            stopSampling();
        }else{
            checkNextPoint();
        }
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        locationText.setText("");
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                showMessage("定位中");
                // One client is reused across calls to startLocation.
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }

                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true); // 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setProdName("LocationDw");
                option.setIsNeedAddress(true); // 根据定位结果获取实际地址信息
                option.setAddrType("all"); // 设置位置描述（地址信息）的范围
                // A one-second scan span keeps longitude and latitude fresh for each
                // checkNextPoint search.
                option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms

                //定位参数设置
                locationClient.setLocOption(option);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        LoadingDialog.dismissLoading();
                        // Only GPS, network and offline fixes are accepted; any other type stops
                        // the client and keeps the last coordinates.
                        if (location.getLocType() == BDLocation.TypeGpsLocation
                                || location.getLocType() == BDLocation.TypeNetWorkLocation
                                || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            // The converted array is ordered longitude first, then latitude.
                            double[] wgs84 = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                            longitude = wgs84[0];
                            latitude = wgs84[1];
                            DecimalFormat df = new DecimalFormat("#.00000000");
                            locationText.setText(df.format(longitude) + " , " + df.format(latitude));
                        } else {
                            locationText.setText("定位失败,请重新定位");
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

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_pressurenode_check, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the toggle and the start button are handled here; other registered views fall
        // through.
        switch (v.getId()) {
            case R.id.expand_toggle:
                // Switches the settings panel, its divider and the arrow icon together.
                if (expanded) {
                    expanded = false;
                    settingsPanel.setVisibility(View.GONE);
                    expandIcon.setBackgroundResource(R.drawable.icon_images);
                    panelDivider.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    expandIcon.setBackgroundResource(R.drawable.icon_images_up);
                    settingsPanel.setVisibility(View.VISIBLE);
                    panelDivider.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.start_button:
                if (sampling) {
                    stopSampling();
                } else {
                    startSampling();
                }
                break;
        }
    }

    @Override
    public void onPointsError(Throwable error) {
        // Each error callback stores the throwable and posts message 2 with no delay, so the toast
        // is shown from the handler.
        lastError = error;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void onDistanceError(Throwable error) {
        lastError = error;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void onDistanceResponse(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // The body is read once as a string and parsed from that copy.
        String results = response.body().string();
        JSONObject json = new JSONObject(results);
        // getString throws JSONException when the key is absent, so a reply without data stops
        // before status is read.
        json.getString("data");
        status = json.getString("status");
        msg = json.getString("msg");
        // Status "0" marks success in every response handled here.
        if ("0".equals(status)) {
            JSONObject dataJson = new JSONObject(json.getString("data"));
            // Kept as the raw string; checkNextPoint does the numeric parse.
            distance = dataJson.getString("distance");
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    @Override
    public void onDotSaveResponse(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String results = response.body().string();
        JSONObject json = new JSONObject(results);
        json.getString("data");
        status = json.getString("status");
        msg = json.getString("msg");
        if ("0".equals(status)) {
            // The check-in time is the device's local time when the save is confirmed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = sdf.format(new Date());
            // currentIndex still points at the submitted point, because only checkNextPoint
            // changes it.
            pointList.get(currentIndex).setDotTime(format);
            // Setting success excludes this point from later searches in checkNextPoint.
            pointList.get(currentIndex).setSuccess(true);
            checkedPoints.add(pointList.get(currentIndex));
            handler.sendEmptyMessageDelayed(5, 0);
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    @Override
    public void onDotSaveError(Throwable error) {
        lastError = error;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void onPointsResponse(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String results = response.body().string();
        JSONObject json = new JSONObject(results);
        json.getString("data");
        status = json.getString("status");
        msg = json.getString("msg");
        if ("0".equals(status)) {
            // The full response is mapped onto the point model and its data list replaces the
            // current points.
            HightPressureNodoObj bean = InstanceHolder.getInstance().fromJson(results, HightPressureNodoObj.class);
            pointList.clear();
            pointList.addAll(bean.getData());
            // Message 0 reports how many points were loaded.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * Must be called before createView, since initViews calls the presenter immediately.
     */
    public void setPresenter(RequestPresenter3 presenter) {
        this.presenter = presenter;
    }
}
