/*
 * Shows a ResourceInfoView built from the intent extras, bound to an EmptyModelD model by a
 * ContextHolderPresenter, then sets a header with no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyModelD;
import app.presenter.ContextHolderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceInfoView;

public class FlyCheckResDetailActivity extends BaseActivity {
    private EmptyModelD flyCheckResDetailModel;
    private ResourceInfoView flyCheckResDetailView;
    private ContextHolderPresenter flyCheckResDetailPresenter;

    @Override
    protected void showRightButton() {
        flyCheckResDetailModel = new EmptyModelD();
        flyCheckResDetailPresenter = new ContextHolderPresenter(this);
        flyCheckResDetailView = new ResourceInfoView(this, this.getIntent().getExtras());
        flyCheckResDetailPresenter.setContext(this);
        // The view is never given the presenter here, so the bind call is the only link between
        // them.
        flyCheckResDetailPresenter.bind(flyCheckResDetailView, flyCheckResDetailModel);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckResDetailView.createView());
        initViews();
        setPageType("资源点详情", -1, null);
    }
}
