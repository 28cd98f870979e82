/*
 * Adds nothing to HomePresenter and sets no Context.
 */
package app.presenter;

import app.callback.HomePresenter;

public class NoOpPresenter extends HomePresenter {
}
