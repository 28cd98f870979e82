/*
 * Lets the user search stations by keyword and page through results twenty at a time, opening a
 * map screen for the chosen station. createView builds the search field and list and immediately
 * requests page one with an empty keyword, so setPresenter must be called before createView.
 * Submitting a search resets to page one and replaces the results, while pulling up from the end
 * sets loadingMore and appends the next page. Replies arrive through onResponse, showEmpty and
 * onError, which update the shared results list, pageIndex and the pull mode. A handler stored on
 * CoordinateCorrectionActivity is replaced here, and a timer uses it to clear the search focus
 * shortly after the view is built.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import com.belnolio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.CoordinateCorrectionActivity;
import com.belnolio.activity.MapCorrectActivity;
import com.belnolio.adapter.StationAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CoordinateCorrectionObj;
import app.callback.SafetyCheckPresenter;
import app.presenter.TaskSubmitPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纬度校正 view
 */
public class CoordinateCorrectionView extends BaseMessageView implements SafetyCheckPresenter, View.OnClickListener {

    View rootView;
    private SearchView searchView;
    private EncryptedPreferences preferences;
    private PullToRefreshListView listView;
    /**
     * One-based page number. A pull increments it before requesting, a new search resets it to 1,
     * and onError steps it back.
     */
    private int pageIndex = 1;
    /**
     * Current search text, reused by pulls so that later pages belong to the same search.
     */
    private String keyword = "";
    /**
     * Rows across all loaded pages. onResponse clears it unless the reply is for a pull.
     */
    private ArrayList<CoordinateCorrectionObj> results = new ArrayList<>();
    private int itemOffset = 0;
    private boolean firstPage = true;
    /**
     * True while replies should be appended. A pull sets it and only a submitted search clears it,
     * so it stays true after a pull until the next search.
     */
    private boolean loadingMore = false;
    View loadMoreView;
    StationAdapter adapter;
    Activity activity;
    Bundle arguments;
    TaskSubmitPresenter presenter;

    public CoordinateCorrectionView(Context context, Bundle arguments) {
        super(context);
        preferences = new EncryptedPreferences(context);
        this.arguments = arguments;
        // The context must be an Activity, or this cast throws a ClassCastException.
        activity = (Activity) context;
    }

