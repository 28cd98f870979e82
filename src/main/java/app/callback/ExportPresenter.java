package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExportPresenter extends BaseHolder<AssessmentDetailsView, ShareCallback> {
    /**
     * Five Strings and a trailing boolean; subclasses must implement it.
     */
    public abstract void renderExport(String number, String agent, String source, String longitude, String latitude, boolean corrode);
}
