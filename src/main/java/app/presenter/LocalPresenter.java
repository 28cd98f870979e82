/*
 * Only stores the given context in the inherited field; every other member comes from
 * NoticePresenter2.
 */
package app.presenter;

import android.content.Context;

import app.callback.NoticePresenter2;

public class LocalPresenter extends NoticePresenter2{
    public LocalPresenter(Context context) {
        this.context = context;
    }
}
