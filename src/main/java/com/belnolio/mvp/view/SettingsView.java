/*
 * Builds the settings screen from more_layout and routes taps on its rows through one shared
 * listener. The feedback, about and account rows open their activities, the cache row clears the
 * cache after a confirm dialog, the update row checks for a new version, and the exit button logs
 * out. The update check posts the version name with the device IMEI and IMSI. parseUpdateInfo then
 * turns the reply into a DownloadConfig and sets isNeedUpdate, which decides between a toast and
 * UpdateManager's dialog. createView must run first, because it inflates the layout and wires the
 * listener.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.HistoryPresenter;
import app.callback.HistoryView;

import com.belnolio.R;
import com.belnolio.activity.AboutActivity;
import com.belnolio.activity.AccountsAndSecurityActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.SetFeedbackActivity;
import com.belnolio.common.CacheManager;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Aide;
import com.belnolio.update.DownloadConfig;
import com.belnolio.update.UpdateManager;
import com.belnolio.update.UpgradeRequest;

import java.net.ConnectException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * 系统设置页面，包括清理缓存、关于、意见反馈、检查更新、账号与安全和退出登录功能。
 */
public class SettingsView extends BaseMessageView implements HistoryView {

	/**
	 * 选项菜单布局
	 */
	private View rootView;

	/**
	 * 显示并清理缓存的控件
	 */
	private RelativeLayout cacheLayout;
	/**
	 * Shows the cache size from CacheManager; set to "0.0M" right after a confirmed clear.
	 */
	private TextView cacheSizeText;

	/**
	 * 关于本地应用的选项
	 */
	private RelativeLayout aboutLayout;

	/**
	 * 检测更新控件
	 */
	private RelativeLayout updateLayout;


	/**
	 * 选择账号与安全控件
	 */
	private RelativeLayout accountLayout;

	/**
	 * 反馈的控件
	 */
	private RelativeLayout feedbackLayout;

	/**
	 * 退出登录控件
	 */
	private TextView logoutText;

	/**
	 * 更新的版本标志位
	 */
	private int isNeedUpdate = 0;

	/**
	 * 版本升级信息
	 */
	private DownloadConfig updateInfo = new DownloadConfig();

	public SettingsView(Context context) {
		super(context);
	}

