package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettlementPresenter extends BaseHolder<
        SettlementView, ProfileSubmitter> {
    public abstract void loadSettlement(String userCode, String id, String businessType, String orgId);
    /**
     * Loads a month's progress: user code, month, balance season, region id and business type.
     */
    public abstract void loadSettlement(String usercode, String month, String balanceSeason, String regionId, String businessType);
}