    private void bindHandler() {
        // Replaces whatever handler the activity's static field held. A Handler built with no
        // arguments runs its messages on the thread that created it, here the thread calling
        // createView.
        CoordinateCorrectionActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 is the only one acted on, and it drops focus from the search field.
                if (msg.what == 1) {
                    searchView.clearFocus();
                }
            }
        };
    }

    private void initViews() {
        bindHandler();
        searchView = (SearchView) ViewFinder.findView(rootView, R.id.coordinate_search_view);
        if (searchView != null) {
            // Reads a private field of the platform SearchView by reflection to clear its
            // background. If the field is absent or inaccessible, the exception is printed and the
            // default background stays.
            try {
                Class<?> searchViewClass = searchView.getClass();
                // mSearchPlate是SearchView父布局的名字
                Field searchPlateField = searchViewClass.getDeclaredField("mSearchPlate");
                searchPlateField.setAccessible(true);
                View searchPlate = (View) searchPlateField.get(searchView);
                searchPlate.setBackgroundResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and below, the search and clear icons are replaced through platform ids looked
        // up by name. The field is also shown expanded rather than as an icon.
        if (Build.VERSION.SDK_INT <= 21) {
            int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int search_close_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView search_mag_icon = (ImageView) searchView.findViewById(search_mag_icon_id);
            ImageView search_close_icon = (ImageView) searchView.findViewById(search_close_icon_id);
            search_mag_icon.setImageResource(R.mipmap.ic_searchview_bar);
            search_close_icon.setImageResource(R.mipmap.clear_search_keyword_selector);
            searchView.setIconifiedByDefault(false);
        }
        // The query text field is found by its platform id name as well, so its text size and its
        // text and hint colours can be set.
        int queryTextViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView queryTextView = (TextView) searchView.findViewById(queryTextViewId);
        queryTextView.setTextColor(Color.parseColor("#333333"));
        queryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        queryTextView.setHintTextColor(Color.parseColor("#cccccc"));
        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new search starts from page one and replaces the results, because loadingMore
                // is cleared before the request.
                keyword = s;
                loadingMore = false;
                pageIndex = 1;
                LoadingDialog.showLoadingDialog(context, "搜索相关段落");
                presenter.queryStationList("getresourcedetails", preferences.getString(CommonUtils.phoneNumberKey), "", "", keyword, "20", pageIndex + "");
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // After 500 ms the timer thread posts message 1 to the handler, so the focus is cleared on
        // the handler's thread rather than on the timer's.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CoordinateCorrectionActivity.handler.sendEmptyMessage(1);
            }
        }, 500);
        // The footer is inflated and labelled but kept hidden.
        loadMoreView = View.inflate(context, R.layout.load_more, null);
        loadMoreView.setVisibility(View.GONE);
        TextView text = (TextView) ViewFinder.findView(loadMoreView, R.id.loadmore_text);
        text.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.station_correct_list);
        ListView innerListView = listView.getRefreshableView();
        innerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a reply of twenty or more rows turns it on.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageIndex++;
                // Marks the coming reply as a continuation, so onResponse appends instead of
                // clearing.
                loadingMore = true;
                presenter.queryStationList("getresourcedetails", preferences.getString(CommonUtils.phoneNumberKey), "", "", keyword, "20", pageIndex + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions are shifted by one for the pull-to-refresh header, so position 1 maps
                // to results index 0.
                intent.putExtra("stationid", results.get(position - 1).getStationid());
                intent.putExtra("stationname", results.get(position - 1).getStationname());
                intent.putExtra("lon", results.get(position - 1).getLon());
                intent.putExtra("lat", results.get(position - 1).getLat());
                intent.setClass(context, MapCorrectActivity.class);
                context.startActivity(intent);
            }
        });
        // First request, for page one with an empty keyword. The presenter must already be set
        // when createView runs.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.queryStationList("getresourcedetails", preferences.getString(CommonUtils.phoneNumberKey), "", "", keyword, "20", pageIndex + "");
    }

    public View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.activity_coordinate_correction, null);
        initViews();
        return rootView;
    }

    @Override
    public void onResponse(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("value");
        // A reply for a search or for the first load replaces the rows. A reply for a pull keeps
        // them and appends.
        if (!loadingMore){
            results.clear();
            loadingMore = false;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each array element is turned back into text and parsed into one station object.
            CoordinateCorrectionObj stationCorrectObj = JsonUtils.parseObject(jsonArray.get(i).toString(), CoordinateCorrectionObj.class);
            results.add(stationCorrectObj);
        }
        listView.setVisibility(View.VISIBLE);
        // Index of the first row of this page. Example: 20 rows held and 20 new gives 40 - 20 =
        // 20, and a replaced list gives 0.
        itemOffset = results.size() - jsonArray.length();
        adapter = new StationAdapter<>(context, results);
        listView.onRefreshComplete();
        // A full page of twenty may have a successor, so pulling from the end is enabled. Fewer
        // rows end the list.
        if (jsonArray.length() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Set before the check, so every reply scrolls to itemOffset.
        firstPage = false;
        listView.setAdapter(adapter);
        if (!firstPage) {
            listView.getRefreshableView().setSelectionFromTop(itemOffset, 0);
        }
    }

    public void setPresenter(TaskSubmitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmpty() {
        // Clears the rows and binds an empty adapter. pageIndex and the pull mode are left
        // unchanged.
        ToastUtils.showToast(context, "巡检组站点无数据！");
        LoadingDialog.dismissLoading();
        results.clear();
        adapter = new StationAdapter<>(context, results);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable ex) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Only an advanced page is stepped back, so the next pull requests the failed page again.
        // No message is shown.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
