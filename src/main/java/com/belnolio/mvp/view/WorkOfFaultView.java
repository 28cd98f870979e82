/*
 * Shows a paged list of fault work-order statistics filtered by region, organisation, business
 * type and month, driven by a presenter that calls back into this view. After createView inflates
 * the layout, loading runs as a chain: regions are requested first, each filter response fills its
 * spinner and requests the next list, and the business-type response starts the first fault query.
 * Later spinner changes restart the query at page one, while a pull from the list end fetches the
 * next page of twenty with the same filters. Fault responses carry an encrypted param field that
 * is decrypted before parsing, and each page is appended to faultList, which backs a fresh
 * adapter. setPresenter has to be called before createView, because initViews already uses the
 * presenter.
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

import app.callback.ProfileView;
import app.presenter.WorkOrderPresenter5;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.WorkOfFaultStatAdapter;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BusinesstypeObj;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.RegioninfoObj;
import com.belnolio.obj.WorkOfFaultObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ProfileView callbacks carry this screen's responses: showCode receives regions, showPhone
 * organisations, showEmail business types and onVerified fault pages.
 */
public class WorkOfFaultView extends BaseMessageView implements ProfileView {
    private Spinner regionSpinner;
    private List<String> regionNames;
    private Spinner typeSpinner;
    private List<String> typeNames;
    private Spinner orgSpinner;
    private List<String> orgNames;
    private Spinner monthSpinner;
    private List<String> monthNames;
    private ArrayAdapter<String> regionAdapter;
    private ArrayAdapter<String> orgAdapter;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> monthAdapter;
    private EncryptedPreferences prefs;
    private ArrayList<RegioninfoObj.ValueBean> regionList;
    private ArrayList<OrginfoObj.ValueBean> orgList;
    private ArrayList<BusinesstypeObj.ValueBean> typeList;
    private Activity activity;
    private WorkOrderPresenter5 presenter;
    /**
     * Each first flag stays true until its spinner's first selection callback, which only styles
     * the shown text and sends no query; every later callback restarts the fault list.
     */
    private Boolean firstRegion = true;
    private Boolean firstOrg = true;
    private Boolean firstType = true;
    private Boolean firstMonth = true;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;
    private PullToRefreshListView listView;
    private WorkOfFaultStatAdapter faultAdapter;
    /**
     * One-based page number sent to the presenter; requestFaultList resets it to 1, each pull
     * increments it and onVerifyError takes a failed increment back.
     */
    private int pageNo = 1;
    /**
     * True until the first page of the current query has arrived; it decides whether an empty
     * result or an error replaces the list with the empty layout, and whether onVerified restores
     * the scroll position.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    private List<WorkOfFaultObj.ValueBean> faultList;
    View footerView;
    /**
     * Filter values of the last query, kept in fields so that a pull for the next page sends the
     * same filters.
     */
    private String regionId;
    private String orgId;
    private String typeCode;
    private String monthValue;
    private View rootView;
    Bundle arguments;

