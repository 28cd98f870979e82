/*
 * Abstract presenter pairing ImageUploadView with ReplyCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReplyListPresenter extends BaseHolder<ImageUploadView, ReplyCallback> {
}
