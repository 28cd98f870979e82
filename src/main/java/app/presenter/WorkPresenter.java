package app.presenter;

import android.content.Context;

import app.callback.PhotoPresenter3;
import app.callback.PhotoView4;

import com.belnolio.common.http.StringCallback;

/**
 * All four loaders show the same progress message and report transport failures through the single
 * showPhotoFailure callback. The callback alone does not say which request failed.
 */
public class WorkPresenter extends PhotoPresenter3 {

    public WorkPresenter(Context context) {
        this.context = context;
    }

    public void loadWork(String userLogin,String loginPass,String imie,String endTime,String updateTime){

        view.showMessage("加载中...");
        api.uploadPhoto(userLogin, loginPass, imie, endTime, updateTime, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showScales(getResult);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                view.showPhotoFailure(exception);
            }
        });
    }

    /**
     * The single string argument is forwarded unchanged. The raw reply goes to showOrgs.
     */
    public void loadWorkById(String getBytes){
        view.showMessage("加载中...");
        api.deletePhoto(getBytes, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showOrgs(getResult);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                view.showPhotoFailure(exception);
            }
        });

    }

    /**
     * createTime is forwarded unchanged. The raw reply goes to showRegions.
     */
    public void loadWorkByCode(String createTime ){
        view.showMessage("加载中...");
        api.uploadPhoto(createTime, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {

                    view.showRegions(getResult);

                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.showPhotoFailure(exception);
            }
        });
    }

    /**
     * data is forwarded unchanged. The raw reply goes to showBusinessTypes, and exceptions thrown
     * there are only printed.
     */
    public void loadWorkByKey(String data){
        view.showMessage("加载中...");
        api.fetchPhoto(data, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    view.showBusinessTypes(getResult);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.showPhotoFailure(exception);
            }
        });
    }
}
