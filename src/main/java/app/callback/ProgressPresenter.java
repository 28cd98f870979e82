/*
 * Abstract BaseHolder subtype bound to NoticeView2, with Object as its second type argument.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ProgressPresenter extends BaseHolder<NoticeView2, Object> {

}
