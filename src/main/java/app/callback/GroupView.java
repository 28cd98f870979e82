package app.callback;

import com.belnolio.mvp.base.BaseView;
import java.io.IOException;

/**
 * All three okhttp3.Response handlers may throw IOException. The three Throwable handlers declare nothing
 * checked.
 */
public interface GroupView extends BaseView {
    void showDetailList(okhttp3.Response result) throws IOException;
    void showDeliverDetail(okhttp3.Response result) throws IOException;
    void showPickingResult(okhttp3.Response result) throws IOException;
    void showDetailListError(Throwable e);
    void showDeliverDetailError(Throwable e);
    void showPickingError(Throwable e);
}
