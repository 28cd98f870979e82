/*
 * Abstract holder that binds SafetyCheckView and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskListPresenter2 extends BaseHolder<SafetyCheckView, Object> {

}
