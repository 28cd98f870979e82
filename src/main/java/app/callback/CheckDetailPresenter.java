package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckDetailPresenter extends BaseHolder<CheckDetailView, PayCallback> {
    /**
     * Five Strings in fixed order; subclasses must implement this abstract method.
     */
    public abstract void showCheck(String tag, String time, String tip, String source, String remark);
}
