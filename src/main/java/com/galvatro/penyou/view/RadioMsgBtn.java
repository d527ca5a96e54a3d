package com.galvatro.penyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部标签按钮，有新消息时在图标右上角显示红点
 */
public class RadioMsgBtn extends RadioButton {

	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean showBadge;

	public RadioMsgBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		badgePaint.setColor(Color.RED);
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
		invalidate();
	}

	public boolean hasMessage() {
		return showBadge;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!showBadge) return;
		float radius = 4 * getResources().getDisplayMetrics().density;
		// Beside the top icon when there is one, else at the button's top-right corner.
		Drawable icon = getCompoundDrawables()[1];
		float x = icon != null ? (getWidth() + icon.getBounds().width()) / 2f : getWidth() - 2 * radius;
		canvas.drawCircle(x, getPaddingTop() + radius, radius, badgePaint);
	}

}
