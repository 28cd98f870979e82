package app.presenter;

import android.content.Context;

import app.callback.ResultView;
import app.callback.SubmitPresenter;

import com.belnolio.common.http.StringCallback;

public class ResourceListPresenter2 extends SubmitPresenter {

    public ResourceListPresenter2(Context context) {
        this.context = context;
    }

    /**
     * userLogin is handed back to both saveResult and showError, so the view knows which login the
     * result or error belongs to. The reply itself is passed raw.
     */
    public void loadResourceList(String userLogin,String loginPass,String imie,String liveName,String sumDate,
                                 String info,String area,String organ){
        view.showMessage("获取资源列表中.....");
        api.onSubmit(userLogin, loginPass, imie, liveName, sumDate, info, area, organ, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.saveResult(getResult,userLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.showError(exception, userLogin);
            }
        });
    }
}
