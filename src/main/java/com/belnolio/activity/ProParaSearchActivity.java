/*
 * Searches work-parameter orders. showRightButton binds a ProParaListView to the
 * UserPagedSearchRequest model through a DataLoadPresenter4 with this activity as context.
 * onCreate only builds the layout, without initViews or a page type. Results of activities started
 * from here are handed to the list view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.UserPagedSearchRequest;
import app.presenter.DataLoadPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProParaListView;

/**
 * 工参工单检索
 */

public class ProParaSearchActivity extends BaseActivity {

    public ProParaListView proParaSearchView;
    UserPagedSearchRequest proParaSearchModel;
    DataLoadPresenter4 proParaSearchPresenter;

    @Override
    protected void showRightButton() {

        proParaSearchView = new ProParaListView(this);
        proParaSearchModel = new UserPagedSearchRequest();
        proParaSearchPresenter = new DataLoadPresenter4(this);

        proParaSearchPresenter.bind(proParaSearchView,proParaSearchModel);
        proParaSearchPresenter.setContext(this);
        proParaSearchView.setPresenter(proParaSearchPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, result code and data Intent is passed on unchanged; the view's
        // reloadData is what decides on them.
        proParaSearchView.reloadData(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // proParaSearchView is only assigned in showRightButton, so this relies on that method
        // having run during super.onCreate.
        setContentView(proParaSearchView.createView());
    }

}
