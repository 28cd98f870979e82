/*
 * Loads a paged to-do list and hands the raw response string to a SessionView without parsing it.
 * There is no constructor, so no context is set here.
 */
package app.presenter;

import app.callback.ListPresenter;
import app.callback.SessionView;

import com.belnolio.common.http.StringCallback;

public class DataListPresenter2 extends ListPresenter {
    public void loadItems(String userCode, String orderCode, String page, String pageSize){
        view.showMessage("数据加载中...");
        // Uses api.loadTodoList. The raw response string goes to SessionView.onData.
        api.loadTodoList(userCode, orderCode, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.onData(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The body is empty, so any status passed in is ignored.
     */
    public void onStatusChanged(String str){
    }

}
