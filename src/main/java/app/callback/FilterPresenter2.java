package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FilterPresenter2 extends BaseHolder<AssessmentView, CompareSource> {

    /**
     * Takes five strings and then a boolean; resultCount is a string, not a number.
     */
    public abstract void applyFilter(String resultCount, String items, String date, String dateType, String unit, boolean enabled);
}
