package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskListApiImpl2;
import app.presenter.ResultQueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OrderDetailView2;

/**
 * Detail for a finished generator order, with page type 31 like the danger and fault detail
 * screens.
 */
public class FlyCheckElctricActivity extends BaseActivity {
    private TaskListApiImpl2 flyCheckElctricModel;
    private OrderDetailView2 flyCheckElctricView;
    private ResultQueryPresenter flyCheckElctricPresenter;

    @Override
    protected void showRightButton() {
        flyCheckElctricModel = new TaskListApiImpl2();
        flyCheckElctricPresenter = new ResultQueryPresenter(this);
        flyCheckElctricView = new OrderDetailView2(this, this.getIntent().getExtras());
        flyCheckElctricPresenter.setContext(this);
        flyCheckElctricPresenter.bind(flyCheckElctricView, flyCheckElctricModel);
        flyCheckElctricView.setPresenter(flyCheckElctricPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(flyCheckElctricView.createView());
        initViews();

        // Same seven-key bundle as those screens, with "id" renamed to "orderid".
        Bundle b = new Bundle();
        try {
            b.putString("orderid", getIntent().getStringExtra("id"));
            b.putString("ordertype", getIntent().getStringExtra("ordertype"));
            b.putString("resId", getIntent().getStringExtra("resId"));
            b.putString("restype", getIntent().getStringExtra("restype"));
            b.putString("resName", getIntent().getStringExtra("resName"));
            b.putString("taskId", getIntent().getStringExtra("taskId"));
            b.putString("taskType", getIntent().getStringExtra("taskType"));
            // setPageType sits inside the try, so if any copy throws, the page type is never set.
            // The other two detail screens set it regardless.
            setPageType("发电工单已办详情", 31, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
