package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Nine callbacks, none declaring checked exceptions; onNoData and onDone take an untyped Object.
 */
public interface DangerMediaContractView extends MessageView {

    void onRequestDone();

    void onSubmitError();

    void onDeviceListResult(String json);

    void onNoData(Object obj);

    void onArriveError();

    void onLeaveResult(String json);

    void onArriveResult(String json);

    void onCarSubmitResult(String json);

    void onDone(Object obj);

}
