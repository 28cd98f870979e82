/*
 * Abstract BaseHolder subtype typed with RequestView and ResultCallback3, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UnitPresenter extends BaseHolder<RequestView, ResultCallback3> {

}
