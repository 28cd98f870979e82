package app.presenter;

import android.content.Context;

import app.callback.GalleryView;
import app.callback.ListPresenter2;

import com.belnolio.common.http.StringCallback;

public class DataCodePresenter extends ListPresenter2 {
    public DataCodePresenter(Context context) {
        super.context = context;
    }

    /**
     * Paged list query; pageSize and iPageIndex travel as strings. A transport failure is reported
     * through onDispatchError, not onDeadlineError.
     */
    public void loadList(String pageSize, String iPageIndex, String strMasterPartValue, String strGroupCode, String userId, String mmlx) {
        view.showMessage("数据加载中....");
        api.onResult(pageSize, iPageIndex, strMasterPartValue, strGroupCode, userId, mmlx, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onDispatchError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showDispatchResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Grid lookup by prefix and level; its transport failures use onDeadlineError.
     */
    public void loadGrid(String prefix, String level, String userid) {
        view.showMessage("数据加载中....");
        api.onResult(prefix, level, userid, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onDeadlineError(e);
            }

            @Override
            public void onSuccess(String json) {
                // An exception thrown by the view is printed only.
                try {
                    view.showDeadline(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
