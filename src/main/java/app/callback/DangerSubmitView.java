package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface DangerSubmitView extends MessageView {
    void onSubmitSuccess(String json) throws JSONException;

    void showEmpty();

    void onError(Throwable throwable);
}
