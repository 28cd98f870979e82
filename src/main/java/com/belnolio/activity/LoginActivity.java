/*
 * Runs the login screen and tells the user why they were sent back to it. showRightButton wires
 * the login view, the login API and the upload presenter. onCreate installs the layout, marks the
 * window secure, starts a background service either at once or after the phone-state permission is
 * granted, then shows a message chosen from the intent's errorcode or sessionfail extras. Each
 * return to the screen clears the password field.
 */
package com.belnolio.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import app.api.request.LoginApi;
import app.presenter.UploadPresenter3;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LoginView;

import java.util.List;

public class LoginActivity extends BaseActivity {
    public LoginView view;
    LoginApi model;
    UploadPresenter3 presenter;

    @Override
    protected void showRightButton() {
        view = new LoginView(this);
        model = new LoginApi();
        presenter = new UploadPresenter3(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        // Reset on each creation of this screen, so test mode is off whenever login is shown.
        CommonUtils.isTestMode = false;
        //隐藏预览列表
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // When the permission request is skipped, the service starts without condition. Otherwise
        // it starts only in onGranted, and a denial leaves it unstarted with no message.
        if (CommonUtils.skipPermissionRequest()) {
            //启动基本服务
            Intent intent = new Intent();
            // The component is named by package and class, so this explicit intent targets exactly
            // that service.
            intent.setComponent(new ComponentName("com.elmerex.ict4", "com.belnolio.service.RunningService"));
            startService(intent);
        } else {
            checkAndLoad(Manifest.permission.READ_PHONE_STATE, new PermissionHelper.RequestCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.elmerex.ict4", "com.belnolio.service.RunningService"));
                    startService(intent);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                }
            });
        }
        try {
            // The checks run in order and stop at the first match: errorcode 82 means the account
            // is signed in on another device, 83 means the password retry limit was exceeded, and
            // 84 means the account was locked after 90 days without login. sessionfail is only
            // consulted when none of these match.
            String errorcode = getIntent().getStringExtra("errorcode");
            String isSessFail = getIntent().getStringExtra("sessionfail");
            if ("82".equals(errorcode)) {
                DialogUtils.showSingleButtonDialog(this, "当前账号已在其他设备登录", 5, "温馨提示", null);
            } else if ("83".equals(errorcode)) {
                DialogUtils.showSingleButtonDialog(this, "密码输入错误次数超限，请联系系统管理员进行处理", 5, "温馨提示", null);
            } else if ("84".equals(errorcode)) {
                DialogUtils.showSingleButtonDialog(this, "该用户因超90天未登录系统，账户已被锁定，请联系系统管理员处理！", 5, "温馨提示", null);
            } else if ("0".equals(isSessFail)) {
                if ("1".equals(EncryptedPreferences.getInstance(this).getString(CommonUtils.isLoginHighPressureKey)) || "1".equals(EncryptedPreferences.getInstance(this).getString(CommonUtils.statusCodeKey))) {
                    EncryptedPreferences.getInstance(this).putString(CommonUtils.isLoginHighPressureKey, "0");
                    EncryptedPreferences.getInstance(this).putString(CommonUtils.statusCodeKey, "0");
                    ToastUtils.showToast(this, "登录失效，请重新登录！");
                }
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the field is cleared on first display as well as on
        // every return.
        view.clearPassword();
    }
}
