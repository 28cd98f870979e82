package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;

/**
 * Message view for danger lists, danger details and tagged messages.
 */
public interface DangerView extends MessageView {

    void showDanger(Danger list);

    void showDangerDetail(DangerDetail dangerDetail);

    void showMessage5(String tag);
}
