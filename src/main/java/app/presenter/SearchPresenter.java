/*
 * Sends the user's coordinates through api.sendFlyCheckLocation, decrypts the param field of the
 * reply and parses it as JSON. A code of "0" passes the decrypted string to view.onResult, any
 * other code calls view.onStart, and transport failures go to view.onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.LoadCallback;
import app.callback.MenuPresenter2;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends MenuPresenter2 {
    public SearchPresenter(Context context) {
        this.context = context;
    }

    /**
     * Posts only the user code and coordinates; no query text is sent.
     */
    public void searchItems(String cmd, String userCode, String lon, String lat) {
        api.sendFlyCheckLocation(cmd, userCode, lon, lat,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");

                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.onResult(decrpt);
                            } else {

                                // A non-zero code is not surfaced as an error: the view only gets
                                // onStart, with neither code nor message.
                                view.onStart();
                            }
                        } catch (Exception e) {
                            // Decoding exceptions are printed only; the view receives no callback
                            // on this path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }
                });
    }
}
