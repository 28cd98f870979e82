/*
 * Abstract BaseHolder subtype bound to SearchView3 and FlyCheckSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ShareCardPresenter extends BaseHolder<SearchView3, FlyCheckSource> {

}
