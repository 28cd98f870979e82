package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * View is NearCheckItemView; loadCheckTemplates takes six positional Strings, with pageSize last.
 */
public abstract class RouteEditPresenter extends BaseHolder<NearCheckItemView, RecordRemote> {
    public abstract void loadCheckTemplates(String cmd, String userCode, String stationId, String businessType, String page, String pageSize);
}
