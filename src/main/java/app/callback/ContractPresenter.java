/*
 * Abstract presenter with no members; types BaseHolder with ContractView and ContractApi.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ContractPresenter extends BaseHolder<ContractView,
        ContractApi> {
}
