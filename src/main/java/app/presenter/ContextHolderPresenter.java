/*
 * Stores the given Context in the inherited context field and otherwise adds nothing to
 * AssessmentPresenter.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentPresenter;

public class ContextHolderPresenter extends AssessmentPresenter {
    public ContextHolderPresenter(Context context) {
        this.context = context;
    }
}
