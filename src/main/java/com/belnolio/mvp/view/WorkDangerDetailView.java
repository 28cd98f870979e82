/*
 * Shows the details of a work danger record as text fields plus two photo grids; tapping a photo
 * opens it in PictureShowActivity. createView inflates the layout, binds the widgets and adapters,
 * and at once requests the detail through LoadingPresenter3, so setPresenter must be called before
 * createView. The presenter delivers the response to showDangerDetail. That method decrypts the
 * "param" field, maps the JSON to WorkOfDangerDetailObj, fills the text fields, appends URLs to
 * the lists the grid adapters already hold, and notifies the adapters.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.callback.CommentView;
import app.presenter.LoadingPresenter3;

import com.belnolio.R;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.adapter.ImageListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.WorkOfDangerDetailObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDangerDetailView extends BaseMessageView implements CommentView {

    private View rootView;
    private LoadingPresenter3 presenter;
    Bundle arguments;
    private Activity activity;
    public WorkDangerDetailView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context is cast to Activity, so this view needs an Activity context; it also starts
        // the picture activity.
        activity = (Activity) this.context;
    }
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    public View createView() {

        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_work_danger_detail, null);
        bindViews();

        // Called after bindViews so the widgets and adapters exist before the response can arrive.
        requestDetail();
        return rootView;
    }
    private void requestDetail() {
        // Sends the stored phone number together with the "accidentid" and "bzid" values from the
        // arguments.
        presenter.loadAccidentDetail(prefs.getString(CommonUtils.phoneNumberKey), arguments.getString("accidentid"), arguments.getString("bzid"));
    }

    private TextView titleText;
    private TextView taskCodeText;
    private TextView reporterText;
    private TextView resourceNameText;
    private TextView replyTimeText;
    private GridView photoGrid;
    private GridView operatePhotoGrid;

    private ImageListAdapter photoAdapter;

    /**
     * The adapters keep these list instances, so results are added to the lists in place and the
     * adapters are notified, rather than the lists being replaced.
     */
    private List<String> photoUrls = new ArrayList<>();
    private ImageListAdapter operatePhotoAdapter;

    private List<String> operatePhotoUrls = new ArrayList<>();
    private void bindViews() {

        titleText = (TextView) ViewFinder.findView(rootView, R.id.title_text);
        taskCodeText = (TextView) ViewFinder.findView(rootView, R.id.task_code_text);
        reporterText = (TextView) ViewFinder.findView(rootView, R.id.reporter_text);
        resourceNameText = (TextView) ViewFinder.findView(rootView, R.id.resource_name_text);
        replyTimeText = (TextView) ViewFinder.findView(rootView, R.id.reply_time_text);
        photoGrid = (GridView) ViewFinder.findView(rootView, R.id.photo_grid);
        operatePhotoGrid = (GridView) ViewFinder.findView(rootView, R.id.operate_photo_grid);

        photoAdapter = new ImageListAdapter(activity, photoUrls);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The size check ignores taps while no photos are loaded; position indexes the
                // same list that the adapter displays.
                if (photoUrls.size() > 0) {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("pictureUri", photoUrls.get(position));
                    activity.startActivity(intent);
                }
            }
        });

        operatePhotoAdapter = new ImageListAdapter(activity, operatePhotoUrls);
        operatePhotoGrid.setAdapter(operatePhotoAdapter);

        operatePhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same pattern as the main grid, but reads from the operate photo list.
                if (operatePhotoUrls.size() > 0) {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("pictureUri", operatePhotoUrls.get(position));
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showDangerDetailError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void showDangerDetail(String result) throws JSONException {
        // The loading dialog is closed before parsing, so it goes away even if parsing throws.
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(result);
        // The outer JSON carries the encrypted response under "param"; the decrypted text is
        // parsed to check the code and then mapped again as a whole below.
        result = DesCipher.getInstance().decrypt(response.getString("param"));
        JSONObject resultObject = new JSONObject(result);
        if ("0".equals(resultObject.getString("code"))) {
            // Maps the decrypted text into WorkOfDangerDetailObj through the shared instance; its
            // value object supplies every field set below.
            WorkOfDangerDetailObj detailObj = InstanceHolder.getInstance().fromJson(result, WorkOfDangerDetailObj.class);
            titleText.setText(detailObj.getValue().getTitle());
            taskCodeText.setText(detailObj.getValue().getTaskcode());
            reporterText.setText(detailObj.getValue().getReporter());
            resourceNameText.setText(detailObj.getValue().getResourcename());
            replyTimeText.setText(detailObj.getValue().getReplytime());
            // Main photo entries get imageServletUrl prefixed, so an entry "a.jpg" becomes
            // imageServletUrl + "a.jpg", while operate photo entries below are used exactly as
            // received.
            for (int i = 0; i < detailObj.getValue().getPhotos().size(); i++) {
                photoUrls.add(CommonUtils.imageServletUrl + detailObj.getValue().getPhotos().get(i));
            }
            for (int i = 0; i < detailObj.getValue().getOperatephotos().size(); i++) {
                operatePhotoUrls.add(detailObj.getValue().getOperatephotos().get(i));
            }
            // Each call appends to the existing lists without clearing them, then refreshes both
            // grids.
            photoAdapter.notifyDataSetChanged();
            operatePhotoAdapter.notifyDataSetChanged();
        } else {
            // For a non-zero code, the mapped error message is shown as a toast only when
            // redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, resultObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultObject.getString("code")));
            }
        }
    }

    public void setPresenter(LoadingPresenter3 presenter) {
        this.presenter = presenter;
    }
}
