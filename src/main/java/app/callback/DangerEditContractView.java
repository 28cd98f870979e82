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
     * Pictures come first and videos second; both are List<PicInfo>, so swapped lists still
     * compile.
     */
    void a(List<PicInfo> picInfoList, List<PicInfo> videoInfoList, String findHarz);

    void a(DangerDescription obj);

    void c(String json);

    void f(List<DangerC30Type.Value> dataBeanList);

    void b(List<DangerLevel.Value> dataBeanList);

    void d(List<DangerBusiness.Value> dataBeanList);
}
