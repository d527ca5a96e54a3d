/*
 * Forwards page selections from a ViewPager to the LargerImageUI it was built with, which updates
 * its position text; scroll callbacks do nothing.
 */
package com.galvatro.penyou.ui.search;

import android.support.v4.view.ViewPager;

class LargerImageUIPageListener
implements ViewPager.OnPageChangeListener
{
  LargerImageUIPageListener(LargerImageUI largerImageUI) {
	ui = largerImageUI;
}
final LargerImageUI ui;
  @Override
  public void onPageSelected(int position)
  {
    ui.updatePositionText(position);
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}
