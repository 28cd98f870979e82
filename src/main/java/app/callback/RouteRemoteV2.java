package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Same shape as RouteRemote: five Strings, then a StringCallback.
 */
public interface RouteRemoteV2 {
    void searchKeyword(String lineCode, String lineName, String lineSm, String lineLx, String netCode, StringCallback stringCallback);
}
