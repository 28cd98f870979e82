package app.presenter;

import android.content.Context;

import app.callback.ScorePresenter2;
import app.callback.ScoreView;

import com.belnolio.common.http.StringCallback;

public class SubmitPresenter extends ScorePresenter2 {
    public SubmitPresenter(Context context) {
        this.context = context;
    }

    public void fetchData(String wk_id, String project_model_id, String detail_no) {
        view.showMessage("获取数据中.....");
        api.submitStep(wk_id, project_model_id, detail_no, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onReviewersLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitData(String wk_id, String project_model_id, String node_id,
                           String down_count, String up_count, String work_position, String is_up_statisfied,
                           String check_node_order_id, String index, String limit,
                           String check_up_auto_score_set) {
        view.showMessage("数据提交中.....");
        api.submitTaskChange(wk_id, project_model_id, node_id, down_count, up_count, work_position, is_up_statisfied,
                check_node_order_id, index, limit, check_up_auto_score_set, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onSubmitError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
