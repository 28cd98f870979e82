/*
 * Abstract BaseHolder subtype typed with ScoreView2 and InvoiceApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScorePresenter3 extends BaseHolder<ScoreView2, InvoiceApi> {
}
