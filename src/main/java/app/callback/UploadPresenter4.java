package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class UploadPresenter4 extends BaseHolder<UploadView4,
        FormUploadApi> {
    /**
     * Takes the same five Strings as FormUploadApi.uploadForm, minus the callback.
     */
    public abstract void submitUpload(String token, String id, String name, String type, String remark);
}
