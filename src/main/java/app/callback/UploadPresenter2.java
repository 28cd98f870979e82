/*
 * Abstract holder that binds ReportView3 and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UploadPresenter2 extends BaseHolder<ReportView3, Object> {
}
