/*
 * Binds DownloadView3 to BulkSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BulkPresenter extends BaseHolder<DownloadView3, BulkSubmitter> {
}
