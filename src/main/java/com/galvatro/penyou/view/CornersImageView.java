/*
 * Extends ImageView with rounded drawing that applies only when cornerType is SHAPE_ROUNDED; any
 * other value leaves all drawing to ImageView. contentMode picks what rounded drawing shows:
 * setFillColor and setBackgroundColor switch to a solid color, and setImageBitmap switches to the
 * bitmap. In color mode, draw paints only a rounded rectangle of fillColor. In other modes,
 * super.draw runs and onDraw builds a new bitmap each frame with the image clipped to
 * cornerRadius.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;

public class CornersImageView extends ImageView {
    /**
     * The only cornerType value that changes drawing; with no attribute, cornerType stays 0 and
     * the view draws as a plain ImageView.
     */
    public static final int SHAPE_ROUNDED = 1;


    /**
     * contentMode values; the initial 0 falls to the default branch in draw, which behaves like
     * bitmap mode.
     */
    public static final int CONTENT_COLOR = 2;
    /**
     * Shared by draw, onDraw and createRoundedBitmap; each resets it first, because
     * createRoundedBitmap leaves the SRC_IN mode on it.
     */
    private Paint paint;
    /**
     * SRC_IN keeps image pixels only where the rounded shape was already drawn.
     */
    private Xfermode xfermode;
    public int fillColor;
    /**
     * The imageScaleType attribute selects from this array and must be 0 to 7. The default, 6,
     * gives CENTER_CROP, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final ScaleType[] SCALE_TYPES = {ScaleType.MATRIX,
                    ScaleType.FIT_XY,
                    ScaleType.FIT_START,
                    ScaleType.FIT_CENTER,
                    ScaleType.FIT_END,
                    ScaleType.CENTER,
                    ScaleType.CENTER_CROP,
                    ScaleType.CENTER_INSIDE
            };
    public static final int CONTENT_BITMAP = 1;
    private int cornerType;
    private int cornerRadius;
    private int contentMode;

    public CornersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public CornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);

    }

    public CornersImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    /**
     * custom attributes
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With null attrs (from the one-argument constructor), every read below returns its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.ViewStyleables.CornersImageView);
        // The fields are still 0 here, so a missing attribute leaves cornerType and cornerRadius
        // at 0.
        cornerType = a.getInt(R.styleable.CornersImageView_cornerType, cornerType);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CornersImageView_cornerRadius, cornerRadius);
        int scaleType = a.getInt(R.styleable.CornersImageView_imageScaleType, 6);
        a.recycle();
        setScaleType(SCALE_TYPES[scaleType]);

        paint = new Paint();
        paint.setColor(Color.GRAY);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Switches to color mode and redraws; with rounded corners this covers any bitmap until
     * setImageBitmap is called again.
     */
    public void setFillColor(int fillColor) {
        contentMode = CONTENT_COLOR;
        this.fillColor = fillColor;
        this.invalidate();
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        // The color is stored as the fill color; only a view without rounded corners also gets it as
        // its real background, since its draw ignores the fill color.
        setFillColor(bgColor);
        if (cornerType != SHAPE_ROUNDED) {
            super.setBackgroundColor(bgColor);
        }
    }

    /**
     * Only this setter switches to bitmap mode; setImageResource and setImageDrawable leave
     * contentMode unchanged.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        contentMode = CONTENT_BITMAP;
        super.setImageBitmap(bm);
    }

    /**
     * In color mode it returns without super.draw, so the background, onDraw and the image are all
     * skipped for rounded views.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cornerType == SHAPE_ROUNDED) {
            switch (contentMode) {
                case CONTENT_COLOR:
                    paint.reset();
                    paint.setColor(fillColor);
                    paint.setAntiAlias(true);

                    // Covers the whole canvas; for example, a 200 by 100 canvas with radius 16
                    // gets a 200 by 100 shape with 16-pixel corner arcs.
                    RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                    break;
                case CONTENT_BITMAP:
                    super.draw(canvas);
                    break;
                default:
                    super.draw(canvas);
                    break;
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerType == SHAPE_ROUNDED) {

            // Null when the drawable is not a BitmapDrawable; that case falls back to normal
            // drawing with square corners.
            Bitmap bitmap = createRoundedBitmap(canvas);

            if (null != bitmap) {
                // Reset drops the SRC_IN mode left by createRoundedBitmap, so the finished bitmap
                // draws normally.
                paint.reset();
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                super.onDraw(canvas);
            }

        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Creates a bitmap of the image that has rounded corners.
     *
     * @param canvas the current canvas.
     * @return the new bitmap.
     */
    private Bitmap createRoundedBitmap(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        if (null == bitmap) {
            return null;
        }

        // A new canvas-sized ARGB_8888 bitmap is allocated on every draw; its alpha channel keeps
        // the cut corners transparent.
        Bitmap output = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(output);


        paint.reset();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // The shape goes down first, in view coordinates, so SRC_IN has something to keep the
        // image pixels against.
        bitmapCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setXfermode(xfermode);

        // The image matrix places the bitmap where the scale type puts it, while the mask shape
        // stays unscaled.
        bitmapCanvas.setMatrix(getImageMatrix());
        bitmapCanvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    public int getContentMode() {
        return contentMode;
    }

    /**
     * Changes the mode without invalidate, so it shows only on the next redraw.
     */
    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }
}
