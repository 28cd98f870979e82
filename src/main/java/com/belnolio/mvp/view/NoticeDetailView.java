/*
 * Shows the detail page of one notice: its title, issuer, date and HTML body, and a header icon
 * that toggles whether the notice is collected. setNotice must be called before createView,
 * because bindNotice reads the notice and its collect status. setNoticeId and setCollectPresenter
 * must be called before the icon is tapped. A tap sends an add or delete command through the
 * presenter, and onCollectChanged then updates both the status and the icon from the command
 * echoed back.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.InspectionPresenter;
import app.callback.InspectionView;

import com.belnolio.R;
import com.belnolio.activity.NoticeDetailActivity;
import com.belnolio.common.Constants;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.NoticeInfo;

public class NoticeDetailView extends BaseMessageView implements InspectionView {

    private View rootView;
    private NoticeInfo notice;
    private String userId;
    private String noticeId;
    private InspectionPresenter presenter;
    private String collectStatus;
    private ImageView collectIcon;

    public NoticeDetailView(Context context) {
        super(context);
        // The user id is the phone number stored in encrypted preferences and is sent with every
        // collect request.
        userId = EncryptedPreferences.getInstance(context).getString(Constants.phoneNumberKey);
    }

    private void bindNotice() {
        String noticeContent = notice.contentString;
        Spanned spannedContent;
        // API 24 and later use the flagged fromHtml; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedContent = Html.fromHtml(noticeContent, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedContent = Html.fromHtml(noticeContent);
        }

        TextView subjectTxt = (TextView) ViewFinder.findView(rootView,
                R.id.title);
        subjectTxt.setText(notice.title);
        TextView personTxt = (TextView) ViewFinder.findView(rootView,
                R.id.person);
        personTxt.setText(notice.issueperson);
        TextView timeTxt = (TextView) ViewFinder.findView(rootView,
                R.id.time);
        timeTxt.setText(notice.issuedate);
        TextView contentTxt = (TextView) ViewFinder.findView(rootView,
                R.id.content);

        contentTxt.setText(spannedContent);

        View backBtn = ViewFinder.findView(rootView,
                R.id.left_img);
        // The back button's clicks go to the hosting activity, so this view must be created inside
        // a NoticeDetailActivity.
        backBtn.setOnClickListener((NoticeDetailActivity) context);

        //标题
        TextView titleTxt = (TextView) ViewFinder.findView(rootView,
                R.id.title_txt);
        titleTxt.setText("公告详情");

        //右侧button设置visible,并设置图片
        View rightBtn = ViewFinder.findView(rootView,
                R.id.right_img);
        rightBtn.setVisibility(View.VISIBLE);
        // The same right-hand image view serves as the collect toggle.
        collectIcon = (ImageView) ViewFinder.findView(rootView,
                R.id.right_img);
        // Status "0" shows icon_collect; any other value, including null, shows icon_collect2.
        if ("0".equals(collectStatus)) {
            collectIcon.setBackgroundResource(R.drawable.icon_collect);
        } else {
            collectIcon.setBackgroundResource(R.drawable.icon_collect2);
        }
        collectIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status "0" sends the delete command and any other status sends the add command;
                // the status itself changes only in onCollectChanged.
                if ("0".equals(collectStatus)) {
                    showMessage("");
                    presenter.loadDetail("wlbdeletecollectnews", userId, noticeId);
                } else {
                    showMessage("");
                    presenter.loadDetail("wlbaddcollectnews", userId, noticeId);
                }
            }
        });
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.yddw_home_notice_detail, null);
        bindNotice();
        return rootView;
    }

    public void setNoticeId(String id) {
        noticeId = id;
    }

    @Override
    public void onCollectChanged(String command) {
        // The add command sets status "0" with icon_collect; any other command sets "1" with
        // icon_collect2, the same pairing bindNotice uses.
        if ("wlbaddcollectnews".equals(command)) {
            collectStatus = "0";
            collectIcon.setBackgroundResource(R.drawable.icon_collect);
        } else {
            collectStatus = "1";
            collectIcon.setBackgroundResource(R.drawable.icon_collect2);
        }
    }

    public void setCollectPresenter(InspectionPresenter collectPresenter) {
        presenter = collectPresenter;
    }

    public void setNotice(NoticeInfo notice) {
        this.notice = notice;
        // The collect status is copied from the notice at this point, so later toggles change only
        // this view's copy.
        collectStatus = notice.iscollect;
    }
}
