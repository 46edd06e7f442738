package com.milavel.kefe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milavel.kefe.fragment.GameFragment;

// a state adapter removes its pages when the adapter is set again, so each new card gets new fragments
public class GamePagerAdapter extends FragmentStatePagerAdapter {

    public GamePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new GameFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

}
