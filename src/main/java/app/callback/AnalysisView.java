/*
 * View contract that receives an already parsed AnalysisByFragmentObj rather than a raw JSON
 * string.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.AnalysisByFragmentObj;

public interface AnalysisView extends MessageView {
    void showAnalysis(AnalysisByFragmentObj obj);
}
