/*
 * Shows an order detail view (OrderDetailView2) built from the intent extras, bound to a
 * TaskListApiImpl2 model through a ResultQueryPresenter. onCreate gathers the id extra as orderid,
 * plus six extras under their own keys, into a header bundle and calls setPageType with page type
 * 31. That call sits inside the try block.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskListApiImpl2;
import app.presenter.ResultQueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OrderDetailView2;

public class FlyCheckElctricActivity extends BaseActivity {
    private TaskListApiImpl2 flyCheckElctricModel;
    private OrderDetailView2 flyCheckElctricView;
    private ResultQueryPresenter flyCheckElctricPresenter;

    @Override
    protected void showRightButton() {
        flyCheckElctricModel = new TaskListApiImpl2();
        flyCheckElctricPresenter = new ResultQueryPresenter(this);
        flyCheckElctricView = new OrderDetailView2(this, this.getIntent().getExtras());
        // The context is set before binding, and the view gets the presenter last.
        flyCheckElctricPresenter.setContext(this);
        flyCheckElctricPresenter.bind(flyCheckElctricView, flyCheckElctricModel);
        flyCheckElctricView.setPresenter(flyCheckElctricPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(flyCheckElctricView.createView());
        initViews();

        Bundle pageExtras = new Bundle();
        try {
            pageExtras.putString("orderid", getIntent().getStringExtra("id"));
            pageExtras.putString("ordertype", getIntent().getStringExtra("ordertype"));
            pageExtras.putString("resId", getIntent().getStringExtra("resId"));
            pageExtras.putString("restype", getIntent().getStringExtra("restype"));
            pageExtras.putString("resName", getIntent().getStringExtra("resName"));
            pageExtras.putString("taskId", getIntent().getStringExtra("taskId"));
            pageExtras.putString("taskType", getIntent().getStringExtra("taskType"));
            // Because setPageType is inside the try, an exception during any earlier put means no
            // header call is made at all. The other detail screens here set the header after the
            // try instead.
            setPageType("发电工单已办详情", 31, pageExtras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
