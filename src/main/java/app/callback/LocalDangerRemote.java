package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five positional Strings, then the callback; ptid sits third and userName fifth.
 */
public interface LocalDangerRemote {
    void fetchCarInfo(String sebh, String sbloborpackage, String ptid, String wjlsh, String userName, StringCallback stringCallback);
}
