/*
 * Abstract presenter over ProfileEditView and CommitCallback; subclasses must implement a
 * low-network order search that takes six Strings.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AideListPresenter extends BaseHolder<ProfileEditView, CommitCallback> {
    public abstract void searchLowNetOrders(String cmd, String userCode, String keyword, String businessType, String page, String pageSize);
}
