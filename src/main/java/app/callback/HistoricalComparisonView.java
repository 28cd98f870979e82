/*
 * View callback that receives a HistoricalComparisonObj through showComparison.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.HistoricalComparisonObj;

public interface HistoricalComparisonView extends MessageView {
    void showComparison(HistoricalComparisonObj obj);
}
