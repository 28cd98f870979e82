/*
 * Drives an order audit form: the user marks agree or disagree, types an opinion and may pick an
 * approver, then the submit button sends everything through a SubmitRecordPresenter, which must be
 * supplied with setPresenter before that click. createView inflates the layout and routes every
 * button to one click handler. The result field carries the chosen outcome from the icons to
 * submitAudit. The server reply comes back through showText, which decrypts the "param" field of a
 * JSON frame before reading its code. Approver selection runs through a separate activity, and its
 * answer reaches the label only if the host activity passes its onActivityResult arguments to
 * handleActivityResult.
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

import app.callback.ProfileView4;
import app.presenter.SubmitRecordPresenter;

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

public class ApproveView extends BaseMessageView implements ProfileView4, View.OnClickListener {

    private View rootView;
    private ImageView agreeIcon;
    private ImageView disagreeIcon;
    private TextView submitButton;
    private TextView resetButton;
    private TextView selectedApproverText;
    private LinearLayout agreeLayout;
    private LinearLayout disagreeLayout;
    private LinearLayout resultLayout;
    private LinearLayout selectApproverLayout;
    private EditText opinionEdit;
    /**
     * Audit outcome is -1 until an icon is tapped, 1 after the agree icon and 0 after the disagree
     * icon; submitAudit refuses -1 and sends the others as "1" or "0".
     */
    private int result = -1;//0,1
    /**
     * Handed to the picker activity as the "mDataList" extra; the cast to ArrayList in onClick
     * holds only because this field is created as an ArrayList.
     */
    private List<String> approverNames = new ArrayList<>();
    private List<String> approverIds = new ArrayList<>();
    /**
     * Built in a field initializer from the base class's context, which works because Java runs
     * field initializers after super(context) has returned.
     */
    private EncryptedPreferences helper = new EncryptedPreferences(context);
    private SubmitRecordPresenter presenter;
    /**
     * Supplies the orderid, taskid, orderurl, type and processname values sent on submit; a
     * missing key puts null into the request.
     */
    Bundle bundle;
    private Activity activity;

    public ApproveView(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        // The context must be an Activity or this cast throws; the activity is needed for toasts,
        // for launching the picker and for finishing with a result.
        this.activity = (Activity) context;
    }

    /**
     * Works only after createView has inflated rootView, since every lookup searches that tree.
     */
    private void initViews() {
        agreeIcon = ViewFinder.find(rootView, R.id.iv_checked_agree);
        disagreeIcon = ViewFinder.find(rootView, R.id.iv_checked_disagree);
        agreeLayout = ViewFinder.find(rootView, R.id.ll_audit_agree);
        agreeLayout.setVisibility(View.GONE);
        opinionEdit = ViewFinder.find(rootView, R.id.et_comment_opinion);

        disagreeLayout = ViewFinder.find(rootView, R.id.ll_audit_disagree);
        disagreeLayout.setVisibility(View.GONE);
        selectedApproverText = ViewFinder.find(rootView, R.id.tv_selected_approver);
        selectedApproverText.setText("请选择审核人");
        selectApproverLayout = ViewFinder.find(rootView, R.id.ll_select_approver);
        submitButton = ViewFinder.find(rootView, R.id.tv_audit_submit);
        resetButton = ViewFinder.find(rootView, R.id.tv_audit_reset);
        agreeIcon.setOnClickListener(this);
        disagreeIcon.setOnClickListener(this);
        selectApproverLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        resultLayout = ViewFinder.find(rootView, R.id.ll_audit_result);
        resultLayout.setVisibility(View.GONE);
        // Called last because it sets images on the two icons found above.
        resetResult();

    }

    private void initData() {

    }

    /**
     * Shared by initialization and the reset button, so both start from the same unselected state.
     */
    private void resetResult() {
        agreeIcon.setImageResource(R.drawable.icon_select_unchecked);
        disagreeIcon.setImageResource(R.drawable.btn_order_unpass2);
        result = -1;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_approve, null);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    private void submitAudit() {
        // Checks run in order, so a missing outcome is reported before a missing opinion, and
        // nothing is sent until both pass.
        if (result == -1) {
            ToastUtils.showToast(activity, "请选择 审核结果");
            return;
        }
        // Only an exactly empty string is rejected; text made only of spaces passes.
        if ("".equals(opinionEdit.getText().toString())) {
            ToastUtils.showToast(activity, "请输入 审核意见");
            return;
        }
        // Arguments are positional; the two empty strings fill slots this form does not use, and
        // the phone number comes from the encrypted preferences.
        presenter.submitDetailRecord("xgxlownetorderaudit",
                helper.getString(CommonUtils.phoneNumberKey),
                bundle.getString("orderid"),
                bundle.getString("taskid"),
                String.valueOf(result),
                opinionEdit.getText().toString(),
                "",
                bundle.getString("orderurl"),
                bundle.getString("type"),
                "",
                bundle.getString("processname"));

    }

    @Override
    public void showText(String text) throws JSONException {
        // Dismissed before parsing so the loading dialog closes even when parsing fails below.
        LoadingDialog.dismissLoading();
        try {
            JSONObject jsonFrame = new JSONObject(text);
            // The reply is a JSON wrapper whose "param" string is decrypted into a second JSON
            // document that holds the real code.
            String jsonString = DesCipher.getInstance().decrypt(jsonFrame.getString("param"));
            JSONObject jsonObject = new JSONObject(jsonString);
            // Code "0" with a non-empty errorMsg shows that message and leaves the screen open;
            // code "0" without one shows the success dialog.
            if ("0".equals(jsonObject.getString("code"))) {//成功
                if (jsonObject.has("errorMsg") && !"".equals(jsonObject.getString("errorMsg"))) {
                    DialogUtils.showSingleButtonDialog(context, jsonObject.getString("errorMsg"),
                            4, "提示", new DialogCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                } else {
                    DialogUtils.showSingleButtonDialog(context, "处理成功",
                            4, "提示", new DialogCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    // Result code 81 is set before finish so the caller's
                                    // onActivityResult receives it.
                                    activity.setResult(81);
                                    activity.finish();

                                }
                            });
                }
            }else {
                // For any other code, a toast is shown only when redirectOnAuthError returns true.
                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checked_agree:
                agreeIcon.setImageResource(R.drawable.icon_select_checked);
                disagreeIcon.setImageResource(R.drawable.btn_order_unpass2);
                result = 1;
                break;
            case R.id.iv_checked_disagree:
                agreeIcon.setImageResource(R.drawable.icon_select_unchecked);
                disagreeIcon.setImageResource(R.drawable.icon_unagree_checked);
                result = 0;
                break;
            case R.id.ll_select_approver:
                // Request code 2 is the value handleActivityResult checks when the picker returns.
                Intent intent = new Intent(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) approverNames);
                intent.putExtra("resultCode", 2);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.tv_audit_submit:
                submitAudit();
                break;
            // Restores the icons, the outcome, the opinion text and the approver label to the
            // state initViews leaves.
            case R.id.tv_audit_reset://重置
                resetResult();
                opinionEdit.setText("");
                selectedApproverText.setText("请选择审核人");
                break;
        }
    }

    public void setPresenter(SubmitRecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only request code 2 with a non-empty "select" extra changes the label; resultCode is not
     * consulted, so returned data with any result code still updates it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (2 == requestCode && data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                selectedApproverText.setText(data.getStringExtra("select"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
