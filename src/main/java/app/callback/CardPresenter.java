/*
 * Abstract presenter over CardView and CardApi whose one abstract search subclasses must
 * implement.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CardPresenter extends BaseHolder<CardView,
        CardApi> {
    /**
     * Mirrors CardApi.searchProvinceAssess without the callback argument.
     */
    public abstract void searchProvinceAssess(String cmd, String userCode, String keyword, String page, String pageSize);
}
