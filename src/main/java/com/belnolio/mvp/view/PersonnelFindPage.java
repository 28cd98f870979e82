/*
 * Lists personnel filtered by region, department, person type and search text, fetched from the
 * presenter ten rows at a time. createView inflates the layout and initViews wires the widgets,
 * then asks for regions. showRegions fills the region spinner and asks for departments, and
 * showOrgs fills that spinner and calls reloadList for page 1. showPersonnelList appends each page
 * to items and keeps pull-up loading enabled while a full page arrives. Pulling increments
 * pageIndex, and a failed pull rolls it back. setPresenter must run before createView, because
 * initViews calls the presenter.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.CheckView2;
import app.presenter.ItemListPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.PersonnelFindDetailActivity;
import com.belnolio.adapter.PersonnelAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.PersonnelFindObj;
import com.belnolio.obj.RegioninfoObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter reports its results through the overridden show methods: regions, departments, a
 * page of people, or an error.
 */
public class PersonnelFindPage extends BaseMessageView implements CheckView2 {

    private View rootView;//缓存Page view

    private Spinner regionSpinner; //区域
    /**
     * Set by reloadList from the selected region name and sent with every page request; it keeps
     * its old value when no region name matches.
     */
    private String regionId;
    private List<String> regionNames; //区域名称
    private ArrayAdapter<String> regionAdapter;

    private Spinner orgSpinner;//部门
    /**
     * Resolved from the department spinner in the same way as regionId.
     */
    private String orgId;
    private List<String> orgNames;
    private ArrayAdapter<String> orgAdapter;

    private Spinner typeSpinner;
    private List<String> typeNames;
    private ArrayAdapter<String> typeAdapter;
    /**
     * "1" when 管理人员 is selected and "2" for anything else; it is sent unchanged with later pulls.
     */
    private String userType;

    private EditText searchEdit;
    private RelativeLayout emptyLayout;
    private PullToRefreshListView listView;
    private View footerView;
    private PersonnelAdapter2 adapter;

    /**
     * The first onItemSelected each spinner delivers only styles its text and returns without
     * reloading; later selections restyle and reload.
     */
    private Boolean firstRegionSelect = true;
    private Boolean firstOrgSelect = true;
    private Boolean firstTypeSelect = true;

    private ItemListPresenter presenter;

    /**
     * Rows of every page loaded so far for the current filters; reloadList clears it and each
     * successful response appends to it.
     */
    private List<PersonnelFindObj.ValueBean> items = new ArrayList<PersonnelFindObj.ValueBean>();
    /**
     * One-based page number; pulling increments it and a failed pull decrements it.
     */
    private int pageIndex = 1;
    /**
     * Stays true until a page with code "0" arrives; showEmpty shows the empty layout only while
     * it is true, so an empty later page leaves earlier rows visible.
     */
    private boolean isFirstLoad = true;

    /**
     * Count of rows held before the latest page was appended. For example, with 10 rows held and 7
     * new ones, it is 17 - 7 = 10.
     */
    private int previousCount = 0;
    private EncryptedPreferences sessionHelper;
    /**
     * Filled by showOrgs and searched by name in reloadList to turn the selected department name
     * into an id.
     */
    private ArrayList<OrginfoObj.ValueBean> orgList = new ArrayList<OrginfoObj.ValueBean>();
    private ArrayList<RegioninfoObj.ValueBean> regionList = new ArrayList<RegioninfoObj.ValueBean>();

    Bundle extras;
    private Activity activity;


    /**
     * The cast requires the context to be an Activity; any other Context throws
     * ClassCastException.
     */
    public PersonnelFindPage(Context context, Bundle bundle) {
        super(context);
        sessionHelper = new EncryptedPreferences(this.context);
        extras = bundle;
        activity = (Activity) this.context;
    }

    /**
     * Restarts the list from page 1 with the current filters, hiding both the list and the empty
     * layout until the response arrives. Each name-to-id scan keeps the last match, so if two
     * regions share a name, the later one's id wins.
     */
    private void reloadList () {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex = 1;
        isFirstLoad = true;
        items.clear();
        for (int i = 0; i <regionList.size() ; i++) {
            if (regionList.get(i).getRegionname().equals((String) regionSpinner.getSelectedItem())){
                regionId = regionList.get(i).getRegionid();
            }
        }
        // Compares the selection with the literal label, so any other label yields "2".
        if ("管理人员".equals(typeSpinner.getSelectedItem())) {
            userType = "1";
        } else {
            userType = "2";
        }
        for (int i = 0; i <orgList.size() ; i++) {
            if (orgList.get(i).getOrgname().equals((String) orgSpinner.getSelectedItem())){
                orgId = orgList.get(i).getOrgid();
            }
        }

        // Page number and size go as strings, for example pageIndex 1 becomes "1" with a size of
        // "10".
        presenter.fetchPersonList(sessionHelper.getString(CommonUtils.phoneNumberKey), regionId, orgId, searchEdit.getText().toString().trim(), userType, pageIndex + "", "10");
    }

    //人员类型  1、管理人员  2、一线人员
    private void initViews() {
        // Stays empty until showRegions fills it; the first selection callback reads index 0 and
        // needs at least one region.
        regionNames = new ArrayList<String>();
        regionSpinner = (Spinner) ViewFinder.find(rootView, R.id.personnel_region_spinner);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id
            ) {
                // Casts the item view, so the spinner item layout's root must be a TextView.
                TextView tv = (TextView) v;
                if (firstRegionSelect){
                    tv.setText( regionNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    firstRegionSelect = false;
                    return;
                }else{
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) regionSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                }

                reloadList();
            }

