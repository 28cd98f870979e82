/*
 * Builds a read-only detail screen for one record from values the host passes in before the screen
 * is created. The host calls setDetail, setRemark and setOrderId, then onCreateView inflates the
 * layout, and bindViews copies those values into the text views once. setDetail also collects the
 * voice attachment URLs, which travel with a tapped picture to the picture screen. The right title
 * button opens the flow screen with the stored order id and the fixed type "501". The click
 * handlers read the fields only when tapped, but the text fields are written only during binding,
 * so the setters that fill text must run first.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.activity.DangerDetailActivity;
import com.belnolio.activity.PictureActivity;
import com.belnolio.activity.TicketFlowActivity;
import com.belnolio.adapter.MediaAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.R;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerDetail;
import com.belnolio.obj.MediaObj;
import com.belnolio.widget.InScrollGridView;

import app.callback.HistoryView2;
import app.presenter.SimplePresenter5;

import java.util.ArrayList;

public class DangerDetailView extends BaseMessageView implements HistoryView2 {
    private View rootView;

    private TextView createrNameView;
    private TextView createTimeView;
    private TextView nameView;
    private TextView businessTypeView;
    private TextView accidentTypeView;
    private TextView accidentLevelView;
    private TextView positionView;
    private TextView remarkView;

    private RelativeLayout pictureLayout;
    private View pictureLabelView;
    private InScrollGridView pictureGrid;
    /**
     * Stays null until setDetail collects voice entries, and the picture click adds the "voices"
     * extra only when it is non-null.
     */
    private ArrayList<String> voiceUrls;
    private String remark;
    private String orderId;

    public DangerDetailView(Context context) {
        super(context);
    }

    /**
     * Starts as an empty object so that bindViews has something to read if setDetail is never
     * called, and setDetail replaces it.
     */
    private DangerDetail detail = new DangerDetail();

    /**
     * Looks up widgets under rootView, so it can only run after onCreateView has inflated the
     * layout. It also copies detail and remark as they are at that moment, so setter calls made
     * afterwards do not refresh the displayed text.
     */
    private void bindViews() {
        createrNameView = (TextView) ViewFinder.findView(rootView, R.id.creater_name);
        createTimeView = (TextView) ViewFinder.findView(rootView, R.id.create_time);
        nameView = (TextView) ViewFinder.findView(rootView, R.id.name);
        businessTypeView = (TextView) ViewFinder.findView(rootView, R.id.business_type);
        accidentTypeView = (TextView) ViewFinder.findView(rootView, R.id.accident_type);
        accidentLevelView = (TextView) ViewFinder.findView(rootView, R.id.accident_level);
        positionView = (TextView) ViewFinder.findView(rootView, R.id.position);
        remarkView = (TextView) ViewFinder.findView(rootView, R.id.remark);

        pictureLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.schedule_pic_layout);
        pictureGrid = (InScrollGridView) ViewFinder.findView(rootView,
                R.id.activity_selectimg_gridview);
        pictureLabelView = ViewFinder.findView(rootView, R.id.new_task_picture);
        //返回按钮
        ViewFinder.findView(rootView, R.id.arrow_left).setOnClickListener(
                (DangerDetailActivity) context);
        ((TextView) ViewFinder.findView(rootView, R.id.tv_activity_name)).setText("工单详情");
        //显示右边按钮
        ViewFinder.findView(rootView, R.id.right_ima).setVisibility(View.VISIBLE);

        ViewFinder.findView(rootView, R.id.right_ima).setBackgroundResource(R.drawable.ticket_flow_ic);

        // The listener reads orderId when tapped, not when it is attached, so a later setOrderId
        // still reaches the flow screen.
        ViewFinder.findView(rootView, R.id.right_ima).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TicketFlowActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("ordertype", "501");
                context.startActivity(intent);
            }
        });

        createrNameView.setText(detail.createrName);
        createTimeView.setText(detail.createTime);
        nameView.setText(detail.name);
        businessTypeView.setText(detail.businessType);
        accidentTypeView.setText(detail.accidenttype);
        accidentLevelView.setText(detail.accidentLevel);
        positionView.setText(detail.positionRemark);
        remarkView.setText(remark);

        // A null or empty picture list hides both the grid container and its label. Otherwise the
        // grid gets a MediaAdapter over this same list.
        if (detail.pictures == null || detail.pictures.size() == 0) {
            pictureLayout.setVisibility(View.GONE);
            pictureLabelView.setVisibility(View.GONE);
        } else {
            MediaAdapter adatper = new MediaAdapter(context, detail.pictures);
            pictureGrid.setAdapter(adatper);
            pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, PictureActivity.class);
                    // The adapter was built from detail.pictures, so the grid position indexes
                    // that list directly to pick the tapped item.
                    intent.putExtra("data", detail.pictures.get(position));
                    if (voiceUrls != null) {
                        intent.putStringArrayListExtra("voices", voiceUrls);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    public void onDangerDetailEvent(SimplePresenter5 event) {

    }

    /**
     * Inflates without a parent, so the caller must attach the returned root itself. Binding runs
     * right after, which is why the setters must come before this call.
     */
    public View onCreateView() {
        rootView = LayoutInflater.from(context).inflate(
                com.belnolio.mvp.R.layout.activity_accident_detail, null);
        bindViews();
        return rootView;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the detail for bindViews and rebuilds voiceUrls from it. Each voice entry's annexUrl
     * is copied in list order, so voiceUrls lines up with detail.voices.
     */
    public void setDetail(DangerDetail detail) {
        this.detail = detail;
        if (!TextUtils.isEmpty(detail.voices.toString()) || detail.voices.size() != 0) {
            voiceUrls = new ArrayList<String>();
            for (MediaObj mediaObj : detail.voices) {
                voiceUrls.add(mediaObj.annexUrl);
            }
        }
    }
}
