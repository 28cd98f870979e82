package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RoutePresenter3 extends BaseHolder<NoticeView3, RouteSubmitter> {
    /**
     * The parameters mirror RouteSubmitter's three-string submit overload exactly.
     */
    public abstract void loadRoute(String userId, String name, String flag);

    /**
     * The parameters mirror RouteSubmitter's six-string submit overload exactly.
     */
    public abstract void loadRouteDetail(String userId, String name, String flag, String deviceId, String deviceName, String add);
}
