package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ComparePresenter extends BaseHolder<PageView, WeatherSource> {

    /**
     * Takes six strings; keyword and businessType precede page and pagesize.
     */
    public abstract void searchMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize);
}
