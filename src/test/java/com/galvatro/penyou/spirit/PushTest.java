/*
 * Checks where push notifications lead, based on what the app shows when a push arrives. A push is
 * delivered by starting PyPushIntentService with the message body and draining the background
 * loopers, then reading the notification posted under the me_spirit id. A chat push while MainUI
 * runs opens SpiritUI directly and badges the plant tab; opening the chat removes the
 * notification, and leaving it removes the badge. Other pushes, and chat pushes while the app is
 * not running, go through the splash, and a chat push while the chat is in front posts nothing.
 */
package com.galvatro.penyou.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.ui.listener.PyPushIntentService;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.galvatro.penyou.ui.me.SpiritUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** Push messages: where their notification leads, by what the app shows when they come. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A chat push: the custom "show" value of "chat" is what sends its notification toward the
     * chat screen.
     */
    private static final String CHAT = "{\"title\":\"小盆友\",\"text\":\"有新消息\",\"custom\":{\"show\":\"chat\"}}";

    /**
     * Read from the application, so notifications posted by the service are seen here.
     */
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    /** Delivers a push as the push SDK does: the service started with the message body. */
    private Notification push(String body) {
        // Starts the service as the push SDK would, with flags 0 and start id 1.
        Robolectric.buildService(PyPushIntentService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);
        // The service's work runs on other loopers; idling all but the main one lets it post its
        // notification before the read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        // Notifications are posted under the me_spirit resource id; null means nothing was posted.
        return shadowOf(notifications).getNotification(R.string.me_spirit);
    }

    private static Intent target(Notification notification) {
        // The intent stored in the notification's pending intent, that is, where a tap on it
        // leads.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void chatPushWhileTheAppRunsShowsTheBadgeAndItsNotificationOpensTheChat() {
        MainUI main = TestSupport.follow(Robolectric.buildActivity(SplashUI.class).setup().get(), MainUI.class);
        Notification notification = push(CHAT);

        // The push title becomes the ticker text.
        assertEquals("小盆友", notification.tickerText);
        Intent intent = target(notification);
        assertEquals(SpiritUI.class.getName(), intent.getComponent().getClassName());
        TestSupport.waitFor("the plant tab's badge", () -> main.tabBar.getMsgButton(1).hasMessage());

        // Opening the chat from the notification's intent cancels that notification.
        ActivityController<SpiritUI> spirit = Robolectric.buildActivity(SpiritUI.class, intent).setup();
        TestSupport.waitFor("the notification to go", () -> shadowOf(notifications).getAllNotifications().isEmpty());
        // Destroying the chat screen clears the plant tab's badge.
        spirit.pause().stop().destroy();
        TestSupport.waitFor("the badge to go", () -> !main.tabBar.getMsgButton(1).hasMessage());
        // Waits for backend replies still pending, so none arrives after the test ends.
        TestSupport.waitForReplies();
    }

    @Test
    public void pushRoutesByWhatTheAppShows() {
        // a push other than a chat opens the splash
        Intent intent = target(push("{\"title\":\"新文章\",\"text\":\"t\",\"custom\":{\"show\":\"article\"}}"));
        // Without the chat flag the splash opens normally.
        assertEquals(SplashUI.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isGoSpiritUI", false));

        // a chat while the app is not running: the splash starts it, and MainUI hands on to the chat
        intent = target(push(CHAT));
        assertEquals(SplashUI.class.getName(), intent.getComponent().getClassName());
        // The splash follows through to MainUI, which continues to SpiritUI with the back text
        // set.
        Activity splash = Robolectric.buildActivity(SplashUI.class, intent).setup().get();
        MainUI main = TestSupport.follow(splash, MainUI.class);
        SpiritUI spirit = TestSupport.follow(main, SpiritUI.class);
        assertEquals(spirit.getString(R.string.back), spirit.getIntent().getStringExtra("navigation_back_text"));

        // the chat is in front: nothing is posted
        notifications.cancelAll();
        assertNull(push(CHAT));
        // Waits for backend replies still pending, so none arrives after the test ends.
        TestSupport.waitForReplies();
    }
}
