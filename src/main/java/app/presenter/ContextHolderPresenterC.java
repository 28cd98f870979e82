/*
 * Stores the given Context in the inherited context field and otherwise adds nothing to
 * AssessmentDetailsPresenter.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentDetailsPresenter;

public class ContextHolderPresenterC extends AssessmentDetailsPresenter {
    public ContextHolderPresenterC(Context context) {
        this.context = context;
    }
}
