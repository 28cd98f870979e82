package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * showLocation may throw IOException while handling e.c0. Other failures arrive through
 * showLocationError.
 */
public interface LocationView2 extends BaseView {
    void showLocation(e.c0 response) throws IOException;
    void showLocationError(Throwable throwable);
}
