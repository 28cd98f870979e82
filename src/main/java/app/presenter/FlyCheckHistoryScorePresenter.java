package app.presenter;

import android.content.Context;

import app.callback.UploadPresenter;

/**
 * Presenter of the inspection-history screen; binds TrackView with FileUploadCallback.
 */
public class FlyCheckHistoryScorePresenter extends UploadPresenter {

    public FlyCheckHistoryScorePresenter(Context context) {
        this.context = context;
    }
}
