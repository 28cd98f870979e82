/*
 * Abstract BaseHolder subtype bound to SyncView2 and OrderAuditApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RecordPresenter2 extends BaseHolder<SyncView2, OrderAuditApi> {

}
