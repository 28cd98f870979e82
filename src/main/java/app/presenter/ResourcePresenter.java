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
        model.showMessage("加载中...");
        data.queryOrgList(url,orderId, page, loadCount, groupId, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                model.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showStatistics(s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadResourceByKey(String url) {
        model.showMessage("加载中...");
        data.queryUserSummary(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                model.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showRegions(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void loadResourceByType(String url) {
        model.showMessage("加载中...");
        data.queryUserProfile(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                model.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showOrgs(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
