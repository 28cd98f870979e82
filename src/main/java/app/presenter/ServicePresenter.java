/*
 * Adds no members to TipPresenter and declares no constructor, so it gets the implicit no-argument
 * one.
 */
package app.presenter;

import app.callback.TipPresenter;

public class ServicePresenter extends TipPresenter {
}
