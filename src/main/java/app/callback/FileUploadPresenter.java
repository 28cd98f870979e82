package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Binds FileUploadView to FileSubmitter through BaseHolder and declares no members of its own.
 */
public abstract class FileUploadPresenter extends BaseHolder<FileUploadView, FileSubmitter> {
}
