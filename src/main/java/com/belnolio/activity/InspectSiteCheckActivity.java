/*
 * Runs the inspection of one site passed as an InspectSiteBean.ValueBean. showRightButton wires an
 * InspectSiteCheckView2 to a TaskQueryService and a PatrolApi model. onCreate shows the view, uses
 * the site's resource name as the title and loads its template items. A ScreenStateMonitor,
 * started in onCreate and stopped in onDestroy, asks DeviceUtils to wake the screen one second
 * after each screen-off event. The back arrow and the back key both hand an exit question to the
 * view's showConfirmDialog instead of finishing.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import app.api.request.PatrolApi;
import app.presenter.TaskQueryService;

import com.belnolio.common.ScreenStateMonitor;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.mvp.view.InspectSiteCheckView2;
import com.belnolio.obj.InspectSiteBean;

/**
 * 巡检页面
 */
public class InspectSiteCheckActivity extends com.belnolio.mvp.base.BaseActivity implements View.OnClickListener {
    private TaskQueryService controller;
    private PatrolApi model;
    private InspectSiteCheckView2 view;

    private InspectSiteBean.ValueBean siteBean;

    public static int pollDelayFirst = 27;
    public static int pollDelaySecond = 59;
    private ScreenStateMonitor screenMonitor;

    /**
     * 延时亮屏
     */
    private void wakeScreenAfterDelay() {
        // new Handler() uses the calling thread's looper, so the wake-up runs on that thread once,
        // 1000 ms after the screen-off event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.wakeUpScreen(InspectSiteCheckActivity.this);
            }
        }, 1000L);// 延时1秒
    }

    private void onCheckFinished() {
    }

    @Override
    protected void showRightButton() {
        model = new PatrolApi();
        controller = new TaskQueryService();
        Intent intent = getIntent();
        if (intent != null) {
            // siteBean stays null without the extra, and the getResname call in onCreate then
            // throws.
            siteBean = (InspectSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
        }
        view = new InspectSiteCheckView2(this, siteBean);

        controller.bind(view, model);
        view.setPresenter(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                if (this.view != null) {
                    this.view.showConfirmDialog("是否确定退出巡检页面？", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, which must have run by the time super.onCreate
        // returns.
        setContentView(view.createView());

        initViews();
        // The site's resource name becomes the page title, so siteBean must be non-null here.
        setPageType(siteBean.getResname(), 1,null);
        rightButton.setVisibility(View.GONE);

        view.loadTemplateItems();

        screenMonitor = new ScreenStateMonitor(this.activity);
        // Each screen-off event schedules a delayed wake-up; each screen-on event calls
        // onCheckFinished.
        screenMonitor.start(new ScreenStateMonitor.ScreenListener() {
            @Override
            public void onScreenOn() {
                onCheckFinished();
            }

            @Override
            public void onScreenOff() {
                wakeScreenAfterDelay();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.showConfirmDialog("是否确定退出巡检页面？", 1);
            // Returning false without calling super skips the default back handling, which would
            // finish the activity, so the view's dialog decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before it created the monitor.
        if (screenMonitor != null) {
            screenMonitor.stop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
