/*
 * Drives the plant tab's floating spirit button end to end against the in-process test server. It
 * seeds a weather warning, waits for the button's messages image, taps the button to open
 * SpiritUI, feeds a photo through the web page's file chooser, then posts the chat form itself
 * over HTTP and checks both the returned page and the server's stored messages. post builds the
 * multipart body, send performs every request and asserts a 200, and spiritButton finds the button
 * among the window manager's views. The warning is sent before any activity is built, and the
 * button's images are polled for rather than read once.
 */
package com.galvatro.penyou.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.server.PenyouServer;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.main.SplashUI;
import com.galvatro.penyou.ui.me.SpiritUI;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.spirit.SpiritLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The spirit chat: the floating button of the plant tab, the chat page and what is posted there. */
@RunWith(RobolectricTestRunner.class)
public class SpiritChatTest {

    @Before
    public void setUp() {
        // Each test starts from fresh singletons, so nothing held by an earlier test carries over.
        TestSupport.resetSingletons();
    }

    @Test
    public void floatingButtonOpensTheChatWhereAMessageWithAPhotoIsAnswered() throws Exception {
        // The server is kept so the messages stored for this device can be read at the end.
        PenyouServer server = TestSupport.server();
        // The device id is the starterId that both the page URL and the posted form carry, so the
        // stored messages are looked up by it.
        String device = ScreenUtils.getDeviceId(RuntimeEnvironment.getApplication());
        // an earlier run sent rainy weather: the backend keeps its warnings as unread spirit messages
        send("http://api.example/app/api", "application/x-www-form-urlencoded",
                ("call=weather-warnings&weather=%E5%B0%8F%E9%9B%A8&starter=" + device).getBytes(StandardCharsets.UTF_8));

        // Builds the splash and follows it into MainUI; tab 1 is the plant tab, whose floating
        // button is added as a window of its own rather than into the activity's views.
        MainUI main = TestSupport.follow(Robolectric.buildActivity(SplashUI.class).setup().get(), MainUI.class);
        main.tabBar.getChildAt(1).performClick();
        WindowManager windowManager = main.getWindowManager();
        // The button's image changes only after its messages arrive, so the test polls until the
        // messages drawable is there.
        TestSupport.waitFor("the spirit button with its messages image", () -> spiritButton(windowManager) != null
                && shadowOf(spiritButton(windowManager).getDrawable()).getCreatedFromResId() == R.drawable.ic_spirit_messages);
        ImageView button = spiritButton(windowManager);
        // The tap is sent as raw down and up events at the same point, 50 ms apart, so it goes
        // through the button's touch handling.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        SpiritUI spirit = TestSupport.follow(main, SpiritUI.class);
        // Once the chat is open, the same button is expected to fall back to its normal image.
        TestSupport.waitFor("the normal button image", () -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_spirit_normal);
        // The chat's WebView is found inside the PyWebView that is the first child of the
        // SpiritLayout root.
        WebView webView = ((PyWebView) ((SpiritLayout) spirit.findViewById(R.id.root)).getChildAt(0)).getWebView();
        assertEquals("http://api.example/app/spirit?starterId=" + device, shadowOf(webView).getLastLoadedUrl());

        // the page's file input picks a photo
        final Uri[][] picked = new Uri[1][];
        // The callback records what the page would receive; the one-element array lets the lambda
        // write to it.
        ValueCallback<Uri[]> fileInput = value -> picked[0] = value;
        // Calls the chrome client as a file input on the page would; the client must then start a
        // chooser for a result.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, fileInput, null);
        Intent chooser = shadowOf(spirit).getNextStartedActivityForResult().intent;
        // The chooser wraps the real pick intent in EXTRA_INTENT, and that intent must be a
        // GET_CONTENT request.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 1234-byte temp file is the photo; its size shows up again in the answer below.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1234]);
        }
        // Returning the file's Uri as the chooser's result must reach the page's callback
        // unchanged.
        shadowOf(spirit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), picked[0][0]);

        // Reads the photo back through the content resolver, as the page's upload would, and posts
        // it with a text.
        byte[] picture = spirit.getContentResolver().openInputStream(picked[0][0]).readAllBytes();
        String answer = post(device, "我的绿萝黄叶了", picture);
        // The returned page must hold the text followed by the photo's byte count, 1234 here.
        assertTrue(answer, answer.contains("我的绿萝黄叶了 [照片 1234 字节]"));
        // The last stored message must be the spirit's reply naming plant P1001, and the page must
        // link to that plant by plantCode.
        List<PenyouServer.Message> messages = server.messages(device);
        PenyouServer.Message last = messages.get(messages.size() - 1);
        assertTrue(last.fromSpirit());
        assertEquals(List.of("P1001"), last.plantCodes());
        assertTrue(answer, answer.contains("plantCode=P1001"));

        // Waits for outstanding replies so that none arrives after the test has ended.
        TestSupport.waitForReplies();
    }

    /**
     * Returns the first ImageView among the views added straight to the window manager, or null
     * while the button is not yet added; the polling above relies on that null.
     */
    private static ImageView spiritButton(WindowManager windowManager) {
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews()) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        return null;
    }

    /** Posts to the chat page as its form does (multipart: starterId, text, photo) and returns the page. */
    private static String post(String device, String text, byte[] photo) throws Exception {
        // Parts are separated by --boundary lines and closed by --boundary--, and each part's
        // headers end in an empty CRLF line, as multipart/form-data requires.
        String boundary = "----spirit";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"starterId\"\r\n\r\n" + device
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"text\"\r\n\r\n" + text
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"photo.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // The photo bytes go in raw, between the photo part's headers and the closing boundary.
        body.write(photo);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send("http://api.example/app/spirit", "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /**
     * Sends body with the given Content-Type, fails on any status other than 200, and returns the
     * response decoded as UTF-8.
     */
    private static String send(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Asking for output makes HttpURLConnection send a body, which turns the request into a
        // POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
