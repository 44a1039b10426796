/*
 * Produces scaled thumbnails from a file path, a drawable resource or an existing Bitmap, and
 * writes bitmaps out as PNG or JPEG files or as JPEG byte arrays. The path and resource routes
 * decode twice: a bounds-only pass gives the source size, FitSampleSize turns the size ratios into
 * an inSampleSize capped by MAX_IMAGE_SIZE, and a second pass decodes the reduced image. In
 * fitting mode, all three routes then shrink one target side with GetAdjustWidth and
 * GetAdjustHeight to keep the source aspect. CreateBitmap then draws into a fresh bitmap of the
 * final size, stretched, centre-cropped or clipped to an oval. Out-of-memory errors while
 * thumbnailing and exceptions while saving are logged and reported as null or false.
 */
package com.taltarex.unity.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/// 图片处理工具类
public class BitmapUtil {
	/**
	 * Pixel budget for one decode, 768 × 1024 = 786,432 pixels; FitSampleSize keeps raising
	 * inSampleSize until width × height / inSampleSize² is at or under it.
	 */
	private final static int MAX_IMAGE_SIZE = 768 * 1024; // 采样后最多768K像素
	/*! 保存位图到文件
	@param savePath 保存的文件路径
	@param aBitmap 要保存的位图
	@return 位图数据保存成功返回true,否则返回false
	*/
	public static boolean SaveBitmap(String savePath, Bitmap aBitmap){
		return SaveBitmap(savePath, aBitmap, true);
	}
	
	/*! 保存位图到文件
	@param savePath 保存的文件路径
	@param aBitmap 要保存的位图
	@param aIsSavePNG 位图带透明通道时是否保存为PNG格式
	@return 位图数据保存成功返回true,否则返回false
	*/
	public static boolean SaveBitmap(String savePath, Bitmap aBitmap, boolean aIsSavePNG){
		// A null path or bitmap returns false without touching the file system; any exception from
		// opening or writing the stream is logged and also gives false.
		if (savePath != null && aBitmap != null) {
			try {
				File file = new File(savePath);
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					// PNG is chosen only when the caller allows it and the bitmap carries an alpha
					// channel, since JPEG cannot keep transparency; every other case is written as
					// JPEG at quality 100.
					if (aIsSavePNG && aBitmap.hasAlpha()) {
						aBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} else {
						aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
					out.flush();
				} finally {
					// Closed on the error path too, so the file descriptor is not leaked.
					out.close();
				}
				return true;
			} catch (Exception e) {
				Logger.Error("SaveBitmap error " + e.getLocalizedMessage());
			}
		}
		return false;
	}
	
