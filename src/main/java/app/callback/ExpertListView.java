package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Only p takes a Throwable; k, y and u may throw JSONException.
 */
public interface ExpertListView extends MessageView {
    void k(String json) throws JSONException;

    void y(String json) throws JSONException;

    void u(String json) throws JSONException;

    void p(Throwable throwable);
}
