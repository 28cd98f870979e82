/*
 * Declares no members, so all of its behaviour comes from BaseMapPresenter.
 */
package app.presenter;

import app.callback.BaseMapPresenter;

public class MapPresenter3 extends BaseMapPresenter {
}
