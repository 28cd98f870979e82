package app.presenter;

import android.content.Context;

import app.callback.AddressView;
import app.callback.ProfilePresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ItemPresenter extends ProfilePresenter {
    public ItemPresenter(Context context) {
        this.context = context;
    }

    public void loadItems(String url , String job_code_parent,String is_only) {
        api.onResult(url , job_code_parent,is_only, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onPreviewError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    view.showPreview(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
