/*
 * Receives five separately delivered JSON tables: the header plus the assessment, per-visit,
 * annual and monthly fee tables. Each table arrives through its own method, and all of them share
 * one error callback.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface CommitView extends MessageView {
    /**
     * The only error path for all five loads; it gets a bare Throwable, so it cannot tell which
     * table failed.
     */
    void onError(Throwable throwable);

    void onAssessmentTableLoaded(String jsonStr) throws JSONException;

    void onPerVisitFeeTableLoaded(String jsonStr) throws JSONException;

    void onAnnualFeeTableLoaded(String jsonStr) throws JSONException;

    void onHeaderLoaded(String jsonStr) throws JSONException;

    void onMonthlyFeeTableLoaded(String jsonStr) throws JSONException;
}
