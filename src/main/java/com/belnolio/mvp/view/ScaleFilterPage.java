/*
 * Builds a filter screen with four spinners (region, organization, month, business type) and a
 * list of scale records matching the chosen filters, all fetched through WorkPresenter. Loading
 * runs as a chain. initViews asks for regions, showRegions fills its spinner and asks for
 * organizations, showOrgs asks for business types, and showBusinessTypes runs the first
 * queryScales; a response with a code other than 0 stops the chain at that step. queryScales turns
 * the names shown in the spinners back into ids, and both the query and openScaleChange depend on
 * them. Each spinner's first selection event only styles its text, and later ones run the query
 * again.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import app.callback.PhotoView4;
import app.presenter.WorkPresenter;

import com.belnolio.R;
import com.belnolio.activity.ScaleChangeActivity;
import com.belnolio.adapter.RegionListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BusinesstypeObj;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.RegioninfoObj;
import com.belnolio.obj.ScaleObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleFilterPage extends BaseMessageView implements PhotoView4 {

    private ListView listView;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;
    /**
     * One flag per spinner, true until that spinner's first selection event; that event is treated
     * as setup and does not query.
     */
    private Boolean regionFirst = true, orgFirst = true, monthFirst = true, businessFirst = true;
    Bundle bundle;
    private RegionListAdapter scaleAdapter;
    private List<ScaleObj.ValueBean> scaleList = new ArrayList<>();
    private EncryptedPreferences prefStore;
    private View rootView;
    private ArrayList<RegioninfoObj.ValueBean> regions = new
            ArrayList<>();
    private WorkPresenter presenter;
    /**
     * Ids resolved from the spinner names by the last queryScales; each keeps its earlier value,
     * null at first, when no name matches.
     */
    private String regionId, orgId, month, businessType;
    private Spinner regionSpinner, orgSpinner, monthSpinner, businessSpinner;
    /**
     * Display names kept in the same order as the matching regions, orgs and businessTypes
     * entries, so a selected name can be mapped back to its record.
     */
    private List<String> regionNames, orgNames, monthNames, businessNames;
    private ArrayAdapter<String> regionAdapter, orgAdapter, monthAdapter, businessAdapter;
    private ArrayList<OrginfoObj.ValueBean> orgs = new
            ArrayList<>();
    private ArrayList<BusinesstypeObj.ValueBean> businessTypes = new
            ArrayList<>();
    private Activity activity;

    public ScaleFilterPage(Context activity, Bundle bundle) {
        super(activity);
        prefStore = new EncryptedPreferences(context);
        this.bundle = bundle;
        // The cast means the Context passed in must be an Activity, since the change screen is
        // started from it.
        this.activity = (Activity) context;
    }


    /**
     * All three areas stay hidden until showScales decides which one to show.
     */
    private void queryScales() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // Linear scan by name; if two records share a name, the last one wins.
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getRegionname().equals((String) regionSpinner.getSelectedItem())) {
                regionId = regions.get(i).getRegionid();
            }
        }
        for (int i = 0; i < orgs.size(); i++) {
            if (orgs.get(i).getOrgname().equals((String) orgSpinner.getSelectedItem())) {
                orgId = orgs.get(i).getOrgid();
            }
        }
        // The month is sent as the label itself, with no lookup.
        month = (String) monthSpinner.getSelectedItem();
        for (int i = 0; i < businessTypes.size(); i++) {
            if (businessTypes.get(i).getLable().equals((String) businessSpinner.getSelectedItem())) {
                businessType = businessTypes.get(i).getCodevalue();
            }
        }
        // The phone number from preferences identifies the user in this call and in every other
        // load call.
        presenter.loadWork(prefStore
                        .getString(CommonUtils.phoneNumberKey),
                regionId, orgId, month, businessType);
    }

    private void initViews() {
        regionNames = new ArrayList<>();
        regionSpinner = (Spinner) ViewFinder.findView(rootView, R.id.region_spinner);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view comes from R.layout.spinneritem and is cast to TextView, so
                // the root of that layout must be one.
                TextView mTextView = (TextView) view;

                // 当前是否第一次加载. 便于还原初始化状态
                if (regionFirst) {
                    mTextView.setText(regionNames.get(0));
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    regionFirst = false;
                } else {
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    mTextView.setText((String) regionSpinner.getSelectedItem());// 设置内容
                    mTextView.setGravity(Gravity.LEFT);// 设置选中内容 显示在左边
                    queryScales();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        orgNames = new ArrayList<>();
        orgSpinner = (Spinner) ViewFinder.findView(rootView, R.id.org_spinner);
        orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView mTextView = (TextView) view;

                // 当前是否第一次加载. 便于还原初始化状态
                if (orgFirst) {
                    mTextView.setText(orgNames.get(0));
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    orgFirst = false;
                } else {
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    mTextView.setText((String) orgSpinner.getSelectedItem());// 设置内容
                    mTextView.setGravity(Gravity.LEFT);// 设置选中内容 显示在左边
                    queryScales();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        monthNames = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Pinning the day to 1 keeps the month steps from overflowing; stepping back from day 31
        // into a 30-day month would otherwise roll forward into the next month and repeat it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Builds twelve entries, newest first, starting with the current month.
        for (int i = 0; i < 12; i++) {
            // Labels are the year, a dash and the month number without zero padding; stepping back
            // from January gives December of the previous year through the Calendar's lenient
            // rollover.
            monthNames.add(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        monthSpinner = (Spinner) ViewFinder.findView(rootView, R.id.month_spinner);
        monthAdapter = new ArrayAdapter<String>(context, R.layout.spinneritem, monthNames);
        monthAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView mTextView = (TextView) view;

                // 当前是否第一次加载. 便于还原初始化状态
                if (monthFirst) {
                    mTextView.setText(monthNames.get(0));
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    monthFirst = false;
                } else {
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    mTextView.setText((String) monthSpinner.getSelectedItem());// 设置内容
                    mTextView.setGravity(Gravity.LEFT);// 设置选中内容 显示在左边
                    queryScales();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        businessNames = new ArrayList<>();
        businessSpinner = (Spinner) ViewFinder.findView(rootView, R.id.business_spinner);
        businessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView mTextView = (TextView) view;

                // 当前是否第一次加载. 便于还原初始化状态
                if (businessFirst) {
                    mTextView.setText(businessNames.get(0));
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    businessFirst = false;
                } else {
                    mTextView.setTextColor(Color.parseColor("#188bec"));
                    mTextView.setTextSize(16);
                    mTextView.setText((String) businessSpinner.getSelectedItem());// 设置内容
                    mTextView.setGravity(Gravity.LEFT);// 设置选中内容 显示在左边
                    queryScales();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.content_layout);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.nodata_layout);
        listView = (ListView) ViewFinder.findView(rootView, R.id.materiel_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Starts the load chain, so the presenter must be set before createView calls this.
        presenter.loadRegions(prefStore
                .getString(CommonUtils.phoneNumberKey));
    }

    /**
     * Sends the ids from the last queryScales together with the region, organization and
     * business-type names currently shown in the spinners; the month label is passed as-is.
     */
    public void openScaleChange() {
        Intent intent = new Intent();
        intent.setClass(context, ScaleChangeActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("orgid", orgId);
        intent.putExtra("month", month);
        intent.putExtra("businesstype", businessType);
        intent.putExtra("regionname", (String) regionSpinner.getSelectedItem());
        intent.putExtra("orgname", (String) orgSpinner.getSelectedItem());
        intent.putExtra("businesstypename", (String) businessSpinner.getSelectedItem());
        activity.startActivity(intent);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pending_work_list, null);
        initViews();
        return rootView;
    }

    @Override
    public void showPhotoFailure(Throwable e) {
        ToastUtils.showErrorToast(context, e);

    }

    @Override
    public void showScales(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        // Code 0 shows the list and code 50 shows the empty view; any other code leaves all three
        // areas hidden as queryScales left them.
        if ("0".equals(jsonObject.getString("code"))) {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            ScaleObj scaleObj = InstanceHolder.getInstance().fromJson(result,
                    ScaleObj.class);
            // A fresh list and adapter replace the previous results on every successful query.
            scaleList = new ArrayList<>();
            scaleList.addAll(scaleObj.getValue());
            scaleAdapter = new RegionListAdapter(activity, scaleList, this);
            listView.setAdapter(scaleAdapter);
        } else if ("50".equals(jsonObject.getString("code"))) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // The toast appears only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    @Override
    public void showRegions(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            RegioninfoObj regioninfoObj = InstanceHolder.getInstance().fromJson(result, RegioninfoObj
                    .class);
            // Regions are appended to whatever is already held, so the names list grows with each
            // successful response rather than being replaced.
            regions.addAll(regioninfoObj.getValue());
            for (int i = 0; i < regions.size(); i++) {
                regionNames.add(regions.get(i).getRegionname());
            }
            regionAdapter = new ArrayAdapter<String>(context, R.layout.spinneritem, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
            regionSpinner.setAdapter(regionAdapter);
            // Organizations are requested only after regions succeed, so a failure here leaves the
            // later spinners empty and no query is run.
            presenter.loadOrgs(prefStore.getString(CommonUtils.phoneNumberKey));

        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }

    }

    @Override
    public void showOrgs(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            OrginfoObj orginfoObj = InstanceHolder.getInstance().fromJson(result, OrginfoObj
                    .class);
            orgs.addAll(orginfoObj.getValue());
            for (int i = 0; i < orgs.size(); i++) {
                orgNames.add(orgs.get(i).getOrgname());
            }
            orgAdapter = new ArrayAdapter<String>(context, R.layout.spinneritem, orgNames);
            orgAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
            orgSpinner.setAdapter(orgAdapter);
            // Business types are requested only after organizations succeed, and the same
            // appending applies to orgs and orgNames as to regions.
            presenter.loadBusinessTypes(prefStore.getString(CommonUtils.phoneNumberKey));
        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }

    }

    @Override
    public void showBusinessTypes(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        if ("0".equals(jsonObject.getString("code"))) {
            BusinesstypeObj businesstypeObj = InstanceHolder.getInstance().fromJson(result, BusinesstypeObj.class);
            businessTypes.addAll(businesstypeObj.getValue());
            for (int i = 0; i < businessTypes.size(); i++) {
                businessNames.add(businessTypes.get(i).getLable());
            }
            businessAdapter = new ArrayAdapter<String>(context, R.layout.spinneritem, businessNames);
            businessAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
            businessSpinner.setAdapter(businessAdapter);
            // This first query uses each spinner's initial selection, since the spinners' own
            // first events do not query.
            queryScales();
        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    /**
     * Must be called before createView, which starts loading through this presenter.
     */
    public void setPresenter(WorkPresenter presenter) {
        this.presenter = presenter;
    }
}
