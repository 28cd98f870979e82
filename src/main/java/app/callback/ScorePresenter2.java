/*
 * Binds ScoreView to ScoreSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScorePresenter2 extends BaseHolder<ScoreView, ScoreSubmitter> {
}
