package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * All three e.c0 handlers may throw IOException. The three Throwable handlers declare nothing
 * checked.
 */
public interface GroupView extends BaseView {
    void showGroupBody(e.c0 result) throws IOException;
    void showGroupMeta(e.c0 result) throws IOException;
    void showGroupStatus(e.c0 result) throws IOException;
    void showGroupWarning(Throwable e);
    void showGroupError(Throwable e);
    void showGroupFailure(Throwable e);
}
