/*
 * Handles three requests: a filtered, paged list of innovations, an operation on one innovation,
 * and a file download with progress. The first two decrypt the param field and branch on its code,
 * with "0" meaning success, while the download passes raw results through. Each view callback of
 * operateInnovation also receives commentOperating, so the view can tell which operation a result
 * belongs to.
 */
package app.presenter;

import app.callback.UnitListPresenter;
import app.callback.WarnView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPresenter2 extends UnitListPresenter {

    /**
     * collection, page and pageSize are ints here, unlike the String paging parameters used by the
     * other presenters.
     */
    public void loadInnovations(String cmd, String usercode, String keyword, String keyType, int collection, int page, int pageSize) {
        api.loadInnovations(cmd, usercode, keyword, keyType, collection, page, pageSize, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.onShareListFailed(throwable);
            }

            // There is no try block: a missing param or code, or a failed decrypt, throws out of
            // onSuccess and no view method runs.
            @Override
            public void onSuccess(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                JSONObject json2 = new JSONObject(ps);
                String code = json2.getString("code");
                if ("0".equals(code)) {
                    view.onShareListLoaded(ps);
                } else {
                    // The non-zero code itself is handed to the view.
                    view.onShareListError(code);
                }
            }
        });
    }

    /**
     * commentOperating is final so the anonymous callback can capture it.
     */
    public void operateInnovation(String cmd, String innovationId, final String commentOperating, String usercode) {
        api.operateInnovation(cmd, innovationId, commentOperating, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onError(throwable, commentOperating);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                    JSONObject json2 = new JSONObject(ps);
                    String code = json2.getString("code");
                    if ("0".equals(code)) {
                        view.onOperationResult(ps, commentOperating);
                    } else {
                        view.onOperationError(code, commentOperating);
                    }
                } catch (Exception e) {
                    view.onError(e, commentOperating);
                    e.printStackTrace();
                }
            }
        });
    }


    public void downloadFile(String url, File file) {
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(final float progress, final long total) {
                // The base inProgress runs before the view is told.
                super.inProgress(progress, total);
                view.onProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onFailure(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.onDownloaded(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
