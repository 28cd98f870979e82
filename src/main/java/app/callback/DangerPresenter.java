/*
 * Abstract presenter over ReplyDetailView and DangerCallback; its loadDoneList mirrors
 * DangerCallback's version without the StringCallback.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DangerPresenter extends BaseHolder<ReplyDetailView, DangerCallback> {
    public abstract void loadDoneList(String userCode, String orderCode, String page, String pageSize);
}
