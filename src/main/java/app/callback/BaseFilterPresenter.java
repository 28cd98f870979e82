package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BaseFilterPresenter extends BaseHolder<CheckView3, DealResultRemote> {
    public abstract void submitDeal(String usercode, String id, String pid, String taskid, String dealresult, String dealman, String dealdate, String remark, String dealstep, String processname);
}
