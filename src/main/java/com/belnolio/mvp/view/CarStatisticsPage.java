/*
 * Shows car statistics as a paged list with region and org spinner filters, driven by a
 * ResourcePresenter that must be set before createView. Rows from each successful page are
 * appended to statisticsItems, and a new adapter is built over the whole list. Pulling from the
 * end is enabled only while pages come back full. pageNo and firstLoad are shared by loading and
 * error handling: loadStatistics resets both, a pull increments pageNo, and a failed later page
 * decrements it so the next pull asks for the same page. The region and org replies arrive as
 * plain JSON, while the statistics reply is decrypted from its "param" field.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.CarStatisticsDetailActivity;
import com.belnolio.adapter.CarStatisticsAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CarStatisticsObj;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.RegioninfoObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.SafetyReportView;
import app.presenter.ResourcePresenter;

/**
 * Car statistics list filtered by region and org, paged 20 rows at a time. Startup is a chain:
 * loadRegions, then showRegions, then loadOrgs, then showOrgs, which calls
 * loadStatistics.
 */
public class CarStatisticsPage extends BaseMessageView implements SafetyReportView {

    //region Variable declaration
    private Spinner regionSpinner;
    private Spinner orgSpinner;
    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;

    /**
     * Holds every loaded page; it is cleared only in loadStatistics, which runs for the first load
     * and on each filter change.
     */
    private List<CarStatisticsObj.ValueBean> statisticsItems = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Stays true until a page loads successfully. It decides whether an error shows the empty
     * layout or just rolls back pageNo.
     */
    private boolean firstLoad = true;
    /**
     * Row index the list scrolls to after a page is appended.
     */
    private int scrollPosition = 0;
    private CarStatisticsAdapter listAdapter;
    View loadMoreFooter;
    Bundle arguments;
    private Activity activity;
    private String selectedRegionId;
    private String selectedOrgId;
    /**
     * These boxed Booleans swallow the first selection callback each spinner gets after its
     * adapter is set, because showOrgs already starts the first load.
     */
    private Boolean firstRegionSelect = true, firstOrgSelect = true;
    /**
     * Holds the stored phone number, which is sent as the user id in every request.
     */
    private EncryptedPreferences userInfo = new EncryptedPreferences(context);

    private List<String> regionNames;
    private ArrayList<RegioninfoObj.ValueBean> regionItems = new ArrayList<>();

    private List<String> orgNames;
    private ArrayList<OrginfoObj.ValueBean> orgItems = new ArrayList<>();

    private ResourcePresenter presenter;

    private ArrayAdapter<String> regionAdapter, orgAdapter;

    //endregion

    public CarStatisticsPage(Context context, Bundle bundle) {
        super(context);
        this.arguments = bundle;
        this.activity = (Activity) this.context;
    }

    //region Screen Initialization and Data Loading
    /**
     * Load statistics data via API
     */
    private void loadStatistics() {
        // All three areas are hidden while loading, so neither the old list nor the empty layout
        // shows stale state.
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        statisticsItems.clear();

        // Ids are found by matching the selected spinner text against the loaded names. With
        // duplicate names the last match wins; with no match, the previous id is kept.
        for (int i = 0; i < regionItems.size(); i++) {
            if (regionItems.get(i).getRegionname().equals((String) regionSpinner.getSelectedItem())) {
                selectedRegionId = regionItems.get(i).getRegionid();
            }
        }

        for (int i = 0; i < orgItems.size(); i++) {
            if (orgItems.get(i).getOrgname().equals((String) orgSpinner.getSelectedItem())) {
                selectedOrgId = orgItems.get(i).getOrgid();
            }
        }

        // Always requests page 1 with a page size of "20". showStatistics compares against this
        // size to decide whether more pages may exist.
        presenter.loadStatistics(userInfo.getString(CommonUtils.phoneNumberKey), selectedRegionId, selectedOrgId, "" + pageNo, "20");
    }