            public void onNothingSelected(
                    AdapterView<?> adapter) {

            }
        });

        // Department names come from showOrgs; the listener below mirrors the region one.
        orgNames = new ArrayList<String>();
        orgSpinner = (Spinner) ViewFinder.find(rootView, R.id.personnel_org_spinner);
        orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id
            ) {
                TextView tv = (TextView) v;
                if (firstOrgSelect){
                    tv.setText( orgNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    firstOrgSelect = false;
                    return;
                }else{
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) orgSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                }
                reloadList();
            }

            public void onNothingSelected(
                    AdapterView<?> adapter) {

            }
        });

        typeNames = new ArrayList<String>();
        typeNames.add("管理人员");
        typeNames.add("一线人员");
        typeSpinner = (Spinner) ViewFinder.find(rootView, R.id.personnel_type_spinner);
        // Unlike regions and departments, the two type entries are fixed and the adapter is
        // attached at once.
        typeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_list_item_custom, typeNames);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id
            ) {
                TextView tv = (TextView) v;

                if (firstTypeSelect){
                    tv.setText( typeNames.get(0));
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    firstTypeSelect = false;
                    return;
                }else{
                    tv.setTextColor(Color.parseColor("#188bec"));
                    tv.setTextSize(16);
                    tv.setText((String) typeSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                }
                reloadList();
            }

            public void onNothingSelected(
                    AdapterView<?> adapter) {

            }
        });

        searchEdit = (EditText) ViewFinder.find(rootView, R.id.personnel_search_edit);
        // Every text change calls reloadList, so each keystroke starts a new page-1 request with
        // the trimmed text.
        searchEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

               reloadList();
            }
        });

        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.personnel_list_empty_layout);
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.result_list);

        footerView = View.inflate(context, R.layout.list_footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView addText = (TextView) ViewFinder.find(footerView, R.id.load_more_text);
        addText.setText("上拉加载更多");

        // A transparent selector shows no highlight when a row is pressed.
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        //设置listview拉动效果
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // Keeps the ids and type last resolved by reloadList and does not clear items, so the
            // next page's rows are appended to those already shown.
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                presenter.fetchPersonList(sessionHelper.getString(CommonUtils.phoneNumberKey), regionId, orgId, searchEdit.getText().toString().trim(), userType, pageIndex + "", "10");
            }
        });

        //监听点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                Intent intent = new Intent();
                intent.setClass(context, PersonnelFindDetailActivity.class);
                // Positions from the pull-to-refresh list are shifted by one relative to items,
                // hence pos - 1.
                intent.putExtra("ID", items.get(pos - 1).getID());
                context.startActivity(intent);
            }
        });

        // Starts the loading chain: regions, then departments, then the first page of people.
        presenter.fetchFeeRegion(sessionHelper.getString(CommonUtils.phoneNumberKey));
    }


    /**
     * The presenter must already be set, because initViews calls it.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_personnel_find, null);
        initViews();
        return rootView;
    }

    public void setPresenter(ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Always stops the refresh spinner and turns off pulling, since no further pages are expected;
     * the empty layout replaces the list only on a first load.
     */
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if(isFirstLoad){
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    @Override
    public void showLoadError(Throwable throwable) {
        if (listView != null && listView.isRefreshing()) {
            pageIndex--;
            listView.onRefreshComplete();
        }
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void showPersonnelList(String result) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        if ("0".equals(code)){//有结果值
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            PersonnelFindObj itemListObj = InstanceHolder.getInstance().fromJson(result, PersonnelFindObj.class);
            items.addAll(itemListObj.getValue());
            previousCount = items.size() - itemListObj.getValue().size();

            // A new adapter is built over the whole accumulated list on every page.
            adapter = new PersonnelAdapter2(context, items);
            listView.onRefreshComplete();//停止加载更多
            // A page with exactly 10 rows keeps pulling enabled, so the next pull may return "50"
            // and reach showEmpty.
            if (itemListObj.getValue().size() >= 10){//一页有十条，表示还有数据可继续加载
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else{
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            isFirstLoad = false;
            listView.setAdapter(adapter);
            // Scrolls the row at previousCount to the top: row 0 after the first page, and the
            // first new row after later pages.
            if (!isFirstLoad) (listView.getRefreshableView()).setSelectionFromTop(previousCount, 0);
        }else if("50".equals(code)){
            showEmpty();
        } else {
            // A failed pull rolls pageIndex back so the same page can be requested again.
            if (listView.isRefreshing()) {
                pageIndex--;
                listView.onRefreshComplete();
            }
            // The error text is shown only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    @Override
    public void showRegions(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        if ("0".equals(code)){//有结果值
            RegioninfoObj regionObj = InstanceHolder.getInstance().fromJson(result,RegioninfoObj.class);
            regionList.addAll(regionObj.getValue());
            for (int i = 0; i <regionList.size() ; i++) {
                regionNames.add(regionList.get(i).getRegionname());
            }
            regionAdapter = new ArrayAdapter<String>(context, R.layout.spinner_list_item_custom, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
            regionSpinner.setAdapter(regionAdapter);
            presenter.fetchFeeOrg(sessionHelper.getString(CommonUtils.phoneNumberKey));
        }else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
        }
    }

    @Override
    public void showOrgs(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.getString("code");
        if ("0".equals(code)){//有结果值
            OrginfoObj orgObj = InstanceHolder.getInstance().fromJson(result,OrginfoObj.class);
            orgList.addAll(orgObj.getValue());
            for (int i = 0; i <orgList.size() ; i++) {
                orgNames.add(orgList.get(i).getOrgname());
            }

            orgAdapter = new ArrayAdapter<String>(context, R.layout.spinner_list_item_custom, orgNames);
            orgAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
            orgSpinner.setAdapter(orgAdapter);
            reloadList();
        }else if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
        }
    }
}
