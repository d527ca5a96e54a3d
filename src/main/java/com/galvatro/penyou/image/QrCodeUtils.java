/*
 * Renders text as a black-and-white QR code bitmap of the requested size using ZXing.
 */
package com.galvatro.penyou.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

	/**
	 * Null or empty content gives null, and so does a WriterException from ZXing.
	 */
	public static Bitmap encodeQrCode(String content, int width, int height) {
		Bitmap bitmap = null;
		try {
			if(content != null && !"".equals(content) && content.length() >= 1){
				Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
				// The UTF-8 hint lets non-ASCII text be encoded.
				hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix bitmatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
				// Row-major buffer: pixel (x, y) sits at y * width + x, so in a 200-wide image,
				// (3, 2) is index 403.
				int[] pixels = new int[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (bitmatrix.get(x, y)) {
							pixels[y * width + x] = Color.BLACK;
						} else {
							pixels[y * width + x] = Color.WHITE;
						}
					}
				}
				// ARGB_8888 keeps the exact black and white colours set above.
				bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} 
		return bitmap;
	}
	
}
