/*
 * Shows one resource-change record. The header fields come from the launching Bundle, and the line
 * items come from the presenter. The presenter's reply holds an encrypted "param" field, which is
 * decrypted with DesCipher before parsing. When the ticket state is "undo", an action button opens
 * the audit screen for a result, and a reply of 81 to request 80 closes the hosting activity.
 * setPresenter must run before createView, because createView requests the detail at once.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ErrorView2;
import app.presenter.CountPresenter;

import com.belnolio.R;
import com.belnolio.activity.ResourceAuditActivity;
import com.belnolio.adapter.ResourceDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.RssourceDetailObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDetailPage extends BaseMessageView implements ErrorView2{
    private TextView titleView;
    private TextView reporterView;
    private TextView reporterOrgView;
    private TextView createTimeView;
    private TextView reporterNumView;
    private ListView listView;
    View rootView;
    private ResourceDetailAdapter adapter;
    private TextView actionButton;
    CountPresenter presenter;

    private EncryptedPreferences prefs;
    private ArrayList<RssourceDetailObj.ValueBean> items = new ArrayList<RssourceDetailObj.ValueBean>();
    Bundle extras;
    Activity activity;

    /**
     * The context must be an Activity, since the cast otherwise throws and activity is later used
     * to start and finish screens.
     */
    public ResourceDetailPage(Context context, Bundle bundle) {
        super(context);
        prefs = new EncryptedPreferences(this.context);
        extras = bundle;
        activity = (Activity) this.context;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_resource_detail, null);
        initViews();
        loadDetail();
        return rootView;
    }

    /**
     * The phone number comes from preferences, and the record id and type come from the launch
     * extras.
     */
    private void loadDetail() {
        presenter.loadResourceChange("xgxreschangedetail", prefs.getString(CommonUtils.phoneNumberKey), extras.getString("id"), extras.getString("type"));
    }

    public void setPresenter(CountPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        titleView = (TextView) ViewFinder.find(rootView, R.id.resource_title);
        // These header values are read only from the extras, so the keys must match those the
        // launching screen put.
        titleView.setText(extras.getString("title"));

        reporterView = (TextView) ViewFinder.find(rootView, R.id.resource_reporter);
        reporterView.setText(extras.getString("reproter"));

        reporterOrgView = (TextView) ViewFinder.find(rootView, R.id.resource_reproter_org);
        reporterOrgView.setText(extras.getString("reproterorg"));

        createTimeView = (TextView) ViewFinder.find(rootView, R.id.resource_createtime);
        createTimeView.setText(extras.getString("createtime"));

        reporterNumView = (TextView) ViewFinder.find(rootView, R.id.resource_reproternum);
        reporterNumView.setText(extras.getString("reproternum"));

        listView = (ListView) ViewFinder.find(rootView, R.id.result_list);

        actionButton = (TextView) ViewFinder.find(rootView, R.id.resource_action_btn);
        // "ticketstate" must be present in the extras, since equals is called on it; any value
        // other than "undo" hides the button.
        if (extras.getString("ticketstate").equals("undo")){
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record id is sent under both "id" and "changeid", and the record type
                    // under "businesstype".
                    Intent intent = new Intent(activity, ResourceAuditActivity.class);
                    intent.putExtra("id",extras.getString("id"));
                    intent.putExtra("taskid",extras.getString("taskid"));
                    intent.putExtra("step",extras.getString("step"));
                    intent.putExtra("businesstype",extras.getString("type"));
                    intent.putExtra("month",extras.getString("month"));
                    intent.putExtra("changeid",extras.getString("id"));
                    // Request code 80 is the one onActivityResult checks for.
                    activity.startActivityForResult(intent, 80);
                }
            });
        }else{
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void parseResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String decrypted = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject payload = new JSONObject(decrypted);
        String code = payload.getString("code");
        if ("0".equals(code)) {//有结果值
            RssourceDetailObj detailObj = InstanceHolder.getInstance().fromJson(decrypted, RssourceDetailObj.class);
            // Rows are appended, so a second successful response would list the records twice.
            items.addAll(detailObj.getValue());

            // The adapter receives the record id in two argument positions, along with the task id
            // and type from the extras.
            adapter = new ResourceDetailAdapter(context, items, extras.getString("id"), extras.getString("taskid"), extras.getString("id"), extras.getString("type"));
            listView.setAdapter(adapter);

        } else if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(payload.getString("code")));
        }
    }

    /**
     * The hosting activity has to forward its result here; only result code 81 for request 80
     * closes it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 80 && resultCode == 81)
            activity.finish();
    }

}
