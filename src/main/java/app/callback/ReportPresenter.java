/*
 * Abstract BaseHolder with type arguments PasswordView and DownloadCallback; it declares nothing
 * else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter extends BaseHolder<PasswordView, DownloadCallback> {
}
