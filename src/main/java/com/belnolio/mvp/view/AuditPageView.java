/*
 * Presents an audit form where the user marks a record approved or rejected, types an opinion and,
 * in steps "3" and "4", picks a next reviewer before submitting through the SubmitPresenter.
 * createView inflates the layout, wires the clicks and, for those two steps, asks the presenter
 * for the reviewer list. onReviewersLoaded fills the reviewer lists that the selection popup and
 * submitAudit later read. The host activity must call setPresenter before createView and forward
 * onActivityResult so the picked name reaches nextReviewerText. Server replies are JSON whose
 * "param" field is decrypted with DesCipher and counts as success only when its "code" is "0".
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

import app.callback.ScoreView;
import app.presenter.SubmitPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ResourcePeopeleObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditPageView extends BaseMessageView implements ScoreView , View.OnClickListener{
    private View rootView;

    private ImageView approveIcon;
    private ImageView rejectIcon;
    private LinearLayout nextReviewerLayout;
    private TextView nextReviewerText;
    private TextView resetButton;
    private TextView submitButton;
    private LinearLayout selectReviewerLayout;
    private EditText opinionInput;
    private LinearLayout nextStepLayout;
    private String step;
    private Activity activity;
    Bundle arguments;
    private SubmitPresenter presenter;
    /**
     * Stays -1 until a choice is made, and submitAudit refuses to send while it is -1; onClick
     * sets it to 1 or 0, and it goes to the server as that number in string form.
     */
    private int auditResult = -1;   //0:拒办 1：通过
    /**
     * Filled only by onReviewersLoaded; submitAudit scans it to turn the displayed username back
     * into the sid sent as next reviewer.
     */
    private ArrayList<ResourcePeopeleObj.ValueBean> reviewers = new ArrayList<>();
    /**
     * Built in the same order as reviewers, so index i here names reviewers entry i; this list is
     * what the selection popup shows.
     */
    private List<String> reviewerNames = new ArrayList<>();
    private List<String> reviewerSids = new ArrayList<>();
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    public AuditPageView(Context context, Bundle bundle) {
        super(context);
        arguments = bundle;
        activity = (Activity) context;

        // Read once here; the values "3" and "4" are the only ones that enable the next-reviewer
        // flow in this class.
        step = arguments.getString("step");
    }


    /**
     * Needs initViews to have run and the presenter to be set, because it either calls the
     * presenter (answer arrives in onReviewersLoaded) or hides nextReviewerLayout.
     */
    private void updateNextStepVisibility(){
        if("3".equals(step) || "4".equals(step)){
            presenter.loadReviewers("xgxresdocheckpeople", prefs.getString(CommonUtils.phoneNumberKey), step);
        }else {
            nextReviewerLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(){
        approveIcon = (ImageView) ViewFinder.find(rootView, R.id.id_approve_icon);
        rejectIcon = (ImageView) ViewFinder.find(rootView, R.id.id_reject_icon);
        nextStepLayout = (LinearLayout) ViewFinder.find(rootView, R.id.id_next_layout);
        nextStepLayout.setVisibility(View.GONE);
        opinionInput = (EditText) ViewFinder.find(rootView, R.id.id_opinion_input);
        nextReviewerLayout = (LinearLayout) ViewFinder.find(rootView, R.id.id_reviewer_layout);
        nextReviewerText = (TextView) ViewFinder.find(rootView, R.id.id_reviewer_name);
        selectReviewerLayout = (LinearLayout) ViewFinder.find(rootView, R.id.id_reviewer_select_layout);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.id_submit);
        resetButton = (TextView) ViewFinder.find(rootView, R.id.id_reset);

        approveIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
        selectReviewerLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // Starts the form with both icons in their unselected drawables and no result chosen.
        resetResult();
    }



    private void resetResult(){
        approveIcon.setImageResource(R.drawable.btn_order_pass2);
        rejectIcon.setImageResource(R.drawable.btn_order_unpass2);
        auditResult = -1;
    }

    /**
     * Checks run in order: a result is chosen, then for an approval in step "3" or "4" the
     * reviewer text is no longer the placeholder, then the opinion is not empty; the first failing
     * check shows a toast and stops. A rejection skips the reviewer check.
     */
    private void submitAudit(){
        if(auditResult == -1){
            ToastUtils.showToast(activity, "请选择 审核结果");
            return;
        }
        if(("3".equals(step) || "4".equals(step))
                && "请选择下一步审核人".equals(nextReviewerText.getText().toString())
                && auditResult == 1){
            ToastUtils.showToast(activity, "请选择 下一步审核人");
            return;
        }
        // Only an exactly empty opinion is refused; text of spaces passes.
        if("".equals(opinionInput.getText().toString())){
            ToastUtils.showToast(activity, "请输入 审核意见");
            return;
        }

        // Stays "" unless a reviewer's username equals the shown text. Example: reviewers A with
        // sid s1 and B with sid s2, text "B", gives "s2"; the placeholder text gives "". The loop
        // does not stop at a match, so with repeated usernames the last one wins.
        String nextSid = "";
        for(int i = 0;i < reviewers.size(); i++){
            if(reviewers.get(i).getUsername().equals(nextReviewerText.getText().toString())){
                nextSid = reviewers.get(i).getSid();
            }
        }

        presenter.submitData("xgxreschangeaudit",
                prefs.getString(CommonUtils.phoneNumberKey),
                arguments.getString("id"),
                arguments.getString("taskid"),
                nextSid, //下一步审核人
                step,
                arguments.getString("businesstype"),
                arguments.getString("month"),
                arguments.getString("changeid"),
                String.valueOf(auditResult),
                opinionInput.getText().toString()
        );
    }

    /**
     * Order matters: initViews needs rootView, and updateNextStepVisibility needs the views found
     * by initViews.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427514, null);
        initViews();
        updateNextStepVisibility();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_approve_icon:
                approveIcon.setImageResource(R.drawable.btn_order_pass);
                rejectIcon.setImageResource(R.drawable.btn_order_unpass2);
                auditResult = 1;
                if("3".equals(step) || "4".equals(step)){
                    // The reviewer row appears only for an approval in step "3" or "4"; a
                    // rejection hides it in every step.
                    nextReviewerLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_reject_icon:
                approveIcon.setImageResource(R.drawable.btn_order_pass2);
                rejectIcon.setImageResource(R.drawable.btn_order_unpass);
                auditResult = 0;
                nextReviewerLayout.setVisibility(View.GONE);
                break;
            case R.id.id_reset:
                resetResult();
                opinionInput.setText("");
                // Restores the exact placeholder text that submitAudit compares against to tell
                // whether a reviewer was picked.
                nextReviewerText.setText("请选择下一步审核人");
                break;
            case R.id.id_submit:
                submitAudit();
                break;
            case R.id.id_reviewer_select_layout:
                // Request code 2 is the one onActivityResult checks; the cast below holds because
                // reviewerNames is created as an ArrayList.
                Intent intent = new Intent(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) reviewerNames);
                intent.putExtra("resultCode", 2);
                activity.startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onSubmitError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * A code of "0" shows a confirm dialog whose confirm sets result 81 on the activity and
     * finishes it; any other code shows a toast only when redirectOnAuthError returns true. Parse
     * or decrypt failures are printed and otherwise ignored.
     */
    @Override
    public void onResult(String body) throws JSONException {
        LoadingDialog.dismissLoading();
        try {
            JSONObject receiptJson = new JSONObject(body);
            String param = receiptJson.getString("param");
            String decrypted = DesCipher.getInstance().decrypt(param);
            JSONObject jResult = new JSONObject(decrypted);
            if("0".equals(jResult.getString("code"))){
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
            }else {
                if (CommonUtils.redirectOnAuthError(context, jResult.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jResult.getString("code")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPresenter(SubmitPresenter presenter){
        this.presenter = presenter;
    }



    /**
     * Has no try block, so a malformed or undecryptable body throws to the caller; on code "0" the
     * parsed value list is appended to reviewers and the name list is built from all of reviewers.
     */
    @Override
    public void onReviewersLoaded(String body) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject receiptJson = new JSONObject(body);
        String param = receiptJson.getString("param");
        String decrypted = DesCipher.getInstance().decrypt(param);
        JSONObject jResult = new JSONObject(decrypted);
        if("0".equals(jResult.getString("code"))){
            ResourcePeopeleObj result = InstanceHolder.getInstance().fromJson(decrypted, ResourcePeopeleObj.class);
            reviewers.addAll(result.getValue());
            for (int j = 0; j < reviewers.size(); j++) {
                reviewerNames.add(reviewers.get(j).getUsername());
                reviewerSids.add(reviewers.get(j).getSid());
            }
        }else {
            if (CommonUtils.redirectOnAuthError(context, jResult.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jResult.getString("code")));
            }
        }
    }

    /**
     * Only request code 2 with a non-empty "select" extra changes the shown reviewer; the result
     * code is not looked at.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            //获取选择的下一步审核人
            if (requestCode == 2 && data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                nextReviewerText.setText(data.getStringExtra("select"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
