/*
 * Builds an approval form inside a host activity where the reviewer picks pass or reject, may
 * choose a next handler through a separate picker activity, types an opinion, and submits it
 * through a SubmitPresenter3. createView must run first, because it inflates the layout and wires
 * every view the click handlers use. setPresenter must be called before the first submit. The host
 * activity must forward its onActivityResult here so that the picked handler reaches the form. The
 * server reply arrives in showSubmitResult, where it is decrypted, and code "0" ends the activity
 * after a confirm dialog.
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

import app.callback.SubmitView2;
import app.presenter.SubmitPresenter3;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewStepView extends BaseMessageView implements SubmitView2, View.OnClickListener {

    private SubmitPresenter3 presenter;

    private   View rootView;
    private ImageView  passImage, rejectImage;

    private LinearLayout approverLayout,nextHandlerLayout,handlerPickerLayout,extraLayout;
    private TextView nextHandlerHint,selectedHandler;

    private EditText opinionInput; // 审核意见输入框
    private int reviewResult = -1; // -1未选 1通过 0打回
    private TextView submitButton;
    private TextView resetButton;
    /**
     * Filled with two fixed names in initViews and handed to the picker; submitReview maps exactly
     * these two names to the codes "T" and "L", so the two places must stay in step.
     */
    private List<String>  handlerNames = new ArrayList<String>();

    private EncryptedPreferences session;

    Bundle arguments;
    private Activity activity;
    /**
     * Taken from the "step" argument; "8" blocks rejection, and "7" makes a rejection require a
     * next handler.
     */
    private String step;

    public ReviewStepView(Context context, Bundle arguments) {
        super(context);
        this.session = new EncryptedPreferences(this.context);
        new ArrayList<>();
        new ArrayList<>();
        this.arguments = arguments;
        // The constructor requires an Activity context, because the form starts the picker for a
        // result and finishes the activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        // arguments must be non-null; submitReview also reads id, taskid, month, businessid and
        // tableid from it.
        step=arguments.getString("step");
    }

    private void reset() {

        resetResultIcons(); // 重置结果图标
    }

    private void initViews() {
        this.passImage = (ImageView) ViewFinder.find(this.rootView, R.id.pass_img);
        this.rejectImage = (ImageView) ViewFinder.find(this.rootView, R.id.reject_img);

        this.approverLayout = (LinearLayout) ViewFinder.find(this.rootView, R.id.approver_layout);
        // These rows start hidden; only next_layout is shown later, when rejecting at step "7".
        this.approverLayout.setVisibility(View.GONE);

        nextHandlerLayout = (LinearLayout) ViewFinder.find(this.rootView, R.id.next_layout);
        nextHandlerLayout.setVisibility(View.GONE);
        extraLayout = (LinearLayout) ViewFinder.find(this.rootView, R.id.extra_layout);
        extraLayout.setVisibility(View.GONE);
        nextHandlerHint=(TextView)ViewFinder.find(this.rootView, R.id.nextHandler_hint);
        // The placeholder text doubles as a sentinel: submitReview compares selectedHandler's text
        // with this exact string to tell that no handler was chosen, so the two strings must
        // match.
        nextHandlerHint.setText("请选择下一步处理人");
        selectedHandler=(TextView)ViewFinder.find(this.rootView, R.id.selected_handler);
        selectedHandler.setText("请选择下一步处理人");
        handlerPickerLayout = (LinearLayout) ViewFinder.find(this.rootView, R.id.handler_picker);
        handlerPickerLayout.setOnClickListener(this);

        this.opinionInput = (EditText) ViewFinder.find(this.rootView, R.id.opinion_input);
        submitButton = (TextView) ViewFinder.find(this.rootView, R.id.submit);
        resetButton = (TextView) ViewFinder.find(this.rootView, R.id.reset_btn);
        this.passImage.setOnClickListener(this);
        this.rejectImage.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);

        // Names are appended on each initViews call, so calling createView twice would list each
        // name twice in the picker.
        handlerNames.add("张三");
        handlerNames.add("李四");
    }

    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.pass_img: // 通过

                // 设置选中样式
                this.passImage.setImageResource(R.drawable.pass_active_icon);
                this.rejectImage.setImageResource(R.drawable.reject_icon);
                this.reviewResult = 1; // 通过

                    // Choosing pass hides the handler row but keeps its text, so a handler picked
                    // earlier is still mapped and sent on submit.
                    this.nextHandlerLayout.setVisibility(View.GONE);

                break;

            case R.id.reject_img: // 否决
                // Step "8" returns before the icons or reviewResult change, so any earlier pass
                // choice stays in effect.
                if ("8".equals(this.step)){
                    ToastUtils.showToast(this.activity, "此工单环节不支持打回");
                    return;
                } else if ("7".equals(this.step)){
                    // At step "7" a rejection needs a next handler, so the picker row is shown
                    // here and submitReview enforces the choice.
                    this.nextHandlerLayout.setVisibility(View.VISIBLE);


                } else if ("6".equals(this.step)){

                }

                this.passImage.setImageResource(R.drawable.pass_icon);
                this.rejectImage.setImageResource(R.drawable.reject_active_icon);
                this.reviewResult = 0; // 否决
                break;

            case R.id.reset_btn: // 重置
                this.resetResultIcons(); //重置结果图标

                //清空输入框
                this.opinionInput.setText("");

                //清空处理人选项
                this.selectedHandler.setText("请选择下一步处理人");
                break;

            case R.id.submit: // 提交
                submitReview();
                break;
            case R.id.handler_picker:
                Intent mIntent = new Intent(this.context, SelectPopupWindow.class);
                // The cast holds because the field is created as an ArrayList; request code 2 is
                // the only code onActivityResult handles.
                mIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) this.handlerNames);
                mIntent.putExtra("resultCode", 2);
                this.activity.startActivityForResult(mIntent, 2);
                break;
        }
    }

    /**
     * 重置结果图标
     */
    private void resetResultIcons() {
        this.passImage.setImageResource(R.drawable.pass_icon);
        this.rejectImage.setImageResource(R.drawable.reject_icon);
        // -1 means no result yet; submitReview refuses to send until this is 1 (pass) or 0
        // (reject).
        this.reviewResult = -1;
    }

    private void submitReview() {
        // Checks run in order: result chosen, handler chosen when rejecting at step "7", opinion
        // not empty; the first failure shows a toast and returns without calling the presenter.
        if (this.reviewResult == -1) {
            ToastUtils.showToast(this.activity, "请选择 审核结果");
            return;
        }

        if (("7".equals(this.step) && this.reviewResult == 0)) {
            if (this.selectedHandler.getText().toString().equals("请选择下一步处理人")) {
                ToastUtils.showToast(this.activity, "请选择 下一步处理人");
                return;
            }
        }

        final String opinion = this.opinionInput.getText().toString();
        // Only a fully empty opinion is refused; text made only of spaces passes.
        if ("".equals(opinion)) {
            ToastUtils.showToast(this.activity, "请输入 审核意见");
            return;
        }
        // handler stays "" unless the shown text is one of the two fixed names; picking the second
        // name sends "L".
        String handler = "";
        if ("张三".equals(this.selectedHandler.getText().toString()))
            handler = "T";
        else if ("李四".equals(this.selectedHandler.getText().toString()))
            handler = "L";
        // The phone number comes from the encrypted session, the other ids from the arguments
        // Bundle, and the result goes as "1" or "0".
        presenter.submitForm("xgxprovinceassesseaudit",
                this.session.getString(CommonUtils.phoneNumberKey), arguments.getString("id"), arguments.getString("taskid"),
                handler, arguments.getString("month"), step, arguments.getString("businessid"), arguments.getString("tableid"),
                String.valueOf(this.reviewResult), this.opinionInput.getText().toString());
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_approve_layout, null);
        initViews();

        // reset after initViews leaves both icons inactive and reviewResult at -1, so a fresh form
        // has no result chosen.
        reset();
        return rootView;
    }


    @Override
    public void showSubmitError(Throwable throwable) {
        ToastUtils.showErrorToast(this.context, throwable);
    }

    @Override
    public void showSubmitResult(String result) throws JSONException {
        // The loading dialog is closed before parsing, so it also closes when the reply cannot be
        // read.
        LoadingDialog.dismissLoading();

        try {
            // The outer JSON's "param" holds DES-encrypted text that decrypts to a second JSON
            // carrying "code"; any parse or decrypt exception is only printed, so the user gets no
            // message.
            final JSONObject response = new JSONObject(result);
            final String info = response.getString("param");
            final String decrypted = DesCipher.getInstance().decrypt(info);
            final JSONObject payload = new JSONObject(decrypted);

            if ("0".equals(payload.getString("code"))) {

                DialogUtils.showSingleButtonDialog(this.context, "处理成功", 4, "提示", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The activity finishes with result code 81 only when the success dialog
                        // is confirmed; cancelling leaves the form open.
                        activity.setResult(81);
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (CommonUtils.redirectOnAuthError(this.context, payload.optString("code"))) {

                // A message is shown only when redirectOnAuthError returns true for the code.
                ToastUtils.showToast(this.context, CommonUtils.getErrorMessage(payload.getString("code")));
            }
        } catch (Exception ei) {
            ei.printStackTrace();
        }

    }

    public void setPresenter(SubmitPresenter3 presenter) {
        this.presenter = presenter;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only request code 2 is handled; a missing or empty "select" extra leaves the current
            // handler text as it is.
            if (requestCode == 2) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                    selectedHandler.setText(data.getStringExtra("select"));
                }
            }
        } catch (Exception ei) {
            ei.printStackTrace();
        }
    }

}
