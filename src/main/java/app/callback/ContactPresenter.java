/*
 * Abstract holder that binds ExpertDetailContract and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ContactPresenter extends BaseHolder<ExpertDetailContract, Object> {
}
