package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing AnalysisView2 with TransferApi.
 */
public abstract class PairPresenter extends BaseHolder<AnalysisView2, TransferApi> {

    /**
     * loadFeeAnalysisCompare and loadFeeAnalysis take like parameters; the first takes a region id
     * where the second takes a month.
     */
    public abstract void loadFeeAnalysisCompare(String usercode, String orgId, String regionId, String isclose, String businessType);
    public abstract void loadFeeAnalysis(String usercode, String orgId, String month, String isclose, String businessType);
}
