/*
 * Abstract presenter typed on LoadResultView and PhotoCallback2, with no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BannerPresenter extends BaseHolder<LoadResultView, PhotoCallback2> {
}
