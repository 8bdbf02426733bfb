/*
 * Serves a fixed list of page fragments kept by reference, so getItem and getFragment return the
 * very instances the caller built, and the page count is the list's size.
 */
package com.sysazo.browser.activity.fb;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sysazo.browser.base.BaseFragment;

import java.util.List;

/**
 * The home pages in the given order (0 browse, 1 link, 2 files).
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    public final List<BaseFragment> fragments;

    /**
     * The list is stored as given, not copied; changing it later changes the pages.
     */
    public HomePageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
