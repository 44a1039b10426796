/*
 * Renders text as a 256×256 black-and-white QR code bitmap with ZXing, optionally stamping a small
 * icon over its centre. The public overloads load the icon as a thumbnail bounded to 64×64 from a
 * file path or a resource ID through BitmapUtil, hand it to the private builder, then recycle it.
 * The builder copies the icon's pixels, encodes the text as UTF-8 at error-correction level H, and
 * sets each output pixel as icon, white frame or QR module. Null text gives null, as does any
 * exception in the builder.
 */
package com.taltarex.unity.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.taltarex.unity.YLActivity;

import java.util.Hashtable;

/// 二维码处理工具类
public class QRCodeUtil {
	private static final int IMAGE_WIDTH = 256;
	private static final int IMAGE_HEIGHT = 256;

	private static final int ICON_WIDTH = 64;
	private static final int ICON_HEIGHT = 64;
	
	private static final int FRAME_WIDTH = 2;
	
	/*
	 * 生成二维码位图
	 */
	public static Bitmap CreateQRImage(String aData, String aThumbPath) {
		if (aData == null) {
			return null;
		}
		// The icon is fitted, not cropped, so one side may come out under 64 pixels; a missing or
		// unreadable path yields no icon and a plain code.
		Bitmap iconBmp = BitmapUtil.GetThumbnail(aThumbPath, ICON_WIDTH, ICON_HEIGHT, false);
		Bitmap bitmap = CreateQRImage(aData, iconBmp);
		if (iconBmp != null) {
			// The builder has already copied the icon's pixels, so recycling it here does not
			// affect the returned code.
			iconBmp.recycle();
		}
		return bitmap;
	}

	/*
	 * 生成二维码位图
	 */
	public static Bitmap CreateQRImage(String aData, int aThumbID) {
		if (aData == null) {
			return null;
		}
		Bitmap iconBmp = BitmapUtil.GetThumbnail(YLActivity.GetInstance().getResources(), aThumbID, ICON_WIDTH, ICON_HEIGHT, false);
		Bitmap bitmap = CreateQRImage(aData, iconBmp);
		if (iconBmp != null) {
			iconBmp.recycle();
		}
		return bitmap;
	}
	
	private static Bitmap CreateQRImage(String aData, Bitmap iconBmp) {
		if (aData == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			int[][] iconPixels = null;
			if (iconBmp != null) {
				// An icon that is not exactly 64×64 is refitted; the refit keeps the aspect, so it
				// can still be smaller on one side.
				Bitmap scaledIcon = (iconBmp.getWidth() == ICON_WIDTH && iconBmp.getHeight() == ICON_HEIGHT) ? iconBmp : BitmapUtil.GetThumbnail(iconBmp, ICON_WIDTH, ICON_HEIGHT, false);
				// 将二维码中插入图片
				iconPixels = new int[ICON_WIDTH][ICON_HEIGHT];
				for (int w = 0; w < scaledIcon.getWidth(); w++) {
					for (int h = 0; h < scaledIcon.getHeight(); h++) {
						iconPixels[w][h] = scaledIcon.getPixel(w, h);
					}
				}
				if (scaledIcon != iconBmp) {
					scaledIcon.recycle();
				}
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is the highest error correction, so the code can still be read with its
			// centre covered by the icon.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(aData, BarcodeFormat.QR_CODE, IMAGE_WIDTH, IMAGE_HEIGHT, hints);
			int halfIW = IMAGE_WIDTH/2;
			int halfIH = IMAGE_HEIGHT/2;
			int halfWW = ICON_WIDTH/2;
			int halfWH = ICON_HEIGHT/2;
			int[] pixels = new int[IMAGE_WIDTH * IMAGE_HEIGHT];
			for (int y = 0; y < IMAGE_HEIGHT; y++) {
				for (int x = 0; x < IMAGE_WIDTH; x++) {
					if (iconPixels == null) { // 显示原始二维码
						pixels[y * IMAGE_WIDTH + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
					} else {
						// The strict bounds give x and y from 97 to 159, mapped to icon indexes 1
						// to 63, so a 63×63 area shows the icon and the icon's first row and
						// column never appear.
						if (x > halfIW-halfWW && x < halfIW+halfWW && y > halfIH-halfWH && y < halfIH+halfWH) { // 白色二维码中间插入图片
							pixels[y * IMAGE_WIDTH + x] = iconPixels[x + halfWW - halfIW][y + halfWH - halfIH];
						} else if (
								(x > halfIW-halfWW-FRAME_WIDTH && x < halfIW-halfWW+FRAME_WIDTH && y > halfIH-halfWH-FRAME_WIDTH && y < halfIH+halfWH+FRAME_WIDTH) || // 白色二维码中间插入图片边框
								(x > halfIW+halfWW-FRAME_WIDTH && x < halfIW+halfWW+FRAME_WIDTH && y > halfIH-halfWH-FRAME_WIDTH && y < halfIH+halfWH+FRAME_WIDTH) || // 白色二维码中间插入图片边框
								(x > halfIW-halfWW-FRAME_WIDTH && x < halfIW+halfWW+FRAME_WIDTH && y > halfIH-halfWH-FRAME_WIDTH && y < halfIH-halfWH+FRAME_WIDTH) || // 白色二维码中间插入图片边框
								(x > halfIW-halfWW-FRAME_WIDTH && x < halfIW+halfWW+FRAME_WIDTH && y > halfIH+halfWH-FRAME_WIDTH && y < halfIH+halfWH+FRAME_WIDTH) ) {
							// The four strips span 95 to 161, but the icon test runs first, so the
							// white frame is two pixels wide: columns 95–96 and 160–161, rows
							// 95–96 and 160–161.
							pixels[y * IMAGE_WIDTH + x] = 0xFFFFFFFF; // 白色边框
						} else {
							pixels[y * IMAGE_WIDTH + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
						}
					}
				}
			}
			// ARGB_8888 keeps the alpha channel, so the transparent icon pixels stay transparent.
			bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, IMAGE_WIDTH, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
		} catch (Exception e) {
			// Encoding failures from ZXing and any other exception in the builder are logged and
			// turned into a null result.
			Logger.Error("QRCodeUtil.CreateQRImage " + e.getMessage());
			bitmap = null;
		}
		return bitmap;
	}
}
