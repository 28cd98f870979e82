/*
 * Binds InspectionView to InspectionSubmitter; loadDetail takes the same arguments as
 * InspectionSubmitter's loadNotice, without the callback.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class InspectionPresenter extends BaseHolder<InspectionView, InspectionSubmitter> {
    public abstract void loadDetail(String cmd, String usercode, String id);
}
