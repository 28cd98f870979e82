package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoginView extends MessageView {
    void showFileList(String response) throws JSONException;

    void onFileListError(Throwable t);

    void onFileDownloaded(String path) throws JSONException;

    /**
     * Progress is a float and total a long; unlike its neighbours it declares no
     * JSONException.
     */
    void showProgress(float progress, long total);

    void onDownloadError(Throwable t);
}
