/*
 * Check history screen wiring a NearCheckHistoryView, a StationPagedApi model and a
 * NearCheckHistoryPresenter. onCreate passes the "itemname" and "pointid" extras into the view as
 * its type and station id before inflating it.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.StationPagedApi;
import app.presenter.NearCheckHistoryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NearCheckHistoryView;

public class NearCheckHistoryActivity extends BaseActivity {

    public NearCheckHistoryView view;

    StationPagedApi model;

    NearCheckHistoryPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new NearCheckHistoryView(this);

        model = new StationPagedApi();

        presenter = new NearCheckHistoryPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both setters run before createView. An exception from the first skips the second and is
        // only printed, and missing extras arrive as null.
        try {
            view.setType(getIntent().getStringExtra("itemname"));
            view.setStationId(getIntent().getStringExtra("pointid"));
        }catch (Exception e){
            e.printStackTrace();
        }
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("历史检查", -1, null);

    }
}
