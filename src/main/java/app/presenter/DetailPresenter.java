/*
 * Fetches one person's details: loadDetail shows a progress message, calls api.loadPersonDetails
 * with the user code and record id, and forwards the raw response to view.showPersonnelDetail or
 * the error to view.showPersonnelDetailError.
 */
package app.presenter;

import android.content.Context;

import app.callback.AddressView2;
import app.callback.TrackPresenter2;

import com.belnolio.common.http.StringCallback;

public class DetailPresenter extends TrackPresenter2 {
    public DetailPresenter(Context context) {
        this.context = context;
    }

    public void loadDetail(String userCode, String id) {
        view.showMessage("加载中...");
        api.loadPersonDetails(userCode, id,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Exceptions thrown by the view while rendering the detail are caught
                            // and printed so they do not escape the callback.
                            view.showPersonnelDetail(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showPersonnelDetailError(error);
                    }
                });
    }
}
