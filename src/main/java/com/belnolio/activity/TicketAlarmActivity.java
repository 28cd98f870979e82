package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedFourteen;
import app.presenter.BaseDataPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AlarmReasonView;

/**
 * Acitvity 故障工单
 */
public class TicketAlarmActivity extends BaseActivity {
    private AlarmReasonView view;
    private ReservedFourteen model;
    private BaseDataPresenter presenter;

    /**
     * view must exist before onCreate reaches setContentView. onEvent runs last, after bind, so
     * the view gets a presenter already bound to view and model.
     */
    @Override
    protected void showRightButton() {
        view = new AlarmReasonView(this, getIntent().getExtras());
        presenter = new BaseDataPresenter(this);
        model = new ReservedFourteen();
        presenter.bind(view, model);
        view.onEvent(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("故障工单", 0, null);
    }
}
