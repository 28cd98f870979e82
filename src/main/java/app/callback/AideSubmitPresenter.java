package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AideSubmitPresenter extends BaseHolder<AideListView, AssessmentSaveRemote> {

    /**
     * Subclasses must implement this; the argument order is displayIds, recordId, then examId.
     */
    public abstract void submitForm(String displayIds, String recordId, String examId);
}
