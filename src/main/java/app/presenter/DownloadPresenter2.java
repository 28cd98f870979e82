package app.presenter;

import app.callback.PaymentPresenter;
import app.callback.PaymentView;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;

/**
 * Has no constructor, so no context is set here. Each method casts model to PaymentView, so model
 * must implement it.
 */
public class DownloadPresenter2 extends PaymentPresenter {

    public void downloadFile(String str){
        model.showMessage("请稍后....");

        // The response goes to showReceipt. An exception thrown inside showReceipt is only printed
        // and never reaches onError.
        data.onLocation(str, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
               try{
                   model.showReceipt(response);

               }catch (Exception e){
                   e.printStackTrace();
               }
            }

            // Request errors go to showRefundError, not to showReceipt.
            @Override
            public void onError(Throwable th) {
                model.showRefundError(th);
            }
        });
    }

    /**
     * Takes no arguments. Success goes to showStatement and errors go to showUploadError.
     */
    public void fetchFile(){
        model.showMessage("请稍后....");
        data.onLocation(new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try{
                    model.showStatement(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                model.showUploadError(th);
            }
        });
    }

    /**
     * Passes all six values unchanged. Success goes to showPaymentDetail and errors go to
     * showVerifyError.
     */
    public void uploadFile(String str, String str2, long j, long j2, String str3, String str4){
        model.showMessage("请稍后....");
        data.onLocation(str, str2, j, j2, str3, str4, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try{
                    model.showPaymentDetail(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                model.showVerifyError(th);
            }
        });
    }
}
