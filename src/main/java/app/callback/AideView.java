/*
 * View contract that receives a list of Aide.Value items to show.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Aide;

import java.util.List;

public interface AideView extends MessageView {
    void showAides(List<Aide.Value> source);
}
