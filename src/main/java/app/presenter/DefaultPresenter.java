/*
 * Adds nothing to SimplePresenter, so instances behave exactly like the base class.
 */
package app.presenter;

import app.callback.SimplePresenter;

public class DefaultPresenter extends SimplePresenter {
}
