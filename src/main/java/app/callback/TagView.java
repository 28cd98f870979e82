/*
 * Empty view interface that declares nothing beyond what BaseView brings.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;

public interface TagView extends BaseView {

}
