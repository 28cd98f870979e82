/*
 * Hosts the main tabbed screen. showRightButton builds a TabEvent presenter and a MainTabView and
 * binds them with an ApiHolderB; onCreate inflates that view, so showRightButton must have run by
 * then. onCreate also publishes the pager through a static field, starts the heartbeat service and
 * asks for fine location permission. Lifecycle events, new intents and activity results are
 * forwarded to the view, and onDestroy stops the service.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.api.request.ApiHolderB;
import app.presenter.TabEvent;

import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MainTabView;
import com.belnolio.widget.MViewPaper;

import java.util.List;

/**
 * 主框架布局
 */
public class MainTabActivity extends BaseActivity {
    /**
     * Static so other classes can reach the main pager; it is reassigned to this activity's pager
     * on each onCreate.
     */
    public static MViewPaper viewPager;

    private TabEvent presenter;
    private MainTabView view;

    private Intent heartbeatIntent;

    @Override
    protected void showRightButton() {
        presenter = new TabEvent();
        view = new MainTabView(this, getIntent().getExtras());
        presenter.bind(view, new ApiHolderB());
        presenter.setContext(this);
        // The view gets the same presenter that was bound to it, so both sides hold each other.
        view.onTabEvent(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view.createView());
        // Sets the shared CommonUtils flag to true every time this screen is created.
        CommonUtils.isTestMode = true;
        viewPager = (MViewPaper) ViewFinder.findView(this, R.id.mainviewpager);
        presenter.init();
        presenter.start();

        // 启动心跳 Service
        heartbeatIntent = new Intent();
        // The service is addressed explicitly by package and class name; the intent is kept in a
        // field so onDestroy can stop the same service.
        ComponentName componentName = new ComponentName("com.elmerex.ict4", "com.belnolio.service.HeartbeatService");
        heartbeatIntent.setComponent(componentName);
        startService(heartbeatIntent);

        // 定位权限
        checkAndLoad("android.permission.ACCESS_FINE_LOCATION", new PermissionHelper.RequestCallback() {

            // Both permission outcomes are left empty, so the result changes nothing on this
            // screen.
            @Override
            public void onGranted() {
                // 权限申请成功
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // 权限申请失败

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.onDestroy();
        // 停止Service
        stopService(heartbeatIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        view.replaceIntent(intent);
    }

    @Override
    protected void onPause() {
        // The application-wide launch counter is set to 1 on every pause, before the view is
        // hidden.
        YddwApplication.launchCount = 1;
        super.onPause();
        view.onHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the view picks its tab from the current intent, which onNewIntent may
        // have replaced.
        view.selectTabFromIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.onShow();
    }
}
