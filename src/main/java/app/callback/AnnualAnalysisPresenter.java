package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AnnualAnalysisPresenter extends BaseHolder<AnnualAnalysisView, PairSubmitter> {
    /**
     * Both loads take the same four Strings, so swapped arguments still compile.
     */
    public abstract void loadAnnual(String annual, String coo, String num, String value);
    public abstract void loadNearAnnual(String annual, String coo, String num, String value);
}
