/*
 * Abstract BaseHolder with type arguments ResultView and SubmitCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SubmitPresenter extends BaseHolder<ResultView, SubmitCallback> {
}
