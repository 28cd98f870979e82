/*
 * On-site check detail screen. A StationCheckDetailView is bound through a DetailPresenter4 to a
 * PagedIdListApi model, and in onCreate it receives the "id" extra before its layout is created.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PagedIdListApi;
import app.presenter.DetailPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.StationCheckDetailView;

public class NearCheckDetailActivity extends BaseActivity{


    public StationCheckDetailView view;

    PagedIdListApi model;

    DetailPresenter4 presenter;

    @Override
    protected void showRightButton() {
        view = new StationCheckDetailView(this);

        model = new PagedIdListApi();

        presenter = new DetailPresenter4(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" gives null rather than an exception. If anything here throws, the trace
        // is printed and the view is still inflated.
        try {
            view.setCheckId(getIntent().getStringExtra("id"));
        }catch (Exception e){
            e.printStackTrace();
        }
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("现场检查", -1, null);

    }
}
