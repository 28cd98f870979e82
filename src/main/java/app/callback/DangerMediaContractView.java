package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Nine callbacks, none declaring checked exceptions; onDeviceListError and onDone take an untyped Object.
 */
public interface DangerMediaContractView extends MessageView {

    void onRequestDone();

    void onSubmitError();

    void onDeviceListResult(String json);

    void onDeviceListError(Object error);

    void onArriveError();

    void onLeaveResult(String json);

    void onArriveResult(String json);

    void onCarSubmitResult(String json);

    void onDone(Object obj);

}
