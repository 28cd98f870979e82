/*
 * Shows a list view built from the intent extras, bound to a TaskListApiImpl model through a
 * ParamQueryPresenter. onCreate picks the header title from the taskType extra and sets it with no
 * extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskListApiImpl;
import app.presenter.ParamQueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckListView;

public class FlyCheckListActivity extends BaseActivity {
    private TaskListApiImpl flyCheckListModel;
    private FlyCheckListView flyCheckListView;
    private ParamQueryPresenter flyCheckListPresenter;

    @Override
    protected void showRightButton() {
        flyCheckListModel = new TaskListApiImpl();
        flyCheckListView = new FlyCheckListView(this, this.getIntent().getExtras());
        flyCheckListPresenter = new ParamQueryPresenter(this);
        flyCheckListPresenter.bind(flyCheckListView, flyCheckListModel);
        flyCheckListView.setPresenter(flyCheckListPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(flyCheckListView.createView());
        initViews();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // the constructor above reads them too.
        String taskType = getIntent().getExtras().getString("taskType");
        String pageType =  "已办工单";
        // Putting the constant first lets a null taskType pass without throwing, and a null falls
        // through to the default title. For example, 501 fails the first test, matches the second
        // and takes its title, while a code outside the four, such as 503, keeps the default.
        if("002".equals(taskType)){
            pageType =  "故障工单已办工单";
        }else if("501".equals(taskType)){
            pageType =  "隐患工单已办工单";
        }else if("500".equals(taskType)){
            pageType =  "发电工单已办工单";
        }else if("502".equals(taskType)){
            pageType =  "按次工单已办工单";
        }
        setPageType(pageType, -1, null);

    }
}
