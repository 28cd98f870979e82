/*
 * Site callbacks: the detail, the save result and the approver list arrive as strings, save errors
 * carry a string code, and other failures come as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface SiteView extends MessageView {
    void onSiteSaveError(String code);
    void onApproversLoadFailed();
    void showSiteError(Throwable throwable);
    void showSiteDetail(String response);
    void showSiteSaved(String response);
    void showApprovers(String response);
    void showEmpty();
}
