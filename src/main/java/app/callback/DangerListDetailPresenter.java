package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs DangerListDetailContractView with RouteRemoteV2; a takes five positional Strings.
 */
public abstract class DangerListDetailPresenter extends BaseHolder<DangerListDetailContractView, RouteRemoteV2> {

    public abstract void a(String gzLsh, String querenyhlsh, String queryzt, String gzwgrq, String fkqk);

}
