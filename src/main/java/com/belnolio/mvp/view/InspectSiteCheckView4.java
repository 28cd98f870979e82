/*
 * Builds the on-site inspection screen for one site, which has an arrive button, a leave button, a
 * finish button and a paged list of resources to check. createView inflates the layout, wires the
 * widgets and starts a location request, and the converted coordinates from that request go into
 * every later presenter call. The presenter answers through the show* callbacks, which set the
 * arrivedFlag, noCheckDataFlag and leftSiteFlag flags and resultId. onClick and onItemClick read
 * those flags to enforce the order: arrive, check all resources, leave, then finish. Finish
 * returns result code 607 with isFinish 1 to the hosting activity.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ContractView;
import app.presenter.MultiActionPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.ResourceCheckActivity;
import com.belnolio.adapter.ResourceCheckAdapter;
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
import com.belnolio.obj.InspectSiteArrivalCheck;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.obj.ResourceCheckListViewObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the ContractView callback target for MultiActionPresenter, as the click listener for
 * its own buttons, and as the row listener handed to ResourceCheckAdapter.
 */
public class InspectSiteCheckView4 extends BaseMessageView implements ContractView, View.OnClickListener, ResourceCheckAdapter.OnResourceClickListener {

    View footerView;
    private View rootView;
    private PullToRefreshListView listView;
    private MultiActionPresenter presenter;
    /**
     * One-based page number for the check list, with a fixed page size of "10". A pull-up
     * increments it and reloadCheckList resets it to 1.
     */
    private int pageIndex = 1;
    private boolean isFirstPage = true;
    private LocationClient locationClient = null;
    /**
     * WGS84 coordinates kept as strings by the location listener. They stay empty until the first
     * usable fix, and any request sent before then carries empty strings.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * List index of the first row of the most recently appended page, used to restore the scroll
     * position after the adapter is rebuilt.
     */
    private int firstItemPosition = 0;
    // 本地持久化信息
    private EncryptedPreferences prefs;
    /**
     * Sent unchanged as an extra parameter in both list requests; nothing in this class assigns
     * it, so it stays empty.
     */
    private String extraParam = "";
    /**
     * Holds rows from every page loaded so far; reloadCheckList is the only method here that
     * clears it.
     */
    private ArrayList<ResourceCheckListViewObj.ValueBean> checkList = new ArrayList<>();
    // 进站点击按钮
    private TextView arriveButton;
    // 完成点击按钮
    private TextView finishButton;
    // 布部局
    private LinearLayout checkLayout;
    /**
     * Set to 1 when the list request fails or returns an alert. Leaving then skips the allChecked
     * test, and showLeaveResult closes the screen at once.
     */
    private int noCheckDataFlag;
    /**
     * Set to 1 only by showLeaveResult; the finish button refuses to act while it is 0.
     */
    private int leftSiteFlag;
    // 获取当前站点信息
    private InspectSiteBean.ValueBean site;

    /**
     * Item count reported by the server, compared against the number of rows actually loaded.
     */
    private int total;
    private TextView arriveTimeText;
    private TextView leaveButton;
    private TextView leaveTimeText;
    private double[] location;
    /**
     * Result id for this visit, taken from the arrival response or from site.resultid when the
     * site is already entered. Leave requests and item clicks both carry it.
     */
    private String resultId;
    private String taskCode;
    private String dangerFlag;

    private final int fromDevListView;
    private final String resId;
    /**
     * Stays 0 until arrival succeeds or initViews finds the site already entered; leaving and
     * opening an item both require it to be at least 1.
     */
    private int arrivedFlag = 0;
    private Activity activity;


    /**
     * The context must be an Activity because of the cast below. requestLocation also casts it to
     * BaseActivity.
     */
    public InspectSiteCheckView4(Context context, InspectSiteBean.ValueBean site, String dangerFlag) {
        super(context);
        this.site = site;
        // 获取当前任务
        this.taskCode = site.getTaskCode();
        // 获取当前 point id
        this.resId = site.getResid();
        // 获取隐患标识
        this.dangerFlag = dangerFlag;
        // 数据来自设备点数据列表
        fromDevListView = site.isFromInspectSiteDevListView;
        // 获取持久化工具实例
        this.prefs = new EncryptedPreferences(this.context);
        activity = (Activity) context;
    }

