/*
 * Runs a work-order screen that lists an order's resources. Based on the ability type the server
 * returns ("trajectory", "fence" or "checkin"), it compares the user's location with a
 * server-supplied border, work hours and resource positions. Startup is a chain of callbacks:
 * createView asks the presenter for the resource list, saveResult or showError pass replies to
 * handleOrderResponse, which sets mode and calls fetchBorder, and the border reply leads through
 * queryTrajectory or buildWorkHours to setupAdapter. setupAdapter builds the WorkHoursAdapter,
 * whose row 0 holds check-in state, and starts one of two Handler loops, reportTask or
 * locationChecker. Every location comes from requestLocation and every report goes through
 * uploadPoint, whose success updates rows in recordPoint. mode, border and receives are shared by
 * all these steps, and once the stopped flag is set it ends both loops and blocks several row
 * actions.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.belnolio.R;
import com.belnolio.activity.AnciTaskReplyActivity;
import com.belnolio.activity.AnciTaskShowActivity;
import com.belnolio.activity.MapInspectActivity;
import com.belnolio.activity.TrackTrackingPowerMapActivity;
import com.belnolio.adapter.ValueListAdapter;
import com.belnolio.adapter.WorkHoursAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.GeoUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciResourceObj;
import com.belnolio.obj.CodeMsg;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.TrajectoryBorder;
import com.belnolio.obj.TrajectoryQuery;
import com.belnolio.obj.WorkHours;
import com.belnolio.obj.pic.PicInfoCallBack;
import app.callback.ResultView;
import app.presenter.ResourceListPresenter2;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultView: saveResult and showError receive list replies. The code treats a
 * non-empty cmd as the reply to the initial list query and an empty cmd as the reply to one
 * per-resource query.
 */
