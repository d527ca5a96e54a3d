/*
 * Launch screen that runs only when no screen has resumed in this process. It forwards the
 * isGoSpiritUI flag to MainUI. If a cached splash image exists it shows it with a scale animation
 * and opens MainUI after a delay; otherwise it opens MainUI at once.
 */
package com.galvatro.penyou.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ChannelHolder;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;

import java.io.File;

/**
 * 加载界面
 */
public class SplashUI extends BaseHandlerActivity
{
	/**
	 * Milliseconds from the animation start until MainUI opens.
	 */
	private int splashDelay = 2100;
	private ImageView splashImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		boolean firstRun = ChannelHolder.getChannel().equals("");

		if (!firstRun)
		{
			// A non-empty channel means a base activity already ran, so a second launch, such as a
			// notification tap, just closes this screen.
			finish();// 应用已在运行，直接结束
		}
		else
		{

			splashImage = ViewUtil.findView(this, R.id.splash_iv);

			File f = new File(getCacheDir() + File.separator + "splash.jpg");

			Intent intent = new Intent(this, MainUI.class);

			// Defaults to false when the extra is absent, so a normal launch does not open the
			// spirit screen.
			intent.putExtra("isGoSpiritUI", getIntent().getBooleanExtra("isGoSpiritUI", false));

			// With no image file there is nothing to show, so the splash is skipped rather than
			// delayed.
			if (f.exists())
			{
				Bitmap bm = BitmapFactory.decodeFile(f.getPath());

				splashImage.setImageBitmap(bm);

				Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_image_scale_s2b);

				anim.setFillAfter(true);
				splashImage.startAnimation(anim);
				// The base handler runs the start on the main thread after splashDelay.
				handler.postDelayed(new StartIntentRunnable(this, intent), splashDelay);
			}
			else
			{
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Returns false without calling super, so the default handling of every key, back
		// included, is skipped while the splash shows.
		return false;
	}
}
