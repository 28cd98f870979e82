/*
 * Defers loadData until the view exists and the fragment has been told it is visible to the user.
 * Either event may come first, so both onActivityCreated and setUserVisibleHint check the other
 * condition. Subclasses supply createView and loadData, and loadData's return value becomes the
 * new dataLoaded. onDestroyView clears both flags, so a recreated view loads again.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的Fragment：视图已创建且对用户可见时才加载数据
 */
public abstract class LazyLoadFragment extends
        BaseFragment {
    /**
     * fragment UI是否已创建
     */
    protected boolean viewCreated;
    /**
     * 数据是否已加载
     */
    protected boolean dataLoaded;

    /**
     * 该fragment最近一次设置的用户可见提示
     */
    protected boolean visibleToUser = false;

    /**
     * Handles the case where the visible hint came before the view existed. For example, with
     * visibleToUser true, dataLoaded false and the view just built, loadData runs once here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (visibleToUser && !dataLoaded) {
            dataLoaded = loadData(dataLoaded);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set only after createView returns, so a visible hint arriving during
        // creation does not load.
        rootView = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        return rootView;
    }

    /**
     * Receives the current loaded flag and returns the new one. Returning false leaves the
     * fragment unloaded, so the next visible hint or activity creation calls it again.
     */
    public abstract boolean loadData(boolean dataLoaded);

    public abstract View createView(LayoutInflater inflater,
                                    @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Resetting both flags lets the next view reload, because the old data belonged to the
        // destroyed view.
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Unlike onActivityCreated, this does not check dataLoaded, so it calls loadData on every
        // visible hint once the view exists and leaves the subclass to use the flag it is given.
        if (isVisibleToUser && viewCreated) {
            dataLoaded = loadData(dataLoaded);
        }
    }
}
