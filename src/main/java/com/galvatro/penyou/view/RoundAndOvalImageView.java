/*
 * Draws the drawable clipped to a circle, rounded rectangle or oval by filling that shape with a
 * BitmapShader through one anti-aliased Paint, and never calls ImageView's own drawing. init reads
 * the corner radius and shape from attributes. onMeasure squares the view for the circle and
 * records its diameter and radius. onSizeChanged builds the rect that the other two shapes fill.
 * Each onDraw rebuilds the shader from the current drawable and scales it to cover the target area
 * before drawing the chosen shape.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;

/**
 * 圆形、圆角和椭圆图片 <br>
 * 功能说明:继承ImageView,使用渲染,显示形状，主要作为圆角图像控制。
 */
public class RoundAndOvalImageView extends ImageView {
	/**
	 * Values for shapeType. The shapeType attribute holds one of these; SHAPE_ROUND_RECT is the default
	 * when it is absent.
	 */
	public static final int DEFAULT_CORNER_RADIUS = 10;
	public static final int SHAPE_CIRCLE = 0;
	public static final int SHAPE_ROUND_RECT = 1;
	/**
	 * A shapeType outside these three values matches no branch in onDraw, so nothing is drawn.
	 */
	public static final int SHAPE_OVAL = 2;

	private int size;
	private float cornerRadius;
	private int shapeType;
	/**
	 * Set only in onMeasure and only for the circle shape; the circle is drawn centred at (radius,
	 * radius) with this radius.
	 */
	private int radius;
	private int diameter;

	private Paint paint;
	private RectF rect;
	private BitmapShader shader;
	private Matrix matrix;

	public RoundAndOvalImageView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public RoundAndOvalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public RoundAndOvalImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray array = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.RoundAndOvalImageView);
		// The radius is taken as a raw float and passed straight to drawRoundRect, so it is in
		// pixels, not dp.
		cornerRadius = array.getFloat(R.styleable.RoundAndOvalImageView_cornerRadiusPx, DEFAULT_CORNER_RADIUS);
		shapeType = array.getInteger(R.styleable.RoundAndOvalImageView_shapeType, SHAPE_ROUND_RECT);
		// The values are already copied into fields, so the array can be recycled here and is not
		// needed again.
		array.recycle();

		// One Paint is reused for every draw, and updateShader replaces its shader each time.
		paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (shapeType == SHAPE_CIRCLE) {
			// Example: a measured 200 x 120 view gets diameter 120 and radius 60; with an odd size
			// such as 121, integer division still gives radius 60.
			diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
			radius = diameter / 2;
			// Overriding the measured size after super keeps the circle view square, while the
			// other shapes keep ImageView's measurement.
			setMeasuredDimension(diameter, diameter);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable the method draws nothing at all, because super.onDraw is never called.
		Drawable drawable = getDrawable();
		if (drawable != null) {
			updateShader();
			if (shapeType == SHAPE_CIRCLE) {
				canvas.drawCircle(radius, radius, radius, paint);
			} else if (shapeType == SHAPE_ROUND_RECT) {
				paint.setColor(Color.RED);
				// rect spans the whole view and is built in onSizeChanged.
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
			} else if (shapeType == SHAPE_OVAL) {
				canvas.drawOval(rect, paint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilt on every size change so the rounded rectangle and the oval always fill the
		// current bounds.
		rect = new RectF(0, 0, getWidth(), getHeight());
	}

	private void updateShader() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = drawableToBitmap(drawable);
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		if (shapeType == SHAPE_CIRCLE) {
			// Example: a 400 x 300 bitmap in a 120 px circle gives 120 / 300 = 0.4, so the short
			// side fits the diameter and the scaled width of 160 runs past the right edge.
			int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
			scale = 1.0f * diameter / bSize;
		} else if (shapeType == SHAPE_ROUND_RECT || shapeType == SHAPE_OVAL) {
			// The larger ratio makes the bitmap cover both sides: a 200 x 100 bitmap in a 300 x
			// 300 view gives max(1.5, 3.0) = 3.0, i.e. 600 x 300, with the extra width beyond the
			// right edge.
			scale = Math.max(1.0f * getWidth() / bitmap.getWidth(),
					1.0f * getHeight() / bitmap.getHeight());
		}
		// setScale replaces the matrix contents, so reusing the matrix across draws does not
		// compound the scales.
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is used directly; any other drawable is rendered at its
		// intrinsic size into a new ARGB_8888 bitmap.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Truncates toward zero after applying the display density, e.g. 10 dp at density 1.5 gives 15
	 * px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, displayMetrics);
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setShapeType(int shapeType) {
		// An equal value skips both the relayout and the redraw.
		if (this.shapeType != shapeType) {
			this.shapeType = shapeType;
			// Only the circle measures itself square, so the shape change measures again.
			requestLayout();
			invalidate();
		}
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(float cornerRadius) {
		if (this.cornerRadius != cornerRadius) {
			this.cornerRadius = cornerRadius;
			// A radius change only affects drawing, not size, so invalidate is enough here.
			invalidate();
		}
	}
}
