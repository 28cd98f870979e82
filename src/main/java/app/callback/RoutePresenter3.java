package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RoutePresenter3 extends BaseHolder<NoticeView3, RouteSubmitter> {
    /**
     * The parameters mirror RouteSubmitter's three-string loadNotice exactly.
     */
    public abstract void loadNotice(String cmd, String usercode, String id);

    /**
     * The parameters mirror RouteSubmitter's six-string loadNotices exactly.
     */
    public abstract void loadNotices(String cmd, String usercode, String collectflag, String title, String page, String pagesize);
}
