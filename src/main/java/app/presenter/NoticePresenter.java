/*
 * Subclasses app.callback.StatisticsPresenter, not the same-named class in this package, and adds
 * nothing.
 */
package app.presenter;

import app.callback.StatisticsPresenter;

public class NoticePresenter extends StatisticsPresenter {


}
