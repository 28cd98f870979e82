package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * There are two separate Throwable handlers, and showImageEmpty carries no payload.
 */
public interface ImageView3 extends BaseView {
    void showImageUrl(String result) throws JSONException;
    void showImageName(String result) throws JSONException;
    void showImageEmpty();
    void showImageError(Throwable e);
    void showImageFailure(Throwable e);
}
