/*
 * Abstract presenter over NearCheckHistoryView and SignCallback; its loadStationPage mirrors
 * SignCallback's signature without the StringCallback.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SignInPresenter extends BaseHolder<NearCheckHistoryView, SignCallback> {
    public abstract void loadStationPage(String cmd, String usercode, String page, String pagesize, String stationId);
}
