/*
 * Fills a ProjectParameterReplyView's widget fields with views looked up by id in a source view,
 * and routes taps on five of them to the target's onViewClicked handler. The constructor binds
 * everything in one pass, and unbind undoes it. Each click listener captures the target, so the
 * five clicked views are also kept in fields of the binding. unbind may run only once; afterwards
 * the target's fields are null and those views carry no listeners.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.coreui.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnolio.view.AlwaysMarqueeScrollView;
import com.belnolio.view.MyGridView;
import com.belnolio.view.MyListView;

public class ProjectParameterReplyView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProjectParameterReplyView target;

  /**
   * This field and the four below hold the views that got click listeners, so that unbind can
   * remove those listeners later.
   */
  private View viewTimeClick;

  private View uploadPhotoClick;

  private View uploadPhotoAfterClick;

  private View retryClick;

  private View submitClick;

  /**
   * Must run on the UI thread. If a required id is missing from source, or a view is of the wrong
   * class, the ButterKnife lookup throws IllegalStateException quoting the description string, and
   * binding stops part way.
   */
  @UiThread
  public ProjectParameterReplyView_ViewBinding(final ProjectParameterReplyView target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into the target field, stored
    // for unbind and given its listener.
    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, 2131233180, "field 'tvTimeTitle'", TextView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, 2131233179, "field 'tvTimeText'", TextView.class);
    target.llTimeButton = Utils.findRequiredViewAsType(source, 2131231900, "field 'llTimeButton'", LinearLayout.class);
    // Fetched untyped first because the same View serves as the typed field and as the listener
    // holder; the description names both the field and the handler.
    view = Utils.findRequiredView(source, 2131231923, "field 'llViewTime' and method 'onViewClicked'");
    target.llViewTime = Utils.castView(view, 2131231923, "field 'llViewTime'", LinearLayout.class);
    viewTimeClick = view;
    // The debouncing base class ignores a click while its shared enable flag is off, and a
    // runnable posted after the previous click turns the flag back on, so a fast double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, so one handler serves all five clickable views and receives
        // which one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.tvTextTitle = Utils.findRequiredViewAsType(source, 2131233175, "field 'tvTextTitle'", TextView.class);
    target.etTextEdittext = Utils.findRequiredViewAsType(source, 2131231254, "field 'etTextEdittext'", EditText.class);
    target.llViewText = Utils.findRequiredViewAsType(source, 2131231922, "field 'llViewText'", LinearLayout.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadphoto, "field 'tvUploadphoto' and method 'onViewClicked'");
    target.tvUploadphoto = Utils.castView(view, R.id.tv_uploadphoto, "field 'tvUploadphoto'", TextView.class);
    uploadPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        throw null;
      }
    });
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'gridPhoto'", MyGridView.class);
    target.llViewPhoto = Utils.findRequiredViewAsType(source, R.id.ll_view_photo, "field 'llViewPhoto'", LinearLayout.class);
    target.tvPhotoTitleAfter = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_after, "field 'tvPhotoTitleAfter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadphoto_after, "field 'tvUploadphotoAfter' and method 'onViewClicked'");
    target.tvUploadphotoAfter = Utils.castView(view, R.id.tv_uploadphoto_after, "field 'tvUploadphotoAfter'", TextView.class);
    uploadPhotoAfterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        throw null;
      }
    });
    target.gridPhotoAfter = Utils.findRequiredViewAsType(source, R.id.grid_photo_after, "field 'gridPhotoAfter'", MyGridView.class);
    target.llViewPhotoAfter = Utils.findRequiredViewAsType(source, 2131231920, "field 'llViewPhotoAfter'", LinearLayout.class);
    target.tvFilesTitle = Utils.findRequiredViewAsType(source, 2131232969, "field 'tvFilesTitle'", TextView.class);
    target.llViewFiles = Utils.findRequiredViewAsType(source, R.id.ll_view_files, "field 'llViewFiles'", LinearLayout.class);
    target.upliadListview = Utils.findRequiredViewAsType(source, 2131233287, "field 'upliadListview'", MyListView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        throw null;
      }
    });
    target.retryIcon = Utils.findRequiredViewAsType(source, R.id.retry_icon, "field 'retryIcon'", ImageView.class);
    target.locations = Utils.findRequiredViewAsType(source, 2131231965, "field 'locations'", AlwaysMarqueeScrollView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectParameterReplyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above fails on any later call, even if a later step here throws.
    this.target = null;

    // Drops the target's references to its views so the views are not kept alive through the
    // target after unbinding.
    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.tvTimeTitle = null;
    target.tvTimeText = null;
    target.llTimeButton = null;
    target.llViewTime = null;
    target.tvTextTitle = null;
    target.etTextEdittext = null;
    target.llViewText = null;
    target.tvPhotoTitle = null;
    target.tvUploadphoto = null;
    target.gridPhoto = null;
    target.llViewPhoto = null;
    target.tvPhotoTitleAfter = null;
    target.tvUploadphotoAfter = null;
    target.gridPhotoAfter = null;
    target.llViewPhotoAfter = null;
    target.tvFilesTitle = null;
    target.llViewFiles = null;
    target.upliadListview = null;
    target.icon = null;
    target.locationName = null;
    target.retry = null;
    target.retryIcon = null;
    target.locations = null;
    target.submitBtn = null;

    // Removing the listeners breaks the views' links back to the target through the anonymous
    // listeners. These five fields are non-null here because the constructor sets all of them
    // before it can return.
    viewTimeClick.setOnClickListener(null);
    viewTimeClick = null;
    uploadPhotoClick.setOnClickListener(null);
    uploadPhotoClick = null;
    uploadPhotoAfterClick.setOnClickListener(null);
    uploadPhotoAfterClick = null;
    retryClick.setOnClickListener(null);
    retryClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
