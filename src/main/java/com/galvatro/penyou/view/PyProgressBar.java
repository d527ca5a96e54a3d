package com.galvatro.penyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条，点击不会穿透到下面的控件
 */
public class PyProgressBar extends ProgressBar {

    public PyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ProgressBarClickListener(this));
    }

}
