/*
 * Abstract BaseHolder subtype typed with SettingsView and BatchRequest, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PatrolPresenter2 extends BaseHolder<SettingsView, BatchRequest> {
}
