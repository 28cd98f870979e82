/*
 * Abstract presenter pairing DangerEditView with CheckSaveCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckDetailListPresenter extends BaseHolder<DangerEditView, CheckSaveCallback> {
}
