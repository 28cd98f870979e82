package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettingsPresenter extends BaseHolder<DangerSiteView, RecordUploadSource> {

    /**
     * Takes pageSize last, after cmd, usercode, key, businessType and page.
     */
    public abstract void searchAccidents(String cmd, String usercode, String key, String businessType, String page, String pageSize);
}
