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
 * Reply screen fields for a project parameter ticket. Each id must exist in the inflated layout.
 */
public abstract class ProjectParameterReplyView extends BaseMessageView implements NearCheckSubmitView {

    @BindView(2131232806)
    TextView titleText;
    @BindView(2131232794)
    ImageView titleBack;
    @BindView(2131232804)
    ImageView titleSearch;
    @BindView(2131231879)
    LinearLayout llParentsContainer;
    /**
     * This id comes from the support library's R rather than a literal.
     */
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(2131231970)
    TextView locationName;
    @BindView(2131232363)
    TextView retry;
    @BindView(2131232364)
    ImageView retryIcon;
    @BindView(2131231965)
    AlwaysMarqueeScrollView locations;
    @BindView(2131231254)
    EditText etTextEdittext;
    @BindView(2131233201)
    TextView tvUploadphoto;
    @BindView(2131231916)
    LinearLayout llViewFiles;
    @BindView(2131231922)
    LinearLayout llViewText;
    @BindView(2131231923)
    LinearLayout llViewTime;
    @BindView(2131233202)
    TextView tvUploadphotoAfter;
    @BindView(2131231394)
    MyGridView gridPhoto;
    @BindView(2131231395)
    MyGridView gridPhotoAfter;
    @BindView(2131233287)
    MyListView upliadListview;
    @BindView(2131233175)
    TextView tvTextTitle;
    @BindView(2131233179)
    TextView tvTimeText;
    @BindView(2131233180)
    TextView tvTimeTitle;
    @BindView(2131232561)
    TextView submitBtn;
    @BindView(2131231919)
    LinearLayout llViewPhoto;
    @BindView(2131231920)
    LinearLayout llViewPhotoAfter;
    @BindView(2131231900)
    LinearLayout llTimeButton;
    @BindView(2131232969)
    TextView tvFilesTitle;
    @BindView(2131233080)
    TextView tvPhotoTitle;
    @BindView(2131233081)
    TextView tvPhotoTitleAfter;

    /**
     * Taps on any of these five ids are routed to this single method.
     */
    @OnClick({2131231923, 2131233201, 2131233202, 2131232363, 2131232561})
    public void onViewClicked(View view) {
        throw null;
    }

    /**
     * Protected, so only subclasses or this package can create it, and it passes no context to the
     * base.
     */
    protected ProjectParameterReplyView() {
        super(null);
    }
}
