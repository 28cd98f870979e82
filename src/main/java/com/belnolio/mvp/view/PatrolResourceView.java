/*
 * Shows a paged list of patrol sites or plan transfer orders near the device, and routes taps to
 * the matching inspection screens. createView inflates the layout and initViews wires the widgets,
 * then starts a location request. A location fix is converted from BD-09 to WGS-84 and starts a
 * page-1 load: loadLinePlanList when planMode is above zero, loadResourceList otherwise. The
 * presenter answers through showSuccess (plan orders), showData (sites), onNoData or
 * onRequestFailed, which append rows, set whether pull-to-load-more is enabled, and keep pageIndex
 * consistent. setPresenter has to run before any load or refresh fires, because every request goes
 * through the presenter field.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.TaskView;
import app.presenter.ParamResultPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.adapter.InspectSiteAdapter3;
import com.belnolio.adapter.PatrolSectionAdapter;
import com.belnolio.activity.InspectCheckDevListActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.InspectSiteEvalueActivity;
import com.belnolio.activity.InspectTransListActivity;
import com.belnolio.activity.MainMapActivity;
import com.belnolio.activity.MapInspectActivity;
import com.belnolio.activity.ResourceCheckListActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.TransWorderBean;
import com.belnolio.widget.CountDownHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles. It receives presenter results as a TaskView, handles the relocate and map
 * buttons as a click listener, and handles per-row button taps from InspectSiteAdapter3 as its
 * SiteActionListener.
 */
public class PatrolResourceView extends BaseMessageView implements TaskView, View.OnClickListener, InspectSiteAdapter3.SiteActionListener {
    private ImageView relocateIcon;
    private View rootView;
    private TextView relocateButton;
    private TextView mapButton;
    private PullToRefreshListView listView;
    private SearchView searchView;
    private LinearLayout filterLayout;
    View footerView;
    private ParamResultPresenter presenter;
    /**
     * 1-based page number, sent as a string with a fixed page size of "10". Pulling from the end
     * increments it, and a failed or empty later page gives the increment back.
     */
    private int pageIndex = 1;
    /**
     * List position to scroll to after a page is appended, so the first row of the new page lands
     * at the top instead of the list jumping back to row 0.
     */
    private int firstVisibleIndex = 0;
    /**
     * Set to true by every page-1 reset and to false once any page has been shown.
     */
    private boolean loadingFirstPage = true;
    /**
     * Raw BD-09 longitude and latitude from the location SDK. They stay 0.0 until a fix succeeds
     * and are what onPatrolClick attaches to a site.
     */
    public double longitude;
    private double latitude;
    /**
     * WGS-84 result of the conversion, with longitude at index 0 and latitude at index 1.
     */
    private double[] convertedCoord;
    private LocationClient locClient = null;
    private LocationClient fallbackLocClient;
    /**
     * WGS-84 coordinates as strings, sent with every list request. An empty lngText means no fix
     * yet, and onNameClick then asks the user to relocate instead of opening a site.
     */
    private String lngText = "";
    private String latText = "";
    private TextView locationText;
    /**
     * Source of the stored phone number that identifies the user in every presenter request.
     */
    private EncryptedPreferences sessionStore = new EncryptedPreferences(context);
    /**
     * Name filter for the site list. It is set only by a search submitted in site mode and kept
     * across loadResourceList reloads.
     */
    private String resourceName = "";
    /**
     * Static, so every instance shares the last values written by a constructor or by
     * reloadLinePlan.
     */
    public static String planId;
    public static String planType;
    public static int planMode;
    private Activity activity;
    /**
     * Accumulated site rows for site mode (planMode of zero or below). It is cleared on each
     * page-1 load and appended to by showData.
     */
    private ArrayList<InspectSiteBean.ValueBean> siteList = new ArrayList<>();
    /**
     * Accumulated plan order rows for plan mode. It is cleared on each page-1 load and appended to
     * by showSuccess.
     */
    private ArrayList<TransWorderBean.ValueBean> transOrderList = new ArrayList<>();
    /**
     * Search text sent with plan-mode requests, kept across reloads and page pulls until the next
     * submit.
     */
    private String searchQuery = "";
    private CountDownHelper countDownTimer;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. A modePlan
     * above zero selects plan mode for the whole view.
     */
    public PatrolResourceView(Context context, String taskId, int modePlan, String type) {
        super(context);
        this.activity = (Activity) context;
        this.planMode = modePlan;
        this.planId = taskId;
        this.planType = type;
    }

