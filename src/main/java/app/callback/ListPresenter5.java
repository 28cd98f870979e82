/*
 * Abstract BaseHolder subtype typed with ListView3 and ReceiptApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ListPresenter5 extends BaseHolder<ListView3, ReceiptApi> {

}
