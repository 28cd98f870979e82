/*
 * Abstract holder that binds ExpertOnLineContract and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AssessmentPresenter extends BaseHolder<ExpertOnLineContract, Object> {

}
