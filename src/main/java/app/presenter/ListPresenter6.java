package app.presenter;

import android.content.Context;

import app.callback.LocationPresenter;
import app.callback.LocationView2;

import com.belnolio.common.http.ResponseCallback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Fetches one page of the outbound list and hands the raw response to LocationView2.
 */
public class ListPresenter6 extends LocationPresenter {

    public ListPresenter6(Context context) {
        this.context = context;
    }

    public void loadList(String url) {
        view.showMessage("数据加载中...");
        api.fetchUrl(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                view.showOutboundList(response);
            }

            @Override
            public void onError(Throwable t) {
                view.showOutboundListError(t);
            }
        });
    }
}
