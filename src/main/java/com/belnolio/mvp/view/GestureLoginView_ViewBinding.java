/*
 * Binds GestureLoginView's message text, pattern view and forget button from the inflated root,
 * and sends forget-button clicks to forgetGesturePasswrod. unbind clears the three fields and the
 * listener, and throws if it is called a second time.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnolio.R;
import com.belnolio.widget.lock.LockPatternView;

public class GestureLoginView_ViewBinding implements Unbinder {
  private GestureLoginView target;

  /**
   * Held so unbind can detach the click listener after the target's field has been cleared.
   */
  private View forgetGestureView;

  @UiThread
  public GestureLoginView_ViewBinding(final GestureLoginView target, View source) {
    this.target = target;

    View view;
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern_view, "field 'lockPatternView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.forget_gesture_btn, "field 'forgetGestureBtn' and method 'forgetGesturePasswrod'");
    target.forgetGestureBtn = Utils.castView(view, R.id.forget_gesture_btn, "field 'forgetGestureBtn'", Button.class);
    forgetGestureView = view;
    // Debounced click handler; it calls the target's method with no argument, because that method
    // takes no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetGesturePasswrod();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginView target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching a
    // null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.lockPatternView = null;
    target.forgetGestureBtn = null;

    forgetGestureView.setOnClickListener(null);
    forgetGestureView = null;
  }
}
