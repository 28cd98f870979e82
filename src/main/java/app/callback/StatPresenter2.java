/*
 * Abstract BaseHolder subtype typed with ErrorView2 and RefundApi, which BusinessApiImpl
 * implements.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class StatPresenter2 extends BaseHolder<ErrorView2, RefundApi> {
}
