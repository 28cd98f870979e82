package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing AnalysisView2 with TransferApi.
 */
public abstract class PairPresenter extends BaseHolder<AnalysisView2, TransferApi> {

    /**
     * fetchItems and fetchDetails take identical parameters; only the method chosen tells them
     * apart.
     */
    public abstract void fetchItems(String cmd, String userCode, String enddate, String prevEnddate, String filters);
    public abstract void fetchDetails(String cmd, String userCode, String enddate, String prevEnddate, String filters);
}
