package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScanPresenter2 extends BaseHolder<ScanView, FullRecordSubmitter> {
    /**
     * Subclasses must implement loadScan; it takes seven strings and returns nothing.
     */
    public abstract void loadScan(String userId, String queryInfo, String orgCode, String corpId, String deviceId, String deviceName, String taskId);
}
