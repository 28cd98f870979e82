package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * View type is NearCheckEditView; requestList takes five Strings, with longitude before latitude.
 */
public abstract class DangerDetailPresenter extends BaseHolder<NearCheckEditView, MediaShareCallback> {
    public abstract void requestList(String yhbh, String kscjsj, String jssj, String longitude,String latitude);
}
