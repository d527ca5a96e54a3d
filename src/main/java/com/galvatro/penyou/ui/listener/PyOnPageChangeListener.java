package com.galvatro.penyou.ui.listener;

import android.support.v4.view.ViewPager;

/**
 * Page change listener whose hooks do nothing until a subclass overrides them.
 */
public class PyOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
