/*
 * View callback that receives a loaded AssessmentDetailsPenaltiesObj through its single method.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.AssessmentDetailsPenaltiesObj;

public interface AssessmentPenaltiesView extends MessageView {
    void onDetailsLoaded(AssessmentDetailsPenaltiesObj obj);
}
