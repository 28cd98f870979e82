package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * View contract with three String results, each with a String-code error method and a Throwable
 * failure method; none declares a checked exception.
 */
public interface PublishView extends BaseView {
    void showPublishResult(String result);
    void showAuditors(String json);
    void showTypes(String json);
    void onTypesError(String code);
    void onAuditorsFailed(Throwable e);
    void onAuditorsError(String code);
    void onPublishError(String code);
    void showPublishFailure(Throwable e);
    void onTypesFailed(Throwable e);
}
