package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder whose model is the CompositeRequest contract.
 */
public abstract class SearchPresenter5 extends BaseHolder<NearCheckView, CompositeRequest> {
    public abstract void searchBasic(String cmd, String userCode, String boxno, String prestartdate, String enddate);

    /**
     * Same as searchBasic, with checkresult inserted before the dates.
     */
    public abstract void searchWithType(String cmd, String userCode, String boxno, String checkresult,
                                        String prestartdate, String enddate);

    /**
     * Extends searchWithType with two more IDs; only this variant takes a page.
     */
    public abstract void searchFull(String cmd, String userCode, String boxno, String checkresult,
                                    String patrolcateid, String patrolresid, String prestartdate, String enddate, String page);
}
