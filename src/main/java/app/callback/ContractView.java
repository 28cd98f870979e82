/*
 * View contract receiving contract, arrival, leave and label results as Strings, plus several
 * error callbacks of differing types.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Only showContractDetail declares JSONException. showCheckListError and showLeaveError both
 * receive Throwables.
 */
public interface ContractView extends BaseView {
    /**
     * error is an Object here, not a Throwable like the other handlers.
     */
    void showArrivalError(Object error);
    void showArrivalResult(String result);
    void showLeaveResult(String result);
    void showCheckListError(Throwable throwable);
    void showContractDetail(String result) throws JSONException;
    void showContractLabel(String result);
    void showLeaveError(Throwable e);
    void showArrivalFailed();
}
