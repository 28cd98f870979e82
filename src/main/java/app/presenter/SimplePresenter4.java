/*
 * Adds nothing to AgreementPresenter and sets no Context.
 */
package app.presenter;

import app.callback.AgreementPresenter;

public class SimplePresenter4 extends AgreementPresenter {
}
