/*
 * Abstract BaseHolder subtype typed with DangerView and ChatApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MenuPresenter3 extends BaseHolder<DangerView, ChatApi> {
}
