/*
 * Builds and drives a screen for handling one task at one workflow step. createView inflates the
 * layout, reads the task fields from the Bundle, binds the views and uses stepData to choose the
 * sign, audit or confirm section. For the sign and audit steps it also asks the
 * SettlementPresenter, which setTaskApi must supply first, to load patrol groups or transfer
 * users. Option rows open SelectPopupWindow, and the host activity must pass results to
 * onSelectResult, which writes the chosen label into the matching TextView. On submit, submitTask
 * turns those labels into API codes; the LoginView2 callbacks decrypt each reply's "param" with
 * DesCipher and treat code "0" as success.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.LoginView2;
import app.presenter.SettlementPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.XunJian;
import com.belnolio.obj.Zhuanshen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDealView extends BaseMessageView implements LoginView2, View.OnClickListener {
	private Intent selectIntent;

	private android.view.View rootView;

	private List<String> optionList;

	private SettlementPresenter taskApi;

	/**
	 * Initialized after super(context) returns; its phone-number value is sent with every
	 * presenter request made by this view.
	 */
	private EncryptedPreferences tokenProvider = new EncryptedPreferences(context);

	/**
	 * transferUserSid starts empty, so an audit submit sends an empty auditor until a transfer
	 * user has been picked in onSelectResult.
	 */
	private String taskId, taskCode, parentId, stepValue, stepData, taskDateValue, taskDetailValue, transferUserSid = "", taskNameValue, taskTypeValue;

	/**
	 * Both lists are filled only by the presenter callbacks and are read by the pickers in onClick
	 * and by the name-to-id lookups at submit and selection time.
	 */
	private List<Zhuanshen> transferUsers = new ArrayList<Zhuanshen>();

	private List<XunJian> patrolGroups = new ArrayList<XunJian>();

	/**
	 * totalPages and firstPage let only the first patrol-group reply read "totalpage" and request
	 * the remaining pages.
	 */
	private int totalPages = 1;

	boolean firstPage = true;

	Bundle arguments;

	Activity activity;

	private RelativeLayout headerLayout, taskInfoLayout, signLayout, patrolGroupLayout, resultLayout, transferLayout, requestLayout, patrolLayout, userInfoLayout, confirmLayout, remindLayout, remarkLayout, rejectReasonLayout, commentLayout, reasonLayout, transferTargetLayout, attachmentLayout, signatureLayout;

	private ScrollView scrollView;

	private EditText resultRemarkEdit, signRemarkEdit, requestRemarkEdit;

	private TextView taskCodeText, taskNameText, taskTypeText, taskDateText, taskDetailText, signStatusText, patrolGroupText, resultText, transferPersonText, confirmText, submitText;

	/**
	 * The context is cast to Activity because the pickers need startActivityForResult and a
	 * successful submit calls finish.
	 */
	public TaskDealView(Context context, Bundle bundle) {
		super(context);
		this.arguments = bundle;
		activity = (Activity) this.context;
	}

	private void initArguments() {
		taskId = arguments.getString("id");
		taskCode = arguments.getString("taskCode");
		parentId = arguments.getString("pid");
		stepValue = arguments.getString("step");
		stepData = arguments.getString("stepdata");
		arguments.getString("flag");
		arguments.getString("createDate");
		taskDateValue = arguments.getString("taskDate");
		taskDetailValue = arguments.getString("taskDetail");
		taskNameValue = arguments.getString("taskName");
		taskTypeValue = arguments.getString("taskTypeDis");
		arguments.getString("emergencyLevel");

		// One Intent is reused for every picker; each onClick case overwrites the "mDataList" and
		// "resultCode" extras before launching it, and the request code (1 to 5) tells
		// onSelectResult which field to fill.
		selectIntent = new Intent();
		selectIntent.setClass(context, SelectPopupWindow.class);
	}

	private void bindViews() {
		// 绑定视图
		headerLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.head_layout);

		scrollView = (ScrollView) ViewFinder.find(rootView, R.id.sv_task_deal);

		taskCodeText = (TextView) ViewFinder.find(rootView, R.id.task_code_text);
		taskNameText = (TextView) ViewFinder.find(rootView, R.id.task_name_text);
		taskTypeText = (TextView) ViewFinder.find(rootView, R.id.task_type_text);

		taskInfoLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.task_info_layout);

		taskDateText = (TextView) ViewFinder.find(rootView, R.id.task_date_text);
		taskDetailText = (TextView) ViewFinder.find(rootView, R.id.task_detail_text);

		signStatusText = (TextView) ViewFinder.find(rootView, R.id.sign_status_text);
		patrolGroupText = (TextView) ViewFinder.find(rootView, R.id.patrol_group_text);
		resultText = (TextView) ViewFinder.find(rootView, R.id.result_text);
		transferPersonText = (TextView) ViewFinder.find(rootView, R.id.transfer_person_text);
		confirmText = (TextView) ViewFinder.find(rootView, R.id.confirm_text);

		signLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.sign_layout);
		patrolGroupLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.patrol_group_layout);
		resultLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.result_layout);
		transferLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.transfer_layout);
		requestLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.request_layout);

		signRemarkEdit = (EditText) ViewFinder.find(rootView, R.id.sign_remark_edit);
		resultRemarkEdit = (EditText) ViewFinder.find(rootView, R.id.result_remark_edit);
		requestRemarkEdit = (EditText) ViewFinder.find(rootView, R.id.request_remark_edit);

		submitText = (TextView) ViewFinder.find(rootView, R.id.submit_text);

		patrolLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.patrol_layout);

		remarkLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.form_layout);
		rejectReasonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.reject_reason_layout);
		commentLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.comment_layout);
		userInfoLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.user_info_layout);
		attachmentLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.attachment_layout);
		transferTargetLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.transfer_target_layout);
		reasonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.reason_layout);

		confirmLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.confirm_layout);

		remindLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.remind_layout);
		signatureLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.signature_layout);

		// Rows are made clickable even when their section is hidden; onClick does not check which
		// step is active.
		signLayout.setOnClickListener(this);
		patrolGroupLayout.setOnClickListener(this);
		resultLayout.setOnClickListener(this);
		transferLayout.setOnClickListener(this);
		requestLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);

		taskCodeText.setText(taskCode);
		taskTypeText.setText(taskTypeValue);
		taskNameText.setText(taskNameValue);
		taskDateText.setText(taskDateValue);
		taskDetailText.setText(taskDetailValue);

		// stepData "1" is the sign step, "2" and "4" are audit steps, "3" is confirmation, and any
		// other value hides the submit button so nothing can be sent.
		if (stepData.equals("1")) { // 签收，加载巡检组
			patrolLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.INVISIBLE);
			confirmLayout.setVisibility(View.INVISIBLE);

			// Only page 1 (size 10) is requested here. onPatrolGroupsLoaded requests pages 2..totalpage once
			// the total is known.
			taskApi.loadPatrolGroups("wlbpatrolGroupList", tokenProvider.getString(CommonUtils.phoneNumberKey), "1", "10", "");

		}
		else if (stepData.equals("2") || stepData.equals("4")) { // 审核，加载用户信息
			patrolLayout.setVisibility(View.INVISIBLE);
			userInfoLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.INVISIBLE);
			// Transfer users are requested as page 1 of size 10 only; onTransferUsersLoaded never
			// asks for further pages.
			taskApi.loadTransferUsers("wlbuserinfo", tokenProvider.getString(CommonUtils.phoneNumberKey), "1", "10", "");
		}
		else if (stepData.equals("3")) { // 确认
			patrolLayout.setVisibility(View.INVISIBLE);
			userInfoLayout.setVisibility(View.INVISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		}
		else { // 其它步骤不可提交
			patrolLayout.setVisibility(View.INVISIBLE);
			userInfoLayout.setVisibility(View.INVISIBLE);
			confirmLayout.setVisibility(View.INVISIBLE);
			submitText.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the labels the user picked and converts them to the codes the presenter calls expect.
	 * For example, sign status "签收" with group "A" looks up A's id in patrolGroups and sends
	 * "pass"; "拒签" sends "untread" without checking the group.
	 */
	private void submitTask() {
		if (stepData.equals("1")) {
			String signRemark = signRemarkEdit.getText().toString();
			String signStatus = signStatusText.getText().toString();
			String patrolGroupName = patrolGroupText.getText().toString();
			String SignStatus = "", patrolGroupSid = "";

			if (signStatus.equals("签收")) {
				if (null == patrolGroupName || patrolGroupName.equals("")) {
					DialogUtils.showMessageDialog(context, "请选择巡检组！", 3, "提示：", null);
					return;
				} else {
					// There is no break, so if two groups share a name the id of the last one is
					// sent; if none match, patrolGroupSid stays "".
					for (int i = 0; i < patrolGroups.size(); i++) {
						if (patrolGroupName.equals(patrolGroups.get(i).getName())) {
							patrolGroupSid = patrolGroups.get(i).getId();
						}
					}
					SignStatus = "pass";
				}
			} else if (signStatus.equals("拒签")) {
				SignStatus = "untread";
			} else {
				// Any other label, including an empty one when nothing was picked, is sent
				// unchanged.
				SignStatus = signStatus;
			}

			taskApi.submitSign("wlbtaskdealsign", tokenProvider.getString(CommonUtils.phoneNumberKey), taskId, taskCode, parentId, stepValue, SignStatus, signRemark, patrolGroupSid);
		} else if (stepData.equals("2") || stepData.equals("4")) {
			String remark = resultRemarkEdit.getText().toString();
			String resultStatus = resultText.getText().toString();
			// auditorSid already holds any earlier transfer pick, so step 2 sends it even when the
			// result is not "转审".
			String auditorSid = transferUserSid;

			if ("通过".equals(resultStatus)) {
				resultStatus = "pass";
			} else if ("不通过".equals(resultStatus)) {
				if (stepData.equals("4")) {
					resultStatus = "refuse";
				} else {
					resultStatus = "reject";
				}
			} else if ("转审".equals(resultStatus)) {
				auditorSid = transferUserSid;
				if (TextUtils.isEmpty(auditorSid)) {
					DialogUtils.showMessageDialog(context, "请选择转审人！", 3, "提示", null);
					return;
				} else {
					resultStatus = "transfer";
				}
			}

			if (stepData.equals("2")) {
				taskApi.submitAudit("wlbtaskdealrefuse", tokenProvider.getString(CommonUtils.phoneNumberKey), taskId, taskCode, parentId, stepValue, remark, resultStatus, auditorSid);

			} else if (stepData.equals("4")) {
				// Step 4 sends a fixed auditor string instead of auditorSid.
				taskApi.submitAudit("wlbtaskdealrefuse", tokenProvider.getString(CommonUtils.phoneNumberKey), taskId, taskCode, parentId, stepValue, remark, resultStatus, "0010000935");
			}
		} else if (stepData.equals("3")) {
			String requestRemark = requestRemarkEdit.getText().toString();
			String confirm = confirmText.getText().toString();
			String isConfirm = "";
			// "是" maps to "0" and "否" to "1"; anything else, such as an empty label, is passed
			// through unchanged.
			if (confirm.equals("是")) {
				isConfirm = "0";
			} else if (confirm.equals("否")) {
				isConfirm = "1";
			} else {
				isConfirm = confirm;
			}

			taskApi.submitConfirm("wlbtaskdealrequest", tokenProvider.getString(CommonUtils.phoneNumberKey), taskId, taskCode, parentId, stepValue, isConfirm, requestRemark);
		}
	}

	@Override
	public void onAuditResult(String response) throws JSONException {
		onSubmitResponse(response);
	}

	@Override
	public void onTransferUsersLoaded(String response) throws JSONException {
		// 描述：查询转审人
		JSONObject resultObj = new JSONObject(response);
		String param = resultObj.getString("param");
		String objStr = DesCipher.getInstance().decrypt(param);
		JSONObject json = new JSONObject(objStr);
		if ("0".equals(json.getString("code"))) {
			JSONArray array = json.optJSONArray("value");
			if (array.length() > 0) {
				// Users are appended to transferUsers, so the transfer picker lists them in the
				// order the server returned them.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					Zhuanshen user = JsonUtils.fromJson(jsonObject.toString(), Zhuanshen.class);
					transferUsers.add(user);
				}
			}
			// Set on every successful response, as in the other handlers.
			YddwApplication.launchCount = 1;
		} else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
			// Failures show a toast only when CommonUtils.redirectOnAuthError allows it for that code.
			ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
		}
	}

	public View createView() {
		// Order matters: the layout must be inflated before ViewFinder searches rootView, and
		// initArguments must run before bindViews because bindViews reads stepData and the task
		// fields.
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.activity_task_deal, null);
		initArguments();
		bindViews();
		// Registered after bindViews because the scroll view and the target layouts must already
		// be found.
		keepVisibleAboveKeyboard(scrollView, commentLayout);
		keepVisibleAboveKeyboard(scrollView, reasonLayout);
		keepVisibleAboveKeyboard(scrollView, signatureLayout);
		return rootView;
	}

	/**
	 * Shared handler for the three submit calls (onAuditResult, onSignResult, onConfirmResult).
	 */
	void onSubmitResponse(String response) throws JSONException {
		// The loading dialog is dismissed before parsing, so it closes even if the reply fails to
		// parse.
		LoadingDialog.dismissLoading();
		JSONObject resultObj = new JSONObject(response);
		String param = resultObj.getString("param");
		String objStr = DesCipher.getInstance().decrypt(param);
		JSONObject json = new JSONObject(objStr);
		if ("0".equals(json.getString("code"))) {
			// On success, either dialog button finishes the activity; on failure the screen stays
			// open so the user can submit again.
			DialogCallback listener = new DialogCallback() {

				@Override
				public void onCancel() {
					activity.finish();
				}

				@Override
				public void onConfirm() {
					activity.finish();
				}
			};
			DialogUtils.showMessageDialog(context, "提交成功!", 3, "提示", listener);
			YddwApplication.launchCount = 1;
		} else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
			ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
		}
	}

	@Override
	public void onConfirmError(Throwable error) {
		ToastUtils.showErrorToast(context, error);
	}

	@Override
	public void onSignError(Throwable error) {
		ToastUtils.showErrorToast(context, error);
	}

	/**
	 * Each reply appends its groups to patrolGroups, so pages appear in the picker in the order
	 * the replies arrive.
	 */
	@Override
	public void onPatrolGroupsLoaded(String response) throws JSONException {
		// 描述：查询巡检组
		JSONObject resultObj = new JSONObject(response);
		String param = resultObj.getString("param");
		String objStr = DesCipher.getInstance().decrypt(param);
		JSONObject json = new JSONObject(objStr);
		if ("0".equals(json.getString("code"))) {
			JSONArray array = json.optJSONArray("value");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					XunJian xunJian = JsonUtils.fromJson(jsonObject.toString(), XunJian.class);
					patrolGroups.add(xunJian);
				}
			}
			// With totalpage 3, the first reply requests pages 2 and 3; their replies find
			// firstPage false and request nothing more. With totalpage 1 the loop does not run.
			if (firstPage) {
				totalPages = json.getInt("totalpage");
				firstPage = false;
				for (int i = 2; i <= totalPages; i++) { // 指定获取不同页的巡检组
					taskApi.loadPatrolGroups("wlbpatrolGroupList", tokenProvider.getString(CommonUtils.phoneNumberKey), (i) + "", "10", "");
				}
			}
			YddwApplication.launchCount = 1;
		} else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
			ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
		}
	}

	@Override
	public void onSignResult(String response) throws JSONException {
		onSubmitResponse(response);
	}

	@Override
	public void onAuditError(Throwable error) {
		ToastUtils.showErrorToast(context, error);
	}

	/**
	 * Each case rebuilds optionList and launches the picker with its own request code. The
	 * patrol-group and transfer cases list loaded names and show a toast instead when nothing has
	 * been loaded yet, for example while the requests are still pending.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_layout:
			optionList = new ArrayList<String>();
			optionList.add("签收");
			optionList.add("拒签");
			selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) optionList);
			selectIntent.putExtra("resultCode", 1);
			activity.startActivityForResult(selectIntent, 1);
			break;
		case R.id.patrol_group_layout:
			optionList = new ArrayList<String>();
			if (patrolGroups.size() > 0) {
				for (int i = 0; i < patrolGroups.size(); i++) {
					optionList.add(patrolGroups.get(i).getName());
				}
				selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) optionList);
				selectIntent.putExtra("resultCode", 1);
				activity.startActivityForResult(selectIntent, 2);
			} else {
				ToastUtils.showToast(context, "没有巡检组！");
			}
			break;
		case R.id.result_layout:
			optionList = new ArrayList<String>();
			optionList.add("通过");
			optionList.add("不通过");
			optionList.add("转审");
			selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) optionList);
			selectIntent.putExtra("resultCode", 1);
			activity.startActivityForResult(selectIntent, 3);
			break;
		case R.id.transfer_layout:
			optionList = new ArrayList<String>();
			if (transferUsers.size() > 0) {
				for (int i = 0; i < transferUsers.size(); i++) {
					optionList.add(transferUsers.get(i).getUsername());
				}
				selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) optionList);
				selectIntent.putExtra("resultCode", 1);
				activity.startActivityForResult(selectIntent, 4);
			} else {
				ToastUtils.showToast(context, "没有转审人！");
			}
			break;
		case R.id.request_layout:
			optionList = new ArrayList<String>();
			optionList.add("是");
			optionList.add("否");
			selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) optionList);
			selectIntent.putExtra("resultCode", 1);
			activity.startActivityForResult(selectIntent, 5);
			break;
		case R.id.submit_text:
			// The submit only runs from onConfirm; cancelling the prompt leaves the form as it is.
			DialogCallback confirmListener = new DialogCallback() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onConfirm() {
					submitTask();
				}
			};
			DialogUtils.showMessageDialog(context, "是否确定提交此工单？", 10, "提交提示", confirmListener);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfirmResult(String response) throws JSONException {
		onSubmitResponse(response);
	}

	/**
	 * Adds a layout listener that runs on every layout pass and is never removed. createView calls
	 * it three times on the same scroll view, so each pass can scroll once for each target.
	 */
	public void keepVisibleAboveKeyboard(final View scrollView, final View targetView) {
		final ViewTreeObserver observer = scrollView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect visibleFrame = new Rect();
				scrollView.getWindowVisibleDisplayFrame(visibleFrame);
				int screenHeight = scrollView.getRootView().getHeight();
				// The keyboard height is taken as the root view's height minus the bottom of the
				// visible window frame.
				int keyboardHeight = screenHeight - visibleFrame.bottom;
				// A gap of 100 px or less counts as the keyboard being closed, and the scroll
				// position is reset to the top.
				if (keyboardHeight > 100) {
					int[] loc = new int[2];
					targetView.getLocationInWindow(loc);
					int targetBottom = loc[1] + targetView.getHeight();
					// Example: visible bottom 1100 and target bottom 1300 give need 200. scrollTo
					// is absolute, so need is added to the current scroll offset.
					int need = targetBottom - visibleFrame.bottom;
					if (need > 0) {
						scrollView.scrollTo(0, scrollView.getScrollY() + need);
					}
				} else {
					scrollView.scrollTo(0, 0);
				}
			}
		});
	}

	public void setTaskApi(SettlementPresenter taskApi) {
		this.taskApi = taskApi;
	}

	/**
	 * resultCode is not checked; a null intent, as when the picker returns no data, leaves the
	 * form unchanged. A missing "select" extra throws inside the try blocks and is only printed.
	 */
	public void onSelectResult(int RequestCode, int resultCode, Intent intent_dialog) {
		if (RequestCode == 1) {
			if (intent_dialog != null) {
				try {
					// Choosing "拒签" shows the reject-reason section; any other choice hides it
					// again.
					if ("拒签".equals(intent_dialog.getStringExtra("select"))) {
						rejectReasonLayout.setVisibility(View.VISIBLE);
					} else {
						rejectReasonLayout.setVisibility(View.GONE);
					}
					signStatusText.setText(intent_dialog.getStringExtra("select"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (RequestCode == 2) {
			if (intent_dialog != null) {
				try {
					patrolGroupText.setText(intent_dialog.getStringExtra("select"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (RequestCode == 3) {
			if (intent_dialog != null) {
				try {
					// Only "转审" reveals the transfer-target row, so the transfer picker is
					// reachable only after that result is chosen.
					if (intent_dialog.getStringExtra("select").equals("转审")) {
						transferTargetLayout.setVisibility(View.VISIBLE);
					} else {
						transferTargetLayout.setVisibility(View.GONE);
					}
					resultText.setText(intent_dialog.getStringExtra("select"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (RequestCode == 4) {
			if (intent_dialog != null) {
				try {
					transferPersonText.setText(intent_dialog.getStringExtra("select"));
					// The chosen username is matched against transferUsers and the last match
					// wins; if no name matches, the previous transferUserSid is kept.
					for (int i = 0; i < transferUsers.size(); i++) {
						if (intent_dialog.getStringExtra("select").equals(transferUsers.get(i).getUsername())) {
							transferUserSid = transferUsers.get(i).getSid();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (RequestCode == 5) {
			if (intent_dialog != null) {
				try {
					confirmText.setText(intent_dialog.getStringExtra("select"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
