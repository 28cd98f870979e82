/*
 * Extends MessageView with one callback that receives nested lists of Find.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Find;

import java.util.List;

public interface FindListView extends MessageView {
    void showFindList(List<List<Find>> data);
}
