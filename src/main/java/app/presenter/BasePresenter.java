/*
 * Adds no members to ReportPresenter5, so it behaves exactly as that superclass.
 */
package app.presenter;

import app.callback.ReportPresenter5;

public class BasePresenter extends ReportPresenter5 {
}
