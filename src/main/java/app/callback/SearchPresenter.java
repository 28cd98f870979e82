package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Five positional strings, whose order is the only contract.
 */
public abstract class SearchPresenter extends BaseHolder<TokenView, ResourceRequest> {

    public abstract void loadData(String str1, String str2,
                                  String str3, String str4,
                                  String str5);
}
