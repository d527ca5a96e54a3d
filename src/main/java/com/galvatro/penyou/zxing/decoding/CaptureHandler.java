/*
 * Drives a barcode scan loop between the main thread and a background decode thread. The
 * constructor builds the decode hints, starts the decode thread with a DecodeHandler on its
 * looper, starts the camera preview and asks for the first frame. Each reply the DecodeHandler
 * posts back here asks for the next frame, so the loop requests one frame per reply. A success
 * goes to the activity before that next request is made. quit() stops the loop by clearing the
 * running flag, which every later reply checks.
 */
package com.galvatro.penyou.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.galvatro.penyou.ui.search.MipcaActivityCaptureUI;
import com.galvatro.penyou.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: preview frames go to a decode thread, results come back to the activity.
 */
public final class CaptureHandler extends Handler {

	/**
	 * Message codes shared with DecodeHandler: DECODE goes to the decode thread with a frame, and
	 * the other two come back here.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final MipcaActivityCaptureUI activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	/**
	 * Cleared only by quit(). While it is false, replies still queued are ignored and no new frame
	 * is requested.
	 */
	private boolean running = true;

	public CaptureHandler(MipcaActivityCaptureUI activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper, so handleDecode and the frame requests run on the UI thread
		// whichever thread builds this handler.
		super(Looper.getMainLooper());
		this.activity = activity;
		// With no formats given, a default set of eight formats is used. In that case the passed
		// vector itself is left unchanged.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.CODE_128);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// Without a character set the hint is left out entirely rather than stored as null.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// The thread must already be started here, because HandlerThread.getLooper() returns null
		// for a thread that is not alive.
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);

		CameraManager.getInstance().startPreview();
		// The first frame request; every later one comes from handleMessage.
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		// Only a success reaches the activity, with the Result taken from obj as DecodeHandler
		// sent it.
		if (running && message.what == DECODE_SUCCEEDED) {
			activity.handleDecode((Result) message.obj, null);
		}
		// After a failure, or an empty text that left the scan running: next frame
		if (running) {
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Stops the loop. running goes false first, so a reply already posted does nothing; then the
	 * preview stops and the decode looper is told to quit.
	 */
	public void quit() {
		running = false;
		CameraManager.getInstance().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most half a second for the decode thread to end; a decode still running
			// after that is not waited for.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// go on and drop what is queued
		}
		// Drops replies that arrived before or during the join, so none is handled after quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
