/*
 * Abstract BaseHolder subtype bound to EmptyView7, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AlarmPresenter extends BaseHolder<EmptyView7, Object> {

}
