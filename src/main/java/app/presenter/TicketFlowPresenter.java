package app.presenter;

import android.content.Context;

import app.callback.DangerListView2;
import app.callback.PatrolPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Loads the flow history of one order and hands the raw reply to DangerListView2.
 */
public class TicketFlowPresenter extends PatrolPresenter {

    public TicketFlowPresenter(Context context) {
        this.context = context;
    }

    public void requestHistory(String cmd, String usercode, String orderId, String orderType) {
        view.showMessage("数据加载中...");
        api.queryOrderType(cmd, usercode, orderId, orderType, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.showFlowList(response);
            }
        });
    }
}
