/*
 * Drives the robot chat screen with two calls. One fetches a list of robots for the view; the
 * other asks the server for an available expert and opens the expert chat once the user confirms a
 * dialog. Both dismiss the shared loading dialog as soon as any reply or failure arrives, decrypt
 * the "param" field and treat inner code "0" as success. Other codes are shown as a mapped error
 * message only when redirectOnAuthError returns true.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import app.callback.RobotChatPresenter;
import app.callback.RobotChatView;

import com.belnolio.activity.ExpertActivity;
import com.belnolio.activity.RobotActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.Expert;
import com.belnolio.obj.RobotChat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RobotChatService extends RobotChatPresenter {

	public RobotChatService(Context context) {
		this.context = context;
	}

	/**
	 * Each element of "value" is converted with JsonUtils into a RobotChat.Robot and kept in
	 * order. For example, a value array of three objects yields a RobotChat whose robots list has
	 * three entries.
	 */
	public void loadRobotList(String cmd, String userCode, String type, String topNumber) {
		api.loadTopStats(cmd, userCode, type, topNumber, new StringCallback() {

			@Override
			public void onSuccess(String response) {
				LoadingDialog.dismissLoading();
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.optString("code"))) {
						// If "value" is absent, optJSONArray gives null and the loop throws. That
						// ends in the catch with the generic failure text, like any parse or
						// decrypt error.
						JSONArray array = json.optJSONArray("value");
						List<RobotChat.Robot> list = new ArrayList<RobotChat.Robot>();
						for (int i = 0; i < array.length(); i++) {
							RobotChat.Robot robot = JsonUtils.getInstance().fromJson(array.get(i).toString(),
									RobotChat.Robot.class);
							list.add(robot);
						}
						RobotChat chat = new RobotChat();
						chat.robots = list;
						view.showRobotReply(chat);
					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.showRobotError(CommonUtils.getErrorMessage(json.optString("code")));
						}
					}
				} catch (Exception e) {
					view.showRobotError("数据请求失败");
				}
			}

			@Override
			public void onFailure(Throwable t) {
				LoadingDialog.dismissLoading();
				view.showRobotError("数据请求失败");
			}

		});

	}

	/**
	 * Only the first expert in "value" is used. An empty array shows the no-free-expert message
	 * and returns before any dialog.
	 */
	public void transferToExpert(String cmd, String usercode, String taskCode) {
		api.loadTaskCode(cmd, usercode, taskCode, new StringCallback() {
			@Override
			public void onSuccess(String response) {
				LoadingDialog.dismissLoading();
				try {
					JSONObject result = new JSONObject(response);
					String resultMsg = DesCipher.getInstance().decrypt(result.getString("param"));
					JSONObject json = new JSONObject(resultMsg);
					if ("0".equals(json.optString("code"))) {
						JSONArray array = json.optJSONArray("value");
						if (array.length() == 0) {
							view.showRobotError("目前无空闲专家，请稍候再试");
							return;
						}
						final Expert expert = JsonUtils.getInstance().fromJson(array.get(0).toString(),
								Expert.class);

						// Nothing is started until the user confirms; cancelling leaves the robot
						// screen as it was.
						DialogUtils.showSingleButtonDialog(context,
								"系统为您转接到" + expert.expertrownumber + "号专家" + expert.expertname + "！", 5, null,
								new DialogCallback() {

									@Override
									public void onConfirm() {
										// The cast below needs the constructor's context to be a
										// RobotActivity, or confirming throws ClassCastException.
										Intent intent = new Intent();
										intent.setClass(context, ExpertActivity.class);
										intent.putExtra("expertnumber", expert.personid);
										// The task number passed on is the view's current
										// question, not the taskCode argument used in the request.
										intent.putExtra("tasknumber", view.getQuestion());
										((RobotActivity) context).startActivityForResult(intent, 2018);
									}

									@Override
									public void onCancel() {

									}
								});

					} else {
						if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
							view.showRobotError(CommonUtils.getErrorMessage(json.optString("code")));
						}
					}
				} catch (Exception e) {
					// Here an exception is only printed, so a malformed reply leaves the view
					// without any error message.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				LoadingDialog.dismissLoading();
				view.showRobotError("数据请求失败");
			}
		});

	}

}
