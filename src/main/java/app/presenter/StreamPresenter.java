/*
 * Fetches waiting work without parameters and forwards the OkHttp Response, or the error, to a
 * RequestView after showing a wait message.
 */
package app.presenter;

import android.content.Context;

import app.callback.RequestView;
import app.callback.UnitPresenter;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;

/**
 * Every call hands its result to the RequestView.
 */
public class StreamPresenter extends UnitPresenter {

   public StreamPresenter(Context context){
       this.context = context;
   }

   public void fetchWaitWork(){
       view.showMessage("请稍后....");
        api.fetchWaitWork(new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try{
                    // The Response is handed over as is, and this presenter neither reads nor
                    // closes it. Exceptions from the view are printed only.
                    view.onResponse(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable th) {
                view.onError(th);
            }
        });
    }
}
