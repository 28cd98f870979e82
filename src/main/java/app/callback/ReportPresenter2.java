/*
 * Abstract presenter pairing DetailView with Object, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter2 extends BaseHolder<DetailView, Object> {
}
