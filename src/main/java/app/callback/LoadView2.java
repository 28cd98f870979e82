package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoadView2 extends MessageView {

    void parseList(String result) throws JSONException;

    void showDetail(String result) throws JSONException;

    /**
     * Fetch and send failures arrive on separate callbacks as raw Throwables.
     */
    void onFetchError(Throwable t);

    void onSendError(Throwable t);
}