	/**
	 * 选项菜单点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Dispatches on the tapped view's id; any id not matched below falls through to the logout
		// dialog, and among the wired views that is only the exit button.
		@Override
		public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.go_feedback){
                Intent feedbackIntent = new Intent();
				feedbackIntent.setClass(context, SetFeedbackActivity.class);
				context.startActivity(feedbackIntent);
            }else if (vId == R.id.go_about){
                Intent aboutIntent = new Intent();
				aboutIntent.setClass(context, AboutActivity.class);
				context.startActivity(aboutIntent);
            }else if (vId == R.id.go_accountandsec){
                Intent accountandsecInt= new Intent();
				accountandsecInt.setClass(context, AccountsAndSecurityActivity.class);
				context.startActivity(accountandsecInt);
            }else if (vId == R.id.clear_cache){
                // The cache is cleared only on confirm; cancel does nothing.
                DialogUtils.showSingleButtonDialog(context,"是否确认清除缓存",1,"清除缓存提醒",new DialogCallback() {
					@Override
					public void onConfirm() {
						CacheManager.clearCache(context);
						cacheSizeText.setText("0.0M");
						showToast3("缓存已清理");
					}

					@Override
					public void onCancel() {

					}
				});
            }else if (vId == R.id.check_update){
                // Without a network only a dialog is shown. When CommonUtils.isImeiRestricted
                // returns true the check runs at once; otherwise READ_PHONE_STATE is requested
                // through the hosting BaseActivity, which requires context to be one, and a denial
                // ends the check without a message.
                if (DeviceUtils.isNetworkAvailable(context)) {
					if (CommonUtils.isImeiRestricted()) {
						checkUpdate();
					} else {
						((BaseActivity) context).checkAndLoad("android.permission.READ_PHONE_STATE", new RequestCallback() {
							@Override
							public void onGranted() {
								checkUpdate();
							}

							@Override
							public void onDenied(List<String> deniedPermissions) {
							}
						});
					}
				} else {
					DialogUtils.showSingleButtonDialog(context, "网络连接异常，请检查网络连接设置", 5, null, null);
				}
            }else{
				DialogUtils.showDefaultCancelDialog(context,"是否确定退出？",5,null,new DialogCallback() {
					@Override
					public void onConfirm() {
						// The flag that is reset depends on isHighPressureKey: "1" sets
						// isLoginHighPressureKey to "0", and any other value sets statusCodeKey to
						// "0".
						EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
						if ("1".equals(prefs.getString(CommonUtils.isHighPressureKey))) {
							prefs.putString(CommonUtils.isLoginHighPressureKey, "0");
						} else {
						    prefs.putString(CommonUtils.statusCodeKey, "0");
						}
						Intent intent = new Intent();
						intent.setAction("com.elmerex.ict4.system_exit");
						context.sendBroadcast(intent);
						Intent loginIntent = new Intent();
						loginIntent.setClass(context, LoginActivity.class);
						context.startActivity(loginIntent);
					}

					@Override
					public void onCancel() {

					}
				});
			}
		}

	};

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// The loading dialog opened here is closed in both callbacks.
		LoadingDialog.showLoadingDialog(context, "");
		String sourceid = CommonUtils.getDeviceImei();
		String imsi = CommonUtils.getDeviceImsi();
		// Posts the app's version name, IMEI, IMSI and an empty last argument; the reply is
		// handled by onSuccess or onFailure below.
		ApiRequest.postRequest("https://update.example/webcloud/sso/sso_upGradeNew.html",
				UpgradeRequest.buildUpgradeParams(CommonUtils.getVersionName(context), sourceid, imsi, ""),
				new StringCallback() {

			@Override
			public void onFailure(Throwable ex) {
				LoadingDialog.dismissLoading();
				// Failures are told apart by the exception's cause: a connect timeout, a connect
				// failure, or anything else.
				if (ex.getCause() instanceof ConnectTimeoutException) {
					Toast.makeText(context, "请求超时！", Toast.LENGTH_LONG).show();
				} else if (ex.getCause() instanceof ConnectException) {
					Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context.getApplicationContext(), "数据请求失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onSuccess(String response) {
				LoadingDialog.dismissLoading();
				if (TextUtils.isEmpty(response)) {
					Toast.makeText(context, "数据请求失败", Toast.LENGTH_LONG).show();
					return;
				}
				// parseUpdateInfo sets isNeedUpdate as a side effect, and that field, not the
				// returned object, picks the branch below.
				updateInfo = parseUpdateInfo(response);
				if (isNeedUpdate == 0) {
					Toast.makeText(context, "您已是最新版本，无需升级！", Toast.LENGTH_LONG).show();
				} else {
					// 改变通知升级标志位
					EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
					// Stores "0" under the "UpGreade" key, then hands the parsed config to the
					// UpdateManager singleton, which shows its dialog with update type 4.
					prefs.putString("UpGreade", "0");
					UpdateManager updateManager = UpdateManager.getInstance(context,null);
					updateManager.setUpdateInfo(updateInfo);
					updateManager.updateType = 4;
					updateManager.showUpdateDialog(context);
				}
			}
		});
	}

	/**
	 * Reads the reply's "version" object and returns null when isNeedUpdate is 0. Otherwise each
	 * optional key is read in its own try, so a missing or mistyped key keeps its default of "" or
	 * 0 and the remaining keys are still read. For a version object holding only isNeedUpdate 1
	 * and url "u", the result carries "u", with zeros and empty strings elsewhere. Bad JSON or a
	 * missing "version" is printed and yields null.
	 */
	private DownloadConfig parseUpdateInfo(String resultJson) {
		String releaseLog = "";
		String url = "";
		int apk_size = 0;
		String patchUrl = "";
		int patch_size = 0;
		String shalNum = "";
		String number="";
		try {
			JSONObject versionJson = (new JSONObject(resultJson)).getJSONObject("version");
			isNeedUpdate = versionJson.getInt("isNeedUpdate");
			if (isNeedUpdate == 0) {
				return null;
			} else {
				try {
					releaseLog = versionJson.getString("releaseLog");
				} catch (Exception e) {
				}
				try {
					url = versionJson.getString("url");
				} catch (Exception e) {
				}
				try {
					apk_size = versionJson.getInt("apk_size");
				} catch (Exception e) {
				}
				try {
					patchUrl = versionJson.getString("patchUrl");
				} catch (Exception e) {
				}
				try {
					patch_size = versionJson.getInt("patch_size");
				} catch (Exception e) {
				}
				try {
					shalNum = versionJson.getString("shalNum");
				} catch (Exception e) {
				}
				try {
					number=versionJson.getString("number");
				}catch(Exception e){
					
				}
				DownloadConfig updateInfo = new DownloadConfig();
				updateInfo.setCurrentPath(releaseLog);
				updateInfo.logMessage(url);
				updateInfo.setDownloadedBytes(apk_size);
				updateInfo.setSourceUrl(patchUrl);
				updateInfo.setTotalBytes(patch_size);
				updateInfo.setTargetPath(shalNum);
				updateInfo.setChecksum(number);
				return updateInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void initViews() {

		// The change-password divider is shown only when isHighPressureKey is not "1"; the other
		// rows and dividers are always made visible.
		EncryptedPreferences preferences = EncryptedPreferences.getInstance(context);
		if (!"1".equals(preferences.getString(CommonUtils.isHighPressureKey))) {
			ViewFinder.find(rootView,R.id.line_changepwd).setVisibility(View.VISIBLE);
		}
		ViewFinder.find(rootView,R.id.line_1).setVisibility(View.VISIBLE);
		ViewFinder.find(rootView,R.id.go_about).setVisibility(View.VISIBLE);
		ViewFinder.find(rootView,R.id.line_2).setVisibility(View.VISIBLE);
		ViewFinder.find(rootView,R.id.line_3).setVisibility(View.VISIBLE);
		ViewFinder.find(rootView,R.id.exitBtn).setVisibility(View.VISIBLE);
        ViewFinder.find(rootView,R.id.line_4).setVisibility(View.VISIBLE);
        ViewFinder.find(rootView,R.id.check_update).setVisibility(View.VISIBLE);
        ViewFinder.find(rootView,R.id.line_5).setVisibility(View.VISIBLE);


		cacheLayout = (RelativeLayout) ViewFinder.find(rootView,R.id.clear_cache);
		cacheSizeText = (TextView) ViewFinder.find(rootView,R.id.cache_btn);
		// A failure while measuring the cache is printed and leaves the layout's default text in
		// place.
		try {
			String size = CacheManager.getCacheSize(context);
			cacheSizeText.setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		}


		aboutLayout = (RelativeLayout) ViewFinder.find(rootView,R.id.go_about);

		updateLayout = (RelativeLayout) ViewFinder.find(rootView,R.id.check_update);

		logoutText = (TextView) ViewFinder.find(rootView,R.id.exitBtn);

		// All six rows share clickListener, which tells them apart by view id.
		cacheLayout.setOnClickListener(clickListener);

		aboutLayout.setOnClickListener(clickListener);

		updateLayout.setOnClickListener(clickListener);

		logoutText.setOnClickListener(clickListener);
		accountLayout = (RelativeLayout) ViewFinder.find(rootView,R.id.go_accountandsec);
		accountLayout.setOnClickListener(clickListener);
		feedbackLayout = (RelativeLayout) ViewFinder.find(rootView,R.id.go_feedback);
		feedbackLayout.setOnClickListener(clickListener);
	}

	/**
	 * Inflates more_layout and wires every row through initViews; it must run before the view is
	 * shown or tapped.
	 */
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.more_layout, null);
		initViews();
		return rootView;
	}

	public void onUserEvent(HistoryPresenter hp) {
	}

	public void onAideChanged(Aide user) {
	}

}
