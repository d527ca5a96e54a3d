/*
 * Runs on the decode thread. Each frame the camera sends with DECODE becomes a luminance bitmap,
 * the hinted formats are tried on it, and either DECODE_SUCCEEDED with the Result or DECODE_FAILED
 * is posted back to the CaptureHandler, which then asks for the next frame.
 */
package com.galvatro.penyou.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.galvatro.penyou.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports to the CaptureHandler.
 */
final class DecodeHandler extends Handler {

	private final CaptureHandler captureHandler;
	/**
	 * One reader reused for every frame; its hints are set once, in the constructor.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != CaptureHandler.DECODE) {
			return;
		}
		Result result = null;
		try {
			// The frame bytes arrive in obj with the two sizes in arg1 and arg2, and CameraManager
			// turns them into the luminance source.
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.getInstance().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
			// decodeWithState keeps the hints set in the constructor, whereas zxing's plain decode
			// would replace them.
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Runs whether a code was found or not, clearing the reader's per-frame state before
			// the next frame.
			reader.reset();
		}
		// A frame that gets this far always gets exactly one reply, success or failure, so the
		// CaptureHandler's loop goes on.
		if (result != null) {
			captureHandler.obtainMessage(CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			captureHandler.sendEmptyMessage(CaptureHandler.DECODE_FAILED);
		}
	}
}
