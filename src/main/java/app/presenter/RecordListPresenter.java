package app.presenter;

import android.content.Context;

import app.callback.ChartPresenter;
import app.callback.LoadView3;

import com.belnolio.common.http.StringCallback;

public class RecordListPresenter extends ChartPresenter {
    public RecordListPresenter(Context context) {
        this.context = context;
    }
    /**
     * Passes all seven values unchanged. The raw string goes to showSearchList and failures go to
     * showSearchError.
     */
    public void loadRecordList(String uri, String str2, String str3, String str4, String str5, String str6, String str7){
        view.showMessage("数据加载中....");
        api.queryTaskTitle(uri, str2, str3, str4, str5, str6, str7, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.showSearchError(th);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by the view is only printed and not passed to onFailure.
                try{
                    view.showSearchList(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow with four values, but it uses showDispatchResult and onDispatchError.
     */
    public void loadRecordSummary(String str, String str2, String str3, String str4){
        view.showMessage("数据加载中....");
        api.queryTaskById(str, str2, str3, str4, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onDispatchError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.showDispatchResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
