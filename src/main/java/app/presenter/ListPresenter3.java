/*
 * Declares nothing of its own, so every member comes from SimplePresenter.
 */
package app.presenter;

import app.callback.SimplePresenter;

public class ListPresenter3 extends SimplePresenter {
}
