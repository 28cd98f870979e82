/*
 * Abstract presenter with no members; types BaseHolder with FileUploadView2 and FileUploadApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FileUploadPresenter2 extends BaseHolder<FileUploadView2,
        FileUploadApi> {

}
