/*
 * Shows a paged list of inspection work filtered by four spinners: region, organisation, month and
 * business type. After createView, the filter data loads in a fixed chain: loadRegions leads to
 * showPlan, which fills regions and calls loadOrgs; showPlanDetail then fills organisations and
 * calls loadBusinessTypes; showPlanStatus fills the types and calls loadList. loadList turns the
 * chosen spinner labels into ids and asks for page 1 of 20. showPlanTime decrypts each page,
 * appends it, and turns on pull-up loading when a full page arrived, which fetches the next page
 * with the same filters. Code "50" and errors show the empty layout when no page has loaded yet.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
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

import app.callback.PlanDetailView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.InspectionAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BusinesstypeObj;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.RegioninfoObj;
import com.belnolio.obj.WorkOfInspectionObj;

import app.presenter.WorkListPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkInspectionView extends BaseMessageView implements PlanDetailView {
    private LinearLayout  contentLayout;
    private RelativeLayout   emptyLayout;
    private WorkListPresenter presenter;
    private   View rootView;
    private Spinner regionSpinner,orgSpinner,monthSpinner,typeSpinner;
    /**
     * Each name list is copied in order from its bean list, but loadList matches entries by label
     * text, not by position.
     */
    private List<String> regionNames,orgNames,monthNames, typeNames;
    /**
     * In each spinner listener the selected view is cast to TextView, which relies on item_select
     * having a TextView root.
     */
    private ArrayAdapter<String> regionAdapter,orgAdapter,monthAdapter,typeAdapter;
    // the first selection event of each spinner only shows the default entry and does not reload
    private Boolean regionInit = true,orgInit=true,monthInit=true,typeInit=true;
    View footerView;
    private PullToRefreshListView listView;
    private InspectionAdapter adapter;

    /**
     * 1-based page number sent to the server; the page size is fixed at "20" in both request
     * calls.
     */
    private int page=1;
    /**
     * True until a page loads successfully; decides whether an error or an empty reply replaces
     * the list with the empty layout.
     */
    private boolean firstPage=true;
    /**
     * Number of items held before the latest page was appended, used to scroll back; with 20 items
     * held and a new page of 20, items becomes 40 and lastCount 20.
     */
    private int lastCount=0;

    private List<WorkOfInspectionObj.ValueBean> items = new ArrayList<WorkOfInspectionObj.ValueBean>();
    private EncryptedPreferences session ;
    private ArrayList<RegioninfoObj.ValueBean> regions;
    private ArrayList<OrginfoObj.ValueBean> orgs;
    private ArrayList<BusinesstypeObj.ValueBean> types;
    /**
     * Current filters, kept so that pull-up loads request later pages with the same filters as
     * page 1.
     */
    private String regionId,orgId,month,typeCode;
    Bundle arguments;
    private Activity activity;

    public WorkInspectionView(Context context, Bundle arguments) {
        super(context);
        session = new EncryptedPreferences(context);
        regions=new ArrayList<>();
        orgs = new ArrayList<>();
        types = new ArrayList<>();
        this.arguments = arguments;

        // The constructor requires an Activity context; the adapter is built with it, and any
        // other Context throws ClassCastException here.
        activity = (Activity) context;
    }
    private void loadList() {
        // Reloading starts again from page 1 with an empty item list, and all three areas stay
        // hidden until a reply arrives.
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        page=1;
        firstPage=true;
        items.clear();

        // Linear search by label; if nothing matches, the previous regionId is kept (null before
        // any match), and with duplicate names the last match wins.
        for(int k=0;k<regions.size();k++){
            if(regions.get(k).getRegionname().equals((String) regionSpinner.getSelectedItem())){
                regionId=regions.get(k).getRegionid();
            }
        }

        for(int k=0;k<orgs.size();k++){
            if(orgs.get(k).getOrgname().equals((String) orgSpinner.getSelectedItem())){
                orgId=orgs.get(k).getOrgid();
            }
        }

        // The month label is sent as displayed, as year, a dash and a month number from 1 to 12
        // without zero padding.
        month=(String) monthSpinner.getSelectedItem();

        for(int k=0;k<types.size();k++){
            if(types.get(k).getLable().equals((String) typeSpinner.getSelectedItem())){
                typeCode=types.get(k).getCodevalue();
            }
        }

        // The page number is sent as a string; the "20" page size matches the full-page threshold
        // in showPlanTime.
        presenter.loadWorkList(session.getString(CommonUtils.phoneNumberKey), regionId, typeCode,orgId,month, page + "", "20");

    }
    private void initViews() {
        regionNames=new ArrayList<>();
        regionSpinner = (Spinner) ViewFinder.find(rootView, R.id.region_spinner);
        regionSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView)view;
                // The first selection event fires when the adapter is set; it only styles the
                // first entry, because the first list load is started by showPlanStatus, and
                // reloading here would send a second request.
                if(regionInit){
                    tv.setText(regionNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    regionInit=false;
                }else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) regionSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                    // Every later change reloads from page 1 using all four current filters.
                    loadList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        orgNames=new ArrayList<>();
        orgSpinner = (Spinner) ViewFinder.find(rootView, R.id.org_spinner);
        orgSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView)view;
                if(orgInit){
                    tv.setText(orgNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    orgInit=false;
                }else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) orgSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                    loadList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        monthNames=new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Setting the day to 1 keeps each one-month step back from overflowing; from day 31, a
        // step into a 30-day month would roll forward instead.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i=0;i<12;i++){
            monthNames.add(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1));
            // A lenient Calendar turns month -1 into December of the previous year, so the 12
            // labels run back across the year boundary.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)-1);
        }
        monthSpinner = (Spinner) ViewFinder.find(rootView, R.id.month_spinner);
        monthAdapter = new ArrayAdapter<String>(context, R.layout.item_select, monthNames);
        monthAdapter.setDropDownViewResource(R.layout.my_spinner_dropdown_item);
        // The month spinner gets its data at once, unlike the other three, so its first selection
        // event comes early and is absorbed by monthInit.
        monthSpinner.setAdapter(monthAdapter);

        monthSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView)view;
                if(monthInit){
                    tv.setText(monthNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);

                    monthInit=false;
                }else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) monthSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                    loadList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        typeNames=new ArrayList<>();

        typeSpinner = (Spinner) ViewFinder.find(rootView, R.id.type_spinner);
        typeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView)view;
                if(typeInit){
                    tv.setText(typeNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    typeInit=false;
                }else {
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) typeSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                    loadList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        contentLayout = (LinearLayout) ViewFinder.find(rootView, R.id.content_layout);
        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.empty_layout);
        footerView = View.inflate(context, R.layout.item_pulltorefresh_footer, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(footerView, R.id.pull_to_refresh_load_more)).setText("上拉加载更多");


        listView=(PullToRefreshListView)ViewFinder.find(rootView, R.id.listView);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a full page has arrived in showPlanTime.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end asks for the next page; onPlanError steps page back if that
                // request fails.
                page++;
                presenter.loadWorkList(session.getString(CommonUtils.phoneNumberKey), regionId, typeCode,orgId,month, page + "", "20");

            }
        });


        // Starts the region, organisation and type chain, which ends in the first list load.
        presenter.loadRegions(session.getString(CommonUtils.phoneNumberKey));
    }
    @Override
    public void onPlanError(Throwable throwable){
        ToastUtils.showErrorToast(context, throwable);
        // On the first page an error shows the empty layout; on later pages page is decremented so
        // the next pull retries the same page.
        if(firstPage){
            emptyLayout.setVisibility(View.VISIBLE);
        }else if(page>1){
            page--;
        }
        // Stops the refresh indicator in both cases.
        listView.onRefreshComplete();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.page_spare_work, null);
        initViews();
        return rootView;
    }



    @Override
    public void showPlanTime(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        final JSONObject jsonObject = new JSONObject(result);
        // Unlike the three filter replies, the list reply wraps its JSON in the DES-encrypted
        // "param" field.
        final String reqText = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        final JSONObject resObj = new JSONObject(reqText);
        if ("0".equals(resObj.getString("code"))) {

            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            WorkOfInspectionObj obj = JsonUtils.getInstance().fromJson(reqText,WorkOfInspectionObj.class);
            items.addAll(obj.getValue());
            // Computed after the append; a first page of 20 gives lastCount 0, and a second page
            // of 20 gives 20.
            lastCount=items.size()-obj.getValue().size();

            // A new adapter is built over the whole accumulated list for each page and set again
            // below, then the scroll position is restored.
            adapter = new InspectionAdapter(activity, items);

            listView.onRefreshComplete();

            // A page of 20 or more suggests more data and allows pulling from the end; 7 items
            // means the last page, so pulling is turned off.
            if(obj.getValue().size()>=20){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstPage=false;
            listView.setAdapter(adapter);

            if(!firstPage){
                // Puts the first item of the newly added page at the top; for page 1, lastCount is
                // 0, so the list starts at the top.
                listView.getRefreshableView().setSelectionFromTop(lastCount, 0);
            }

        } else if ("50".equals(resObj.getString("code"))) {
            showEmptyState();
        } else if (CommonUtils.redirectOnAuthError(context, resObj.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(resObj.getString("code")));
        }
    }



    @Override
    public void showPlan(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        final JSONObject jsonObject = new JSONObject(result);
        // Region replies are read without decryption: "code" is taken directly from the raw
        // result.
        if ("0".equals(jsonObject.getString("code"))) {
            RegioninfoObj obj = JsonUtils.getInstance().fromJson(result,RegioninfoObj.class);
            regions.addAll(obj.getValue());
            // Labels are copied in bean order, so each name shares its index with its bean.
            for (int k=0;k<regions.size();k++){
                regionNames.add(regions.get(k).getRegionname());
            }

            regionAdapter = new ArrayAdapter<String>(context, R.layout.item_select, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.my_spinner_dropdown_item);
            regionSpinner.setAdapter(regionAdapter);

            // The next step in the chain runs only on success; a failure here leaves the
            // organisation and type spinners empty and no list is loaded.
            presenter.loadOrgs(session.getString(CommonUtils.phoneNumberKey));
        } else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));

        }
    }


    @Override
    public void showPlanDetail(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        final JSONObject jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            OrginfoObj obj = JsonUtils.getInstance().fromJson(result,OrginfoObj.class);
            orgs.addAll(obj.getValue());
            for (int k=0;k<orgs.size();k++){
                orgNames.add(orgs.get(k).getOrgname());
            }

            orgAdapter = new ArrayAdapter<String>(context, R.layout.item_select, orgNames);
            orgAdapter.setDropDownViewResource(R.layout.my_spinner_dropdown_item);
            orgSpinner.setAdapter(orgAdapter);

            // On success the chain moves on to business types; on failure it stops here.
            presenter.loadBusinessTypes(session.getString(CommonUtils.phoneNumberKey));
        } else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));

        }
    }


    @Override
    public void showPlanStatus(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        final JSONObject jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            BusinesstypeObj obj = JsonUtils.getInstance().fromJson(result,BusinesstypeObj.class);
            types.addAll(obj.getValue());
            for (int k=0;k<types.size();k++){
                typeNames.add(types.get(k).getLable());
            }

            typeAdapter = new ArrayAdapter<String>(context, R.layout.item_select, typeNames);
            typeAdapter.setDropDownViewResource(R.layout.my_spinner_dropdown_item);
            typeSpinner.setAdapter(typeAdapter);
            // The last step of the chain: with all four spinners filled, the first page is
            // requested.
            loadList();
        } else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));

        }
    }


    /**
     * Must be called before createView, because initViews already calls the presenter.
     */
    public void setPresenter(WorkListPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * On the first page the list is swapped for the empty layout; on later pages the items already
     * loaded stay visible, and pulling is turned off in both cases.
     */
    public void showEmptyState() {
        LoadingDialog.dismissLoading();

        if(firstPage){
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }



}
