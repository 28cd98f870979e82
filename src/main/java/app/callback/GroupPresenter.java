/*
 * Abstract presenter with no members; types BaseHolder with GroupView and GroupApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class GroupPresenter extends
		BaseHolder<GroupView, GroupApi> {
	
}
