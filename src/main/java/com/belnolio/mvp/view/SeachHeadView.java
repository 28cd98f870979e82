/*
 * A LinearLayout whose three constructors each inflate one fixed layout into the view itself,
 * making the layout's children its own.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeachHeadView extends LinearLayout {
	public SeachHeadView(Context context) {
		super(context);
		inflateView(context);
	}
	public void inflateView(Context context) {
		// Passing this as the root attaches the inflated children directly to this layout.
		inflate(context, 2131427628, this);
	}
	public SeachHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}
	public SeachHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView(context);
	}
}
