/*
 * Displays pictures. showRightButton builds a PictureView from the intent extras and binds it to
 * the SpareApiL model through an ExpertListService presenter, which the view also receives.
 * onCreate shows the view and calls initViews without setting a page type.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiL;
import app.presenter.ExpertListService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PictureView;

public class PictureShowActivity extends BaseActivity {

    public PictureView pictureShowView;
    SpareApiL pictureShowModel;
    ExpertListService pictureShowPresenter;

    @Override
    protected void showRightButton() {
        // The same extras Bundle the activity was started with is handed to the view.
        pictureShowView = new PictureView(this, this.getIntent().getExtras());
        pictureShowModel = new SpareApiL();
        pictureShowPresenter = new ExpertListService(this);

        pictureShowPresenter.bind(pictureShowView, pictureShowModel);
        pictureShowPresenter.setContext(this);
        pictureShowView.setPresenter(pictureShowPresenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(pictureShowView.createView());
        initViews();
    }

}
