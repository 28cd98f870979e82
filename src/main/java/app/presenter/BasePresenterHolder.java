/*
 * Gives ExpertPresenterBase a Context through the inherited field; no other members are declared
 * here.
 */
package app.presenter;

import android.content.Context;

import app.callback.ExpertPresenterBase;

public class BasePresenterHolder extends ExpertPresenterBase {

    public BasePresenterHolder(Context context) {
        super.context = context;
    }


}
