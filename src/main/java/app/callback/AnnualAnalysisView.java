/*
 * View contract receiving annual results as typed objects rather than Strings; neither method
 * declares a checked exception.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import com.belnolio.obj.AnnualAnalysisObj;
import com.belnolio.obj.NearAnnualAnalysisObj;

public interface AnnualAnalysisView extends BaseView {
    void showAnnual(AnnualAnalysisObj result);
    void showNearAnnual(NearAnnualAnalysisObj result);
}
