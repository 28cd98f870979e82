/*
 * Declares no members, so all of its behaviour comes from SimplePresenter2.
 */
package app.presenter;

import app.callback.SimplePresenter2;

public class TaskPresenter3 extends SimplePresenter2 {
}
