/*
 * View contract with four String results that may throw JSONException and a single Throwable
 * handler, showPhotoFailure.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface PhotoView4 extends BaseView {
    void showBusinessTypes(String result) throws JSONException;
    void showOrgs(String result) throws JSONException;
    void showScales(String result) throws JSONException;
    void showRegions(String result) throws JSONException;
    void showPhotoFailure(Throwable e);
}
