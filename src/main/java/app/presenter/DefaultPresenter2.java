/*
 * An empty concrete subclass that inherits all behaviour from ReportListPresenter.
 */
package app.presenter;

import app.callback.ReportListPresenter;

public class DefaultPresenter2 extends ReportListPresenter {
}
