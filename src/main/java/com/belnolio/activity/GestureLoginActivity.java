/*
 * Hosts a GestureLoginView built from the intent extras, bound to a PlaceholderApi4 model through
 * a DataCacheService, which the view receives through onEvent. onCreate only sets the content,
 * with no initViews or setPageType call.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PlaceholderApi4;
import app.presenter.DataCacheService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.GestureLoginView;

public class GestureLoginActivity extends BaseActivity {
    private PlaceholderApi4 gestureLoginModel;
    private GestureLoginView gestureLoginView;
    private DataCacheService gestureLoginPresenter;

    @Override
    protected void showRightButton() {
        gestureLoginModel = new PlaceholderApi4();
        gestureLoginView = new GestureLoginView(this, this.getIntent().getExtras());
        // A DataCacheService fills the presenter role here and is bound and handed to the view the
        // same way.
        gestureLoginPresenter = new DataCacheService(this);
        gestureLoginPresenter.bind(gestureLoginView, gestureLoginModel);
        gestureLoginView.onEvent(gestureLoginPresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(gestureLoginView.createView());
    }
}
