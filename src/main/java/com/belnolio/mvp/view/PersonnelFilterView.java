/*
 * Runs a personnel statistics screen: three filter spinners (region, person type, business type)
 * over a result list loaded through a MapPresenter. Loading is chained. initViews asks the
 * presenter for regions; showTransfer fills the region spinner and asks for business types;
 * showReceipt fills the business spinner and makes the first list request. showConfirm then shows
 * the list or the empty layout. Later selections in any spinner map the chosen labels back to ids
 * and reload the list. setPresenter must be called before createView, because initViews uses the
 * presenter.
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

import app.callback.TransferView;
import app.presenter.MapPresenter;

import com.belnolio.R;
import com.belnolio.activity.PersonnelDetailActivity;
import com.belnolio.adapter.PersonnelStatAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BusinesstypeObj;
import com.belnolio.obj.PersonnelObj;
import com.belnolio.obj.RegioninfoObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three TransferView callbacks answer the three requests in order: showTransfer gets regions,
 * showReceipt gets business types, showConfirm gets personnel.
 */
public class PersonnelFilterView extends BaseMessageView implements TransferView {

    /**
     * Supplies the value under CommonUtils.phoneNumberKey sent with every presenter request.
     */
    private EncryptedPreferences prefs;

    // 地市
    private Boolean firstRegionSelect = true;
    /**
     * On each spinner, the first onItemSelected only styles the label and clears its first-select
     * flag; only later selections reload the list.
     */
    private Spinner regionSpinner;
    private ArrayAdapter<String> regionAdapter;
    private List<String> regionNames;
    /**
     * Filled in response order, with regionNames appended in the same order; refreshPersonList
     * matches the selected name back to a regionid.
     */
    private ArrayList<RegioninfoObj.ValueBean> regions = new ArrayList<>();
    /**
     * Changed only when a region name matches the selection, so it keeps its old value if none
     * matches; with duplicate names the last match wins.
     */
    private String regionId;

    // 人员类型
    private Boolean firstPersonTypeSelect = true;
    private Spinner managerSpinner;
    private ArrayAdapter<String> personTypeAdapter;
    private List<String> personTypeNames;
    /**
     * "1" when the selected text is "管理人员", "2" for anything else.
     */
    private String personType;

    // 业务类型
    private Boolean firstBusinessSelect = true;
    private Spinner businessSpinner;
    private ArrayAdapter<String> businessAdapter;
    private List<String> businessNames;
    /**
     * Codevalue of the business type whose label matches the selection, found the same way as
     * regionId.
     */
    private String businessType;
    private ArrayList<BusinesstypeObj.ValueBean> businessTypes = new ArrayList<>();

    private ListView personList;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;

    private PersonnelStatAdapter personAdapter;
    /**
     * One list shared with each new PersonnelStatAdapter; cleared before every request and
     * appended on success.
     */
    private List<PersonnelObj.ValueBean> personData;

    private MapPresenter presenter;
    private View rootView;
    Bundle arguments;
    private Activity activity;

