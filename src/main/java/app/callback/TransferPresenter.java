/*
 * Abstract presenter pairing TransferView with LocationCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TransferPresenter extends BaseHolder<TransferView, LocationCallback> {
}
