/*
 * Adds no members; it only exposes ProgressPresenter under this package.
 */
package app.presenter;

import app.callback.ProgressPresenter;

public class EmptyPresenter2 extends ProgressPresenter {
}
