/*
 * Abstract BaseHolder subtype bound to CheckView2 and DangerRemote, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskPresenter3 extends BaseHolder<CheckView2, DangerRemote> {

}