    /**
     * Reuses one client across calls and asks for high-accuracy, GPS-enabled fixes in bd09ll
     * coordinates. Each call registers a fresh one-shot listener.
     */
    private void startLocation() {
        if (locClient == null) {
            locClient = new LocationClient(activity.getApplicationContext());
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        locClient.setLocOption(option);
        locClient.start();
        locClient.registerLocationListener(new BDLocationListener() {
            private boolean done;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The done flag and the unregister together make each listener act on one callback
                // only, so a stream of location updates cannot trigger repeated list reloads.
                if (done) return;
                done = true;
                locClient.unRegisterLocationListener(this);
                // Only GPS, network and offline fix types count as success. Any other type shows a
                // failure toast, stops the client, and leaves the previous coordinates and list
                // untouched.
                if (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation) {
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    locClient.stop();
                } else {
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                    convertedCoord = CoordTransform.bd09ToWgs84(longitude, latitude);
                    // Concatenating with an empty string turns the double into its decimal text,
                    // for example 116.40 becomes "116.4".
                    lngText = convertedCoord[0] + "";
                    latText = convertedCoord[1] + "";
                    locationText.setText(lngText + "," + latText);
                    // A successful fix reloads the list for the current mode from page 1 with the
                    // new coordinates.
                    if (planMode > 0) {
                        loadLinePlanList();
                    } else {
                        loadResourceList();
                    }
                    locClient.stop();
                }
                searchView.clearFocus();
                // TextView needs the selected state for marquee scrolling, which lets a long
                // coordinate string scroll inside the field.
                locationText.setSelected(true);
            }
        });
    }

    /**
     * Used only after the user confirms the relocate dialog. It shows a waiting text, uses the
     * default mode with priority 1 instead of high accuracy, and on success always reloads the
     * site list, whatever planMode is.
     */
    private void startLocationFallback() {
        locationText.setText("正在定位中.......");
        if (fallbackLocClient == null) {
            fallbackLocClient = new LocationClient(activity.getApplicationContext());
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setPriority(1);
        option.setProdName("LocationDw");
        fallbackLocClient.setLocOption(option);
        fallbackLocClient.start();
        fallbackLocClient.registerLocationListener(new BDLocationListener() {
            private boolean done;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (done) return;
                done = true;
                fallbackLocClient.unRegisterLocationListener(this);
                if (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation) {
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    fallbackLocClient.stop();
                } else {
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                    convertedCoord = CoordTransform.bd09ToWgs84(longitude, latitude);
                    lngText = convertedCoord[0] + "";
                    latText = convertedCoord[1] + "";
                    locationText.setText(lngText + "," + latText);
                    loadResourceList();
                    fallbackLocClient.stop();
                }
                searchView.clearFocus();
                locationText.setSelected(true);
            }
        });
    }

