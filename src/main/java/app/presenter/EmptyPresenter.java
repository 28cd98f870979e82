/*
 * Subclasses OrderPresenter without adding or overriding anything.
 */
package app.presenter;

import app.callback.OrderPresenter;

public class EmptyPresenter extends OrderPresenter {

}
