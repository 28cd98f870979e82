package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BaseFilterPresenter extends BaseHolder<CheckView3, DealResultRemote> {
    public abstract void submitCheck(String inspectId, String secCode, String userNo, String operateAddUserId, String address, String latitude, String longitude, String checkAddType, String areaId, String proposalId);
}
