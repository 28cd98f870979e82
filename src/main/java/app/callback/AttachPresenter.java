/*
 * Abstract presenter typed on ExpertListView and ExportCallback2, declaring no methods of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AttachPresenter extends BaseHolder<ExpertListView, ExportCallback2> {
}
