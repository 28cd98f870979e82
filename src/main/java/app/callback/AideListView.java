/*
 * Extends MessageView with one callback that receives a list of Aide.Value.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Aide;

import java.util.List;

public interface AideListView extends MessageView {
    void showAideList(List<Aide.Value> data);
}
