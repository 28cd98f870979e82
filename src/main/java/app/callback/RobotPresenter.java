/*
 * Abstract BaseHolder subtype bound to TrackView2 and SiteInfoSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RobotPresenter extends BaseHolder<TrackView2, SiteInfoSource> {

}
