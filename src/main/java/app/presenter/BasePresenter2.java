/*
 * Adds no members; it only exposes RoutePresenter2 under this package.
 */
package app.presenter;

import app.callback.RoutePresenter2;

public class BasePresenter2 extends RoutePresenter2 {
}
