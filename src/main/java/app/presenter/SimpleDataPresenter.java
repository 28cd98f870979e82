package app.presenter;

import app.callback.CardPresenter;
import app.callback.CardView;

import com.belnolio.common.http.StringCallback;

public class SimpleDataPresenter extends CardPresenter {
    @Override
    public void bindCard(String task_id, String pagesize, String pagenum, String order_no, String section_name) {
        view.showMessage("数据加载中...");
        api.bindCard(task_id, pagesize, pagenum, order_no, section_name,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.showWaitListError(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            view.showWaitList(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
    }
}
