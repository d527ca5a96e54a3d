/*
 * Supplies a ViewPager with one InfoFragment page per entry in titles. Each page takes its Subject
 * from the same index of subjects, so the two lists must be set in parallel, with subjects at
 * least as long as titles.
 */
package com.galvatro.penyou.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvatro.penyou.dto.Subject;
import com.galvatro.penyou.ui.subject.InfoFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoRootFragmentPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<String> titles = new ArrayList<String>();
	private List<Subject> subjects;
	
	@SuppressLint("UseSparseArrays")
	public InfoRootFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? "" : titles.get(position);
	}
	
	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		// subjects must be set before the pager asks for pages; if it is null or shorter than
		// titles, get fails for the missing index.
		return InfoFragment.newInstance(position, subjects.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and recreate every page on
		// notifyDataSetChanged, so new titles and subjects show even at positions that did not
		// change.
		return POSITION_NONE;
	}

	public List<String> getTitles() {
		return titles;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
	}
	
}
