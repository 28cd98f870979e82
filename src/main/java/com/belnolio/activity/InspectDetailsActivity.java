/*
 * Shows the details of one inspection work order. showRightButton reads "taskcode" from the launch
 * extras and binds an InspectListView with a ContractorStorageRequest model to a StoragePresenter.
 * onCreate embeds the view in the details layout and sets page type 4 with the order id and order
 * type. Every onResume reloads the order's resources.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.api.request.ContractorStorageRequest;
import app.presenter.StoragePresenter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectListView;

/**
 * 巡检工单详情
 */
public class InspectDetailsActivity extends BaseActivity {

    private String taskCode;
    public InspectListView view;
    private StoragePresenter presenter;
    private ContractorStorageRequest model;

    @Override
    protected void showRightButton() {

        Bundle extras = getIntent().getExtras();
        // Kept in a field for onResume; the launch extras must be non-null or this throws.
        taskCode = extras.getString("taskcode");
        model = new ContractorStorageRequest();
        presenter = new StoragePresenter();

        view = new InspectListView(this, extras);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // This local re-reads the same extra and shadows the field, holding the same value because
        // both come from the same intent.
        String taskCode = extras.getString("taskcode");

        setContentView(R.layout.activity_inspection_details);
        LinearLayout mLayout = ViewFinder.findView(this, R.id.layout_container);
        mLayout.addView(view.createView());
        initViews();
        Bundle pageExtras = new Bundle();
        pageExtras.putString("orderid", taskCode);
        pageExtras.putString("ordertype", "519");
        // The bundle carries the task code as "orderid" and a fixed "519" as "ordertype" to
        // setPageType.
        setPageType("工单详情", 4, pageExtras);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so the
        // resources are fetched anew after any screen on top of it closes.
        view.loadResources(taskCode);
    }
}
