/*
 * Hosts a DangerSiteSearchView bound to a KeyListApi model through a DangerSitePresenter. onCreate
 * fills the view from three intent extras before building its layout. Every activity result is
 * forwarded to the view with both codes and the data.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.KeyListApi;
import app.presenter.DangerSitePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerSiteSearchView;

public class FindDangerSiteActivity extends BaseActivity {


    KeyListApi findDangerSiteModel;
    public DangerSiteSearchView findDangerSiteView;
    DangerSitePresenter findDangerSitePresenter;

    @Override
    protected void showRightButton() {
        findDangerSiteView = new DangerSiteSearchView(this);
        findDangerSiteModel = new KeyListApi();
        findDangerSitePresenter = new DangerSitePresenter(this);
        findDangerSitePresenter.bind(findDangerSiteView, findDangerSiteModel);
        findDangerSitePresenter.setContext(this);
        findDangerSiteView.setPresenter(findDangerSitePresenter);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent result) {
        super.onActivityResult(reqCode, resCode, result);
        findDangerSiteView.onActivityResultData(reqCode, resCode, result);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keys do not match the setter names: businessType goes to setSectionId, lat to
        // setSearchHint and lon to setTitleText. They run before onCreateView so the view has them
        // at build time, and any exception is logged while the view is still built.
        try {
            findDangerSiteView.setSectionId(getIntent().getStringExtra("businessType"));
            findDangerSiteView.setSearchHint(getIntent().getStringExtra("lat"));
            findDangerSiteView.setTitleText(getIntent().getStringExtra("lon"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This view is built with onCreateView rather than createView, and no initViews or
        // setPageType call follows.
        setContentView(findDangerSiteView.onCreateView());
    }
}
