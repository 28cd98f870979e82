package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * View type is NearCheckEditView; searchResourceChanges takes five Strings, with page before pagesize.
 */
public abstract class DangerDetailPresenter extends BaseHolder<NearCheckEditView, MediaShareCallback> {
    public abstract void searchResourceChanges(String cmd, String usercode, String keyword, String page, String pagesize);
}
