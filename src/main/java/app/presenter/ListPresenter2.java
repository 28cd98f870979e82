/*
 * Declares a concrete subclass of BasePresenter that adds no members.
 */
package app.presenter;

import app.callback.BasePresenter;

public class ListPresenter2 extends BasePresenter {


}
