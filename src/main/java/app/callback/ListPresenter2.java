/*
 * Abstract presenter pairing GalleryView with ExportCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ListPresenter2 extends BaseHolder<GalleryView, ExportCallback> {
}
