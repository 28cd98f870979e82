package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * loadList and saveList share one parameter list; only the method name selects load or save.
 */
public abstract class DualPresenter extends BaseHolder<CompareView, ContactApi> {
    public abstract void loadList(String cmd, String userCode, String resType, String params, String userType);

    public abstract void saveList(String cmd, String userCode, String resType, String params, String userType);
}
