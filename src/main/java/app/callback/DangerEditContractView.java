/*
 * View contract for a danger edit screen. It receives two picture lists with a report id, a
 * description object, a raw JSON message string, and three pick lists.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.DangerBusiness;
import com.belnolio.obj.DangerC30Type;
import com.belnolio.obj.DangerDescription;
import com.belnolio.obj.DangerLevel;
import com.belnolio.obj.pic.PicInfo;

import java.util.List;

public interface DangerEditContractView extends MessageView {
    /**
     * File paths come first and pictures second; both are List<PicInfo>, so swapped lists still
     * compile.
     */
    void uploadReport(List<PicInfo> filePaths, List<PicInfo> picInfos, String reportId);

    void showDescriptionPage(DangerDescription obj);

    void showMessage(String json);

    /**
     * Each of the three show*List methods takes the nested Value entries of its object type, not
     * the whole object.
     */
    void showBusinessList(List<DangerBusiness.Value> dataBeanList);

    void showLevelList(List<DangerLevel.Value> dataBeanList);

    void showC30Types(List<DangerC30Type.Value> dataBeanList);
}
