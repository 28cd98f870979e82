/*
 * Abstract presenter over AnnualAnalysisView and PairSubmitter, declaring two loads that
 * subclasses must implement.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AnnualAnalysisPresenter extends BaseHolder<AnnualAnalysisView, PairSubmitter> {
    public abstract void loadAnnual(String usercode, String month, String isclose, String businesstype);
    /**
     * Same shape as loadAnnual, but regionId takes the place of month.
     */
    public abstract void loadNearAnnual(String usercode, String regionId, String isclose, String businesstype);
}
