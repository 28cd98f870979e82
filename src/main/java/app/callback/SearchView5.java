package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showSearchHint also throws JSONException, while the three Throwable handlers declare nothing
 * checked.
 */
public interface SearchView5 extends BaseView {
    void showSearchItem(String result) throws JSONException;
    void showSearchTitle(String result) throws JSONException;
    void showSearchError(Throwable e);
    void showSearchWarning(Throwable e);
    void showSearchFailure(Throwable e);
    void showSearchHint(String result) throws JSONException;
}
