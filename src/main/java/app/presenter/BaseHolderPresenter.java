/*
 * Supplies a Context to DetailPresenter2 through its inherited field and adds no behavior.
 */
package app.presenter;

import android.content.Context;

import app.callback.DetailPresenter2;

public class BaseHolderPresenter extends DetailPresenter2 {

    public BaseHolderPresenter(Context context) {
        super.context = context;
    }


}
