package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExportPresenter2 extends BaseHolder<CheckCallback3, RecordSaveSource> {

    /**
     * Passes token fifth, between userId and keyword, with all arguments as strings.
     */
    public abstract void exportBundle(String mainTable, String detailTable, String orderField, String userId, String token, String keyword);
}
