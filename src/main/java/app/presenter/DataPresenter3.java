package app.presenter;

import android.content.Context;

import app.callback.CommitPresenter;
import app.callback.CommitView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * The five fetch methods share one shape: show a progress message, send the request, and pass the
 * raw response string to its own CommitView callback. The view does the parsing, which is why
 * only JSONException is caught here.
 */
public class DataPresenter3 extends CommitPresenter {

    public DataPresenter3(Context context) {
        this.context = context;
    }

    /**
     * The response goes to onAnnualFeeTableLoaded. The parameter named List is a plain String passed through
     * unchanged.
     */
    public void fetchFirstList(String cmd, String usercode, String id, String taskid, String businessType, String feeType) {
        view.showMessage("获取数据...");
        api.submit(cmd, usercode, id, taskid, businessType, feeType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // A JSONException from the view is only logged, and the view gets no onError call
                // for it. Unchecked exceptions are not caught and leave onSuccess.
                try {
                    view.onAnnualFeeTableLoaded(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * The request is the same as in fetchFirstList, but the response goes to onPerVisitFeeTableLoaded. The tables
     * are not in method order, so check the mapping before swapping calls.
     */
    public void fetchSecondList(String cmd, String usercode, String id, String taskid, String businessType, String feeType) {
        view.showMessage("获取数据...");

        api.submit(cmd, usercode, id, taskid, businessType, feeType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onPerVisitFeeTableLoaded(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * The response goes to onAssessmentTableLoaded.
     */
    public void fetchThirdList(String cmd, String usercode, String id, String taskid, String businessType, String feeType) {
        view.showMessage("获取数据...");

        api.submit(cmd, usercode, id, taskid, businessType, feeType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onAssessmentTableLoaded(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * The response goes to onMonthlyFeeTableLoaded.
     */
    public void fetchFourthList(String cmd, String usercode, String id, String taskid, String businessType, String feeType) {
        view.showMessage("获取数据...");

        api.submit(cmd, usercode, id, taskid, businessType, feeType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onMonthlyFeeTableLoaded(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * Uses submitAlternate rather than submit and routes the response to onHeaderLoaded.
     */
    public void fetchListByType(String cmd, String usercode, String id, String taskid, String businessType, String feeType) {
        view.showMessage("获取数据中...");

        api.submitAlternate(cmd, usercode, id, taskid, businessType, feeType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onHeaderLoaded(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }
}
