/*
 * Abstract holder that binds WorkLogView and TaskAuditApi as BaseHolder's type arguments.
 */
package app.callback;

import app.api.request.TaskAuditApi;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExpertListPresenter extends BaseHolder<WorkLogView, TaskAuditApi> {
}
