/*
 * Adds no members to StatsPresenter, so it behaves exactly as that superclass.
 */
package app.presenter;

import app.callback.StatsPresenter;

public class ShellPresenter extends StatsPresenter {
}
