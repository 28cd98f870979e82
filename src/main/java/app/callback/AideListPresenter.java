package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AideListPresenter extends BaseHolder<ProfileEditView, CommitCallback> {
    /**
     * Six String parameters in a fixed order; swapped arguments compile without warning.
     */
    public abstract void submitRecord(String number, String file, String location, String phone, String time, String source);
}
