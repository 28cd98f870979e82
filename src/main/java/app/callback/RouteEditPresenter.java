package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * View is NearCheckItemView; loadCheckTemplates takes six positional Strings, with macAddress last.
 */
public abstract class RouteEditPresenter extends BaseHolder<NearCheckItemView, RecordRemote> {
    public abstract void loadCheckTemplates(String mxLsh, String lineName, String lineCode, String userName, String netCode, String macAddress);
}
