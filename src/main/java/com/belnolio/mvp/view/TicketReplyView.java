/*
 * Shows a reply form for a complaint ticket, with a toggle box, a text field and a submit button.
 * createView inflates the layout and binds the widgets. Submitting asks for confirmation and then
 * passes the reply to the LoadPresenter, which must already have been set through setPresenter.
 * The result comes back in onReplySubmitted as JSON whose "param" field is decrypted into the real
 * response. Code "0" shows a success dialog that closes the ticket screen and this activity; any
 * other code goes to the auth-error check.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.LoadResultView;
import app.presenter.LoadPresenter;

import com.belnolio.R;
import com.belnolio.activity.ComplainTicketActivity;
import com.belnolio.activity.ComplainTicketJKActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketReplyView extends BaseMessageView implements LoadResultView, View.OnClickListener {

    View rootView;
    LoadPresenter presenter;
    Bundle arguments;
    Activity activity;
    public TicketReplyView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context is cast to Activity, so this view needs an Activity context; activity is
        // finished after a successful reply.
        activity = (Activity) this.context;
    }
    private ImageView checkBox;
    private EditText replyEdit;
    private TextView submitButton;
    private String ticketId;

    /**
     * Read at submit time to supply the stored phone number.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    private void bindViews() {
        checkBox = (ImageView) ViewFinder.findView(rootView, R.id.check_box);
        replyEdit = (EditText) ViewFinder.findView(rootView, R.id.reply_edit);
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.submit_button);
        checkBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The ticket id is read once here and sent with every submission.
        ticketId = arguments.getString("tousu_id");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_trouble_reply, null);
        bindViews();
        return rootView;
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onReplySubmitted(String result) throws JSONException {
        // The loading dialog is closed before parsing, so it goes away even if parsing throws.
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(result);
        // The response body is encrypted: the outer JSON carries it as a string under "param",
        // which is decrypted and then parsed again.
        result = DesCipher.getInstance().decrypt(response.getString("param"));
        JSONObject resultObject = new JSONObject(result);
        if ("0".equals(resultObject.getString("code"))) {
            DialogUtils.showDefaultCancelDialog(context,  "工单回复成功!", 1, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Business type "C34" selects which of two ticket activities is closed through
                    // its static instance before this activity finishes.
                    if ("C34".equals(arguments.getString("businesstype"))) {
                        ComplainTicketJKActivity.instance.finish();
                    } else {
                        ComplainTicketActivity.instance.finish();
                    }
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });
            YddwApplication.launchCount = 1;
        } else {
            // For a non-zero code, the mapped error message is shown as a toast only when
            // redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, resultObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultObject.getString("code")));
            }
        }
    }

    private boolean checked = false;
    /**
     * Stays "1" until the box is checked and is sent as the reply status argument.
     */
    private String replyStatus = "1";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box:
                // Toggles the box; the reply status is "0" while checked and "1" otherwise.
                if (checked) {
                    checked = false;
                    replyStatus = "1";
                    checkBox.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
                } else {
                    checked = true;
                    replyStatus = "0";
                    checkBox.setBackgroundResource(R.drawable.icon_checkbox_checked);
                }
                break;
            case R.id.submit_button:
                // An empty reply is rejected with a dialog before any confirmation is shown.
                if (CommonUtils.isEmptyObject(replyEdit.getText())) {
                    DialogUtils.showSingleButtonDialog(context, "处理说明不能为空!", 1, "提示", null);
                } else {
                    DialogUtils.showDefaultCancelDialog(context, "确定提交吗？", 1, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Runs only on confirm, and reads the reply text and replyStatus at
                            // that moment rather than at the submit click.
                            presenter.submitComplaint("wlbtousureply", prefs.getString(CommonUtils.phoneNumberKey), ticketId, "1", replyStatus, replyEdit.getText().toString());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    public void setPresenter(LoadPresenter presenter) {
        this.presenter = presenter;
    }
}
