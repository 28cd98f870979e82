package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Every String method may throw JSONException. Only showPhotoFailure is exempt.
 */
public interface PhotoView4 extends BaseView {
    void showPhotoInfo(String result) throws JSONException;
    void showPhotoHash(String result) throws JSONException;
    void showPhotoLabel(String result) throws JSONException;
    void showPhotoUrl(String result) throws JSONException;
    void showPhotoFailure(Throwable e);
}
