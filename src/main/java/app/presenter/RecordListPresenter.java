/*
 * Loads task records for a LoadView3. One call gets a list filtered by title, task code, business
 * type and creation date range, the other gets a single task's summary by id. Each call shows a
 * loading message, sends its values through the inherited api, and passes the raw response string
 * to one view method or the failure to another. The two calls use separate view methods, so their
 * results do not mix.
 */
package app.presenter;

import android.content.Context;

import app.callback.ChartPresenter;
import app.callback.LoadView3;

import com.belnolio.common.http.StringCallback;

public class RecordListPresenter extends ChartPresenter {
    public RecordListPresenter(Context context) {
        this.context = context;
    }
    /**
     * Passes all seven values unchanged. The raw string goes to showSearchList and failures go to
     * showSearchError.
     */
    public void loadRecordList(String cmd, String usercode, String title, String taskCode, String businessType, String createDateMin, String createDateMax){
        view.showMessage("数据加载中....");
        // createDateMin and createDateMax are sent as given; no date check or formatting happens
        // here.
        api.queryTaskTitle(cmd, usercode, title, taskCode, businessType, createDateMin, createDateMax, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.showSearchError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    // A view exception is printed and not reported through showSearchError.
                    view.showSearchList(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow with four values, but it uses showDispatchResult and onDispatchError.
     */
    public void loadRecordSummary(String cmd, String usercode, String id, String taskId){
        view.showMessage("数据加载中....");
        // The request goes through api.queryTaskById with id and taskId unchanged.
        api.queryTaskById(cmd, usercode, id, taskId, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onDispatchError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    // Exceptions from showDispatchResult are printed only.
                    view.showDispatchResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
