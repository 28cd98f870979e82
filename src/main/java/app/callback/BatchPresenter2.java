/*
 * Binds BatchView to BatchSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BatchPresenter2 extends BaseHolder<BatchView, BatchSubmitter> {
}
