/*
 * Creates or updates a check score and reports the server's message to the view. Both methods pass
 * a LocalFlyCheckScore.Value to the api, dismiss the LoadingDialog on any reply, decrypt the param
 * field of the response, and show the decoded message as a result when code is "0" or as an error
 * otherwise. A parse or decryption exception, or a transport failure, shows a fixed failure text
 * through showSearchError.
 */
package app.presenter;

import android.content.Context;

import app.callback.SearchView3;
import app.callback.ShareCardPresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalFlyCheckScore;

import org.json.JSONObject;

public class ScorePresenter extends ShareCardPresenter {

    public ScorePresenter(Context context) {
        this.context = context;
    }


    /**
     * Creates a score record; the Value object is handed to api.submitCheckScore as is.
     */
    public void submitScore(String cmd, String usercode, LocalFlyCheckScore.Value value) {
        api.submitCheckScore(
                cmd,
                usercode,
                value,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // Dismissed before decoding so the dialog closes whether decoding succeeds
                        // or throws.
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            // optString returns an empty string when code is absent, so a missing
                            // code takes the error branch instead of throwing;
                            // getString("message") still throws if message is missing, falling to
                            // the catch.
                            if ("0".equals(json.optString("code"))) {
                                view.showSearchResult(json.getString("message"));
                            } else {
                                view.showSearchError(json.getString("message"));
                            }
                        } catch (Exception e) {
                            // The exception is not shown to the user; every decoding failure
                            // produces the same fixed text.
                            view.showSearchError("请求失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showSearchError("请求失败！");
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Same flow as submitScore but through api.updateCheckScore; keep both callbacks in step when
     * changing either.
     */
    public void updateScore(String cmd, String usercode, LocalFlyCheckScore.Value value) {
        api.updateCheckScore(
                cmd,
                usercode,
                value,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            if ("0".equals(json.optString("code"))) {
                                view.showSearchResult(json.getString("message"));
                            } else {
                                view.showSearchError(json.getString("message"));
                            }
                        } catch (Exception e) {
                            view.showSearchError("请求失败！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showSearchError("请求失败！");
                        LoadingDialog.dismissLoading();
                    }
                });
    }

}
