package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettingsPresenter extends BaseHolder<DangerSiteView, RecordUploadSource> {

    /**
     * Takes token last, after type, route, town, team and seqId.
     */
    public abstract void applySettings(String type, String route, String town, String team, String seqId, String token);
}
