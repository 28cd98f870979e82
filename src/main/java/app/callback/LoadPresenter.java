package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoadPresenter extends BaseHolder<AccountView, KeywordRequest> {

    /**
     * Five positional strings, whose order is the only contract.
     */
    public abstract void loadData(String para1, String para2, String para3, String para4, String para5);
}
