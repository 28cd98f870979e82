package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.AssessmentProgressObj;

public interface AssessmentView extends MessageView {
    /**
     * hasNextPage is passed with the page object so the view needs no separate paging call.
     */
    void showProgress(AssessmentProgressObj list, boolean hasNextPage);
}
