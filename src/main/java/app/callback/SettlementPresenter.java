package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettlementPresenter extends BaseHolder<
        SettlementView, ProfileSubmitter> {
    public abstract void loadSettlement(String token, String settlement, String limit, String settlementId);
    /**
     * Adds id between settlement and limit and otherwise matches the four-argument overload.
     */
    public abstract void loadSettlement(String token, String settlement, String id, String limit, String settlementId);
}
