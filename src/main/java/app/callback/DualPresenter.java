package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * loadRationCompareByMonth and loadRationCompareByRegion take the same five Strings; the third is a month or a region.
 */
public abstract class DualPresenter extends BaseHolder<CompareView, ContactApi> {
    public abstract void loadRationCompareByMonth(String usercode, String orgId, String month, String isclose, String businessType);

    public abstract void loadRationCompareByRegion(String usercode, String orgId, String regionId, String isclose, String businessType);
}
