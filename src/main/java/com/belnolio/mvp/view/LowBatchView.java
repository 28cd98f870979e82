/*
 * Shows one order's batch list and, where allowed, a button to audit it in bulk. initViews sets
 * the button's visibility from the "ticketstate" and "orderurl" arguments and asks the presenter
 * for the list. showShareLink decrypts the reply's "param" field and fills the list when its code
 * is "0". setPresenter must be called before createView, because initViews uses the presenter.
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

import app.callback.ShareLinkView;
import app.presenter.DataLoadPresenter6;

import com.belnolio.R;
import com.belnolio.activity.LowOrderAuditActivtiy;
import com.belnolio.adapter.LowBatchAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LowBatchObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LowBatchView extends BaseMessageView implements ShareLinkView {
    Bundle args;
    Activity activity;
    DataLoadPresenter6 presenter;
    View rootView;
    private TextView auditButton;
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private ArrayList<LowBatchObj.ValueBean> batchList = new ArrayList<LowBatchObj.ValueBean>();
    private ListView listView;
    private LowBatchAdapter adapter;
    public LowBatchView(Context mContext, Bundle args) {
        super(mContext);
        this.args = args;
        activity = (Activity) context;
    }

    private void initViews(){
        listView = (ListView) ViewFinder.find(rootView, R.id.lv_low);
        auditButton = (TextView) ViewFinder.find(rootView, R.id.tv_low_do);
        // args must carry "ticketstate", since equals is called on it; only "undo" shows the
        // button.
        String markBack = args.getString("ticketstate");
        if (markBack.equals("undo")){
            auditButton.setVisibility(View.VISIBLE);
        } else {
            auditButton.setVisibility(View.GONE);
        }
        //以下环节不显示批量审批
        String orderUrl = args.getString("orderurl");
        // These five order urls always hide the button, whatever the ticket state.
        if ("citySendAudit".equals(orderUrl) || "citySendReport".equals(orderUrl)
                || "cityConfirmWorkload".equals(orderUrl) || "cityReplyReport".equals(orderUrl)
                || "cityAuditReply".equals(orderUrl)) {
            auditButton.setVisibility(View.GONE);
        }
        auditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order's arguments through with an empty taskid and ticketstate
                // "yesdo"; the result returns under request 80.
                Intent intent = new Intent(activity, LowOrderAuditActivtiy.class);
                intent.putExtra("taskName", args.getString("taskName"));
                intent.putExtra("orderid",args.getString("orderid"));
                intent.putExtra("taskid", "");
                intent.putExtra("type",args.getString("type"));
                intent.putExtra("orderurl",args.getString("orderurl"));
                intent.putExtra("ticketstate","yesdo");
                intent.putExtra("processname",args.getString("processname"));
                activity.startActivityForResult(intent, 80);
            }
        });
        // The list is fetched by the args "id" value; the reply arrives in showShareLink.
        presenter.loadData("xgxbulkaudit", prefs.getString(CommonUtils.phoneNumberKey),args.getString("id"));
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_low_batch, null);
        initViews();
        return rootView;
    }

    public void setPresenter(DataLoadPresenter6 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showShareLink(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // The outer JSON carries the real reply in "param", encrypted with DesCipher; a missing
        // field throws JSONException to the caller.
        JSONObject jsobj = new JSONObject(result);
        String paramInfo = DesCipher.getInstance().decrypt(jsobj.getString("param"));
        JSONObject obj = new JSONObject(paramInfo);
        String resultCode = obj.getString("code");
        // Code "0" fills the list, "50" calls onRelogin, and any other code shows a toast only
        // when redirectOnAuthError returns true.
        if ("0".equals(resultCode)) {
            LowBatchObj batchInfo = InstanceHolder.getInstance().fromJson(paramInfo, LowBatchObj.class);
            // addAll appends, so each successful reply adds to the rows already shown.
            batchList.addAll(batchInfo.getValue());
            adapter = new LowBatchAdapter(context, batchList);
            listView.setAdapter(adapter);
        } else if ("50".equals(resultCode)) {
            onRelogin();
        } else if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
            String reason = CommonUtils.getErrorMessage(obj.getString("code"));
            ToastUtils.showToast(context, reason);
        }
    }

    @Override
    public void showShareLinkError(Throwable result) {
        ToastUtils.showErrorToast(context, result);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 81 from the audit screen closes the host activity; other results leave
        // it open.
        if(requestCode==80&&resultCode ==81){
            activity.finish();
        }
    }

    public void onRelogin() {}
}
