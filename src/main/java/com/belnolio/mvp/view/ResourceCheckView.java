/*
 * Shows the resources to be checked at one site as a paged list, and manages leaving the site once
 * they are all checked. Pages of 10 are requested through the presenter, whose callbacks
 * `showContractDetail` and `showCheckListError` append rows or roll back the page. Leaving calls
 * `presenter.leaveSite`; its success callback `showLeaveResult` sets `leaveStatus`, which is the
 * only way the back button can finish the activity with result 607. Location from `startLocation`
 * fills the longitude and latitude sent with each request. `setPresenter` must be called before
 * `reloadData`, a pull or a leave, since all of them use `presenter`.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ContractView;
import app.presenter.MultiActionPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.InspectEditCheckListActivity;
import com.belnolio.activity.InspectEditResourceCheckActivity;
import com.belnolio.adapter.ResourceCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.ResourceCheckListViewObj;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @ClassName: ResourceCheckView
 */
public class ResourceCheckView extends BaseMessageView implements ContractView,View.OnClickListener,ResourceCheckAdapter.OnResourceClickListener {
    private View rootView;
    View footerView;
    private TextView backButton;
    private int pageNo = 1;
    private int scrollPosition = 0;
    private boolean firstLoad = true;
    private LocationClient mLocClient = null;
    private String longitude = "";
    private String latitude = "";
    private String taskCode;
    private TextView submitButton;
    private TextView leaveStationButton;
    private PullToRefreshListView resourceList;
    private EncryptedPreferences prefs;
    private MultiActionPresenter presenter;
    private String searchKey = "";
    private InspectAroundSiteBean.ValueBean siteBean;
    /**
     * Total count reported by the server for the last page loaded; used to tell whether every row
     * has been loaded yet.
     */
    private int total;
    /**
     * Stays 0 until `showLeaveResult` sets it to 1.
     */
    private int leaveStatus;
    private ArrayList<ResourceCheckListViewObj.ValueBean> resourceItems = new ArrayList<>();
    private final String stationId;
    private final String resultId;
    private Activity activity;
    /**
     * Returns false while fewer rows are loaded than `total`: with total 25 and 20 rows loaded, it
     * is false even if all 20 are "Y". It also returns false if any row's ispatroled is exactly
     * "N"; any other value counts as checked. With total 0 and no rows, it returns true.
     */
    private boolean allResourcesChecked() {
        if(total>resourceItems.size()){
            return false;
        }
        for (ResourceCheckListViewObj.ValueBean item : resourceItems) {
            if("N".equals(item.getIspatroled())){
                return false;
            }
        }
        return true;
    }
    /**
     * Builds the location client once and reuses it on later calls. After the first callback,
     * whether it succeeds or fails, the client is stopped.
     */
    private void startLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(activity.getApplicationContext());
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//设置坐标系
        option.setProdName("LocationDw");
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                int code = location.getLocType();
                // The three location types the code treats as a successful fix; any other type
                // shows a toast and leaves the previous coordinates in place.
                if (code == 61 || code == 161 || code == 66) {// 定位成功
                    longitude = location.getLongitude() + "";
                    latitude = location.getLatitude() + "";
                    // Baidu returns bd09ll coordinates, so the strings that are kept are the WGS84
                    // pair from `CoordTransform`.
                    double older[] = CoordTransform.BD09ToWGS84(location.getLongitude(), location.getLatitude());//百度地图用的是百度坐标系
                    longitude = older[0] + "";
                    latitude = older[1] + "";
                    mLocClient.stop();
                } else {
                    ToastUtils.showToast(context,"定位失败，请检查位置信息权限、GPS是否开启");
                    mLocClient.stop();
                }
            }
        });
    }
    /**
     * Wires the buttons to this class's `onClick`. The list starts hidden with pulling disabled
     * until a page arrives.
     */
    private void initViews(){
        backButton = (TextView)ViewFinder.findView(rootView, R.id.tv_biz_system_bar_back);
        backButton.setOnClickListener(this);
        submitButton = (TextView)ViewFinder.findView(rootView, R.id.tv_end_check);
        leaveStationButton = (TextView)ViewFinder.findView(rootView, R.id.tv_leave_resource_site);
        leaveStationButton.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.loading_more, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(footerView, R.id.tv_loading_label)).setText("上拉加载更多");
        resourceList = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.ptf_resources);
        resourceList.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        resourceList.setMode(Mode.DISABLED);
        submitButton.setOnClickListener(this);
        resourceList.setVisibility(View.GONE);
        resourceList.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        resourceList.getLoadingLayoutProxy().setRefreshingLabel(
                Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        resourceList.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        resourceList.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                // The next page uses the same parameters as `reloadData`, with the page size
                // passed as the string "10" and the `stationId` field.
                presenter.loadCheckResources("xgxpatrolhcreslist",prefs.getString(CommonUtils.phoneNumberKey), pageNo + "","10",taskCode,searchKey,longitude,latitude,stationId);
            }
        });
    }
    private void showLoadingDialog() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
    }
    /**
     * Task code, station id and result id are read from `siteBean` once here; the station id and
     * result id cannot change afterwards.
     */
    public ResourceCheckView(InspectEditCheckListActivity activity, InspectAroundSiteBean.ValueBean siteBean) {
        super(activity);
        this.siteBean = siteBean;
        taskCode = siteBean.getTaskCode();
        stationId = siteBean.getStationId();
        resultId = siteBean.resultid;
        prefs = new EncryptedPreferences(context);
        this.activity=activity;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_inspect_resource_check, null);
        initViews();
        return this.rootView;
    }

    @Override
    public void showLeaveError(Throwable t) {
        // If a pull was in progress, the page increment is taken back so the next pull retries the
        // same page.
        LoadingDialog.dismissLoading();
        if (resourceList.isRefreshing()) {
            pageNo--;
            resourceList.onRefreshComplete();
        }
        ToastUtils.showToast(activity,CommonUtils.getNetworkErrorMessage(t) + "");
    }

    /**
     * The `stationId` parameter hides the field, so this request uses the argument, while later
     * pulls use the field set in the constructor. It resets to page 1 with an empty list and hides
     * the list until `showContractDetail` runs.
     */
    public void reloadData(String stationId) {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        resourceList.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        resourceItems.clear();
        presenter.loadCheckResources("xgxpatrolhcreslist", prefs.getString(CommonUtils.phoneNumberKey), pageNo+"","10",taskCode,searchKey,longitude,latitude,stationId);
    }

    @Override
    public void showContractLabel(String errorCode) {
        LoadingDialog.dismissLoading();
        // The mapped message is shown only when `CommonUtils.redirectOnAuthError` returns true.
        if (CommonUtils.redirectOnAuthError(context, errorCode)) {
            String msg = CommonUtils.getErrorMessage(errorCode);
            ToastUtils.showToast(activity, msg + "");
        }
    }

    @Override
    public void showArrivalResult(String resultJson) {

    }

    @Override
    public void showArrivalError(Object data) {

    }

    @Override
    public void showArrivalFailed() {

    }

    /**
     * Parses the page, appends it to `resourceItems`, and stores the server's total. The adapter
     * is then set on the inner ListView and the view is scrolled back to the newest rows.
     */
    @Override
    public void showContractDetail(String resultJson) throws JSONException {
        LoadingDialog.dismissLoading();
        ResourceCheckListViewObj item = InstanceHolder.getInstance().fromJson(resultJson, ResourceCheckListViewObj.class);
        total = item.getTotal();
        resourceList.setVisibility(View.VISIBLE);
        resourceItems.addAll(item.getValue());
        // For example, 10 rows already loaded plus 10 new gives 20 - 10 + 1 = 11.
        scrollPosition = resourceItems.size() - item.getValue().size() + 1;
        ResourceCheckAdapter adapter = new ResourceCheckAdapter(context, resourceItems, this);
        resourceList.onRefreshComplete();
        // A full page of 10 keeps pulling on; fewer rows are taken as the last page and turn it
        // off.
        if (item.getValue().size() >= 10) {
            resourceList.setMode(Mode.PULL_FROM_END);
        } else {
            resourceList.setMode(Mode.DISABLED);
        }
        firstLoad = false;
        resourceList.getRefreshableView().setAdapter(adapter);
        if (!firstLoad) {
            resourceList.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.retry:
            case R.id.retry_icon:
                startLocation();
                break;
            case R.id.tv_leave_resource_site:
            case R.id.tv_end_check:
                // Both the leave button and the end-check button need every resource loaded and
                // checked before the leave request is sent.
                if (allResourcesChecked()) {
                    showLoadingDialog();
                    // showLeaveResult closes the dialog and lets the back button leave.
                    presenter.leaveSite("xgxoutsite", prefs.getString(CommonUtils.phoneNumberKey), stationId, resultId, longitude, latitude);
                } else {
                    showConfirmDialog("还有未核查完的资源，请全部核查完毕，再离开！", 0);
                }
                break;
            case R.id.tv_biz_system_bar_back:
                // leaveStatus only becomes 1 in showLeaveResult. Until then the back button
                // shows a prompt and stays on this screen.
                if (leaveStatus == 0) {
                    showConfirmDialog("请先点击离开站点！", 0);
                    break;
                } else {
                    intent = new Intent();
                    intent.putExtra("isFinish", 1);
                    activity.setResult(607,intent);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void showLeaveResult(String result) {
        LoadingDialog.dismissLoading();
        leaveStatus = 1;
    }

    @Override
    public void showCheckListError(Throwable t) {
        LoadingDialog.dismissLoading();
        if (resourceList.isRefreshing()) {
            pageNo--;
            resourceList.onRefreshComplete();
        }
        ToastUtils.showToast(activity,CommonUtils.getNetworkErrorMessage(t) + "");
    }

    /**
     * Confirm and cancel both lead to `onConfirmCallback` with the same request code.
     */
    public void showConfirmDialog(String message, final int requestCode) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, new DialogCallback() {

            @Override
            public void onConfirm() {
                onConfirmCallback(requestCode);
            }

            @Override
            public void onCancel() {
                onConfirmCallback(requestCode);
            }
        });
    }

    private void onConfirmCallback(int requestCode) {

    }

    public void setPresenter(MultiActionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rows already marked "Y" ignore taps. Any other row opens the edit screen with the site bean,
     * not the tapped row, after its resultid is set back to the value read in the constructor.
     */
    @Override
    public void onItemClick(View item,ResourceCheckListViewObj.ValueBean object,int position) {
        if("Y".equals(object.getIspatroled())){
            return;
        }
        Intent intent = new Intent(activity, InspectEditResourceCheckActivity.class);
        siteBean.resultid = resultId;
        intent.putExtra("InspectAroundSiteBean",siteBean);
        activity.startActivity(intent);
    }
}
