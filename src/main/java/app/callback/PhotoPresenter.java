/*
 * Abstract BaseHolder subtype bound to SyncView22 and DangerListApi, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PhotoPresenter extends BaseHolder<SyncView22, DangerListApi> {

}
