/*
 * Abstract BaseHolder subtype typed with ErrorSummaryView and ArchiveApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AlertPresenter extends BaseHolder<ErrorSummaryView, ArchiveApi> {
}
