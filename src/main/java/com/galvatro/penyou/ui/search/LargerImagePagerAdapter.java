/*
 * Feeds a ViewPager one zoomable photo page per URL in the owning screen's urlList. Each page
 * reuses the PhotoView cached in the screen's photoViews for that position if there is one, or
 * else makes a new one. It shows the default image until ImageUtils loads the URL into it.
 */
package com.galvatro.penyou.ui.search;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.view.subject.imagezoom.PhotoView;

class LargerImagePagerAdapter extends PagerAdapter {
	
	final LargerImageUI ui;
	
	LargerImagePagerAdapter(LargerImageUI ui) {
		this.ui = ui;
	}

	private PhotoView currentView;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the pager instantiates no pages.
        return ui.urlList == null ? 0 : ui.urlList.size();
    }

    public View createPage(ViewGroup container, int position) {
        // The cache is only read here; views created below are not stored in photoViews.
        if (ui.photoViews.containsKey(position)) {
            currentView = ui.photoViews.get(position);
        } else {
            currentView = new PhotoView(container.getContext());
        }
        currentView.setImageResource(R.drawable.default_img);
        ImageUtils.displayImage(ui.asContext(), currentView, ui.urlList.get(position), null);
        container.addView(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and
        // rebuild it.
        return POSITION_NONE;
    }

}
