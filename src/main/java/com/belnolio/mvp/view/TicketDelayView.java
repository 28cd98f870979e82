/*
 * Collects a delay request for the ticket whose "id" is in the Bundle, with a delay type chosen by
 * two option icons and a free-text reason. The option icons switch delayType between "0" and "1"
 * and swap their images. Submit checks the reason when the type is "1", asks for confirmation and
 * then calls the presenter with the phone number, id, type and reason. showRegisterResult decrypts
 * the reply; on code "0" a success dialog closes both the ticket detail screen and this host
 * activity. createView must run first, and setPresenter must be called before a submit is
 * confirmed.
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

import app.callback.RegisterView;
import app.presenter.ConfirmPresenter;

import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDelayView extends BaseMessageView
    implements RegisterView, View.OnClickListener {
  private ConfirmPresenter presenter;
  private EditText reasonInput;
  private TextView submitButton;
  private EncryptedPreferences prefs = new EncryptedPreferences(context);
  Bundle arguments;
  Activity activity;
  private String reason;
  View rootView;
  /**
   * Starts at "0", which matches option 1 being selected by default.
   */
  private String delayType = "0";
  private ImageView option1Icon;
  private ImageView option2Icon;

  public TicketDelayView(Context context, Bundle bundle) {
    super(context);
    arguments = bundle;
    activity = (Activity) this.context;
  }

  /**
   * Needs rootView inflated first; the submit button and both option icons share this class's
   * onClick.
   */
  private void bindViews() {
    reasonInput = ViewFinder.findView(rootView, R.id.feedback_word);
    submitButton = ViewFinder.findView(rootView, R.id.submitButton);
    option1Icon = ViewFinder.findView(rootView, R.id.checkbox1);
    option2Icon = ViewFinder.findView(rootView, R.id.checkbox2);

    submitButton.setOnClickListener(this);

    option1Icon.setOnClickListener(this);
    option2Icon.setOnClickListener(this);
  }

  @Override
  public void showRegisterResult(String json) throws JSONException {
    LoadingDialog.dismissLoading();

    JSONObject response = new JSONObject(json);
    String res = CipherHolder.getInstance().decrypt(response.getString("param"));
    JSONObject obj = new JSONObject(res);
    if ("0".equals(obj.getString("code"))) {

      DialogUtils.showSingleButtonDialog(context, "延期解决成功！", 2, "提示",
          new DialogCallback() {

            @Override
            public void onConfirm() {
              // Closes the detail screen held in AGETicketDetailActivity's static instance and
              // then this host activity, so the user goes back past both screens.
              AGETicketDetailActivity.instance.finish();
              activity.finish();
            }

            @Override
            public void onCancel() {
            }
          });

    } else {
      if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
        String errormsg = obj.getString("code");
        ToastUtils.showToast(context, CommonUtils.getErrorMessage(errormsg));
      }
    }
  }

  public View createView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.activity_bill_delay, null);
    bindViews();
    return rootView;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submitButton:
        // The reason is read when submit is tapped and stored in the field, so the confirm
        // callback sends that text even if the input changes while the dialog is open.
        reason = reasonInput.getText().toString();
        // Only type "1" requires a reason: an empty reason there shows a dialog and nothing is
        // sent, while type "0" may be submitted with an empty reason.
        if ("1".equals(delayType)) {
          if (CommonUtils.isEmptyObject(reason)) {
            DialogUtils.showSingleButtonDialog(context,
                "延期理由为其它时，处理说明不能为空", 2, "提示", null);
            return;
          }
        }
        DialogUtils.showDefaultCancelDialog(context, "确定提交吗？",
            1, "提示", new DialogCallback() {

              @Override
              public void onConfirm() {
                // The request is sent only when the user confirms; cancelling does nothing.
                presenter.confirmItem("wlbfadiandelay",
                    prefs.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"), delayType, reason);
              }

              @Override
              public void onCancel() {
              }
            });
        break;
      // Selects option 2: swaps both icon images and sets the type that requires a reason.
      case R.id.checkbox2: {
        option1Icon.setImageResource(R.drawable.check1_n);
        option2Icon.setImageResource(R.drawable.check2_p);
        delayType = "1";
        break;
      }
      case R.id.checkbox1: {
        option1Icon.setImageResource(R.drawable.check1_p);
        option2Icon.setImageResource(R.drawable.check2_n);
        delayType = "0";
        break;
      }
      default:
        break;
    }
  }

  public void setPresenter(ConfirmPresenter mPresenter) {
    this.presenter = mPresenter;
  }
}
