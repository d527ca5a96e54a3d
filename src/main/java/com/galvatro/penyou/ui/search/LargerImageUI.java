/*
 * Full-screen image pager. onCreate reads the url list and the starting position from the intent,
 * shows the position counter and opens the ViewPager at that page. The adapter and the page
 * listener are both built with this activity. Turning to landscape makes the window full screen,
 * and turning to portrait leaves full screen.
 */
package com.galvatro.penyou.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.view.subject.imagezoom.PhotoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大图显示
 * 
 */
public class LargerImageUI extends BaseHandlerActivity {
	List<String> urlList;
	private int clickPosition;
	private ViewPager viewPager;
	@SuppressLint("UseSparseArrays")
	Map<Integer, PhotoView> photoViews = new HashMap<Integer, PhotoView>();
	private TextView positionView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plant_detail_image_zoom);
		
		Intent intent = getIntent();
		urlList = intent.getStringArrayListExtra("urlList");
		clickPosition = intent.getIntExtra("clickPosition", 0);
		viewPager = ViewUtil.findView(LargerImageUI.this, R.id.activity_plant_detail_image_zoom_iv);
		positionView = ViewUtil.findView(LargerImageUI.this, R.id.activity_plant_detail_image_zoom_positionTv);
		positionView.setVisibility(View.VISIBLE);
		updatePositionText(clickPosition);
		viewPager.setAdapter(pagerAdapter);
		// The adapter is set first so the pager has pages to move to. A missing clickPosition
		// extra opens page 0.
		viewPager.setCurrentItem(clickPosition);
		viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * Like pagerAdapter below, this is initialized at construction, before onCreate runs, so both
	 * are non-null when onCreate uses them.
	 */
	private ViewPager.OnPageChangeListener pageListener= new LargerImageUIPageListener(this);

	void updatePositionText(int position) {
		// Shows a one-based position over the list size. For example, position 2 of five urls
		// reads "3/5", and with no url list the total reads 0.
		positionView.setText((position + 1) + "/" + (urlList == null ? 0 : urlList.size()));
	}

	private PagerAdapter pagerAdapter =new LargerImagePagerAdapter(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		pagerAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		photoViews.clear();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横向
            ApiHelper.getInstance().setFullScreen(this, true);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){// 纵向
        	ApiHelper.getInstance().setFullScreen(this, false);
        }
		super.onConfigurationChanged(newConfig);
	}
	
   


}
