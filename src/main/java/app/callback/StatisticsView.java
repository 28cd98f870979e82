/*
 * Shows one StatisticsByFragmentObj, in addition to what MessageView declares.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.StatisticsByFragmentObj;

public interface StatisticsView extends MessageView {

    void showStatistics(StatisticsByFragmentObj obj);
}
