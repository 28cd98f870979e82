package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AideSubmitPresenter extends BaseHolder<AideListView, AssessmentSaveRemote> {

    /**
     * Subclasses must implement this; the argument order is cmd, userCode, then key.
     */
    public abstract void fetchMenu(String cmd, String userCode, String key);
}
