/*
 * Abstract BaseHolder with type arguments CheckView and ExportRequest; it declares nothing else.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class StatPresenter extends BaseHolder<CheckView, ExportRequest> {
}
