package app.presenter;

import app.callback.ImageSubmitView;
import app.callback.MapRemote;
import app.callback.RouteDetailPresenter;

import com.belnolio.common.http.ResponseCallback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class MapPresenter2 extends RouteDetailPresenter {

    /**
     * Shows the progress message, then posts through the MapRemote.
     */
    public void postMapData(String url,Map<String, String> params) {
        view.showMessage("请稍后....");
        api.postMapRequest(url, params, new ResponseCallback() {
            @Override
            public void onResponse(Response getResult) throws IOException {

                // The raw Response goes to the view. Exceptions the view throws are printed,
                // not routed to onError.
                try {
                    view.onResponse(getResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable exception) {
                view.onError(exception);
            }
        });

    }


}
