/*
 * Binds UploadView3 to ShortRecordSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UploadPresenter3 extends BaseHolder<UploadView3, ShortRecordSubmitter> {
}
