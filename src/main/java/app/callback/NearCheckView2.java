/*
 * Extends MessageView with one callback that receives a NearCheckListObj.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.NearCheckListObj;

public interface NearCheckView2 extends MessageView {
    /** 返回近期检查数据 */
    void showNearCheckList(NearCheckListObj obj);
}
