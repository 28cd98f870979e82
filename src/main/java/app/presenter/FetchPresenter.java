package app.presenter;

import android.content.Context;

import app.callback.StatusPresenter;
import app.callback.PhotoView2;

import com.belnolio.common.http.StringCallback;

/**
 * Record data goes unparsed to the PhotoView2 view.
 */
public class FetchPresenter extends StatusPresenter {


    public FetchPresenter(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded in order, with actionId before step. Swapping them at a call site
     * compiles but sends them reversed.
     */
    public void submitActionStep(String cmd, String usercode, String actionId, String step) {
        view.showMessage("数据获取...");
        api.submitActionStep(cmd, usercode, actionId, step, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showPhotoError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.showPhotoList(response);
                } catch (Exception e) {
                    // Exceptions inside showPhotoList are only logged.
                    e.printStackTrace();
                }
            }
        });

    }
}
