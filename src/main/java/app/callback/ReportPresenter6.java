/*
 * Abstract BaseHolder subtype typed with ReportView6 and ConfirmApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter6 extends BaseHolder<ReportView6, ConfirmApi> {
}
