/*
 * Abstract presenter pairing SubmitView with ConfirmCallback, adding no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MainPresenter extends BaseHolder<SubmitView, ConfirmCallback> {
}
