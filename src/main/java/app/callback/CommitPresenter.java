package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Binds CommitView to ValueSubmitter through BaseHolder and declares no members of its own.
 */
public abstract class CommitPresenter extends BaseHolder<CommitView, ValueSubmitter> {
}
