/*
 * View contract that receives a NearCheckDetailObj through showCheckDetail.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckDetailObj;

public interface CheckDetailView extends MessageView {
    void showCheckDetail(NearCheckDetailObj obj);
}