    /**
     * Returns false while fewer rows are loaded than the server total, for example total 25 with
     * 20 loaded. It also returns false if any row is marked "N". Any other value, null included,
     * counts as checked. With total 0 and no rows it returns true.
     */
    private boolean allChecked() {
        // 未核查完成
        if (total > checkList.size()) {
            return false;
        }
        for (ResourceCheckListViewObj.ValueBean checkValue : checkList) {
            if ("N".equals(checkValue.getIspatroled())) return false;
        }
        return true;
    }

    /**
     * Asks BaseActivity for fine location permission. On grant, the client is created once, its
     * options are reapplied and it is started. Each fix is taken once, and the client is stopped
     * in the listener afterwards.
     */
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Captured before the client is created, so the listener is registered only on the
                // first call and repeated requests do not stack listeners.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(activity.getApplicationContext());
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                option.setOpenGps(true);
                // The results come in bd09ll and are converted to WGS84 before they are stored.
                option.setCoorType("bd09ll");//设置返回的定位结果坐标系
                option.setProdName("LocationDw");//设置应用名称
                locationClient.setLocOption(option);
                locationClient.start();
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(final BDLocation location) {
                        // Only GPS, network and offline fixes are accepted. Any other type shows a
                        // toast and stops the client, leaving the stored coordinates unchanged.
                        if (location.getLocType() == BDLocation.TypeGpsLocation
                                || location.getLocType() == BDLocation.TypeNetWorkLocation
                                || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            InspectSiteCheckView4.this.location = CoordTransform.bd09ToWgs84(
                                    location.getLongitude(), location.getLatitude());
                            longitude = "" + InspectSiteCheckView4.this.location[0];
                            latitude = "" + InspectSiteCheckView4.this.location[1];
                            // Stopping after the first usable fix makes every call a single
                            // reading rather than continuous tracking.
                            locationClient.stop();
                        } else {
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

    /**
     * Binds the widgets from rootView, so it must run after rootView is inflated. It also decides
     * the initial arrival state from the site's phcstate.
     */
    private void initViews() {
        checkLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_submit_button2);

        // 进站操作
        arriveButton = (TextView) ViewFinder.findView(rootView, R.id.tv_arrive);
        arriveButton.setOnClickListener(this);
        // 进站时间
        arriveTimeText = (TextView) ViewFinder.findView(rootView, R.id.tv_arrive_date);
        // 完成核查
        finishButton = (TextView) ViewFinder.findView(rootView, R.id.tv_complete);
        finishButton.setOnClickListener(this);
        // 离开
        leaveButton = (TextView) ViewFinder.findView(rootView, R.id.tv_leave);
        // 离开时间
        leaveTimeText = (TextView) ViewFinder.findView(rootView, R.id.tv_leave_date);

        footerView = View.inflate(context, R.layout.inspection_detail_bottom, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.tv_list_footer)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.checkListView);
        ListView innerListView = listView.getRefreshableView();
        innerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays disabled until a full page of 10 arrives, at which point
        // showContractDetail switches the mode.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        leaveButton.setOnClickListener(this);
        listView.setVisibility(View.GONE);
        // 设置下拉刷新是的文字提示
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // Each pull-up requests the next page with the same filters and resId. The result is
        // appended by showContractDetail.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 上拉刷新
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                presenter.loadCheckResources("xgxpatrolhcreslist", prefs.getString(CommonUtils.phoneNumberKey),
                        pageIndex + "", "10", taskCode, extraParam, longitude, latitude, resId);
            }
        });
        // When phcstate is "2", the submit layout stays visible. Any other value hides it and
        // treats the site as already entered, reusing site.resultid for leaving and item clicks.
        if ("2".equals(site.getPhcstate())) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
            // 设置已进站
            arrivedFlag = 1;
            // 获取结果ID
            resultId = site.resultid;
        }
    }

    // 请求进站
    private void requestArrival() {
        // This loading dialog is closed by showArrivalResult, showArrivalFailed or
        // showArrivalError.
        LoadingDialog.showLoadingDialog(
                context, "正在加载数据");
        // Sends the current coordinates; success is handled in showArrivalResult, which stores
        // resultId.
        presenter.enterSite("xgxinsite", prefs.getString(CommonUtils.phoneNumberKey), site.getResid(), site.getTaskCode(), longitude, latitude);
    }

    // 请求出站
    private void requestLeave() {
        // The dialog is closed by showLeaveResult or showLeaveError. resultId is sent as set by
        // arrival or by initViews.
        LoadingDialog.showLoadingDialog(
                context, "正在加载数据");
        presenter.leaveSite("xgxoutsite", prefs.getString(CommonUtils.phoneNumberKey),
                site.getResid(), resultId, longitude, latitude);
    }

    /**
     * Does not request the check list; rows appear only after a caller invokes reloadCheckList.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.inspection_check_360, null);
        initViews();
        requestLocation();
        return rootView;
    }

    @Override
    public void showLeaveError(Throwable t) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(t));
    }

    /**
     * Restarts paging from page 1 and drops the rows already collected, so nothing is appended
     * twice. The list stays hidden until showContractDetail shows it again. The given resultId is
     * sent in the last position.
     */
    public void reloadCheckList(String resultId) {
        LoadingDialog.showLoadingDialog(
                context, "正在加载数据");

        listView.setVisibility(View.GONE);
        pageIndex = 1;
        isFirstPage = true;
        checkList.clear();

        presenter.loadCheckResources("xgxpatrolhcreslist", prefs.getString(CommonUtils.phoneNumberKey),
                pageIndex + "", "10", taskCode, extraParam, longitude, latitude, resultId);
    }

    /**
     * Called with an alert code when the list cannot be shown. It marks the site as having no
     * check data, so the leave button can skip the per-row test.
     */
    @Override
    public void showContractLabel(String alert) {
        // 没有核查数据
        noCheckDataFlag = 1;
        // 隐藏出站按钮
        finishButton.setVisibility(View.INVISIBLE);
        LoadingDialog.dismissLoading();
        // The toast and dialog appear only when redirectOnAuthError returns true. Otherwise the
        // flags above are still set, but nothing is shown.
        if (CommonUtils.redirectOnAuthError(context, alert)) {
            String msg = CommonUtils.getErrorMessage(alert);
            ToastUtils.showToast(activity, "" + msg);
            if ("2".equals(site.getPhcstate())) {
                showDialogThen("暂无核查数据！", 5);
            } else {
                showDialogThen("暂无核查数据，可以直接点击出站！", 5);
            }
        }
    }

    /**
     * Appends one page, builds a new adapter over all accumulated rows, then scrolls so the new
     * page's first row is at the top.
     */
    @Override
    public void showContractDetail(String list) throws JSONException {
        // 显示出站按钮
        finishButton.setVisibility(View.VISIBLE);
        // 设置有核查数据标识
        noCheckDataFlag = 0;
        LoadingDialog.dismissLoading();
        ResourceCheckListViewObj resourceCheckListViewObj = InstanceHolder.getInstance().fromJson(list, ResourceCheckListViewObj.class);
        this.total = resourceCheckListViewObj.getTotal();
        this.listView.setVisibility(View.VISIBLE);

        checkList.addAll(resourceCheckListViewObj.getValue());
        // For example, with 10 rows already loaded and a new page of 10, the size becomes 20 and
        // the position is 20 - 10 + 1 = 11.
        this.firstItemPosition = checkList.size() - resourceCheckListViewObj.getValue().size() + 1;
        ResourceCheckAdapter adapter = new ResourceCheckAdapter<ResourceCheckListViewObj.ValueBean>(context, checkList, this);

        listView.onRefreshComplete();
        // A full page of 10 means more may follow, so pulling from the end is enabled; a shorter
        // page ends paging.
        if (resourceCheckListViewObj.getValue().size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        isFirstPage = false;
        // Setting a new adapter resets the scroll, which is why the selection is restored right
        // after.
        listView.getRefreshableView().setAdapter(adapter);
        if (!isFirstPage) {
            listView.getRefreshableView().setSelectionFromTop(this.firstItemPosition, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs the single-reading location request again to refresh the stored coordinates.
            case R.id.location:
            case R.id.location_label:

                requestLocation();
                break;
            case R.id.tv_arrive:
                // 请求进站
                requestArrival();
                break;
            case R.id.tv_leave:
                // Leaving is refused until the site is entered.
                if (arrivedFlag < 1) {
                    showDialogThen("请先执行进站操作!", 0);
                    return;
                }
                // 如果无核查数据
                if (noCheckDataFlag > 0) {
                    // 出站
                    requestLeave();
                } else {
                    // 核查完毕
                    if (allChecked()) {
                        // 出站
                        requestLeave();
                    } else {
                        showDialogThen("还有未核查完的资源，请全部核查完毕，再离开！", 0);
                    }
                }
                break;
            case R.id.tv_complete:
                // Finishing needs a successful leave first. It then returns isFinish 1 with result
                // code 607 and closes the activity.
                if (leftSiteFlag == 0) {
                    showDialogThen("请先点击离开站点！", 0);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", 1);
                    activity.setResult(607, intent);
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Parses the arrival response, stores its resultid for leaving and item clicks, and replaces
     * the arrive button with the arrival time.
     */
    @Override
    public void showArrivalResult(String body) {
        LoadingDialog.dismissLoading();
        InspectSiteArrivalCheck inspectSiteArrivalCheck = InstanceHolder.getInstance().fromJson(body, InspectSiteArrivalCheck.class);
        // 获取结果 ID
        resultId = inspectSiteArrivalCheck.getResultid();

        // 已进站
        arrivedFlag = 1;
        arriveButton.setVisibility(View.GONE);
        arriveTimeText.setVisibility(View.VISIBLE);
        arriveTimeText.setText(inspectSiteArrivalCheck.getIntime() + "到达");
    }

    /**
     * The flag is set before parsing, so the finish button is unlocked as soon as this callback
     * runs. When check data exists, the screen stays open until the finish button is pressed.
     */
    @Override
    public void showLeaveResult(String body) {
        leftSiteFlag = 1;
        LoadingDialog.dismissLoading();
        InspectSiteleaveCheck leaveCheck = InstanceHolder.getInstance().fromJson(body, InspectSiteleaveCheck.class);
        leaveButton.setVisibility(View.GONE);
        leaveTimeText.setVisibility(View.VISIBLE);
        leaveTimeText.setText(leaveCheck.getOuttime() + "离开");
        // 如果是无核查数据，则离开后直接结束页面
        if (noCheckDataFlag > 0) {
            Intent intent = new Intent();
            intent.putExtra("isFinish", 1);
            activity.setResult(607, intent);
            activity.finish();
        }
    }

    /**
     * Treats a failed list request like an empty list. It always shows the network error toast and
     * the no-data dialog, and leaving is allowed without per-row checks.
     */
    @Override
    public void showCheckListError(Throwable t) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(t));
        noCheckDataFlag = 1;
        finishButton.setVisibility(View.INVISIBLE);
        if ("2".equals(site.getPhcstate())) {
            showDialogThen("暂无核查数据！", 5);
        } else {
            showDialogThen("暂无核查数据，可以直接点击出站！", 5);
        }
    }

    private void afterDialog(int i) {
    }

    /**
     * Shows a single-button dialog whose confirm and cancel both pass i to afterDialog.
     */
    public void showDialogThen(String message, final int i) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                afterDialog(i);
            }

            @Override
            public void onCancel() {
                afterDialog(i);
            }
        });
    }

    @Override
    public void showArrivalFailed() {
        ToastUtils.showToast(context, "进站失败，请重新进站");
        LoadingDialog.dismissLoading();
    }

    /**
     * Must be called before any click, pull-up or reloadCheckList, since each of those calls the
     * presenter.
     */
    public void setPresenter(MultiActionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only closes the loading dialog. arrivedFlag is untouched, so the user can press arrive
     * again.
     */
    @Override
    public void showArrivalError(Object object) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Opens ResourceCheckActivity for a row, but only after arrival. Before the row bean is sent
     * as an extra, the site's device fields, resultId and task code are written onto it. Those
     * fields therefore also change on the copy held in checkList.
     */
    @Override
    public void onItemClick(View itemView, ResourceCheckListViewObj.ValueBean value, int position) {
        // 如果不是进站状态
        if (arrivedFlag < 1) {
            showDialogThen("请先执行进站操作!", 0);
            return;
        }
        // 任务 ID
        String planId = site.getTaskCode();
        Intent intent = new Intent(activity, ResourceCheckActivity.class);
        intent.putExtra("showdanger", dangerFlag);
        // 设备点参数
        value.barcode = site.barcode;
        value.deviceId = site.deviceId;
        value.deviceName = site.deviceName;
        value.deviceType = site.deviceType;
        // 结果 ID
        value.resultid = resultId;
        value.taskCode = planId;
        // 是否来自设备点列表中
        value.isFromInspectSiteDevListView = fromDevListView;
        // 隐患核查项目实体
        intent.putExtra("ResourceCheckListViewModel", value);
        // 任务 ID
        intent.putExtra("planId", taskCode);
        activity.startActivity(intent);
    }

}
