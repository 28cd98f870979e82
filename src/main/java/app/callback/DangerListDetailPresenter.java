package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs ResultView2 with RouteRemoteV2; loadData takes five positional Strings.
 */
public abstract class DangerListDetailPresenter extends BaseHolder<ResultView2, RouteRemoteV2> {

    public abstract void loadData(String cmd, String userCode, String keyword, String page, String pagesize);

}
