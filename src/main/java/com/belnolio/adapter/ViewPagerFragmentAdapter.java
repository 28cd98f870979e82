/*
 * Supplies a fixed list of fragments and optional tab titles to a ViewPager through
 * FragmentPagerAdapter. The page count is the fragment list's size, and titles are looked up by
 * the same position.
 */
package com.belnolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = null;
    private String[] titles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment, e.g. position 3 with three
        // fragments returns fragments.get(0).
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give every page a null title; otherwise titles must be at least as
        // long as the fragment list.
        if (titles != null && titles.length > 0)
            return titles[position];
        return null;
    }
}
