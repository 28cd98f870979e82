/*
 * Shows a list of batch work-order items and, for tickets in the "undo" state, a button that opens
 * WorkOrderAuditActivtiy for a result. createView inflates the layout and runs initViews, which
 * asks the presenter for the page data. showBatchList then decrypts and parses the reply and fills
 * the list. onAuditResult closes the host activity once the audit screen returns result 81 for
 * request 80. setPresenter must run before createView, and the bundle passed in supplies the ids
 * and flags used by both calls.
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

import app.callback.AccountView2;
import app.presenter.PageDataService;

import com.belnolio.R;
import com.belnolio.activity.WorkOrderAuditActivtiy;
import com.belnolio.adapter.BatchAdapter;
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

public class WorkOrderListView extends BaseMessageView implements AccountView2 {

    View rootView;
    PageDataService presenter;
    private ListView orderListView;
    private BatchAdapter orderAdapter;
    private TextView auditButton;
    private EncryptedPreferences preferences = new EncryptedPreferences(context);

    Bundle arguments;
    Activity hostActivity;
    /**
     * Backs the adapter. Each successful reply appends to it, so earlier items stay in the list.
     */
    private ArrayList<AnciBatchObj.ValueBean> items = new ArrayList<AnciBatchObj.ValueBean>();
    public WorkOrderListView(Context context,Bundle arguments) {
        super(context);
        this.arguments= arguments;
        hostActivity = (Activity) this.context;
    }

    private void initViews() {
        orderListView = (ListView) ViewFinder.findView(rootView, R.id.order_listview);
        auditButton = (TextView) ViewFinder.findView(rootView, R.id.audit_batch_button);
        // arguments must contain "ticketstate": getString returns null for a missing key, and the
        // equals call then throws.
        if (arguments.getString("ticketstate").equals("undo")) {
            auditButton.setVisibility(View.VISIBLE);
        } else {
            auditButton.setVisibility(View.GONE);
        }

        // 工单批量审核
        auditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the incoming task fields with an empty taskid and ticketstate set to
                // "yesdo". Request code 80 is the value onAuditResult matches.
                Intent intent = new Intent(hostActivity, WorkOrderAuditActivtiy.class);
                intent.putExtra("taskName", arguments.getString("taskName"));
                intent.putExtra("isrush",arguments.getString("isrush"));
                intent.putExtra("orderid", arguments.getString("orderid"));
                intent.putExtra("taskid", "");
                intent.putExtra("type",arguments.getString("type"));
                intent.putExtra("orderurl",arguments.getString("orderurl"));
                intent.putExtra("ticketstate", "yesdo");
                hostActivity.startActivityForResult(intent, 80);
            }
        });
        // The list is filled later by showBatchList.
        presenter.loadPageData("xgxbulkaudit", preferences.getString(CommonUtils.phoneNumberKey),arguments.getString("id"));
    }

    public void onRetry(){}

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tab_batch_list, null);
        initViews();
        return rootView;
    }

    public void setPresenter(PageDataService presenter){
        this.presenter = presenter;
    }

    @Override
    public void showBatchList(String result) throws JSONException {
        // The loading dialog is dismissed before any parsing, so it closes even when the reply
        // fails to parse and JSONException propagates.
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(result);
        // The reply wraps its real payload: the outer object's "param" string is decrypted with
        // DesCipher, and the decrypted text is parsed again to read "code".
        String param = response.getString("param");
        String decrypted = DesCipher.getInstance().decrypt(param);
        JSONObject payload = new JSONObject(decrypted);
        String code = payload.getString("code");
        AnciBatchObj batchObj;
        // "0" maps the decrypted text onto AnciBatchObj and rebuilds the adapter over the grown
        // list. "50" goes to onRetry. Any other code shows a toast only when redirectOnAuthError
        // returns true.
        if ("0".equals(code)) {
            batchObj = InstanceHolder.getInstance().fromJson(decrypted, AnciBatchObj.class);
            items.addAll(batchObj.getValue());
            orderAdapter = new BatchAdapter(context, items);
            orderListView.setAdapter(orderAdapter);
        }else {
            if ("50".equals(code)) {
                onRetry();
            } else {
                if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(code));
                }
            }
        }
    }

    @Override
    public void showBatchListError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    public void onAuditResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: 80 is the request sent by the audit button, and 81 is the result
        // that closes this screen. Any other pair is ignored.
        if (requestCode == 80 && resultCode == 81) {
            hostActivity.finish();
        }
    }
}
