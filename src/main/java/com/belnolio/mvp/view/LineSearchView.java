/*
 * Lets the user pick a line section near the current position, with an optional keyword search,
 * and returns the pick to the calling activity. createView inflates the layout and runs initViews,
 * which styles the SearchView, schedules a focus-clearing message, starts a location fix and wires
 * the paged list. The first successful fix in MyLocationListener stores WGS84 longitude and
 * latitude and sends the first page request. Searches and pulls reuse keyword, longitude, latitude
 * and pageNo. Replies arrive through showLineList, showEmpty or onError, and tapping a row returns
 * result code 12 with the section name and id, then finishes the activity.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.DangerSubmitView;
import app.presenter.RecordPresenter6;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LineSelectActivity;
import com.belnolio.adapter.LineSelectAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LineSelect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class LineSearchView extends BaseMessageView implements DangerSubmitView,View.OnClickListener{


    View rootView;
    Activity activity;
    RecordPresenter6 presenter;

    private SearchView searchView;
    private TextView locationView;
    private TextView locateButton;
    private ImageView locateIcon;
    View footerView;
    private PullToRefreshListView listView;

    /**
     * WGS84 pair from the last fix, read with longitude at index 0 and latitude at index 1.
     */
    private double[] location;
    /**
     * Created by the first granted locate call and reused after that.
     */
    private LocationClient locationClient = null;
    private int pageNo = 1;
    /**
     * Current search text. It is empty until a query is submitted, and every later page request
     * reuses it.
     */
    private String keyword = "";
    private EncryptedPreferences helper = new EncryptedPreferences(context);
    /**
     * Sent as strings with each request. They stay empty until the first successful fix, so a
     * search submitted before that sends empty coordinates.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Lets only the first successful fix trigger a list request. Later fixes only update the
     * coordinates and the label.
     */
    private boolean firstLoad = true;
    private boolean pendingLoad = true;
    /**
     * Index in lineList of the first row of the latest page, scrolled to after each reply.
     */
    private int newItemIndex = 0;
    private ArrayList<LineSelect.LineSelectObj> lineList = new ArrayList<>();

    public LineSearchView(Context context){
        super(context);
        // The context must be an Activity. locate also casts it to BaseActivity.
        this.activity = (Activity)context;
    }
    /**
     * Stores a new Handler in a static field of LineSelectActivity, replacing any earlier one. The
     * no-argument Handler is bound to the looper of the thread running initViews.
     */
    private void initHandler() {
        LineSelectActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {//进入页面搜索框不获取焦点
                    searchView.clearFocus();
                    locationView.setSelected(true);
                }
            }
        };
    }
    private void initViews() {
        initHandler();
        searchView = (SearchView)ViewFinder.findView(rootView, R.id.search_view);
        locationView = (TextView)ViewFinder.findView(rootView, R.id.location_view);
        locateButton = (TextView)ViewFinder.findView(rootView, R.id.locate_button);
        locateIcon = (ImageView)ViewFinder.findView(rootView, R.id.locate_icon);
        locateButton.setOnClickListener(this);
        locateIcon.setOnClickListener(this);

        // Clears the background of the SearchView's internal search plate by reading a private
        // framework field. If the field is missing or not accessible, the exception is printed and
        // the default background stays.
        if (searchView != null) {
            try {
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mSearchPlate = (View) field.get(searchView);
                mSearchPlate.setBackgroundResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and older, the built-in search and close icons are looked up by their
        // framework ids and replaced, and the field is kept expanded instead of collapsed to an
        // icon.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int search_close_btn = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
            ImageView search_close_btn_icon = (ImageView) searchView.findViewById(search_close_btn);
            search_mag_icon.setImageResource(R.drawable.ic_search_black_24dp);
            search_close_btn_icon.setImageResource(R.drawable.ic_close_black_24dp);
            searchView.setIconifiedByDefault(false);
        }

        // The query text field is found by its framework id so its text and hint can be restyled.
        int search_src_text_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(search_src_text_id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));//设置字体颜色和大小
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // A new query restarts at page 1, so showLineList clears the old rows before
                // adding the results.
                pageNo = 1;
                LoadingDialog.showLoadingDialog(context, "搜索附近段落");
                presenter.loadRecord("xgxsublinelist",helper.getString(CommonUtils.phoneNumberKey),pageNo + "","20", keyword, longitude, latitude);
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // After 500 ms the timer thread sends message 1 to the handler above, and the focus is
        // cleared on the handler's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LineSelectActivity.handler.sendEmptyMessage(1);
            }
        },500);
        // Starts a location fix now. The first page request waits for that fix.
        locate();

        footerView = View.inflate(context, R.layout.item_footer,null);
        footerView.setVisibility(View.GONE);
        TextView loadingView = (TextView)ViewFinder.findView(footerView,R.id.loading_text);
        loadingView.setText("上拉加载更多");
        listView = (PullToRefreshListView)ViewFinder.findView(rootView, R.id.line_list);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging stays off until a reply brings a full page of 20 rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy()
                .setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy()
                .setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy()
                .setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page with the same keyword and coordinates. showLineList
                // appends because pageNo is no longer 1.
                pageNo += 1;
                presenter.loadRecord("xgxsublinelist",helper.getString(CommonUtils.phoneNumberKey),pageNo + "","20", keyword, longitude, latitude);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is offset by one from lineList, so position 1 maps to index 0.
                intent.putExtra("sublinename", lineList.get(position - 1).getSublinename());
                intent.putExtra("sublineid", lineList.get(position - 1).getSublineid());
                // Hands the chosen section back to the activity that started this screen, with
                // result code 12.
                activity.setResult(12, intent);
                activity.finish();
            }
        });
    }

    /**
     * Called from initViews and from the locate button and icon. It clears the coordinate label,
     * then requests fine location permission through the hosting BaseActivity. If the permission
     * is granted it configures and starts a fix, and if denied nothing more happens.
     */
    public void locate() {
        locationView.setText("");
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // The listener is registered only when the client is new, so repeated locate taps
                // share one listener instead of stacking copies. The options are still reapplied
                // and the client restarted on each call.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                // Fixes arrive as bd09ll coordinates and are converted to WGS84 in
                // MyLocationListener.
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();
                if (newClient) locationClient.registerLocationListener(new MyLocationListener());
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });
    }

    /**
     * GPS, network and offline results are accepted, and any other result shows a toast. The
     * client is stopped after each result either way, so a new fix needs another locate call.
     */
    public class MyLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if( BDLocation.TypeGpsLocation == bdLocation.getLocType() || BDLocation.TypeNetWorkLocation == bdLocation.getLocType() || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)
            {
                // Converted to WGS84 before being stored, so requests and the label carry WGS84
                // values.
                location = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                longitude = location[0]+"";
                latitude = location[1]+"";
                locationView.setText(longitude + "," + latitude);

                if (firstLoad) {
                    firstLoad = false;
                    // The first request uses the current pageNo and keyword, which are 1 and empty
                    // unless a search ran before the fix.
                    LoadingDialog.showLoadingDialog(context, "搜索附近段落");
                    presenter.loadRecord("xgxsublinelist",helper.getString(CommonUtils.phoneNumberKey),pageNo+"","20", keyword, longitude, latitude);
                }

                locationClient.stop();
            }else {
                ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                locationClient.stop();
            }
        }
    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_line_select, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.locate_button:
            case R.id.locate_icon:
                locate();
                break;
        }
    }

    @Override
    public void showLineList(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // A later page is appended to lineList; the first page replaces it.
        LineSelect resultObj = InstanceHolder.getInstance().fromJson(result, LineSelect.class);
        listView.setVisibility(View.VISIBLE);
        if (pageNo == 1) {
            lineList.clear();
        }
        lineList.addAll(resultObj.value);
        // With 20 rows shown and a page of 8 arriving, lineList holds 28 and newItemIndex is 28 -
        // 8 = 20.
        newItemIndex = lineList.size() - resultObj.value.size();
        // A new adapter is set on every reply, which resets scrolling. The selection below moves
        // back to the first new row.
        LineSelectAdapter adapter = new LineSelectAdapter(context, lineList);
        listView.onRefreshComplete();
        // Pull-from-end is enabled only when a page brings a full page of 20 rows. Otherwise it is
        // disabled.
        if (resultObj.value.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // pendingLoad is cleared just before the check, so the scroll runs on every reply that
        // gets this far.
        pendingLoad = false;
        listView.setAdapter(adapter);
        if (!pendingLoad) {
            ListView lv = listView.getRefreshableView();
            lv.setSelectionFromTop(newItemIndex, 0);
        }
    }

    @Override
    public void onError(Throwable tr) {
        // Only dismisses the loading dialog. pageNo and the list's refresh state stay as they are.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showEmpty() {
        // lineList and the rows on screen are left unchanged.
        ToastUtils.showToast(context, "所在位置无段落");
        LoadingDialog.dismissLoading();
    }

    /**
     * Receives the presenter used for searches, pulls and the first fix. It must be set before any
     * of those can send a request.
     */
    public void setPresenter(RecordPresenter6 presenter) {
        this.presenter = presenter;
    }
}
