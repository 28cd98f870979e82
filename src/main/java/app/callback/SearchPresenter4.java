package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with SearchView5 and SearchApi.
 */
public abstract class SearchPresenter4 extends BaseHolder<SearchView5, SearchApi> {

}
