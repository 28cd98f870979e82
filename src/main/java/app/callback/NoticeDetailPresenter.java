package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NoticeDetailPresenter extends BaseHolder<DangerLoadView, RouteSaveCallback> {
    /**
     * Six Strings, including longitude and latitude; subclasses must implement it.
     */
    public abstract void saveRecordDetail(String position, String number, String location, String longitude, String latitude, String count);
}
