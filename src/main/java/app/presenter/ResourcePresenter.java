package app.presenter;

import android.content.Context;

import app.callback.SafetyReportView;
import app.callback.TaskPresenter2;

import com.belnolio.common.http.StringCallback;

public class ResourcePresenter extends TaskPresenter2 {

    public ResourcePresenter(Context context) {
        this.context = context;
    }

    public void loadResources(String url , String orderId, String page, String loadCount, String groupId) {
        view.showMessage("加载中...");
        api.queryOrgList(url,orderId, page, loadCount, groupId, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showStatistics(s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadResourceByKey(String url) {
        view.showMessage("加载中...");
        api.queryUserSummary(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showRegions(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void loadResourceByType(String url) {
        view.showMessage("加载中...");
        api.queryUserProfile(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showOrgs(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
