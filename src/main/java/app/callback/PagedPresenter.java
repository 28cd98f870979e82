package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing UnitView with ExportApi.
 */
public abstract class PagedPresenter extends BaseHolder<UnitView, ExportApi> {

    /**
     * month is passed as a string, not a number.
     */
    public abstract void loadUnitScale(String usercode, String regionId, String month, String businessType);
}
