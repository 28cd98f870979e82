package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoginView extends MessageView {
    void showDeviceInfo(String name) throws JSONException;

    void onDeviceError(Throwable t);

    void showSpeed(String name) throws JSONException;

    /**
     * Speed is a float and remaining time a long; unlike its neighbours it declares no
     * JSONException.
     */
    void updateSpeed(float speed, long timeRemaining);

    void onSpeedError(Throwable t);
}
