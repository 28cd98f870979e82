/*
 * Shows a list of batch records for one audit order and lets the user open the audit screen for
 * it. createView inflates the layout, wires the audit button and asks the presenter for data, so
 * setPresenter must be called first. The presenter answers through onResult or onError. onResult
 * decrypts the payload and, on code "0", fills a RegionStatsAdapter. onActivityResult closes the
 * host activity when the audit screen returns with the agreed codes.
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

import app.callback.SettingsView2;
import app.presenter.DataLoadPresenter2;

import com.belnolio.R;
import com.belnolio.activity.YiganAuditActivtiy;
import com.belnolio.adapter.RegionStatsAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciBatchObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditBatchView extends BaseMessageView implements SettingsView2 {
    private ListView listView;
    private RegionStatsAdapter adapter;
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    /**
     * Responses are appended here rather than replacing earlier items, so each successful onResult
     * adds to what is already listed.
     */
    private ArrayList<AnciBatchObj.ValueBean> batches = new ArrayList<>();
    Bundle args;
    Activity activity;
    private TextView auditButton;

    public AuditBatchView(Context context, Bundle bundle) {
        super(context);
        this.args = bundle;
        activity = (Activity) context;
    }

    private void initViews() {
        listView = (ListView) ViewFinder.findView(rootView, R.id.lv_region);
        auditButton = (TextView) ViewFinder.findView(rootView, R.id.tv_yigan_audit);
        // The bundle must carry "ticketstate", because calling equals on a missing value would
        // throw; only "undo" shows the button.
        if (args.getString("ticketstate").equals("undo")) {
            auditButton.setVisibility(View.VISIBLE);
        } else {
            auditButton.setVisibility(View.GONE);
        }
        auditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, YiganAuditActivtiy.class);
                intent.putExtra("taskName", args.getString("taskName"));
                intent.putExtra("orderid", args.getString("orderid"));
                // The launched screen always receives an empty taskid and a ticketstate of
                // "yesdo", whatever this view was given.
                intent.putExtra("taskid", "");
                intent.putExtra("type", args.getString("type"));
                intent.putExtra("orderurl", args.getString("orderurl"));
                intent.putExtra("ticketstate", "yesdo");
                intent.putExtra("processname", args.getString("processname"));
                // Request code 80 is what onActivityResult checks, so both numbers must change
                // together.
                activity.startActivityForResult(intent, 80);
            }
        });
        // Needs the presenter already set. It sends the action name, the value stored under
        // phoneNumberKey and the bundle's "id".
        presenter.loadData("xgxonebulkaudit", prefs.getString(CommonUtils.phoneNumberKey), args.getString("id"));
    }

    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(result);
        // The body's "param" field holds the DES-encrypted JSON that carries the real "code" and
        // data.
        String dataDecrypted = DesCipher.getInstance().decrypt(object.getString("param"));
        JSONObject obj = new JSONObject(dataDecrypted);
        if ("0".equals(obj.getString("code"))) {
            AnciBatchObj anciBatchObj = InstanceHolder.getInstance().fromJson(dataDecrypted, AnciBatchObj.class);
            batches.addAll(anciBatchObj.getValue());
            adapter = new RegionStatsAdapter(context, batches);
            listView.setAdapter(adapter);
        } else if ("50".equals(obj.getString("code"))) {
            onNoData();
        } else {
            // A toast with the mapped message is shown only when redirectOnAuthError returns true
            // for this code.
            if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }
    }

    private DataLoadPresenter2 presenter;
    View rootView;

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_ancillary_data, null);
        // initViews reads rootView, so inflation has to happen first.
        initViews();
        return rootView;
    }

    public void onNoData() {

    }

    public void setPresenter(DataLoadPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable error) {
        ToastUtils.showErrorToast (context, error);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 80 answered with result 81 closes this activity; any other pair is ignored.
        if (requestCode == 80 && resultCode == 81) {
            activity.finish();
        }
    }
}