    /**
     * The context must be an Activity because of the cast; args is stored but not read in this
     * class.
     */
    public PersonnelFilterView(Context context, Bundle args) {
        super(context);
        prefs = new EncryptedPreferences(context);
        arguments = args;
        activity = (Activity) context;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.page_personnel_manage, null);
        initViews();
        return rootView;
    }

    private void initViews() {

        regionNames = new ArrayList<>();
        // 地市
        regionSpinner = ViewFinder.findView(rootView, R.id.sp_personnel_region);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast holds because an ArrayAdapter built from a layout id alone needs that
                // layout's root to be a TextView.
                TextView tv_city = (TextView) view;
                if (firstRegionSelect) {
                    tv_city.setText(regionNames.get(0));
                    tv_city.setTextColor(Color.parseColor("#188bec"));
                    tv_city.setTextSize(16.0f);
                    firstRegionSelect = false;
                } else {
                    tv_city.setTextColor(Color.parseColor("#188bec"));
                    tv_city.setTextSize(16.0f);
                    tv_city.setText((String) regionSpinner.getSelectedItem());
                    tv_city.setGravity(Gravity.LEFT);

                    // Runs only after the first selection, so the first list load comes from
                    // showReceipt.
                    refreshPersonList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //管理人员
        personTypeNames = new ArrayList<>();
        // Fixed entries; index 0, "管理人员", is the default and maps to personType "1".
        personTypeNames.add("管理人员");
        personTypeNames.add("一线人员");
        managerSpinner = ViewFinder.findView(rootView, R.id.sp_personnel_manager);
        personTypeAdapter = new ArrayAdapter<>(context, R.layout.spinner_select_item, personTypeNames);
        personTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        managerSpinner.setAdapter(personTypeAdapter);
        managerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TextView tv_personType = (TextView) view;
                if (firstPersonTypeSelect) {
                    tv_personType.setText(personTypeNames.get(0));
                    tv_personType.setTextColor(Color.parseColor("#188bec"));
                    tv_personType.setTextSize(16.0f);

                    firstPersonTypeSelect = false;
                } else {
                    tv_personType.setTextColor(Color.parseColor("#188bec"));
                    tv_personType.setTextSize(16.0f);
                    tv_personType.setText((String) managerSpinner.getSelectedItem());
                    tv_personType.setGravity(Gravity.LEFT);
                    refreshPersonList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        businessNames = new ArrayList<>();
        // 业务类型
        businessSpinner = ViewFinder.findView(rootView, R.id.sp_personnel_business);
        businessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TextView tv_businessType = (TextView) view;
                if (firstBusinessSelect) {
                    tv_businessType.setText(businessNames.get(0));
                    tv_businessType.setTextColor(Color.parseColor("#188bec"));
                    tv_businessType.setTextSize(16.0f);
                    firstBusinessSelect = false;
                } else {
                    tv_businessType.setTextColor(Color.parseColor("#188bec"));
                    tv_businessType.setTextSize(16.0f);
                    tv_businessType.setText((String) businessSpinner.getSelectedItem());
                    tv_businessType.setGravity(Gravity.LEFT);
                    refreshPersonList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //listview
        emptyLayout = ViewFinder.findView(rootView, R.id.rl_compensate_no_data);
        contentLayout = ViewFinder.findView(rootView, R.id.ll_taskname_list);
        personList = ViewFinder.findView(rootView, R.id.lv_record_personnel);
        // Created once here; later loads clear and refill this same list.
        personData = new ArrayList<>();
        // 地市信息
        presenter.loadRegions(prefs.getString(CommonUtils.phoneNumberKey));
    }

    /**
     * 刷新列表
     */
    private void refreshPersonList() {
        // All three views stay hidden until showConfirm gets code "0" or "50"; any other code
        // leaves them hidden.
        contentLayout.setVisibility(View.GONE);
        personList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getRegionname().equals((String) regionSpinner.getSelectedItem())) {
                regionId = regions.get(i).getRegionid();
            }
        }
        //1代表管理人员  2一线人员
        personType = "管理人员".equals((String) managerSpinner.getSelectedItem())? "1" : "2";

        for (int j = 0; j < businessTypes.size(); j++) {
            if (businessTypes.get(j).getLable().equals((String) businessSpinner.getSelectedItem())) {
                businessType =  businessTypes.get(j).getCodevalue();
            }
        }

        // Clearing before the request makes each successful response replace the list instead of
        // adding to the previous one.
        personData.clear();
        presenter.loadMap( prefs.getString(CommonUtils.phoneNumberKey),regionId,personType,businessType);
    }

    /**
     * 详情点击
     */
    public void openPersonDetail(String userType) {
        // Passes the current filter values plus the userType from the caller; this view is handed
        // to PersonnelStatAdapter, which can call it.
        Intent personDetaliIntent = new Intent(context, PersonnelDetailActivity.class);
        personDetaliIntent.putExtra("city", (String) regionSpinner.getSelectedItem());
        personDetaliIntent.putExtra("regionId", regionId);
        personDetaliIntent.putExtra("usertype", userType);
        personDetaliIntent.putExtra("personType", personType);
        personDetaliIntent.putExtra("businesstype", businessType);
        activity.startActivity(personDetaliIntent);
    }

    @Override
    public void onTransferError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    /**
     * 返回地市信息
     * @param json
     * @throws JSONException
     */
    @Override
    public void showTransfer(String json) throws JSONException {
        // On code "0" the regions are appended to what is already there, so a second successful
        // response would repeat the names in the spinner.
        LoadingDialog.dismissLoading();
        JSONObject jsonObj = new JSONObject(json);
        if ("0".equals(jsonObj.getString("code"))) {
            RegioninfoObj userinfo = InstanceHolder.getInstance().fromJson(json, RegioninfoObj.class);
            regions.addAll(userinfo.getValue());
            for (int i = 0; i < regions.size(); i++) {
                regionNames.add(regions.get(i).getRegionname());
            }
            regionAdapter = new ArrayAdapter<>(context, R.layout.spinner_select_item, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            regionSpinner.setAdapter(regionAdapter);

            //业务类型
            presenter.loadBusinessTypes( prefs.getString(CommonUtils.phoneNumberKey));
        } else {
            // A toast appears only when CommonUtils.redirectOnAuthError returns true for the code;
            // business types are not requested, so the loading chain stops here.
            if (CommonUtils.redirectOnAuthError(context, jsonObj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObj.getString("code")));
            }
        }
    }


    /**
     * 返回业务类型
     *
     * @param json
     * @throws JSONException
     */
    @Override
    public void showReceipt(String json) throws JSONException {
        // Like showTransfer, a successful response appends to businessTypes and businessNames
        // rather than replacing them.
        LoadingDialog.dismissLoading();
        JSONObject jsonObj = new JSONObject(json);
        if ("0".equals(jsonObj.getString("code"))) {
            BusinesstypeObj businesstypeObj = InstanceHolder.getInstance().fromJson(json, BusinesstypeObj.class);
            businessTypes.addAll(businesstypeObj.getValue());
            for (int i = 0; i < businessTypes.size(); i++) {
                businessNames.add(businessTypes.get(i).getLable());
            }

            businessAdapter = new ArrayAdapter<>(context, R.layout.spinner_select_item, businessNames);
            businessAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // With all three spinners filled, refreshPersonList makes the first personnel request
            // using the initial selections.
            businessSpinner.setAdapter(businessAdapter);
            //查询人员列表
            refreshPersonList();

        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObj.getString("code")));
            }
        }
    }

    /**
     * 人员列表
     * 返回码为50时显示无数据布局
     *
     * @param json
     * @throws JSONException
     */
    @Override
    public void showConfirm(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObj = new JSONObject(json);
        if ("0".equals(jsonObj.getString("code"))) {
            contentLayout.setVisibility(View.VISIBLE);
            personList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            PersonnelObj personnelObj = InstanceHolder.getInstance().fromJson(json, PersonnelObj.class);

            // Appends to the list cleared in refreshPersonList, then builds a new adapter around
            // it on every successful response.
            personData.addAll(personnelObj.getValue());
            personAdapter = new PersonnelStatAdapter(activity, personData,PersonnelFilterView.this);
            personList.setAdapter(personAdapter);

        } else if ("50".equals(jsonObj.getString("code"))) {
            contentLayout.setVisibility(View.GONE);
            personList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObj.getString("code")));
            }
        }
    }

    /**
     * Must be called before createView, because initViews calls presenter.loadRegions.
     */
    public void setPresenter(MapPresenter presenter) {
        this.presenter = presenter;
    }
}
