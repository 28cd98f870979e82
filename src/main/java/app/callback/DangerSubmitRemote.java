package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * The five-parameter a carries userName first; the eight-parameter a carries it seventh.
 */
public interface DangerSubmitRemote {
    void queryTaskById(String userName, String gzLsh, String img, String rw, StringCallback stringCallback);

    void queryTaskTitle(String wgLsh, String wgbm, String longitude, String latitude, String s, String type, String userName, StringCallback stringCallback);
}