public class CheckInView extends BaseMessageView  implements ResultView {
    /**
     * Java runs field initializers after super(context) returns, so context here is whatever the
     * base constructor left in place.
     */
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    /**
     * Formats distances on resource rows with two decimals and no forced leading digit, e.g.
     * 1234.5 becomes "1234.50" and 0.5 becomes ".50".
     */
    DecimalFormat df = new DecimalFormat("#.00");
    private LocationClient locationClient;// 定位服务
    /**
     * Counts per-resource replies, successful or failed, on the "传输线路" check-in path; when it
     * equals the size of resourceObj's value list, buildWorkHours runs with collectedResources.
     */
    private int completedCount;
    private AnciResourceObj resourceObj;
    /**
     * Reusable holder sent to the map screen by onSwitchMode; its coordinates list is created in
     * initViews and refilled on each switch.
     */
    private TrajectoryQuery.Value trajectoryValue;
    /**
     * Server reply from fetchBorder holding work hours, polygons, abilityId and the parm settings.
     * Many report and check paths read border.value directly, so they rely on fetchBorder having
     * succeeded first.
     */
    private TrajectoryBorder border;
    /**
     * Set to true by stop(), by the forced offline in locationChecker, or when
     * reportNearbyResources uploads nothing. Nothing in this class sets it back to false, so once
     * set, both timer loops end at their next run.
     */
    private  boolean stopped;
    /**
     * Report period in milliseconds, derived from parm.reportInterval in minutes: "5" gives
     * 5*60*1000 = 300000.
     */
    private int reportIntervalMs;
    /**
     * Rows for WorkHoursAdapter. Index 0 is a type 1 row carrying CheckInfo (check-in state,
     * location text, matchRange). It is followed by type 0 trajectory points or type 2 resource
     * rows, and code throughout reads get(0) as that header.
     */
    private List<WorkHours> receives = new ArrayList<>();
    Handler locationHandler = new Handler();
    /**
     * Fence and trajectory loop started by setupAdapter. Every 60 seconds it reads the location
     * and works out the overtime status and the inside-border state for the header row. In fence
     * mode, when parm.overRangeOffline is "true" and the overtime limit is passed, it forces the
     * user offline. It redraws only when something changed.
     */
    Runnable locationChecker  = new Runnable() {
        @Override
        public void run() {
            // Both guards end the loop for good, because the reschedule at the end of the location
            // callback is never reached.
            if (stopped)
                return;
            if (((Activity) context).isFinishing()) return;
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address, String time) {
                    adapter.getHours().get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                    int status = getOvertimeStatus(time);
                    boolean overtime = false;
                    // Status 2 means past the end of the current window plus parm.overtimeOffline
                    // minutes. The dialog's confirm finishes the host activity, and stopped makes
                    // the next scheduled run return at once.
                    if(status==2&&"fence".equals(mode)&&"true".equals(border.value.parm.overRangeOffline)){
                        stopped =true;
                        DialogUtils.showSingleButtonDialog(context,"超出围栏范围，已强制下线！", 5, null, new DialogCallback() {
                            @Override public void onConfirm() {
                                ((Activity)context).finish();
                            }
                            @Override public void onCancel() {}
                        });
                    }
                    //是否超出作业时效
                    if(status!=0){
                        // Both status 1 and status 2 count as overtime for the row display.
                        overtime= true;
                    }
                    boolean isinside = false;
                    isinside = isInsideBorder(lon,lat);
                    boolean shouldNotify= false;
                    // Only a change of state triggers notifyDataSetChanged, so an unchanged
                    // reading does not redraw the list.
                    if(adapter.getHours().get(0).info.overtime!=overtime){
                        shouldNotify  =true;
                        adapter.getHours().get(0).info.overtime =  overtime;
                    }
                    // isout stores the opposite of inside, so equality here means the stored flag
                    // is stale; e.g. inside=true with isout=true becomes isout=false.
                    if(isinside==adapter.getHours().get(0).info.isout){
                        adapter.getHours().get(0).info.isout = !isinside;
                        shouldNotify  =true;
                    }
                    if(shouldNotify){
                        adapter.notifyDataSetChanged();
                    }
                    // Posted from inside the location callback, so the next check comes 60 seconds
                    // after this reading arrives; if no reading arrives, the loop is not reposted.
                    locationHandler.postDelayed(locationChecker, 60000);
                }
            });
        }
    };
    Handler reportHandler = new Handler();
    /**
     * Periodic report loop running every reportIntervalMs. In checkin mode it uploads completion
     * for resources in range. In other modes it sends a silent status "2" point, but only between
     * check-in and check-out.
     */
    Runnable reportTask  = new Runnable() {
        @Override
        public void run() {
            if (stopped)
                return;
            if (((Activity) context).isFinishing()) return;
            // In checkin mode the next run is posted straight away, independent of the location
            // reply; the loop ends only when stopped is set, for example by reportNearbyResources
            // finding nothing to upload.
            if("checkin".equals(mode)){
                requestLocation(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String lon, String lat, String address, String time) {
                        // Both business-type branches make the same call.
                        if ("传输线路".equals(businessType)){
                            reportNearbyResources(adapter.getHours(),lat,lon,time);
                        }else {
                            reportNearbyResources(adapter.getHours(),lat,lon,time);
                        }
                    }
                });
                reportHandler.postDelayed (reportTask, reportIntervalMs);
            }else{
                // Outside checkin mode the loop keeps itself alive only while row 0 is checked in
                // and not checked out. After check-out it is not reposted, and it restarts only
                // from uploadPoint's check-in success.
                if(adapter.getHours().get(0).info.checkinstate&&!adapter.getHours().get(0).info.checkoutstate){
                    reportHandler.postDelayed (reportTask, reportIntervalMs);
                    requestLocation(new PicInfoCallBack() {
                        @Override
                        public void locationComplete(String lon, String lat, String address, String time) {
                            adapter.getHours().get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                            // dialog=false keeps background reports silent: no loading dialog and
                            // no success, exception or network-failure toast. resId is empty and
                            // index is -1 because no resource row is involved.
                            uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                                    , itemId
                                    , border.value.abilityId,lat,lon
                                    ,"2",preferences.getString(CommonUtils.phoneNumberKey),time,false,"",-1);
                        }
                    });
                }
            }
        }
    };
    /**
     * Resource list from the initial query; it is shown in the ListView, used as map sites, and
     * filled once by handleOrderResponse.
     */
    List<AnciResourceObj.ValueBean> resources = new ArrayList<>();
    private WorkHoursAdapter adapter;
    /**
     * Switches between two layouts. Collapsed shows the resource ListView with the info and
     * summary panels; expanded shows the RecyclerView of work-hour rows. expanded records which
     * one is visible.
     */
    private View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
            case R.id.nav_back: {

                    activity.finish();
                }
                break;
            case R.id.mode_toggle: {
                    // Collapsing is ignored until the list reply has set mode, and also when the
                    // view is already collapsed.
                    if(CommonUtils2.isNullOrEmpty(mode))return;
                    if(!expanded)return;
                    expanded =false;
                    statusRow.setVisibility(View.INVISIBLE);
                    typeRow.setVisibility(View.VISIBLE);
                    mapButton.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.VISIBLE);
                    resourceList.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.map_button:
            {
                // Copies each listed resource's name and coordinates into site beans for the map
                // screen; the whole list is passed in the intent as Serializable, with orderId as
                // planId.
                List<InspectSiteBean.ValueBean> inspectSiteBeanList = new ArrayList<>();
                for (int i = 0; i < resources.size(); i++) {
                    InspectSiteBean.ValueBean inspectSiteBean = new InspectSiteBean.ValueBean();
                    inspectSiteBean.setResname(resources.get(i).getName());
                    inspectSiteBean.setReslon(resources.get(i).lon);
                    inspectSiteBean.setReslat(resources.get(i).lat);
                    inspectSiteBeanList.add(inspectSiteBean);
                }
                Intent intent = new Intent();
                intent.putExtra("inspectSiteBeanList", (Serializable) inspectSiteBeanList);
                intent.putExtra("viewName","AnciResourceListView");
                intent.putExtra("planId", orderId);
                intent.setClass(context, MapInspectActivity.class);
                ((Activity)context).startActivity(intent);
            }
            break;
            case R.id.tv_name:
            {
                    // Expanding does nothing if already expanded; otherwise it hides the list
                    // panels and shows the row RecyclerView.
                    if(expanded)return;
                    expanded =true;
                    statusRow.setVisibility(View.VISIBLE);
                    typeRow.setVisibility(View.INVISIBLE);
                    mapButton.setVisibility(View.INVISIBLE);
                    infoLayout.setVisibility(View.GONE);
                    summaryLayout.setVisibility(View.GONE);
                    resourceList.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };
    private ListView resourceList;
    private View statusRow;
    private LinearLayout infoLayout;
    private LinearLayout summaryLayout;
    private RecyclerView recyclerView;
    private View rootView;
    private TextView toggleText;
    private TextView expandText;
    private View typeContainer;
    private ImageView backButton;
    private ImageView mapButton;
    private View typeRow;
    /**
     * Starts false; only the tv_name and mode_toggle clicks change it.
     */
    private boolean expanded;
    /**
     * Ability type from the list reply: "trajectory", "fence", "checkin" or something else. It
     * picks the server URLs, which loop runs, and how rows and uploads are handled. It stays null
     * until handleOrderResponse sets it.
     */
    private String mode;
    /**
     * lon, lat and address hold the last reading from requestLocation, in WGS-84 degrees. They are
     * reset to 0 and "" at the start of each request and stay that way on failure.
     */
    private double lon = 0;
    private double lat = 0;
    private String address = "";
    Bundle args;
    /**
     * Resources gathered from per-resource replies on the "传输线路" check-in path; they become the
     * type 2 rows once every reply has been counted.
     */
    List<AnciResourceObj.ValueBean> collectedResources = new ArrayList<>();
    private ResourceListPresenter2 uploader;
    private Activity activity;
    private String orderId;
    private String itemId;
    private String businessType;
    private String taskId;
    private String ticketState;
    private String orderUrl;
    /**
     * Reads the order, item, task, business type, ticket state and order URL from the bundle.
     * context must be an Activity because it is cast here and again in the click and timer code.
     */
    public CheckInView(Context context, Bundle args) {
        super(context);
        this.args = args;
        orderId = args.getString("orderid");
        itemId = args.getString("itemid");
        businessType = args.getString("businessTypeName");
        taskId = args.getString("taskid");
        ticketState = args.getString("ticketstate");
        orderUrl = args.getString("orderurl");
        activity = (Activity) this.context;
    }

    /**
     * Uploads a status point with the loading dialog, but only when a fresh reading lies inside a
     * border polygon. If the border has no geometry, the call returns with no request and no
     * message. Outside the border, only a toast is shown.
     */
    private void reportIfInside(String status) {
        if (border != null && border.value != null && border.value.geometry != null)
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address, String time) {
                    adapter.getHours().get(0).info.currlocation = "经纬度为:" + lon + "," + lat;
                    if (isInsideBorder(lon, lat)) {
                        uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                                , itemId
                                , border.value.abilityId, lat, lon, status
                                , preferences.getString(CommonUtils.phoneNumberKey), time, true, "", -1);
                    } else {
                        ToastUtils.showToast(context, "不在范围内！");
                    }

                }
            });
        ;
    }

    /**
     * Drops work-hour windows used up by a report made at time. time needs a space-separated
     * second part beginning HH:mm, and window times are HH:mm. Ended windows are removed; the
     * first window that has started but not ended is removed and the scan stops. Example at 10:30
     * with windows 08:00-09:00, 10:00-12:00 and 14:00-16:00: 630 >= 540 drops the first, 630 >=
     * 600 drops the second and breaks, and 14:00-16:00 remains.
     */
    private void removePassedHours(String time) {
        //判断是否到了作业时段时段
        String[] times1 = time.split(" ");
        String timetmp = times1[1];
        String[] t1 = timetmp.split(":");
        // Minutes since midnight, e.g. "09:45" gives 9*60+45 = 585; window start and end are
        // converted the same way below.
        int minutes1 = Integer.parseInt(t1[0]) * 60 + Integer.parseInt(t1[1]);
        //判断有没有越界
        if (border != null && border.value != null && border.value.workHours != null && border.value.workHours.size() > 0) {
            Iterator<TrajectoryBorder.WorkHours> iterator = border.value.workHours.iterator();
            while (iterator.hasNext()) {
                TrajectoryBorder.WorkHours hour = iterator.next();
                String[] times = hour.startTime.split(":");
                String[] times2 = hour.endTime.split(":");
                int minutes = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                int minutes2 = Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1]);
                //在作业时段
                // 当前时间大于作业结束时间，去除该作业时间
                if (minutes1 >= minutes2) {
                    // A window that has already ended is dropped, and the scan continues to later
                    // windows.
                    iterator.remove();
                } else if (minutes1 >= minutes) {
                    // The window now under way is dropped and the scan stops, leaving later
                    // windows for later reports; a window not yet started is skipped over.
                    iterator.remove();
                    break;
                }
            }
        }
        // After a successful report, the header's out-of-border flag is cleared and the rows are
        // redrawn.
        if(adapter.getHours().get(0).info.isout){
            adapter.getHours().get(0).info.isout  = false;
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Compares time with the end of the first window left in border.value.workHours and returns 0
     * when there are no windows or the end is not passed. Example with end 17:00 (1020) and
     * overtimeOffline "30": 17:20 (1040) gives 1, and 17:31 (1051) is above 1050 and gives 2.
     */
    private int getOvertimeStatus(String time){
        String[] times1 = time.split(" ");
        String timetmp = times1[1];
        String[] t1 = timetmp.split(":");
        int minutes1 = Integer.parseInt(t1[0]) * 60 + Integer.parseInt(t1[1]);
        // 0 未超时，1 超出作业结束时间，2 超出允许的超时时长
        if (border != null && border.value != null && border.value.workHours != null && border.value.workHours.size() > 0) {
            // Because removePassedHours deletes windows as reports use them, index 0 is whichever
            // window now comes first in the list.
            TrajectoryBorder.WorkHours hour = border.value.workHours.get(0);
            String[] times2 = hour.endTime.split(":");
            int minutes2 = Integer.parseInt(times2[0]) * 60 + Integer.parseInt(times2[1]);
            // The comparison is strictly greater, so a time equal to the end minute still returns
            // 0.
            if (minutes1 > minutes2) {
                if(minutes1>minutes2+ Integer.parseInt(border.value.parm.overtimeOffline)){
                    return  2;
                }else{
                    return 1;
                }
            }
            return 0;
        }
        return 0;
    }
    /**
     * First step of startup: after a location reading, the list query is sent with cmd
     * "xgxmeterorderreslist", so its reply reaches the non-empty-cmd branch of
     * handleOrderResponse.
     */
    private void queryResourceList() {
        requestLocation(new PicInfoCallBack() {
            @Override public void locationComplete(String lon, String lat, String address) {
                uploader.loadResourceList("xgxmeterorderreslist", preferences.getString(CommonUtils.phoneNumberKey), orderId, taskId, itemId, "",lon,lat);
            }
        });
    }

    /**
     * Binds the views and click listeners. It must run before any server reply is handled, because
     * those replies change these views' visibility and set adapters on them.
     */
    private void initViews() {
        // 找到控件
        resourceList = (ListView) ViewUtils.findView(rootView, R.id.listview);
        toggleText = (TextView) ViewUtils.findView(rootView, R.id.mode_toggle);
        typeContainer = ViewUtils.findView(rootView, R.id.type_container);
        expandText = (TextView) ViewUtils.findView(rootView, R.id.tv_name);
        typeRow = ViewUtils.findView(rootView, R.id.typeRow);
        statusRow = ViewUtils.findView(rootView, R.id.statusRow);
        backButton = (ImageView) ViewUtils.findView(rootView, R.id.nav_back);
        mapButton = (ImageView) ViewUtils.findView(rootView, R.id.map_button);
        infoLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.infolayout);
        summaryLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.layout);
        recyclerView = (RecyclerView) ViewUtils.findView(rootView, R.id.rv_collection);
        backButton.setOnClickListener(clickListener);
        mapButton.setOnClickListener(clickListener);
        toggleText.setOnClickListener(clickListener);
        expandText.setOnClickListener(clickListener);
        // 配置RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // 初始化数据
        trajectoryValue = new TrajectoryQuery.Value();
        trajectoryValue.coordinates = new ArrayList<>();
    }


    /**
     * Final startup step, called once rows are in receives. After a location reading it fills row
     * 0's location text (and, in fence mode, the outside flag) and builds the adapter with the
     * row-action listener. It then starts the loop for the mode: reportTask in checkin mode when
     * parm.reportType is "0", otherwise locationChecker at 60 seconds.
     */
    private void setupAdapter() {
        requestLocation(new PicInfoCallBack() {
            @Override public void locationComplete(String lon, String lat, String address) {
                // Uses receives rather than the adapter, because the adapter is only created
                // further down in this callback.
                receives.get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                if("fence".equals(mode)){
                    receives.get(0).info.isout = !isInsideBorder(lon,lat);
                }
                // 初始化adapter并设置点击监听
                adapter = new WorkHoursAdapter(context, receives, new WorkHoursAdapter.WorkHoursListener() {
                    // Handles status buttons from the header row. Status "2" needs a check-in
                    // without a check-out. In trajectory mode it uploads with no border test; in
                    // other modes it goes through reportIfInside, which takes a second reading.
                    // Every other status always goes through reportIfInside, so it needs border
                    // geometry and a position inside it.
                    @Override public void onStateChange(String status) {
                        if (stopped) return;
                        if("2".equals(status)){
                            if(!adapter.getHours().get(0).info.checkinstate){
                                ToastUtils.showToast(context,"请签入！");
                                return;
                            }
                            if(adapter.getHours().get(0).info.checkoutstate){
                                ToastUtils.showToast(context,"请重新签入！");
                                return;
                            }
                            requestLocation(new PicInfoCallBack() {
                                @Override
                                public void locationComplete(String lon, String lat, String address, String time) {
                                    adapter.getHours().get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                                    if ("trajectory".equals(mode)) {
                                        uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                                                , itemId
                                                , border.value.abilityId, lat, lon, status
                                                , preferences.getString(CommonUtils.phoneNumberKey), time, true, "", -1);
                                    } else {
                                        reportIfInside(status);
                                    }
                                }
                            });
                        }else{
                            reportIfInside(status);
                        }

                    }
                    // Takes a reading and, in checkin mode, recomputes the distance to every
                    // resource row from index 1. A coordinate that fails to parse counts as 0, so
                    // its distance is measured to 0,0.
                    @Override public void onRefresh() {
                        requestLocation(new PicInfoCallBack() {
                            @Override public void locationComplete(String lon, String lat, String address) {
                                if("checkin".equals(mode)){
                                    for (int i = 1; i < adapter.getHours().size(); i++) {
                                        double lat2 = 0;
                                        double lon2 = 0;
                                        try {
                                            lat2 = Double.parseDouble(adapter.getHours().get(i).valueBean.lat);
                                        } catch (Exception e) {
                                        }
                                        try {
                                            lon2 = Double.parseDouble(adapter.getHours().get(i).valueBean.lon);
                                        } catch (Exception e) {
                                        }
                                        double distance = CommonUtils.calculateDistance(Double.parseDouble(lat), Double.parseDouble(lon), lat2, lon2);
                                        // Stored as text formatted by df, e.g. 12.3 becomes
                                        // "12.30".
                                        adapter.getHours().get(i).valueBean.distance = df.format(distance);
                                    }
                                }
                                adapter.getHours().get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                                adapter.notifyDataSetChanged();
                            }
                        });
                        if(stopped){
                        }
                    }
                    // Opens the map with maptype "0", the tapped position, the recorded points and
                    // the border. Rows from index 1 onward are converted from WGS-84 to BD-09
                    // before being passed; row 0 is the header and is skipped.
                    @Override public void onSwitchMode(int position) {
                        if (stopped) return;
                        Intent intent = new Intent(context, TrackTrackingPowerMapActivity.class);
                        intent.putExtra("maptype","0");
                        intent.putExtra("position", position);
                        List<WorkHours> success = adapter.getHours();
                        // The shared holder is cleared first, so repeated taps do not pile up
                        // points.
                        trajectoryValue.coordinates.clear();
                        for (int i = 1; i < success.size(); i++) {
                            TrajectoryQuery.Coordinates point = new TrajectoryQuery.Coordinates();
                            double[] transform = CoordTransform.wgs84ToBd09(success.get(i).coordinates.lon, success.get(i).coordinates.lat);
                            point.lon = transform[0];
                            point.lat = transform[1];
                            trajectoryValue.coordinates.add(point);
                        }
                        intent.putExtra("value",trajectoryValue);
                        intent.putExtra("bordervalue",border.value);
                        context.startActivity(intent);
                    }
                    // maptype "1" opens the same map with only the border.
                    @Override public void onReset() {
                        if (stopped) return;
                        Intent intent = new Intent(context, TrackTrackingPowerMapActivity.class);
                        intent.putExtra("maptype","1");
                        intent.putExtra("bordervalue",border.value);
                        context.startActivity(intent);
                    }
                    @Override public void onResourceAction(AnciResourceObj.ValueBean item) {
                        openResourceDetail(item.getName(),item.getId(),item.getCompleteStatus());
                    }
                    // Manual completion of one resource row. Rows already complete only show a
                    // toast. Otherwise, a reading within matchRange of the resource uploads status
                    // "1" with the resource id and row position, which recordPoint then uses to
                    // mark that row complete.
                    @Override public void onResourceItemAction(AnciResourceObj.ValueBean item,int position) {
                        if("1".equals(item.getCompleteStatus())) {
                            ToastUtils.showToast(context,"已完成！");
                            return;}
                        requestLocation(new PicInfoCallBack() {
                            @Override
                            public void locationComplete(String lon, String lat, String address, String time) {
                                adapter.getHours().get(0).info.currlocation = "经纬度为:" + lon + "," + lat;
                                double lat2 = 0;
                                double lon2 = 0;
                                try {
                                    lat2 = Double.parseDouble(item.lat);
                                } catch (Exception e) {
                                }
                                try {
                                    lon2 = Double.parseDouble(item.lon);
                                } catch (Exception e) {
                                }
                                double distance = CommonUtils.calculateDistance(Double.parseDouble(lat), Double.parseDouble(lon), lat2, lon2);
                                // matchRange is compared in the units
                                // CommonUtils.calculateDistance returns; e.g. with matchRange 100,
                                // a distance of 85.2 uploads and 120 shows the out-of-range toast.
                                if (distance <= receives.get(0).info.matchRange) {
                                    if(!"1".equals(item.getCompleteStatus())){
                                    uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                                            , itemId
                                            , border.value.abilityId, lat, lon, "1"
                                            , preferences.getString(CommonUtils.phoneNumberKey), time, true, item.getId(),position);

                                }} else {
                                    ToastUtils.showToast(context, "不在范围内！");
                                }
                            }
                        });
                    }
                },mode);
                recyclerView.setAdapter(adapter);
                // In checkin mode, reportIntervalMs is set here; in other modes it is set only in
                // uploadPoint after a check-in.
                if("checkin".equals(mode)){
                    //开始定时上传
                    if("0".equals(border.value.parm.reportType)){
                        // E.g. reportInterval "10" gives 600000 ms, and the first report goes out
                        // only after one full interval.
                        reportIntervalMs = Integer.parseInt(border.value.parm.reportInterval)*60*1000;
                        reportHandler.postDelayed(reportTask, reportIntervalMs);
                    }
                }else{
                    // Fence and trajectory modes start the 60-second location check whatever the
                    // report type.
                    locationHandler.postDelayed(locationChecker, 60000);
                }
            }
        });
    }

    /**
     * Rebuilds receives for checkin mode: a type 1 header carrying matchRange, then one type 2 row
     * per site in the given order, then hands off to setupAdapter. Because receives is cleared
     * first, a second call replaces the rows instead of appending.
     */
    private void buildWorkHours(List<AnciResourceObj.ValueBean> sites) {
        receives.clear();
        WorkHours info = new WorkHours();
        info.type = 1;
        info.info = new WorkHours.CheckInfo();
        // parm.matchRange must parse as a number, or Double.parseDouble throws before any row is
        // added.
        info.info.matchRange = Double.parseDouble(border.value.parm.matchRange);
        receives.add(info);
        for (int i = 0; i < sites.size(); i++) {
            WorkHours hours = new WorkHours();
            hours.type = 2;
            hours.valueBean = sites.get(i);
            receives.add(hours);
        }
        setupAdapter();
    }
    /**
     * Tests a point against each Polygon geometry of the border and returns true on the first hit.
     * Other geometry types are ignored, and with no polygons the result is false. lon and lat must
     * parse as numbers. Border coordinates are stored as [lon, lat] pairs and are swapped into
     * LatLng(lat, lon).
     */
    private boolean isInsideBorder(String lon,String lat){
        boolean isinside = false;
        LatLng point  = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));
        List<TrajectoryBorder.Geometry> geos = border.value.geometry;
        for(int j =0;j< geos.size();j++){
            TrajectoryBorder.Geometry geo = geos.get(j);
            if("Polygon".equals(geo.type)){
                List<LatLng> boundPoints = new ArrayList<>();
                for (int i = 0; i < geo.coordinates.size(); i++) {
                    for (int k = 0; k < geo.coordinates.get(i).length; k++) {
                        boundPoints.add(new LatLng(geo.coordinates.get(i)[k][1],geo.coordinates.get(i)[k][0]));
                    }
                    // boundPoints is not reset between rings of one polygon, so the test after
                    // ring i uses the points of rings 0 through i together.
                    isinside = GeoUtils.isPointInPolygon(boundPoints,point);
                    if(isinside){
                        break;
                    }
                }
                if(isinside){
                    break;
                }
            }
        }
        return isinside;
    }
    /**
     * Lets the host end both loops and block the guarded row actions; the flag is never cleared,
     * so a stopped view stays stopped.
     */
    public void stop() {
        stopped = true;
    }
    /**
     * Inflates the layout, binds the views and starts the startup chain; the returned view is
     * filled in later as replies arrive.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.resource_list_view2, null);
        initViews();
        queryResourceList();
        return rootView;
    }
    /**
     * Loads the border for the order item from the URL for the current mode, with the trajectory
     * URL as the default. On code "0", checkin mode moves on to resource rows and other modes to
     * queryTrajectory. Any exception while parsing or in the follow-on calls made in this callback
     * shows one generic toast.
     */
    private void fetchBorder(String usercode, String orderid, String itemid) {
        LoadingDialog.showLoadingDialog(context, "");
        String url = CommonUtils.trajectoryBorderUrl;
        if("fence".equals(mode)){
            url = CommonUtils.fenceBorderUrl;
        }else if("checkin".equals(mode)){
            url = CommonUtils.checkinBorderUrl;
        }
            // The reply is JSON whose param field is decrypted with DesCipher before parsing; the
            // loading dialog opened above is dismissed on both success and failure.
            ApiRequest.postEncrypted(url, "usercode=" + usercode + "&orderId=" + orderid + "&itemId=" + itemid, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    LoadingDialog.dismissLoading();
                    try {
                        JSONObject object = new JSONObject(response);
                        String param = DesCipher.getInstance().decrypt(object.getString("param"));
                        border = InstanceHolder.getInstance().fromJson(param, TrajectoryBorder.class);
                        if ("0".equals(border.code)) {
                            if("checkin".equals(mode)){
                                //围栏内管线查询
                                if ("传输线路".equals(businessType)){
                                    // For "传输线路", one resource query is sent per listed resource,
                                    // with an empty cmd and the resource id, all using the same
                                    // reading. Their replies are counted in saveResult and
                                    // showError until buildWorkHours runs.
                                    requestLocation(new PicInfoCallBack() {
                                        @Override
                                        public void locationComplete(String lon, String lat, String address) {
                                            for (int i = 0; i < resourceObj.getValue().size(); i++) {
                                                uploader.loadResourceList("", preferences.getString(CommonUtils.phoneNumberKey), orderId, taskId, itemId, resourceObj.getValue().get(i).getId(), lon, lat);
                                            }

                                        }
                                    });
                                }else {
                                    buildWorkHours(resources);
                                }
                            }else{
                                //开始查询
                                queryTrajectory(usercode, orderid, itemid, border.value.abilityId, usercode, "");
                            }
                        } else {
                            // The message toast appears only when CommonUtils.redirectOnAuthError
                            // returns true for the code.
                            if (CommonUtils.redirectOnAuthError(context, border.code)) {
                                ToastUtils.showToast(context, border.message);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "边界查询异常！");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(context, "边界查询失败！");
                }
            });
    }


    /**
     * Opens the reply screen only for an "undo" ticket whose orderUrl is "localReply", otherwise
     * the show screen. ticketState and orderUrl must be non-null because equals is called on them.
     * Request code 101 is what handleActivityResult reacts to.
     */
    private void openResourceDetail(String name,String id,String status) {
        Intent intent;
        if(ticketState.equals("undo")&&(orderUrl.equals("localReply"))) {
                 intent= new Intent(activity, AnciTaskReplyActivity.class);
        }else{
                 intent = new Intent(activity, AnciTaskShowActivity.class);
        }
        intent.putExtra("resourcename", name);
        intent.putExtra("orderid", orderId);
        intent.putExtra("itemid", itemId);
        intent.putExtra("resid", id);
        intent.putExtra("taskid", taskId);
        intent.putExtra("completeStatus", status);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Handles decrypted list replies; the second parameter carries the cmd. An empty cmd is a
     * per-resource reply, whose values are collected until all are counted. A non-empty cmd is the
     * initial list: it sets resourceObj and mode, shows the mode label, starts fetchBorder for the
     * three known modes, and fills the resource list.
     */
    private void handleOrderResponse(String param,String failure) throws JSONException {
        if(CommonUtils2.isNullOrEmpty(failure)){
            JSONObject object = new JSONObject(param);
            if ("0".equals(object.getString("code"))) {
                AnciResourceObj store = InstanceHolder.getInstance().fromJson(param, AnciResourceObj.class);
                if (store.getValue() != null) {
                    collectedResources.addAll(store.getValue());
                }
            } else {
                if (CommonUtils.redirectOnAuthError(context, object.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
                }
            }
            // completedCount was already raised in saveResult or showError, so the last of N
            // replies makes it equal N and builds the rows once; e.g. 3 resources with one failed
            // reply still reach 3.
            if(completedCount==resourceObj.getValue().size()){
                buildWorkHours(collectedResources);
            }
        }else{
            JSONObject object = new JSONObject(param);
            if ("0".equals(object.getString("code"))) {
                AnciResourceObj store = InstanceHolder.getInstance().fromJson(param, AnciResourceObj.class);
                resourceObj = store;
                // mode is set before fetchBorder is called, because fetchBorder and every later
                // step pick URLs and behaviour from it.
                mode = store.abilityType;
                if("trajectory".equals(mode)){
                    typeContainer.setVisibility(View.VISIBLE);
                    expandText.setText("轨迹跟踪");
                    expandText.setVisibility(View.VISIBLE);
                    typeRow.setVisibility(View.VISIBLE);

                    //开始查询边界
                    fetchBorder(preferences.getString(CommonUtils.phoneNumberKey), orderId, itemId);
                }else if("fence".equals(store.abilityType)){
                    typeContainer.setVisibility(View.VISIBLE);
                    expandText.setText("电子围栏");
                    expandText.setVisibility(View.VISIBLE);
                    typeRow.setVisibility(View.VISIBLE);
                    //开始查询边界
                    fetchBorder(preferences.getString(CommonUtils.phoneNumberKey), orderId, itemId);
                }else if("checkin".equals(store.abilityType)){
                    typeContainer.setVisibility(View.VISIBLE);
                    expandText.setText("自动打点");
                    expandText.setVisibility(View.VISIBLE);
                    typeRow.setVisibility(View.VISIBLE);
                    //开始查询边界
                    fetchBorder(preferences.getString(CommonUtils.phoneNumberKey), orderId, itemId);
                }else{
                    expandText.setVisibility(View.GONE);
                    statusRow.setVisibility(View.GONE);
                    typeContainer.setVisibility(View.GONE);
                    typeRow.setVisibility(View.INVISIBLE);
                }
                //回显
                resources.addAll(store.getValue());
                 // An empty resource list skips this screen: a template entry with an empty
                 // resource id is opened. Here only ticketState "undo" selects the reply screen,
                 // without the orderUrl test used in openResourceDetail.
                 if(resources.size()<1){
                     Intent intent;
                     if(ticketState.equals("undo")) {
                         intent= new Intent(activity, AnciTaskReplyActivity.class);

                     }else{
                         intent = new Intent(activity, AnciTaskShowActivity.class);
                     }
                     intent.putExtra("resourcename", "资源模板");
                     intent.putExtra("orderid", orderId);
                     intent.putExtra("itemid", itemId);
                     intent.putExtra("resid", "");
                     intent.putExtra("taskid", taskId);
                     intent.putExtra("completeStatus", "0");
                     activity.startActivityForResult(intent, 101);
                     // The host activity is finished right after the template screen is launched.
                     activity.finish();
                 }else{
                     ValueListAdapter adapter = new ValueListAdapter(context,resources);
                     resourceList.setAdapter(adapter);
                     resourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             AnciResourceObj.ValueBean entity = resources.get(position);
                             openResourceDetail(entity.getName(),entity.getId(),entity.getCompleteStatus());
                         }
                     });
                 }
            } else {
                if (CommonUtils.redirectOnAuthError(context, object.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
                }
            }
        }

    }


    /**
     * A failed per-resource query (empty cmd) still counts toward completedCount, so one failure
     * does not hold up buildWorkHours; the error toast is shown in every case.
     */
    @Override
    public void showError(Throwable throwable,String cmd) {
        if(CommonUtils2.isNullOrEmpty(cmd)){
            completedCount++;
            if(completedCount==resourceObj.getValue().size()){
                buildWorkHours(collectedResources);
            }
        }
        ToastUtils.showErrorToast(context, throwable);
    }

    /**
     * Must be set before the first location reading after createView arrives, because
     * queryResourceList calls the uploader from that callback.
     */
    public void setUploader(ResourceListPresenter2 uploader) {
        this.uploader = uploader;
    }

    /**
     * Automatic check-in pass over resource rows from index 1. Each incomplete resource within row
     * 0's matchRange gets a status "1" upload with its id and row index, with at most 20 uploads
     * per pass. If a pass uploads nothing, because all are complete or none is in range, stopped
     * is set and reporting ends.
     */
    private void reportNearbyResources(List<WorkHours> list, String lat, String lon,String time) {
        boolean needStop = true;
        int count = 0;
        for (int i = 1; i < list.size(); i++) {
            AnciResourceObj.ValueBean point = list.get(i).valueBean;
            double lat2  = 0;
            double lon2 = 0;
            try {
                lat2 = Double.parseDouble(point.lat);
            } catch (Exception e) {
            }
            try {
                lon2 = Double.parseDouble(point.lon);
            } catch (Exception e) {
            }
            double distance = CommonUtils.calculateDistance(Double.parseDouble(lat), Double.parseDouble(lon), lat2, lon2);
            if (distance <= receives.get(0).info.matchRange) {
                if(!"1".equals(point.getCompleteStatus())){
                needStop = false;
                uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                        , itemId
                        , border.value.abilityId,lat, lon, "1"
                        ,preferences.getString(CommonUtils.phoneNumberKey), time,true,point.getId(),i);
                count++;
            }}
            // Remaining in-range resources beyond the 20-upload cap wait for the next interval.
            if(count>=20){
                break;
            }
        }
        if(needStop){
            stopped = true;
        }
    }

    /**
     * Takes a single reading and passes longitude, latitude and address as strings to
     * callback.locationComplete. The client is created once and restarted on every call. Each
     * listener handles only its first result, unregisters itself and stops the client. On failure
     * both coordinates are 0 and the address is empty, and a toast is shown.
     */
    public void requestLocation(PicInfoCallBack callback) {
        // Cleared first so that a failed request cannot leave the previous reading in these
        // fields.
        lat = 0;
        lon = 0;
        address = "";
        if (null == locationClient)
            locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 是否打开GPS
        option.setOpenGps(true);
        // 设置返回定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);
        // 设置产品线名称
        option.setProdName("LocationDw");
        // 设置需要地址信息
        option.setIsNeedAddress(true);
        // 设置地址信息
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.start();
        // A new listener is added on every call; each one guards itself with isHandled because the
        // 1000 ms scan span can deliver more results before stop() takes effect.
        locationClient.registerLocationListener(new BDLocationListener() {
            private boolean isHandled = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (isHandled) {
                    // 避免重复处理
                    return;
                }
                isHandled = true;
                // 注销监听器
                locationClient.unRegisterLocationListener(this);
                // Only GPS, network and offline result types count as success; any other type is
                // treated as a failed reading.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {

                    // The client is asked for bd09ll, so this converts back to WGS-84, the system
                    // the rest of this class stores and sends.
                    double[] result = CoordTransform.bd09ToWgs84(
                            location.getLongitude(),
                            location.getLatitude()
                    );
                    lon = result[0];
                    lat = result[1];
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());

                    // A longitude or latitude below 5 degrees after conversion is also treated as
                    // failure; this includes the 0,0 result.
                    if (lon + 0 < 5 || lat + 0 < 5) {
                        lon = 0;
                        lat = 0;
                        address = "";
                        ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                } else {
                    lon = 0;
                    lat = 0;
                    address = "";
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                }
                // Stopping after one result makes each call a single reading despite the scan
                // span.
                locationClient.stop();
                if (callback != null) {
                    // Values go out as text, e.g. 116.4 becomes "116.4" and a failed reading
                    // "0.0"; callers parse them back with Double.parseDouble.
                    callback.locationComplete(lon+"", lat+"", address);
                }
            }
        });
    }

    /**
     * Posts one point to the report URL for the mode. dialog picks a visible upload with loading
     * dialog and toasts, or a silent background one. On code "0", recordPoint updates the rows. A
     * status "1" upload outside checkin mode also clears the check-out fields and, when
     * parm.reportType is "0", sends an immediate status "2" point and restarts reportTask. resId
     * and index name the resource row in checkin mode; other callers pass "" and -1.
     */
    private void uploadPoint(String usercode, String orderId, String itemId, String abilityId, String lat, String lon, String status, String personId, String recordTime,boolean dialog,String resId,int index) {
        if(dialog){
            LoadingDialog.showLoadingDialog(context, "");
        }
        // The trajectory URL is the default for any mode other than fence and checkin, the same
        // rule fetchBorder and queryTrajectory follow.
        String url = CommonUtils.trajectoryReportUrl;
        if("fence".equals(mode)){
            url = CommonUtils.fenceReportUrl;
        }else if("checkin".equals(mode)){
            url = CommonUtils.checkinReportUrl;
        }
            ApiRequest.postEncrypted(url, "usercode=" + usercode + "&orderId=" + orderId + "&itemId=" + itemId + "&abilityId=" + abilityId + "&lat=" + lat + "&lon=" + lon + "&status=" + status + "&personId=" + personId + "&recordTime=" + recordTime+"&resId="+resId, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    if(dialog){
                        LoadingDialog.dismissLoading();}
                    try {
                        JSONObject object = new JSONObject(response);
                        String param = DesCipher.getInstance().decrypt(object.getString("param"));
                        CodeMsg codeMsg = InstanceHolder.getInstance().fromJson(param, CodeMsg.class);
                        if ("0".equals(codeMsg.code)) {
                            recordPoint(lat, lon, recordTime,status,index);
                            //作业打点成功，重新设置参数开启定时上报
                            if("1".equals(status)&&!"checkin".equals(mode)){
                                // A new check-in reopens the session: check-out is cleared, so
                                // reportTask's checked-in-and-not-checked-out condition holds
                                // again.
                                adapter.getHours().get(0).info.checkoutstate = false;
                                adapter.getHours().get(0).info.checkoutlocation = "";
                                adapter.getHours().get(0).info.checkouttime = "";
                                // In fence mode the immediate point goes through reportIfInside
                                // and is sent only when inside the border; reportTask is posted
                                // after the reading either way.
                                if("0".equals(border.value.parm.reportType)){
                                    reportIntervalMs = Integer.parseInt(border.value.parm.reportInterval)*60*1000;
                                    requestLocation(new PicInfoCallBack() {
                                        @Override
                                        public void locationComplete(String lon, String lat, String address, String time) {
                                            adapter.getHours().get(0).info.currlocation = "经纬度为:"+lon+","+lat;
                                            if ("trajectory".equals(mode)) {
                                                uploadPoint(preferences.getString(CommonUtils.phoneNumberKey), orderId
                                                        , itemId
                                                        , border.value.abilityId, lat, lon, "2"
                                                        , preferences.getString(CommonUtils.phoneNumberKey), time, true, "", -1);
                                            } else {
                                                reportIfInside("2");
                                            }
                                            reportHandler.postDelayed(reportTask, reportIntervalMs);
                                        }
                                    });                        }
                            }
                            if(dialog) {
                                ToastUtils.showToast(context, "上报成功！");
                            }
                        } else {
                            if (CommonUtils.redirectOnAuthError(context, codeMsg.code)) {
                                ToastUtils.showToast(context, codeMsg.message);
                            }
                        }
                    } catch (Exception e) {
                        if(dialog) {
                            ToastUtils.showToast(context, "上报异常！");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if(dialog){
                        LoadingDialog.dismissLoading();
                        ToastUtils.showToast(context, "上报失败！");
                    }
                }
            });
    }

    /**
     * Applies a successful upload to the rows. In checkin mode only the resource row at index is
     * marked complete, so index must point at a real row. Otherwise it first removes used
     * work-hour windows. It then appends the point as a type 0 row and, for status "1" or "3",
     * stores the check-in or check-out time and "lon,lat" text on row 0.
     */
    private void recordPoint(String lat, String lon,String recordTime,String status,int index) {
        if("checkin".equals(mode)) {
            adapter.getHours().get(index).valueBean.setCompleteStatus("1");
        }else{
        removePassedHours(recordTime);
        TrajectoryQuery.Coordinates point = new TrajectoryQuery.Coordinates();
        point.recordTime = recordTime;
        point.lon = Double.parseDouble(lon);
        point.lat = Double.parseDouble(lat);
        WorkHours hours = new WorkHours();
        hours.type = 0;
        hours.coordinates = point;
            if("1".equals(status)){
                adapter.getHours().get(0).info.checkinstate = true;
                adapter.getHours().get(0).info.checkintime = recordTime;
                adapter.getHours().get(0).info.checkinlocation = lon+","+lat;
            }else if("3".equals(status)){
                adapter.getHours().get(0).info.checkoutstate = true;
                adapter.getHours().get(0).info.checkouttime = recordTime;
                adapter.getHours().get(0).info.checkoutlocation = lon+","+lat;
            }
        adapter.addHours(hours);
    }
        // 通知adapter更新
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the points already recorded for this item and user, with an empty queryTime. Both the
     * finally block and onFailure make sure a header row exists and then call setupAdapter, so the
     * screen is built even when the query fails or its reply cannot be parsed.
     */
    private void queryTrajectory(String usercode, String orderId, String itemId, String abilityId, String querycode, String time) {
        LoadingDialog.showLoadingDialog(context, "");
        String url = CommonUtils.trajectoryQueryUrl;
        if("fence".equals(mode)){
            url = CommonUtils.fenceQueryUrl;
        }else if("checkin".equals(mode)){
            url = CommonUtils.checkinQueryUrl;
        }
            ApiRequest.postEncrypted(url, "usercode=" + usercode + "&orderId=" + orderId + "&itemId=" + itemId + "&abilityId=" + abilityId + "&queryUserCode=" + querycode + "&queryTime=" + time, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    LoadingDialog.dismissLoading();
                    try {
                        JSONObject object = new JSONObject(response);
                        String param = DesCipher.getInstance().decrypt(object.getString("param"));
                        TrajectoryQuery query = InstanceHolder.getInstance().fromJson(param, TrajectoryQuery.class);
                        if ("0".equals(query.code)) {
                            addTrajectoryPoints(query);
                        } else {
                            if (CommonUtils.redirectOnAuthError(context, query.code)) {
                                ToastUtils.showToast(context, query.message);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "查询异常！");
                    } finally {
                        // receives is empty only if addTrajectoryPoints did not run, e.g. on a bad
                        // response or a non-zero code; calling it with null adds just the header
                        // row that later code reads as get(0).
                        if (receives.isEmpty()) addTrajectoryPoints(null);
                        setupAdapter();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(context, "查询失败！");
                    if (receives.isEmpty()) addTrajectoryPoints(null);
                    setupAdapter();
                }
            });
    }

    /**
     * Appends a type 1 header and then one type 0 row per returned coordinate, in reply order. In
     * trajectory mode, a non-empty point list marks the header as checked in at the first point's
     * location and time.
     */
    private void addTrajectoryPoints(TrajectoryQuery query) {
            WorkHours hours = new WorkHours();
            hours.type = 1;
            hours.info = new WorkHours.CheckInfo();
            if("trajectory".equals(mode)){
                if(query!=null&&query.value!=null&&query.value.coordinates!=null&&query.value.coordinates.size()>0){
                hours.info.checkinstate =true;
                hours.info.checkinlocation = query.value.coordinates.get(0).lon+","+query.value.coordinates.get(0).lat;
                hours.info.checkintime = query.value.coordinates.get(0).recordTime;}}
        // The header is added even when query is null, so receives always has a row 0 after this
        // call.
        receives.add(hours);
        if (query != null && query.value != null) {
            if (query.value.coordinates != null) {
                for (int i = 0; i < query.value.coordinates.size(); i++) {
                    WorkHours hours1 = new WorkHours();
                    hours1.type = 0;
                    TrajectoryQuery.Coordinates point = query.value.coordinates.get(i);
                    hours1.coordinates = point;
                    receives.add(hours1);
                }
            }
        }
    }
    /**
     * Entry point for list replies. Per-resource replies (empty cmd) are counted before handling,
     * so handleOrderResponse sees the final count. The outer JSON's param field is then decrypted
     * and passed on together with cmd.
     */
    @Override
    public void saveResult(String param,String cmd) throws JSONException {
        if(CommonUtils2.isNullOrEmpty(cmd)){
            completedCount++;
        }
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(param);
        param = DesCipher.getInstance().decrypt(object.getString("param"));
        handleOrderResponse(param,cmd);
    }

    /**
     * A result for request 101 recreates the host activity whatever resultCode or data hold; other
     * request codes are ignored.
     */
    public void handleActivityResult(int requestCode,int resultCode,Intent data){
        if(requestCode==101){
            activity.recreate();
        }
    }
}
