/*
 * Contract for fetching waiting work, answered through a ResponseCallback; UnitPresenter uses it
 * as its model type.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface ResultCallback3 {
    void fetchWaitWork(ResponseCallback responseCallback);
}
