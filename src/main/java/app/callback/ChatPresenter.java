/*
 * Abstract presenter pairing ChatListView with UploadCallback; it adds no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ChatPresenter extends BaseHolder<ChatListView, UploadCallback> {
}
