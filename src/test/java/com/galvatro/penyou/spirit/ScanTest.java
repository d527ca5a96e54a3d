/*
 * Tests the QR scanner by showing its camera NV21 preview frames that carry a QR code drawn with
 * QrCodeUtils, then checking what the decoded text opens. setUp opens the scanner from a bare
 * activity and starts the scan by calling surfaceCreated directly; tearDown stops it. A
 * plant-encyclopedia address with showAtPenyou=y opens that plant's page with a beep and a
 * vibration, and the camera is closed. Any other text opens a dialog that can restart the scan or
 * hand the text to a viewer. Empty text leaves the scan running.
 */
package com.galvatro.penyou.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.galvatro.penyou.TestSupport;
import com.galvatro.penyou.config.Constants;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.QrCodeUtils;
import com.galvatro.penyou.ui.search.MipcaActivityCaptureUI;
import com.galvatro.penyou.ui.search.PlantDetailUI;
import com.galvatro.penyou.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The QR scanner: camera frames decoded with ZXing, and what a decoded text opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The scanner screen under test, created in setUp and stopped in tearDown.
     */
    private MipcaActivityCaptureUI ui;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        // the beep's player gets a playable source, as the app's raw beep is on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the scanner through Navigator, then following it, yields the activity as the app
        // starts it.
        Navigator.getInstance().openCodeScanner(host);
        ui = TestSupport.follow(host, MipcaActivityCaptureUI.class);
        // Called directly so the camera manager opens the camera and starts the preview the frames
        // are fed to.
        ui.surfaceCreated(ui.getSurfaceView().getHolder());
    }

    @After
    public void tearDown() {
        // Stops the scan after each test, so the camera manager singleton is not left scanning.
        ui.stopScanning();
    }

    private static Camera camera() {
        // The camera is a private field of the camera manager singleton; null means it is closed.
        return ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
    }

    /** Shows the camera a 640x480 NV21 frame with the QR code of the text in its middle. */
    private static void showCode(String text) {
        Bitmap qr = QrCodeUtils.encodeQrCode(text, 300, 300);
        // NV21 for 640x480 takes 640*480*3/2 = 460800 bytes: 307200 of luma, then the chroma.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Filling with 255 makes the luma white around the code.
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // The 300x300 code is centred: (480-300)/2 = 90 rows down and (640-300)/2 = 170
                // columns in. The low byte of a black or white pixel is its grey level.
                frame[(y + 90) * 640 + x + 170] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        // Hands the frame to the preview callback, as the camera would with a real frame.
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    @Test
    public void scannedPlantCodeOpensThePlantWithBeepAndVibration() {
        // A plant-encyclopedia address for P1003, with showAtPenyou=y set.
        showCode("http://a.herbal.example/app/plants-encyclopedia?plantCode=P1003&showAtPenyou=y");
        Intent next = waitForStart();

        assertEquals(PlantDetailUI.class.getName(), next.getComponent().getClassName());
        assertEquals("P1003", ((Plant) next.getSerializableExtra(Constants.IntentKeys.plantKey)).getPlantCode());
        assertEquals("二维码扫描", next.getStringExtra("navigation_back_text"));
        // The beep player is private, so its state is read by reflection; it must have started.
        MediaPlayer beep = ReflectionHelpers.getField(ui, "beepPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
        // One vibration of 200 ms accompanies the beep.
        assertEquals(200L, shadowOf((Vibrator) ui.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull("the camera is closed", camera());
    }

    @Test
    public void decodedTextOtherThanAPlantCodeAsksWhatToDo() {
        // An empty decode toasts an empty text and leaves the preview running.
        ui.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue("an empty text leaves the scan running", shadowOf(camera()).isPreviewing());

        // A plantCode parameter on another address is not taken as a plant: a dialog shows the
        // text and the camera closes meanwhile.
        showCode("http://example.org/x?plantCode=P1001");
        AlertDialog asked = waitForDialog(null);
        assertTrue(shadowOf(asked).getMessage().toString().endsWith("http://example.org/x?plantCode=P1001"));
        assertNull(camera());
        // The negative button rescans, opening the camera and starting the preview again.
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor("rescan to restart the camera", () -> camera() != null && shadowOf(camera()).isPreviewing());

        showCode("https://example.org/go");
        // The previous dialog is passed so the wait ends only on the new one; its positive button
        // opens the text with ACTION_VIEW.
        waitForDialog(asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = waitForStart();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/go", browser.getDataString());

        // A text that is not an address but has showAtPenyou=y and plantCode opens the plant,
        // whatever the parameter order.
        ui.handleDecode(new Result("penyou?showAtPenyou=y&plantCode=P1005", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("P1005", ((Plant) waitForStart().getSerializableExtra(Constants.IntentKeys.plantKey)).getPlantCode());
    }

    private static AlertDialog waitForDialog(AlertDialog before) {
        // The latest dialog stays set after dismissal, so the wait needs one that differs from
        // before and is not null.
        TestSupport.waitFor("the scan dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent waitForStart() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept when found instead
        // of read again.
        TestSupport.waitFor("an activity to start", () -> (next[0] = shadowOf(ui).getNextStartedActivity()) != null);
        return next[0];
    }
}
