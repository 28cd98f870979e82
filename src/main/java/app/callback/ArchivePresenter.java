package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ArchivePresenter extends BaseHolder<NearCheckView2, ArchiveRemote> {
    /**
     * Takes nine positional strings; callers must keep the order from cmd through checkmonth.
     */
    public abstract void queryCheckList(String cmd, String usercode, String lon, String lat, String type, String key, String page, String pagesize, String checkmonth);
}
