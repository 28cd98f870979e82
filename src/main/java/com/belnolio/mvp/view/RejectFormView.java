/*
 * Collects a rejection reason for a ticket and submits it. createView inflates the form and wires
 * the submit button; tapping it calls the presenter's reject with the "id" and "taskid" Bundle
 * arguments and the typed reason. The presenter reports back through showTrackData, which decrypts
 * the "param" payload and, on code "0", shows a success dialog whose buttons both finish
 * AGETicketDetailActivity.instance and the hosting activity. The constructor needs an Activity
 * context.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.TrackView2;
import app.presenter.ReplyPresenter2;

import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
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

public class RejectFormView extends BaseMessageView implements TrackView2, View.OnClickListener {

	View rootView;
	ReplyPresenter2 presenter;
	private TextView submitButton;
	private EditText reasonEdit;

	Activity activity;
	Bundle arguments;
	/**
	 * Built in a field initializer, which runs after super(context), so it uses the context the
	 * base view stored; it supplies the phone number sent with the reject request.
	 */
	private EncryptedPreferences prefs = new EncryptedPreferences(context);

	public RejectFormView(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
		activity = (Activity) this.context;
	}

	private void initViews() {
		reasonEdit = (EditText) ViewFinder.findView(rootView, R.id.reason_edit);
		submitButton = (TextView) ViewFinder.findView(rootView, R.id.submit_button);
		submitButton.setOnClickListener(this);
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_reject_form, null);
		initViews();
		return rootView;
	}

	@Override
	public void showTrackError(Throwable throwable) {
		ToastUtils.showErrorToast(context, throwable);
	}

	@Override
	public void showTrackData(String response) throws JSONException {
		LoadingDialog.dismissLoading();
		JSONObject noticeResponse = new JSONObject(response);
		// The reply's real content is encrypted in "param"; only the decrypted JSON holds "code".
		JSONObject noticeResult = new JSONObject(DesCipher.getInstance().decrypt(noticeResponse.getString("param")));
		if ("0".equals(noticeResult.getString("code"))) {
			DialogUtils.showDefaultCancelDialog(context, "驳回成功！", 2, "提示", new DialogCallback() {
				@Override
				public void onConfirm() {
					// Confirm and cancel do the same thing: both close the ticket detail screen
					// through its static instance and then this activity.
					AGETicketDetailActivity.instance.finish();
					activity.finish();
				}

				@Override
				public void onCancel() {
					AGETicketDetailActivity.instance.finish();
					activity.finish();
				}
			});
		} else {
			// On failure a toast with the mapped error message appears only when
			// redirectOnAuthError returns true for the code.
			if (CommonUtils.redirectOnAuthError(context, noticeResult.optString("code"))) {
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(noticeResult.getString("code")));
			}
		}
	}

	public void setPresenter(ReplyPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_button) {
			// The reason text is sent exactly as typed; this method does no length or emptiness
			// check.
			presenter.reject("wlbfadianreject",
					prefs.getString(CommonUtils.phoneNumberKey),
					arguments.getString("id"),
					reasonEdit.getText().toString(),
					arguments.getString("taskid"));
		}
	}
}
