/*
 * FragmentPagerAdapter over a fixed list of fragments and a parallel array of titles.
 */
package com.solteto.student.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages with their tab titles (titles[i] labels fragments.get(i)).
 */
public class PagerAdapterWithTabs extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private String[] titles;

	public PagerAdapterWithTabs(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count comes from fragments alone, so titles needs at least as many entries or
		// getPageTitle throws ArrayIndexOutOfBoundsException.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
