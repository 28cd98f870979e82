/*
 * Builds a photo-picking screen that shows a grid of fixed image entries and keeps the confirm and
 * preview buttons in step with how many are selected. createView inflates the layout, binds the
 * annotated views through ButterKnife and then calls loadData, which sets the title, fills
 * photoPaths and hands it to a SelectableImageAdapter in setupRecyclerView. The adapter reports
 * back through two listeners: selection-count changes go to updateButtonState, and item taps go to
 * openPhotoPreview, which starts PictureShowActivity. The context passed in must be an Activity,
 * because it is cast and used to start that screen.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.LocationView;
import app.presenter.BasePresenterHolder;

import com.belnolio.R;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.adapter.SelectableImageAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;

public class ImageSelectorView extends BaseMessageView implements LocationView {


    @BindView(R.id.title_text)
    TextView  titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_confirm)
    TextView  tvConfirm;
    @BindView(R.id.btn_confirm)
    FrameLayout btnConfirm;
    @BindView(R.id.is_head_layout)
    RelativeLayout isHeadLayout;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.btn_preview)
    FrameLayout btnPreview;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;

    /**
     * Holds the entries added by loadData. It is handed to the adapter in setupRecyclerView, while
     * taps read the adapter's own getPaths() list instead.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private SelectableImageAdapter photoAdapter;
    private GridLayoutManager layoutManager;

    View rootView;
    Bundle extras;
    Activity activity;
    /**
     * The cast makes an Activity context a precondition. Any other Context type fails here with a
     * ClassCastException.
     */
    public ImageSelectorView(Context context, Bundle extras) {
        super(context);

        this.extras = extras;
        activity = (Activity) this.context;

    }

    /**
     * Must run only after ButterKnife has bound the views in createView, because it writes to
     * titleText and the bottom buttons. Calling updateButtonState(0) before the adapter exists
     * makes the screen start with both buttons disabled.
     */
    private void loadData() {
        titleText.setText("个人相册");

        photoPaths.add("000000008666946");
        photoPaths.add("000000008666944");
        photoPaths.add("000000008666943");
        photoPaths.add("000000008666942");
        photoPaths.add("000000008666941");
        photoPaths.add("000000008666939");
        photoPaths.add("000000008666938");
        photoPaths.add("000000008666937");
        photoPaths.add("000000008666936");

        updateButtonState(0);
        setupRecyclerView();
    }

    // 图片列表：竖屏三列，横屏五列
    private void setupRecyclerView() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(activity, 3);
        } else {
            layoutManager = new GridLayoutManager(activity, 5);
        }
        rvImage.setLayoutManager(layoutManager);

        photoAdapter = new SelectableImageAdapter(context, this.photoPaths, 0, false, true);
        rvImage.setAdapter(photoAdapter);
        // 关闭item变化动画
        ((SimpleItemAnimator) rvImage.getItemAnimator()).setSupportsChangeAnimations(false);


        // 选中数量变化时更新按钮
        photoAdapter.setOnSelectChangeListener(new SelectableImageAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(String item, boolean isDisabled, int selectNum) {
                updateButtonState(selectNum);
            }
        });

        // 图片item点击事件
        photoAdapter.setOnItemClickListener(new SelectableImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                // The preview opens the tapped position in the adapter's list, not in photoPaths.
                openPhotoPreview(photoAdapter.getPaths(), position);
            }
        });
    }

    /**
     * Inflates without a parent and then binds, in that order. loadData is called last because it
     * reads the bound fields, which are still null before ButterKnife.bind.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_image_selector, null);
        ButterKnife.bind(this, rootView);

        loadData();
        return rootView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    public void onSelectorEvent(BasePresenterHolder deliverHolder) {

    }

    /**
     * The viewer receives CommonUtils.imageServletUrl followed by the chosen entry, so index 2
     * shows the third entry under that base address. A null or empty list returns without starting
     * anything.
     */
    private void openPhotoPreview(ArrayList<String> paths, int index) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureShowActivity.class);
        intent.putExtra("pictureUri", CommonUtils.imageServletUrl + paths.get(index));
        activity.startActivity(intent);
    }
    /**
     * A count of zero disables both buttons and shows the plain labels. Any other count enables
     * them and appends the number, so 3 gives labels ending in "(3)".
     */
    private void updateButtonState(int selectedNumber) {
        if (selectedNumber == 0) {
            btnConfirm.setEnabled(false);
            btnPreview.setEnabled(false);
            tvConfirm.setText("确定");
            tvPreview.setText("预览");
        } else {
            btnConfirm.setEnabled(true);
            btnPreview.setEnabled(true);
            tvPreview.setText("预览(" + selectedNumber + ")");
            tvConfirm.setText("确定(" + selectedNumber + ")");
        }
    }
}
