package com.belnolio.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A tab strip over a ViewPager whose tabs are labelled from a list of titles, one per page.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager, String[] titles) {
        setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length && i < getTabCount(); i++) {
            getTabAt(i).setText(titles[i]);
        }
    }
}
