/*
 * Abstract BaseHolder subtype bound to UploadView2 and UploadRemote, adding no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportPresenter3 extends BaseHolder<UploadView2, UploadRemote> {

}
