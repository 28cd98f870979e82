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
        model.showMessage("加载中...");
        data.sendTextTagged(url , id_long,id_lat,is_delete, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                model.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showConfirm(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadMapByKey(String url) {
        model.showMessage("加载中...");
        data.sendText(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                model.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showTransfer(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadMapById(String url) {
        model.showMessage("加载中...");
        data.sendLocation(url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                model.onTransferError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    model.showReceipt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
