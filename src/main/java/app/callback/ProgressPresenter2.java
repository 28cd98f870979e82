/*
 * Binds ProgressView to DimensionListApi through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ProgressPresenter2 extends BaseHolder<ProgressView, DimensionListApi> {
}
