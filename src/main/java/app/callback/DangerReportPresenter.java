/*
 * Abstract holder over DangerEditContractView and LocationReportCallback. It declares loaders for
 * C30 types, business, descriptions and levels, plus a submit call.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;
import com.belnolio.obj.LocalDanger;

public abstract class DangerReportPresenter extends BaseHolder<DangerEditContractView, LocationReportCallback> {
    public abstract void loadC30Types(String yhLsh, String lbs);

    public abstract void loadBusinessList(String yhLsh, String lbs, String jcsd);
    public abstract void loadDangerDescriptions(String yhLsh, String lbs, String yssj, String yswd);

    public abstract void loadLevelList(String yhLsh, String lbs, String name);

    /**
     * Takes one LocalDanger.Value among twelve Strings, so only position separates mapLongitude
     * and mapLatitude from wd and jd.
     */
    public abstract void submitDanger(String mapLongitude, String mapLatitude, LocalDanger.Value u, String yhLshOrJcyOrId, String mapAddress, String imeiNumber, String area, String wd, String jd, String time, String province, String city, String county);
}
