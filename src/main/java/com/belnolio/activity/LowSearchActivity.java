package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import core.app.mvp.model.LowSearchModel;
import core.app.mvp.presenter.LowSearchPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowSearchView;

public class LowSearchActivity extends BaseActivity {

    public LowSearchView view;
    LowSearchModel model;
    LowSearchPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new LowSearchView(this);
        model = new LowSearchModel();
        presenter = new LowSearchPresenter(this);
        presenter.attach(view, model);
        presenter.setActivity(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null, or this throws. TicketType and AnciType, for example
        // "Anci" and "C51" as LowTicketActivity supplies them, must reach the view before
        // createView.
        String tickttype = getIntent().getExtras().getString("TicketType");
        String AnciType = getIntent().getExtras().getString("AnciType");
        view.setQueryParams(tickttype, AnciType);
        // No initViews or setPageType follow, so the title set-up used by the other screens is not
        // run here.
        setContentView(view.createView());
    }
}
