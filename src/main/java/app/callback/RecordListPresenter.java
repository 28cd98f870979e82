/*
 * Abstract presenter pairing RecordListView with RecordCallback; it declares no members.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RecordListPresenter extends BaseHolder<RecordListView, RecordCallback> {
}
