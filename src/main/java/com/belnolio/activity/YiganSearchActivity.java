/*
 * Hosts YiganSearchView, set up from two strings in the launching intent's extras, with
 * BusinessSearchApi as model and DataLoadService as presenter. showRightButton creates and links
 * them. onCreate reads the two values, passes them to the view, then sets its layout. Results of
 * started activities go to the view's reloadAfterResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.BusinessSearchApi;
import app.presenter.DataLoadService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.YiganSearchView;

public class YiganSearchActivity extends BaseActivity {
    public YiganSearchView view;
    BusinessSearchApi model;
    DataLoadService presenter;

    @Override
    protected void showRightButton() {
        view = new YiganSearchView(this);
        model = new BusinessSearchApi();
        presenter = new DataLoadService(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.reloadAfterResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, because getExtras() returns null without them and this
        // line then throws. These key names match the bundle YiganTicketActivity passes to
        // setPageType.
        String ticketType=this.getIntent().getExtras().getString("TicketType");
        String anciType=this.getIntent().getExtras().getString("AnciType");
        view.setOrderParams(ticketType,anciType);
        setContentView(view.createView());
    }
}
