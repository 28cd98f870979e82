/*
 * Abstract BaseHolder over TokenView and ResourceRequest; subclasses implement loadData, which
 * takes page and pagesize before the search key.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SearchPresenter extends BaseHolder<TokenView, ResourceRequest> {

    public abstract void loadData(String cmd, String usercode,
                                  String page, String pagesize,
                                  String key);
}
