package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtil {
	/** the shorter screen side, in dp, that the SDK screens are drawn for */
	private static final int DESIGN_SHORT_SIDE = 480;

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * Scales a height by the shorter screen side against the 480 design, whatever the density.
	 */
	public static int compatibleToHeight(Context context, int height) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		return height * shortSide / DESIGN_SHORT_SIDE;
	}
}
