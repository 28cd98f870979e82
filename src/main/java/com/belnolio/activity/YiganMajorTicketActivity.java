/*
 * Shows AnciBatchListView2, built from the intent's extras, with EmptyApiFour as model and
 * NoticePresenter as presenter, and picks the page title from the "type" extra. showRightButton
 * binds view and model and sets this activity as the presenter's context.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiFour;
import app.presenter.NoticePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciBatchListView2;

public class YiganMajorTicketActivity extends BaseActivity {
    public AnciBatchListView2 view;
    EmptyApiFour model;
    NoticePresenter presenter;

    @Override
    protected void showRightButton() {
        view = new AnciBatchListView2(this, this.getIntent().getExtras());
        model = new EmptyApiFour();
        presenter = new NoticePresenter();
        presenter.bind(view, model);
        presenter.setContext(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        try {
            // The "type" extra is compared with "jz", "cs", "jiak", "jk" and "zhfg" in turn, and
            // each gives its own title; any other value falls through to the last title. For
            // example, "cs" fails the first test and picks the second title. If the extra is
            // absent, getStringExtra returns null, the first equals throws NullPointerException,
            // the catch prints it, and no title is set at all.
            setPageType(this.getIntent().getStringExtra("type").equals("jz") ? "基站专业工单" :
                            this.getIntent().getStringExtra("type").equals("cs") ? "传输专业工单" :
                                    this.getIntent().getStringExtra("type").equals("jiak") ? "家客专业工单" :
                                            this.getIntent().getStringExtra("type").equals("jk") ? "集客专业工单" :
                                                    this.getIntent().getStringExtra("type").equals("zhfg") ? "综合覆盖专业工单" :
                                                            "一干按次工单", -1,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
