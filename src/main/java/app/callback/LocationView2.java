package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * showLocation may throw IOException while handling okhttp3.Response. Other failures arrive through
 * showLocationError.
 */
public interface LocationView2 extends BaseView {
    void showLocation(okhttp3.Response response) throws IOException;
    void showLocationError(Throwable throwable);
}
