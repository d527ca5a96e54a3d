package com.galvatro.penyou.view.subject.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图显示：双指缩放、双击放大/还原，放大后可拖动。未放大时不拦截ViewPager的滑动
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/** Scale relative to the fitted image; 1 means not zoomed (FIT_CENTER). */
	private float scale = 1f;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		reset();
	}

	private boolean isZoomed() {
		return scale > 1f;
	}

	private void reset() {
		scale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) return;
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		if (target == 1f) {
			reset();
			return;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// Starts from the fitted matrix that FIT_CENTER computed.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		matrix.postScale(target / scale, target / scale, focusX, focusY);
		scale = target;
		applyMatrix();
	}

	/**
	 * Keeps the image covering the view (or centred where it is smaller) and applies the matrix.
	 * Returns the horizontal correction made, non-zero when the image hit its left or right edge.
	 */
	private float applyMatrix() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = correction(rect.left, rect.right, getWidth());
		matrix.postTranslate(dx, correction(rect.top, rect.bottom, getHeight()));
		setImageMatrix(matrix);
		return dx;
	}

	private static float correction(float start, float end, float size) {
		if (end - start <= size) return (size - (end - start)) / 2 - start;
		if (start > 0) return -start;
		if (end < size) return size - end;
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null && (isZoomed() || event.getPointerCount() > 1)) {
			// 放大或双指操作时不让ViewPager拦截
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (isZoomed()) reset();
			else zoom(DOUBLE_TAP_SCALE, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!isZoomed() || scaleDetector.isInProgress()) return false;
			matrix.postTranslate(-distanceX, -distanceY);
			// At the left or right edge a horizontal drag goes back to the ViewPager.
			if (applyMatrix() != 0 && Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		}
	}

}
