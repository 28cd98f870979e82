package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showReport also throws JSONException, while the three Throwable handlers declare nothing
 * checked.
 */
public interface SearchView5 extends BaseView {
    void showApprovers(String result) throws JSONException;
    void onSubmitResult(String result) throws JSONException;
    void onReportFailed(Throwable e);
    void onApproversFailed(Throwable e);
    void onSubmitFailed(Throwable e);
    void showReport(String result) throws JSONException;
}
