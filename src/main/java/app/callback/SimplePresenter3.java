package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing the SimpleView2 view with CouponApi; subclasses implement load.
 */
public abstract class SimplePresenter3 extends BaseHolder<SimpleView2, CouponApi> {

    /**
     * All five arguments are strings, including page and pagesize.
     */
    public abstract void load(String cmd, String usercode, String keyword, String page,
                              String pagesize);
}
