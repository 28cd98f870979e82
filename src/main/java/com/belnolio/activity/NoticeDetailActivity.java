/*
 * Shows the detail of one notice. showRightButton builds the view, the DetailApiImpl2 model and
 * the PlanPresenter2 presenter, binds them and gives the presenter to the view. onCreate then
 * passes the intent's id and info extras to the view before building the layout.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.DetailApiImpl2;
import app.presenter.PlanPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NoticeDetailView;
import com.belnolio.obj.NoticeInfo;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {
    public NoticeDetailView noticeView;
    DetailApiImpl2 noticeModel;
    PlanPresenter2 noticePresenter;

    @Override
    protected void showRightButton() {
        noticeView = new NoticeDetailView(this);
        noticeModel = new DetailApiImpl2();
        noticePresenter = new PlanPresenter2(this);

        noticePresenter.bind(noticeView, noticeModel);
        noticePresenter.setContext(this);
        noticeView.setCollectPresenter(noticePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If reading either extra throws, the rest of the try block is skipped and the error
            // is only printed, so the layout is still built with whatever was set.
            noticeView.setNoticeId(getIntent().getStringExtra("id"));
            noticeView.setNotice((NoticeInfo) getIntent().getSerializableExtra("info"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(noticeView.createView());

    }

}
