/*
 * Displays either a CompareByFragmentObj or a NearCompareByObj, each through its own method,
 * besides what MessageView declares.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.CompareByFragmentObj;
import com.belnolio.obj.NearCompareByObj;

public interface CompareView extends MessageView {

    void showCompareByFragment(CompareByFragmentObj obj);

    void showNearCompare(NearCompareByObj obj);
}
