/*
 * Shows a list of sites for one inspection plan, searched either by a typed site name (mode 0) or
 * around the device position (mode above 0). createView inflates the layout, and initViews wires
 * the search box, pull-up paging, item clicks and buttons, then asks for a location fix. In nearby
 * mode the location callback calls loadNearbySites, while in name mode a submitted query calls
 * searchSites; both clear siteList, reset pageIndex to 1 and send a query through the presenter.
 * Pages come back in showSiteList, which appends them to siteList and rebuilds the adapter, or in
 * showErrorCode and showException, which step the page counter back. Tapping a row opens an
 * activity chosen by the site's major code, and onItemClick2 opens a map with the device and site
 * coordinates.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.ErrorView;

import app.presenter.ScheduleQueryPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.InspectEditExFcActivity;
import com.belnolio.activity.InspectWmListActivity;
import com.belnolio.activity.MainMapActivity;
import com.belnolio.activity.MapInspectPlanSiteActivity;
import com.belnolio.adapter.InspectAroundSiteAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.InspectPlanBean;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.TransWorderBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Site list for one inspection plan, in one of two modes. Mode 0 searches all sites by the typed
 * name; a mode above 0 searches around the device position from a single location fix. Results
 * come back through showSiteList, showErrorCode or showException.
 */
public class InspectAroundSiteView2 extends BaseMessageView implements ErrorView, View.OnClickListener, InspectAroundSiteAdapter.OnItemClickListener {

    //搜索模式
    /**
     * @Fields 0: 全部站点 1:周围站点
     */
    private int             searchMode     = 0;

    //定位
    private LocationClient locationClient;        //百度地图定位
    /**
     * Makes sure the listener is registered on the LocationClient only once, because startLocation
     * runs again on every locate tap.
     */
    private boolean        locationListenerRegistered = false;
    /**
     * Raw latitude and longitude of the last accepted fix, in the bd09ll system requested from the
     * client; onItemClick2 passes them to the map screen.
     */
    private double         latitude;
    public  double         longitude;
    /**
     * The converted "lng,lat" text of the last accepted fix, sent as the location of nearby
     * queries; it stays empty until the first fix, and loadNearbySites does nothing while it is
     * empty.
     */
    private String         location = "";
    /**
     * One-based number of the last requested page. Pull-up raises it, a failed request lowers it,
     * and each new search resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * List row to scroll to after a page is appended. It is the siteList index of the first new
     * item plus one, the same one-row offset the item click handler subtracts.
     */
    private int selectionPosition = 0;
    /**
     * Set to true when a new search starts and cleared once showSiteList has attached the adapter.
     */
    private boolean reloadPending = true;
    private TextView                 locationText;     //定位地址
    private LinearLayout             filterLayout;     //过滤~容器
    private SearchView               searchView;     //搜索框
    private TextView                 locateButton;     //定位按钮
    private TextView                 mapButton;     //地图按钮
    private ImageView                locateIcon;  //定位图标
    private View rootView;
    private ScheduleQueryPresenter presenter;
    private PullToRefreshListView listView;
    // 当前任务编号
    private String taskCode;

    View loadMoreView;

    private Activity activity;

    /**
     * String forms of the converted longitude and latitude, taken from indexes 0 and 1 of the
     * bd09ToWgs84 result.
     */
    private String convertedLng = "";
    private String convertedLat = "";
    /**
     * Field initializers run after super(context) returns, so this reads context as the base
     * constructor left it. Every query sends the phone number stored here.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    /**
     * Collects every page of the current search. searchSites and loadNearbySites clear it, a row
     * click reads it at position minus one, and the map button passes it on.
     */
    private ArrayList<InspectAroundSiteBean.ValueBean> siteList = new ArrayList<>();
    private ArrayList<TransWorderBean.ValueBean> transOrderList = new ArrayList<>();

    /**
     * Static, so every instance shares it and the most recently constructed view overwrites it;
     * each view keeps its own copy in plan for its requests.
     */
    public static InspectPlanBean.ValueBean planBean;

    /**
     * Plan read from the bundle. Its id goes with every query, and its id and templateId are
     * copied onto a clicked site.
     */
    private InspectPlanBean.ValueBean plan;

    // 搜索的关键字
    private String keyword = "1000";

