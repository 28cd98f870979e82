/*
 * Abstract BaseHolder subtype bound to CheckCallback2 and EventReportContract, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AccountPresenter extends BaseHolder<CheckCallback2, EventReportContract> {

}
