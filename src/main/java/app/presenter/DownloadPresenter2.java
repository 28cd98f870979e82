/*
 * Drives three work-plan requests: fetching undone work, fetching valid parameters and submitting
 * work at a point. Each one shows a wait message and then passes the raw OkHttp Response, or the
 * error, to its own PaymentView method. It uses ResponseCallback instead of a string callback, so
 * this presenter never reads the body itself.
 */
package app.presenter;

import app.callback.PaymentPresenter;
import app.callback.PaymentView;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;

/**
 * Has no constructor, so no context is set here. Each method hands its result to the PaymentView.
 */
public class DownloadPresenter2 extends PaymentPresenter {

    public void fetchUndoWork(String planId){
        view.showMessage("请稍后....");

        api.fetchUndoWork(planId, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
               try{
                   // Only exceptions from showReceipt are caught and printed, and onError is not
                   // called for them.
                   view.showReceipt(response);

               }catch (Exception e){
                   e.printStackTrace();
               }
            }

            @Override
            public void onError(Throwable th) {
                // Transport failures of this request go to showRefundError. The other two requests
                // use different error methods.
                view.showRefundError(th);
            }
        });
    }

    public void fetchValidParams(){
        view.showMessage("请稍后....");
        // No arguments are sent. The Response goes to showStatement.
        api.fetchValidParams(new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try{
                    view.showStatement(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                view.showUploadError(th);
            }
        });
    }

    /**
     * longitude and latitude arrive as long values and are passed to api.doWork unchanged; no
     * scaling or rounding happens here.
     */
    public void doWork(String planId, String pointId, long longitude, long latitude, String remark, String templateId){
        view.showMessage("请稍后....");
        api.doWork(planId, pointId, longitude, latitude, remark, templateId, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try{
                    view.showPaymentDetail(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                // Failures of this submit go to showVerifyError.
                view.showVerifyError(th);
            }
        });
    }
}
