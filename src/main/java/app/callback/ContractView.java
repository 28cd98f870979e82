package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Only showContractDetail declares JSONException. showContractWarning and showContractFailure both
 * receive Throwables.
 */
public interface ContractView extends BaseView {
    void showContract(Object result);
    void showContractStatus(String result);
    void showContractTitle(String result);
    void showContractWarning(Throwable throwable);
    void showContractDetail(String result) throws JSONException;
    void showContractLabel(String result);
    void showContractFailure(Throwable e);
    void showContractEmpty();
}
