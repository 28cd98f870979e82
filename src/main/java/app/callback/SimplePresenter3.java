package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing the SimpleView2 view with CouponApi; subclasses implement load.
 */
public abstract class SimplePresenter3 extends BaseHolder<SimpleView2, CouponApi> {

    /**
     * All five arguments are strings, including page.
     */
    public abstract void load(String cmd, String uid, String marketId, String state,
                              String page);
}
