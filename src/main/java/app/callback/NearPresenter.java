/*
 * Abstract BaseHolder subtype bound to ReplyView2 and ClearApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NearPresenter extends BaseHolder<ReplyView2, ClearApi> {

}
