/*
 * Only stores the given Context in the inherited context field and adds no other behaviour.
 */
package app.presenter;

import android.content.Context;

import app.callback.ContactPresenter;

public class ContextPresenter2 extends ContactPresenter {
    public ContextPresenter2(Context context) {
        this.context = context;
    }
}
