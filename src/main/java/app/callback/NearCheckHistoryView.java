/*
 * View callback that receives a NearCheckHistoryObj through showHistory.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckHistoryObj;

public interface NearCheckHistoryView extends MessageView {
    void showHistory(NearCheckHistoryObj obj);
}
