/*
 * View contract receiving typed Notice objects, where showNoticeInfo also takes a String tag.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import com.belnolio.obj.Notice;
import com.belnolio.obj.NoticeInfo;

public interface NoticeView3 extends BaseView {
    void showNotice(Notice result);
    void showNoticeInfo(String tag, NoticeInfo result);
}
