package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * Empty view interface that declares nothing beyond what BaseView brings.
 */
public interface StatisticsView2 extends BaseView {
}
