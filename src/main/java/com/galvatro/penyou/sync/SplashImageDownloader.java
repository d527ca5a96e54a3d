/*
 * Downloads the launch image on a background thread and saves it as splash.jpg in the app cache
 * directory. The day of the last successful download is recorded under splash_last_update as
 * yyyy-MM-dd. Only a 200 response is written; any other status leaves the file and the date
 * unchanged. Exceptions are printed and dropped, and the finally block closes the output file and
 * shuts down the client's connections.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.galvatro.penyou.image.DateUtil;
import com.galvatro.penyou.image.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class SplashImageDownloader implements Runnable {

	final ApiHelper helper;
	private final Context context;

	SplashImageDownloader(ApiHelper apiHelper, Context context) {
		this.helper = apiHelper;
		this.context = context;
	}

	public void run() {

		FileOutputStream fos = null;
		HttpClient client = null;
		try {
			String url = "http://assets.example/resources/upload/app/launch-image";
			client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);

			// 获取响应
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				InputStream is = response.getEntity().getContent();
				// The name is fixed, so each successful download overwrites the previous image.
				File source = new File(context.getCacheDir().getPath() + File.separator + "splash.jpg");
				if (!source.getParentFile().exists()) {
					source.getParentFile().mkdirs();
				}

				fos = new FileOutputStream(source);

				// Copies in 512-byte chunks and writes only numBytesRead bytes of each chunk; read
				// returns -1 at the end of the stream.
				byte[] buffer = new byte[512];
				int numBytesRead;
				while ((numBytesRead = is.read(buffer)) != -1) {
					fos.write(buffer, 0, numBytesRead);
				}

				is.close();
				// The date is recorded only after the whole body has been copied.
				PrefsUtils.putConfigString(context, "splash_last_update", DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
