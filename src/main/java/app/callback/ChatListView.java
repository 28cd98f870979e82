package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ChatListView extends MessageView {
    /**
     * Assessment detail arrives as raw json; parse failures surface as JSONException.
     */
    void showAssessmentDetail(String json) throws JSONException;

    void onAssessmentDetailError(Throwable t);
}
