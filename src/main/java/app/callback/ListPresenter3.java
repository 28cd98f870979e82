/*
 * Abstract BaseHolder subtype bound to ZipView and RequestSender, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ListPresenter3 extends BaseHolder<ZipView, RequestSender> {

}
