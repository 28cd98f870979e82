/*
 * Binds InspectView to PatrolApi through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class InspectPresenter extends BaseHolder<InspectView, PatrolApi> {
}
