/*
 * Four loaders, each of which shows the same progress message, calls one api method and passes the
 * raw reply string to its own view method. All of them send transport failures to the shared
 * showPhotoFailure. loadWork takes five filter values, while the other three take only usercode.
 * No reply is decrypted or code-checked here, so each view method receives the server text as is.
 */
package app.presenter;

import android.content.Context;

import app.callback.PhotoPresenter3;
import app.callback.PhotoView4;

import com.belnolio.common.http.StringCallback;

public class WorkPresenter extends PhotoPresenter3 {

    /**
     * Only the context is assigned; view and api are inherited.
     */
    public WorkPresenter(Context context) {
        this.context = context;
    }

    /**
     * Forwards the five values to loadOrgWorkNum in the order received, with no cmd argument.
     */
    public void loadWork(String usercode,String regionId,String orgId,String month,String businessType){

        view.showMessage("加载中...");
        api.loadOrgWorkNum(usercode, regionId, orgId, month, businessType, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showScales(getResult);
                }catch(Exception e){
                    // Printed only, so an exception from showScales never reaches
                    // showPhotoFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // All four loaders share this failure callback, so on its own it does not say
                // which load failed.
                view.showPhotoFailure(exception);
            }
        });
    }

    /**
     * The single string argument is forwarded unchanged. The raw reply goes to showOrgs.
     */
    public void loadOrgs(String usercode){
        view.showMessage("加载中...");
        api.loadOrgInfo(usercode, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showOrgs(getResult);
                }catch(Exception e){
                    // Printed only; showPhotoFailure is not called for a view exception.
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
     * usercode is forwarded unchanged. The raw reply goes to showRegions.
     */
    public void loadRegions(String usercode ){
        view.showMessage("加载中...");
        api.loadRegionInfo(usercode, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {

                    view.showRegions(getResult);

                }catch(Exception e){
                    // A showRegions exception is printed and not reported to the view.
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
     * usercode is forwarded unchanged. The raw reply goes to showBusinessTypes, and exceptions thrown
     * there are only printed.
     */
    public void loadBusinessTypes(String usercode){
        view.showMessage("加载中...");
        api.loadBusinessTypes(usercode, new StringCallback() {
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
