/*
 * Collects an approve-or-reject choice and an opinion text, then submits them with ids taken from
 * the Bundle given to the constructor. createView inflates the layout, wires the click handlers
 * and clears the choice. setPresenter must be called before the submit button is used. The
 * presenter answers through showResult or showError. showResult decrypts the reply and, on
 * success, shows a dialog whose confirm button finishes the hosting Activity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.ClickDebouncer;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.SaveResultView;
import app.presenter.DataSubmitService;

public class AuditResultPage extends BaseMessageView implements SaveResultView, View.OnClickListener {

    private View rootView;

    // Variable declarations
    private ImageView approveIcon, rejectIcon;
    private LinearLayout approveLayout, rejectLayout;
    private EditText opinionInput;

    /**
     * This is the audit choice sent to the server: -1 means nothing is chosen and blocks
     * submission, 1 means approve and 0 means reject.
     */
    private int auditResult = -1;
    private TextView approveText, clearText;
    private DataSubmitService presenter;
    Bundle arguments;
    private Activity activity;
    private EncryptedPreferences userInfo = new EncryptedPreferences(context);


    public AuditResultPage(Context context, Bundle saveObj) {
        super(context);
        this.arguments = saveObj;
        // The context must be an Activity, or this cast throws. The activity is later used for
        // toasts, setResult and finish.
        this.activity = (Activity) this.context;
    }

    /**
     * Reset the view after creation
     */
    private void resetView() {
        resetSelection();
    }

    /**
     * Initialize the views and set event listeners
     */
    private void initViews() {
        approveIcon = ViewFinder.findView(rootView, R.id.approve_icon);
        rejectIcon = ViewFinder.findView(rootView, R.id.reject_icon);

        approveLayout = ViewFinder.findView(rootView, R.id.layout_number_input);
        rejectLayout = ViewFinder.findView(rootView, R.id.layout_number_input2);
        // Both input layouts start hidden, and nothing in this class shows them again.
        approveLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.GONE);

        opinionInput = ViewFinder.findView(rootView, R.id.edt_opinion_input);
        approveText = ViewFinder.findView(rootView, R.id.tv_approve);
        clearText = ViewFinder.findView(rootView, R.id.tv_clear);

        approveIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
        approveText.setOnClickListener(this);
        clearText.setOnClickListener(this);
    }

    /**
     * Reset the selection of checkboxes
     */
    private void resetSelection() {
        // Restores the initial icons and sets auditResult back to -1, so both the clear button and
        // createView leave no choice selected.
        approveIcon.setImageResource(R.drawable.check_box);
        rejectIcon.setImageResource(R.drawable.uncheck_box);
        auditResult = -1;
    }

    /**
     * Submit the audit data to the presenter
     */
    private void submitAudit() {
        // The checks run in order: a missing choice first, then an empty opinion. A request is
        // made only when both pass, and text made only of spaces counts as filled.
        if (auditResult == -1) {
            ToastUtils.showToast(activity, "请选择 审核结果");
        } else if ("".equals(opinionInput.getText().toString())) {
            ToastUtils.showToast(activity, "请输入 审核意见");
        } else {
            // The Bundle keys id, taskid, orderurl and step come from the caller; a missing key
            // passes null.
            presenter.submitData("xgxfeebalanceaudit",
                    userInfo.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"),
                    arguments.getString("taskid"),
                    String.valueOf(auditResult),
                    opinionInput.getText().toString(),
                    arguments.getString("orderurl"),
                    arguments.getString("step"));
        }
    }

    /**
     * Set the presenter for data submission
     *
     * @param presenter presenter for data submission
     */
    public void setPresenter(DataSubmitService presenter) {
        this.presenter = presenter;
    }

    public View createView() {
        // A fresh view is inflated on every call, and the choice is reset each time.
        rootView = LayoutInflater.from(context).inflate(R.layout.msg_audit, null);
        initViews();
        resetView();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.approve_icon:
                // Selecting one option swaps both icons so only one looks chosen; approving, for
                // example, sets auditResult to 1.
                approveIcon.setImageResource(R.drawable.check_box1);
                rejectIcon.setImageResource(R.drawable.uncheck_box);
                auditResult = 1;
                break;

            case R.id.reject_icon:
                approveIcon.setImageResource(R.drawable.check_box);
                rejectIcon.setImageResource(R.drawable.uncheck_box1);
                auditResult = 0;
                break;

            case R.id.tv_clear:
                resetSelection();
                opinionInput.setText("");
                break;

            case R.id.tv_approve:
                // Prevent multiple rapid clicks
                if (!ClickDebouncer.isRepeated(R.id.tv_approve)) {
                    submitAudit();
                }
                break;
        }
    }

    /**
     * Show an error message toast
     *
     * @param error error to show
     */
    @Override
    public void showError(Throwable error) {
        // The throwable is passed to ToastUtils for display.
        ToastUtils.showErrorToast(context, error);
    }

    /**
     * Show the result returned from the server
     *
     * @param param result returned from the server
     */
    @Override
    public void showResult(String param) throws JSONException {

        // The dialog is dismissed before parsing, so it closes even if parsing fails.
        LoadingDialog.dismissLoading();

        try {
            JSONObject object = new JSONObject(param);
            // The reply wraps an encrypted string under "param". It is decrypted with DesCipher
            // and parsed again to reach "code" and "errorMsg".
            String code = object.getString("param");
            code = DesCipher.getInstance().decrypt(code);
            JSONObject codeObj = new JSONObject(code);
            String errCode = codeObj.getString("code");
            if ("0".equals(errCode)) {
                // Code "0" with a non-empty errorMsg shows that message, and confirming finishes
                // the Activity without setting a result. Code "0" without one sets result code 81
                // before finishing.
                if (codeObj.has("errorMsg") && !"".equals(codeObj.getString("errorMsg"))) {
                    DialogUtils.showSingleButtonDialog(context, codeObj.getString("errorMsg"), 4, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {
                            //Nothing happens.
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
                            //Nothing happens.
                        }
                    });
                }

            } else {
                // For any other code, a toast with the mapped message appears only when
                // redirectOnAuthError returns true.
                if(CommonUtils.redirectOnAuthError(context,codeObj.optString("code"))){
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(codeObj.getString("code")));
                }
            }
        } catch (Exception e) {
            // Any parsing or decryption exception is caught here and only printed, so the screen
            // stays as it was.
            e.printStackTrace();
        }
    }
}
