package app.presenter;

import app.callback.DangerListDetailPresenter;
import app.callback.ResultView2;

import com.belnolio.common.http.StringCallback;

public class SummaryPresenter extends DangerListDetailPresenter {

    @Override
    public void loadData(String url , String enter_code,String union_type,String group_id,String user_id) {
        view.showMessage("数据加载中...");
        api.searchKeyword(url , enter_code, union_type,group_id,user_id, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showResultError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showResultData(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
