package app.presenter;

import android.content.Context;

import app.callback.DetailPresenter;
import app.callback.LoadView2;

import com.belnolio.common.http.StringCallback;

public class WorkOrderPresenter extends DetailPresenter {
    public WorkOrderPresenter(Context context) {
        this.context = context;
    }

    public void loadWorkOrderDetail(String order_id, String order_no, String section_no, String index, String limit) {
        view.showMessage("加载工单详情");
        api.onResult(order_id, order_no, section_no, index, limit, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onDetailError(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    view.showDetail(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void acceptWorkOrder(String order_id, String order_no, String section_no) {
        view.showMessage("受理中...");
        api.onResult(order_id, order_no, section_no, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onAcceptError(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    view.showAcceptResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
