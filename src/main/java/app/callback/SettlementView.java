/*
 * View contract receiving settlement progress and its detail as typed objects; neither method
 * declares a checked exception.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import com.belnolio.obj.SettlementProgressDetailObj;
import com.belnolio.obj.SettlementProgressObj;

public interface SettlementView extends BaseView {
    void showProgress(SettlementProgressObj result);
    void showDetail(SettlementProgressDetailObj result);
}
