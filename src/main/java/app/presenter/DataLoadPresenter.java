/*
 * Loads one page of search results filtered by major and area: loadData shows a progress message,
 * forwards its arguments to api.searchByMajorArea, and routes the raw response to
 * view.showSearchResult or the failure to view.onSearchError.
 */
package app.presenter;

import android.content.Context;

import app.callback.SearchPresenter2;
import app.callback.SearchView2;

import com.belnolio.common.http.StringCallback;

public class DataLoadPresenter extends SearchPresenter2 {
    public DataLoadPresenter(Context context) {
        this.context = context;
    }

    /**
     * page and pagesize are strings passed exactly as given; no parsing or range checking happens
     * here.
     */
    public void loadData(String cmd, String usercode, String major, String area, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchByMajorArea(
                cmd, usercode, major, area, page, pagesize,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.showSearchResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onSearchError(error);
                    }
                });
    }

}
