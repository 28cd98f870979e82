/*
 * Declares nothing of its own, so every member comes from PatrolListPresenter.
 */
package app.presenter;

import app.callback.PatrolListPresenter;

public class ServicePresenter2 extends PatrolListPresenter {
}
