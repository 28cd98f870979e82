/*
 * Abstract BaseHolder subtype typed with ReportView and MultiRequest, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AuditPresenter extends BaseHolder<ReportView, MultiRequest> {
}
