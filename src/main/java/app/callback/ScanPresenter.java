/*
 * Abstract presenter pairing ReplyView with ScanCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScanPresenter extends BaseHolder<ReplyView, ScanCallback> {
}
