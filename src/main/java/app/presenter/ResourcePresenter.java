/*
 * Provides three requests, an organisation list page and two per-user queries, each preceded by a
 * loading message. Successes pass raw strings to showStatistics, showRegions or showOrgs, and all
 * three report network failure through showError.
 */
package app.presenter;

import android.content.Context;

import app.callback.SafetyReportView;
import app.callback.TaskPresenter2;

import com.belnolio.common.http.StringCallback;

public class ResourcePresenter extends TaskPresenter2 {

    public ResourcePresenter(Context context) {
        this.context = context;
    }

    /**
     * cityId, orgId, page and pagesize pass unchanged to queryOrgList, and the result string goes
     * to showStatistics.
     */
    public void loadStatistics(String userCode , String cityId, String orgId, String page, String pagesize) {
        view.showMessage("加载中...");
        api.queryOrgList(userCode,cityId, orgId, page, pagesize, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Exceptions thrown by the view while handling the string are caught and
                    // printed.
                    view.showStatistics(s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends queryUserSummary for the user and hands its raw result to showRegions.
     */
    public void loadRegions(String userCode) {
        view.showMessage("加载中...");
        api.queryUserSummary(userCode, new StringCallback() {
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


    /**
     * Sends queryUserProfile for the user and hands its raw result to showOrgs.
     */
    public void loadOrgs(String userCode) {
        view.showMessage("加载中...");
        api.queryUserProfile(userCode, new StringCallback() {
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
