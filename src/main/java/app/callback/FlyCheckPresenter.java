/*
 * Abstract BaseHolder subtype bound to ShareLinkView and TransferNoteSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FlyCheckPresenter extends BaseHolder<ShareLinkView, TransferNoteSource> {

}
