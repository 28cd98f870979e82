/*
 * Abstract presenter over HistoricalComparisonView and DeviceCallback; its loadAssessHistory
 * mirrors DeviceCallback's version without the StringCallback.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class MessagePresenter extends BaseHolder<HistoricalComparisonView, DeviceCallback> {
    public abstract void loadAssessHistory(String usercode, String businessType, String dimension, String month, String orgId);
}
