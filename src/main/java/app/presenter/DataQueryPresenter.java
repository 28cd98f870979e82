package app.presenter;

import android.content.Context;

import app.callback.RoutePresenter;
import app.callback.SubmitResultView;

import com.belnolio.common.http.StringCallback;

public class DataQueryPresenter extends RoutePresenter {

    public DataQueryPresenter(Context context) {
        super.context = context;
    }

    /**
     * List query; success and failure go to the list callbacks of SubmitResultView.
     */
    public void queryList(String bianpaiGuid, String user, String orderno, String createTime, String ganzu, String gridId, String leixing) {
        view.showMessage("数据加载中....");
        api.saveDetailPair(bianpaiGuid, user, orderno, createTime, ganzu, gridId, leixing, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onListError(e);
            }

            @Override
            public void onSuccess(String json) {
                // An exception thrown by the view while handling the reply is printed only.
                try {
                    view.onListLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Detail query for a grid and user; it reports through the detail callbacks, so a detail error
     * never reaches onListError.
     */
    public void queryDetail(String gridId, String user) {
        view.showMessage("数据加载中....");
        api.savePair(gridId, user, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onTypesError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.onTypesLoaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
