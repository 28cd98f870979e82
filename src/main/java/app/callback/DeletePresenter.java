package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DeletePresenter extends BaseHolder<ProvinceRankingView, SiteSubmitSource> {
    /**
     * Takes usercode, businesstype, orgid, dimension and month as strings.
     */
    public abstract void loadAssessRangeList(String usercode, String businesstype, String orgid, String dimension, String month);
}
