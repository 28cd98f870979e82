/*
 * Abstract BaseHolder with type arguments ChatView and TaskCallback; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class QueryPresenter extends BaseHolder<ChatView, TaskCallback> {
}
