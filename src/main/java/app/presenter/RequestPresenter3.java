/*
 * Runs three work-plan requests that each post the same status message and pass an unread okhttp3
 * Response to a matching view method. Errors from the api go to a paired error method on the view.
 * Exceptions thrown by the view's response handlers are printed and dropped, so the error methods
 * are reached only through onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.HazardDetailPresenter;
import app.callback.LocalDangerSubmitView;

import com.belnolio.common.http.ResponseCallback;

import java.io.IOException;

public class RequestPresenter3 extends HazardDetailPresenter {

    public RequestPresenter3(Context context) {
        this.context = context;
    }

    public void fetchUndoWork(String planId) {
        view.showMessage("请稍后....");
        // Only the plan id is sent; the response goes to onDistanceResponse and errors to
        // onDistanceError.
        api.fetchUndoWork(planId, new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                try {
                    view.onDistanceResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onDistanceError(e);
            }
        });
    }

    public void fetchValidParams() {
        view.showMessage("请稍后....");
        // No arguments are taken; the request is formed entirely by the api method.
        api.fetchValidParams(new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                try {
                    view.onDotSaveResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onDotSaveError(e);
            }
        });
    }

    public void doWork(String planId, String pointId, double longitude, double latitude, String remark, String templateId) {
        view.showMessage("请稍后....");
        // The coordinates are passed as doubles here, unlike the string coordinates used by other
        // presenters in this package.
        api.doWork(planId, pointId, longitude, latitude, remark, templateId, new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                // As in the other loaders, a view exception is printed and onPointsError is not
                // called.
                try {
                    view.onPointsResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onPointsError(e);
            }
        });
    }
}
