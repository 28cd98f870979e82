/*
 * Abstract BaseHolder subtype bound to AddressView2 and DeviceFetchSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TrackPresenter2 extends BaseHolder<AddressView2, DeviceFetchSource> {

}
