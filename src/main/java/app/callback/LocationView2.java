package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * showOutboundList may throw IOException while handling okhttp3.Response. Other failures arrive through
 * showOutboundListError.
 */
public interface LocationView2 extends BaseView {
    void showOutboundList(okhttp3.Response response) throws IOException;
    void showOutboundListError(Throwable throwable);
}
