/*
 * Abstract BaseHolder over EmptyView, with Object as its second type argument; it declares nothing
 * else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NoticePresenter extends BaseHolder<EmptyView, Object> {
}
