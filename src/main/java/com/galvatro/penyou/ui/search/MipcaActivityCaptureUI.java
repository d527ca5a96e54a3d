/*
 * Barcode scanning screen. onResume opens the camera at once if the preview surface already
 * exists; otherwise it registers for the surface callback so that surfaceCreated opens it.
 * initCamera starts a CaptureHandler, which getHandler exposes to the decoding side. handleDecode
 * beeps and vibrates, stops scanning, and then either opens the plant detail for a plant code or
 * asks the user what to do with the text. onPause always stops scanning and closes the camera, and
 * onDestroy frees the beep player.
 */
package com.galvatro.penyou.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.zxing.camera.CameraManager;
import com.galvatro.penyou.zxing.decoding.CaptureHandler;
import com.galvatro.penyou.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Initial the camera
 */
public class MipcaActivityCaptureUI extends BaseHandlerActivity implements SurfaceHolder.Callback{
	
	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate.
	 */
	private final static long VIBRATE_DURATION = 200L;
	private boolean vibrate;
	
	/**
	 * Volume for both channels of the beep player, on MediaPlayer's 0 to 1 scale.
	 */
	private final static float BEEP_VOLUME = 0.10f;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Read by onResume to choose between opening the camera now and waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;


	
	private final MediaPlayer.OnCompletionListener beepListener =new CaptureBeepCompletionListener(this);
	
	SurfaceView surfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		
		//Context initialize
		context=this;
		
		//initialize the camera
		CameraManager.init(context);

		//initialize the framework
		viewfinderView = ViewUtil.findView(this, R.id.viewfinder_view);
		
		//Surface hasn't been created
		hasSurface = false;

		surfaceView = ViewUtil.findView(this, R.id.preview_view);
		

		

	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		//Surface hasn't been created, take a callback
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		// Neither field is set to anything else in this activity, so CaptureHandler always
		// receives null for both.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) context.getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off, while
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		stopScanning();
	}
	
	/**
	 * Stop scanning
	 */
	public void stopScanning() {
		// Dropping the handler lets the next initCamera build a fresh one, since it creates a
		// handler only when the field is null.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
	}

	String resultText;
	Context context;
	/**
	 * Show the result when handle a decoding
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Feedback comes before the text is checked, so an empty result still beeps and vibrates.
		playBeepAndVibrate();
		resultText = rawResult.getText();
		if ("".equals(resultText)) {
			Toast.makeText(context, "",Toast.LENGTH_SHORT).show();
		} else {
			
			stopScanning();

			// A plant code is taken only when the text holds both plantCode= and showAtPenyou=y.
			// It runs from just after plantCode= up to the next &. For
			// a=1&plantCode=P7&showAtPenyou=y, start points at the p, end is start plus 10, the
			// following & bounds the code, and the code is P7. When plantCode=P7 comes last there
			// is no &, so the end of the text is used.
			if (resultText.indexOf("plantCode=") != -1 && resultText.indexOf("showAtPenyou=y") != -1) {
				int start = resultText.indexOf("plantCode=");
				int end = start + ("plantCode=").length();
				int end_other = resultText.indexOf("&",end);
				// plantCode为最后一个参数时取到末尾
				if (end_other == -1) {
					end_other = resultText.length();
				}
				String code = resultText.substring(end,end_other);
				Plant plant = new Plant(code, getString(R.string.plant_qrcode));
				Navigator.getInstance().openPlantDetailWithBack(MipcaActivityCaptureUI.this, plant, "二维码扫描", "");

			} else {
				Resources strings = context.getResources();
				
				AlertDialog confirm = new AlertDialog.Builder(context).setTitle(strings.getString(R.string.scan_dialog_title))
						.setMessage(strings.getString(R.string.scan_dialog_msg) + resultText).setPositiveButton(
								strings.getString(R.string.scan_dialog_go), new CaptureResultDialogListener(this)).setNegativeButton(
								strings.getString(R.string.scan_dialog_rescan), new CaptureSurfaceDialogListener(this)).create();
				// The dialog cannot be cancelled, so it closes only through its go or rescan
				// button.
				confirm.setCancelable(false);
				confirm.show();
			}
		}
	}

	public void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// open the camera
			CameraManager.getInstance().openDriver(surfaceHolder);
			
		} catch (IOException ioe) {
			// If the camera fails to open, captureHandler stays null and no decoding runs until a
			// later initCamera succeeds.
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			
			captureHandler = new CaptureHandler(MipcaActivityCaptureUI.this, decodeFormats,characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		
		
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		
		
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	public Handler getHandler() {
		return captureHandler;
	}
	
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
		
	}
	
	/**
	 * Initialize the beep sound
	 *
	 */
	private void initBeepSound() {
		// The player is built once and kept across resumes. If the beep cannot be prepared, the
		// player is released and set to null, so playBeepAndVibrate skips the sound.
		if (playBeep && beepPlayer == null) {
			// The volume keys on this screen then adjust the music stream the beep plays on.
			MipcaActivityCaptureUI.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),file.getLength());
				file.close();
				beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer.release();
				beepPlayer = null;
			}
		}
	}
	
	/**
	 * Play the beep sound and vibrate.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	
}
