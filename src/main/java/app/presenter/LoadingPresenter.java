/*
 * Loads a page of persons filtered by region, user type, person type and business type:
 * fetchPersons shows a progress message, forwards the arguments to api.fetchPersons, and passes
 * the raw response to view.onLoadSuccess or the error to view.onLoadError.
 */
package app.presenter;

import android.content.Context;

import app.callback.NearCheckPresenterBase;
import app.callback.RouteEditView;

import com.belnolio.common.http.StringCallback;

public class LoadingPresenter extends NearCheckPresenterBase {
    public LoadingPresenter(Context context) {
        this.context = context;
    }

    public void fetchPersons(String userCode, String regionId, String userType, String personType, String businessType, String page, String pageSize) {
        view.showMessage("加载中...");
        api.fetchPersons(
                userCode,
                regionId,
                userType,
                personType,
                businessType,
                page,
                pageSize,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is passed on undecoded; exceptions thrown by the view
                            // are caught and printed so the callback returns normally.
                            view.onLoadSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onLoadError(error);
                    }
                });
    }

}
