package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckObj;

/**
 * Message view for the near-check object, and for the saved check and its saved items.
 */
public interface NearCheckView extends MessageView {

    void showNearCheck(NearCheckObj obj);

    void onItemSaved(String detailId, String checkPointId);

    void onCheckObjectSaved(String data);
}