    private void initViews() {
        // ViewFinder looks up each widget under rootView, so createView must inflate rootView
        // before this runs.
        locationText = (TextView) ViewFinder.find(rootView, R.id.patrol_site_location);
        searchView = (SearchView) ViewFinder.find(rootView, R.id.patrol_site_searchbar);
        filterLayout = (LinearLayout) ViewFinder.find(rootView, R.id.filter_bar);
        relocateButton = (TextView) ViewFinder.find(rootView, R.id.patrol_site_relocate);
        relocateButton.setOnClickListener(this);
        mapButton = (TextView) ViewFinder.find(rootView, R.id.patrol_site_mapview);
        mapButton.setOnClickListener(this);
        relocateIcon = (ImageView) ViewFinder.find(rootView, R.id.relocate_img);
        relocateIcon.setOnClickListener(this);
        // The footer is inflated and labelled but kept GONE.
        footerView = View.inflate(context, R.layout.footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView footerLabel = (TextView) ViewFinder.find(footerView, R.id.tv_foot);
        footerLabel.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.patrol_resource_list);
        ListView draggableList = listView.getRefreshableView();
        draggableList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The list starts hidden with pulling disabled. showData and showSuccess make it visible
        // and enable PULL_FROM_END only when another page may exist.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setVisibility(View.GONE);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end requests the next page with the same filters and coordinates
                // as the current list. The rows are appended by showData or showSuccess, and
                // onNoData or onRequestFailed give the page number back.
                pageIndex++;
                if (planMode > 0) {
                    presenter.loadPlanPointResources("xgxlinepatrolplanlist", sessionStore.getString(CommonUtils.phoneNumberKey), planId, planType, pageIndex + "", "10", searchQuery, lngText + "", latText + "");
                } else {
                    presenter.loadSignResources("xgxpatrolreslist", sessionStore.getString(CommonUtils.phoneNumberKey), pageIndex + "", "10", planId, resourceName, lngText, latText);
                }
            }
        });
        // The row click handler is only attached when the view is created in plan mode, so a later
        // reloadLinePlan on a site-mode view does not add it.
        if (planMode > 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only plan type "1" rows open InspectTransListActivity, and only when
                    // transfer orders have been loaded.
                    if (planMode > 0 && "1".equals(planType) && !CommonUtils.isEmptyObject(transOrderList)) {
                        // The pull-to-refresh list counts its header row in item positions, so row
                        // position maps to list index position - 1.
                        TransWorderBean.ValueBean transWorder = transOrderList.get(position - 1);
                        Intent intent = new Intent(activity, InspectTransListActivity.class);
                        intent.putExtra("TransWorderBean", transWorder);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        if (searchView != null) {
            // Reaches the SearchView's private mSearchPlate field by reflection to replace its
            // background. If the field is missing or the access fails, the exception is only
            // printed and the default plate stays.
            try {
                Class argClass = searchView.getClass();
                Field searchPlateField = argClass.getDeclaredField("mSearchPlate");
                searchPlateField.setAccessible(true);
                View searchPlateView = (View) searchPlateField.get(searchView);
                searchPlateView.setBackgroundResource(2131034314);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and below, the framework search and close icons are swapped for app drawables
        // and the search box is kept expanded. This assumes both framework ids resolve to
        // ImageViews.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP) {
            int mag_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int close_btn_id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView mag_img = (ImageView) searchView.findViewById(mag_id);
            ImageView close_btn = (ImageView) searchView.findViewById(close_btn_id);
            mag_img.setImageResource(R.drawable.search_icon);
            close_btn.setImageResource(R.drawable.x_icon);
            searchView.setIconifiedByDefault(false);
        }
        // Restyles the framework's search text field, found by its android id, with dark 14sp text
        // and a light hint.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // A submit restarts paging at page 1 and clears only the list for the active mode.
            // Plan mode stores the text in searchQuery, while site mode also copies it to
            // resourceName, which is the filter site requests send.
            public boolean onQueryTextSubmit(String viewName) {
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                searchQuery = viewName;
                pageIndex = 1;
                loadingFirstPage = true;
                if (planMode > 0) {
                    transOrderList.clear();
                    presenter.loadPlanPointResources("xgxlinepatrolplanlist", sessionStore.getString(CommonUtils.phoneNumberKey), planId, planType, pageIndex + "", "10", searchQuery, lngText + "", latText + "");
                } else {
                    siteList.clear();
                    resourceName = viewName;
                    presenter.loadSignResources("xgxpatrolreslist", sessionStore.getString(CommonUtils.phoneNumberKey), pageIndex + "", "10", planId, viewName, lngText, latText);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            public boolean onQueryTextChange(String viewName) {
                return false;
            }
        });
        // Location starts last, so that locationText, searchView and the list exist before the fix
        // callback touches them.
        startLocation();
    }

    /**
     * Shows the loading dialog at once and loads the list for the current mode 2000 ms later. The
     * helper ticks every 1000 ms, but onTick does nothing, so only onFinish matters.
     */
    public void startDelayedLoad() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        countDownTimer = new CountDownHelper(2000, 1000) {
            @Override
            public void onFinish() {
                countDownTimer.stop();
                if (planMode > 0) {
                    loadLinePlanList();
                } else {
                    loadResourceList();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        countDownTimer.start();
    }

    /**
     * Site-mode page-1 reload. It hides the list until showData makes it visible again, clears
     * siteList so the result replaces the old rows, and keeps the current resourceName filter and
     * coordinates.
     */
    public void loadResourceList() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        loadingFirstPage = true;
        siteList.clear();
        presenter.loadSignResources("xgxpatrolreslist", sessionStore.getString(CommonUtils.phoneNumberKey), pageIndex + "", "10", planId, resourceName, lngText, latText);
    }

    public void promptRelocate(String message) {
        // On confirm, retries positioning with the fallback client, whose success reloads the site
        // list. Cancel does nothing.
        DialogUtils.showMessageDialog(context, message, 5, null,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        startLocationFallback();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Plan-mode counterpart of loadResourceList. It clears transOrderList and sends searchQuery
     * with the current coordinates.
     */
    public void loadLinePlanList() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        transOrderList.clear();
        pageIndex = 1;
        loadingFirstPage = true;
        presenter.loadPlanPointResources("xgxlinepatrolplanlist", sessionStore.getString(CommonUtils.phoneNumberKey), planId, planType, pageIndex + "", "10", searchQuery, lngText + "", latText + "");
    }

    /**
     * Switches the view into plan mode (planMode 1) with a new plan type and reloads page 1.
     * Because both fields are static, other instances see the change too.
     */
    public void reloadLinePlan(String type) {
        planType = type;
        planMode = 1;
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        transOrderList.clear();
        pageIndex = 1;
        loadingFirstPage = true;
        presenter.loadPlanPointResources("xgxlinepatrolplanlist", sessionStore.getString(CommonUtils.phoneNumberKey), planId, planType, pageIndex + "", "10", searchQuery, lngText + "", latText + "");
    }

    /**
     * Inflates the layout and wires it, starting a location request. The presenter should already
     * be set, since a location fix triggers a presenter load.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.patrol_resource_view, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patrol_site_mapview:
                // The map screen gets the whole accumulated site list. With no sites it only shows
                // a toast, so in plan mode, where siteList stays empty, the map button never
                // opens.
                if (siteList.size() > 0) {
                    Intent data = new Intent();
                    data.putExtra("inspectSiteBeanList", siteList);
                    data.putExtra("viewName", "InspectSiteView");
                    data.putExtra("planId", planId);
                    data.setClass(context, MapInspectActivity.class);
                    context.startActivity(data);
                } else {
                    ToastUtils.showToast(context, "所在位置无站点");
                }
                break;
            case R.id.patrol_site_relocate:
                // The relocate text and its icon both rerun startLocation, which reloads page 1
                // for the current mode on success.
                startLocation();
                break;
            case R.id.relocate_img:
                startLocation();
                break;
        }
    }

    @Override
    public void showSuccess(String data) {
        LoadingDialog.dismissLoading();
        // Plan-mode response. Its rows are appended, and a new adapter over the whole accumulated
        // list replaces the old one on every page.
        List<TransWorderBean.ValueBean> values = InstanceHolder.getInstance().fromJson(data, TransWorderBean.class).getValue();
        listView.setVisibility(View.VISIBLE);
        transOrderList.addAll(values);
        // Points at the first new row, counting the refresh header as position 0. For example, 10
        // rows held and 10 received gives 20 - 10 + 1 = 11.
        firstVisibleIndex = transOrderList.size() - values.size() + 1;
        PatrolSectionAdapter siteAdapter = new PatrolSectionAdapter(context, transOrderList, planType);
        listView.onRefreshComplete();
        // The response carries no total here, so a full page of 10 or more is taken to mean more
        // may follow. With exactly 10 remaining rows, the next pull returns nothing and goes
        // through onNoData.
        if (values.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Cleared just before the check, so the scroll below runs on every page, including page 1,
        // where the index works out to 1.
        loadingFirstPage = false;
        listView.setAdapter(siteAdapter);
        if (!loadingFirstPage) {
            listView.getRefreshableView().setSelectionFromTop(firstVisibleIndex, 0);
        }
    }

    @Override
    public void onRequestFailed(Object error) {
        LoadingDialog.dismissLoading();
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onMapClick(View button, InspectSiteBean.ValueBean data) {
        Intent intent = new Intent(activity, InspectSiteEvalueActivity.class);
        data.setTaskCode(planId);
        intent.putExtra("InspectSiteBean", data);
        activity.startActivity(intent);
    }

    public void setPresenter(ParamResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(String data) {
        LoadingDialog.dismissLoading();
        // Site-mode response. Paging here compares the accumulated count against the server's
        // total.
        InspectSiteBean inspections = InstanceHolder.getInstance().fromJson(data, InspectSiteBean.class);
        listView.setVisibility(View.VISIBLE);
        siteList.addAll(inspections.value);
        firstVisibleIndex = siteList.size() - inspections.value.size() + 1;
        InspectSiteAdapter3 siteAdapter = new InspectSiteAdapter3(context, siteList,
                PatrolResourceView.this);
        listView.onRefreshComplete();
        // For example, with a total of 25, pages of 10 leave 10 and then 20 rows, both below 25,
        // so pulling stays on. After the third page, 25 rows match the total and pulling is
        // disabled.
        if (siteList.size() < inspections.getTotal()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        loadingFirstPage = false;
        // The adapter goes straight onto the inner ListView and is rebuilt over all accumulated
        // rows on every page.
        listView.getRefreshableView().setAdapter(siteAdapter);
        if (!loadingFirstPage) {
            listView.getRefreshableView().setSelectionFromTop(firstVisibleIndex, 0);
        }
    }

    @Override
    public void onNoData() {
        // On the first page this reports that no sites were found. On later pages it gives the page
        // back and closes the loading state.
        if (pageIndex == 1) {
            ToastUtils.showToast(context, "所在位置无站点");
        } else {
            pageIndex--;
        }
        LoadingDialog.dismissLoading();
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPatrolClick(View button, InspectSiteBean.ValueBean data) {
        data.currentReslat = latitude + "";
        data.currentReslon = longitude + "";
        Intent intent = new Intent(activity, MainMapActivity.class);
        data.setTaskCode(planId);
        intent.putExtra("InspectSiteBean", data);
        activity.startActivity(intent);
    }

    @Override
    public void onNameClick(View view, InspectSiteBean.ValueBean data, int position) {
        if (planMode > 0) {
            if ("1".equals(planType) && !CommonUtils.isEmptyObject(transOrderList)) {
                TransWorderBean.ValueBean transWorder = transOrderList.get(position);
                Intent intent = new Intent(activity, InspectTransListActivity.class);
                intent.putExtra("TransWorderBean", transWorder);
                activity.startActivity(intent);
            }
        } else {
            if (TextUtils.isEmpty(lngText)) {
                promptRelocate("定位失败，请重新定位！");
                return;
            }
            InspectSiteBean.ValueBean itemData = siteList.get(position);
            // Sites whose getIspatroled is "Y" ignore the tap with no message.
            if ("Y".equals(itemData.getIspatroled())) {
                return;
            }
            if (data.standardresult1 > data.limitInteger) {
                promptRelocate("当前距离已经超过最大限度，是否要重新定位，重新刷新资源？");
                return;
            }
            // A needcode of "1" routes by getPhcstate: "2" opens ResourceCheckListActivity with
            // showdanger "2" and the plan id, and any other value opens InspectSiteCheckActivity.
            // A different needcode opens the device check list.
            if ("1".equals(itemData.getNeedcode())) {
                if ("2".equals(siteList.get(position).getPhcstate())) {
                    Intent intent = new Intent(activity, ResourceCheckListActivity.class);
                    InspectSiteBean.ValueBean bean = siteList.get(position);
                    bean.setTaskCode(planId);
                    intent.putExtra("InspectSiteBean", bean);
                    intent.putExtra("showdanger", "2");
                    intent.putExtra("planid", planId);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, InspectSiteCheckActivity.class);
                    InspectSiteBean.ValueBean bean = siteList.get(position);
                    bean.setTaskCode(planId);
                    intent.putExtra("InspectSiteBean", bean);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, InspectCheckDevListActivity.class);
                InspectSiteBean.ValueBean bean = siteList.get(position);
                bean.setTaskCode(planId);
                intent.putExtra("InspectSiteBean", bean);
                activity.startActivity(intent);
            }
        }
    }
}
