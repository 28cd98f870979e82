/*
 * Abstract presenter typed on NoticeView, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NoticePresenter2 extends BaseHolder<NoticeView, Object> {
}
