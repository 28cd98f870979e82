package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;

/**
 * Message view for danger lists, danger details and alert messages.
 */
public interface DangerView extends MessageView {

    void showDanger(Danger list);

    void showDangerDetail(DangerDetail dangerDetail);

    void showAlert(String message);
}
