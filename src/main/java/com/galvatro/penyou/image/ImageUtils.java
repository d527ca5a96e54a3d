/*
 * Wraps Universal Image Loader for showing remote images, plus helpers for plain colours and
 * resources, sample-size calculation, Base64, and JPEG compression of image files. displayImage
 * configures the shared loader lazily, once, then hands the request to it with the shared display
 * options. The compression path decodes a file twice: first for bounds only, then for pixels
 * downsampled by calculateInSampleSize.
 */
package com.galvatro.penyou.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {

	/**
	 * Both timeouts are in milliseconds: five seconds to connect and thirty to read.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;
	private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;

	/**
	 * Null placeholders leave the view blank while loading, on failure and for empty URIs.
	 * resetViewBeforeLoading clears an old image when a view is reused.
	 */
	public static DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.cacheInMemory(true).cacheOnDisk(true)
		.resetViewBeforeLoading(true)
		.showImageOnLoading(null)
		.build();
	
	public static void displayImage(Context context, ImageView imageView, String uri, ImageLoadingListener imageLoadingListener){
		// This can run on every display, because initImageLoader returns early once the loader is
		// initialised.
		initImageLoader(context);
		ImageLoader.getInstance().displayImage(
			uri, 
			imageView, 
			DISPLAY_OPTIONS,
			imageLoadingListener != null ? imageLoadingListener : new BitmapImageViewListener(imageView));
	}

	/**
	 * Configures five loader threads at normal priority and a memory cache capped at one eighth of
	 * the maximum heap; for example, a 256 MB heap gives 32 MB. The first call's settings stay in
	 * force, and later calls change nothing.
	 */
	public static void initImageLoader(Context context) {
		if(ImageLoader.getInstance().isInited()) return;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
			.diskCache(new UnlimitedDiskCache(getDiskCacheDir(context)))
			.diskCacheSize(DISK_CACHE_SIZE)
			.imageDownloader(new BaseImageDownloader(context, CONNECT_TIMEOUT, READ_TIMEOUT))
			.defaultDisplayImageOptions(DISPLAY_OPTIONS)
			.memoryCache(new FIFOLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
			.build();
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Failures are logged and swallowed, so callers need not guard the call.
	 */
	public static void cancelLoadImage(ImageView imageView) {
		try{
			ImageLoader.getInstance().cancelDisplayTask(imageView);
		}catch(Exception e){
			Log.v("py", "cancelLoadImage fail");
		}
	}
	
	// Falls back to the internal cache only when removable external storage is not mounted
	public static File getDiskCacheDir(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
			!Environment.isExternalStorageRemovable() ? context.getExternalCacheDir() : context.getCacheDir();
	}
	
	/**
	 * Null stays null, so a missing cover gives no image URL.
	 */
	public static String appendUrlSuffix(String url, String suffix) {
		return url == null ? null : url + suffix;
	}

	public static void displayColor(Context context, ImageView view, int color){
		// Clearing the bitmap first lets the background colour show through.
		view.setImageBitmap(null);
		view.setBackgroundColor(color);
	}
	
	public static void displayResource(Context context, ImageView view, int imgId){
		view.setImageBitmap(null);
		view.setImageResource(imgId);
	}
	
	// Stores the sample size in options.inSampleSize; the return value is always 1
	public static int calculateInSampleSize(BitmapFactory.Options options, double reqWidth, double reqHeight) {
		// Worked case from compressImageWithOptions: a 2550×1000 image with a required width of
		// 1000 gives 2550/1000 = 2.55, truncated to 2. A square image matches neither branch and
		// keeps 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
	    int inSampleSize = 1;
	    if (width > height && width > reqWidth) {
	        inSampleSize = (int) (width / reqWidth);
	    } else if (width < height && height > reqHeight) {
	    	inSampleSize = (int) (height / reqHeight);
	    }
	    options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
	    return 1;
	}
	
	public static String encodeBase64(byte[] bytes){  
        // Base64.DEFAULT inserts line breaks, so removing all whitespace gives one continuous
        // string.
        return Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("[ \t\n\f\r]+", "");
	}

	public static ByteArrayOutputStream compressImage(String pathName) {
		return compressImageWithOptions(pathName, new BitmapFactory.Options());
	}
	
	/**
	 * The caller's options object is changed: inJustDecodeBounds and inSampleSize are overwritten.
	 */
	public static ByteArrayOutputStream compressImageWithOptions(String pathName, BitmapFactory.Options opts) {
		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
		// returns no bitmap.
		opts.inJustDecodeBounds = true;
		Bitmap bmap = BitmapFactory.decodeFile(pathName, opts);
		// The required size is the original divided by 2.55, so any non-square image gets a sample
		// size of 2, halving both sides, and a square one stays at 1.
		calculateInSampleSize(opts, opts.outWidth / 2.55, opts.outHeight / 2.55);
		opts.inJustDecodeBounds = false;
		bmap = BitmapFactory.decodeFile(pathName, opts);
		// A missing, unreadable or corrupt file decodes to null, which is reported as null.
		if (bmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image is written as a quality-50 JPEG, and the decoded bitmap is recycled right
		// after.
		bmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		bmap.recycle();
		System.gc();
		// After the second decode, these fields hold the downsampled size.
		Log.v("compressImage", "width:"+opts.outWidth+" height:"+opts.outHeight);
		return out;
	}
	
}
