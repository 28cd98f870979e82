/*
 * Declares, through ButterKnife annotations, the views that a subclass's layout must provide and
 * one click handler shared by five of them. Being abstract, it leaves the NearCheckSubmitView
 * callbacks to its subclasses.
 */
package com.belnolio.mvp.view;

import android.support.coreui.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.NearCheckSubmitView;

import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.view.AlwaysMarqueeScrollView;
import com.belnolio.view.MyGridView;
import com.belnolio.view.MyListView;

/**
 * Fields stay package-private so a ButterKnife binding class in the same package can assign them.
 */
public abstract class ProjectParameterReplyView extends BaseMessageView implements NearCheckSubmitView {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.retry_icon)
    ImageView retryIcon;
    /**
     * Several fields use literal ids, which must match the bound layout exactly or binding fails
     * for that field.
     */
    @BindView(2131231965)
    AlwaysMarqueeScrollView locations;
    @BindView(2131231254)
    EditText etTextEdittext;
    @BindView(R.id.tv_uploadphoto)
    TextView tvUploadphoto;
    @BindView(R.id.ll_view_files)
    LinearLayout llViewFiles;
    @BindView(2131231922)
    LinearLayout llViewText;
    @BindView(2131231923)
    LinearLayout llViewTime;
    @BindView(R.id.tv_uploadphoto_after)
    TextView tvUploadphotoAfter;
    @BindView(R.id.grid_photo)
    MyGridView gridPhoto;
    @BindView(R.id.grid_photo_after)
    MyGridView gridPhotoAfter;
    @BindView(2131233287)
    MyListView upliadListview;
    @BindView(2131233175)
    TextView tvTextTitle;
    @BindView(2131233179)
    TextView tvTimeText;
    @BindView(2131233180)
    TextView tvTimeTitle;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.ll_view_photo)
    LinearLayout llViewPhoto;
    @BindView(2131231920)
    LinearLayout llViewPhotoAfter;
    @BindView(2131231900)
    LinearLayout llTimeButton;
    @BindView(2131232969)
    TextView tvFilesTitle;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.tv_photo_title_after)
    TextView tvPhotoTitleAfter;

    /**
     * ButterKnife routes clicks from all five listed ids to this one method, so an override has to
     * branch on view.getId().
     */
    @OnClick({2131231923, R.id.tv_uploadphoto, R.id.tv_uploadphoto_after, R.id.retry, R.id.submit_btn})
    public void onViewClicked(View view) {
        throw null;
    }

    /**
     * Being protected, it can only be called from subclasses or from this package, and it passes
     * null as the context to BaseMessageView.
     */
    protected ProjectParameterReplyView() {
        super(null);
    }
}
