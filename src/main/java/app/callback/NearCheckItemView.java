/*
 * View callback that receives a list of NearCheckItemObj.Value entries rather than the whole
 * object.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckItemObj;

import java.util.List;

public interface NearCheckItemView extends MessageView {
    void showProfessions(List<NearCheckItemObj.Value> obj);
}
