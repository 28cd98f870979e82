package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CardPresenter extends BaseHolder<CardView,
        CardApi> {
    /**
     * Mirrors CardApi.bindCard without the callback argument.
     */
    public abstract void bindCard(String token, String id, String name, String type, String value);
}
