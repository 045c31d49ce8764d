package com.brirorel.riches.creater.funnyvideo.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

/**
 * 生成二维码: encodes text as a width x height QR bitmap (black on white) with the logo, if any,
 * drawn in its centre. High error correction keeps the code readable under the logo.
 */
public class QrEncoder {

	public static Bitmap encode(String text, int width, int height, Bitmap logo) {
		Bitmap bitmap = null;
		try {
			HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
					.copy(Bitmap.Config.ARGB_8888, true);
			if (logo != null && !logo.isRecycled()) {
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return bitmap;
	}
}
