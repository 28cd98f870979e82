/*
 * View callback that receives one AssessmentDetailsObj together with a boolean refresh flag.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.AssessmentDetailsObj;

public interface AssessmentDetailsView extends MessageView {
    void showDetails(AssessmentDetailsObj obj, boolean refresh);
}
