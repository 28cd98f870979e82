/*
 * Builds an expense detail screen from a Bundle of string arguments. Header text views are filled
 * from the bundle, and the presenter is then asked for the detail rows of the report's id and task
 * id. showShareResult decrypts the reply's param field and parses it, and on code "0" it fills the
 * list through a new adapter. The audit button opens the audit screen with request code 80, and
 * handleActivityResult closes the host activity when that screen returns result code 81.
 * setPresenter must be called before createView, because binding the views already sends the load
 * request.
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

import com.belnolio.R;
import com.belnolio.activity.ExpenseAuditActivity;
import com.belnolio.adapter.ExpenseDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ExpenseDatailObj;
import app.callback.ShareView2;
import app.presenter.DataListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseDetailView extends BaseMessageView implements ShareView2 {

    private TextView titleView;

    private TextView codeView;

    private TextView reportDateView;

    private TextView orgNameView;

    private ListView listView;

    /**
     * Rows from each successful reply are appended here and handed to the adapter; nothing clears
     * it, so a second successful reply adds to the first one's rows.
     */
    private List<ExpenseDatailObj.ValueBean> valueList = new ArrayList<>();

    private ExpenseDetailAdapter adapter;

    private TextView auditButton;

    private EncryptedPreferences preferences = new EncryptedPreferences(context);

    DataListPresenter presenter;

    View rootView;

    Bundle arguments;

    /**
     * The context is cast to an Activity so that results can be requested and the host finished; a
     * context that is not an Activity throws ClassCastException when this view is constructed.
     */
    Activity activity = (Activity)context;

    public ExpenseDetailView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_expense_detail, null);
        bindViews();
        init();
        return rootView;
    }

    private void bindViews() {
        titleView = (TextView) ViewFinder.findView(rootView, R.id.title);
        titleView.setText(arguments.getString("title"));

        codeView = (TextView) ViewFinder.findView(rootView,R.id.code);
        codeView.setText(arguments.getString("code"));

        reportDateView = (TextView) ViewFinder.findView(rootView, R.id.reportDate);
        reportDateView.setText(arguments.getString("reportdate"));

        orgNameView = (TextView) ViewFinder.findView(rootView, R.id.orgName);
        orgNameView.setText(arguments.getString("orgname"));

        auditButton = (TextView) ViewFinder.findView(rootView, R.id.audit_button);
        // The bundle must hold a tickettype string, since equals is called on it; "yesdo" hides
        // the audit button, and any other value leaves it visible.
        if(arguments.getString("tickettype").equals("yesdo")){
            auditButton.setVisibility(View.GONE);
        }
        auditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpenseAuditActivity.class);
                intent.putExtra("id", arguments.getString("id"));
                intent.putExtra("taskid", arguments.getString("taskid"));
                intent.putExtra("orderurl", arguments.getString("orderurl"));
                intent.putExtra("step", arguments.getString("step"));
                // Request code 80 is the value handleActivityResult checks for.
                activity.startActivityForResult(intent, 80);
            }
        });

        listView = (ListView) ViewFinder.findView(rootView, R.id.list_view);

        // This runs during createView, so the presenter must already be set; the request is keyed
        // by the phone number read from encrypted preferences, plus the report id and task id.
        presenter.loadDataList("xgxfeebalancedetail", preferences.getString(CommonUtils.phoneNumberKey),
                 arguments.getString("id"), arguments.getString("taskid"));
    }

    public void setPresenter(DataListPresenter presenter) {
        this.presenter = presenter;
    }

    private void init() {

    }

    @Override
    public void showShareError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void showShareResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // The outer JSON carries the real answer as an encrypted string in param; after DES
        // decryption it is parsed again, and both the code and the rows come from this inner
        // object.
        JSONObject object = new JSONObject(result);
        String param = object.getString("param");
        param = DesCipher.getInstance().decrypt(param);
        object = new JSONObject(param);
        String respCode = object.getString("code");
        if ("0".equals(respCode)) {         //请求成功
            ExpenseDatailObj expenseDatailObj = InstanceHolder.getInstance().fromJson(param, ExpenseDatailObj.class);
            valueList.addAll(expenseDatailObj.getValue());
            adapter = new ExpenseDetailAdapter(context, valueList, arguments.getString("id"),
                    arguments.getString("taskid"), arguments.getString("reportdate"), arguments.getString("currentHandler"),
                    arguments.getString("orgname"), arguments.getString("code"));
            listView.setAdapter(adapter);
        } else {                            //请求失败
            // The toast with the mapped error message appears only when redirectOnAuthError
            // returns true for this code.
            if (CommonUtils.redirectOnAuthError(context, object.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // Both numbers must match: 80 is the audit request sent from the button, and 81 closes the
        // host. The host activity has to pass its own onActivityResult here for this to run.
        if(requestCode==80&&resultCode==81){
            activity.finish();
        }
    }
}
