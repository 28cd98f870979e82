package app.presenter;

import app.callback.DangerMediaPresenterBase;

/**
 * Presenter of the main tab screen. The tab view takes all its content from the fragments, so
 * init and start have nothing to load here.
 */
public class TabEvent extends DangerMediaPresenterBase {

    public void init() {
    }

    public void start() {
    }
}
