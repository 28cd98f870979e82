/*
 * Abstract BaseHolder subtype bound to ShareView2 and ExportSource, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class VideoPresenter extends BaseHolder<ShareView2, ExportSource> {

}
