package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showNoRecords takes no data; showRecordList may throw JSONException while parsing.
 */
public interface ImportView extends MessageView {

    void showNoRecords();
    void showRecordList(String response) throws JSONException;
    void showRecordListError(Throwable throwable);
}
