/*
 * Abstract BaseHolder subtype typed with CommentView2 and LoginApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DetailPresenter4 extends BaseHolder<CommentView2, LoginApi> {
}
