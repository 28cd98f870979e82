package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.AssessmentProgressObj;

public interface AssessmentView extends MessageView {
    /**
     * initLoad is passed with the page object: true for a first load or refresh, false for a further page.
     */
    void showProgress(AssessmentProgressObj list, boolean initLoad);
}
