/*
 * Abstract presenter pairing SearchView2 with SearchCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SearchPresenter2 extends BaseHolder<SearchView2, SearchCallback> {
}
