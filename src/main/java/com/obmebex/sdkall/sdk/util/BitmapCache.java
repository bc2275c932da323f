package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Drawables of the SDK screens: images read from assets by file name (cached), and shapes built
 * from colours.
 */
public class BitmapCache {
	private static final String CLASS_NAME = "BitmapCache";
	private static BitmapCache instance;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private Bitmap getBitmap(Context context, String fileName) {
		Bitmap bitmap = bitmaps.get(fileName);
		if (bitmap == null) {
			try {
				InputStream is = context.getAssets().open(fileName);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				if (bitmap != null) {
					bitmaps.put(fileName, bitmap);
				}
			} catch (Exception e) {
				Logger.d(CLASS_NAME, "no image " + fileName + ": " + e);
			}
		}
		return bitmap;
	}

	/**
	 * The image of assets/fileName; null when it can't be read.
	 */
	public Drawable getDrawable(Context context, String fileName) {
		Bitmap bitmap = getBitmap(context, fileName);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A stretchable image; an image without a compiled nine-patch chunk is stretched whole.
	 */
	public Drawable getNinePatchDrawable(Context context, String fileName) {
		Bitmap bitmap = getBitmap(context, fileName);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), fileName);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Stretchable images for the pressed (and, when selectable, selected) and the normal state.
	 */
	public StateListDrawable getStateListPatchDrawable(Context context, String pressedName, String normalName, boolean selectable) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, getNinePatchDrawable(context, pressedName));
		if (selectable) {
			sd.addState(new int[] { android.R.attr.state_selected }, getNinePatchDrawable(context, pressedName));
		}
		sd.addState(new int[] {}, getNinePatchDrawable(context, normalName));
		return sd;
	}

	/**
	 * Rounded boxes in the pressed and the normal colour.
	 */
	public static StateListDrawable getStateListDrawableColor(int pressedColor, int normalColor, int radius, int stroke) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, SampleViewUtil.getCorner(pressedColor, radius, stroke));
		sd.addState(new int[] {}, SampleViewUtil.getCorner(normalColor, radius, stroke));
		return sd;
	}

	/**
	 * A box shaded from the top colour to the bottom one, its corners rounded by radius dp.
	 */
	public static Drawable getGradientCornerListDrawable(Context context, int topColor, int bottomColor, int radius) {
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { topColor, bottomColor });
		gd.setCornerRadius(DimensionUtil.dip2px(context, radius));
		return gd;
	}

	/**
	 * Plain colours for the pressed and the normal state.
	 */
	public StateListDrawable getDrawableColor(int pressedColor, int normalColor) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
		sd.addState(new int[] {}, new ColorDrawable(normalColor));
		return sd;
	}

	public static class SampleViewUtil {

		/**
		 * A box of the colour with rounded corners and, when stroke is above 0, a darker border
		 * that wide.
		 */
		public static GradientDrawable getCorner(int color, int radius, int stroke) {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(color);
			gd.setCornerRadius(radius);
			if (stroke > 0) {
				gd.setStroke(stroke, 0xFF999999);
			}
			return gd;
		}
	}
}
