package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ChatListView extends MessageView {
    /**
     * Room data arrives as raw json; parse failures surface as JSONException.
     */
    void showRoom(String json) throws JSONException;

    void onRoomError(Throwable t);
}
