/*
 * Draws the scanner overlay and keeps it moving. Each onDraw asks CameraManager for the framing
 * rectangle at the view's size, paints a translucent mask on the four bands around it and a border
 * along its edges, and moves the scan line one step down. It then schedules a redraw of the
 * frame's area 20 ms later, so the overlay keeps redrawing itself while it is shown.
 */
package com.galvatro.penyou.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galvatro.penyou.zxing.camera.CameraManager;

/**
 * Dims the preview around the framing square and runs a scan line down it.
 */
public final class ViewfinderView extends View {

	/**
	 * ARGB with alpha 0x99 over black, so the preview stays visible through the mask.
	 */
	private static final int MASK_COLOR = 0x99000000;
	private static final int FRAME_COLOR = 0xffffffff;
	private static final int LINE_COLOR = 0xff33cc66;
	private static final long ANIMATION_DELAY = 20L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int border;
	private final int lineHeight;
	private final int lineStep;
	/**
	 * Top of the scan line in view pixels. It starts at 0 and is pulled inside the frame on the
	 * first draw.
	 */
	private int lineTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each size is a dp value scaled to pixels and kept at 1 px or more; at density 2.0 the
		// border and line height are 4 px and the step is 6 px.
		float density = getResources().getDisplayMetrics().density;
		border = Math.max(1, (int) (2 * density));
		lineHeight = Math.max(1, (int) (2 * density));
		lineStep = Math.max(1, (int) (3 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect frame = CameraManager.getFramingRect(width, height);

		// mask around the frame
		paint.setColor(MASK_COLOR);
		// Four bands cover the view outside the frame: full width above it, left and right of it
		// at the frame's height, and full width below it.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// frame border
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + border, paint);
		canvas.drawRect(frame.left, frame.bottom - border, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + border, frame.bottom, paint);
		canvas.drawRect(frame.right - border, frame.top, frame.right, frame.bottom, paint);

		// scan line, back to the top when it reaches the bottom
		lineTop += lineStep;
		// Resets when the line is above the inner top (which includes the first draw, from 0) or
		// would pass the inner bottom. With a frame from 100 to 400 and a 4 px border, the line
		// runs from 104 to 392 in 6 px steps, then starts again at 104.
		if (lineTop < frame.top + border || lineTop > frame.bottom - border - lineHeight) {
			lineTop = frame.top + border;
		}
		paint.setColor(LINE_COLOR);
		canvas.drawRect(frame.left + border, lineTop, frame.right - border, lineTop + lineHeight, paint);

		// Only the frame's area is marked dirty, so each animation step redraws just that region.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Marks the whole view dirty, mask included, unlike the frame-only redraws of the animation.
	 */
	public void drawViewfinder() {
		invalidate();
	}
}
