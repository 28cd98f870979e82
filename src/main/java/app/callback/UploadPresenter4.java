package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UploadPresenter4 extends BaseHolder<UploadView4,
        FormUploadApi> {
    /**
     * Takes the same five Strings as FormUploadApi.searchFeeBalance, minus the callback.
     */
    public abstract void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize);
}
