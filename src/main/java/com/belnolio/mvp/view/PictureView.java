/*
 * Shows one picture. createView inflates the layout, then loads the "pictureUri" string from the
 * constructor's arguments into its ImageView through a Glide thumbnail request, with a loading
 * placeholder.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.callback.PictureContract;
import app.presenter.ExpertListService;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.bumptech.glide.RequestBuilder;

public class PictureView extends BaseMessageView implements PictureContract {
    View rootView;

    Bundle arguments;

    Activity activity;

    private ImageView imageView;

    public PictureView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) this.context;
    }

    private void loadPicture() {
        imageView = ViewFinder.findView(rootView, R.id.image);
        // arguments must be non-null, because it is read here without a check.
        RequestBuilder<Drawable> builder = CommonUtils2.glideRequestThumb(context, arguments.getString("pictureUri"));
        builder.placeholder(R.drawable.deal_alt_loading);
        builder.into(imageView);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_boundtag, null);
        loadPicture();
        return rootView;
    }

    public void setPresenter(ExpertListService presenter) {

    }
}
