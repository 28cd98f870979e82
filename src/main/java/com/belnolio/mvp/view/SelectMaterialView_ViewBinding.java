/*
 * Connects the views and clicks of SelectMaterialView to its layout: the constructor finds each
 * view by id, stores it in the matching field, and wires three views to onViewClicked. A missing
 * view or wrong type throws at once and names the field it was meant for. unbind undoes all of
 * this once, clearing the fields and click listeners, and a second call throws.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;

/**
 * 选择物料视图_ViewBinding
 */
public class SelectMaterialView_ViewBinding implements Unbinder {
    /**
     * The view being bound; unbind sets it to null so it can tell a repeated call.
     */
    private SelectMaterialView target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View typeLayoutView;
    private View modelLayoutView;
    private View queryView;

    /**
     * Must run on the main thread with a root that holds every listed id, as createView's bind
     * call supplies.
     */
    @UiThread
    public SelectMaterialView_ViewBinding(final SelectMaterialView target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
        target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
        target.smMaterialType = Utils.findRequiredViewAsType(source, R.id.sm_material_type, "field 'smMaterialType'", TextView.class);
        target.smMaterialTypeContent = Utils.findRequiredViewAsType(source, R.id.sm_material_type_content, "field 'smMaterialTypeContent'", TextView.class);
        target.smMaterialTypeImg = Utils.findRequiredViewAsType(source, R.id.sm_material_type_img, "field 'smMaterialTypeImg'", ImageView.class);
        // This view serves as both a field and a click target, so it is found untyped, cast, and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.sm_material_type_layout, "field 'smMaterialTypeLayout' and method 'onViewClicked'");
        target.smMaterialTypeLayout = Utils.castView(view, R.id.sm_material_type_layout, "field 'smMaterialTypeLayout'", RelativeLayout.class);
        typeLayoutView = view;
        // The debouncing listener ignores a quick repeat tap, and passes the tapped view on to
        // onViewClicked, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.smMaterialModel = Utils.findRequiredViewAsType(source, R.id.sm_material_model, "field 'smMaterialModel'", TextView.class);
        target.smMaterialModelContent = Utils.findRequiredViewAsType(source, R.id.sm_material_model_content, "field 'smMaterialModelContent'", TextView.class);
        target.smMaterialModelImg = Utils.findRequiredViewAsType(source, R.id.sm_material_model_img, "field 'smMaterialModelImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sm_material_model_layout, "field 'smMaterialModelLayout' and method 'onViewClicked'");
        target.smMaterialModelLayout = Utils.castView(view, R.id.sm_material_model_layout, "field 'smMaterialModelLayout'", RelativeLayout.class);
        modelLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sm_query, "field 'smQuery' and method 'onViewClicked'");
        target.smQuery = Utils.castView(view, R.id.sm_query, "field 'smQuery'", TextView.class);
        queryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list is bound last and has no click binding here; its row taps are set in
        // initListView.
        target.smLv = Utils.findRequiredViewAsType(source, R.id.sm_lv, "field 'smLv'", PullToRefreshListView.class);
    }

    /**
     * Subclasses that override this must call it so the fields and listeners are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        SelectMaterialView target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleText = null;
        target.titleBack = null;
        target.titleSearch = null;
        target.llParentsContainer = null;
        target.smMaterialType = null;
        target.smMaterialTypeContent = null;
        target.smMaterialTypeImg = null;
        target.smMaterialTypeLayout = null;
        target.smMaterialModel = null;
        target.smMaterialModelContent = null;
        target.smMaterialModelImg = null;
        target.smMaterialModelLayout = null;
        target.smQuery = null;
        target.smLv = null;

        // Dropping the listeners stops the views from calling back into the released target.
        typeLayoutView.setOnClickListener(null);
        typeLayoutView = null;
        modelLayoutView.setOnClickListener(null);
        modelLayoutView = null;
        queryView.setOnClickListener(null);
        queryView = null;
    }
}
