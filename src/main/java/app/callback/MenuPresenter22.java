package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs ResponseView with DeviceListener through BaseHolder; declares no abstract methods.
 */
public abstract class MenuPresenter22 extends BaseHolder<ResponseView, DeviceListener> {

}