    /**
     * Initialize views and data bindings
     */
    private void initViews() {
        regionNames = new ArrayList<>();
        regionSpinner = ViewFinder.findView(rootView, R.id.region_spinner);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view is the spinner's own TextView from spinner_selected, and it is
                // restyled on each selection.
                TextView tv = (TextView) view;

                if (firstRegionSelect) {
                    // On the first callback, the view is labelled with the first region name and
                    // the method returns, because showOrgs starts the load itself.
                    tv.setText(regionNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    firstRegionSelect = false;
                    return;
                } else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    // Later selections restyle and relabel the view, then reload from page 1 with
                    // both filters.
                    tv.setText((String) regionSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                }
                loadStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        orgNames = new ArrayList<>();
        orgSpinner = ViewFinder.findView(rootView, R.id.org_spinner);
        orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;

                // The first org callback follows the same pattern as the region spinner: it only
                // styles and labels the view.
                if (firstOrgSelect) {
                    tv.setText(orgNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    firstOrgSelect = false;
                    return;
                } else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) orgSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                }

                loadStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        contentLayout = ViewFinder.findView(rootView, R.id.content_layout);
        emptyLayout = ViewFinder.findView(rootView, R.id.layout_no_data);
        loadMoreFooter = View.inflate(context, R.layout.msg_no_more_data, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView noNewDataMsg = ViewFinder.findView(loadMoreFooter, R.id.no_newdata_msg);
        noNewDataMsg.setText("上拉加载更多");
        listView = ViewFinder.findView(rootView, R.id.listView);
        ListView lv = listView.getRefreshableView();
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays disabled until showStatistics sees a full page; PULL_FROM_END then lets
        // the user pull for the next one.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request. showError, and the non-zero code
                // branch of showStatistics after the first page, undo this on failure so a retry
                // asks for the same page.
                pageNo++;

                presenter.loadStatistics(userInfo.getString(CommonUtils.phoneNumberKey), selectedRegionId, selectedOrgId, "" + pageNo, "20");
            }
        });

        // Regions are requested first, and nothing else loads until they answer.
        presenter.loadRegions(userInfo.getString(CommonUtils.phoneNumberKey));
    }
    //endregion

    public View createView() {
        // A new view is inflated, and the region request restarts, on every call.
        rootView = LayoutInflater.from(context).inflate(R.layout.msg_car_statistics, null);
        initViews();
        return rootView;
    }

    @Override
    public void showError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Before any page has loaded, an error leaves only the empty layout. After that, the list
        // stays and the page number is rolled back.
        if (firstLoad) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            pageNo--;
        }

        ToastUtils.showErrorToast(context, error);
    }

    @Override
    public void showStatistics(String param) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(param);
        String code = object.getString("param");
        // Unlike the region and org replies, this one carries its data encrypted in "param". The
        // decrypted text holds "code" and the rows.
        code = DesCipher.getInstance().decrypt(code);
        JSONObject codeObj = new JSONObject(code);
        String errCode = codeObj.getString("code");
        if ("0".equals(errCode)) {

            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            CarStatisticsObj resultInfo = InstanceHolder.getInstance().fromJson(code, CarStatisticsObj.class);

            statisticsItems.addAll(resultInfo.getValue());
            // For example, with 20 rows held and 20 new rows, statisticsItems grows to 40 and
            // scrollPosition becomes 40 - 20 + 1 = 21. That index is passed to setSelectionFromTop
            // below.
            scrollPosition = statisticsItems.size() - resultInfo.getValue().size() + 1;
            listAdapter = new CarStatisticsAdapter(activity, statisticsItems, this);
            listView.onRefreshComplete();

            // A page of 20 or more rows means another page may exist, so pulling from the end is
            // enabled; a page of 7 rows disables it.
            if (resultInfo.getValue().size() >= 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // firstLoad flips here, so later errors roll back pageNo instead of emptying the
            // screen.
            firstLoad = false;
            listView.setAdapter(listAdapter);
            if (!firstLoad) {
                // Because the new adapter starts at the top, this scrolls so the row at
                // scrollPosition sits at the top instead.
                ListView lv = listView.getRefreshableView();
                lv.setSelectionFromTop(scrollPosition, 0);
            }
        } else if ("50".equals(errCode)) {
            // Code "50" shows the empty layout only before any page has loaded; after that it just
            // ends paging.
            showEmptyView();
        } else {
            listView.onRefreshComplete();
            // Any other code keeps the list on screen, and a page that fails after the first has
            // its number rolled back.
            if (!firstLoad) {
                pageNo--;
            }
            // The mapped error toast appears only when redirectOnAuthError returns true.
            if(CommonUtils.redirectOnAuthError(context,codeObj.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(codeObj.getString("code")));
            }

        }

    }

    @Override
    public void showRegions(String param) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(param);
        // The region reply is plain JSON with "code" at the top level, so it is parsed directly
        // with no decryption step.
        String errCode = object.getString("code");
        if ("0".equals(errCode)) {
            RegioninfoObj resultInfo = InstanceHolder.getInstance().fromJson(param, RegioninfoObj.class);
            // Items are appended and regionNames is filled in the same order, so a spinner
            // position and a list index name the same region.
            regionItems.addAll(resultInfo.getValue());

            for (int i = 0; i < regionItems.size(); i++) {
                regionNames.add(regionItems.get(i).getRegionname());
            }

            regionAdapter = new ArrayAdapter<>(context, R.layout.spinner_selected, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

            // Setting the adapter triggers the spinner's first selection callback, which
            // firstRegionSelect swallows.
            regionSpinner.setAdapter(regionAdapter);

            // Orgs load only after regions succeed, so a failed region reply stops the chain here.
            presenter.loadOrgs(userInfo.getString(CommonUtils.phoneNumberKey));
        } else {
            if(CommonUtils.redirectOnAuthError(context,object.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }

        }

    }

    @Override
    public void showOrgs(String param) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(param);
        String errCode = object.getString("code");
        if ("0".equals(errCode)) {
            OrginfoObj resultInfo = InstanceHolder.getInstance().fromJson(param, OrginfoObj.class);
            // Org items and orgNames are filled in the same order, as with regions, so
            // loadStatistics can map the selected name back to an id.
            orgItems.addAll(resultInfo.getValue());

            for (int i = 0; i < orgItems.size(); i++) {
                orgNames.add(orgItems.get(i).getOrgname());
            }

            orgAdapter = new ArrayAdapter<>(context, R.layout.spinner_selected, orgNames);

            orgAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

            orgSpinner.setAdapter(orgAdapter);

            // Both spinners hold data now, so the first statistics load runs here.
            loadStatistics();
        } else {
            if(CommonUtils.redirectOnAuthError(context,object.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }

        }

    }

    //region Public API
    /**
     * Set resource presenter
     *
     * @param presenter new presenter
     */
    public void setPresenter(ResourcePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Show "No Data" view
     */
    public void showEmptyView() {
        // Paging stops in either case; the empty layout replaces the list only before the first
        // page has loaded.
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    //endregion

    public void openDetail(String regionId, String orgId, String region, String org) {
        // The extras cityid, orgid, cityname and orgname carry both the ids and the display names
        // to the detail screen.
        Intent carIntent = new Intent(context , CarStatisticsDetailActivity.class);
        carIntent.putExtra("cityid", regionId);
        carIntent.putExtra("orgid", orgId);
        carIntent.putExtra("cityname", region);
        carIntent.putExtra("orgname", org);
        activity.startActivity(carIntent);
    }
}
