/*
 * Issues three independent requests, for person analysis, region info and business types, each
 * after posting a loading message. Each success passes the raw response string to its own view
 * method, while all three report network failure through onTransferError.
 */
package app.presenter;

import android.content.Context;

import app.callback.TransferPresenter;
import app.callback.TransferView;

import com.belnolio.common.http.StringCallback;

public class MapPresenter extends TransferPresenter {

    public MapPresenter(Context context) {
        this.context = context;
    }

    /**
     * The raw response goes to showConfirm; exceptions from the view are printed, not rethrown.
     */
    public void loadMap(String usercode , String regionId,String personType,String businessType) {
        view.showMessage("加载中...");
        api.loadPersonAnalysis(usercode , regionId,personType,businessType, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showConfirm(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Region info arrives through showTransfer, so the view tells this result apart from the other
     * two by which method is called.
     */
    public void loadRegions(String usercode) {
        view.showMessage("加载中...");
        api.loadRegionInfo(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showTransfer(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Business types go to showReceipt; failures share onTransferError with the other two
     * requests, so the error alone does not show which request failed.
     */
    public void loadBusinessTypes(String usercode) {
        view.showMessage("加载中...");
        api.loadBusinessTypes(usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showReceipt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
