/*
 * Checks the app start and the main screen on Robolectric's main looper, whose clock the tests
 * move by hand through idle. launch builds SplashUI, lets 2.1 s pass so that a cached splash
 * image's delay runs out, and follows into MainUI; launchAfterGuidance first stores both guidance
 * flags so that no overlay comes up. tap clicks a tab and idles 300 ms, overlays collects the
 * guidance windows from the window manager, and waitForPlantTab holds a test until the plant tab's
 * sync has shown its content.
 */
package com.galvatro.penyou.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.view.BaseRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: SplashUI into MainUI, the tabs, the exit and the first-run guidance. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    private static void idle(long millis) {
        // Runs the main looper's tasks that fall due within the given time and advances its clock,
        // so the splash delay and the exit window only pass when this is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A start from the launcher; a splash image fetched by an earlier start delays MainUI. */
    private static MainUI launch() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // The same 2100 ms after which the cached-image test sees MainUI started.
        idle(2100);
        return TestSupport.follow(splash, MainUI.class);
    }

    /** A later start: the first-run guidance was seen. */
    private static MainUI launchAfterGuidance() {
        // With both flags at yes, neither guidance overlay is added.
        PrefsUtils.putConfigString(RuntimeEnvironment.getApplication(), "guidance_tab_1", "yes");
        PrefsUtils.putConfigString(RuntimeEnvironment.getApplication(), "guidance_tab_2", "yes");
        return launch();
    }

    @Test
    public void withoutASplashImageMainOpensAtOnceWithItsBarAndTabs() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // With no cached image the splash finishes during setup, having already started MainUI.
        assertTrue(splash.isFinishing());
        MainUI main = TestSupport.follow(splash, MainUI.class);

        assertTrue(TestSupport.texts(main.navigationBar).contains("资讯"));
        // The tab bar holds exactly these three labels in this order; tap relies on index 0 for
        // 资讯, 1 for 植物 and 2 for 我.
        assertEquals("[资讯, 植物, 我]", TestSupport.texts(main.tabBar).toString());
        // The subject tabs come from the server, so they are polled for.
        TestSupport.waitFor("the subjects as tabs", () -> TestSupport.texts(main.findViewById(R.id.tabs)).contains("养花课堂"));
    }

    @Test
    public void aCachedSplashImageShowsForItsDelayFirst() throws Exception {
        // The splash reads its image from the cache dir under this name; a 90 by 160 bitmap
        // written there as PNG is enough for it to show.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable());
        // While the image shows, no activity has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(2100);
        assertEquals(MainUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabMakesItsFragmentOnceAndKeepsIt() {
        MainUI main = launchAfterGuidance();
        tap(main, 1);
        tap(main, 2);
        // References taken after each tab's first showing, to show that later taps reuse these
        // fragments rather than build new ones.
        Object plant = main.searchFragment;
        Object me = main.meFragment;
        tap(main, 1);
        tap(main, 0);

        assertSame(plant, main.searchFragment);
        assertSame(me, main.meFragment);
        // Three fragments in all, one per tab, even after four taps.
        assertEquals(3, main.fragments.size());
        // Switching tabs hides the other fragments instead of removing them.
        assertTrue(main.searchFragment.isHidden());
        assertFalse(main.infoFragment.isHidden());
        waitForPlantTab(main);
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        MainUI main = launchAfterGuidance();
        // One ACTION_DOWN event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows a toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2100 ms the first press has lapsed, so this press counts as a first one again and
        // only warns.
        idle(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // 1500 ms later is within two seconds of the previous press, so this one finishes the
        // activity.
        idle(1500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachGuidanceShowsOnceAndATapDismissesIt() {
        MainUI main = launch();
        // The first guidance comes up on the info tab; clicking its mask view dismisses it and
        // stores guidance_tab_1.
        TestSupport.waitFor("the strip guidance", () -> overlays(main).size() == 1);
        overlays(main).get(0).getMaskWarnView().performClick();
        assertEquals("yes", PrefsUtils.getConfigString(main, "guidance_tab_1"));
        assertEquals(0, overlays(main).size());

        tap(main, 1);
        // Showing tab 1 brings the second guidance, which is stored as guidance_tab_2 when
        // dismissed.
        TestSupport.waitFor("the spirit guidance", () -> overlays(main).size() == 1);
        overlays(main).get(0).getMaskWarnView().performClick();
        assertEquals("yes", PrefsUtils.getConfigString(main, "guidance_tab_2"));
        waitForPlantTab(main);

        TestSupport.resetSingletons(); // the next start is a new process
        // The flags stay in the preferences across the reset, so no overlay may come back.
        MainUI again = launch();
        TestSupport.waitFor("the subjects", () -> TestSupport.texts(again.findViewById(R.id.tabs)).contains("养花课堂"));
        tap(again, 1);
        waitForPlantTab(again);
        assertEquals(0, overlays(again).size());
    }

    /** The guidance overlays: windows of their own over the activity. */
    private static List<BaseRelativeLayout> overlays(MainUI main) {
        List<BaseRelativeLayout> overlays = new ArrayList<BaseRelativeLayout>();
        // Overlays are separate windows, so they are found among the window manager's views and
        // not in the activity's view tree.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (window instanceof BaseRelativeLayout) {
                overlays.add((BaseRelativeLayout) window);
            }
        }
        return overlays;
    }

    private static void tap(MainUI main, int tab) {
        main.tabBar.getChildAt(tab).performClick();
        // 300 ms lets the work posted by the tab switch run.
        idle(300);
    }

    /** The plant tab syncs when first shown; its replies must arrive before the test ends. */
    private static void waitForPlantTab(MainUI main) {
        // The state reaching STATE_CONTENT marks the sync as done; the cast expects the plant
        // fragment's root view to be a BaseRelativeLayout.
        TestSupport.waitFor("the plant tab's sync",
                () -> ((BaseRelativeLayout) main.searchFragment.getView()).getState() == BaseRelativeLayout.STATE_CONTENT);
    }
}