    /**
     * "1" for a nearby search and "2" for a name search; it is handed to the adapter for each
     * page.
     */
    private String searchType = "1";

    /**
     * The context is cast to Activity, so passing any other context throws ClassCastException. The
     * bundle must hold the plan under "InspectPlanBean".
     */
    public InspectAroundSiteView2(Context context, Bundle bundle, int mode) {
        super(context);
        this.searchMode = mode;
        activity = (Activity)context;
        plan = (InspectPlanBean.ValueBean)bundle.get("InspectPlanBean");
        planBean = plan;
    }

    /**
     * Creates the client lazily, then reapplies the options and starts it on every call. Because
     * the listener is added only on the first call, repeated taps restart the same client without
     * stacking callbacks.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this.context); //声明LocationClient类
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式(精准模式)
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置百度经纬度坐标系格式
        option.setProdName("LocationDw");
        locationClient.setLocOption(option);
        locationClient.start();

        // Return after start so that a second call adds no second listener.
        if (locationListenerRegistered) {
            return;
        }
        locationListenerRegistered = true;
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fix types are accepted. Any other type shows the
                // failure toast and stops the client.
                if (location.getLocType() == BDLocation.TypeGpsLocation||location.getLocType()==BDLocation.TypeNetWorkLocation||location.getLocType()==BDLocation.TypeOffLineLocation) {
                    // Longitude goes in first and comes back at index 0, latitude at index 1. The
                    // converted values feed the label and the query location, while the raw values
                    // are kept for the map.
                    double []latLng = CoordTransform.bd09ToWgs84(location.getLongitude(),location.getLatitude());
                    convertedLng = latLng[0]+"";
                    convertedLat = latLng[1]+"";
                    longitude=location.getLongitude();
                    latitude=location.getLatitude();
                    locationText.setText( convertedLng+","+convertedLat);
                    // Stopping the client after one accepted fix limits each start to a single
                    // nearby search.
                    locationClient.stop();

                    locationText.setSelected(true);
                    InspectAroundSiteView2.this.location = convertedLng+","+convertedLat;
                    // In name mode a fix only updates the label. loadNearbySites(1) also switches
                    // the view to nearby mode.
                    if(searchMode >0){
                        loadNearbySites(1);
                    }
                } else {
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }
                searchView.clearFocus();
            }
        });
    }


    /**
     * 初始化
     */
    private void initViews() {

        // 获取View
        locationText = (TextView) ViewFinder.findView(rootView, R.id.map_location);
        searchView = (SearchView) ViewFinder.findView(rootView, R.id.site_search);
        filterLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.filter_layout);
        // The filter area is shown only in name mode.
        if (searchMode > 0) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        locateButton = (TextView) ViewFinder.findView(rootView, R.id.map_location_refresh);
        locateButton.setOnClickListener(this);
        mapButton = (TextView) ViewFinder.findView(rootView, R.id.map_all_station_btn);
        mapButton.setOnClickListener(this);
        locateIcon = (ImageView) ViewFinder.findView(rootView, R.id.map_location_refresh_img);
        locateIcon.setOnClickListener(this);
        loadMoreView = View.inflate(context, R.layout.listview_load_more, null);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(loadMoreView, R.id.listview_foot_more)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.home_to_do_list_view);
        
        // 设置上拉加载
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging stays off until showSiteList receives a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载下一页
                pageIndex++;
                // Nearby paging reuses the last fix location. Name paging sends type "2" with a
                // fixed coordinate string and the typed keyword; when the keyword is empty, no
                // request is made.
                if (searchMode >0) {
                    presenter.querySchedule("wlbxunjianResSearch", prefs.getString(CommonUtils.phoneNumberKey), plan.getId(),
                            "1", location, "1000", pageIndex);
                } else {
                    if (!CommonUtils.isEmptyObject(keyword)) {
                        presenter.querySchedule("wlbxunjianResSearch", prefs.getString(CommonUtils.phoneNumberKey), plan.getId(),
                                "2", "117.251339,31.849438", keyword, pageIndex);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of siteList indexes, so position 1 maps to
                // siteList[0].
                InspectAroundSiteBean.ValueBean mBean = siteList.get(position - 1);
                mBean.getIsPatroled();
                // The plan id and template id are copied onto the site before it is put in the
                // intent, so the opened screen receives them.
                mBean.planId = plan.getId();
                mBean.templateId = plan.getTemplateId();
                String curMajor = mBean.getMajor();
                // Routing by major: C32 and C34 open InspectWmListActivity, C37 opens nothing, and
                // C31, a null major or any other value open InspectEditExFcActivity.
                if("C31".equals(curMajor)){
                    Intent mIntent = new Intent(activity, InspectEditExFcActivity.class);
                    mIntent.putExtra("InspectAroundSiteBean", mBean);
                    activity.startActivity(mIntent);
                }else{
                    if("C32".equals(curMajor)){
                        Intent mIntent = new Intent(activity, InspectWmListActivity.class);
                        mIntent.putExtra("InspectAroundSiteBean", mBean);
                        activity.startActivity(mIntent);
                    }else if("C34".equals(curMajor)){
                        Intent mIntent = new Intent(activity, InspectWmListActivity.class);
                        mIntent.putExtra("InspectAroundSiteBean", mBean);
                        activity.startActivity(mIntent);
                    }else if("C37".equals(curMajor)){
                        // C37 不跳转
                    }else{
                        Intent mIntent = new Intent(activity, InspectEditExFcActivity.class);
                        mIntent.putExtra("InspectAroundSiteBean", mBean);
                        activity.startActivity(mIntent);
                    }
                }

            }
        });
        // 设置搜索框背景颜色
        if (searchView != null) {
            try {
                // 获取搜索框的布局文件
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View searchPlate = (View) field.get(searchView);
                searchPlate.setBackgroundResource(R.color.home_search_input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 搜索框样式修改
        if (Build.VERSION.SDK_INT <= 21) {
            int mSearchMagIconId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int mSearchCloseBtnId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView mSearchMagIcon = (ImageView) searchView.findViewById(mSearchMagIconId);
            ImageView mCloseMagIcon = (ImageView) searchView.findViewById(mSearchCloseBtnId);
            // 更改搜索按钮的图标
            mSearchMagIcon.setImageResource(R.drawable.search_icon);
            // 更改关闭按钮的图标
            mCloseMagIcon.setImageResource(R.drawable.img_delete);
            searchView.setIconifiedByDefault(false);
        }
        // Looks up the query text view by its framework id to set the text colour, size and hint.
        int mSearchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mSearchSrcText = (TextView) searchView.findViewById(mSearchSrcTextId);
        mSearchSrcText.setTextColor(Color.parseColor("#333333"));
        mSearchSrcText.setTextSize(CommonUtils.dpToPx(activity,3 * 2));
        mSearchSrcText.setHintTextColor(Color.parseColor("#cccccc"));
        mSearchSrcText.setHint("请输入站点名称");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Saves the query and resets paging before searching. searchSites runs only for a
                // non-empty query, and returning false leaves the SearchView its default handling.
                searchView.clearFocus();
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                keyword = query;
                pageIndex = 1;
                reloadPending = true;
                if(!CommonUtils.isEmptyObject(query)) {
                    // 搜索全部站点（輸入模式）
                    searchSites("2", "117.251339,31.849438");
                }
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The fix is requested last so that locationText and searchView already exist when the
        // callback uses them.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        startLocation();
    }

    /**
     * Must run before anything else that touches the views, since initViews assigns them here. The
     * layout is inflated without a parent.
     */
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.inspect_map_around_site_list, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both the locate text and its icon restart location. The map button opens the map only
        // when the current list is non-empty.
        switch (v.getId()) {
            case R.id.map_location_refresh:
            case R.id.map_location_refresh_img:
                // 重新获取当前位置
                startLocation();
                break;
            case R.id.map_all_station_btn:
                if(siteList.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("beanList",siteList);
                    intent.putExtra("viewName","InspectAroundSiteView");
                    intent.setClass(context, MapInspectPlanSiteActivity.class);
                    context.startActivity(intent);
                }else{
                    ToastUtils.showToast(context,"所在位置无站点");
                }
                break;
        }
    }

    /**
     * 获取数据失败
     */
    @Override
    public void showErrorCode(String data) {
        LoadingDialog.dismissLoading();
        // The error text is shown only when CommonUtils.redirectOnAuthError returns true.
        if (CommonUtils.redirectOnAuthError(context, data)) {
            ToastUtils.showToast(activity, CommonUtils.getErrorMessage(data) + "");
        }
        // Rolls back the failed page. For example, if page 3 fails, pageIndex returns to 2, so the
        // next pull asks for page 3 again; page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     *  搜索全部站点
     *  @param  type 搜索类型
     *  @param  keyword 经纬度坐标
     */
    public void searchSites(String type, String keyword) {
        // The second argument fills the presenter's location slot, and the keyword field is sent
        // as the search text.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Hidden until showSiteList makes it visible again.
        listView.setVisibility(View.GONE);
        transOrderList.clear();
        pageIndex = 1;
        searchType = type;
        reloadPending = true;
        siteList.clear();
        presenter.querySchedule("wlbxunjianResSearch", prefs.getString(CommonUtils.phoneNumberKey), plan.getId(), type, keyword, this.keyword, pageIndex);

    }
    @Override
    public void showSiteList(String data) {
        LoadingDialog.dismissLoading();
        // Parses the reply, which must contain a value list; each call adds one page.
        InspectAroundSiteBean bean = InstanceHolder.getInstance().fromJson(data, InspectAroundSiteBean.class);
        List<InspectAroundSiteBean.ValueBean> beanList = bean.getValue();
        listView.setVisibility(View.VISIBLE);
        // Pages accumulate, and a new adapter is built over the whole list each time.
        siteList.addAll(beanList);
        // Example: 10 items already shown plus 10 new gives 20 - 10 + 1 = 11. On a first page the
        // result is 1.
        selectionPosition = siteList.size() - beanList.size() + 1;
        InspectAroundSiteAdapter adapter = new InspectAroundSiteAdapter<>(context,  siteList, this, searchType);
        listView.onRefreshComplete();
        // A page of 10 or more items enables pull-from-end for the next page; a shorter page is
        // treated as the last.
        if (beanList.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Because reloadPending is cleared just above, the scroll to selectionPosition runs after
        // every delivered page.
        reloadPending = false;
        listView.setAdapter(adapter);
        if (!reloadPending) {
            listView.getRefreshableView().setSelectionFromTop(selectionPosition, 0);
        }
    }

    @Override
    public void showException(Throwable cause) {
        // Same rollback as showErrorCode, but the network message toast is always shown.
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity,CommonUtils.getNetworkErrorMessage(cause) + "");
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }


    /**
     * Must be set before any search, location callback or pull-up runs, since each of them calls
     * the presenter directly.
     */
    public void setPresenter(ScheduleQueryPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * 加载附近站点
     * @param mode 加载模式 大于0时加载周围站点
     */
    public void loadNearbySites(int mode) {
        // The mode is stored even when it is 0 or less, in which case nothing is loaded.
        searchMode = mode;
        if (mode > 0) {
            if (CommonUtils.isEmptyObject(location))
                return;
            LoadingDialog.showLoadingDialog(context, "正在加载数据");
            listView.setVisibility(View.INVISIBLE);
            transOrderList.clear();
            siteList.clear();
            pageIndex = 1;
            searchType = "1";
            reloadPending = true;
            // Nearby queries send type "1", the converted fix location and a fixed "1000" in the
            // search text slot.
            presenter.querySchedule("wlbxunjianResSearch", prefs.getString(CommonUtils.phoneNumberKey), plan.getId(),
                    "1", location, "1000", pageIndex);

        }
    }

    @Override
    public void onItemClick2(View view, InspectAroundSiteBean.ValueBean site) {
        // Builds a new site bean holding the device coordinates as strings and the tapped site's
        // coordinates, then opens the map with it. taskCode is written onto the tapped site, not
        // onto the bean in the intent.
        InspectSiteBean.ValueBean mBean = new InspectSiteBean.ValueBean();
        mBean.currentReslat =  ""+latitude;
        mBean.currentReslon =  ""+longitude;
        mBean.setReslon(site.getLon());
        mBean.setReslat(site.getLat());
        Intent mIntent = new Intent(activity, MainMapActivity.class);
        site.setTaskCode(taskCode);
        mIntent.putExtra("InspectSiteBean", mBean);
        activity.startActivity(mIntent);
    }
}
