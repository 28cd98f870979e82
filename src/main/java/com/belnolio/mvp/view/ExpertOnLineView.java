/*
 * Shows a list of assistance categories loaded by an ExpertOnLinePresenter and submits the user's
 * choice with a free-text remark. loadNetworkTypes requests the categories for a first-level id,
 * and onDataLoaded binds them in a new adapter that also tracks the selected levels. The submit
 * button asks for confirmation, then sends the three category levels, the remark and the stored
 * phone number. onSubmitSuccess then offers to open RobotActivity with the returned type and task
 * number. setPresenter must be called before loadNetworkTypes or a confirmed submit.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.RobotActivity;
import com.belnolio.adapter.ExpertOnLineAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ExpertOnLineItem;
import app.presenter.ExpertOnLinePresenter;

/**
 * 专家在线 view
 */
public class ExpertOnLineView extends BaseMessageView implements app.callback.ExpertOnLineView {

    private ExpertOnLinePresenter presenter;
    private View rootView;
    private ListView listView;
    private TextView submitButton;
    private ExpertOnLineAdapter adapter;
    private EditText remarkInput;

    public ExpertOnLineView(Context context) {
        super(context);
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.activity_expert_on_line, null);
        listView = (ListView) ViewFinder.findView(rootView, R.id.list_view);
        remarkInput = (EditText) ViewFinder.findView(rootView, R.id.remarke_et);
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until onDataLoaded has supplied an adapter.
                if (adapter == null) return;
                final ExpertOnLineItem.Thirdnet thirdnet = adapter.getSelectedThirdnet();
                // The remark is captured at tap time, so text typed while the confirmation dialog
                // is open is not sent.
                final String remark = String.valueOf(remarkInput.getText());
                // A third-level selection is required. Without one, only a failure dialog is
                // shown.
                if (thirdnet == null) {
                    showFailure("协助类型不能为空！");
                } else {
                    DialogUtils.showDefaultCancelDialog(context, "是否提交此次协助？", 5, null, new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // The first two levels come from the adapter's state at confirmation
                            // time. The third comes from the selection captured at tap time.
                            String onenetclassid = adapter.getOneNetClassId();
                            String onenetclassname = adapter.getOneNetClassName();
                            String twonetclassid = adapter.getTwonetClassId();
                            String twonetclassname = adapter.getTwonetClassName();
                            String thirdnetclassid = thirdnet.thirdnetclassid;
                            String thirdnetclassname = thirdnet.thirdnetclassname;
                            String phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
                            // The loading dialog is shown here but not dismissed, and the request
                            // is handed to the presenter.
                            LoadingDialog.showLoadingDialog(context, "正在加载数据");
                            presenter.submitNetClassification("wlbproblemSubmit", "协助分类", onenetclassid, onenetclassname, twonetclassid, twonetclassname, thirdnetclassid, thirdnetclassname, remark, phoneNumber);
                        }
                    });
                }
            }
        });
        return rootView;
    }

    public void loadNetworkTypes(String onenetclassid) {
        String phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Shows the loading dialog, then requests the category list for the given first-level id
        // with the stored phone number.
        presenter.queryNetClassByType("wlbnettypelist", phoneNumber, onenetclassid);
    }

    public void setPresenter(ExpertOnLinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmitSuccess(final String type, final String taskNumber) {
        // Cancelling does nothing. Only confirming opens the follow-up screen.
        DialogUtils.showDefaultCancelDialog(context, "协助单提交成功，下面为您跳转机器人解答！", 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setClass(context, RobotActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("tasknumber", taskNumber);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void showFailure(String errMsg) {
        DialogUtils.showSingleButtonDialog(context, errMsg, 5, null, null);
    }

    @Override
    public void onDataLoaded(ExpertOnLineItem item) {
        // A fresh adapter replaces any previous one, so an earlier selection is discarded.
        adapter = new ExpertOnLineAdapter(context, item);
        listView.setAdapter(adapter);
    }

}
