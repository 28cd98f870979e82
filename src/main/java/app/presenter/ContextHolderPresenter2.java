/*
 * Binds a FeedbackPresenter to the Android Context given at construction and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.FeedbackPresenter;

public class ContextHolderPresenter2 extends FeedbackPresenter  {

    public ContextHolderPresenter2(Context context) {
        this.context = context;
    }
}
