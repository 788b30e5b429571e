/*
 * Feeds a FragmentPagerAdapter from a caller-owned fragment list: page n is the list's element n,
 * and the page count is the list size.
 */
package com.sytanor.air.airquality.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored by reference, not copied, so later edits to the caller's list change the pages.
     */
    private ArrayList<Fragment> mAlFragment;

    public NewsFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> alFragment) {
        super(fm);
        this.mAlFragment=alFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mAlFragment.get(position);
    }

    @Override
    public int getCount() {
        return mAlFragment.size();
    }

}
