/*
 * Serves a caller-supplied list of fragments to a ViewPager, using each fragment's index in the
 * list as its page position. The constructor keeps the list by reference, so its current size is
 * the page count, and FragmentStatePagerAdapter may destroy off-screen pages and save their state.
 */
package com.example.homemall.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment>mLittleVideoFragments =new ArrayList<>();

    public LittleVideoPagerAdapter(FragmentManager fm, List<? extends Fragment> littleVideoFragments) {
        super(fm);
        mLittleVideoFragments =littleVideoFragments;
    }

    @Override
    public int getCount() {
        return mLittleVideoFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mLittleVideoFragments.get(position);
    }
  
}
