/*
 * Loads resource-change data for one record: loadResourceChange shows a progress message, calls
 * api.loadResourceChange with the caller's arguments, and passes the raw response string to
 * view.parseResult on success or the Throwable to view.showError on failure.
 */
package app.presenter;

import android.content.Context;

import app.callback.ErrorView2;
import app.callback.StatPresenter2;

import com.belnolio.common.http.StringCallback;

public class CountPresenter extends StatPresenter2 {
    public CountPresenter(Context context) {
        this.context = context;
    }

    public void loadResourceChange(String cmd, String userCode, String id, String businessType) {
        view.showMessage("获取数据中.....");
        api.loadResourceChange(
                cmd,
                userCode,
                id,
                businessType,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is handed over undecoded; any exception the view throws
                            // while parsing it is caught and printed here.
                            view.parseResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showError(error);
                    }
                });
    }

}
