/*
 * View contract that receives a UnitByObj to display; PagedPresenter uses it as its view type.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.UnitByObj;

public interface UnitView extends MessageView {

    void showUnits(UnitByObj unpayObj);
}
