package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoadView2 extends MessageView {

    void showAcceptResult(String result) throws JSONException;

    void showDetail(String result) throws JSONException;

    /**
     * Accept and detail failures arrive on separate callbacks as raw Throwables.
     */
    void onAcceptError(Throwable t);

    void onDetailError(Throwable t);
}
