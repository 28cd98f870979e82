package app.presenter;

import android.content.Context;

import app.callback.TransferPresenter;
import app.callback.TransferView;

import com.belnolio.common.http.StringCallback;

public class MapPresenter extends TransferPresenter {

    public MapPresenter(Context context) {
        this.context = context;
    }

    public void loadMap(String url , String id_long,String id_lat,String is_delete) {
        view.showMessage("加载中...");
        api.sendTextTagged(url , id_long,id_lat,is_delete, new StringCallback() {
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

    public void loadMapByKey(String url) {
        view.showMessage("加载中...");
        api.sendText(url, new StringCallback() {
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

    public void loadMapById(String url) {
        view.showMessage("加载中...");
        api.sendLocation(url, new StringCallback() {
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
