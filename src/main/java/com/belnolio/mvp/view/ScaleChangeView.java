/*
 * Shows a bar chart of monthly work counts for the region, organisation and business type passed
 * in the Bundle. createView sets the three labels from the Bundle and starts a load through the
 * presenter. onResult turns each returned item into one bar named by its formatted month, and
 * onError falls back to the empty layout. setPresenter must be called before createView.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AlarmView;
import app.presenter.LoadingPresenter2;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.obj.ScaleChangeObj;
import com.belnolio.widget.MultiGroupHistogramView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScaleChangeView extends BaseMessageView implements AlarmView {
    private View rootView;

    private TextView regionText;
    private TextView orgText;
    private TextView businessTypeText;

    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;

    private MultiGroupHistogramView histogram;

    private LoadingPresenter2 presenter;

    /**
     * Collects every value from successful results; the chart is rebuilt from the whole list each
     * time.
     */
    private List<ScaleChangeObj.ValueBean> items = new ArrayList<>();

    Bundle args;

    private EncryptedPreferences userPrefs;

    private Activity activity;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public ScaleChangeView(Context context, Bundle args) {
        super(context);

        userPrefs = new EncryptedPreferences(this.context);

        this.args = args;
        activity = (Activity) this.context;
    }

    /**
     * 加载条目列表
     */
    private void loadData() {
        // Both layouts stay hidden while the request is out. onResult shows one of them for codes
        // 0 and 50, and onError shows the empty layout.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        presenter.loadItems(userPrefs.getString(CommonUtils.phoneNumberKey), args.getString("regionId"), args.getString(
                "orgid"), args.getString("month"), args.getString("businesstype"));
    }

    private void initViews() {
        regionText = (TextView) ViewFinder.findView(rootView, R.id.text_province);
        orgText = (TextView) ViewFinder.findView(rootView, R.id.text_org);
        businessTypeText = (TextView) ViewFinder.findView(rootView, R.id.text_business_type);

        regionText.setText(args.getString("regionname"));
        orgText.setText(args.getString("orgname"));
        businessTypeText.setText(args.getString("businesstypename"));

        contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.layout_content);

        histogram = (MultiGroupHistogramView) ViewFinder.findView(rootView, R.id.histogram_city);

        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.bg_empty);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_kpirank, null);

        initViews();
        loadData();

        return rootView;
    }

    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject jsonObject = new JSONObject(result);

        if ("0".equals(jsonObject.getString("code"))) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // The same text whose code was just checked is mapped to ScaleChangeObj, with no
            // decryption step.
            ScaleChangeObj obj = InstanceHolder.getInstance().fromJson(result, ScaleChangeObj.class);

            items.addAll(obj.getValue());

            List<MultiGroupHistogramGroupData> groupDataList = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                List<MultiGroupHistogramChildData> childDataList = new ArrayList<>();

                // 历史
                MultiGroupHistogramGroupData groupData = new MultiGroupHistogramGroupData();
                groupData.setGroupName(CommonUtils2.formatYearMonth(items.get(i).getHismonth()));

                MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
                childData.setSuffix("");
                // Each item becomes one group with a single bar. Its label is hismonth passed
                // through formatYearMonth, and its height is allworknum parsed as a float, so
                // "120" draws a bar of 120. A non-numeric count throws NumberFormatException.
                childData.setValue(Float.parseFloat(items.get(i).getAllworknum()));
                childDataList.add(childData);

                // 组装
                groupData.setChildDataList(childDataList);
                groupDataList.add(groupData);
            }

            histogram.setDataList(context, groupDataList);

            // Both entries of the single colour pair are colorOrange, so all bars share it.
            int color = context.getResources().getColor(R.color.colorOrange);
            int[] colors = {color, color};

            List<int[]> colorList = new ArrayList<>();
            colorList.add(colors);

            histogram.setHistogramColor(colorList);
        } else if ("50".equals(jsonObject.getString("code"))) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other code shows a toast with the mapped message only when redirectOnAuthError
            // returns true, and both layouts stay hidden.
            if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // The content layout stays hidden as loadData left it, so only the empty layout and the
        // error toast appear.
        emptyLayout.setVisibility(View.VISIBLE);
        ToastUtils.showErrorToast(context, error);
    }

    public void setPresenter(LoadingPresenter2 presenter) {
        this.presenter = presenter;
    }
}
