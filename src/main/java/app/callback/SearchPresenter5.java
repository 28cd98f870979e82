package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder whose model is the CompositeRequest contract.
 */
public abstract class SearchPresenter5 extends BaseHolder<NearCheckView, CompositeRequest> {
    public abstract void loadCheckItems(String cmd, String userCode, String pageSize, String page, String code);

    /**
     * Saves one sub-item: its id, value and remark, and the result id.
     */
    public abstract void saveCheckItem(String cmd, String userCode, String subItemId, String subItemValue,
                                        String subItemRemark, String resultId);

    /**
     * Submits the full record: station, patrol man, contractor, table, business type and check month.
     */
    public abstract void saveCheckObject(String cmd, String userCode, String stationId, String patrolMan,
                                    String contractorId, String tableId, String tableName, String businessType, String checkMonth);
}
