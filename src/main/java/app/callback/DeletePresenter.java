package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DeletePresenter extends BaseHolder<ProvinceRankingView, SiteSubmitSource> {
    /**
     * Takes keyword, the time range, state and companyId as strings; startTime precedes endTime.
     */
    public abstract void deleteItems(String keyword, String startTime, String endTime, String state, String companyId);
}
