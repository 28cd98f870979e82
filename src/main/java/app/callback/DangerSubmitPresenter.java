package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs DownloadView with PatrolRemote as BaseHolder type arguments.
 */
public abstract class DangerSubmitPresenter extends BaseHolder<DownloadView, PatrolRemote> {

}
