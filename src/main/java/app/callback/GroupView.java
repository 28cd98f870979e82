package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * All three okhttp3.Response handlers may throw IOException. The three Throwable handlers declare nothing
 * checked.
 */
public interface GroupView extends BaseView {
    void showGroupBody(okhttp3.Response result) throws IOException;
    void showGroupMeta(okhttp3.Response result) throws IOException;
    void showGroupStatus(okhttp3.Response result) throws IOException;
    void showGroupWarning(Throwable e);
    void showGroupError(Throwable e);
    void showGroupFailure(Throwable e);
}