    /**
     * The context has to be an Activity, because it is cast to one and later handed to the list
     * adapter.
     */
    public WorkOfFaultView(Context context, Bundle arguments) {
        super(context);
        faultList = new ArrayList<>();
        prefs = new EncryptedPreferences(this.context);
        regionList = new ArrayList<>();
        orgList = new ArrayList<>();
        typeList = new ArrayList<>();
        this.arguments = arguments;
        this.activity = (Activity) this.context;
    }
    /**
     * Starts a new query from page one: all three areas stay hidden until a response decides which
     * to show, the accumulated rows are dropped and each spinner's shown name is mapped back to
     * its id or code.
     */
    private void requestFaultList() {
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        faultList.clear();
        // Linear scan by display name; with duplicate names the last match wins, and with no match
        // the value from the previous query is kept.
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).getRegionname().equals(regionSpinner.getSelectedItem())){
                regionId = regionList.get(i).getRegionid();
            }

        }
        for (int i = 0; i < orgList.size(); i++) {
            if (orgList.get(i).getOrgname().equals(orgSpinner.getSelectedItem())){
                orgId = orgList.get(i).getOrgid();
            }
        }
        // The month goes to the presenter exactly as listed in the spinner, in year-month form.
        monthValue = (String) monthSpinner.getSelectedItem();
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getLable().equals(typeSpinner.getSelectedItem())){
                typeCode = typeList.get(i).getCodevalue();
            }
        }
        // The page size of 20 matches the threshold in onVerified that enables loading more.
        presenter.loadFaultList(prefs.getString(CommonUtils.phoneNumberKey), regionId, typeCode, orgId, monthValue, "" + pageNo, "20");
    }


    private void initViews() {
        regionNames = new ArrayList<>();
        regionSpinner = (Spinner) AppUtils.ViewFinder.find(rootView, R.id.spinner_organization);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View value, int position, long id) {
                TextView textView = (TextView) value;
                // The first callback only applies the blue 16sp style to the first entry, so
                // filling the spinner does not send a query of its own.
                if (firstRegion) {
                    textView.setText(regionNames.get(0));
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    firstRegion = false;
                } else {
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    textView.setText((String) regionSpinner.getSelectedItem());
                    textView.setGravity(Gravity.LEFT);
                    // Only selections after the first callback restart the list from page one.
                    requestFaultList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        orgNames = new ArrayList<>();
        orgSpinner = (Spinner) AppUtils.ViewFinder.find(rootView, R.id.spinner_room);
        orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View value, int position, long id) {
                TextView textView = (TextView) value;
                if (firstOrg) {
                    textView.setText(orgNames.get(0));
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    firstOrg = false;
                } else {
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    textView.setText((String) orgSpinner.getSelectedItem());
                    textView.setGravity(Gravity.LEFT);
                    requestFaultList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        monthNames = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the month steps from overflowing: on day 31, setting a month with 30 days
        // would roll a lenient calendar forward into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // the current month and the eleven before it
        for (int i = 0; i < 12; i++) {
        // Months are one-based and not zero-padded, so a Calendar month index of 2 is listed as
        // the year followed by -3.
        monthNames.add(calendar.get(Calendar.YEAR)+"-"
                +(calendar.get(Calendar.MONTH)+1));
            // From January this sets the month to -1, which the lenient calendar normalises to
            // December of the previous year.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        monthSpinner = (Spinner) AppUtils.ViewFinder.find(rootView, R.id.spinner_month);
        // The month spinner gets its adapter at once because its values are built locally; the
        // other three wait for server responses.
        monthAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, monthNames);
        monthAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View value, int position, long id) {
                TextView textView = (TextView) value;
                if (firstMonth) {
                    textView.setText(monthNames.get(0));
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    firstMonth = false;
                } else {
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    textView.setText((String) monthSpinner.getSelectedItem());
                    textView.setGravity(Gravity.LEFT);
                    requestFaultList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        typeNames = new ArrayList<>();
        typeSpinner = (Spinner) AppUtils.ViewFinder.find(rootView, R.id.spinner_type);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View value, int position, long id) {
                TextView textView = (TextView) value;
                if (firstType) {
                    textView.setText(typeNames.get(0));
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    firstType = false;
                } else {
                    textView.setTextColor(Color.parseColor("#188bec"));
                    textView.setTextSize(16);
                    textView.setText((String) typeSpinner.getSelectedItem());
                    textView.setGravity(Gravity.LEFT);
                    requestFaultList();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        contentLayout = (LinearLayout) AppUtils.ViewFinder.find(rootView, R.id.linear_torelance);
        emptyLayout = (RelativeLayout) AppUtils.ViewFinder.find(rootView, R.id.empty);

        footerView = View.inflate(context, R.layout.more_date_label_item, null);
        footerView.setVisibility(View.GONE);
        TextView title = (TextView) AppUtils.ViewFinder.find(footerView, R.id.txt_title);
        title.setText("上拉加载更多");
        listView = (PullToRefreshListView) AppUtils.ViewFinder.find(rootView, R.id.lv_toralance_list);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling starts disabled; onVerified enables PULL_FROM_END only after a full page has
        // arrived.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page with the filters of the last query; onVerifyError undoes
                // this increment if the request fails.
                pageNo++;
                presenter.loadFaultList(prefs.getString(CommonUtils.phoneNumberKey), regionId, typeCode, orgId, monthValue, "" + pageNo, "20");
            }
        });

        // Starts the loading chain: regions, then organisations, then business types, then the
        // first fault page.
        presenter.loadRegions(prefs.getString(CommonUtils.phoneNumberKey));
    }

    /**
     * Inflates the screen and wires its views; the returned root is the view the caller displays.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_work_of_fault_stat, null);
        initViews();
        return rootView;
    }

    @Override
    public void onVerified(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(json);
        String param = object.getString("param");
        param = CipherHolder.getInstance().decrypt(param);

        JSONObject re_jsonObject = new JSONObject(param);
        if ("0".equals(re_jsonObject.getString("code"))) {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            WorkOfFaultObj faultObj = AppUtils.InstanceHolder.getInstance().fromJson(param, WorkOfFaultObj.class);
            // Pages accumulate in faultList until requestFaultList clears it for a new query.
            faultList.addAll(faultObj.getValue());
            // row to scroll to so the newly loaded page stays in view
            scrollPosition = faultList.size() - (faultObj.getValue().size()-1);

            // Each page sets a new adapter over the whole list, which returns the list to the top,
            // hence the setSelectionFromTop below. Example: 20 rows shown plus a page of 20 gives
            // 40 rows and a scrollPosition of 40 - 19 = 21.
            faultAdapter = new WorkOfFaultStatAdapter(activity, faultList);
            listView.onRefreshComplete();
            // A full page of 20 suggests more rows, so pulling from the end is enabled; a shorter
            // page turns pulling off.
            if (faultObj.getValue().size() >= 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            listView.setAdapter(faultAdapter);
            // Skipped for the first page, which should stay at the top.
            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
            firstLoad = false;
        } else if ("50".equals(re_jsonObject.getString("code"))) {
            showEmptyState();
        } else if (CommonUtils.redirectOnAuthError(context, re_jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(re_jsonObject.getString("code")));
        }
    }

    @Override
    public void onVerifyError(Throwable e) {
        listView.onRefreshComplete();
        // Undoes the pull's increment so the next pull asks for the same page again; on a failed
        // first page only the empty layout becomes visible, since requestFaultList hid the rest.
        if (pageNo > 1) {
            pageNo--;
        } else if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void showCode(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject re_jsonObject = new JSONObject(json);
        if ("0".equals(re_jsonObject.getString("code"))) {
            RegioninfoObj regioninfoObj = AppUtils.InstanceHolder.getInstance().fromJson(json, RegioninfoObj.class);
            // Names are added in the same order as regionList, so requestFaultList can map a
            // selected name back to its region id.
            regionList.addAll(regioninfoObj.getValue());
            for (int i = 0; i < regionList.size(); i++){
                regionNames.add(regionList.get(i).getRegionname());
            }
            regionAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            regionSpinner.setAdapter(regionAdapter);

            presenter.loadOrgs(prefs.getString(CommonUtils.phoneNumberKey));
        } else if (CommonUtils.redirectOnAuthError(context, re_jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(re_jsonObject.getString("code")));
        }
    }

    @Override
    public void showPhone(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject re_jsonObject = new JSONObject(json);
        if ("0".equals(re_jsonObject.getString("code"))) {
            OrginfoObj orginfoObj = AppUtils.InstanceHolder.getInstance().fromJson(json, OrginfoObj.class);
            orgList.addAll(orginfoObj.getValue());
            for (int i = 0; i < orgList.size(); i++){
                // Keeps orgNames aligned with orgList, which the name-to-id scan in
                // requestFaultList depends on.
                orgNames.add(orgList.get(i).getOrgname());
            }
            orgAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, orgNames);
            orgAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            orgSpinner.setAdapter(orgAdapter);

            presenter.loadBusinessTypes(prefs.getString(CommonUtils.phoneNumberKey));
        } else if (CommonUtils.redirectOnAuthError(context, re_jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(re_jsonObject.getString("code")));
        }

    }

    @Override
    public void showEmail(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject re_jsonObject = new JSONObject(json);
        if ("0".equals(re_jsonObject.getString("code"))) {
            BusinesstypeObj businesstypeObj = AppUtils.InstanceHolder.getInstance().fromJson(json, BusinesstypeObj.class);
            typeList.addAll(businesstypeObj.getValue());
            for (int i = 0; i < typeList.size(); i++){
                // Type names come from getLable, the same field requestFaultList compares when it
                // looks up the selected code.
                typeNames.add(typeList.get(i).getLable());
            }
            typeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, typeNames);
            typeAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            typeSpinner.setAdapter(typeAdapter);

            // All three server-filled spinners now have adapters, so the first query can read
            // their selections.
            requestFaultList();
        } else if (CommonUtils.redirectOnAuthError(context, re_jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(re_jsonObject.getString("code")));
        }

    }

    /**
     * Has to be called before createView, since initViews calls the presenter directly.
     */
    public void setPresenter(WorkOrderPresenter5 presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the first page of a query swaps the list for the empty layout; an empty later page
     * keeps the rows already shown, ends the pull and turns further pulls off.
     */
    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
