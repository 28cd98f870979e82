package app.presenter;

import android.content.Context;

import app.callback.LoadCallback2;
import app.callback.VotePresenter;

public class ResourceListPresenter extends VotePresenter {

    public ResourceListPresenter(Context context) {
        this.context = context;
    }

    public void loadResourceList(String url, String projectCode, String security, String base, String systems) {
        view.showMessage("获取资源列表中.....");
        api.vote(url, projectCode, security, base, systems, new com.belnolio.common.http.StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showFailure(throwable);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.parseList(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
