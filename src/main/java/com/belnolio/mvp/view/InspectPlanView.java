/*
 * Shows a paged list of inspection plans along with the device's position. createView inflates the
 * layout, and initViews wires the pull-to-refresh list and the buttons, then starts a location
 * request. setPresenter must be called before reloadData or a pull, since both call
 * presenter.loadPatrolList. The replies arrive at showPatrolList, showEmpty or
 * showPatrolListError, which share pageIndex and planList with reloadData and the pull listener.
 * Once location permission is granted, a single Baidu fix in bd09ll is converted to WGS-84 and
 * shown as "longitude,latitude". Tapping a row opens InspectPlanSiteActivity for that plan.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.CommentView2;
import app.presenter.CheckPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectPlanSiteActivity;
import com.belnolio.adapter.InspectPlanAdapter;
import com.belnolio.adapter.InspectSiteAdapter3;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectPlanBean;
import com.belnolio.obj.InspectSiteBean;

import java.util.ArrayList;
import java.util.List;

public class InspectPlanView extends BaseMessageView implements CommentView2, View.OnClickListener, InspectSiteAdapter3.SiteActionListener {


    /**
     * longitude and latitude hold the converted WGS-84 fix. rawLongitude and rawLatitude keep the
     * bd09ll values as strings.
     */
    public double longitude;
    private double latitude;
    private String rawLongitude;
    private String rawLatitude;
    private TextView locationText, locateButton;
    private ImageView refreshButton;
    View emptyFooterView;
    private View rootView;
    private PullToRefreshListView listView;
    private CheckPresenter presenter;
    /**
     * A 1-based page number sent to the server. It goes up on each pull and back down on an empty
     * or failed reply.
     */
    private int pageIndex = 1;
    /**
     * The list row of the first item from the latest page. It is used to scroll back after the
     * adapter is replaced.
     */
    private int firstNewItemPosition = 0;
    private boolean firstLoad = true;
    private LocationClient locationClient = null;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    /**
     * Holds every page loaded so far. Only reloadData clears it.
     */
    private ArrayList<InspectPlanBean.ValueBean> planList = new ArrayList<>();
    private Activity activity;


    /**
     * The context must be an Activity, and requestLocation also casts it to BaseActivity.
     * arguments is not read.
     */
    public InspectPlanView(Context context, Bundle arguments) {
        super(context);
        this.activity = (Activity) context;
    }

    /**
     * Clears the shown position, then asks BaseActivity for the location permission. If it is
     * denied, nothing happens and the text stays empty.
     */
    private void requestLocation() {
        this.locationText.setText("");
        ((BaseActivity) this.context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions) {
            }

            @Override
            public void onGranted() {
                boolean firstRequest = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                // The options are set again on each request: high accuracy, GPS on, and bd09ll
                // coordinates.
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();
                // The client is reused across calls, so its listener is added only on the first
                // granted request.
                if (firstRequest) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Only GPS, network or offline fixes are accepted; any other type shows a
                        // toast. The client is stopped in both cases, so each request gives at
                        // most one reported fix.
                        if (location.getLocType() == BDLocation.TypeGpsLocation
                                || location.getLocType() == BDLocation.TypeNetWorkLocation
                                || location.getLocType() == BDLocation.TypeOffLineLocation) {
                            rawLongitude = location.getLongitude() + "";
                            rawLatitude = location.getLatitude() + "";
                            // Returns {longitude, latitude} in that order.
                            double[] wgs84 = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                            longitude = wgs84[0];
                            latitude = wgs84[1];
                            locationText.setText(longitude + "," + latitude);
                            locationClient.stop();
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                        locationText.setSelected(true);
                    }
                });

            }


        });
    }


    private void initViews() {
        this.locationText = (TextView) ViewFinder.find(this.rootView, R.id.week_rain);
        locateButton = (TextView) ViewFinder.find(this.rootView, R.id.location_button);
        locateButton.setOnClickListener(this);
        refreshButton = (ImageView) ViewFinder.find(this.rootView, R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        emptyFooterView = View.inflate(context, R.layout.small_footer_view, null);
        this.emptyFooterView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(this.emptyFooterView, R.id.head_text_tv)).setText("上拉加载更多");
        this.listView = (PullToRefreshListView) ViewFinder.find(this.rootView, R.id.examine_list_lv);
        // A transparent selector removes the pressed-row highlight.
        this.listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until the first page arrives. showPatrolList turns it on only when a
        // full page came back.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        this.listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        this.listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // This is reachable only in PULL_FROM_END mode, so the page advances only after a
                // full page. A failed or empty reply rolls the page number back.
                ++pageIndex;
                InspectPlanView.this.presenter.loadPatrolList("wlbxunjianPatrolList", preferences.getString(CommonUtils.phoneNumberKey), pageIndex + "", "10");
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions run one ahead of planList, so tapping position 1 opens
                // planList.get(0).
                if (!CommonUtils.isEmptyObject(planList)) {
                    InspectPlanBean.ValueBean valueBean = planList.get(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(context, InspectPlanSiteActivity.class);
                    intent.putExtra("InspectPlanBean", valueBean);
                    intent.putExtra("id", valueBean.getId());
                    context.startActivity(intent);
                }
            }
        });
        requestLocation();
    }

    /**
     * Starts over at page 1 with an empty list. The list stays hidden and the loading dialog stays
     * up until one of the three reply callbacks runs.
     */
    public void reloadData() {
        LoadingDialog.showLoadingDialog(this.context, "正在加载数据");
        listView.setVisibility(View.GONE);
        this.pageIndex = 1;
        firstLoad = true;
        planList.clear();
        // The page size "10" must match the full-page test in showPatrolList.
        this.presenter.loadPatrolList("wlbxunjianPatrolList", preferences.getString(CommonUtils.phoneNumberKey), pageIndex + "", "10");
    }

    /**
     * Must run before reloadData, because initViews sets listView.
     */
    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_ponding_list2, null);
        initViews();
        return this.rootView;
    }


    //巡检列表
    @Override
    public void showPatrolList(String json) {
        // Dismisses the loading dialog, parses the reply, appends the new page and rebuilds the
        // adapter over the whole list.
        LoadingDialog.dismissLoading();
        InspectPlanBean patrolResponse = InstanceHolder.getInstance().fromJson(json, InspectPlanBean.class);
        List<InspectPlanBean.ValueBean> searchItems = patrolResponse.getValue();
        listView.setVisibility(View.VISIBLE);
        planList.addAll(searchItems);
        // With 10 items already loaded and 10 new ones: 20 - 10 + 1 = 11. The offset of one
        // matches the position - 1 used in onItemClick.
        firstNewItemPosition = planList.size() - searchItems.size() + 1;
        InspectPlanAdapter adapter = new InspectPlanAdapter(context, planList);
        this.listView.onRefreshComplete();
        // 10 is the page size sent in the request. A page of exactly 10 turns pulling on even when
        // nothing remains; the next pull then gets an empty reply, and showEmpty rolls the page
        // number back.
        if (searchItems.size() >= 10) {
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        } else {
            this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Because firstLoad is cleared just before the test, the scroll runs after every page. On
        // page one it goes to row 1.
        firstLoad = false;
        this.listView.setAdapter(adapter);
        if (!firstLoad)
            this.listView.getRefreshableView().setSelectionFromTop(firstNewItemPosition, 0);

    }


    @Override
    public void onClick(View v) {
        // Both the location button and the refresh image only rerun the location request; neither
        // reloads the list.
        switch (v.getId()) {
            case R.id.location_button:
                requestLocation();
                break;
            case R.id.refresh_button:
                requestLocation();
                break;
        }

    }


    @Override
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "暂无巡检任务");
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (listView != null) {
            this.listView.onRefreshComplete();
        }
    }

    @Override
    public void showPatrolListError(Object error) {
        LoadingDialog.dismissLoading();
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (listView != null) {
            this.listView.onRefreshComplete();
        }
    }

    /**
     * The three adapter callbacks do nothing in this view.
     */
    @Override
    public void onPatrolClick(View view, InspectSiteBean.ValueBean valueBean) {

    }

    @Override
    public void onNameClick(View view, InspectSiteBean.ValueBean valueBean, int pos) {

    }

    @Override
    public void onMapClick(View view, InspectSiteBean.ValueBean valueBean) {

    }


    /**
     * Needed before reloadData or any pull, since both call this presenter.
     */
    public void setPresenter(CheckPresenter checkPresenter) {

        this.presenter = checkPresenter;
    }
}
