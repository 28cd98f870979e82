/*
 * Builds an order-audit form in which the user picks approve or reject, types an opinion and
 * submits it through a BatchSubmitPresenter, then handles the reply. createView inflates the
 * layout and binds the views. onClick updates the shared auditResult field (-1 none, 1 approve, 0
 * reject), which submitAudit checks and sends along with values from the constructor's Bundle.
 * setRequester must be called before any submit, because submitAudit calls auditRequester
 * directly. The reply comes back through showSyncResult or showSyncError, and the hosting activity
 * has to forward the picker result to onSelectResult.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SyncView2;
import app.presenter.BatchSubmitPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAuditView extends BaseMessageView implements SyncView2, View.OnClickListener {

    /**
     * Read only in submitAudit, for the keys orderid, taskid, orderurl, type and processname; a
     * missing key puts null into that argument of the request.
     */
    Bundle arguments;//从传参获取数据
    private Activity activity;

    private ImageView rejectIcon, approveIcon;
    private LinearLayout rejectLayout, commentLayout, approveLayout;
    private EditText opinionEdit;
    private TextView auditorView, submitView, resetView;
    private LinearLayout selectAuditorLayout;
    private View rootView;
    private EncryptedPreferences preferenceHelper;
    private BatchSubmitPresenter auditRequester;

    /**
     * -1 means nothing is chosen and blocks submitAudit; onClick sets 1 for approve and 0 for
     * reject. The value is sent as its decimal string, so approve sends "1".
     */
    private int auditResult = -1;
    private List<String> auditorCodes = new ArrayList<>();
    private List<String> auditorNames = new ArrayList<>();
    private List<String> auditorList = new ArrayList<>();// 审核人列表

    public OrderAuditView(Context context, Bundle arguments) {
        super(context);
        preferenceHelper = new EncryptedPreferences(context);
        this.arguments = arguments;
        // The cast requires the context to be an Activity. The activity is used later to start the
        // auditor picker and to set the result and finish after a successful audit.
        activity = (Activity) context;
    }

    /**
     * Leaves the approve, reject and comment sections hidden, the auditor label on its placeholder
     * and both result icons unselected, so a fresh form always starts with auditResult at -1.
     */
    private void bindViews() {
        approveIcon = (ImageView) ViewFinder.findView(rootView, R.id.allow_icon);
        rejectIcon = (ImageView) ViewFinder.findView(rootView, R.id.reject_icon);
        approveLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.allow_audit_layout);
        approveLayout.setVisibility(View.GONE);
        opinionEdit = (EditText) ViewFinder.findView(rootView, R.id.comment_et);
        rejectLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.reject_layout);
        rejectLayout.setVisibility(View.GONE);
        auditorView = (TextView) ViewFinder.findView(rootView, R.id.check_people_item_relay);
        auditorView.setText("请选择审核人");
        selectAuditorLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.select_auditor_layout);
        submitView = (TextView) ViewFinder.findView(rootView, R.id.submit_btn);
        resetView = (TextView) ViewFinder.findView(rootView, R.id.reset_btn);

        approveIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
        selectAuditorLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        commentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.comment_layout_new);
        commentLayout.setVisibility(View.GONE);
        resetSelection();
    }


    /**
     * Puts both icons back to their unselected drawables and clears the choice; used both by form
     * setup and by the reset button.
     */
    private void resetSelection() {
        approveIcon.setImageResource(R.drawable.shape_order_audit_unselect);
        rejectIcon.setImageResource(R.drawable.shape_order_audit_reject_unselect);
        auditResult = -1;
    }

    /**
     * The checks run in order, so a form with neither a result nor an opinion reports only the
     * missing result. An opinion made only of spaces passes, because only the exact empty string
     * is rejected.
     */
    private void submitAudit() {
        if (auditResult == -1) {
            ToastUtils.showToast(activity, "请选择 审核结果");
            return;
        }
        if (opinionEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, "请输入 审核意见");
            return;
        }
        // The phone number stored in encrypted preferences identifies the user; the two
        // empty-string arguments are passed as they stand.
        auditRequester.submitAudit("xgxonemeterorderaudit",
                preferenceHelper.getString(CommonUtils.phoneNumberKey),
                arguments.getString("orderid"),
                arguments.getString("taskid"),
                String.valueOf(auditResult),
                opinionEdit.getText().toString(),
                "",
                arguments.getString("orderurl"),
                arguments.getString("type"),
                "",
                arguments.getString("processname"));
    }


    /**
     * The layout must be inflated before bindViews, which looks up every widget in rootView; it is
     * inflated with no parent, so the caller attaches the returned view.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_order_audit, null);
        bindViews();
        initListeners();
        return rootView;
    }

    private void initListeners() {
    }

    @Override
    public void showSyncError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void showSyncResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        try {
            // The reply is a JSON wrapper whose param field holds a string that DesCipher decrypts
            // into the inner JSON; only that inner object carries code and errorMsg.
            JSONObject object = new JSONObject(result);
            String decResult = DesCipher.getInstance().decrypt(object.getString("param"));
            JSONObject json = new JSONObject(decResult);
            // Code "0" with a non-empty errorMsg shows that message and leaves the screen open.
            // Code "0" without one shows the success dialog, and confirming it sets result code 81
            // before finishing the activity.
            if ("0".equals(json.getString("code"))) {
                if (json.has("errorMsg") && !"".equals(json.getString("errorMsg"))) {
                    DialogUtils.showSingleButtonDialog(context, json.getString("errorMsg"), 4, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    DialogUtils.showSingleButtonDialog(context, "处理成功", 4, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            activity.setResult(81);
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow_icon:
                approveIcon.setImageResource(R.drawable.shape_order_audit_select);
                rejectIcon.setImageResource(R.drawable.shape_order_audit_reject_unselect);
                auditResult = 1;
                break;
            case R.id.reject_icon:
                approveIcon.setImageResource(R.drawable.shape_order_audit_unselect);
                rejectIcon.setImageResource(R.drawable.shape_order_audit_reject);
                auditResult = 0;
                break;
            // The picker opens with request code 2, the only code onSelectResult acts on.
            // auditorList goes in as the mDataList extra, and the cast needs it to remain an
            // ArrayList.
            case R.id.select_auditor_layout:
                // 选择审核人
                Intent intent = new Intent(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) auditorList);
                intent.putExtra("resultCode", 2);
                activity.startActivityForResult(intent, 2);
                break;
            // Reset clears the result, the opinion and the auditor label but leaves auditorList as
            // it is.
            case R.id.reset_btn:
                resetSelection();
                opinionEdit.setText("");
                auditorView.setText("请选择审核人");
                break;
            case R.id.submit_btn:
                submitAudit();
                break;
            default:
                break;
        }
    }

    public void setRequester(BatchSubmitPresenter requester) {
        this.auditRequester = requester;
    }


    /**
     * resultCode is ignored. The label changes only for request 2 with a non-empty select extra,
     * so backing out of the picker keeps the previous text.
     */
    public void onSelectResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 2) {
                if (data != null&&!TextUtils.isEmpty(data.getStringExtra("select"))) {
                    auditorView.setText(data.getStringExtra("select"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
