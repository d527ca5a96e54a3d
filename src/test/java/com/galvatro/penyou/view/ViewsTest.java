/*
 * Builds custom views directly from attribute sets made by Robolectric, lays them out at fixed
 * sizes and checks measured sizes, child positions, the colours of drawn pixels and the texts they
 * show. attrs turns alternating attribute ids and values into an AttributeSet. draw measures a
 * view exactly, lays it out and renders it into an ARGB bitmap so that single pixels can be read.
 * The mdpi qualifier makes one dp one pixel, so the pixel numbers in the tests are exact.
 */
package com.galvatro.penyou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The views that no layout names yet: their attributes, as the layouts would give them, and their drawing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Values are strings as they would appear in layout XML, such as "20px" or
        // "@color/navigation_bg".
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /** Lays the view out at the size and draws it. */
    private static Bitmap draw(View view, int width, int height) {
        // Both specs are EXACTLY, yet a view may still measure itself otherwise; the bitmap takes
        // the measured size, which is how the circle checks see 120.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cornersImageViewRoundsItsFillAndTakesItsScaleType() {
        CornersImageView rounded = new CornersImageView(activity,
                attrs(R.attr.cornerType, "1", R.attr.cornerRadius, "20px", R.attr.imageScaleType, "1"));
        assertEquals(ImageView.ScaleType.FIT_XY, rounded.getScaleType());
        rounded.setBackgroundColor(Color.RED);
        Bitmap drawn = draw(rounded, 100, 100);
        // Pixel (1, 1) lies outside the 20 px corner curve, so it is clipped to transparent, while
        // the centre keeps the red background.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 1));
        assertEquals(Color.RED, drawn.getPixel(50, 50));

        // Without the attribute the scale type comes out CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, new CornersImageView(activity, attrs()).getScaleType());
    }

    private static Bitmap blue() {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void roundAndOvalImageViewCropsToItsShape() {
        // With shapeType 0 the view measures itself square on its smaller side, so 200 by 120
        // gives 120.
        RoundAndOvalImageView circle = new RoundAndOvalImageView(activity, attrs(R.attr.shapeType, "0"));
        circle.setImageBitmap(blue());
        circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        assertEquals(120, circle.getMeasuredWidth());
        Bitmap drawn = draw(circle, 120, 120);
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
        assertEquals(Color.BLUE, drawn.getPixel(60, 60));

        // With no shapeType and a 30 px radius it draws a rounded rectangle over the full 200 by
        // 120: the corner pixel is cut, while the top edge at x 100 is not.
        RoundAndOvalImageView roundRect = new RoundAndOvalImageView(activity, attrs(R.attr.cornerRadiusPx, "30"));
        roundRect.setImageBitmap(blue());
        drawn = draw(roundRect, 200, 120);
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
        assertEquals(Color.BLUE, drawn.getPixel(100, 2));

        // switched to a circle, it measures itself square again
        roundRect.setShapeType(RoundAndOvalImageView.SHAPE_CIRCLE);
        drawn = draw(roundRect, 200, 120);
        assertEquals(120, drawn.getWidth());
        assertEquals(Color.BLUE, drawn.getPixel(60, 60));
    }

    @Test
    public void iconButtonPutsItsIconOnTheBackgroundItNames() {
        IconButton button = new IconButton(activity,
                attrs(R.attr.icon, "@drawable/ic_launcher", R.attr.iconBackground, "@color/navigation_bg"));
        // The icon background's colour ends up as a ColorDrawable behind the first child.
        assertEquals(activity.getResources().getColor(R.color.navigation_bg),
                ((ColorDrawable) button.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void aBarRestoresAStateThatAnotherBarSaved() {
        UINavigationBar first = new UINavigationBar(activity);
        first.setCenterTitle("资讯");
        first.saveDefaultState("ViewsTest");
        UINavigationBar second = new UINavigationBar(activity);
        // The state is saved under a key by one bar and restored by a new one, so it outlives the
        // bar that saved it; the second bar then shows only the first one's title.
        second.restoreState("ViewsTest");
        assertEquals("[资讯]", TestSupport.texts(second).toString());
    }

    @Test
    public void loadingShowsItsMaskAgainAfterItWasHidden() {
        BaseRelativeLayout layout = new BaseRelativeLayout(activity);
        layout.showLoadingWithText("加载中");
        layout.hideLoading();
        // Showing again after hiding must make the mask's parent visible again.
        layout.showLoadingWithText("加载中");
        assertEquals(View.VISIBLE, ((View) layout.getMaskWarnView().getParent()).getVisibility());
    }

    @Test
    public void autoLineGroupFitsItsColumnsToTheScreen() {
        UniversalAutoLineViewGroup group = new UniversalAutoLineViewGroup(activity, attrs());
        // laid out before its children come, it is empty
        group.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0);
        group.layout(0, 0, 360, 0);
        assertEquals(0, group.getMeasuredHeight());
        for (int i = 0; i < 5; i++) {
            View child = new View(activity);
            // The minimum sizes give each child 100 by 40 without any layout params of its own.
            child.setMinimumWidth(100);
            child.setMinimumHeight(40);
            group.addView(child);
        }
        draw(group, 360, 500);
        // 360 px of screen hold 360 / (100 + 60) = 2 columns, centred; 3 rows of 40 with 30 between and 30 on top.
        assertEquals(3 * 40 + 3 * 30, group.getMeasuredHeight());
        // Two columns of 100 with 60 between take 260 of the 360, which leaves 50 on each side, so
        // the second column starts at 50 + 100 + 60 = 210.
        assertEquals(50, group.getChildAt(0).getLeft());
        assertEquals(210, group.getChildAt(1).getLeft());
        assertEquals(50, group.getChildAt(2).getLeft());
        // The third child opens row two: 30 on top, plus a row of 40, plus a 30 gap, is 100.
        assertEquals(100, group.getChildAt(2).getTop());
    }

    @Test
    public void settingGroupAndItemsShowWhatTheirAttributesGive() {
        SettingGroupView group = new SettingGroupView(activity, attrs(R.attr.title, "设置"));
        assertEquals("[设置]", TestSupport.texts(group).toString());

        SettingGroupViewItem item = new SettingGroupViewItem(activity, attrs(R.attr.title, "清除缓存",
                R.attr.itemIcon, "@drawable/ic_launcher", R.attr.titleColor, "@color/navigation_bg"));
        group.addView(item);
        // Drawing the group lays the item out before its views are read.
        draw(group, 360, 200);
        TextView title = item.findViewById(R.id.view_setting_group_item_titleTv);
        assertEquals(activity.getResources().getColor(R.color.navigation_bg), title.getCurrentTextColor());
        // The digest and the red circle stay GONE when no attribute sets them.
        assertEquals(View.GONE, item.findViewById(R.id.view_setting_group_item_digestTv).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.view_setting_group_item_redCircle_iv).getVisibility());
        assertNotNull(((ImageView) item.findViewById(R.id.view_setting_group_item_iconIv)).getDrawable());
    }

    @Test
    public void extendsImageViewLoadsItsImageThroughVolley() {
        // The test server answers the image URL; the width of 64 checked below is that of the
        // bitmap it returns.
        TestSupport.server();
        ExtendsImageView view = new ExtendsImageView(activity, attrs());
        view.loadImage(Volley.newRequestQueue(activity), "http://assets.example/images/plant/P1001-1.png");
        // The progress bar shows while the request runs and is gone once the image is set.
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        TestSupport.waitFor("the image", () -> view.progressBar.getVisibility() == View.GONE);
        assertEquals(64, ((BitmapDrawable) view.imageView.getDrawable()).getBitmap().getWidth());
    }
}
