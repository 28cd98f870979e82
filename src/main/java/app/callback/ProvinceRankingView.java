/*
 * Extends MessageView with one callback that receives a ProvinceRankingObj.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.ProvinceRankingObj;

public interface ProvinceRankingView extends MessageView {
    /** 返回省份排名数据 */
    void showProvinceRanking(ProvinceRankingObj obj);
}
