/*
 * Hosts a FlyCheckResourceView built from the intent extras, bound to a ResourceSearchApiImpl
 * model through an UploadPresenter. onCreate builds the view, calls initViews and sets a header
 * with no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import app.api.request.ResourceSearchApiImpl;
import app.presenter.UploadPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckResourceView;

public class FlyCheckResourceActivity extends BaseActivity {
    private ResourceSearchApiImpl flyCheckResourceModel;
    public static Handler resultHandler;
    private FlyCheckResourceView flyCheckResourceView;
    private UploadPresenter flyCheckResourcePresenter;

    @Override
    protected void showRightButton() {
        flyCheckResourceModel = new ResourceSearchApiImpl();
        flyCheckResourceView = new FlyCheckResourceView(this, this.getIntent().getExtras());
        flyCheckResourcePresenter = new UploadPresenter(this);
        // No setContext call is made, so the presenter receives the activity only through its
        // constructor.
        flyCheckResourcePresenter.bind(flyCheckResourceView, flyCheckResourceModel);
        flyCheckResourceView.setPresenter(flyCheckResourcePresenter);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckResourceView.createView());
        initViews();
        setPageType("资源点查询", -1, null);
    }
}