	// 将Bitmap转换成二进制数据
	public static byte[] BitmapToByteArray(Bitmap aBitmap, boolean aIsRecycleBitmap){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compression must come before the optional recycle, because a recycled bitmap has no
		// pixels left to read; the JPEG bytes are already in the stream by then. The caller must
		// pass a non-null bitmap.
		aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // JPEG
		if(aIsRecycleBitmap){
			aBitmap.recycle();
		}
		byte[] data = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			Logger.Error("BitmapToByteArray error " + e.getLocalizedMessage());
		}
		return data;
	}
	
	/**
	 * 从文件获取缩略图
	 * @param aImagePath 要获取的文件路径
	 * @param aWidth 需要的宽度
	 * @param aHeight 需要的高度
	 * @return 缩略图,返回null表示获取失败
	 */
	public static Bitmap GetThumbnail(String aImagePath, int aWidth, int aHeight){
		return GetThumbnail(aImagePath, aWidth, aHeight, false, false);
	}
	
	/**
	 * 从文件获取缩略图
	 * @param aImagePath 要获取的文件路径
	 * @param aWidth 需要的宽度
	 * @param aHeight 需要的高度
	 * @param aIsFullCrop 是否满屏剪切
	 * @return 缩略图,返回null表示获取失败
	 */
	public static Bitmap GetThumbnail(String aImagePath, int aWidth, int aHeight, boolean aIsFullCrop){
		return GetThumbnail(aImagePath, aWidth, aHeight, aIsFullCrop, false);
	}

	/**
	 * 从文件获取缩略图
	 * @param aImagePath 要获取的文件路径
	 * @param aWidth 需要的宽度
	 * @param aHeight 需要的高度
	 * @param aIsFullCrop 是否满屏剪切
	 * @param aIsCircle 是否剪切成圆图
	 * @return 缩略图,返回null表示获取失败
	 */
	public static Bitmap GetThumbnail(String aImagePath, int aWidth, int aHeight, boolean aIsFullCrop, boolean aIsCircle){
		// Rejects a null path, an empty path, the literal text "null" and any non-positive target
		// size, all with a null result.
		if(aImagePath != null && !"".equals(aImagePath) && !"null".equals(aImagePath) && aWidth > 0 && aHeight > 0){
			File file = null;
			try {
				file = new File(aImagePath);
				if (!file.exists()) {
					return null;
				}
			} catch (Exception e) {
				Logger.Error("GetThumbnail read file fail " + e.getLocalizedMessage());
				return null;
			}
			Bitmap bitmap = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// First pass: with inJustDecodeBounds set, the decoder only fills outWidth and
				// outHeight and allocates no pixels, so the full-size image never has to fit in
				// memory.
				options.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeFile(aImagePath, options);
				if (bitmap != null) {
					bitmap.recycle();
				}
				// Each factor is source size over target size; a 4000×3000 photo for a 200×200
				// thumbnail gives factorX 20 and factorY 15, which drive both the sample size and
				// the later aspect fix.
				double factorY = 1.0 * options.outHeight / aHeight;
				double factorX = 1.0 * options.outWidth / aWidth;
				FitSampleSize(options, factorX, factorY, aIsFullCrop); // 收缩适应(图片越小,采样越高,图片越清晰)
				// The flag must be cleared for the second pass, or decodeFile would again return
				// no bitmap.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(aImagePath, options);
				if (bitmap == null) {
					return null;
				}
				// 根据宽度或高度要调整宽度和高度,防止出现拉伸
				if(!aIsFullCrop && options.outWidth > 0 && options.outHeight > 0){
					// Width is fixed first and the height call reads the new width; at most one of
					// the two changes. For the 4000×3000 case, width stays 200 and height becomes
					// about 200 × 3000 / 4000 = 150, since outWidth and outHeight now describe the
					// sampled image of nearly the same ratio.
					aWidth = GetAdjustWidth(aWidth, aHeight, options.outWidth, options.outHeight, factorX, factorY);
					aHeight = GetAdjustHeight(aWidth, aHeight, options.outWidth, options.outHeight, factorX, factorY);
				}
				Bitmap thumb = CreateBitmap(bitmap, aWidth, aHeight, factorX, factorY, aIsFullCrop, aIsCircle);
				// The decoded intermediate is recycled because CreateBitmap always draws into a
				// new bitmap, so the returned thumbnail does not depend on it.
				bitmap.recycle();
				return thumb;
			} catch (java.lang.OutOfMemoryError e) {
				Logger.Error("GetThumbnail fail " + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * 从资源文件ID获取缩略图
	 */
	public static Bitmap GetThumbnail(Resources aResources, int aSrcID, int aWidth, int aHeight){
		return GetThumbnail(aResources, aSrcID, aWidth, aHeight, false, false);
	}

	/**
	 * 从资源文件ID获取缩略图
	 * @param aIsFullCrop 是否满屏剪切
	 */
	public static Bitmap GetThumbnail(Resources aResources, int aSrcID, int aWidth, int aHeight, boolean aIsFullCrop){
		return GetThumbnail(aResources, aSrcID, aWidth, aHeight, aIsFullCrop, false);
	}

	/**
	 * 从资源文件ID获取缩略图
	 * @param aIsFullCrop 是否满屏剪切
	 * @param aIsCircle 是否剪切成圆图
	 */
	public static Bitmap GetThumbnail(Resources aResources, int aSrcID, int aWidth, int aHeight, boolean aIsFullCrop, boolean aIsCircle){
		if(aResources != null && aWidth > 0 && aHeight > 0){
			Bitmap bitmap = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeResource(aResources, aSrcID, options);
				if (bitmap != null) {
					bitmap.recycle();
				}
				double factorY = 1.0 * options.outHeight / aHeight;
				double factorX = 1.0 * options.outWidth / aWidth;
				FitSampleSize(options, factorX, factorY, aIsFullCrop); // 收缩适应(图片越小,采样越高,图片越清晰)
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeResource(aResources, aSrcID, options);
				if (bitmap == null) {
					return null;
				}
				// 根据宽度或高度要调整宽度和高度,防止出现拉伸
				if(!aIsFullCrop){
					aWidth = GetAdjustWidth(aWidth, aHeight, options.outWidth, options.outHeight, factorX, factorY);
					aHeight = GetAdjustHeight(aWidth, aHeight, options.outWidth, options.outHeight, factorX, factorY);
				}
				Bitmap thumb = CreateBitmap(bitmap, aWidth, aHeight, factorX, factorY, aIsFullCrop, aIsCircle);
				bitmap.recycle();
				return thumb;
			} catch (java.lang.OutOfMemoryError e) {
				Logger.Error("GetThumbnail fail " + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * 从Bitmap获取缩略图
	 */
	public static Bitmap GetThumbnail(Bitmap aSrcBitmap, int aWidth, int aHeight){
		return GetThumbnail(aSrcBitmap, aWidth, aHeight, false, false);
	}

	/**
	 * 从Bitmap获取缩略图
	 * @param aIsFullCrop 是否满屏剪切
	 */
	public static Bitmap GetThumbnail(Bitmap aSrcBitmap, int aWidth, int aHeight, boolean aIsFullCrop){
		return GetThumbnail(aSrcBitmap, aWidth, aHeight, aIsFullCrop, false);
	}
	
	/**
	 * 从Bitmap获取缩略图
	 * @param aIsFullCrop 是否满屏剪切
	 * @param aIsCircle 是否剪切成圆图
	 */
	public static Bitmap GetThumbnail(Bitmap aSrcBitmap, int aWidth, int aHeight, boolean aIsFullCrop, boolean aIsCircle){
		// No decoding happens here, and the source bitmap is left alone: the caller keeps
		// ownership and must recycle it.
		if(aSrcBitmap != null && aWidth > 0 && aHeight > 0){
			try {
				double factorY = 1.0 * aSrcBitmap.getHeight() / aHeight;
				double factorX = 1.0 * aSrcBitmap.getWidth() / aWidth;
				if(!aIsFullCrop){
					aWidth = GetAdjustWidth(aWidth, aHeight, aSrcBitmap.getWidth(), aSrcBitmap.getHeight(), factorX, factorY);
					aHeight = GetAdjustHeight(aWidth, aHeight, aSrcBitmap.getWidth(), aSrcBitmap.getHeight(), factorX, factorY);
				}
				return CreateBitmap(aSrcBitmap, aWidth, aHeight, factorX, factorY, aIsFullCrop, aIsCircle);
			} catch (java.lang.OutOfMemoryError e) {
				Logger.Error("GetThumbnail fail " + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	// 收缩适应(图片越小,采样越高,图片越清晰)
	private static void FitSampleSize(BitmapFactory.Options options, double factorX, double factorY, boolean aIsFullCrop){
		// Full crop samples by the smaller factor so the short side still covers the target after
		// cropping; fitting mode samples by the larger one so the whole image fits inside.
		// Truncation to int plus the clamp below keeps the value at least 1.
		if (aIsFullCrop) {
			options.inSampleSize = (factorY > factorX ? (int)factorX : (int)factorY);
		} else {
			options.inSampleSize = (factorY < factorX ? (int)factorX : (int)factorY);
		}
		if (options.inSampleSize <= 1) {
			options.inSampleSize = 1;
		}
		int ratio = 1;
		// The budget loop tries 2, 4, 6, 8 and so on. A 4000×3000 image at sample 1 is 12,000,000
		// pixels, at 2 it is 3,000,000, and at 4 it is 750,000, which fits, so the loop ends at 4.
		while (options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize) > MAX_IMAGE_SIZE) {
			options.inSampleSize = 2 * ratio;
			ratio ++;
		}
	}
	
	// 根据宽度或高度要调整宽度或高度,防止出现拉伸
	private static int GetAdjustWidth(int aWidth, int aHeight, int aSrcWidth, int aSrcHeight, double factorX, double factorY){
		// Only a source relatively taller than the target (factorY > factorX) narrows the width to
		// aHeight × srcWidth / srcHeight; for 1000×2000 into 200×200 that is 100.
		if(factorY > factorX){
			return (int)(1.0 * aHeight * aSrcWidth / aSrcHeight);
		} else {
			return aWidth;
		}
	}
	
	// 根据宽度或高度要调整宽度或高度,防止出现拉伸
	private static int GetAdjustHeight(int aWidth, int aHeight, int aSrcWidth, int aSrcHeight, double factorX, double factorY){
		// Mirror of GetAdjustWidth: a relatively wider source lowers the height to aWidth ×
		// srcHeight / srcWidth, and equal factors change neither side.
		if(factorY < factorX){
			return (int)(1.0 * aWidth * aSrcHeight / aSrcWidth);
		} else {
			return aHeight;
		}
	}
	
	// 创建缩略图
	private static Bitmap CreateBitmap(Bitmap aSrcBitmap, int aWidth, int aHeight, double factorX, double factorY, boolean aIsFullCrop, boolean aCanvasCircle) {
		if(aSrcBitmap == null || aWidth <= 0 || aHeight <= 0){
			return null;
		}
		Bitmap.Config config = aSrcBitmap.getConfig();
		// getConfig returns null when the source's pixel format has no public Config value, so
		// ARGB_4444 is used for the new bitmap then.
		if (config == null) {
			config = Bitmap.Config.ARGB_4444;
		}
		Bitmap bitmap = Bitmap.createBitmap(aWidth, aHeight, config); //创建指定宽高的位图
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);        //设置画笔无锯齿
		paint.setFilterBitmap(true);     //设置位图过滤
		paint.setDither(true);           //设置防抖动
		if (aCanvasCircle) {
			//-----------此代码修剪成圆形---------------//
			Path path = new Path();
			// The clip is an oval inscribed in the whole target, so it is a circle only when width
			// equals height; everything drawn afterwards is limited to it.
			path.addOval(new RectF(0, 0, aWidth, aHeight), Path.Direction.CW);
			canvas.clipPath(path);
			//-----------------------------------------//
		}
		if (aIsFullCrop) {
			// Full crop scales the source to fill the target, centres it and lets the canvas cut
			// off the overflow. A 400×200 source into 100×100 has factorX 4 over factorY 2, so
			// width = 100 × 400 / 200 = 200 and the destination is (-50, 0, 150, 100), showing the
			// middle half.
			if(factorX > factorY){
				int width = (int)(1.0 * aHeight * aSrcBitmap.getWidth() / aSrcBitmap.getHeight());
				canvas.drawBitmap(aSrcBitmap, 
						new Rect(0, 0, aSrcBitmap.getWidth(), aSrcBitmap.getHeight()), 
						new Rect((aWidth - width) / 2, 0, (aWidth + width) / 2, aHeight), paint);
			} else {
				int height = (int)(1.0 * aWidth * aSrcBitmap.getHeight() / aSrcBitmap.getWidth());
				canvas.drawBitmap(aSrcBitmap, 
						new Rect(0, 0, aSrcBitmap.getWidth(), aSrcBitmap.getHeight()), 
						new Rect(0, (aHeight - height) / 2, aWidth, (aHeight + height) / 2), paint);
			}
		} else {
			// Plain stretch of the whole source; in fitting mode aWidth and aHeight were already
			// matched to the source ratio, so nothing is distorted.
			canvas.drawBitmap(aSrcBitmap, 
					new Rect(0, 0, aSrcBitmap.getWidth(), aSrcBitmap.getHeight()), 
					new Rect(0, 0, aWidth, aHeight), paint);
		}
		// Detaches the canvas so it no longer holds the returned bitmap.
		canvas.setBitmap(null);
		return bitmap;
	}
}
