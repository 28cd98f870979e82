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
     * remote is cast to MapRemote. If it is anything else, a ClassCastException is thrown after
     * the progress message and before any request.
     */
    public void postMapData(String imei,Map<String, String> content) {
        model.showMessage("请稍后....");
        data.postMapRequest(imei, content, new ResponseCallback() {
            @Override
            public void onResponse(Response getResult) throws IOException {

                // The raw Response goes to the view. Exceptions the view throws are printed,
                // not routed to onError.
                try {
                    model.onResponse(getResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable exception) {
                model.onError(exception);
            }
        });

    }


}
