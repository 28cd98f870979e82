/*
 * Abstract BaseHolder subtype bound to PhotoView2 and DeviceSyncSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class StatusPresenter extends BaseHolder<PhotoView2, DeviceSyncSource> {

}
