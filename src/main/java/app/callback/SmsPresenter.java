package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Abstract presenter with no members; types BaseHolder with JsonCallback and SmsApi.
 */
public abstract class SmsPresenter extends BaseHolder<JsonCallback,
        SmsApi> {

}
