/*
 * Holds the SDK version and channel id as constants, and the product key and code as mutable
 * statics.
 */
package com.obmebex.sdkall.sdk.request;

public class QuickConstants {



	public static final String sdk_version = "2.7.2";// sdk版本
	public static final String sdk_platform = "500005";// 渠道
	public static String productKey = "YOUR_PRODUCT_KEY";
	public static String productCode = "YOUR_PRODUCT_CODE";//应用号

}
