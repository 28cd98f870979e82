/*
 * View contract with two display calls, one taking a NearlyMonthsAnalysisObj and one an
 * OverallAnalysisObj.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearlyMonthsAnalysisObj;
import com.belnolio.obj.OverallAnalysisObj;

public interface AnalysisView2 extends MessageView {

    void showMonthly(NearlyMonthsAnalysisObj dataObj);

    void showOverall(OverallAnalysisObj analysisObj);

}
