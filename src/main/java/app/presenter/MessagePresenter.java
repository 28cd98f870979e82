/*
 * Declares a concrete subclass of SimplePresenter with no added members.
 */
package app.presenter;

import app.callback.SimplePresenter;

public class MessagePresenter extends SimplePresenter {


}
