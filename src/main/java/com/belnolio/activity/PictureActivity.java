/*
 * Shows pictures and audio. showRightButton binds a PictureAudioView to the SpareApiK model
 * through a ProfilePresenter. onCreate gives the view the intent's data and voices extras, then
 * builds the layout. There is no initViews or page-type call here.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiK;
import app.presenter.ProfilePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PictureAudioView;
import com.belnolio.obj.MediaObj;

/**
 * 图片和语音
 */
public class PictureActivity extends BaseActivity {

    public PictureAudioView pictureView;
    SpareApiK pictureModel;
    ProfilePresenter picturePresenter;

    @Override
    protected void showRightButton() {
        pictureView = new PictureAudioView(this);
        pictureModel = new SpareApiK();
        picturePresenter = new ProfilePresenter(this);

        picturePresenter.bind(pictureView,pictureModel);
        picturePresenter.setContext(this);
        pictureView.setPresenter(picturePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are handed to the view before createView is called; either may be null if
        // the launcher did not set it.
        pictureView.setMediaObj((MediaObj) getIntent().getSerializableExtra("data"));
        pictureView.setMediaList(getIntent().getStringArrayListExtra("voices"));
        setContentView(pictureView.createView());
    }

}
