/*
 * Adds no members to SitePresenter, so all behaviour is inherited from it.
 */
package app.presenter;

import app.callback.SitePresenter;

public class EmptyActionPresenter extends SitePresenter {
}
