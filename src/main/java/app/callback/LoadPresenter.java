/*
 * Abstract BaseHolder over AccountView and KeywordRequest; subclasses implement loadData, which
 * takes a keyword before the page strings.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoadPresenter extends BaseHolder<AccountView, KeywordRequest> {

    public abstract void loadData(String cmd, String userCode, String keyword, String page, String pageSize);
}
