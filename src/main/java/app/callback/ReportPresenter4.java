/*
 * Binds ReportView4 to OilRecordApi through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter4 extends BaseHolder<ReportView4, OilRecordApi> {
}
