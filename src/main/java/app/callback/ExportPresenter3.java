/*
 * Binds ExportView2 to RecordSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExportPresenter3 extends BaseHolder<ExportView2, RecordSubmitter> {
}
