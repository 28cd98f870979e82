/*
 * Runs an automatic patrol screen that tracks the device with the Baidu location client, converts
 * each BD-09 fix to WGS-84, and loads the patrol plan's points around the first fix, 500 per page,
 * through the presenter. A repeating timer sets a flag at the end of each interval, and the next
 * usable fix then checks the loaded points against the allowed error distance, commits up to 20 of
 * them, and adds the server's answers to the result list. A handler message every 10 seconds makes
 * the next fix compare grid cells and reload points when the device has moved into another cell.
 * setPresenter must run before the first fix arrives, and createView must run before any location
 * callback, because both the point loading and the status labels depend on them.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.SiteTransView;
import app.presenter.InspectSitePresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectTransListCheckActivity;
import com.belnolio.activity.MapInspectDottingActivity;
import com.belnolio.adapter.InspectPointAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CoordinateFormatter;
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
import com.belnolio.view.ClearEditText;
import com.belnolio.widget.CountDownHelper;

import java.util.ArrayList;
import java.util.List;
import com.belnolio.R;

public class InspectAutomaticFragment extends BaseMessageView implements SiteTransView, View.OnClickListener {
    /**
     * Static, so the loaded points outlive any one instance. A page-1 load clears it, showSitePage
     * appends each page, and onSiteValueSubmitted removes each point once its commit comes back.
     */
    public static ArrayList<InspectSiteTransListBean.ValueBean> allPoints = new ArrayList<>();
    /**
     * Compared with each page's size to decide whether another page follows; loadPlanPoints sends
     * the same size as the literal "500".
     */
    private static final int perPageSize = 500;
    BDLocationListener locationListener;
    View loadMoreView;
    private Activity activity;
    private TextView coordText;
    private double[] coords;
    private CountDownHelper patrolTimer;
    /**
     * Set by cancelTimer and checked on every one-second tick, so the repeating timer also stops
     * from its own tick.
     */
    private boolean timerStopped;
    private String intervalText;
    private TextView lineNameText;
    private LinearLayout toggleLayout;
    private PullToRefreshListView listView;
    private ImageView toggleIcon;
    private LinearLayout panelLayout;
    View bottomPanel;
    /**
     * 1 after the first usable fix and 0 after a failed first fix; the panel toggle opens only
     * while this is above 0.
     */
    private int locStatus;
    private String lastState;
    private ClearEditText intervalInput;
    private TextView relocateText;
    private ImageView relocateButton;
    private TextView startButton;
    private TextView mapButton;
    private TextView statusText;
    private boolean panelOpen;
    private TransWorderBean.ValueBean planInfo;
    private LocationClient locationClient;
    private CountDownTimer countDownTimer;
    private String deviceId;
    /**
     * lastLng and lastLat hold the latest WGS-84 fix and are used for heartbeats, commits and
     * distance checks; they stay 0 until the first fix.
     */
    private double lastLng;
    /**
     * originLng and originLat are the grid origin: the centre sent with every point load and the
     * reference for checkGridChange.
     */
    private double originLng;
    /**
     * Set by handler message 0 every 10 seconds and cleared by the next usable fix, which then
     * runs checkGridChange.
     */
    private boolean gridCheckPending;
    private double originLat;
    private InspectSitePresenter presenter;
    private double lastLat;
    private double currentLng;
    private InspectSiteTransListBean.ValueBean nearestPoint;
    private double currentLat;
    private boolean firstFix;
    private boolean patrolRunning;
    /**
     * False while a paged point load is running and true once it ends or fails. The other
     * presenter callbacks dismiss the loading dialog only when it is true, so they cannot close
     * the dialog of a load in progress.
     */
    private boolean loading;
    private InspectPointAdapter adapter;
    /**
     * Grid cell size passed to CoordinateFormatter. It starts at 100 and is replaced by the value
     * in each loaded page.
     */
    private int gridSize;
    /**
     * Distance limit for committing a point. checkNearbyPoints re-parses it from maxErrorText and
     * uses 800 when that text does not parse.
     */
    private Double maxError = Double.valueOf(800.0d);
    /**
     * Set when a first fix arrives while a patrol is running, so that showSitePage runs one
     * nearby-point check after the last page has loaded.
     */
    private boolean checkAfterLoad;
    private String maxErrorText;
    /**
     * One record per commit response; it is also the data the list adapter shows.
     */
    private ArrayList<InspectSiteTransListBean.ValueBean> resultList;
    private EncryptedPreferences prefs;
    /**
     * Set each time the patrol timer finishes. The next usable fix runs the nearby-point check and
     * clears it; an unusable fix leaves it set and restarts the location client.
     */
    private boolean netFallback;
    private Handler handler;
    private View rootView;

    public InspectAutomaticFragment(Context context, Bundle extras) {
        super(context);
        this.locStatus = 0;
        this.resultList = new ArrayList<>();
        this.prefs = new EncryptedPreferences(this.context);
        this.maxErrorText = "800";
        this.panelOpen = false;
        this.lastLng = 0.0d;
        this.lastLat = 0.0d;
        this.patrolRunning = false;
        new ArrayList<>();
        this.firstFix = true;
        this.gridSize = 100;
        this.netFallback = false;
        // The no-argument Handler posts to the looper of the thread that builds this object.
        // Message 0 re-arms itself every 10 seconds to mark a pending grid check; message 1 stops
        // location updates and ends that cycle.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Removing queued 0 messages before re-sending keeps exactly one cycle
                        // pending, even if message 0 was sent more than once.
                        InspectAutomaticFragment.this.handler.removeMessages(0);
                        InspectAutomaticFragment.this.gridCheckPending = true;
                        InspectAutomaticFragment.this.handler.sendEmptyMessageDelayed(0, 10000L);
                        return;
                    case 1:
                        if (InspectAutomaticFragment.this.locationClient != null) {
                            InspectAutomaticFragment.this.locationClient.unRegisterLocationListener(InspectAutomaticFragment.this.locationListener);
                            InspectAutomaticFragment.this.locationClient.stop();
                        }
                        InspectAutomaticFragment.this.handler.removeMessages(0);
                        return;
                    default:
                        return;
                }
            }
        };
        this.locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bDLocation) {
                // Only GPS, network and offline results count as a fix; any other type is treated
                // as a failure.
                if (bDLocation.getLocType() == BDLocation.TypeGpsLocation || bDLocation.getLocType() == BDLocation.TypeNetWorkLocation || bDLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    // The client is set to return bd09ll coordinates (see setupLocation), so every
                    // fix is converted here, and all stored positions and distances use WGS-84.
                    InspectAutomaticFragment.this.coords = CoordTransform.bd09ToWgs84(bDLocation.getLongitude(), bDLocation.getLatitude());
                    InspectAutomaticFragment.this.currentLng = InspectAutomaticFragment.this.coords[0];
                    InspectAutomaticFragment.this.lastLng = InspectAutomaticFragment.this.coords[0];
                    InspectAutomaticFragment.this.currentLat = InspectAutomaticFragment.this.coords[1];
                    InspectAutomaticFragment.this.lastLat = InspectAutomaticFragment.this.coords[1];
                    // The first usable fix after start or relocation becomes the grid origin. Plan
                    // points are loaded around it, and nearby points are checked once they have
                    // loaded if a patrol is already running.
                    if (InspectAutomaticFragment.this.firstFix) {
                        InspectAutomaticFragment.this.locStatus = 1;
                        InspectAutomaticFragment.this.coords = CoordTransform.bd09ToWgs84(bDLocation.getLongitude(), bDLocation.getLatitude());
                        InspectAutomaticFragment.this.originLng = InspectAutomaticFragment.this.coords[0];
                        InspectAutomaticFragment.this.originLat = InspectAutomaticFragment.this.coords[1];
                        InspectAutomaticFragment.this.firstFix = false;
                        InspectAutomaticFragment.this.loadPlanPoints("1");
                        if (InspectAutomaticFragment.this.patrolRunning) {
                            InspectAutomaticFragment.this.checkAfterLoad = true;
                        }
                        InspectAutomaticFragment.this.statusText.setText("经纬度为：");
                        InspectAutomaticFragment.this.coordText.setText(InspectAutomaticFragment.this.lastLng + "," + InspectAutomaticFragment.this.lastLat);
                        InspectAutomaticFragment.this.coordText.setSelected(true);
                    }
                    // This runs the once-per-interval patrol check, then clears the flag so that
                    // the restart block below is skipped for this usable fix.
                    if (InspectAutomaticFragment.this.netFallback) {
                        InspectAutomaticFragment.this.checkNearbyPoints();
                        InspectAutomaticFragment.this.netFallback = false;
                        if (bDLocation.getLocType() == BDLocation.TypeGpsLocation) {
                            InspectAutomaticFragment.this.statusText.setText("经纬度为");
                        } else if (bDLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                            InspectAutomaticFragment.this.statusText.setText("经纬度为：");
                        }
                        InspectAutomaticFragment.this.coordText.setText(InspectAutomaticFragment.this.lastLng + "," + InspectAutomaticFragment.this.lastLat);
                        InspectAutomaticFragment.this.coordText.setSelected(true);
                    }
                    // Grid changes are checked only on the first usable fix after the 10-second
                    // message, not on every one-second fix.
                    if (InspectAutomaticFragment.this.gridCheckPending) {
                        InspectAutomaticFragment.this.gridCheckPending = false;
                        InspectAutomaticFragment.this.checkGridChange();
                    }
                } else if (InspectAutomaticFragment.this.firstFix) {
                    InspectAutomaticFragment.this.locStatus = 0;
                    InspectAutomaticFragment.this.statusText.setText("定位失败,请重新定位");
                    InspectAutomaticFragment.this.locationClient.unRegisterLocationListener(this);
                    InspectAutomaticFragment.this.locationClient.stop();
                }
                // Reaching here with the flag still set means this interval's fix was unusable.
                // The client is stopped and restarted with fresh options, and the flag stays set,
                // so the check runs on the next usable fix.
                if (InspectAutomaticFragment.this.netFallback) {
                    ToastUtils.showToast(InspectAutomaticFragment.this.context, "GPS定位失败（确认开启定位服务）,尝试网络定位");
                    if (InspectAutomaticFragment.this.locationClient != null && InspectAutomaticFragment.this.locationClient.isStarted()) {
                        InspectAutomaticFragment.this.locationClient.unRegisterLocationListener(this);
                        InspectAutomaticFragment.this.locationClient.stop();
                    }
                    InspectAutomaticFragment.this.setupLocation();
                    InspectAutomaticFragment.this.locationClient.registerLocationListener(this);
                    InspectAutomaticFragment.this.locationClient.start();
                }
            }
        };
        this.activity = (Activity) context;
        this.planInfo = (TransWorderBean.ValueBean) extras.get("TransWorderBean");
        this.deviceId = CommonUtils.getDeviceId(this.context);
        // With no device id available, a fixed placeholder id is sent with heartbeats and commits
        // instead.
        if (CommonUtils.isEmptyObject(this.deviceId)) {
            this.deviceId = "0000000001";
        }
    }

    /**
     * interval must be an integer count of seconds, and values up to 5 are raised to 5. For example,
     * "3" gives 5000 ms and "12" gives 12000 ms. Integer.valueOf throws on non-numeric text.
     */
    private void startTimer(String interval) {
        int seconds = Integer.valueOf(interval).intValue();
        if (seconds <= 5) {
            seconds = 5;
        }
        int durationMillis = seconds * 1000;
        // An existing timer is reused with its new duration. onFinish sets netFallback and
        // restarts the timer, so it keeps firing every interval until cancelTimer stops it. For
        // example, an interval of 10 arms a patrol check every 10 seconds.
        if (this.patrolTimer != null) {
            setTimerDuration(durationMillis);
        } else {
            this.patrolTimer = new CountDownHelper(durationMillis, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (InspectAutomaticFragment.this.timerStopped) {
                        InspectAutomaticFragment.this.patrolTimer.stop();
                    }
                }

                @Override
                public void onFinish() {
                    InspectAutomaticFragment.this.netFallback = true;
                    InspectAutomaticFragment.this.patrolTimer.start();
                }
            };
        }
        this.patrolTimer.start();
    }

    /**
     * Creates the client only once and resets its options before each start: high accuracy, a fix
     * every 1000 ms, GPS enabled, and BD-09 coordinates, which the listener converts.
     */
    private void setupLocation() {
        if (this.locationClient == null) {
            this.locationClient = new LocationClient(this.context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        this.locationClient.setLocOption(option);
    }

    /**
     * Needs rootView inflated by createView, a context that is a BaseActivity, and non-null plan
     * extras. Location starts only after the fine-location permission is granted; denial leaves
     * the screen without fixes.
     */
    private void initViews() {
        this.loadMoreView = ViewFinder.findView(this.rootView, 2131233322);
        this.startButton = (TextView) ViewFinder.findView(this.rootView, 2131232863);
        this.startButton.setText("开始");
        this.startButton.setOnClickListener(this);
        this.intervalInput = (ClearEditText) ViewFinder.findView(this.rootView, 2131230991);
        this.panelLayout = (LinearLayout) ViewFinder.findView(this.rootView, 2131231893);
        this.lineNameText = (TextView) ViewFinder.findView(this.rootView, 2131232980);
        this.lineNameText.setOnClickListener(this);
        this.toggleLayout = (LinearLayout) ViewFinder.findView(this.rootView, 2131231878);
        this.toggleLayout.setOnClickListener(this);
        this.toggleIcon = (ImageView) ViewFinder.findView(this.rootView, 2131231585);
        this.statusText = (TextView) ViewFinder.findView(this.rootView, R.id.location_name);
        this.mapButton = (TextView) ViewFinder.findView(this.rootView, 2131231559);
        this.mapButton.setOnClickListener(this);
        this.relocateText = (TextView) ViewFinder.findView(this.rootView, R.id.retry);
        this.relocateText.setOnClickListener(this);
        this.relocateButton = (ImageView) ViewFinder.findView(this.rootView, R.id.retry_icon);
        this.relocateButton.setOnClickListener(this);
        this.coordText = (TextView) ViewFinder.findView(this.rootView, 2131231965);
        this.bottomPanel = View.inflate(this.context, 2131427606, null);
        this.bottomPanel.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(this.bottomPanel, 2131231338)).setText("上拉加载更多");
        this.listView = (PullToRefreshListView) ViewFinder.findView(this.rootView, 2131231801);
        // Pull-to-refresh is disabled and its refresh handler is empty, so the list shows results
        // only and never triggers loading.
        this.listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        this.listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        this.listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list reports positions one higher than the resultList index, so position - 1
                // maps the row to its record.
                int index = position - 1;
                InspectSiteTransListBean.ValueBean valueBean = InspectAutomaticFragment.this.resultList.get(index);
                // Placeholder rows, added for commits with no point in range, open nothing.
                if (CommonUtils.isEmptyObject(InspectAutomaticFragment.this.resultList) || "范围内无点".equals(InspectAutomaticFragment.this.resultList.get(index).currentpointName)) {
                    return;
                }
                // The patrol timer is cancelled before the check screen opens, and nothing here
                // restarts it when the user returns.
                InspectAutomaticFragment.this.pauseTimer();
                InspectSiteTransListBean.ValueBean point = InspectAutomaticFragment.this.resultList.get(index);
                Intent intent = new Intent(InspectAutomaticFragment.this.activity, InspectTransListCheckActivity.class);
                // Copies the row's plan point into the bean that the check screen expects,
                // including the server's result id for this commit.
                InspectSiteBean.ValueBean site = new InspectSiteBean.ValueBean();
                site.setTemplateid(point.getTemplateid());
                site.setTaskCode(point.getPointid());
                site.setResname(point.getPointname());
                site.setReslat("" + point.getLat());
                site.setReslon(point.getLon());
                site.resultid = point.getResultid();
                intent.putExtra("InspectSiteBean", site);
                InspectAutomaticFragment.this.activity.startActivity(intent);
            }
        });
        this.lineNameText.setText("" + this.planInfo.getLinename());
        this.firstFix = true;
        this.coordText.setText("");
        ((BaseActivity) this.context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onDenied(List<String> list) {
            }

            @Override
            public void onGranted() {
                InspectAutomaticFragment.this.setupLocation();
                InspectAutomaticFragment.this.locationClient.registerLocationListener(InspectAutomaticFragment.this.locationListener);
                InspectAutomaticFragment.this.locationClient.start();
                // Starts the 10-second grid-check cycle together with the first location start.
                InspectAutomaticFragment.this.handler.sendEmptyMessageDelayed(0, 10000L);
            }
        });
    }

    /**
     * Reports the phone number, plan, line, device id and last WGS-84 position with each patrol
     * check.
     */
    private void sendHeartbeat() {
        this.presenter.sendHeartbeat("xgxautopatrolheartbeat", this.prefs.getString(CommonUtils.phoneNumberKey), this.planInfo.getPlanid(), this.planInfo.getLineid(), this.deviceId, this.lastLng, this.lastLat);
    }

    private void checkNearbyPoints() {
        // Empty text keeps the previous limit; unparsable text resets the limit to 800.
        if (!CommonUtils.isEmptyObject(this.maxErrorText)) {
            try {
                this.maxError = Double.valueOf(this.maxErrorText);
            } catch (Exception unused) {
                this.maxError = Double.valueOf(800.0d);
            }
        }
        // With no unvisited points loaded, a dialog asks whether to continue, and no heartbeat or
        // commit is sent.
        if (CommonUtils.isEmptyObject(allPoints)) {
            showConfirmDialog(this.activity, "当前有效巡检范围无未巡检点！ 是否继续巡检?");
            return;
        }
        sendHeartbeat();
        int committedCount = 0;
        boolean anyCommitted = false;
        for (int i = 0; i < allPoints.size(); i++) {
            InspectSiteTransListBean.ValueBean valueBean = allPoints.get(i);
            double pointLon = 0.0d;
            double pointLat = 0.0d;
            // A point whose coordinate does not parse keeps 0 for it, so its distance is measured
            // to 0 and usually exceeds the limit.
            try {
                pointLat = Double.parseDouble(valueBean.getLat());
            } catch (Exception unused2) {
            }
            try {
                pointLon = Double.parseDouble(valueBean.getLon());
            } catch (Exception unused3) {
            }
            // Distance from the last fix, in whatever unit calculateDistance returns, compared
            // directly with maxError. With a limit of 800, a point 650 away is committed with the
            // distance text "650.0".
            double distance = CommonUtils.calculateDistance(this.lastLat, this.lastLng, pointLat, pointLon);
            if (distance <= this.maxError.doubleValue()) {
                commitPatrolPoint(valueBean.getPointid(), "" + distance, valueBean);
                anyCommitted = true;
                committedCount++;
            }
            // Commits stop after 20 points per check. Committed points leave allPoints only when
            // each response arrives.
            if (committedCount >= 20) {
                break;
            }
        }
        // When nothing is in range, one empty commit still goes out; its null bean makes
        // onSiteValueSubmitted add a placeholder row.
        if (!anyCommitted) {
            commitPatrolPoint("", "", null);
        }
    }

    /**
     * The bean is passed to the presenter with the request, and onSiteValueSubmitted receives a
     * bean to match against allPoints.
     */
    private void commitPatrolPoint(String pointId, String distance, InspectSiteTransListBean.ValueBean valueBean) {
        this.presenter.submitSiteValue("xgxautopatrolcommit", this.prefs.getString(CommonUtils.phoneNumberKey), this.planInfo.getPlanid(), this.planInfo.getLineid(), pointId, this.deviceId, distance, this.lastLng, this.lastLat, valueBean);
    }

    /**
     * The flag is set before stop so that the tick handler also stops the timer.
     */
    private void cancelTimer() {
        this.timerStopped = true;
        if (this.patrolTimer != null) {
            this.patrolTimer.stop();
        }
    }

    /**
     * A zero coordinate on either side means no usable position yet, so nothing happens. Otherwise
     * points reload only when the formatted grid cells of origin and current position differ, and
     * the current position becomes the new origin.
     */
    private void checkGridChange() {
        if (this.originLng == 0.0d || this.originLat == 0.0d || this.currentLng == 0.0d || this.currentLat == 0.0d || CoordinateFormatter.formatCoordinate(this.originLng, this.originLat, this.gridSize).equals(CoordinateFormatter.formatCoordinate(this.currentLng, this.currentLat, this.gridSize))) {
            return;
        }
        this.originLng = this.currentLng;
        this.originLat = this.currentLat;
        loadPlanPoints("1");
    }

    private void startPatrol() {
        startTimer(this.intervalText);
    }

    /**
     * Inflates the layout and runs initViews, which also requests permission and starts location,
     * so this must run before any listener callback reaches the views.
     */
    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(2131427636, null);
        initViews();
        return this.rootView;
    }

    /**
     * Stopping goes through message 1, so it runs on the handler's thread and also cancels the
     * pending grid-check cycle.
     */
    public void stopLocating() {
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Page "1" starts a fresh load: it shows the dialog, marks loading as in progress, and empties
     * allPoints. Later pages only append, and each request centres on the current grid origin.
     */
    public void loadPlanPoints(String page) {
        if ("1".equals(page)) {
            this.loading = false;
            LoadingDialog.showLoadingDialog(this.context, "正在加载数据");
            allPoints.clear();
        }
        this.presenter.loadPlanPoints("xgxlinepatrolplanpointlist", this.prefs.getString(CommonUtils.phoneNumberKey), this.planInfo.getPlanid(), this.planInfo.getLineid(), page + "", "500", "1", "0", "" + this.originLng, "" + this.originLat);
    }

    /**
     * Cancels the patrol timer; countDownTimer is cancelled only if it has been set.
     */
    public void pauseTimer() {
        cancelTimer();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The map screen opens only when there are at most 3000 loaded points; above that, a
            // dialog refuses.
            case 2131231559:
                if (allPoints == null) {
                    DialogUtils.showSingleButtonDialog(this.context, "所在位置无站点！", 2, "提示", null);
                    return;
                } else if (allPoints.size() > 3000) {
                    DialogUtils.showSingleButtonDialog(this.context, "站点数量过多，无法加载！", 2, "提示", null);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("viewName", "InspectAutomaticView");
                    intent.setClass(this.context, MapInspectDottingActivity.class);
                    this.context.startActivity(intent);
                    return;
                }
            case 2131231878:
                // Closing the panel also cancels the timer without resetting patrolRunning, so the
                // start button keeps its stop label.
                if (this.panelOpen) {
                    this.panelOpen = false;
                    this.panelLayout.setVisibility(View.GONE);
                    this.toggleIcon.setBackgroundResource(R.drawable.btn_flow_default);
                    this.loadMoreView.setVisibility(View.GONE);
                    cancelTimer();
                    return;
                } else if (this.locStatus <= 0 || CommonUtils.isEmptyObject(this.coordText.getText())) {
                    ToastUtils.showToast(this.activity, "请等待定位成功！");
                    return;
                } else {
                    this.panelOpen = true;
                    this.toggleIcon.setBackgroundResource(R.drawable.btn_flow_finished);
                    this.panelLayout.setVisibility(View.VISIBLE);
                    this.loadMoreView.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.retry:
            case R.id.retry_icon:
                // Forces the next usable fix to become a new grid origin, which triggers a fresh
                // page-1 point load.
                this.firstFix = true;
                this.coordText.setText("");
                if (this.locationClient != null && this.locationClient.isStarted()) {
                    this.locationClient.unRegisterLocationListener(this.locationListener);
                    this.locationClient.stop();
                }
                setupLocation();
                this.locationClient.registerLocationListener(this.locationListener);
                this.locationClient.start();
                return;
            case 2131232863:
                // These checks run before the stop branch, so stopping also needs a valid interval
                // in the input. Integer.valueOf throws on non-numeric text. Values 3 to 5 pass
                // here and startTimer raises them to 5 seconds.
                this.intervalText = this.intervalInput.getText().toString().trim();
                if (CommonUtils.isEmptyObject(this.intervalText)) {
                    ToastUtils.showToast(this.activity, "填入间隔时间再开始！");
                    return;
                } else if (Integer.valueOf(this.intervalText).intValue() <= 2) {
                    ToastUtils.showToast(this.activity, "填入时间大于2秒再开始！");
                    return;
                } else if (this.patrolRunning) {
                    this.patrolRunning = false;
                    cancelTimer();
                    this.startButton.setText("开始");
                    return;
                } else {
                    this.patrolRunning = true;
                    this.timerStopped = false;
                    this.startButton.setText("停止");
                    startPatrol();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Like most result callbacks below, this only dismisses the dialog when no paged load is
     * running and makes no other change.
     */
    @Override
    public void showNearbySites(String str) {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void showNearbySitesByArea(String str) {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onPointSubmitFailed() {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * The only failure callback that tells the user; the point stays in allPoints, so a later
     * check can commit it again.
     */
    @Override
    public void onSiteValueSubmitFailed() {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
        ToastUtils.showToast(this.activity, "打点提交失败，请重试");
    }

    @Override
    public void onNearbySitesError() {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * Ends any load state and its dialog without a check.
     */
    @Override
    public void clearTrans() {
        LoadingDialog.dismissLoading();
        this.loading = true;
    }

    @Override
    public void onNearbySitesByAreaError() {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * A failed page ends the load and keeps whatever pages already arrived in allPoints.
     */
    @Override
    public void onSitePageError() {
        LoadingDialog.dismissLoading();
        this.loading = true;
    }

    @Override
    public void onPointSubmitted(String str) {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onRequestFailed(Object obj) {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * onConfirm stops the patrol the way the start button's stop branch does and sets lastState to
     * "0"; onCancel leaves the patrol running.
     */
    public void showConfirmDialog(Context context, String message) {
        DialogUtils.showCancelConfirmDialog(context, message, 5, "提示", "停止", "继续", new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                InspectAutomaticFragment.this.patrolRunning = false;
                InspectAutomaticFragment.this.startButton.setText("开始");
                InspectAutomaticFragment.this.timerStopped = true;
                InspectAutomaticFragment.this.cancelTimer();
                InspectAutomaticFragment.this.lastState = "0";
            }
        });
    }

    /**
     * Must be set before the first location fix, because that fix calls loadPlanPoints, which uses
     * the presenter.
     */
    public void setPresenter(InspectSitePresenter inspectSitePresenter) {
        this.presenter = inspectSitePresenter;
    }

    @Override
    public void showSitePage(String json, String patrolType, String page) {
        // page is the page just received. A full page of 500 requests the next one, and a shorter
        // page ends the load. For example, 1200 points arrive as 500, 500 and 200, and loading
        // stops after page 3. A total that is an exact multiple of 500 ends with one extra
        // request.
        try {
            InspectSiteTransListBean inspectSiteTransListBean = InstanceHolder.getInstance().parseBean(json, InspectSiteTransListBean.class);
            // The limit and grid size are refreshed from every page. A gridSize that does not
            // parse throws before addAll, so that page's points are dropped and the catch block
            // ends the load.
            this.maxErrorText = inspectSiteTransListBean.getMaximumerror();
            this.gridSize = Integer.parseInt(inspectSiteTransListBean.getGridSize());
            allPoints.addAll(inspectSiteTransListBean.getValue());
            if (inspectSiteTransListBean.getValue() != null && inspectSiteTransListBean.getValue().size() == perPageSize) {
                loadPlanPoints(String.valueOf(Integer.valueOf(page).intValue() + 1));
                return;
            }
            LoadingDialog.dismissLoading();
            this.loading = true;
            ToastUtils.showToast(this.activity, "当前网格有" + allPoints.size() + "个巡检点！");
            // Runs the deferred check only after the last page, so it sees every loaded point.
            if (this.checkAfterLoad) {
                this.checkAfterLoad = false;
                checkNearbyPoints();
            }
        } catch (Exception unused) {
            LoadingDialog.dismissLoading();
            this.loading = true;
            Toast.makeText(this.context, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSiteValueSubmitted(String json, InspectSiteTransListBean.ValueBean valueBean) {
        if (this.loading) {
            LoadingDialog.dismissLoading();
        }
        // A null bean, or one no longer in allPoints by its equals, adds a placeholder row.
        // Otherwise the point is recorded and removed, so later checks do not commit it again.
        if (valueBean == null || !allPoints.contains(valueBean)) {
            addResultRecord(null);
            return;
        }
        addResultRecord(valueBean);
        if (allPoints.contains(valueBean)) {
            allPoints.remove(valueBean);
        }
    }

    /**
     * A non-empty bean becomes the record itself, stamped with the time and its own name and
     * coordinates. When isEmptyObject reports it empty, a fresh bean gets the placeholder name.
     * The adapter is created on the first record and refreshed with the whole list afterwards.
     */
    private void addResultRecord(InspectSiteTransListBean.ValueBean valueBean) {
        InspectSiteTransListBean.ValueBean record = CommonUtils.isEmptyObject(valueBean) ? new InspectSiteTransListBean.ValueBean() : valueBean;
        record.currentTime = CommonUtils.getCurrentTimeString();
        if (!CommonUtils.isEmptyObject(valueBean)) {
            this.nearestPoint = valueBean;
            record.currentpointName = valueBean.getPointname();
            record.currentLat = valueBean.getLat();
            record.currentLon = valueBean.getLon();
        } else {
            this.nearestPoint = null;
            record.currentpointName = "范围内无点";
        }
        this.resultList.add(record);
        if (this.adapter == null) {
            this.adapter = new InspectPointAdapter<>(this.context, this.resultList);
            this.listView.setAdapter(this.adapter);
            return;
        }
        this.adapter.setItems(this.resultList);
    }

    /**
     * Only changes the duration of the existing timer; startTimer restarts it right after.
     */
    private void setTimerDuration(int durationMillis) {
        this.patrolTimer.setDurationMillis(durationMillis);
    }
}
