/*
 * Smoke test of a full start-up under Robolectric. It starts the test server, runs the splash
 * activity and follows the intent it fires into MainUI. It then waits until a shown article list
 * has more than two rows, prints the screen's texts and a screenshot path, and checks the tab bar.
 */
package com.galvatro.penyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's start: the backend replacement, then the launcher activity under Robolectric (the
 * host), followed into MainUI until the first tab has loaded. Run with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the splash, so the start-up requests have a server to answer them.
        TestSupport.server();
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        final MainUI main = TestSupport.follow(splash, MainUI.class);
        // Polled through waitFor, which also runs the loopers, because the replies arrive from
        // other threads.
        TestSupport.waitFor("the first tab's articles", () -> TestSupport.views(main.getWindow().getDecorView(),
                PullToRefreshListView.class).stream().anyMatch(list -> list.getRefreshableView().getAdapter().getCount() > 2));
        // Lets delayed main-thread work due within the next second run before the texts and the
        // screenshot are taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("On screen: " + TestSupport.texts(main.getWindow().getDecorView()));
        System.out.println("Screenshot: " + TestSupport.screenshot(main, "main").getAbsolutePath());
        assertTrue(main.tabBar.getChildCount() == 3);
    }
}
