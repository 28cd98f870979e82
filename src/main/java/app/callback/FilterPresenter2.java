package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FilterPresenter2 extends BaseHolder<AssessmentView, CompareSource> {

    /**
     * Takes five strings and then a boolean; page and pageSize are strings, not numbers.
     */
    public abstract void loadAssessProcessList(String usercode, String status, String page, String month, String pageSize, boolean initLoad);
}
