/*
 * Drives a work-order audit form. createView inflates the layout, binds the views and hides the
 * optional rows, then asks the presenter for the list of readers and, for rush orders, the rush
 * content. The user picks accept or reject, chooses an auditor and a reader through
 * SelectPopupWindow started for result, types an opinion and submits. submitAudit validates these
 * and passes them, with the launch arguments, to the presenter. Each response carries an encrypted
 * param field that is decrypted and checked for code "0". The presenter must be set before
 * createView, and the host must forward onActivityResult.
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

import app.callback.WorkLogView;
import app.presenter.RecordPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciReaderObj;
import com.belnolio.obj.WorkOrderAuditContentObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderAuditView extends BaseMessageView implements WorkLogView, View.OnClickListener {

    private View rootView;
    /**
     * Supplies the phone number sent with every presenter request.
     */
    private EncryptedPreferences prefs;
    private ImageView agreeImage;
    private ImageView disagreeImage;
    private TextView rushContentText;
    private LinearLayout agreeLayout;
    private LinearLayout disagreeLayout;
    private LinearLayout auditorLayout;
    private EditText opinionEdit;
    private TextView submitText;
    private TextView resetText;
    private TextView auditorText;
    private List<String> auditorNameList;
    /**
     * notifyNameList and notifyIdList are filled together from auditorList when auditors load, so
     * index i in both refers to the same reader.
     */
    private List<String> notifyNameList;
    private List<String> notifyIdList;
    /**
     * Accumulates every loaded reader; submitAudit looks up an id by matching a name against it.
     */
    private ArrayList<AnciReaderObj.ValueBean> auditorList;
    private LinearLayout notifyLayout;
    private RecordPresenter presenter;
    private TextView notifyPersonText;
    private LinearLayout notifyPersonLayout;
    /**
     * Audit choice: -1 means none selected, 1 means accept and 0 means reject. Its string value is
     * sent on submit.
     */
    private int auditResult = -1;
    private Activity activity;
    /**
     * Launch arguments, read by key: taskName, isrush, orderid, taskid, orderurl, type and
     * processKey.
     */
    Bundle args;
    private LinearLayout rushLayout;

    /**
     * The context must be an Activity, because of the cast below and because the pickers are
     * started with startActivityForResult.
     */
    public WorkOrderAuditView(Context context, Bundle args) {
        super(context);
        this.auditorNameList = new ArrayList<>();
        this.auditorList = new ArrayList<>();
        this.notifyNameList = new ArrayList<>();
        this.notifyIdList = new ArrayList<>();
        prefs = new EncryptedPreferences(context);
        this.args = args;
        activity = (Activity) context;
    }

    /**
     * Needs presenter to be set, so setPresenter must be called before createView. The rush
     * content is requested only when the isrush argument equals "1".
     */
    private void requestOrderDetail() {
        presenter.loadAuditors("xgxmeterorderreader", prefs.getString(CommonUtils.phoneNumberKey), args.getString("taskName"));
        if (!TextUtils.isEmpty(args.getString("isrush")) && args.getString("isrush").equals("1")) {
            presenter.loadAuditContent("xgxmeterrushcontent", prefs.getString(CommonUtils.phoneNumberKey));
        }
    }

    private void bindViews() {
        agreeImage = (ImageView) ViewFinder.findView(rootView, R.id.iv_accept);
        disagreeImage = (ImageView) ViewFinder.findView(rootView, R.id.iv_reject);
        agreeLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_select_accept);
        // The agree and disagree rows, the notify row and the rush row all start hidden. The
        // notify row appears once readers load, and the rush row appears when accept is tapped
        // while rush text is present.
        agreeLayout.setVisibility(View.GONE);
        opinionEdit = (EditText) ViewFinder.findView(rootView, R.id.et_opinion);
        disagreeLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_select_reject);
        disagreeLayout.setVisibility(View.GONE);
        auditorText = (TextView) ViewFinder.findView(rootView, R.id.tv_auditor);
        auditorText.setText("请选择审核人");
        auditorLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_auditor);
        submitText = (TextView) ViewFinder.findView(rootView, R.id.tv_submit);
        resetText = (TextView) ViewFinder.findView(rootView, R.id.tv_reset);
        agreeImage.setOnClickListener(this);
        disagreeImage.setOnClickListener(this);
        auditorLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        notifyLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_notify);
        notifyLayout.setVisibility(View.GONE);
        notifyPersonText = (TextView) ViewFinder.findView(rootView, R.id.tv_notify_person);
        notifyPersonLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_notify_person);
        notifyPersonLayout.setOnClickListener(this);
        rushLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_rush_content);
        rushLayout.setVisibility(View.GONE);
        rushContentText = (TextView) ViewFinder.findView(rootView, R.id.tv_rush_content);
        // Starts with no result chosen and both buttons showing their unselected images.
        resetAuditResult();
    }

    private void resetAuditResult() {
        agreeImage.setImageResource(R.drawable.btn_order_pass2);
        disagreeImage.setImageResource(R.drawable.btn_order_unpass2);
        auditResult = -1;
    }

    private void submitAudit() {
        // Checks run in order: a result must be chosen, then an accept with readers available
        // needs a reader picked, then an opinion must be entered. The first failing check shows a
        // toast and returns without submitting.
        if (auditResult == -1) {
            ToastUtils.showToast(activity, "请选择 审核结果");
            return;
        }
        if (notifyNameList.size() > 0 && auditResult == 1) {
            // A reader pick counts as made only once the label differs from this exact prompt
            // text.
            if (notifyPersonText.getText().toString().equals("请选择阅知人")) {
                ToastUtils.showToast(activity, "请选择 下一位阅知人");
                return;
            }
        }
        // Only an exactly empty opinion is rejected; an opinion of whitespace passes.
        if (opinionEdit.getText().toString().equals("")) {
            ToastUtils.showToast(activity, "请输入 审核意见");
            return;
        }
        String auditorId = "";
        // Finds the reader whose name equals the notify label. With duplicate names the last match
        // wins, and with no match the id stays empty.
        for (int i = 0; i < auditorList.size(); i++) {
            if (auditorList.get(i).getName().equals(notifyPersonText.getText().toString())) {
                auditorId = auditorList.get(i).getId();
            }
        }

        String notifyPersonId = "";
        // Carries the picked reader's name as it appears in the label, or an empty string when no
        // reader was picked.
        if (!notifyPersonText.getText().toString().equals("请选择阅知人")) {
            notifyPersonId = notifyPersonText.getText().toString();
        }
        String remark = opinionEdit.getText().toString();
        if (!TextUtils.isEmpty(args.getString("isrush")) && args.getString("isrush").equals("1") && auditResult == 1) {
            // For an accepted rush order, the rush content is appended to the opinion with no
            // separator; "OK" plus "X" gives "OKX".
            remark = remark + rushContentText.getText().toString();
        }
        // The response arrives in onSubmitResult or onSubmitError.
        presenter.submitRecord("xgxmeterorderaudit", prefs.getString(CommonUtils.phoneNumberKey), args.getString("orderid"),
                args.getString("taskid"), String.valueOf(auditResult), remark, "", args.getString("orderurl"), args.getString("type"),
                "", auditorId, notifyPersonId, args.getString("processKey"));
    }


    @Override
    public void onRequestError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * 创建view
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_work_order_audit, null);
        bindViews();
        // Views must be bound before the requests go out, because the responses write into those
        // views.
        requestOrderDetail();
        return rootView;
    }

    @Override
    public void onAuditorsError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onAuditorsLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        // Each response wraps an encrypted payload: the outer JSON's param field is decrypted with
        // DesCipher and parsed again, and code "0" means success. Malformed JSON throws
        // JSONException to the caller.
        JSONObject json = new JSONObject(response);
        String res = DesCipher.getInstance().decrypt(json.getString("param"));
        JSONObject obj = new JSONObject(res);
        if ("0".equals(obj.getString("code"))) {
            AnciReaderObj anciReaderObj = AppUtils.getInstance().fromJson(res, AnciReaderObj.class);
            // Because addAll is followed by a loop over the whole list, a repeated load re-adds
            // the earlier names and ids to the notify lists.
            auditorList.addAll(anciReaderObj.getValue());
            for (int i = 0; i < auditorList.size(); i++) {
                notifyNameList.add(auditorList.get(i).getName());
                notifyIdList.add(auditorList.get(i).getId());
            }
            // The notify row is revealed only when at least one reader came back.
            if (notifyNameList.size() > 0) {
                notifyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other code, a message toast is shown only when redirectOnAuthError returns
            // true.
            if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }
    }

    @Override
    public void onSubmitError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onSubmitResult(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        // Unlike the other handlers, this one catches and prints parse and decrypt failures. A bad
        // response therefore only dismisses the loading dialog.
        try {
            JSONObject json = new JSONObject(response);
            String res = DesCipher.getInstance().decrypt(json.getString("param"));
            JSONObject obj = new JSONObject(res);
            if ("0".equals(obj.getString("code"))) {
                // A success code with a non-empty errorMsg shows that message and keeps the screen
                // open.
                if (obj.has("errorMsg") && !"".equals(obj.getString("errorMsg"))) {
                    DialogUtils.showSingleButtonDialog(context, obj.getString("errorMsg"),
                            4, "提示", new DialogCallback() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    DialogUtils.showSingleButtonDialog(context, "处理成功", 4,
                            "提示", new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Returns result code 81 to the launching activity and then
                                    // closes. This happens only after the user confirms the
                                    // success dialog.
                                    activity.setResult(81);
                                    activity.finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            } else {
                if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_auditor:
                // Request codes 2 and 3 match the branches in onActivityResult. The casts to
                // ArrayList hold because the constructor creates these lists as ArrayList.
                Intent auditorIntent = new Intent(context, SelectPopupWindow.class);
                auditorIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) auditorNameList);
                auditorIntent.putExtra("resultCode", 2);
                activity.startActivityForResult(auditorIntent, 2);
                break;
            case R.id.ll_notify_person:
                Intent notifyPersonIntent = new Intent(context, SelectPopupWindow.class);
                notifyPersonIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) notifyNameList);
                notifyPersonIntent.putExtra("resultCode", 3);
                activity.startActivityForResult(notifyPersonIntent, 3);
                break;
            case R.id.iv_accept:
                agreeImage.setImageResource(R.drawable.btn_order_pass);
                disagreeImage.setImageResource(R.drawable.btn_order_unpass2);
                auditResult = 1;
                // The rush row is shown only when rush content has already been loaded into its
                // label.
                if (!TextUtils.isEmpty(rushContentText.getText().toString())) {
                    rushLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_reject:
                agreeImage.setImageResource(R.drawable.btn_order_pass2);
                disagreeImage.setImageResource(R.drawable.btn_order_unpass);
                auditResult = 0;
                // Rejecting hides the rush row; submitAudit likewise appends rush content only on
                // accept.
                rushLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                // Reset clears the result, the opinion and the auditor label, but leaves the
                // notify label unchanged.
                resetAuditResult();
                opinionEdit.setText("");
                auditorText.setText("请选择审核人");
                break;
            case R.id.tv_submit:
                submitAudit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuditContentLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(response);
        String res = DesCipher.getInstance().decrypt(json.getString("param"));
        JSONObject obj = new JSONObject(res);
        if ("0".equals(obj.getString("code"))) {
            WorkOrderAuditContentObj workOrderAuditContentObj = AppUtils.getInstance().fromJson(res, WorkOrderAuditContentObj.class);
            // Only the first entry's value is used. A null or empty list leaves the rush label
            // empty, which also keeps the rush row hidden when accept is tapped.
            if (workOrderAuditContentObj.getValue() != null && workOrderAuditContentObj.getValue().size() > 0) {
                String content = workOrderAuditContentObj.getValue().get(0).getValue();
                rushContentText.setText(content);
            }
        } else {
            if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }
    }

    public void setPresenter(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * resultCode is not checked. Any returned data with a non-empty select extra updates the
     * auditor label for request 2 or the reader label for request 3.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && data != null) {
            try {
                if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                    auditorText.setText(data.getStringExtra("select"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                if (requestCode == 3 && data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                        notifyPersonText.setText(data.getStringExtra("select"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
