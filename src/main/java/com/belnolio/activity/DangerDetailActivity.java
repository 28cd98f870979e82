/*
 * Shows a hazard detail page. showRightButton binds a DangerDetailView and a ReservedNine model
 * through a SimplePresenter5 and registers that presenter with the view via onDangerDetailEvent.
 * onCreate hands the view the serialized detail, a remark and a task id. It sets the result of
 * onCreateView as content, with no initViews or setPageType call.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedNine;
import app.presenter.SimplePresenter5;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerDetailView;
import com.belnolio.obj.DangerDetail;

public class DangerDetailActivity extends BaseActivity {

    public DangerDetailView view;
    ReservedNine model;
    SimplePresenter5 presenter;

    @Override
    protected void showRightButton() {

        view = new DangerDetailView(this);
        model = new ReservedNine();

        presenter = new SimplePresenter5(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.onDangerDetailEvent(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If this cast or another step throws, the exception is printed and the view is still
            // inflated with whatever was set before the failure.
            view.setDetail((DangerDetail) getIntent().getSerializableExtra("detail"));
            view.setRemark(getIntent().getStringExtra("remarkDesc"));
            view.setOrderId(getIntent().getStringExtra("taskId"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setContentView(view.onCreateView());
    }
}
