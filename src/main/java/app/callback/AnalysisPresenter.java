/*
 * Binds AnalysisView to DeviceQueueSource through BaseHolder, and requires subclasses to supply
 * loadAnalysis, which takes four string arguments and returns nothing.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AnalysisPresenter extends BaseHolder<AnalysisView, DeviceQueueSource> {
    public abstract void loadAnalysis(String userCode, String type, String typeDate, String dataType);
}
