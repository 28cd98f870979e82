/*
 * View contract that takes plan, time, status and detail strings, each of which may throw
 * JSONException, plus a single error callback for plan failures.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PlanDetailView extends MessageView {
    void showPlan(String json) throws JSONException;

    void onPlanError(Throwable t);

    void showPlanTime(String desc) throws JSONException;

    void showPlanStatus(String message) throws JSONException;

    void showPlanDetail(String json) throws JSONException;
}
