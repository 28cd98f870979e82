/*
 * Abstract BaseHolder subtype bound to WeatherView and FileSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TrendPresenter extends BaseHolder<WeatherView, FileSource> {

}
